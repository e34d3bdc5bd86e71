/*
 * Serializable view of a care location, built once from a Loc record. The constructor copies
 * address, coordinates, distance and flags, and afterwards only distance and wait time can change.
 * Two Y/N string flags are read differently: the online-clinic flag becomes a boolean at
 * construction with a case-sensitive match, while the HP flag is kept as a string and tested
 * case-insensitively on each isHpClinic call.
 */
package com.cyvovex.service.iface.mobile.locator;

import com.cyvovex.service.iface.cpnmobile.Loc;

import java.io.Serializable;

public class LocationBean implements Serializable {

    private static final long serialVersionUID = -1445085696577520634L;
    private int locationId;
    private String marketingName;
    private String streetAddress;
    private String city;
    private String state;
    private String zipcode;
    /**
     * Not filled by the constructor; it stays null until setWaitTime is called.
     */
    private String waitTime;
    private String hpLocFlag;
    private boolean isVirtuwellClinic;
    private double distance;
    private double latitude;
    private double longitude;
    private double geoQuality;
    private String epicName;
	
	public boolean isVirtuwellClinic() {
		return isVirtuwellClinic;
	}
	
	public boolean isHpClinic(){
		// Matches "Y" or "y"; null, empty or any other value gives false.
		return hpLocFlag != null && "Y".equalsIgnoreCase(hpLocFlag);
	}
	
	/**
	 * A null loc throws NullPointerException on the first getter call.
	 */
	public LocationBean(Loc loc){
		this.hpLocFlag = loc.getHp_loc_flg();
		this.locationId = loc.getLocation_id();
		this.marketingName = loc.getLoc_marketing_nm();
		this.streetAddress = loc.getLoc_prim_street_address();
		this.city = loc.getLoc_prim_city_nm();
		this.state = loc.getLoc_prim_state_cd();
		this.zipcode = loc.getLoc_prim_zipcode_cd();
		// Taken from Loc at construction but can be replaced later through setDistance.
		this.distance = loc.getDistance();
		// Case-sensitive, unlike isHpClinic: "Y" gives true, but "y" or null gives false.
		this.isVirtuwellClinic = loc.getLoc_online_clinic_flg() != null && loc.getLoc_online_clinic_flg().equals("Y");
		this.latitude = loc.getLatitude();
		this.longitude = loc.getLongitude();
		this.geoQuality = loc.getGeocode_strength();
		this.epicName = loc.getEpic_center_nm();
	}
	
	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	public String getHpLocFlag() {
		return hpLocFlag;
	}

	public int getLocationId() {
		return locationId;
	}

	public String getMarketingName() {
		return marketingName;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZipcode() {
		return zipcode;
	}

	public double getDistance() {
		return distance;
	}
	
	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getWaitTime() {
		return waitTime;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getGeoQuality() {
		return geoQuality;
	}

	public String getEpicName() {
		return epicName;
	}
	
}
