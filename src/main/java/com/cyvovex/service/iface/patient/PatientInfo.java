/*
 * Extends DemographicInfo with Epic details, marital status, email, phone numbers grouped by label
 * and Epic features. Phones live in one map keyed by the strings "WORK PHONE", "HOME PHONE" and
 * "MOBILE"; the typed add methods create a key's list on first use and the typed getters copy that
 * list out to an array, giving an empty array when the key is absent.
 */
package com.cyvovex.service.iface.patient;

import com.cyvovex.share.format.DemographicInfo;
import com.cyvovex.share.format.MaritalStatus;
import com.cyvovex.share.format.PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * Bean containing personally identifiable demographic information about a
 * patient.
 *
 */
public class PatientInfo extends DemographicInfo {

  private static final long serialVersionUID = -1040732706161459169L;

  private EpicInfo epicInfo;

  private MaritalStatus maritalStatus;

  private String email;

  /**
   * Stays null until the first call to getPhoneNumbers, which every phone method goes through;
   * read it only via that getter.
   */
  private Map<String, List<PhoneNumber>> phoneNumbers;

  private EpicFeatures epicFeatures;

  public EpicInfo getEpicInfo() {
    return this.epicInfo;
  }

  public void setEpicInfo(EpicInfo epicInfo) {
    this.epicInfo = epicInfo;
  }

  public MaritalStatus getMaritalStatus() {
    return maritalStatus;
  }

  public void setMaritalStatus(MaritalStatus maritalStatus) {
    this.maritalStatus = maritalStatus;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Returns the live map, not a copy, so entries a caller puts under other keys are stored but not
   * reachable through the typed getters.
   */
  public Map<String, List<PhoneNumber>> getPhoneNumbers() {
    if (phoneNumbers == null) {
      phoneNumbers = new HashMap<String, List<PhoneNumber>>();
    }

    return phoneNumbers;
  }

  /**
   * Copies into a new array on each call; after two addWorkPhone calls it returns a length-2 array
   * in insertion order, and with none it returns length 0.
   */
  public PhoneNumber[] getWorkPhoneNumbers() {
    List<PhoneNumber> workPhones = getPhoneNumbers().get("WORK PHONE");
    return workPhones == null ? new PhoneNumber[0] : workPhones
        .toArray(new PhoneNumber[workPhones.size()]);
  }

  public PhoneNumber[] getHomePhoneNumbers() {
    List<PhoneNumber> homePhones = getPhoneNumbers().get("HOME PHONE");
    return homePhones == null ? new PhoneNumber[0] : homePhones
        .toArray(new PhoneNumber[homePhones.size()]);
  }

  public PhoneNumber[] getMobilePhoneNumbers() {
    List<PhoneNumber> mobilePhones = getPhoneNumbers().get("MOBILE");
    return mobilePhones == null ? new PhoneNumber[0] : mobilePhones
        .toArray(new PhoneNumber[mobilePhones.size()]);
  }

  /**
   * Appends without checking for duplicates or null, so adding the same PhoneNumber twice stores
   * it twice.
   */
  public void addWorkPhone(PhoneNumber workPhone) {
    if (getPhoneNumbers().get("WORK PHONE") == null) {
      getPhoneNumbers().put("WORK PHONE", new ArrayList<PhoneNumber>());
    }
    getPhoneNumbers().get("WORK PHONE").add(workPhone);
  }

  public void addHomePhone(PhoneNumber homePhone) {
    if (getPhoneNumbers().get("HOME PHONE") == null) {
      getPhoneNumbers().put("HOME PHONE", new ArrayList<PhoneNumber>());
    }
    getPhoneNumbers().get("HOME PHONE").add(homePhone);
  }

  public void addMobilePhone(PhoneNumber mobilePhone) {
    if (getPhoneNumbers().get("MOBILE") == null) {
      getPhoneNumbers().put("MOBILE", new ArrayList<PhoneNumber>());
    }
    getPhoneNumbers().get("MOBILE").add(mobilePhone);
  }

  public EpicFeatures getEpicFeatures() {
    return epicFeatures;
  }

  public void setEpicFeatures(EpicFeatures epicFeatures) {
    this.epicFeatures = epicFeatures;
  }
  
  /**
   * Reflection prints this class's fields and those inherited from DemographicInfo.
   */
  @Override
  public String toString() {
    return ReflectionToStringBuilder.toString(this);
  }

}
