/*
 * Groups up to four plans for one member (medical, dental and their dual counterparts) in one
 * serializable holder, with each slot set and left null independently.
 */
package com.cyvovex.service.iface.member;

import java.io.Serializable;

public class PlanInfo implements Serializable {
	private static final long serialVersionUID = -574805324768427765L;

	private Plan medicalPlan;
	private Plan dentalPlan;
	private Plan dualMedicalPlan;
	private Plan dualDentalPlan;

	public Plan getMedicalPlan() {
		return medicalPlan;
	}

	public void setMedicalPlan(Plan medicalPlan) {
		this.medicalPlan = medicalPlan;
	}

	public Plan getDentalPlan() {
		return dentalPlan;
	}

	public void setDentalPlan(Plan dentalPlan) {
		this.dentalPlan = dentalPlan;
	}

	public Plan getDualMedicalPlan() {
		return dualMedicalPlan;
	}

	public void setDualMedicalPlan(Plan dualMedicalPlan) {
		this.dualMedicalPlan = dualMedicalPlan;
	}

	public Plan getDualDentalPlan() {
		return dualDentalPlan;
	}

	public void setDualDentalPlan(Plan dualDentalPlan) {
		this.dualDentalPlan = dualDentalPlan;
	}
	
	/**
	 * Each slot delegates to Plan's reflection-based toString, so the summary shows every plan
	 * field, while an unset slot prints as null.
	 */
	public String toString(){
		return "[medical="+medicalPlan+",dental="+dentalPlan+",dualMedical="+dualMedicalPlan+",dualDental="+dualDentalPlan+"]";
	}
}
