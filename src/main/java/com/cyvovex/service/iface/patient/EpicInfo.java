/*
 * Serializable holder for a patient's Epic, MyChart and HPMG identifiers, their activity flags, a
 * MychartStatus value and an access class, filled through setters (EpicInfoBuilder is one writer)
 * and printed field by field by toString.
 */
package com.cyvovex.service.iface.patient;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * Bean providing Epic details for a patient.
 */

public class EpicInfo implements Serializable {

  private static final long serialVersionUID = 8626330467296676166L;
  private String epiId;
  private String mychartId;
  private String hpmgId;
  /**
   * mychartActive and mychartInactive are stored separately and no setter keeps them opposite;
   * EpicInfos sets them to opposite values, but here both may be true or both false.
   */
  private boolean mychartActive;
  private boolean mychartInactive;
  /**
   * Held apart from the two booleans above; nothing in this class keeps it consistent with them.
   */
  private MychartStatus mychartStatus;
  private boolean hpmgActive;
  private String accessClass;

  public String getEpiId() {
    return epiId;
  }

  public void setEpiId(String epiId) {
    this.epiId = epiId;
  }

  public String getHpmgId() {
    return hpmgId;
  }

  public void setHpmgId(String hpmgId) {
    this.hpmgId = hpmgId;
  }

  public boolean isMychartActive() {
    return mychartActive;
  }

  public void setMychartActive(boolean mychartActive) {
    this.mychartActive = mychartActive;
  }

  public boolean isMychartInactive() {
    return mychartInactive;
  }

  public void setMychartInactive(boolean mychartInactive) {
    this.mychartInactive = mychartInactive;
  }

  public MychartStatus getMychartStatus() {
    return mychartStatus;
  }

  public void setMychartStatus(MychartStatus mychartStatus) {
    this.mychartStatus = mychartStatus;
  }

  public boolean isHpmgActive() {
    return hpmgActive;
  }

  public void setHpmgActive(boolean hpmgActive) {
    this.hpmgActive = hpmgActive;
  }

  public String getAccessClass() {
    return accessClass;
  }

  public void setAccessClass(String accessClass) {
    this.accessClass = accessClass;
  }

  public String getMychartId() {
    return mychartId;
  }

  public void setMychartId(String mychartId) {
    this.mychartId = mychartId;
  }
  
  @Override
  public String toString() {
    // Reflection picks up every instance field, so new fields appear in the output without editing
    // this method.
    return ReflectionToStringBuilder.toString(this);
  }

}
