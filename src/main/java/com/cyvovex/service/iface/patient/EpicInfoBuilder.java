/*
 * Fluent builder that stores the same eight values as EpicInfo and copies them into a fresh
 * EpicInfo on each build call, so one builder can yield several equal beans; values never set stay
 * null or false.
 */
package com.cyvovex.service.iface.patient;

public class EpicInfoBuilder {

  private String epiId;
  private String mychartId;
  private String hpmgId;
  private boolean mychartActive;
  private boolean mychartInactive;
  private MychartStatus mychartStatus;
  private boolean hpmgActive;
  private String accessClass;

  /**
   * The short setters epi, hpmg and mychart fill the epiId, hpmgId and mychartId fields
   * respectively.
   */
  public EpicInfoBuilder epi(String epi) {
    this.epiId = epi;
    return this;
  }

  public EpicInfoBuilder hpmg(String hpmg) {
    this.hpmgId = hpmg;
    return this;
  }

  public EpicInfoBuilder mychart(String mychart) {
    this.mychartId = mychart;
    return this;
  }

  public EpicInfoBuilder withMychartActive(boolean mychartActive) {
    this.mychartActive = mychartActive;
    return this;
  }

  public EpicInfoBuilder withMychartInactive(boolean mychartInactive) {
    this.mychartInactive = mychartInactive;
    return this;
  }

  public EpicInfoBuilder withHpmgActive(boolean hpmgActive) {
    this.hpmgActive = hpmgActive;
    return this;
  }

  public EpicInfoBuilder withMychartStatus(MychartStatus status) {
    this.mychartStatus = status;
    return this;
  }

  public EpicInfoBuilder withAccessClass(String accessClass) {
    this.accessClass = accessClass;
    return this;
  }

  
  /**
   * Copies all eight fields with no validation, so for example a null epiId or both MyChart flags
   * true pass through unchanged.
   */
  public EpicInfo build() {
    EpicInfo epicInfo = new EpicInfo();
    epicInfo.setEpiId(epiId);
    epicInfo.setMychartStatus(mychartStatus);
    epicInfo.setHpmgId(hpmgId);
    epicInfo.setHpmgActive(hpmgActive);
    epicInfo.setMychartId(mychartId);
    epicInfo.setMychartActive(mychartActive);
    epicInfo.setMychartInactive(mychartInactive);
    epicInfo.setAccessClass(accessClass);
    
    return epicInfo;
  }

}
