/*
 * Serializable bean that holds what the provider service reports for one account: identifiers,
 * delegates, the provider, demographics, receiver records, permitted links and contact, role and
 * plan data. Callers fill it through setters. The getters hand back the stored arrays and objects
 * themselves rather than copies, so changing a returned array changes this bean. Only error
 * messages and demographics have defaults, and every other field stays null until it is set.
 */
package com.cyvovex.service.iface.provider;

import com.cyvovex.share.format.DemographicInfo;
import com.cyvovex.share.format.PhoneNumber;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class ProviderInfo
       implements Serializable {

   private static final long serialVersionUID = 3829112973285011190L;

   private int accountId;
   private String receiverId;
   private String decUser;
   private DelegateInfo[]  delegatesInfo;
   private Provider provider;
   private DemographicInfo demographicInfo;
   private Receiver receiverRecord;
   private Receiver referralReceiverRecord;
   private PermittedApplication[] applicationLinks;
   private PhoneNumber[] faxNumbers;
   private String[] roles;
   private String referralReceiver;
   /**
    * This starts as an empty array so that callers can read the error messages without a null
    * check. Even so, setErrorMessages can still store null here.
    */
   private String[] errorMessages = new String[0];
   private String[] healthPlanIds;


   /**
    * When JAXB writes this bean as XML, each array entry becomes its own errorMessage element.
    */
   @XmlElement(name = "errorMessage")
   public String[] getErrorMessages() {
      return errorMessages;
   }

   /**
    * Sets the error messages.
    *
    * @param errorMessages Messages to keep.
    */
   public void setErrorMessages(String[] errorMessages) {
      this.errorMessages = errorMessages;
   }

   public int getAccountId() {
      return accountId;
   }

   public void setAccountId(int accountId) {
      this.accountId = accountId;
   }

   public String getReceiverId() {
      return receiverId;
   }

   public void setReceiverId(String receiverId) {
      this.receiverId = receiverId;
   }

   public String getDecUser() {
      return decUser;
   }

   public void setDecUser(String decUser) {
      this.decUser = decUser;
   }

   public String getReferralReceiver() {
      return referralReceiver;
   }

   public void setReferralReceiver(String referralReceiver) {
      this.referralReceiver = referralReceiver;
   }

   public String[] getRoles() {
      return roles;
   }

   public void setRoles(String[] roles) {
      this.roles = roles;
   }

   /**
    * ArrayUtils.add builds a new array one longer than the old one, with the role at the end. A
    * null roles array becomes a one-element array, and duplicate roles are kept.
    */
   public void addRole(String role) {
      this.roles = (String[])ArrayUtils.add(this.roles, role);
   }

   public DelegateInfo[] getDelegatesInfo() {
      return delegatesInfo;
   }

   public void setDelegatesInfo(DelegateInfo[] delegatesInfo) {
      this.delegatesInfo = delegatesInfo;
   }

   public Provider getProvider() {
      return provider;
   }

   public void setProvider(Provider provider) {
      this.provider = provider;
   }

   public PermittedApplication[] getApplicationLinks() {
      return applicationLinks;
   }

   public void setApplicationLinks(PermittedApplication[] applicationLinks) {
       this.applicationLinks = applicationLinks;
   }

   public Receiver getReceiverRecord() {
      return receiverRecord;
   }

   public Receiver getReferralReceiverRecord() {
      return referralReceiverRecord;
   }

   public void setReferralReceiverRecord(Receiver referralReceiverRecord) {
      this.referralReceiverRecord = referralReceiverRecord;
   }

   public void setReceiverRecord(Receiver receiverRecord) {
      this.receiverRecord = receiverRecord;
   }

   public DemographicInfo getDemographicInfo() {
      // The object is created lazily on first read, so this getter never returns null. A value
      // cleared by setDemographicInfo(null) becomes a fresh empty object on the next read.
      if (demographicInfo == null) {
         demographicInfo = new DemographicInfo();
      }
      return demographicInfo;
   }

   public void setDemographicInfo(DemographicInfo demographicInfo) {
      this.demographicInfo = demographicInfo;
   }

   public PhoneNumber[] getFaxNumbers() {
      return faxNumbers;
   }

   public void setFaxNumbers(PhoneNumber[] faxNumbers) {
      this.faxNumbers = faxNumbers;
   }

   @Override
   public String toString() {
      // Builds the text by reflection over all fields, so a field added later shows up without
      // changing this method.
      return ReflectionToStringBuilder.toString(this);
   }

   public String[] getHealthPlanIds() {
      return healthPlanIds;
   }

   public void setHealthPlanIds(String[] healthPlanIds) {
      this.healthPlanIds = healthPlanIds;
   }
}
