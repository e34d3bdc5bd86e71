/*
 * Serializable summary of points: a person's own total, a rank, a company-wide total and an array
 * of point leaders. Every accessor reads or writes its field directly, with no derived values and
 * no validation.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class PointSummary implements Serializable {
	
	/** Auto generated serial version. */
	private static final long serialVersionUID = -2154698064421417735L;
	
	private int pointTotal;
	
	private int companyRank;
	
	/**
	 * Held as a long, unlike the int totals, so a company-wide sum can go beyond the int range.
	 */
	private long companyPointTotal;
		
	/**
	 * Stays null until set; the getter returns this same array, so changing its elements changes
	 * the summary.
	 */
	private PointLeader[] pointLeaders;
	
	public int getPointTotal() {
		return pointTotal;
	}
	
	public void setPointTotal(int pointTotal) {
		this.pointTotal = pointTotal;
	}
	
	public int getCompanyRank() {
		return companyRank;
	}
	
	public void setCompanyRank(int companyRank) {
		this.companyRank = companyRank;
	}
	
	public long getCompanyPointTotal() {
		return companyPointTotal;
	}

	public void setCompanyPointTotal(long companyPointTotal) {
		this.companyPointTotal = companyPointTotal;
	}

	public PointLeader[] getPointLeaders() {
		return pointLeaders;
	}
	
	public void setPointLeaders(PointLeader[] pointLeaders) {
		this.pointLeaders = pointLeaders;
	}
}
