/*
 * Serializable description of one coverage: status, contract and policyholder numbers, group and
 * site names, plan name, relationship, an integer type and four Joda LocalDate values for
 * effective, end and group renewal dates. Fields are protected, so subclasses and classes in this
 * package can read or write them without the accessors. No setter checks the order of the dates or
 * any value range.
 */
package com.cyvovex.service.iface.member;

import com.cyvovex.share.format.GroupSitePackage;
import com.cyvovex.share.format.Relationship;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SimpleCoverage implements Serializable {
	private static final long serialVersionUID = 4630042714332663295L;

	protected String coverageStatus;
	protected String contractNumber;
	protected String groupName;
	/**
	 * Java serialization of an instance succeeds only if the GroupSitePackage and Relationship
	 * values held here are themselves serializable; otherwise writeObject throws
	 * NotSerializableException.
	 */
	protected GroupSitePackage groupSitePackage;
	/**
	 * When JAXB binds these dates, the package-level adapter converts each one through
	 * LocalDateXmlAdapter.
	 */
	protected LocalDate groupRenewalDate;
	protected LocalDate nextGroupRenewalDate;
	protected LocalDate effectiveDate;
	protected LocalDate endDate;	
	protected String planName;
	protected Relationship relationship;
	protected String siteName;
	protected String policyholderMemberNumber;
	/**
	 * Plain int with no constants defined here, so an unset coverage reports 0.
	 */
	protected int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public GroupSitePackage getGroupSitePackage() {
		return groupSitePackage;
	}

	public void setGroupSitePackage(GroupSitePackage groupSitePackage) {
		this.groupSitePackage = groupSitePackage;
	}

	public String getPolicyholderMemberNumber() {
		return policyholderMemberNumber;
	}
		
	public void setPolicyholderMemberNumber(String policyholderMemberNumber) {
		this.policyholderMemberNumber = policyholderMemberNumber;
	}

	public String getContractNumber(){
		return contractNumber;
	}

	public void setContractNumber(String value){
		contractNumber = value;
	}

	public Relationship getRelationship(){
		return relationship;
	}

	public void setRelationship(Relationship rel){
		relationship = rel;
	}

	public String getPlanName(){
		return planName;
	}

	public void setPlanName(String planName){
		this.planName = planName;
	}

	public String getGroupName(){
		return groupName;
	}

	public void setGroupName(String name){
		groupName = name;
	}
	
	public LocalDate getGroupRenewalDate() {
		return groupRenewalDate;
	}

	public void setGroupRenewalDate(LocalDate groupRenewalDate) {
		this.groupRenewalDate = groupRenewalDate;
	}
	
	public LocalDate getNextGroupRenewalDate() {
		return nextGroupRenewalDate;
	}

	public void setNextGroupRenewalDate(LocalDate nextGroupRenewalDate) {
		this.nextGroupRenewalDate = nextGroupRenewalDate;
	}

	public String getSiteName(){
		return siteName;
	}

	public void setSiteName(String name){
		siteName = name;
	}
	
	public LocalDate getEffectiveDate(){
		return effectiveDate;
	}
	
	public void setEffectiveDate(LocalDate effectiveDate){
		this.effectiveDate = effectiveDate;
	}
	
	public LocalDate getEndDate(){
		return endDate;
	}
	
	public void setEndDate(LocalDate endDate){
		this.endDate = endDate;
	}
	
	public String getCoverageStatus() {		
		return coverageStatus;		
	}

	public void setCoverageStatus(String coverageStatus) {		
		this.coverageStatus = coverageStatus;
	}
}
