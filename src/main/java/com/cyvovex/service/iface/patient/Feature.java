package com.cyvovex.service.iface.patient;

import java.io.Serializable;

/**
 * One chart feature a patient can use, and how it is shown.
 */
public class Feature implements Serializable {

  private static final long serialVersionUID = 1L;

  private String featureId;
  private String displayName;
  private String displayDescription;
  private String url;
  private String mode;
  private int sortOrder;
  private boolean shownInNewWindow;
  private boolean shownOnTab;
  private String app;
  private int tabOrder;
  private String chartText;
  private boolean displayOnMain;

  public String getFeatureId() {
    return featureId;
  }

  public void setFeatureId(String featureId) {
    this.featureId = featureId;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setDisplayDescription(String displayDescription) {
    this.displayDescription = displayDescription;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void setShownInNewWindow(boolean shownInNewWindow) {
    this.shownInNewWindow = shownInNewWindow;
  }

  public boolean isShownOnTab() {
    return shownOnTab;
  }

  public void setShownOnTab(boolean shownOnTab) {
    this.shownOnTab = shownOnTab;
  }

  public void setApp(String app) {
    this.app = app;
  }

  public void setTabOrder(int tabOrder) {
    this.tabOrder = tabOrder;
  }

  public void setChartText(String chartText) {
    this.chartText = chartText;
  }

  public void setDisplayOnMain(boolean displayOnMain) {
    this.displayOnMain = displayOnMain;
  }
}
