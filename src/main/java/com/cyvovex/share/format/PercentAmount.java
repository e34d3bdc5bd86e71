package com.cyvovex.share.format;

import java.io.Serializable;

/**
 * A percent amount used in plan design, prices, etc.  Typically used in coinsurance, but
 * can serve any purpose where a percent value is needed.  This class
 * wraps an Integer value and provides comparison capability.
 * Also includes a flag to optionally display the percent sign.
 */
public class PercentAmount implements Cloneable, Serializable, Comparable<PercentAmount> {
	private static final long serialVersionUID = 7970630761143923001L;

	private Integer value;
	
	private boolean renderPercentSign = true;
	
	public PercentAmount(Integer val) {
		this.setValue(val);
	}
	
	public PercentAmount(String val) {
		this.setValue(val);
	}
	
	public boolean getRenderPercentSign() {
		return renderPercentSign;
	}
	
    public int compareTo(PercentAmount pa) {
      return this.getValue().compareTo(pa.getValue());
    }
	
	public void setRenderPercentSign(boolean s) {
		renderPercentSign = s;
	}
	
	public Integer getValue() {
		return value;
	}
	
	public void setValue(Integer i) {
		value = i;
	}
	
	public void setValue(String s) {
		if (!FormatUtils.isDigits(s)) {
			throw new IllegalArgumentException(s + " is not valid as percent");
		}
		this.setValue(new Integer(s));
	}
	
	public String toString() {
		String r = this.getValue().toString();
		if (this.getRenderPercentSign()) {
			r += "%";
		}
		return r;
	}
}
