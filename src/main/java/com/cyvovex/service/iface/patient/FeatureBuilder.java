/*
 * Fluent builder that gathers the twelve display settings of one Feature and copies all of them
 * into a new Feature when build is called; Features supplies preset instances and
 * EpicFeaturesBuilder calls build on each one it holds.
 */
package com.cyvovex.service.iface.patient;

public class FeatureBuilder {

  private String featureId;
  private String displayName;
  private String displayDescription;
  private String url;
  /**
   * sortOrder and tabOrder default to 0 when their setters are never called, and the three
   * booleans default to false.
   */
  private int sortOrder;
  private boolean shownInNewWindow;
  private boolean shownOnTab;
  /**
   * mode and app are free strings with no check; Features uses values such as "labs" and
   * "myChart".
   */
  private String mode;
  private String app;
  private int tabOrder;
  private String chartText;
  private boolean displayOnMain;

  public FeatureBuilder withFeatureId(String featureId) {
    this.featureId = featureId;
    return this;
  }

  public FeatureBuilder withDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  public FeatureBuilder withDisplayDescription(String displayDescription) {
    this.displayDescription = displayDescription;
    return this;
  }

  public FeatureBuilder withUrl(String url) {
    this.url = url;
    return this;
  }

  public FeatureBuilder withSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
    return this;
  }

  public FeatureBuilder withShownInNewWindow(boolean shownInNewWindow) {
    this.shownInNewWindow = shownInNewWindow;
    return this;
  }

  public FeatureBuilder withShownOnTab(boolean shownOnTab) {
    this.shownOnTab = shownOnTab;
    return this;
  }

  public FeatureBuilder withMode(String mode) {
    this.mode = mode;
    return this;
  }

  public FeatureBuilder withApp(String app) {
    this.app = app;
    return this;
  }

  public FeatureBuilder withTabOrder(int tabOrder) {
    this.tabOrder = tabOrder;
    return this;
  }

  public FeatureBuilder withChartText(String chartText) {
    this.chartText = chartText;
    return this;
  }

  public FeatureBuilder withDisplayOnMain(boolean displayOnMain) {
    this.displayOnMain = displayOnMain;
    return this;
  }

  /**
   * Returns a new Feature per call, so calling build twice gives two separate objects with equal
   * settings; setters called after a build do not touch Features already returned.
   */
  public Feature build() {
    Feature feature = new Feature();
    feature.setFeatureId(featureId);
    feature.setDisplayName(displayName);
    feature.setDisplayDescription(displayDescription);
    feature.setUrl(url);
    feature.setMode(mode);
    feature.setSortOrder(sortOrder);
    feature.setShownInNewWindow(shownInNewWindow);
    feature.setShownOnTab(shownOnTab);
    feature.setApp(app);
    feature.setTabOrder(tabOrder);
    feature.setChartText(chartText);
    feature.setDisplayOnMain(displayOnMain);
    return feature;
  }
}
