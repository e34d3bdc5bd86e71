/*
 * Serializable holder for a participant's coverage codes, referenced from ParticipantInfo; it only
 * stores and returns values.
 */
package com.cyvovex.service.iface.wellness;

import java.io.Serializable;

public class MemberCoverageInfo implements Serializable {
	private static final long serialVersionUID = 7200501010087565178L;
	/**
	 * Codes are strings, so leading zeros and letters are kept as given.
	 */
	private String groupNumber;
	private String siteNumber;
	private String packageCode;
	/**
	 * Integer rather than int, so these two stay null until set, and unboxing a null one into an
	 * int throws NullPointerException.
	 */
	private Integer contractNumber;
	private Integer businessProgramId;

	public MemberCoverageInfo() {
		super();
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	public String getSiteNumber() {
		return siteNumber;
	}

	public void setSiteNumber(String siteNumber) {
		this.siteNumber = siteNumber;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public Integer getContractNumber() {
		return contractNumber;
	}
	
	public void setContractNumber(Integer contractNumber) {
		this.contractNumber = contractNumber;
	}

	public Integer getBusinessProgramId() {
		return businessProgramId;
	}

	public void setBusinessProgramId(Integer businessProgramId) {
		this.businessProgramId = businessProgramId;
	}
}
