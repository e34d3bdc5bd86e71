/*
 * Converts one plan's accumulators into meters for the mobile claims screens. The constructor
 * copies the plan's header fields, files every non-maximum meter into a table keyed by tier name
 * and reason, collects dental maximums into a map keyed by name, and then decides whether the plan
 * is the user's primary coverage. Medical plans expose the table as nested maps, dental plans
 * regroup it by meter name, and other plan types expose neither.
 */
package com.cyvovex.service.iface.mobile.claims;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.TreeBasedTable;
import com.cyvovex.service.iface.claims.Accumulator;
import com.cyvovex.service.iface.claims.AccumulatorTier;
import com.cyvovex.service.iface.claims.PlanAccumulators;
import com.cyvovex.service.iface.member.PlanInfo;
import com.cyvovex.service.iface.mobile.user.AuthenticatedUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.joda.time.LocalDate;

public class PlanAccumulatorWrapper implements Serializable {

	private static final long serialVersionUID = 5697705298701607426L;

	/**
	 * Rows are tier names and columns are reason display texts, both compared ignoring case.
	 */
	private TreeBasedTable<String, String, List<Meter>> tiers;

	private Map<String, Maximum> dentalMaximum;

	/**
	 * Transient and not set again on deserialization, so copies hold null here; it is used only
	 * from the constructor.
	 */
	private transient Logger logger = Logger.getLogger(PlanAccumulatorWrapper.class.getName());

	private String planName;

	private String planType;

	private String groupId;

	private String groupName;

	private String packageCode;

	private LocalDate benefitYearStartDate;

	private LocalDate benefitYearEndDate;

	private String comment;

	private boolean primary;

	private Map<String, String> accumulatorComments;

	public PlanAccumulatorWrapper(PlanAccumulators p, AuthenticatedUser aUser) {
		planName = p.getPlanName();
		planType = p.getPlanType();
		groupId = p.getGroupId();
		groupName = p.getGroupName();
		packageCode = p.getPackageCode();
		benefitYearStartDate = p.getBenefitYearStartDate();
		benefitYearEndDate = p.getBenefitYearEndDate();
		comment = p.getComment();
		// Created before calculateMeters runs, because that method writes into it through a getter
		// that does not create the map.
		accumulatorComments = Maps.<String, String> newHashMapWithExpectedSize(5);

		calculateMeters(p);
		calculateMaximums(p);
		determineIfPrimary(p, aUser.getPlans());

	}

	private void calculateMaximums(final PlanAccumulators p) {
		if (DENTAL.equals(p.getPlanType())) {
			Accumulator[] accumulators = p.getAccumulators();
			if (accumulators != null && accumulators.length > 0) {
				for (Accumulator accumulator : accumulators) {
					Maximum max = new Maximum(accumulator.getName(), accumulator.getComment());
					// Only accumulators whose name ends with Maximum are kept; a later accumulator
					// with the same name replaces the earlier entry.
					if (max.getMaxName().endsWith("Maximum")) {
						for (AccumulatorTier t : accumulator.getTiers()) {
							Meter m = new Meter(accumulator.getName(), t);
							max.addMeter(m);
						}
						getDentalMaximum().put(max.getMaxName(), max);
					}
				}
			}
		}
	}

	/**
	 * Marks primary when the trimmed group number and package code both equal the user's primary
	 * coverage for the same plan type. Without a plan of that type, or without a group site package
	 * (which it logs), primary stays false.
	 */
	private void determineIfPrimary(final PlanAccumulators p, PlanInfo planInfo) {

		// A plan type other than Medical or Dental skips both branches and never becomes primary.
		if (MEDICAL.equals(p.getPlanType())) {
			if (planInfo == null || planInfo.getMedicalPlan() == null) {
				return; // The user has no plan of this type.
			}
			if (planInfo.getMedicalPlan().getPrimaryCoverage().getGroupSitePackage() == null) {
				logger.log(Level.INFO, "Group Site Package is NULL. Cannot determine primary coverage");
				return;
			}
			String groupNumber = planInfo.getMedicalPlan().getPrimaryCoverage().getGroupSitePackage().getGroupNumber()
					.trim();
			String packageCode = planInfo.getMedicalPlan().getPrimaryCoverage().getGroupSitePackage().getPackageCode()
					.trim();
			if (groupNumber.equals(p.getGroupId().trim()) && packageCode.equals(p.getPackageCode().trim())) {
				primary = true;
			}

		}

		if (DENTAL.equals(p.getPlanType())) {
			if (planInfo == null || planInfo.getDentalPlan() == null) {
				return; // The user has no plan of this type.
			}
			if (planInfo.getDentalPlan().getPrimaryCoverage().getGroupSitePackage() == null) {
				logger.log(Level.INFO, "Group Site Package is NULL. Cannot determine primary coverage");
				return;
			}
			String groupNumber = planInfo.getDentalPlan().getPrimaryCoverage().getGroupSitePackage().getGroupNumber()
					.trim();
			String packageCode = planInfo.getDentalPlan().getPrimaryCoverage().getGroupSitePackage().getPackageCode()
					.trim();
			if (groupNumber.equals(p.getGroupId().trim()) && packageCode.equals(p.getPackageCode().trim())) {
				primary = true;
			}

		}

	}

	private void calculateMeters(final PlanAccumulators p) {
		// Case-insensitive comparators make tier names such as In-Network and in-network share one
		// row.
		tiers = TreeBasedTable.create(String.CASE_INSENSITIVE_ORDER, String.CASE_INSENSITIVE_ORDER);

		Accumulator[] accumulators = p.getAccumulators();
		if (accumulators != null && accumulators.length > 0) {
			for (Accumulator accumulator : accumulators) {
				if (accumulator.getComment() != null) {
					getAccumulatorComments().put(accumulator.getName(), accumulator.getComment());
				}
				for (AccumulatorTier t : accumulator.getTiers()) {
					Meter m = new Meter(accumulator.getName(), t);
					// For dental plans calculateMaximums keeps these instead; for other plans they
					// are dropped.
					if (m.getReason() == Meter.MeterReason.Maximum) {
						continue; // Maximums are not kept as tier meters.
					}
					if (m.getReason() == null || m.getTierName() == null) {
						continue; // Skip meters without a reason or tier name.
					}
					// row returns a live view, so putting a new list into it adds the cell to the
					// table; meters sharing tier and reason, such as Individual Deductible and
					// Family Deductible under In-Network, end up in one list in arrival order.
					Map<String, List<Meter>> meters = tiers.row(m.getTierName());

					List<Meter> mList = null;
					if (meters.containsKey(m.getReason().toString())) {
						mList = meters.get(m.getReason().toString());
					} else {
						mList = new ArrayList<Meter>();
						meters.put(m.getReason().toString(), mList);
					}
					mList.add(m);
				}

			}
		}
	}

	@JsonIgnore
	public TreeBasedTable<String, String, List<Meter>> getTiers() {
		return tiers;
	}

	public Map<String, Map<String, List<Meter>>> getMedicalTiers() {
		// Outer keys are tier names and inner keys reason texts; the map is a live view of the
		// table, not a copy.
		return MEDICAL.equals(planType) ? tiers.rowMap() : null;
	}

	public Map<String, Collection<Meter>> getDentalMeters() {
		Map<String, Collection<Meter>> result = null;

		if (DENTAL.equals(planType)) {
			ArrayListMultimap<String, Meter> meters = ArrayListMultimap.create();
			for (String rowKey : tiers.rowKeySet()) {
				for (Map.Entry<String, List<Meter>> meterTier : tiers.row(rowKey).entrySet()) {
					// Cells exist only once a meter is added, so each list has at least one entry;
					// the whole list is filed under its first meter's name, and rows are visited
					// in case-insensitive tier order.
					Meter m = meterTier.getValue().get(0);
					meters.putAll(m.getName(), meterTier.getValue());
				}
			}
			result = meters.asMap();
		}

		return result;

	}

	/**
	 * Lazily created, so a plan without maximums, including every non-dental plan, gets an empty
	 * map rather than null.
	 */
	public Map<String, Maximum> getDentalMaximum() {
		if (dentalMaximum == null) {
			dentalMaximum = Maps.newHashMap();
		}
		return dentalMaximum;
	}

	public String getPlanName() {
		return planName;
	}

	public String getPlanType() {
		return planType;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public LocalDate getBenefitYearStartDate() {
		return benefitYearStartDate;
	}

	public LocalDate getBenefitYearEndDate() {
		return benefitYearEndDate;
	}

	public String getComment() {
		return comment;
	}

	public boolean isPrimary() {
		return primary;
	}

	/**
	 * Keys are accumulator names; accumulators without a comment have no entry, and a repeated
	 * name keeps the last comment.
	 */
	public Map<String, String> getAccumulatorComments() {
		return accumulatorComments;
	}

	private static final String MEDICAL = "Medical";
	private static final String DENTAL = "Dental";

}
