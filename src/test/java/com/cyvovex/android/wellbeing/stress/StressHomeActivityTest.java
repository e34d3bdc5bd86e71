/*
 * Robolectric tests drive the stress home screen, its stressor entry screen and the stressor
 * picker against the backend of a TestSession rule, then compare the day's list, the chart bar and
 * the server's stored detail. Each test clears StressData's selected day first. openAdd taps the
 * list's add footer and open builds the AddStressor Home started; search finds the StressorSearch
 * it launched, and save runs that picker for real, hands its result back, fills level and text,
 * saves and returns Home.
 */
package com.cyvovex.android.wellbeing.stress;

import static com.cyvovex.android.wellbeing.TestSession.await;
import static com.cyvovex.android.wellbeing.TestSession.back;
import static com.cyvovex.android.wellbeing.TestSession.call;
import static com.cyvovex.android.wellbeing.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.TestSession;

import org.codehaus.jackson.JsonNode;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StressHomeActivityTest {
    /**
     * Read once from the default zone's clock when the class loads; every date checked here is
     * this day.
     */
    static final LocalDate TODAY = new LocalDate();

    @Rule
    public final TestSession backend = new TestSession("sue", "wellbeing3");   // started 3 days ago, nothing tracked

    /**
     * Set at the start of each test before any helper uses it.
     */
    ActivityController<StressHomeActivity> home;

    @Before
    public void startAfresh() {
        // Clears the static selected day so the new Home starts on its own default, which the
        // tests take to be today.
        StressData.setCurDate(null);
    }

    @Test
    public void dayLevelIsTheMeanOfItsStressorsAndGoesWithTheLast() throws Exception {
        home = Robolectric.buildActivity(StressHomeActivity.class).setup();
        // Waits for the stressor list, the chart bars and the date label, all of which load
        // asynchronously.
        await(() -> StressData.getStressors() != null && StressData.getBarAdapter().getCount() > 0
                && ((TextView) home.get().findViewById(R.id.textStressDate)).getText().length() > 0);
        ListView list = (ListView) home.get().findViewById(R.id.listStressToday);

        AddStressor add = openAdd(list);
        Intent search = search();                                     // opened by itself
        // Cancelling the picker leaves the entry with no stressor chosen.
        shadowOf(add).receiveResult(search, Activity.RESULT_CANCELED, null);
        shadowOf(add).clickMenuItem(R.id.action_save_stressor);      // no stressor chosen: refused
        // settle lets pending work finish before checking that the refused save kept the screen
        // open and sent nothing to the server.
        settle();
        assertFalse(add.isFinishing());
        assertEquals(0, detail().get("trackingEvents").size());
        // The description is 260 x characters, made by replacing the nulls of a fresh char array;
        // the server keeps only the first 250.
        save(add, search, 0, 399, new String(new char[260]).replace('\0', 'x'));   // Work, level 2
        save(openAdd(list), search(), 1, 199, "bills");               // Family, level 4

        assertEquals(2, list.getAdapter().getCount() - 1);            // and the "add" footer
        // The day's bar is the mean of the two levels: (2 + 4) / 2 = 3, drawn yellow.
        assertEquals(3f, bar().getValue(), 0.001);
        assertEquals(BarColor.YELLOW, bar().getBackgroundColor());
        JsonNode day = detail().get("trackingEvents").get(0);
        assertEquals(3.0, day.get("dailyStressLevel").getDoubleValue(), 0.001);
        assertEquals(250, day.get("trackingItems").get(0).get("description").getTextValue().length());
        assertEquals("Family", day.get("trackingItems").get(1).get("stressorName").getTextValue());
        save(openAdd(list), search(), 2, 299, "");                    // Money, level 3: three a day
        assertEquals(3, list.getAdapter().getCount());                // no "add" footer left
        // Adding a level of 3 keeps the mean at (2 + 4 + 3) / 3 = 3.
        assertEquals(3f, bar().getValue(), 0.001);

        // Deletes the top row three times; once a slot frees up the add footer returns, so after
        // each delete the adapter holds the remaining stressors plus the footer, left + 1: 3, 2,
        // then 1.
        for (int left = 2; left >= 0; left--) {
            // Clicking row 0 opens the entry screen for the first stressor in view mode.
            list.performItemClick(list.getChildAt(0), 0, 0);
            AddStressor edit = open();
            shadowOf(edit).clickMenuItem(R.id.action_save_stressor);  // view mode -> edit mode
            edit.findViewById(R.id.buttonStressorDelete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            back(edit, home);
            assertEquals(left + 1, list.getAdapter().getCount());
        }
        // With no stressors left the day's level is null, the bar is zero with no colour, and the
        // server holds no event.
        assertNull(StressData.findTrackingEvent(TODAY).getDailyStressLevel());
        assertEquals(0f, bar().getValue(), 0);
        assertEquals(BarColor.NONE, bar().getBackgroundColor());
        assertEquals(0, detail().get("trackingEvents").size());
    }

    @Test
    public void aStressorReopenedAndSavedUnchangedKeepsItsLevel() throws Exception {
        // (4.1 - 1) * 100 is 309.99...: a truncated slider position reads back as 4.09
        call("POST", "wellbeing/stress/track", "{\"date\":\"" + TODAY + "\",\"trackingItems\":[{\"stressLevel\":4.1,\"stressorName\":\"Work\"}]}");
        home = Robolectric.buildActivity(StressHomeActivity.class).setup();
        ListView list = (ListView) home.get().findViewById(R.id.listStressToday);
        await(() -> list.getAdapter().getCount() == 2);                // the item and the "add" footer
        list.performItemClick(list.getChildAt(0), 0, 0);
        AddStressor edit = open();
        shadowOf(edit).clickMenuItem(R.id.action_save_stressor);      // view mode -> edit mode
        shadowOf(edit).clickMenuItem(R.id.action_save_stressor);      // saved unchanged
        back(edit, home);
        // The 0.001 tolerance tells the stored 4.1 apart from the 4.09 a truncated slider position
        // would give.
        assertEquals(4.1, detail().get("trackingEvents").get(0).get("trackingItems").get(0).get("stressLevel").getDoubleValue(), 0.001);
    }

    JsonNode detail() throws Exception {
        // Fetches the stored stress detail; the tests read its trackingEvents array.
        return call("GET", "wellbeing/stress/detail", null);
    }

    AddStressor openAdd(ListView list) {
        // The list's adapter wraps the footer, so its last view is the add footer, whose first
        // child takes the click.
        HeaderViewListAdapter footer = (HeaderViewListAdapter) list.getAdapter();
        ((ViewGroup) footer.getView(footer.getCount() - 1, null, list)).getChildAt(0).performClick();
        return open();
    }

    AddStressor open() {
        // Home is paused as when covered, then the AddStressor it started is built from that
        // intent and run through setup.
        home.pause();
        return Robolectric.buildActivity(AddStressor.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    /** The StressorSearch that a new entry opens by itself after a moment. */
    Intent search() {
        // settle lets the new entry launch its picker; the for-result starts recorded on Home's
        // shadow are then drained until one targets StressorSearch.
        settle();
        Intent next;
        do {
            next = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        } while (!next.getComponent().getClassName().equals(StressorSearch.class.getName()));
        return next;
    }

    /** Chooses a stressor in StressorSearch, sets the level and description, saves, and comes back home. */
    void save(AddStressor add, Intent search, int stressor, int level, String description) throws Exception {
        // Runs a real StressorSearch on the given intent and clicks the chosen row, so its result
        // code and intent are what the entry receives.
        Activity pick = Robolectric.buildActivity(StressorSearch.class, search).setup().get();
        ListView stressors = (ListView) pick.findViewById(R.id.listViewStressor);
        stressors.performItemClick(stressors.getChildAt(stressor), stressor, 0);
        // Delivers the picker's result to the entry as a response to the same intent.
        shadowOf(add).receiveResult(search, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ((SeekBar) add.findViewById(R.id.seekStress)).setProgress(level);
        ((TextView) add.findViewById(R.id.ltv_text)).setText(description);
        shadowOf(add).clickMenuItem(R.id.action_save_stressor);
        back(add, home);
    }


    BarData bar() {
        // Looks up today's bar by the adapter's index for the date.
        return StressData.getBarAdapter().getItem(StressData.getBarAdapter().getIndex(TODAY));
    }
}
