/*
 * Shared constants for the wellbeing module: lookup keys for pod text, reward status codes, a
 * default country name and two content paths. The past-due codes match the literals that
 * RewardView tests, so changing one side alone breaks that match.
 */
package com.cyvovex.mobile.wellbeing;

public class JWConstants {
	final public static String URL_NO_PROFILE_IMAGE = "";
	final public static String KEY_POD_NAME = "podName";
	final public static String KEY_GENERIC_NAME = "pod_generic_name";
	final public static String KEY_POD_TOOLTIP = "pod_description";
	final public static String KEY_POD_DESCRIPTION = "pod_short_description";
	final public static String KEY_PROGRESS_BAR_DESCRIPTION = "progress_bar_description";
	final public static String KEY_ACTIVITY_COMPLETE_STRING = "activity_complete_string";
	final public static String KEY_PROGRESS_BAR_508C = "progress_bar_508c";
	final public static String KEY_CAROUSEL_STATUS = "carousel_progress";
	final public static long IN_THE_PAST = 946706400000l;
	
	final public static String REWARD_ACTIVE = "ACTIVE";
	final public static String REWARD_EXEMPT = "EXEMPT";
	final public static String REWARD_PAST_DUE = "INCTV_PAST_DUE";
	final public static String REWARD_PAST_ENROLLMENT_DUE = "ENROLL_PAST_DUE";
	
	final public static String DEFAULT_COUNTRY = "United States";
	
	/**
	 * Unlike the others, these two are not final, so any code can reassign them at run time and
	 * every later reader sees the new value.
	 */
	public static String podsDirName = "/pods/";
	public static String POINT_HISTORY_CONTENT_NAME = "/jsp/pointHistory.jsp";
}
