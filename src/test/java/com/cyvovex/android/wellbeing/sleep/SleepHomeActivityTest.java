/*
 * Robolectric tests drive the sleep home screen and its add/edit screen as a user would, against
 * the backend held by a TestSession rule, then check the bar chart, the day's labels and what the
 * server stored. Each test first clears SleepData's selected day, and openHome must run before any
 * helper that reads the home controller. openAddEdit builds the next screen from the intent Home
 * started, enterNight fills and saves it and returns Home, and tapDay selects a chart day and
 * waits until SleepData reports it.
 */
package com.cyvovex.android.wellbeing.sleep;

import static com.cyvovex.android.wellbeing.TestSession.await;
import static com.cyvovex.android.wellbeing.TestSession.back;
import static com.cyvovex.android.wellbeing.TestSession.call;
import static com.cyvovex.android.wellbeing.TestSession.dialogAfter;
import static com.cyvovex.android.wellbeing.TestSession.settings;
import static com.cyvovex.android.wellbeing.TestSession.tapBar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.TestSession;

import java.util.List;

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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SleepHomeActivityTest {
    /**
     * Read once from the default zone's clock when the class loads; every date the tests post, tap
     * or check is relative to these two.
     */
    static final LocalDate TODAY = new LocalDate(), YESTERDAY = TODAY.minusDays(1);

    @Rule
    public final TestSession backend = new TestSession("sue", "wellbeing3");   // started 3 days ago, nothing tracked

    /**
     * Set by openHome; every helper below reads it, so a test must open Home before calling them.
     */
    ActivityController<SleepHomeActivity> home;

    @Before
    public void startAfresh() {
        // SleepData keeps the selected day in static state; clearing it lets a freshly built Home
        // choose its own day, which the first add in the tests records as TODAY.
        SleepData.setCurDate(null);
    }

    @Test
    public void nightsAddedEditedAndDeletedMatchTheServer() throws Exception {
        openHome();
        enterNight(openAddEdit(R.id.buttonSleepAdd), 7, 30, 250);     // last night, GOOD
        // Selecting yesterday first makes the next add record that night instead of today's.
        tapDay(YESTERDAY);
        enterNight(openAddEdit(R.id.buttonSleepAdd), 5, 0, 50);       // the night before, POOR
        // Against the 8-hour default goal, 7.5 hours is expected yellow and 5 hours red.
        assertBar(TODAY, 7.5f, BarColor.YELLOW);
        assertBar(YESTERDAY, 5f, BarColor.RED);
        // The labels follow the selected day, which is still yesterday after the second save.
        assertEquals("5HRS0MIN", text(R.id.textSleepTodayHours));
        assertEquals("of POOR sleep", text(R.id.textSleepRating));

        tapDay(TODAY);
        assertEquals("of GOOD sleep", text(R.id.textSleepRating));
        AddEditSleep edit = openAddEdit(R.id.buttonSleepEdit);
        shadowOf(edit).clickMenuItem(R.id.action_save_sleep);         // view mode -> edit mode
        enterNight(edit, 8, 0, 450);
        tapDay(YESTERDAY);
        AddEditSleep delete = openAddEdit(R.id.buttonSleepEdit);
        shadowOf(delete).clickMenuItem(R.id.action_save_sleep);
        delete.findViewById(R.id.buttonSleepDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        back(delete, home);
        assertBar(TODAY, 8f, BarColor.GREEN);
        // The deleted night's bar drops to zero; its colour is checked only after the refresh
        // below.
        assertEquals(0f, bar(YESTERDAY).getValue(), 0);
        assertEquals("0HRS0MIN", text(R.id.textSleepTodayHours));

        // The server keeps just today's edited night: 8 hours 0 minutes, with the slider's 450
        // stored as quality 5.5.
        JsonNode events = call("GET", "wellbeing/sleep/detail", null).get("trackingEvents");
        assertEquals(1, events.size());
        assertEquals(TODAY.toString(), events.get(0).get("date").getTextValue());
        assertEquals(8, events.get(0).get("totalHours").getIntValue());
        assertEquals(0, events.get(0).get("totalMinutes").getIntValue());
        assertEquals(5.5, events.get(0).get("trackingItems").get(0).get("quality").getDoubleValue(), 0.001);

        home.get().onRefreshClick(null);                              // "tap to refresh"
        // await polls until the reloaded chart shows yesterday with no colour, which shows the
        // refresh reached the server's data.
        await(() -> bar(YESTERDAY).getBackgroundColor() == BarColor.NONE);
        assertBar(TODAY, 8f, BarColor.GREEN);
    }

    @Test
    public void eachBarTakesTheGoalInForceThatDay() throws Exception {
        // A goal of 7 hours 15 minutes from today on, so TODAY's goal reads 7 + 15/60 = 7.25.
        call("POST", "wellbeing/sleep/goals/track", "{\"date\":\"" + TODAY + "\",\"hours\":7,\"minutes\":15}");
        openHome();
        // Yesterday keeps the 8-hour default, and a day three days ahead still takes the latest
        // goal, 7.25.
        assertEquals(8f, bar(YESTERDAY).getGoal(), 0.001);
        assertEquals(7.25f, bar(TODAY).getGoal(), 0.001);
        assertEquals(7.25f, bar(TODAY.plusDays(3)).getGoal(), 0.001);
    }

    @Test
    public void aNewNightWhoseSaveFailsAndIsCancelledLeavesNothingCached() throws Exception {
        openHome();
        AddEditSleep add = openAddEdit(R.id.buttonSleepAdd);
        // Stopping the backend after the add screen is open makes its save fail.
        backend.stop();
        ((TimePicker) add.findViewById(R.id.timePickerSleepHours)).setHour(7);
        shadowOf(add).clickMenuItem(R.id.action_save_sleep);
        // dialogAfter(null) returns the text of the dialog the failed save shows.
        assertEquals("Sorry! There was an error saving your changes. Would you like to try again?", dialogAfter(null));
        // Declining the retry closes the add screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(add::isFinishing);
        assertNull(SleepData.getCurTracking());
        // the day was never tracked, so its event is the current one, not cached
        assertNull(SleepData.getEvent(TODAY));
        // The current event may hold either a null or an empty item list; both count as nothing
        // cached.
        List<?> items = SleepData.getCurTrackingEvent().getTrackingItems();
        assertTrue(items == null || items.isEmpty());
    }

    @Test
    public void withSleepHiddenTheScreenGoesUpOnce() throws Exception {
        settings().setSleepShow(false);
        // With sleep hidden, Home is still built and run through setup but queues a delayed
        // up-navigation instead of staying.
        Robolectric.buildActivity(SleepHomeActivity.class).setup();
        // Robolectric records no start for navigateUpTo: count the screen's own queued work, the
        // delayed up-navigation
        int posted = 0;
        // Walks the main looper's pending message chain through its private mMessages and next
        // fields, counting callbacks whose classes are declared inside SleepHomeActivity; a count
        // of exactly one means the screen queued its up-navigation once.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next"))
            if (m.getCallback() != null && m.getCallback().getClass().getEnclosingClass() == SleepHomeActivity.class)
                posted++;
        assertEquals(1, posted);
    }

    void openHome() throws Exception {
        // Home is ready when its chart has bars and the date label has text, both filled once data
        // loads.
        home = Robolectric.buildActivity(SleepHomeActivity.class).setup();
        await(() -> SleepData.getBarAdapter().getCount() > 0 && text(R.id.textSleepDate).length() > 0);
    }

    AddEditSleep openAddEdit(int button) {
        // Home is paused as when a new screen covers it, then the activity it asked to start is
        // built from that intent and run through setup.
        home.get().findViewById(button).performClick();
        home.pause();
        return Robolectric.buildActivity(AddEditSleep.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    /** Sets the hours with the time picker and the quality with the slider, saves, and comes back home. */
    void enterNight(AddEditSleep screen, int hours, int minutes, int quality) throws Exception {
        TimePicker picker = (TimePicker) screen.findViewById(R.id.timePickerSleepHours);
        picker.setHour(hours);
        picker.setMinute(minutes);
        ((SeekBar) screen.findViewById(R.id.seekSleep)).setProgress(quality);
        // Saving and then back() returns to Home with the new night in the chart.
        shadowOf(screen).clickMenuItem(R.id.action_save_sleep);
        back(screen, home);
    }


    void tapDay(LocalDate day) throws Exception {
        // Taps the bar at the day's chart index, then waits until SleepData's selected day matches
        // it.
        tapBar(home.get(), SleepData.getBarAdapter().getIndex(day));
        await(() -> day.equals(SleepData.getCurDate()));
    }

    BarData bar(LocalDate day) {
        return SleepData.getBarAdapter().getItem(SleepData.getBarAdapter().getIndex(day));
    }

    void assertBar(LocalDate day, float hours, BarColor color) {
        // The date string is the failure message; values must match within 0.001.
        assertEquals(day.toString(), hours, bar(day).getValue(), 0.001);
        assertEquals(day.toString(), color, bar(day).getBackgroundColor());
    }

    String text(int id) {
        return TestSession.text(home.get(), id);
    }
}
