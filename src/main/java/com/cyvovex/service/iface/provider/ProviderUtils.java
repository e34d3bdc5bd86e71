package com.cyvovex.service.iface.provider;

import com.cyvovex.util.Array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Facility filtering and inclusive date-range checks. Every day boundary is midnight in the JVM
 * default time zone.
 */
public class ProviderUtils {

    /**
     * Constant date for upper bounds of an open-ended range as a DateTime
     */
    private static final DateTime MAX_DATETIME_FOR_INTERVAL = new DateTime(9999, 12, 31, 0, 0, 0, 0);

    /**
     * Constant date for lower bounds of a range into a DateTime
     */
    private static final DateTime MIN_DATETIME_FOR_INTERVAL = new DateTime(1900, 01, 01, 0, 0, 0, 0);

    /**
     * Derives the AuthorizedFacility information based on a facilities array that contains all facilities that a user
     * is associated, including historical and inactive facilities.  Filters out inactive facilities and sorts the
     * returned list.
     * 
     * @param allEntityReceivers Including inactive and historical information
     * @return Array of active facilities associated with the user
     */
    public static AuthorizedFacility[] filterActiveAuthorizedFacilitiesForList(SubmitterFacility[] allEntityReceivers) {
        // Null input gives an empty array, never null.
        if (allEntityReceivers == null) {
            return new AuthorizedFacility[0];
        }

        // Active means flagged active, with a non-empty name that does not start with '*'. Date
        // ranges are not consulted here.
        SubmitterFacility[] active = selectCurrentlyActive(allEntityReceivers);
        // The final order is AuthorizedFacility's natural ordering, applied after the name sort in
        // selectCurrentlyActive.
        return convertToAuthorizedFacility(active);
    }

    /**
     * Derives the AuthorizedFacility information based on a facilities array that contains all facilities that a user
     * is associated, including historical and inactive facilities.  Nothing is filtered out; the returned list is
     * sorted.
     *
     * @param allEntityReceivers Including inactive and historical information
     * @return Array of all facilities associated with the user
     */
    public static AuthorizedFacility[] getAllAuthorizedFacilitiesForList(SubmitterFacility[] allEntityReceivers) {
        if (allEntityReceivers == null) {
            return new AuthorizedFacility[0];
        }
        // Nothing is filtered, so inactive and '*'-named facilities appear too.
        return convertToAuthorizedFacility(allEntityReceivers);
    }

    /**
     * Filters out the inactive facilities from the data provided.  This is not a list, but a defined
     * array of those active facilities.
     * 
     * @param allFacilities to be converted
     * @return AuthorizedFacility array that is a strict array of those that were in use instead of the historical
     *         example.
     */
    public static SubmitterFacility[] filterActiveAuthorizedFacilities(SubmitterFacility[] allFacilities) {
        if (allFacilities == null) {
            return new SubmitterFacility[0];
        }
        // The result is sorted by SubmitterFacility.compareTo.
        return selectCurrentlyActive(allFacilities);
    }

    /**
     * Derives the AuthorizedFacility information based on a facilities array that contains all facilities that a user
     * is associated, including historical and inactive facilities.  Filters out those that were not viewable based on
     * the given date and sorts the returned list.
     *
     * @param allFacilities Including inactive and historical information
     * @param viewableAsOfDate the date as of which we determine whether a facility is currently viewable
     * @return Array of active facilities associated with the user
     */
    public static AuthorizedFacility[] filterViewableAuthorizedFacilitiesForList(SubmitterFacility[] allFacilities, LocalDate viewableAsOfDate) {
        // Checked before the array, so a null date throws IllegalArgumentException even when there
        // is nothing to filter.
        Validate.notNull(viewableAsOfDate);

        if (allFacilities == null) {
            return new AuthorizedFacility[0];
        }

        // Each active facility must carry a non-null date range for the viewability test.
        SubmitterFacility[] viewable = selectCurrentlyActiveAndViewable(allFacilities, viewableAsOfDate);
        return convertToAuthorizedFacility(viewable);
    }

    /**
     * Filters out the inactive and non viewable facilities from the data as of a date.  This is not a list, but a defined
     * array of those available facilities.
     *
     * @param allFacilities to be converted
     * @param viewableAsOfDate filter the facilities by this date
     * @return AuthorizedFacility array that is a strict array of those that were in use instead of the historical
     *         example.
     */
    public static SubmitterFacility[] filterViewableAuthorizedFacilities(SubmitterFacility[] allFacilities, LocalDate viewableAsOfDate) {
        Validate.notNull(viewableAsOfDate);
        if (allFacilities == null) {
            return new SubmitterFacility[0];
        }
        return selectCurrentlyActiveAndViewable(allFacilities, viewableAsOfDate);
    }

    /**
     * Converts the source information of a SubmitterFacility to the more lightweight AuthorizedFacility.  Please note
     * that there is no filtering on the actual list of information given.
     * 
     * The result is sorted so that it can be viewed alphabetically.
     * 
     * @param allFacilities Those facilities that have been provided that need to be converted.
     * @return AuthorizedFacility[] array of facilities authorized for the given user
     */
    public static AuthorizedFacility[] convertToAuthorizedFacility(SubmitterFacility[] allFacilities) {
        // Each element must be non-null. The HPFIN becomes its decimal string, e.g. 1234 becomes
        // "1234".
        List<AuthorizedFacility> authorized = new ArrayList<AuthorizedFacility>();
        if (allFacilities != null) {
            for (SubmitterFacility activeFacility : allFacilities) {
                authorized.add(new AuthorizedFacility(
                    String.valueOf(activeFacility.getHpfin()),
                     activeFacility.getName()
                ));
            }
            // Sorts only when there was input. Null input returns an empty array.
            Collections.sort(authorized);
        }
        return Array.toArray(authorized, AuthorizedFacility.class);
    }

    private static SubmitterFacility[] selectCurrentlyActive(SubmitterFacility[] allFacilities) {
        if (allFacilities == null) {
            return new SubmitterFacility[0];
        }

        @SuppressWarnings("unchecked")
        Collection<SubmitterFacility> filtered = CollectionUtils.select(Arrays.asList(allFacilities), new Predicate() {
            public boolean evaluate(Object o) {
                return isFacilityActive((SubmitterFacility) o);
            }
        });

        // convert list back to an array
        List<SubmitterFacility> authorized = new ArrayList<SubmitterFacility>(filtered);
        // Sorted by trimmed upper-case name, with '*' names last.
        Collections.sort(authorized);
        return Array.toArray(authorized, SubmitterFacility.class);
    }

    static SubmitterFacility[] selectCurrentlyActiveAndViewable(SubmitterFacility[] allFacilities, LocalDate viewableAsOfDate) {
        Validate.notNull(viewableAsOfDate);
        if (allFacilities == null) {
            return new SubmitterFacility[0];
        }

        @SuppressWarnings("unchecked")
        Collection<SubmitterFacility> filtered = CollectionUtils.select(Arrays.asList(allFacilities), new Predicate() {
            public boolean evaluate(Object o) {
                // The active check runs first, so a null facility is rejected before the
                // viewability test dereferences it.
                return isFacilityActive((SubmitterFacility) o) && isFacilityViewableAsOf(viewableAsOfDate, (SubmitterFacility) o);
            }
        });

        // convert list back to an array
        List<SubmitterFacility> authorized = new ArrayList<SubmitterFacility>(filtered);
        Collections.sort(authorized);
        return Array.toArray(authorized, SubmitterFacility.class);
    }

    /**
     * Test to validate if the current date is included in a range
     * that represents the start date and an inclusive end date.
     * @param activeDate First day on which it takes effect
     * @param inactiveDate Last day on which it takes effect, or null if open-ended
     * @return True if now is on the start date or after it and it is on the end date or before it.
     */
    public static boolean isDateInclusiveInRange(LocalDate activeDate, LocalDate inactiveDate) {
        // No start date means never in range, whatever the end date.
        if (activeDate == null) {
            return false;
        }
        // "Now" is the current instant, so the last day counts until its final millisecond.
        return toInterval(activeDate, inactiveDate).containsNow();
    }

    /**
     * Test to validate if a date is included in a range
     * that represents the start date and an inclusive end date or null.
     *
     * @param activeDate First day on which it takes effect
     * @param inactiveDate Last day on which it takes effect, or null if open-ended
     * @param asOfDate Date to test
     * @return True date is on the start date or after it and it is on the end date or before it.
     */
    public static boolean isDateInclusiveInRangeAsOf(LocalDate activeDate, LocalDate inactiveDate, LocalDate asOfDate) {
        // Throws IllegalArgumentException for a null as-of date, even when activeDate is null.
        Validate.notNull(asOfDate);

        if (activeDate != null) {
            // The as-of date is tested at its own midnight, so any day from the start through the
            // inclusive end date matches.
            return toInterval(activeDate, inactiveDate).contains(new DateTime(asOfDate.getYear(),
                    asOfDate.getMonthOfYear(), asOfDate.getDayOfMonth(), 0, 0, 0, 0));
        } else {
            return false;
        }
    }

    private static Interval toInterval(LocalDate startDate, LocalDate endDate) {
        Interval interval;
        if (endDate != null) {
            // Example: end date D becomes an exclusive bound at midnight of D+1, so all of D is
            // included. If the end date is the day before the start, the interval is empty. If it
            // is earlier still, Joda's Interval throws.
            LocalDate realEndDate = endDate.plusDays(1);
            // Interval end is exclusive, so it runs to the start of the day after the end date
            interval = new Interval(new DateTime(startDate.getYear(),startDate.getMonthOfYear(), startDate
                    .getDayOfMonth(), 0,0,0,0), new DateTime(realEndDate.getYear(), realEndDate.getMonthOfYear(),
                    realEndDate.getDayOfMonth(), 0, 0, 0, 0));
        } else {
            // Open-ended ranges stop just before MAX_DATETIME_FOR_INTERVAL, so that day itself is
            // excluded here. A start date after it throws.
            interval = new Interval(new DateTime(startDate.getYear(),startDate.getMonthOfYear(), startDate
                    .getDayOfMonth(), 0,0,0,0), MAX_DATETIME_FOR_INTERVAL);
        }
        return interval;
    }

    /**
     * Test whether the facility should be viewable by the user as of the date
     *
     * @return true if submitterFacility is viewable
     */
    static boolean isFacilityViewableAsOf(LocalDate viewableAsOfDate, SubmitterFacility submitterFacility) {
        // A missing view-from date means viewable from MIN_DATETIME_FOR_INTERVAL's day. dateRange
        // itself must be non-null.
        LocalDate viewFromDate = (submitterFacility.getDateRange().getViewFromDate() == null)
                ? MIN_DATETIME_FOR_INTERVAL.toLocalDate()
                : submitterFacility.getDateRange().getViewFromDate();

        // A missing view-to date becomes MAX_DATETIME_FOR_INTERVAL's day. toInterval then extends
        // it by one day, so that day is included.
        LocalDate viewToDate = (submitterFacility.getDateRange().getViewToDate() == null)
                ? MAX_DATETIME_FOR_INTERVAL.toLocalDate()
                : submitterFacility.getDateRange().getViewToDate();

        return isDateInclusiveInRangeAsOf(viewFromDate, viewToDate, viewableAsOfDate);
    }

    /**
     * A null facility returns false instead of throwing.
     */
    static boolean isFacilityActive(SubmitterFacility submitterFacility) {
        // Facility is not valid if:
        // * facility name is empty
        return (submitterFacility != null && StringUtils.isNotEmpty(submitterFacility.getName())
                // * facility name starts with '*' OR the facility is not active
                && (!submitterFacility.getName().startsWith("*") && submitterFacility.isActive()));
    }

}
