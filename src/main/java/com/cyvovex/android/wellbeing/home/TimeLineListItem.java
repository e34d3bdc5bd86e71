package com.cyvovex.android.wellbeing.home;

import com.cyvovex.mobile.wellbeing.Promotion;

/**
 * A row of the timeline list: a day (DayData), or a promotion ribbon when it holds a promotion.
 */
public class TimeLineListItem {

    /** The promotion shown by this row; null for a day row */
    private Promotion promotion;

    public TimeLineListItem() {
    }

    public TimeLineListItem(Promotion promotion) {
        this.promotion = promotion;
    }

    public boolean isPromotion() {
        return promotion != null;
    }

    public Promotion getPromotion() {
        return promotion;
    }
}
