/*
 * Defines the fixed string keys under which account, individual, organization, provider, employer,
 * broker and other attributes are named, plus the names of constituency groups, security levels
 * and letter templates. The class holds only static final constants and carries no instance state.
 * The arrays at the end gather the name constants into lists of allowed values. The string values,
 * not the constant names, are what any stored or looked-up attribute is matched on, so editing a
 * value changes which attribute every user of that constant reads or writes.
 */
package com.cyvovex.share.security.account;

import java.io.Serializable;

/**
 * Keys for the account attributes.
 */
public final class Keys implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old id fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4336589173673639154L;

	/**
	 * These two keys have no dotted prefix, unlike the grouped keys that follow.
	 */
	public static final String TIMESTAMP = "timestamp";
	public static final String CLASS = "class";
	/**
	 * The group key and its id key are separate attributes; the id key only extends the group
	 * key's string with ".id".
	 */
	public static final String ACCOUNT_CONSTITUENCY_GROUP = "account.constituencygroup";
	public static final String ACCOUNT_CONSTITUENCY_GROUP_ID = "account.constituencygroup.id";
	public static final String ACCOUNT_ENABLED = "account.enabled";
	public static final String ACCOUNT_LOGIN_ID = "account.login.id";
	/**
	 * The value stored under this key is a password in crypt form, and the key is distinct from
	 * OVERRIDE_PASSWORD further down.
	 */
	public static final String ACCOUNT_CRYPT_PASSWORD = "account.cryptpassword"; 
	/**
	 * The security level names themselves are the SECURITY_LEVEL_ constants near the end, all of
	 * which appear in ALLOWED_SECURITY_LEVELS.
	 */
	public static final String ACCOUNT_SECURITY_LEVEL = "account.securitylevel";
	public static final String ACCOUNT_ID = "account.id";
	
	/**
	 * Dates, counters and flags of the account lifecycle follow, each under the "account." prefix
	 * except REGION_OVERRIDE_FLAG, whose value begins with "region.".
	 */
	public static final String ACCOUNT_CREATE_DATE = "account.createdate";
	public static final String REGION_OVERRIDE_FLAG = "region.override";
	public static final String ACCOUNT_PASSWORD_CHANGE_DATE = "account.password.changedate";
	public static final String ACCOUNT_PASSWORD_EXPIRATION_DATE = "account.password.expiredate";
	public static final String ACCOUNT_CHALLENGE_LAST_CHANGE_DATE = "account.challenge.lastchangedate";
	public static final String ACCOUNT_DISABLE_REASON = "account.disable.reason";		
	public static final String ACCOUNT_ACTIVATION_DATE = "account.activation.date";
	public static final String ACCOUNT_ACTIVATION_FAILURES= "account.activation.failures";
	public static final String ACCOUNT_INSTANT_ACTIVATION_FLAG = "account.instant.activation.flag";
	/**
	 * These three share the "account.login." prefix with ACCOUNT_LOGIN_ID, even though their
	 * constant names do not contain LOGIN.
	 */
	public static final String ACCOUNT_LAST_FAILURE_DATE = "account.login.lastfailuredate";
	public static final String ACCOUNT_LAST_SUCCESS_DATE = "account.login.lastsuccessdate";
	public static final String ACCOUNT_CONSECUTIVE_FAILURES= "account.login.failures"; 
	
	/**
	 * Provider keys use the "provider." prefix; PROVIDER_ACCOUNT_ROLE here, PROVIDER_ROLE and
	 * PROVIDER_ROLES below are three different keys.
	 */
	public static final String PROVIDER_AUTHORIZED_REQUESTOR = "provider.authorized.requestor";
	public static final String PROVIDER_ACCOUNT_ROLE = "provider.account.role";
	public static final String PROVIDER_BYPASS = "provider.bypass";
	/**
	 * Personal data keys of an individual all start with "individual."; EXTERNAL_IDENTIFIER is the
	 * exception with its own "external." prefix.
	 */
	public static final String INDIV_ADDRESS = "individual.address";
	public static final String INDIV_BIRTH_DATE = "individual.birthdate";
	public static final String INDIV_BOX_ID = "individual.box.id";
	public static final String INDIV_EMAIL = "individual.email";
	public static final String INDIV_EMPLOYEE_ID = "individual.employee.id";
	public static final String INDIV_GENDER = "individual.gender";
	public static final String INDIV_MARITAL_STATUS = "individual.maritalstatus";
	public static final String INDIV_NAME = "individual.name";
	public static final String INDIV_PHONE_HOME = "individual.phone.home";
	public static final String INDIV_PHONE_WORK = "individual.phone.work";
	public static final String INDIV_POSITION = "individual.position";
	public static final String INDIV_SSN = "individual.ssn";
	public static final String EXTERNAL_IDENTIFIER = "external.identifier";
	
	/**
	 * Organization keys all start with "organization."; the abbreviated name key extends the name
	 * key's string with ".abbreviated".
	 */
	public static final String ORG_ADDRESS = "organization.address";
	public static final String ORG_COUNTY = "organization.county";
	public static final String ORG_ENABLED = "organization.enabled";
	public static final String ORG_NAME = "organization.name";
	public static final String ORG_NAME_ABBREVIATED = "organization.name.abbreviated";		
	public static final String ORG_PHONE = "organization.phone";

	/**
	 * Uses its own "override." prefix rather than "account.", so it does not collide with
	 * ACCOUNT_CRYPT_PASSWORD.
	 */
	public static final String OVERRIDE_PASSWORD = "override.password";
	public static final String EMPLOYER_REPORTING_ROLE_ID = "employer.reporting.role.id";
	/** Employer Identifier (aka: Employer Code) */
	public static final String EMPLOYER_NUMBER = "employer.code";
	/**
	 * Pairs with EMPLOYER_NUMBER above, whose value is "employer.code" rather than a string
	 * containing "number".
	 */
	public static final String EMPLOYER_NAME = "employer.name";
	/** DEC User */
	public static final String PROVIDER_DECUSER = "provider.decuser";

	/**
	 * Further provider keys; each is a separate attribute sharing only the "provider." prefix.
	 */
	public static final String PROVIDER_APPLICATION = "provider.application";

	public static final String PROVIDER_REFERRAL = "provider.referral";

	/** Provider Role */
	public static final String PROVIDER_ROLE = "provider.role";

	/**
	 * Differs from PROVIDER_ROLE only by the trailing "s", so the two must not be swapped when
	 * reading single versus multiple roles.
	 */
	public static final String PROVIDER_ROLES = "provider.roles";

	public static final String PROVIDER_SPECIALTIES = "provider.specialties";

	public static final String PROVIDER_RECEIVER = "provider.receiver";

	/**
	 * Answer and question share the "account.challenge." prefix with
	 * ACCOUNT_CHALLENGE_LAST_CHANGE_DATE.
	 */
	public static final String ACCOUNT_ANSWER = "account.challenge.answer";

	public static final String ACCOUNT_QUESTION = "account.challenge.question";

	public static final String ACCOUNT_DISCLAIMER_HISTORY = "account.disclaimer.history";

	/**
	 * Admin keys use the "admin." prefix; ADMIN_NAME's value is "admin.membername".
	 */
	public static final String ADMIN_DEPARTMENT = "admin.department";

	public static final String ADMIN_NAME = "admin.membername";

	public static final String PROVIDER_TYPE = "provider.type";

	/** Person number of the member. */
	public static final String MEMBER_DEC_PERSON_NUMBER = "member.personnumber";

	/** PIN history of the account. */
	public static final String ACCOUNT_PIN_HISTORY= "account.pin.history";

	/**
	 * The password, PIN and disable history keys all end in ".history" under the "account."
	 * prefix.
	 */
	public static final String ACCOUNT_PASSWORD_HISTORY= "account.password.history";	

	public static final String ACCOUNT_DISABLE_HISTORY = "account.disable.history";

	public static final String PROVIDER_ENABLED_LOGIN_FAILURES = "provider.enabled.login.failures";

	/**
	 * Broker keys: the current group and the allowed groups are stored under two separate keys
	 * sharing the "broker.group." prefix.
	 */
	public static final String EMPLOYER_BROKER_REPORTING_ROLE_ID = "employer.broker.reporting.role.id";
	public static final String BROKER_CURRENT_GROUP = "broker.group.current";
	public static final String BROKER_ALLOWED_GROUPS = "broker.group.allowed";
	/**
	 * The SLS_TEMPLATE_ constants below are template identifiers, not dotted attribute keys.
	 */
	public static final String PIN_LETTER_TEMPLATE = "pin.letter.template";
	public static final String DELEGATE_PROVIDERS = "delegate.providers";
	/**
	 * All five keys share the "powerplus." prefix.
	 */
	public static final String POWERPLUS_GROUP = "powerplus.group";
	public static final String POWERPLUS_GROUP_NAME = "powerplus.groupname";
	public static final String POWERPLUS_SITE = "powerplus.site";
	public static final String POWERPLUS_ID = "powerplus.id";
	public static final String POWERPLUS_TAXID = "powerplus.taxid";

	/**
	 * These two use a "webapp.member.security." prefix, a different namespace from the account
	 * attribute keys.
	 */
	public static final String MEMBER_INSTANT_ACTIVATE_SECURITY= "webapp.member.security.instantActivate";

	public static final String MEMBER_FULL_ACCESS_SECURITY= "webapp.member.security.fullAccess";

  /**
   * Each template id has a "National" counterpart with the same name plus that suffix; all nine
   * are listed in ALLOWED_SLS_TEMPLATE_IDS.
   */
  public static final String SLS_TEMPLATE_HA_MEMBER_REGISTER_PIN_LETTER = "HAMemberRegisterPinLetter";
  public static final String SLS_TEMPLATE_MEMBER_REGISTER_PIN_LETTER = "MemberRegisterPinLetter";
  public static final String SLS_TEMPLATE_CURRENT_MEMBER_PIN_LETTER = "CurrentMemberPinLetter";
  public static final String SLS_TEMPLATE_MEMBER_FAILED_PIN_ENTRY_LETTER = "MemberFailedPinEntryLetter";
  public static final String SLS_TEMPLATE_HA_CURRENT_MEMBER_PIN_LETTER = "HACurrentMemberPinLetter";
  public static final String SLS_TEMPLATE_HA_MEMBER_REGISTER_PIN_LETTER_NATIONAL = "HAMemberRegisterPinLetterNational";
  public static final String SLS_TEMPLATE_MEMBER_REGISTER_PIN_LETTER_NATIONAL = "MemberRegisterPinLetterNational";
  public static final String SLS_TEMPLATE_CURRENT_MEMBER_PIN_LETTER_NATIONAL = "CurrentMemberPinLetterNational";
  public static final String SLS_TEMPLATE_MEMBER_FAILED_PIN_ENTRY_LETTER_NATIONAL = "MemberFailedPinEntryLetterNational"; 

	// Constituency group names
	public static final String CG_BROKER = "broker";
	public static final String CG_EMPLOYER = "employer";
	public static final String CG_MEMBER = "member";
	public static final String CG_PROVIDER = "provider";
	public static final String CG_EMPLOYEE = "employee";
	public static final String CG_PATIENT = "patient";
	public static final String CG_EXTERNAL = "external";
	public static final String CG_WELLNESS = "wellness";
	public static final String CG_FSA = "fsa";
	public static final String CG_JOURNEYWELL = "jrneywell";

	/**
	 * Security level names; all five are collected in ALLOWED_SECURITY_LEVELS.
	 */
	public static final String SECURITY_LEVEL_ADMIN = "admin";
	public static final String SECURITY_LEVEL_DELEGATE = "delegate";

	public static final String SECURITY_LEVEL_USER = "user";

	public static final String SECURITY_LEVEL_ROOT = "root";

	public static final String SECURITY_LEVEL_SUPPORT_CENTER = "supportctr";

	/**
	 * Holds the five levels in the order user, delegate, admin, root, supportctr.
	 */
	public static final String[] ALLOWED_SECURITY_LEVELS = { SECURITY_LEVEL_USER, SECURITY_LEVEL_DELEGATE, 
			SECURITY_LEVEL_ADMIN, SECURITY_LEVEL_ROOT, SECURITY_LEVEL_SUPPORT_CENTER };

	/**
	 * Contains all ten CG_ constants.
	 */
	public static final String [] ALLOWED_CG_NAMES = {CG_MEMBER, CG_EMPLOYER, CG_PROVIDER ,CG_BROKER ,
			CG_EMPLOYEE, CG_PATIENT, CG_EXTERNAL, CG_FSA, CG_WELLNESS, CG_JOURNEYWELL };

	/**
	 * Contains two of the ten group names, external and wellness, each of which is also in
	 * ALLOWED_CG_NAMES.
	 */
	public static final String[] EXTERNAL_CG_NAMES = {CG_EXTERNAL, CG_WELLNESS};

	/**
	 * Contains all nine SLS_TEMPLATE_ constants.
	 */
	public static final String[] ALLOWED_SLS_TEMPLATE_IDS = { SLS_TEMPLATE_HA_MEMBER_REGISTER_PIN_LETTER, 
			SLS_TEMPLATE_MEMBER_REGISTER_PIN_LETTER, SLS_TEMPLATE_CURRENT_MEMBER_PIN_LETTER, SLS_TEMPLATE_MEMBER_FAILED_PIN_ENTRY_LETTER,
      SLS_TEMPLATE_HA_CURRENT_MEMBER_PIN_LETTER,SLS_TEMPLATE_HA_MEMBER_REGISTER_PIN_LETTER_NATIONAL,
      SLS_TEMPLATE_MEMBER_REGISTER_PIN_LETTER_NATIONAL,SLS_TEMPLATE_CURRENT_MEMBER_PIN_LETTER_NATIONAL,
      SLS_TEMPLATE_MEMBER_FAILED_PIN_ENTRY_LETTER_NATIONAL }; 
}
