/*
 * Collects FeatureBuilder instances in call order and turns them into one EpicFeatures whose
 * features array follows that order; withFeature starts a new list, andFeature appends to it.
 */
package com.cyvovex.service.iface.patient;

import java.util.ArrayList;
import java.util.List;

public class EpicFeaturesBuilder {
  private List<FeatureBuilder> features = new ArrayList<>();

  /**
   * Clears any earlier features first, so builder.withFeature(a).andFeature(b) yields exactly [a,
   * b].
   */
  public EpicFeaturesBuilder withFeature(FeatureBuilder feature) {
    features.clear();
    return andFeature(feature);
  }
  
  public EpicFeaturesBuilder andFeature(FeatureBuilder feature) {
    features.add(feature);
    return this;
  }

  public EpicFeatures build() {
    EpicFeatures epicFeatures = new EpicFeatures();
    if (features != null) {
      List<Feature> featuresList = new ArrayList<Feature>();
      for (FeatureBuilder feature : features) {
        featuresList.add(feature.build());
      }
      epicFeatures.setFeatures(featuresList.toArray(new Feature[featuresList.size()]));
    }
    return epicFeatures;
  }

}
