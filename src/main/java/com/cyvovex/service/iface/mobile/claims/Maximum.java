/*
 * Groups the meters of one dental maximum and summarises them: used comes from the first meter
 * added, while remaining and total are the largest values across all meters. Each amount getter
 * answers zero when no meter has been added, and the meter list is created lazily so it is never
 * null.
 */
package com.cyvovex.service.iface.mobile.claims;

import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This class encapsulates the ongoing maximums of dental meters such as:
 * "Annual Benefit Maximum".
 */
public class Maximum implements Serializable {

	private static final long serialVersionUID = -3844844569810219227L;

	private String maxName;

	private String comment;

	private List<Meter> coverages;

	public Maximum(String name, String cmt) {
		this.maxName = name;
		this.comment = cmt;
	}

	public void addMeter(Meter accumulatorTier) {
		getCoverages().add(accumulatorTier);
	}

	public String getMaxName() {
		return maxName;
	}

	public String getComment() {
		return comment;
	}

	public List<Meter> getCoverages() {
		if (coverages == null) {
			coverages = Lists.newArrayList();
		}
		return coverages;
	}

	public BigDecimal getUsed() {
		return getCoverages().isEmpty() ? BigDecimal.ZERO : getCoverages().get(0).getUsed();
	}

	/**
	 * Guava's Ordering picks the meter with the largest remaining amount, so meters with 500 and
	 * 200 remaining give 500.
	 */
	public BigDecimal getRemaining() {
		if (getCoverages().isEmpty()) {
			return BigDecimal.ZERO;
		} else {
			return new Ordering<Meter>() {

				@Override
				public int compare(Meter arg0, Meter arg1) {
					return arg0.getRemaining().compareTo(arg1.getRemaining());
				}
			}.max(getCoverages()).getRemaining();
		}
	}

	public BigDecimal getTotal() {
		if (getCoverages().isEmpty()) {
			return BigDecimal.ZERO;
		} else {
			return new Ordering<Meter>() {

				@Override
				public int compare(Meter arg0, Meter arg1) {
					return arg0.getTotal().compareTo(arg1.getTotal());
				}
			}.max(getCoverages()).getTotal();
		}
	}

	/**
	 * The explicit property name keeps this in the JSON output although the method lacks a get or
	 * is prefix; it is true once any meter's tier name is exactly In-Network.
	 */
	@JsonProperty("containsTierOne")
	public boolean containsTierOne() {
		boolean result = false;
		if (!getCoverages().isEmpty()) {
			for (Meter meter : getCoverages()) {
				if ("In-Network".equals(meter.getTierName())) {
					result = true;
					break;
				}
			}
		}
		return result;

	}

}
