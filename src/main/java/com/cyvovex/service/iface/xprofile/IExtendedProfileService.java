package com.cyvovex.service.iface.xprofile;

import com.cyvovex.share.util.MapAttributeStorage;

/**
 * Extended profile management API
 */
public interface IExtendedProfileService {
	/**
	 * @param accountInfo
	 * @param sessionId
	 * @return profile for the session
	 */
	public MapAttributeStorage getProfileForSession (String accountInfo, String sessionId);

	/**
	 * @param key
	 * @param scopedToUser 
	 * @param sessionId
	 * @return scoped profile for the session
	 */
	public MapAttributeStorage getScopedProfileForSession (String key, String scopedToUser, String sessionId);
	
	
	/**
	 * set profile data
	 * 
	 * @param sessionId
	 * @param key
	 * @param value
	 */
	public void setProfileData (String sessionId, String key, Object value);
	
	/**
	 * clear profile data
	 * 
	 * @param sessionId
	 * @param key
	 */
	public void clearProfileData (String sessionId, String key);
	
	/**
	 * Force refresh of user's profile for the specified session
	 *
	 */
	public void refreshProfile(String ssoCookie);
}
