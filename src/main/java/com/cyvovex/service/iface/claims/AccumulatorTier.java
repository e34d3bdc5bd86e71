package com.cyvovex.service.iface.claims;

import java.math.BigDecimal;

/**
 * Amounts of one accumulator in one tier (e.g. "In-Network"): used so far, remaining, and the total.
 */
public class AccumulatorTier {

	private String name;
	private String comment;
	private BigDecimal used;
	private BigDecimal remaining;
	private BigDecimal total;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public BigDecimal getUsed() {
		return used;
	}

	public void setUsed(BigDecimal used) {
		this.used = used;
	}

	public BigDecimal getRemaining() {
		return remaining;
	}

	public void setRemaining(BigDecimal remaining) {
		this.remaining = remaining;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}
}
