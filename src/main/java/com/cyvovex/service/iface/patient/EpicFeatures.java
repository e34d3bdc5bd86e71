/*
 * Wraps one Feature array in a Serializable bean; the getter hands back the stored array itself
 * rather than a copy, and the array may be null.
 */
package com.cyvovex.service.iface.patient;

import java.io.Serializable;

/**
 * The chart features of a patient.
 */
public class EpicFeatures implements Serializable {

  private static final long serialVersionUID = 1L;

  private Feature[] features;

  public Feature[] getFeatures() {
    return features;
  }

  public void setFeatures(Feature[] features) {
    this.features = features;
  }
}
