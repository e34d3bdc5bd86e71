package com.cyvovex.service.iface.member;

import com.cyvovex.share.format.DemographicInfo;

import org.joda.time.LocalDate;

public interface IMemberInfoService {

  /**
   * Get all of the information for a given member based on the external identifier.
   * 
   * @param externalId
   * @param la
   * @return MemberInfo
   */
  public MemberInfo getMemberInfo(String externalId, LocalDate la);

  public PlanInfo getPlanInfo(String externalId, LocalDate la);

  public DemographicInfo getDemographics(String memberNumber);

  /**
   * Takes the contract number as an int.
   */
  public MemberOnContractInfo[] getMembersOnContract(int contractNumberNum, LocalDate la);

  public MemberOnContractInfo[] getMembersOnContractAndPackage(int contractNumberNum, String packageCode, LocalDate la);

  /**
   * May throw MemberNotFoundException. It is unchecked, so callers are not forced to catch it.
   */
  public String getMemberNumber(String firstName, String lastName, String ssnLastFour, String externalId, LocalDate dob) throws MemberNotFoundException;

}
