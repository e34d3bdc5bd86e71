/*
 * Serializable holder for one employer group, with its id, name and an array of application links.
 * The two-argument constructor fills only the id and name, so the links stay null until
 * setApplicationLinks is called.
 */
package com.cyvovex.service.iface.broker;

import com.cyvovex.share.util.ApplicationLink;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * This class represents essentially an employer group that is managed by
 * a broker.  A given broker could potentially manage many groups.
 * 
 *
 */
public class BrokerClient implements Serializable {

	private static final long serialVersionUID = 265403133518754406L;

	private String employerGroupId;
	private String employerGroupName;
	private ApplicationLink[] applicationLinks;

	public BrokerClient() {
		super();
	}

	public BrokerClient(String employerGroupId, String employerGroupName) {
		super();
		this.employerGroupId = employerGroupId;
		this.employerGroupName = employerGroupName;
	}

	public String getEmployerGroupId() {
		return employerGroupId;
	}

	public void setEmployerGroupId(String employerGroupId) {
		this.employerGroupId = employerGroupId;
	}

	public String getEmployerGroupName() {
		return employerGroupName;
	}

	public void setEmployerGroupName(String employerGroupName) {
		this.employerGroupName = employerGroupName;
	}

	public ApplicationLink[] getApplicationLinks() {
		return applicationLinks;
	}

	/**
	 * The array reference is stored as given, so later changes to the caller's array show through
	 * this object.
	 */
	public void setApplicationLinks(ApplicationLink[] applicationLinks) {
		this.applicationLinks = applicationLinks;
	}

	@Override
	public String toString() {
		// Fields are read by reflection, so a field added to this class appears in the output
		// without editing this method.
		return ReflectionToStringBuilder.toString(this);
	}
	
	
	
	
}
