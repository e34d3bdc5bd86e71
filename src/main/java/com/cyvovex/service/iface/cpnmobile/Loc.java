/*
 * Holds one clinic location found by a search, with every field read through a getter; the class
 * declares no setters, so it never assigns its own fields.
 */
package com.cyvovex.service.iface.cpnmobile;

/**
 * A clinic location row as the locator finds it; the flags are "Y" or not.
 */
public class Loc {

	/**
	 * A primitive int, so it reads 0 when never assigned.
	 */
	private int location_id;
	/**
	 * The field names are kept in snake_case, and each getter repeats its field's name.
	 */
	private String hp_loc_flg;
	private String loc_marketing_nm;
	private String loc_prim_street_address;
	private String loc_prim_city_nm;
	private String loc_prim_state_cd;
	private String loc_prim_zipcode_cd;
	/**
	 * A double with no unit stated here; like the coordinates, it reads 0.0 when never assigned.
	 */
	private double distance;
	private String loc_online_clinic_flg;
	/**
	 * Latitude and longitude are plain doubles, so an unassigned location reads 0.0, 0.0.
	 */
	private double latitude;
	private double longitude;
	private double geocode_strength;
	private String epic_center_nm;

	public int getLocation_id() {
		return location_id;
	}

	public String getHp_loc_flg() {
		return hp_loc_flg;
	}

	public String getLoc_marketing_nm() {
		return loc_marketing_nm;
	}

	public String getLoc_prim_street_address() {
		return loc_prim_street_address;
	}

	public String getLoc_prim_city_nm() {
		return loc_prim_city_nm;
	}

	public String getLoc_prim_state_cd() {
		return loc_prim_state_cd;
	}

	public String getLoc_prim_zipcode_cd() {
		return loc_prim_zipcode_cd;
	}

	public double getDistance() {
		return distance;
	}

	public String getLoc_online_clinic_flg() {
		return loc_online_clinic_flg;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getGeocode_strength() {
		return geocode_strength;
	}

	public String getEpic_center_nm() {
		return epic_center_nm;
	}
}
