/*
 * Serializable search criteria for the location finder, holding a zip code with radius or a
 * latitude/longitude pair, plus type, specialty and paging. isGeoLocationSearch tells which mode
 * applies, and it returns true whenever both coordinates are filled in, even if a zip is also set.
 */
package com.cyvovex.service.iface.mobile.locator;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class SearchForm implements Serializable {
	private static final int DEFAULT_MAX_ROWS = 20;
	public static final String DEFAULT_RADIUS = "20.0";
	private static final long serialVersionUID = -3861141017696591372L;
	
	// Search by zipcode
	private String zip;
	/**
	 * Stored as text with default "20.0"; maxRows defaults to 20 and startIndex to 0, which is the
	 * first page.
	 */
	private String rad = DEFAULT_RADIUS;
	private int maxRows = DEFAULT_MAX_ROWS;

	// or
	// Search by coordinates
	private String lat;
	private String lon;

	private SearchType searchType;
	
	private String specialty;
	
	private int startIndex = 0;

	/**
	 * Each constant carries a lower-case type code that toString returns, so HOSPITAL prints as
	 * "hospital".
	 */
	public enum SearchType 
	{
		HOSPITAL ("hospital"), 
		CLINIC ("clinic"),
		URGENT_CARE("urgent");
	
		private String typeCode;
		SearchType(String s) {
			this.typeCode = s;
		}

		public String getTypeCode() {
			return typeCode;
		}
		
		@Override
		public String toString() {
			return getTypeCode();
		}

	};


	public SearchType getSearchType() {
		return searchType;
	}

	public void setSearchType(SearchType searchType) {
		this.searchType = searchType;
	}
	
	public void setSearchType(String searchType) {
		// valueOf matches constant names, not type codes: "CLINIC" works, "clinic" throws
		// IllegalArgumentException and null throws NullPointerException.
		this.searchType = SearchType.valueOf(searchType);
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getRad() {
		return rad;
	}

	public void setRad(String rad) {
		this.rad = rad;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public boolean isGeoLocationSearch() {
		// Both lat and lon must be non-null and non-empty; a lat of "44.9" with an empty lon
		// returns false.
		return StringUtils.isNotEmpty(getLat()) && StringUtils.isNotEmpty(getLon());
	}
}
