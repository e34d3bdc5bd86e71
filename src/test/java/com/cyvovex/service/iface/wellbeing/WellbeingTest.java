/*
 * Tests the wellbeing model and its helpers. A FocusArea finds benefits, obstacles and focus steps
 * by string id, and GoalReferenceData finds focus areas by int id. ParticipantCriteriaMapper is
 * checked for how it builds criteria from participant info. Sleep and tobacco tracking totals, the
 * interval XML adapter, NumberUtil and JodaTimeUtils are checked with fixed values.
 */
package com.cyvovex.service.iface.wellbeing;

import static org.junit.Assert.*;

import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Test;

import com.cyvovex.service.iface.wellbeing.util.JodaTimeUtils;
import com.cyvovex.service.iface.wellbeing.util.JodaTimeUtils.TimeStampFormat;
import com.cyvovex.service.iface.wellbeing.util.NumberUtil;
import com.cyvovex.service.iface.wellbeing.xml.IntervalXmlAdapter;
import com.cyvovex.service.iface.wellness.CompanyInfo;
import com.cyvovex.service.iface.wellness.MemberCoverageInfo;
import com.cyvovex.service.iface.wellness.ParticipantInfo;
import com.cyvovex.service.iface.wellness.ParticipantType;

public class WellbeingTest {

	private static GoalReferenceItem item(String id) {
		GoalReferenceItem item = new GoalReferenceItem();
		item.setId(id);
		return item;
	}

	@Test
	public void goalReferenceItemsAreFoundByStringId() {
		FocusArea sleep = new FocusArea(FocusArea.SLEEP_ID);
		GoalReferenceItem b2 = item("2"), o7 = item("7"), s1 = item("1");
		// Another item with id "1" is added first; lookups search only their own list, so the step
		// s1 with the same id is found separately.
		sleep.getBenefits().add(item("1"));
		sleep.getBenefits().add(b2);
		sleep.getObstacles().add(o7);
		sleep.getFocusSteps().add(s1);
		assertSame(b2, sleep.getBenefit("2"));
		assertSame(o7, sleep.getObstacle("7"));
		assertSame(s1, sleep.getFocusStep("1"));
		// An id that is not present gives null.
		assertNull(sleep.getBenefit("3"));

		GoalReferenceData data = new GoalReferenceData();
		data.getFocusAreas().put(sleep.getId(), sleep);
		// The map is keyed by sleep.getId(), and looking up 3 returns sleep.
		assertSame(sleep, data.getFocusArea(3));
		assertEquals(1, data.getFocusSteps(3).size());
		// An unknown focus area gives an empty list, not null.
		assertTrue(data.getFocusSteps(9).isEmpty());
		GoalInfo goal = new GoalInfo();
		goal.getBenefits().add(b2);
		assertSame(b2, goal.getBenefits().get(0));
	}

	@Test
	public void participantInfoMapsToCriteria() {
		ParticipantInfo info = new ParticipantInfo();
		info.setType(ParticipantType.Employee);
		info.setParticipantId("P1");
		info.setEmployeeFlag("Y");
		info.setChpClientId("CHP");
		MemberCoverageInfo coverage = new MemberCoverageInfo();
		coverage.setContractNumber(77);
		coverage.setBusinessProgramId(5);
		info.setMemberCoverageInfo(coverage);
		CompanyInfo company = new CompanyInfo();
		company.setCompanyId("CO");
		info.setCompanyInfo(company);

		// For an Employee, the employee id comes from the participant id, and the int account id
		// 42 becomes "42".
		ParticipantCriteria c = ParticipantCriteriaMapper.map(info, 42);
		assertEquals("42", c.getWebAccountId());
		assertEquals("P1", c.getEmployeeId());
		assertEquals(Integer.valueOf(77), c.getContractNumber());
		assertEquals(Integer.valueOf(5), c.getBusinessProgramId());
		assertEquals("CO", c.getCompanyId());
		assertEquals("CHP", c.getChpClientId());
		info.setType(ParticipantType.Member);
		info.setMemberCoverageInfo(null);
		c = ParticipantCriteriaMapper.map(info, 1);
		// For a Member, the employee id comes from the employee flag instead, and a missing
		// coverage gives a null contract without an error.
		assertEquals("Y", c.getEmployeeId());
		assertNull(c.getContractNumber());
	}

	@Test
	public void sleepGoalsAndTotals() {
		SleepActivityDetail detail = new SleepActivityDetail();
		// With no goal set, the minutes come out as 0.
		assertEquals(Integer.valueOf(0), detail.getDailyGoalMinutes());
		detail.setDailyGoal(7.3);
		assertEquals(Integer.valueOf(7), detail.getDailyGoalHours());
		// 7.3 hours splits into 7 hours and 0.3 × 60 = 18 minutes; 7.75 gives 45 minutes.
		assertEquals(Integer.valueOf(18), detail.getDailyGoalMinutes());
		detail.setDailyGoal(7.75);
		assertEquals(Integer.valueOf(45), detail.getDailyGoalMinutes());

		SleepTrackingEventSummary goal = new SleepTrackingEventSummary();
		goal.setTotalHours(7);
		goal.setTotalMinutes(45);
		// 7 hours and 45 minutes is 7 + 45/60 = 7.75.
		assertEquals(7.75, goal.getTotalTime(), 1e-9);
		goal.setTotalMinutes(null);
		try {
			// With the minutes null, the summary throws NullPointerException rather than treating
			// them as zero.
			goal.getTotalTime();
			fail();
		} catch (NullPointerException expected) {
		}
		SleepTrackingEvent event = new SleepTrackingEvent();
		event.setTotalHours(6);
		// Unlike the summary, an event with only hours set gives 6.0.
		assertEquals(6.0, event.getTotalTime(), 1e-9);
		assertFalse(event.hasTrackings());
		event.getTrackingItems().add(new SleepTracking());
		assertTrue(event.hasTrackings());
	}

	@Test
	public void tobaccoCountsAndGoalsByType() {
		TobaccoTrackingEvent event = new TobaccoTrackingEvent();
		// The three-argument constructor also records a trigger; the two-argument one does not.
		event.getTrackingItems().add(new TobaccoTracking(TobaccoType.CIGARETTES, 10, "coffee"));
		event.getTrackingItems().add(new TobaccoTracking(TobaccoType.CHEWS, 4));
		event.setDailyCigaretteGoal(8);
		assertEquals(10, event.getTotalCount(TobaccoType.CIGARETTES));
		// BOTH adds both types: 10 cigarettes + 4 chews = 14.
		assertEquals(14, event.getTotalCount(TobaccoType.BOTH));
		assertEquals(Integer.valueOf(8), event.getDailyGoal(TobaccoType.CIGARETTES));
		// Only cigarettes have a daily goal here; BOTH returns 0.
		assertEquals(Integer.valueOf(0), event.getDailyGoal(TobaccoType.BOTH));
		assertEquals("coffee", event.getTracking(TobaccoType.CIGARETTES).getTriggers().get(0));
		// isType matches the lower-case name "chews" against CHEWS.
		assertTrue(event.getTracking(TobaccoType.CHEWS).isType("chews"));
	}

	@Test
	public void timeHelpers() throws Exception {
		IntervalXmlAdapter adapter = new IntervalXmlAdapter();
		Interval interval = new Interval(1000L, 2000L);
		// The interval is written as start millis, a hyphen, then end millis, and reading that
		// text back gives an equal Interval.
		assertEquals("1000-2000", adapter.marshal(interval));
		assertEquals(interval, adapter.unmarshal("1000-2000"));

		// convert maps 0 to an empty string and 4 to "four"; 5 throws
		// ArrayIndexOutOfBoundsException.
		assertEquals("", NumberUtil.convert(0));
		assertEquals("four", NumberUtil.convert(4));
		try {
			NumberUtil.convert(5);
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}

		LocalDate d = new LocalDate(2014, 3, 5);
		assertEquals("03/05/2014", JodaTimeUtils.printMMDDYYYY(d));
		assertEquals("03-05-2014", JodaTimeUtils.printMMDDYYYYAlt(d));
		// A null date prints as an empty string.
		assertEquals("", JodaTimeUtils.printMMDDYYYY(null));
		// DATE_YEAR_FIRST prints yyyy/MM/dd.
		assertEquals("2014/03/05", JodaTimeUtils.printDate(d, TimeStampFormat.DATE_YEAR_FIRST));
		// Date-times print in 24-hour form with seconds.
		assertEquals("03/05/2014 14:05:00", JodaTimeUtils.printDateTime(new LocalDateTime(2014, 3, 5, 14, 5)));
		// The parsed result equals the LocalDate itself, so the time of day is dropped.
		assertEquals(d, JodaTimeUtils.parseDateTime("03/05/2014 02:05 PM", TimeStampFormat.DATETIME));
		// newest and oldest take any number of dates, and a null among them is skipped.
		assertEquals(d.plusDays(1), JodaTimeUtils.newest(d, null, d.plusDays(1)));
		assertEquals(d.minusDays(1), JodaTimeUtils.oldest(d, d.minusDays(1)));
		assertEquals(1, JodaTimeUtils.beginningOfThisMonth().getDayOfMonth());
		// endOfMonth is the last day of the month, so one more day is the first day of the next
		// month.
		assertEquals(JodaTimeUtils.beginningOfNextMonth(), JodaTimeUtils.endOfMonth().plusDays(1));
		assertEquals(1, JodaTimeUtils.beginningOfYear().getDayOfYear());
		// Today counts as now or future; yesterday does not.
		assertTrue(JodaTimeUtils.isNowOrFuture(JodaTimeUtils.today()));
		assertFalse(JodaTimeUtils.isNowOrFuture(JodaTimeUtils.yesterday()));
	}
}
