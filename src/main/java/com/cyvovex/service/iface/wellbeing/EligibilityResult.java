/*
 * Eligibility outcome for one member: a boolean that stays false until set, and the member id as a
 * string.
 */
package com.cyvovex.service.iface.wellbeing;

public class EligibilityResult extends AbstractWellbeingObject
{
	private static final long serialVersionUID = 1L;

	private boolean eligible;
	private String memberId;

	public boolean isEligible()
	{
		return eligible;
	}

	public void setEligible(boolean eligible)
	{
		this.eligible = eligible;
	}

	public String getMemberId()
	{
		return memberId;
	}

	public void setMemberId(String memberId)
	{
		this.memberId = memberId;
	}
}
