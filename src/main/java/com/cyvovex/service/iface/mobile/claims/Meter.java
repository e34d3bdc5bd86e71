/*
 * Turns one accumulator tier into a display meter: amounts, tier name and comment are copied from
 * the tier, type and reason are parsed from the accumulator name, and a used ratio and a met flag
 * are derived once in the constructor. No field changes after construction.
 */
package com.cyvovex.service.iface.mobile.claims;

import com.cyvovex.service.iface.claims.AccumulatorTier;

import java.io.Serializable;
import java.math.BigDecimal;

public class Meter implements Serializable {

	private static final long serialVersionUID = -8387614728707299523L;

	/**
	 * toString returns the display text, so Pocket prints as Out of Pocket, while name parsing
	 * matches the constant names themselves.
	 */
	public static enum MeterReason {
		Deductible("Deductible"), Pocket("Out of Pocket"), Maximum("Maximum");

		private String displayValue;

		private MeterReason(String display) {
			displayValue = display;
		}

		@Override
		public String toString() {
			return displayValue;
		}
	}

	public static enum MeterType {
		Individual, Family
	}

	private BigDecimal used;

	private BigDecimal remaining;

	private BigDecimal total;

	private String meterComment;

	private BigDecimal percentUsedOfTotal;

	private boolean totalMet;

	private String tierName;

	private String name;

	private MeterType type;

	private MeterReason reason;

	public Meter(String name, AccumulatorTier tier) {
		used = tier.getUsed();
		remaining = tier.getRemaining();
		total = tier.getTotal();
		tierName = tier.getName();
		meterComment = tier.getComment();
		this.name = name;
		if (this.name != null) {
			// The first word gives the meter type, the last word its reason
			String[] tokenizedNameString = name.split(" ");
			try {
				// valueOf is case-sensitive and a word with no matching constant leaves the field
				// null, so Family Out of Pocket gives Family and Pocket, while an unknown word
				// gives null.
				type = MeterType.valueOf(tokenizedNameString[0]);
			} catch (IllegalArgumentException ignore) {
			}
			String lastWord = tokenizedNameString[tokenizedNameString.length - 1];
			try {
				reason = MeterReason.valueOf(lastWord);
			} catch (IllegalArgumentException ignore) {

			}
		}
		if (tier != null) {
			// Ratio rounded to two places, so used 150 of total 400 gives 0.38. A zero total
			// gives 0.
			percentUsedOfTotal = tier.getTotal().signum() == 0 ? BigDecimal.ZERO
					: tier.getUsed().divide(tier.getTotal(), 2, BigDecimal.ROUND_HALF_UP);
			// compareTo ignores scale, so a remaining amount of 0.00 also counts as met.
			totalMet = BigDecimal.ZERO.compareTo(tier.getRemaining()) == 0 ? true : false;
		}
	}

	public MeterType getType() {
		return type;
	}

	public String getTierName() {
		return tierName;
	}

	public BigDecimal getUsed() {
		return used;
	}

	public String getMeterComment() {
		return meterComment;
	}

	public BigDecimal getRemaining() {
		return remaining;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public BigDecimal getPercentUsedOfTotal() {
		return percentUsedOfTotal;
	}

	public boolean isTotalMet() {
		return totalMet;
	}

	public MeterReason getReason() {
		return reason;
	}

	public String getName() {
		return name;
	}

}
