/*
 * Tests ProviderUtils facility filtering and sorting, and the ProviderInfoUtils link and role
 * lookups. The facility helper wraps a from/to date range in a SubmitterFacility with an hpfin, a
 * name and an active flag. names renders each result as "hpfin:name", separated by spaces, so
 * whole results can be compared as one string.
 */
package com.cyvovex.service.iface.provider;

import static org.junit.Assert.*;

import org.joda.time.LocalDate;
import org.junit.Test;

public class ProviderUtilsTest {

    private static SubmitterFacility facility(int hpfin, String name, boolean active, LocalDate from, LocalDate to) {
        SubmitterFacility f = new SubmitterFacility(new ReceiverDateRange(null, null, from, to));
        f.setHpfin(hpfin);
        f.setName(name);
        f.setActive(active);
        return f;
    }

    private static String names(AuthorizedFacility[] facilities) {
        StringBuilder sb = new StringBuilder();
        for (AuthorizedFacility f : facilities) {
            sb.append(f.getHpfin()).append(':').append(f.getName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void facilitiesAreFilteredAndSortedByName() {
        LocalDate jan = new LocalDate(2014, 1, 1), jun = new LocalDate(2014, 6, 30);
        // The set includes a starred name, an inactive entry, an empty name and three kinds of
        // date range.
        SubmitterFacility[] all = {
            facility(3, "zeta clinic", true, jan, jun),
            facility(1, "*Old Clinic", true, null, null),
            facility(2, "Alpha", true, null, jun),
            facility(4, "Beta", false, null, null),
            facility(5, "", true, null, null) };

        // The active filter keeps only 2 and 3: Beta is inactive, and the starred and empty-named
        // entries are dropped even though they are active.
        assertEquals("2:Alpha 3:zeta clinic", names(ProviderUtils.filterActiveAuthorizedFacilitiesForList(all)));
        // The full list keeps all five; the empty name sorts first and the starred name goes last,
        // although '*' precedes letters in ASCII.
        assertEquals("5: 2:Alpha 4:Beta 3:zeta clinic 1:*Old Clinic", names(ProviderUtils.getAllAuthorizedFacilitiesForList(all)));
        // view window: both ends inclusive, null ends open
        assertEquals("2:Alpha 3:zeta clinic", names(ProviderUtils.filterViewableAuthorizedFacilitiesForList(all, jun)));
        // The day before January 1, only Alpha qualifies, because its start is open.
        assertEquals("2:Alpha", names(ProviderUtils.filterViewableAuthorizedFacilitiesForList(all, jan.minusDays(1))));
        assertEquals("", names(ProviderUtils.filterViewableAuthorizedFacilitiesForList(all, jun.plusDays(1))));
        // A null array gives an empty result.
        assertEquals(0, ProviderUtils.filterActiveAuthorizedFacilitiesForList(null).length);
        assertEquals(2, ProviderUtils.filterActiveAuthorizedFacilities(all).length);

        assertTrue(ProviderUtils.isDateInclusiveInRangeAsOf(jan, jun, jun));
        assertFalse(ProviderUtils.isDateInclusiveInRangeAsOf(jan, jun, jun.plusDays(1)));
        assertFalse(ProviderUtils.isDateInclusiveInRangeAsOf(null, jun, jan));
        // With a start of yesterday and a null end, the range holds for today.
        assertTrue(ProviderUtils.isDateInclusiveInRange(new LocalDate().minusDays(1), null));
        try {
            // A null as-of date is rejected with IllegalArgumentException.
            ProviderUtils.filterViewableAuthorizedFacilitiesForList(all, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void applicationLinksMatchByUrl() {
        PermittedApplication a = new PermittedApplication(), b = new PermittedApplication();
        a.setUrl("/a");
        b.setUrl("/b");
        PermittedApplication[] links = { a, b };
        // Links match on exact URL and the stored instance is returned; an unknown or empty URL
        // gives null.
        assertSame(b, ProviderInfoUtils.getApplicationLink(links, "/b"));
        assertNull(ProviderInfoUtils.getApplicationLink(links, "/c"));
        assertNull(ProviderInfoUtils.getApplicationLink(links, ""));
        assertTrue(ProviderInfoUtils.isInRole(new String[] { "admin", "user" }, "user"));
        // A null role array gives false.
        assertFalse(ProviderInfoUtils.isInRole(null, "user"));
    }
}
