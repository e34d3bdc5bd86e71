package com.cyvovex.service.iface.claims;

/**
 * One accumulator of a plan, e.g. "Individual Deductible" or "Annual Benefit Maximum", with its
 * amounts per tier.
 */
public class Accumulator {

	private String name;
	private String comment;
	private AccumulatorTier[] tiers;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public AccumulatorTier[] getTiers() {
		return tiers;
	}

	public void setTiers(AccumulatorTier[] tiers) {
		this.tiers = tiers;
	}
}
