/*
 * Holds a member's coverage and an optional second, dual coverage as a serializable pair, with
 * plain accessors and a bracketed summary string.
 */
package com.cyvovex.service.iface.member;

import java.io.Serializable;

public class ParticipantPlanInfo implements Serializable {
	private static final long serialVersionUID = -7663668359107065736L;

	private SimpleCoverage participantCoverage;
	private SimpleCoverage dualParticipantCoverage;
	
	/**
	 * Null coverages print as "null"; SimpleCoverage keeps Object's toString, so each coverage
	 * shows as class name and hash, not its fields.
	 */
	public String toString(){
		return "[participantPlan="+ participantCoverage +",dualParticipantPlan="+dualParticipantCoverage+"]";
	}

	public SimpleCoverage getParticipantCoverage() {
		return participantCoverage;
	}

	public void setParticipantCoverage(SimpleCoverage participantCoverage) {
		this.participantCoverage = participantCoverage;
	}

	public SimpleCoverage getDualParticipantCoverage() {
		return dualParticipantCoverage;
	}
	public void setDualParticipantCoverage(SimpleCoverage dualParticipantCoverage) {
		this.dualParticipantCoverage = dualParticipantCoverage;
	}
}
