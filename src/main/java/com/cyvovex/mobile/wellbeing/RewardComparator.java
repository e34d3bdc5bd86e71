/*
 * Orders participant rewards for display by a three-level weight, then within a weight by type and
 * name or by an effective date and name. compare reads both rewards into local defaults, so a null
 * reward or null fields sort as empty strings with a date one year from today; getWeightedOrder
 * supplies the weight.
 */
package com.cyvovex.mobile.wellbeing;

import com.cyvovex.service.iface.wellbeing.ParticipantReward;

import java.util.Comparator;

import org.apache.commons.lang.ArrayUtils;
import org.joda.time.LocalDate;

public class RewardComparator implements Comparator<ParticipantReward>{
	/**
	 * Types listed here get weight 2 even when the option type is CONTRACT_BASED, because
	 * getWeightedOrder checks the type first.
	 */
	public static final String[] groupableRewardTypes = {"HRA", "HSA", "PREMIUM"};
	
	@Override
	public int compare(ParticipantReward o1, ParticipantReward o2) {
		String t1 = "";
		String t2 = "";
		String iot1 = "";
		String iot2 = "";
		String name1 = "";
		String name2 = "";
		LocalDate d1 = new LocalDate().plusYears(1);
		LocalDate d2 = new LocalDate().plusYears(1);
		
		
		if (o1 != null) {
			if( o1.getIncentiveOptionType() != null) iot1 = o1.getIncentiveOptionType(); 
			if( o1.getType() != null) t1 = o1.getType(); 
			// The enroll-by date counts only while the reward is not yet achieved; an earlier due
			// date then replaces it, so the soonest deadline wins, e.g. a due date ten days before
			// the enroll-by date is used.
			if( o1.getEnrollByDate() != null && !"INCTV_ACHIEVED".equals(o1.getStatusCode())) d1 = o1.getEnrollByDate();
			if( o1.getName() != null) name1 = o1.getName(); 
			if( o1.getDueDate() != null && o1.getDueDate().isBefore(d1)) d1 = o1.getDueDate();; 
		} 
		int p1 = getWeightedOrder(iot1, t1);

		if (o2 != null) {
			if( o2.getIncentiveOptionType() != null) iot2 = o2.getIncentiveOptionType();
			if( o2.getType() != null) t2 = o2.getType(); 
			if( o2.getName() != null) name2 = o2.getName(); 
			if( o2.getEnrollByDate() != null && !"INCTV_ACHIEVED".equals(o2.getStatusCode())) d2=o2.getEnrollByDate();
			if( o2.getDueDate() != null && o2.getDueDate().isBefore(d2)) d2 = o2.getDueDate();
		}  
		int p2 = getWeightedOrder(iot2, t2);

		if( p1 == p2) {
			if( p1 == 2) {
				//// Resources by type
			    if (!t1.equals(t2)) return t1.compareTo(t2);
			    //// Resources by name if same type.
			    return name1.compareTo(name2);
			} else {
				//// by date, then by name
				if( d1.isEqual(d2)) return name1.compareTo(name2);
			    return d1.compareTo(d2);
			}
		} else {
			//// 1 < 2 < 3
			return p1 - p2;
		}
	}
	
	//// Contract based first, groupable types second, the rest last.  1 < 2 < 3
	protected int getWeightedOrder(String iot, String type) {
		int p = 0;
		if (ArrayUtils.contains(groupableRewardTypes,type))  p = 2;
		else if ("CONTRACT_BASED".equals(iot)) p = 1;
		else p = 3;
		return p;
	}
}
