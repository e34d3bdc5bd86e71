/*
 * Pairs a package code with the integer number of the contract it belongs to, plus effective and
 * cancel dates kept as plain strings with no parsing or format check. The bean is either built
 * empty and filled through setters or filled at once by the four-argument constructor. toString
 * lists every field by reflection.
 */
package com.cyvovex.service.iface.member;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * Represents a package together with the contract to which the package belongs.
 */

public class PackageLink implements Serializable
{
	private static final long serialVersionUID = 962631020098435956L;
	private int contractNumber;
	private String packageCode;
	/**
	 * Dates stay as strings, so comparing or ordering them depends on whatever format the producer
	 * used.
	 */
	private String effectiveDate;
	private String cancelDate;
	
	public PackageLink()
	{
	}

	public PackageLink(int contractNumber, String packageCode, String effectiveDate, String cancelDate)
	{
		this.contractNumber = contractNumber;
		this.packageCode = packageCode;
		this.effectiveDate = effectiveDate;
		this.cancelDate = cancelDate;
	}

	public int getContractNumber()
	{
		return contractNumber;
	}
	
	public void setContractNumber(int contractNumber)
	{
		this.contractNumber = contractNumber;
	}
	
	public String getPackageCode()
	{
		return packageCode;
	}
	
	public void setPackageCode(String packageCode)
	{
		this.packageCode = packageCode;
	}
	
	public String getEffectiveDate()
	{
  	return effectiveDate;
  }

	public void setEffectiveDate(String effectiveDate)
	{
  	this.effectiveDate = effectiveDate;
  }

	public String getCancelDate()
	{
  	return cancelDate;
  }

	public void setCancelDate(String cancelDate)
	{
  	this.cancelDate = cancelDate;
  }

	@Override
	public String toString()
	{
		return ReflectionToStringBuilder.toString(this);
	}
}
