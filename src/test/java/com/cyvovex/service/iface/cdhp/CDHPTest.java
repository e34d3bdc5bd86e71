/*
 * Builds CDHP plans and participant info through their builders and checks the results. A plan
 * with effective, cancel and grace dates is tested against CDHPUtils' active and grace-period
 * rules at each boundary, and an open-ended copy is tested too. The plans are then marshalled to
 * XML and unmarshalled to confirm the dates survive JAXB. The second test checks that the info
 * builder carries name, birth date, age and account summaries, and leaves summaries null when no
 * accounts are added.
 */
package com.cyvovex.service.iface.cdhp;

import static org.junit.Assert.*;

import org.joda.time.LocalDate;
import org.junit.Test;

import com.cyvovex.service.iface.xprofile.ProfileUtils;

public class CDHPTest {

    /**
     * Effective, cancel and grace dates of the test plan; each boundary is checked on the day
     * itself and on the day before.
     */
    private static final LocalDate JAN1 = new LocalDate(2014, 1, 1);
    private static final LocalDate JUL1 = new LocalDate(2014, 7, 1);
    private static final LocalDate SEP1 = new LocalDate(2014, 9, 1);

    @Test
    public void plansAreBuiltAndDatedByCDHPUtils() {
        CDHPPlanBuilder b = new CDHPPlanBuilder().withAccountType(CDHPTypes.FSA).withPlanType("Health")
                .withGroupNumber("G1").withEffectiveDate(JAN1).withCancelDate(JUL1).withGracePeriodDate(SEP1);
        // The same builder is built twice; the first plan keeps its cancel date after
        // withCancelDate(null), as the later checks show, so build must produce separate plans.
        CDHPPlans plans = new CDHPPlansBuilder().addPlan(b.build()).addPlan(b.withCancelDate(null).build()).build();
        CDHPPlan cancelled = plans.getCdhpPlans()[0], open = plans.getCdhpPlans()[1];
        assertEquals(2, plans.getCdhpPlans().length);
        assertEquals("FSA", cancelled.getAccountType());
        assertEquals("G1", open.getGroupNumber());

        // effective date inclusive, cancel date exclusive; grace period from cancel to grace date
        assertFalse(CDHPUtils.isActive(cancelled, JAN1.minusDays(1)));
        assertTrue(CDHPUtils.isActive(cancelled, JAN1));
        // Active ends on the cancel date itself, and the grace period starts there and runs up to,
        // but not including, the grace date.
        assertFalse(CDHPUtils.isActive(cancelled, JUL1));
        assertFalse(CDHPUtils.isInGracePeriod(cancelled, JUL1.minusDays(1)));
        assertTrue(CDHPUtils.isInGracePeriod(cancelled, JUL1));
        assertFalse(CDHPUtils.isInGracePeriod(cancelled, SEP1));
        // no cancel date: active from the effective date on, never in grace
        assertTrue(CDHPUtils.isActive(open, SEP1.plusYears(5)));
        assertFalse(CDHPUtils.isInGracePeriod(open, SEP1));
        // JAXB writes the plan dates through the package's LocalDate adapter
        String xml = ProfileUtils.marshal("cdhpPlans", "1", plans);
        assertTrue(xml, xml.contains("2014-07-01"));
        assertEquals(JUL1, ProfileUtils.unmarshal(xml, CDHPPlans.class).getCdhpPlans()[0].getCancelDate());
    }

    @Test
    public void participantInfoCarriesDemographicsAndAccounts() {
        CDHPAccountSummaryBuilder acct = new CDHPAccountSummaryBuilder();
        acct.withAccountType(CDHPTypes.HSA);
        // The administrator constant comes back from the summary as its display name.
        acct.withAccountAdministrator(CDHPAccountAdmins.ADMIN_WELLS_FARGO);
        acct.withCurrentYear(true);
        CDHPParticipantInfo info = new CDHPInfoBuilder().withCdhpId("C7").withName("Doe", "Jane")
                .withBirthDate(new LocalDate(1980, 3, 7)).withAge(34)
                .withAccounts(new CDHPAccountSummariesBuilder().addAccount(acct.build())).build();

        assertEquals("C7", info.getCdhpId());
        assertEquals("Doe", info.getName().getLast());
        assertEquals("1980-03-07", info.getBirthDate().toString());
        assertEquals(Integer.valueOf(34), info.getAge());
        CDHPAccountSummary summary = info.getCdhpAccountSummaries().getCdhpAccounts()[0];
        assertEquals("HSA", summary.getAccountType());
        assertEquals("Wells Fargo", summary.getAccountAdministrator());
        assertTrue(summary.isCurrentYear());
        // A builder given no accounts leaves the summaries null rather than empty.
        assertNull(new CDHPInfoBuilder().build().getCdhpAccountSummaries());
    }
}
