/*
 * Gathers shared string constants: status words, reward kinds, activity identifiers, activity type
 * codes, achievement codes and an address check code. Every value is a String, so they are matched
 * with equals and case counts.
 */
package com.cyvovex.service.iface.wellbeing;

public class WellbeingConstants {
	
	/**
	 * Status words are upper case and equal to their own constant names.
	 */
	public static final String UNQUALIFIED = "UNQUALIFIED";
	public static final String QUALIFIED = "QUALIFIED";
	public static final String REDEEMED = "REDEEMED";
	public static final String EXPIRED = "EXPIRED";
	/**
	 * These reward kinds use mixed case and a space, unlike the status words.
	 */
	public static final String VENDOR = "Vendor";
	public static final String GIFT_CARD = "Gift Card";
	public static final String INTELISPEND = "INTELISPEND";
	/**
	 * Identifiers are kept as strings, not numbers, so "0001" keeps its leading zeros and "10K"
	 * fits alongside the numeric ones. Parsing them to int would lose the first and fail on the
	 * second.
	 */
	public static final String ACTIVITY_ID_WELLNESS_CHALLENGE = "2081";
	public static final String ACTIVITY_ID_TRACK_MY_WEIGHT = "2082";	
	public static final String ACTIVITY_ID_FOOD_LOG = "2083";
	public static final String ACTIVITY_ID_PEDOMETER_LOG = "2084";	
	public static final String ACTIVITY_ID_CARDIO_LOG = "2085";
	public static final String ACTIVITY_ID_STRENGTH_LOG = "2086";	
	public static final String ACTIVITY_ID_TOBACCO = "2113";
	public static final String ACTIVITY_ID_LIFE_IN_BALANCE = "2041";
	public static final String ACTIVITY_ID_LIFE_LIVE_WELL = "2043";
	public static final String ACTIVITY_ID_QUIT_FOR_GOOD = "2042";	
	public static final String ACTIVITY_ID_GOAL_STATEMENT = "2117";	
	public static final String ACTIVITY_ID_PUREWELLNESS_TRACKER = "8";
	public static final String ACTIVITY_ID_PUREWELLNESS_CHALLENGE = "9";
	public static final String ACTIVITY_ID_10K = "10K";
	public static final String ACTIVITY_ID_GROUP_COACHING = "10";
	public static final String ACTIVITY_ID_SLEEP = "2112";
	public static final String ACTIVITY_ID_BIOMETRICS = "16";
	public static final String ACTIVITY_ID_HA = "0001";
	public static final String ACTIVITY_ID_HEALTH_COACHING = "10001";
	public static final String ACTIVITY_ID_TRACK_WELL = "2061";
	public static final String ACTIVITY_ID_STRESS = "2125";
	public static final String ACTIVITY_ID_ESTRESS = "1943";
	public static final String ACTIVITY_ID_EWEIGHT = "1941";
	public static final String ACTIVITY_ID_ACTION_PLAN = "20003";
	public static final String ACTIVITY_ID_DAILY_LOGIN = "19962";
	public static final String ACTIVITY_ID_WEEKLY_TIP_SIGNUP = "19964";
	public static final String ACTIVITY_ID_RENEWAL_FIRST_TIME_LOGIN = "19963";
	
	/**
	 * Type codes are mostly upper case, but ACTIVITY_TYPE_CUSTOM is lower case, so a
	 * case-sensitive comparison against "CUSTOM" would not match it.
	 */
	public static final String ACTIVITY_TYPE_SCREENING = "SCREENING";
	public static final String ACTIVITY_TYPE_BIO_MARKER = "BIO_MARKER";
	public static final String ACTIVITY_TYPE_PRESCRIPTIVE = "PERSCRIPTIVE";
	public static final String ACTIVITY_TYPE_ONLINE = "ONLINE";
	public static final String ACTIVITY_TYPE_CUSTOM = "custom";

	public static final String ACTIVITY_TYPE_GROUP_COACHING = "GROUP_COACH";
	public static final String ACTIVITY_TYPE_PW_CHALLENGE = "PW_CHALLENGE";
	public static final String ACTIVITY_TYPE_VIRTUAL = "VIRTUAL";
	public static final String ACTIVITY_TYPE_PHONE = "PHONE";
	public static final String ACTIVITY_TYPE_EMPLOYER_PROGRAM = "EMPLOYER_PGM";
	
	/**
	 * Achievement codes carry a prefix, so they are not interchangeable with the plain status
	 * words above.
	 */
	public static final String NOT_ACHIEVED = "INCTV_NOT_ACHIEVED";
	public static final String ACHIEVED = "INCTV_ACHIEVED";
	public static final String SOURCE_SYSTEM_ID = "1";
	
	public static final String ADDRESS_VERIFIED = "ADDRESS_VERIFIED";
}
