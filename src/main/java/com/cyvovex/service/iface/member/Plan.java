/*
 * Serializable bean describing one plan: primary and preventive dental coverage, tier data,
 * network type, and attached documents exposed to JAXB as repeated document elements. Each value
 * is set and read independently, and isTiered is the only accessor that derives anything.
 */
package com.cyvovex.service.iface.member;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Plan implements Serializable {
	private static final long serialVersionUID = 1258418566847803366L;
	
	private Document[] documents;
	private boolean dualPlan;
	private Coverage primary = null;
	private Coverage preventiveDental = null;
	private int ccsId = 0;
	/**
	 * Starts as an empty string rather than null, so a fresh instance reports isTiered() as true
	 * until setTierText(null) is called.
	 */
	private String tierText = "";
	private String tier = "";
	private String networkTypeName;
	private int tierCount;
	private int networkType;
	
	public boolean isDualPlan() {
		return dualPlan;
	}

	public void setDualPlan(boolean dualPlan) {
		this.dualPlan = dualPlan;
	}

	public String getNetworkTypeName() {
		return networkTypeName;
	}

	public void setNetworkTypeName(String networkModelDcd) {
		this.networkTypeName = networkModelDcd;
	}

	public int getNetworkType() {
		return networkType;
	}

	public void setNetworkType(int networkModelId) {
		this.networkType = networkModelId;
	}

	public int getTierCount() {
	    return tierCount;
	}
	
	public void setTierCount(int tierCount) {
	    this.tierCount = tierCount;
	}
	public Coverage getPrimaryCoverage() {
		return this.primary;
	}

	public Coverage getPreventiveDentalCoverage() {
		return this.preventiveDental;
	}

	public void setPrimaryCoverage(Coverage cov) {
		this.primary = cov;
	}

	public void setPreventiveDentalCoverage(Coverage cov) {
		this.preventiveDental = cov;
	}

	public int getCcsId() {
		return ccsId;
	}

	public void setCcsId(int ccsId) {
		this.ccsId = ccsId;
	}

	public String getTier() {
		return tier;
	}

	public void setTier(String tier) {
		this.tier = tier;
	}

	public String getTierText() {
		return tierText;
	}

	public void setTierText(String tierText) {
		this.tierText = tierText;
	}

	/**
	 * Tests only for null, so an empty tierText still counts as tiered; for example new
	 * Plan().isTiered() returns true.
	 */
	public boolean isTiered() {
		return this.tierText != null;
	}
	
	/**
	 * Each array entry is written as its own element named document rather than under the property
	 * name documents.
	 */
	@XmlElement(name="document")
	public Document[] getDocuments() {
		return documents;
	}

	public void setDocuments(Document[] documents) {
		this.documents = documents;
	}

	/**
	 * Lists every field by reflection, so a new field appears in the output without editing this
	 * method.
	 */
	public String toString(){
		return ReflectionToStringBuilder.toString(this);
	}
}
