/*
 * Fluent builder for PatientInfo that holds nested EpicInfoBuilder and EpicFeaturesBuilder objects
 * and builds them only inside build, so changes made to those nested builders before that call are
 * picked up. Phones are gathered in three lists and replayed through PatientInfo's add methods,
 * keeping their order.
 */
package com.cyvovex.service.iface.patient;

import com.cyvovex.share.format.MaritalStatus;
import com.cyvovex.share.format.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

public class PatientInfoBuilder {
  /**
   * Null unless withEpicInfo is called; build then leaves the bean's epicInfo null, and the same
   * holds for epicFeatures.
   */
  private EpicInfoBuilder epicInfo;
  private MaritalStatus maritalStatus;
  private String email;

  /**
   * PhoneNumber objects are kept by reference and handed to PatientInfo without copying.
   */
  private List<PhoneNumber> workPhones = new ArrayList<PhoneNumber>();
  private List<PhoneNumber> homePhones = new ArrayList<PhoneNumber>();
  private List<PhoneNumber> mobilePhones = new ArrayList<PhoneNumber>();

  private EpicFeaturesBuilder epicFeatures;

  public PatientInfoBuilder withEpicInfo(EpicInfoBuilder epicInfo) {
    this.epicInfo = epicInfo;
    return this;
  }

  public PatientInfoBuilder withMaritalStatus(MaritalStatus status) {
    this.maritalStatus = status;
    return this;
  }

  public PatientInfoBuilder andWorkPhone(PhoneNumber phone) {
    this.workPhones.add(phone);
    return this;
  }

  public PatientInfoBuilder andHomePhone(PhoneNumber phone) {
    this.homePhones.add(phone);
    return this;
  }

  public PatientInfoBuilder andMobilePhone(PhoneNumber phone) {
    this.mobilePhones.add(phone);
    return this;
  }

  public PatientInfoBuilder withEmail(String email) {
    this.email = email;
    return this;
  }

  public PatientInfoBuilder withEpicFeatures(EpicFeaturesBuilder epicFeatures) {
    this.epicFeatures = epicFeatures;
    return this;
  }

  /**
   * Creates a new PatientInfo per call; the phone lists are read, not cleared, so calling build
   * twice gives two beans holding the same PhoneNumber objects.
   */
  public PatientInfo build() {
    PatientInfo patientInfo = new PatientInfo();
    if (epicInfo != null) {
      patientInfo.setEpicInfo(epicInfo.build());
    }
    patientInfo.setMaritalStatus(maritalStatus);
    if (!workPhones.isEmpty()) {
      for (PhoneNumber phoneNumber : workPhones) {
        patientInfo.addWorkPhone(phoneNumber);
      }
    }
    if (!homePhones.isEmpty()) {
      for (PhoneNumber phoneNumber : homePhones) {
        patientInfo.addHomePhone(phoneNumber);
      }
    }
    if (!mobilePhones.isEmpty()) {
      for (PhoneNumber phoneNumber : mobilePhones) {
        patientInfo.addMobilePhone(phoneNumber);
      }
    }
    patientInfo.setEmail(email);

    if (epicFeatures != null) {
      patientInfo.setEpicFeatures(epicFeatures.build());
    }
    
    return patientInfo;
  }

}
