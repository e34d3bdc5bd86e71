/*
 * Single-field holder carrying a quit date as a Joda LocalDate, which has no time of day.
 */
package com.cyvovex.mobile.wellbeing;

import org.joda.time.LocalDate;

public class TobaccoQuitDateRequest {
    private LocalDate quitDate;

    public LocalDate getQuitDate() {
        return quitDate;
    }

    public void setQuitDate(LocalDate quitDate) {
        this.quitDate = quitDate;
    }
}
