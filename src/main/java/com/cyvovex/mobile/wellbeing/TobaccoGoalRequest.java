package com.cyvovex.mobile.wellbeing;

import org.joda.time.LocalDate;

/**
 * A new daily tobacco goal for the type "CIGARETTES" or "CHEWS", in force from date on.
 */
public class TobaccoGoalRequest {
    private LocalDate date;
    private String tobaccoType;
    private Integer goal;

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public String getTobaccoType() {
        return tobaccoType;
    }

    public void setTobaccoType(String tobaccoType) {
        this.tobaccoType = tobaccoType;
    }

    public Integer getGoal() {
        return goal;
    }

    public void setGoal(Integer goal) {
        this.goal = goal;
    }
}
