package com.cyvovex.service.iface.provider;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A submitting facility with its active flag, HPFIN, tax id and NPI.
 * 
 * Only simple types of information are contained here.
 */
public class SubmitterFacility
       extends SubmitterEntity
       implements Comparable<SubmitterFacility> {
	private static final long serialVersionUID = -6584884076532739003L;
	/**
	 * Whether the facility is active.
	 */
	private boolean active;

	/**
	 * Turned into its decimal string when converted to AuthorizedFacility.
	 */
	private int hpfin;
	private String taxId;

	private String npi;

	public SubmitterFacility() {
	}

	public SubmitterFacility(ReceiverDateRange dateRange) {
		super(dateRange);
	}

	/**
	 * Only part of ProviderUtils' active test. The name must also be non-empty and not start with
	 * '*'.
	 */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getHpfin() {
		return hpfin;
	}

	public void setHpfin(int hpfin) {
		this.hpfin = hpfin;
	}

	public String getTaxId() {
		return taxId;
	}

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	public String getNpi() {
		return npi;
	}

	public void setNpi(String npi) {
		this.npi = npi;
	}

	/**
	 * Implements comparable to ensure that list is sorted properly based on name information
	 * 
	 * @param o facility to compare with
	 * @return negative if less than, 0 if equal and positive if greater than
	 */
	@Override
	public int compareTo(SubmitterFacility o) {
		// Trimmed, upper-case names
		String objectName = StringUtils.trimToEmpty(getName()).toUpperCase();
		// Example: "*OLD" becomes "~OLD", which sorts after "ZED" because '~' is above every
		// letter and digit. A null or blank name sorts as empty, first. o must be non-null.
		String oName = StringUtils.trimToEmpty(o.getName()).toUpperCase();
		// Translate any *'s to ~ to move them to the end of the list
		return objectName.replace('*', '~').compareTo(oName.replace('*', '~'));
	}
	
	@Override
	public String toString() {
		// Short style prints the simple class name and includes the fields inherited from
		// SubmitterEntity.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
