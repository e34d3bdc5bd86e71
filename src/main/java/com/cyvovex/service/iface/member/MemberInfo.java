/*
 * Aggregates what is known about one member as of a date: identifiers, regional flags, plan and
 * participant-plan info, CDHP and Epic data, wellness programs, error state, and flags for
 * expired, future and e-billing coverage. Demographic fields come from the parent DemographicInfo.
 * getPlans and getParticipantPlans create an empty object on first read, so callers such as
 * MemberInfoUtils.getCoverages can walk the plans without a null check. @XmlElement gives the
 * identifier and error message arrays singular element names when bound to XML.
 */
package com.cyvovex.service.iface.member;

import com.cyvovex.service.iface.cdhp.CDHPParticipantInfo;
import com.cyvovex.service.iface.patient.EpicFeatures;
import com.cyvovex.service.iface.patient.EpicInfo;
import com.cyvovex.share.format.DemographicInfo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.joda.time.LocalDate;

public class MemberInfo extends DemographicInfo implements Serializable {
  private static final long serialVersionUID = -7096862110924496029L;

  private int errorLevel;
  /**
   * Starts as an empty array rather than null, so readers can loop without a null check until
   * setErrorMessages replaces it.
   */
  private String[] errorMessages = new String[0];

  private String memberNumber;
  private int personNumber;
  private ExternalIdentifier[] externalIdentifiers;
  /**
   * A boxed Boolean, so it can be null when never set, unlike the primitive flags below; unboxing
   * a null into a boolean throws a NullPointerException.
   */
  private Boolean regionalForMedical;
  private Boolean regionalForDental;
  private PlanInfo plans;
  private ParticipantPlanInfo participantPlan;
  /**
   * Joda-Time LocalDate carries only a date, with no time or zone.
   */
  private LocalDate asOfDate;
  private CDHPParticipantInfo cdhpInfo;
  private EpicInfo epicInfo;
  private EpicFeatures epicFeatures;
  private WellnessProgram[] wellnessPrograms;
  /**
   * These flags and hasEbilling are primitives that default to false, so an unfilled object reads
   * as having no expired, future or e-billing coverage.
   */
  private boolean hasExpiredMedicalCoverage;

  private boolean hasExpiredDentalCoverage;

  private boolean hasExpiredJourneywellCoverage;

  private boolean hasFutureMedicalCoverage;

  private boolean hasFutureDentalCoverage;

  private boolean hasFutureJourneywellCoverage;

  private boolean hasEbilling;
  /**
   * @return Returns the memberNumber.
   */
  public String getMemberNumber() {
    return this.memberNumber;
  }

  /**
   * @param memberNumber
   *          The memberNumber to set.
   */
  public void setMemberNumber(String memberNumber) {
    this.memberNumber = memberNumber;
  }

  /**
   * @return Returns the personNumber.
   */
  public int getPersonNumber() {
    return this.personNumber;
  }

  /**
   * @param personNumber
   *          The personNumber to set.
   */
  public void setPersonNumber(int personNumber) {
    this.personNumber = personNumber;
  }

  /**
   * Under JAXB, each array entry is written as an element named externalId instead of the property
   * name.
   */
  @XmlElement(name = "externalId")
  public ExternalIdentifier[] getExternalIdentifiers() {
    return this.externalIdentifiers;
  }

  public void setExternalIdentifiers(ExternalIdentifier[] list) {
    this.externalIdentifiers = list;
  }

  /**
   * May return null when no value has been set.
   */
  public Boolean isRegionalForMedical() {
    return this.regionalForMedical;
  }

  public void setRegionalForMedical(Boolean regionalForMedical) {
    this.regionalForMedical = regionalForMedical;
  }

  public Boolean isRegionalForDental() {
    return this.regionalForDental;
  }

  public void setRegionalForDental(Boolean regionalForDental) {
    this.regionalForDental = regionalForDental;
  }

  /**
   * Lazily creates an empty PlanInfo on the first call and keeps it, so this never returns null. A
   * later setPlans(null) is replaced by a fresh empty PlanInfo on the next read.
   */
  public PlanInfo getPlans() {
    if (this.plans == null) {
      this.plans = new PlanInfo();
    }
    return this.plans;
  }

  public void setPlans(PlanInfo plans) {
    this.plans = plans;
  }

  public void setEpicInfo(EpicInfo epicInfo) {

    this.epicInfo = epicInfo;
  }

  public EpicFeatures getEpicFeatures() {

    return epicFeatures;
  }

  public void setEpicFeatures(EpicFeatures epicFeatures) {
    this.epicFeatures = epicFeatures;

  }

  public LocalDate getAsOfDate() {
    return asOfDate;
  }

  public void setAsOfDate(LocalDate asOfDate) {
    this.asOfDate = asOfDate;
  }

  /**
   * @return Returns the errorLevel.
   */
  public int getErrorLevel() {
    return this.errorLevel;
  }

  /**
   * @param errorLevel
   *          The errorLevel to set.
   */
  public void setErrorLevel(int errorLevel) {
    this.errorLevel = errorLevel;
  }

  /**
   * Each message is written as an errorMessage element under JAXB.
   */
  @XmlElement(name = "errorMessage")
  public String[] getErrorMessages() {
    return this.errorMessages;
  }

  /**
   * Replaces the default empty array; passing null makes getErrorMessages return null.
   */
  public void setErrorMessages(String[] errorMessage) {
    this.errorMessages = errorMessage;
  }

  public CDHPParticipantInfo getCdhpInfo() {
    return this.cdhpInfo;
  }

  public void setCdhpInfo(CDHPParticipantInfo cdhpInfo) {
    this.cdhpInfo = cdhpInfo;
  }

  public EpicInfo getEpicInfo() {
    return this.epicInfo;
  }

  @Override
  public String toString() {
    // Lists every field by reflection, including those inherited from DemographicInfo. It reads
    // fields, not getters, so a still-null plans or participantPlan prints as null and no lazy
    // object is created.
    return ReflectionToStringBuilder.toString(this);
  }

  /**
   * Same lazy creation as getPlans. The getter and setter are named participantPlans, so bean
   * tools see that property name rather than the field name.
   */
  public ParticipantPlanInfo getParticipantPlans() {
    if (participantPlan == null) {
      this.participantPlan = new ParticipantPlanInfo();
    }
    return participantPlan;
  }

  public void setParticipantPlans(ParticipantPlanInfo participantPlan) {
    this.participantPlan = participantPlan;
  }

  public WellnessProgram[] getWellnessPrograms() {
    return wellnessPrograms;
  }

  public void setWellnessPrograms(WellnessProgram[] wellnessPrograms) {
    this.wellnessPrograms = wellnessPrograms;
  }

  public boolean isHasExpiredMedicalCoverage() {
    return hasExpiredMedicalCoverage;
  }

  public void setHasExpiredMedicalCoverage(boolean hasExpiredMedicalCoverage) {
    this.hasExpiredMedicalCoverage = hasExpiredMedicalCoverage;
  }

  public boolean isHasExpiredDentalCoverage() {
    return hasExpiredDentalCoverage;
  }

  public void setHasExpiredDentalCoverage(boolean hasExpiredDentalCoverage) {
    this.hasExpiredDentalCoverage = hasExpiredDentalCoverage;
  }

  public boolean isHasExpiredJourneywellCoverage() {
    return hasExpiredJourneywellCoverage;
  }

  public void setHasExpiredJourneywellCoverage(boolean hasExpiredJourneywellCoverage) {
    this.hasExpiredJourneywellCoverage = hasExpiredJourneywellCoverage;
  }

  public boolean isHasFutureMedicalCoverage() {
    return hasFutureMedicalCoverage;
  }

  public void setHasFutureMedicalCoverage(boolean hasFutureMedicalCoverage) {
    this.hasFutureMedicalCoverage = hasFutureMedicalCoverage;
  }

  public boolean isHasFutureDentalCoverage() {
    return hasFutureDentalCoverage;
  }

  public void setHasFutureDentalCoverage(boolean hasFutureDentalCoverage) {
    this.hasFutureDentalCoverage = hasFutureDentalCoverage;
  }

  public boolean isHasFutureJourneywellCoverage() {
    return hasFutureJourneywellCoverage;
  }

  public void setHasFutureJourneywellCoverage(boolean hasFutureJourneywellCoverage) {
    this.hasFutureJourneywellCoverage = hasFutureJourneywellCoverage;
  }

  public boolean isHasEbilling() {
    return hasEbilling;
  }

  public void setHasEbilling(boolean hasEbilling) {
    this.hasEbilling = hasEbilling;
  }

}
