/*
 * Formats dates for display, labelling them relative to today.
 */
package com.cyvovex.android.wellbeing;

import org.joda.time.LocalDate;

public class Utils
{
    /**
     * Today gives "Today", the day before gives "Yesterday", and any other date gives its weekday
     * name. Each is followed by ", " and the abbreviated month, a literal period and the day, as
     * in "Yesterday, Mar. 5".
     */
    public static String getDateString(LocalDate date)
    {
        String ret = "";

        LocalDate today = new LocalDate();
        if (date.equals(today))
            ret += "Today";
        else if (date.isEqual(today.minusDays(1)))
            ret += "Yesterday";
        else
            ret += date.dayOfWeek().getAsText();

        ret += ", " + date.toString("MMM. d");

        return ret;
    }

    private static String getDayOfMonthSuffix(final int n)
    {
        // 11, 12 and 13 take "th" despite their last digit; 21 gives "st" and 22 gives "nd"
        // through the switch.
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }
}
