/*
 * Static helpers that flatten a MemberInfo into lists of its plans and coverages and then search
 * those lists. getPlans and getCoverages always visit the medical, dental, dual medical and dual
 * dental plans in that order and skip nulls. The array and lookup methods build on those two. A
 * null MemberInfo yields an empty list or array, null or false; the exception is getHasRxCoverage,
 * which then returns true.
 */
package com.cyvovex.service.iface.member;

import com.cyvovex.util.Array;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MemberInfoUtils 
{
  public static final String getExternalIdByName(MemberInfo info, String name)
  {
    String value = null;
    
    if (info != null)
    {
      // Takes the first identifier whose type matches ignoring case. A null identifiers array, or
      // a null type on an entry checked before the match, throws a NullPointerException.
      for (ExternalIdentifier externalId : info.getExternalIdentifiers())
      {
        if (externalId.getType().equalsIgnoreCase(name))
        {
          value = externalId.getValue();
          break;
        }
      }
    }
    
    return value;
  }

  public static final List<Plan> getPlans(MemberInfo info)
  {
    return info == null ? new ArrayList<Plan>() : getPlans(info.getPlans());
  }

  public static final List<Plan> getPlans(PlanInfo info)
  {
  	List<Plan> plans = new ArrayList<Plan>();
  	
    if (info != null)
    {
    	if (info.getMedicalPlan() != null) plans.add(info.getMedicalPlan());
   		if (info.getDentalPlan() != null) plans.add(info.getDentalPlan());
   		if (info.getDualMedicalPlan() != null) plans.add(info.getDualMedicalPlan());
   		if (info.getDualDentalPlan() != null) plans.add(info.getDualDentalPlan());
    }
     	
    return plans;
  }

  public static Plan[] getPlansAsArray(MemberInfo info)
  {
  	return Array.toArray(getPlans(info), Plan.class);
  }
  
  public static Plan[] getPlansAsArray(PlanInfo info)
  {
  	return Array.toArray(getPlans(info), Plan.class);
  }
  
  public static final List<Coverage> getCoverages(MemberInfo info)
  {
  	List<Coverage> cov = new ArrayList<Coverage>();
  	
  	if (info != null)
  	{
  		PlanInfo planInfo = info.getPlans();
  		addCoveragesInPlan(cov, planInfo.getMedicalPlan());
  		addCoveragesInPlan(cov, planInfo.getDentalPlan());
  		addCoveragesInPlan(cov, planInfo.getDualMedicalPlan());
  		addCoveragesInPlan(cov, planInfo.getDualDentalPlan());
  	}
  	
  	return cov;
  }
  
  public static final Coverage[] getCoveragesAsArray(MemberInfo info)
  {
  	List<Coverage> cov = getCoverages(info);
  	return cov.toArray(new Coverage[cov.size()]);
  }
  
	protected static void addCoveragesInPlan(List<Coverage> list, Plan plan)
	{
		if (plan != null)
		{
  		// Each plan adds up to two coverages, primary first and then preventive dental.
  		Coverage cov = plan.getPrimaryCoverage();
  		if (cov != null) list.add(cov);
  		
  		cov = plan.getPreventiveDentalCoverage();
  		if (cov != null) list.add(cov);
		}
	}
  
  public static final boolean isLinkToCCS(Plan plan)
  {
  	// Any network type other than 0 or 2 counts; for example, 1 or 3 returns true.
  	int networkId = plan.getNetworkType();
    return networkId != 0 && networkId != 2;
  }
  
  public static boolean isHpVEBAHRAMember(MemberInfo info)
  {
    boolean result = false;
    
    if (info != null)
    {
	    for (Coverage coverage : getCoverages(info))
	    {
	      // Putting the constant first means a null HRA admin id simply fails to match.
	      if ("4".equals(coverage.getHraAdminId()))
	      {
	        result = true;
	        break;
	      }
	    }
    }
    
    return result;
  }
  
  public static final Coverage findCoverageWithContractPackage(MemberInfo info, String contract, String pkg)
  {
  	Coverage coverageToReturn = null;
  	
  	for (Coverage coverage : getCoverages(info))
  	{
  		// Both values must match exactly. A null contract number or group site package on any
  		// coverage checked before a match throws a NullPointerException.
  		if (coverage.getContractNumber().equals(contract) &&
  				coverage.getGroupSitePackage().getPackageCode().equals(pkg))
  		{
  			coverageToReturn = coverage;
  			break;
  		}
  	}
  	
  	return coverageToReturn;
  }
  
  public static final boolean getHasRxCoverage(MemberInfo mi){
    
    // With no coverages at all, the answer stays true. Otherwise it is true only if some
    // coverage's product reports Rx coverage; for example, medical without Rx plus dental without
    // Rx gives false.
    boolean hasRX = true;
    Collection<Coverage> cove = MemberInfoUtils.getCoverages(mi);
    if(!cove.isEmpty()){
      hasRX = false;
      for(Coverage cov: cove){
        if(cov.getProduct().hasRxCoverage()){
          hasRX = true;
          break;
        }
      }
    }
    return hasRX;
  }
}
