/*
 * Robolectric tests run the steps screens, namely the home chart, the step entry, the exercise
 * search and the daily receipt, against the BackendServer behind a TestSession rule, seeding days
 * through the service and checking bars, labels and stored detail. Each test clears TenKData's
 * selected day and steps first. Helpers build each next screen from the intent the previous one
 * started, wait for asynchronous loads with await, and tap chart bars or swipe list rows through
 * synthetic touches. Some tests reach private fields by reflection to set states no screen reaches
 * or to make the server fail.
 */
package com.cyvovex.android.wellbeing.tenksteps;

import static com.cyvovex.android.wellbeing.TestSession.await;
import static com.cyvovex.android.wellbeing.TestSession.call;
import static com.cyvovex.android.wellbeing.TestSession.tapBar;
import static com.cyvovex.android.wellbeing.TestSession.text;
import static com.cyvovex.android.wellbeing.TestSession.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.TestSession;
import com.cyvovex.android.wellbeing.home.ContentData;
import com.cyvovex.android.wellbeing.settings.SettingsActivity;
import com.cyvovex.service.iface.wellbeing.Exercise;
import com.cyvovex.service.iface.wellbeing.TenKStepsExerciseEntry;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TenKStepsWalkingEntry;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;

import org.codehaus.jackson.JsonNode;
import org.joda.time.LocalDate;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The steps screens as a new user (sue, started 3 days ago, goal 10,000) uses them against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class StepsScreensTest {
    /**
     * Read once from the default zone's clock; every date posted, tapped or checked is relative to
     * these two.
     */
    static final LocalDate TODAY = new LocalDate(), YESTERDAY = TODAY.minusDays(1);

    @Rule
    public final TestSession backend = new TestSession("sue", "wellbeing3");

    @Before
    public void startAfresh() {
        // TenKData keeps the selected day and that day's steps in static state; clearing both
        // keeps one test's day from carrying into the next.
        TenKData.setCurDate(null);
        TenKData.setSteps(null);
    }

    void trackDay(LocalDate day, String walkingEntries, String trackingItems) throws Exception {
        // walkingEntries and trackingItems are raw JSON fragments spliced into arrays, so an empty
        // string sends an empty array.
        call("POST", "wellbeing/steps/track", "{\"date\":\"" + day + "\",\"walkingEntries\":[" + walkingEntries
                + "],\"trackingItems\":[" + trackingItems + "]}");
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Fails unless the last started activity is of the expected class, then builds it from
        // that intent and runs it through setup.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static BarData bar(LocalDate day) {
        // Looks up a day's bar by the adapter's index for the date.
        return TenKData.getBarAdapter().getItem(TenKData.getBarAdapter().getIndex(day));
    }

    static TenKHomeActivity home() throws Exception {
        TenKHomeActivity home = Robolectric.buildActivity(TenKHomeActivity.class).setup().get();
        // Home is ready once the chart has bars, the exercise list has loaded and the date label
        // has text.
        await(() -> TenKData.getBarAdapter().getCount() > 0 && TenKData.getExercises() != null
                && text(home, R.id.textTenKDate).length() > 0);
        return home;
    }

    /** Taps the day's bar in the chart as a finger would. */
    static void tapDay(TenKHomeActivity home, LocalDate day) throws Exception {
        // Taps the bar at the day's index, then waits until TenKData's selected day matches it.
        tapBar(home, TenKData.getBarAdapter().getIndex(day));
        await(() -> day.equals(TenKData.getCurDate()));
    }

    /** Swipes the list's row toward the end by half the list's width. */
    static void swipe(ListView list, int row) {
        // The finger runs along the row's vertical middle: down at x = 10, a move to 40, then on
        // to 10 + width / 2 where it lifts; on a 400-pixel list that ends at 210.
        View v = list.getChildAt(row);
        float y = v.getTop() + v.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        touch(list, MotionEvent.ACTION_MOVE, 40, y);
        touch(list, MotionEvent.ACTION_MOVE, 10 + list.getWidth() / 2f, y);
        touch(list, MotionEvent.ACTION_UP, 10 + list.getWidth() / 2f, y);
    }

    @Test
    public void trackedDaysAreChartedAgainstTheGoalInForce() throws Exception {
        TenKHomeActivity home = home();
        // today is selected and has no steps yet, so the screen offers "add"
        assertEquals(View.VISIBLE, home.findViewById(R.id.buttonTenKAdd).getVisibility());
        home.findViewById(R.id.buttonTenKAdd).performClick();
        StepInput input = next(home, StepInput.class);
        ((TextView) input.findViewById(R.id.textStepInput)).setText("4000");
        shadowOf(input).clickMenuItem(R.id.action_save_steps);
        await(input::isFinishing);
        // 4,000 steps against the 10,000 default goal is drawn red.
        assertEquals(4000f, bar(TODAY).getValue(), 0f);
        assertEquals(BarColor.RED, bar(TODAY).getBackgroundColor());

        // yesterday: 30 minutes of swimming (190 steps a minute), found by searching
        tapDay(home, YESTERDAY);
        home.findViewById(R.id.buttonTenKAdd).performClick();
        StepInput input2 = next(home, StepInput.class);
        input2.findViewById(R.id.buttonActivitySelect).performClick();
        // Peeks at the picker's intent without consuming it, before next() takes it, so the result
        // can later be addressed to it.
        Intent pick = shadowOf(input2).peekNextStartedActivity();
        ExerciseSearch search = next(input2, ExerciseSearch.class);
        ((TextView) search.findViewById(R.id.textSearchActivity)).setText("SWIM");
        ListView list = (ListView) search.findViewById(R.id.listViewExercise);
        // The SWIM filter leaves exactly one exercise.
        assertEquals(1, list.getAdapter().getCount());
        // A click with a null view is enough for the list's listener; the search returns its
        // choice and finishes.
        list.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(input2).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("Swimming", text(input2, R.id.buttonActivitySelect));
        // Choosing an exercise switches the input unit from steps to minutes.
        assertEquals("minutes", text(input2, R.id.textStepInputUnits));
        ((TextView) input2.findViewById(R.id.textStepInput)).setText("30");
        shadowOf(input2).clickMenuItem(R.id.action_save_steps);
        await(input2::isFinishing);
        // 30 minutes at 190 steps a minute is 5,700 steps, yellow against the 10,000 goal.
        assertEquals(5700f, bar(YESTERDAY).getValue(), 0f);
        assertEquals(BarColor.YELLOW, bar(YESTERDAY).getBackgroundColor());

        // a goal of 4,000 from today on; the refreshed chart takes each day's goal from the server
        call("POST", "wellbeing/steps/goals/track", "{\"date\":\"" + TODAY + "\",\"goal\":4000}");
        ((ViewGroup) home.findViewById(R.id.rlTenKTop).getParent()).getChildAt(0).performClick();
        await(() -> bar(TODAY).getGoal() == 4000f);
        // Today's 4,000 steps now meet its 4,000 goal; yesterday keeps 10,000 and its yellow, and
        // an untracked day has no colour.
        assertEquals(BarColor.GREEN, bar(TODAY).getBackgroundColor());
        assertEquals(10000f, bar(YESTERDAY).getGoal(), 0f);
        assertEquals(5700f, bar(YESTERDAY).getValue(), 0f);
        assertEquals(BarColor.YELLOW, bar(YESTERDAY).getBackgroundColor());
        assertEquals(BarColor.NONE, bar(TODAY.minusDays(2)).getBackgroundColor());

        // the tapped day shows its steps and activities; the menu opens Settings
        tapDay(home, YESTERDAY);
        await(() -> text(home, R.id.textTenKActivities).length() > 0);
        // The labels follow the tapped day: 5,700 steps from its single activity.
        assertEquals("5,700", text(home, R.id.textTenKTodaySteps));
        assertEquals("from 1 activity", text(home, R.id.textTenKActivities));
        assertEquals(View.VISIBLE, home.findViewById(R.id.buttonTenKEdit).getVisibility());
        shadowOf(home).clickMenuItem(R.id.action_settings);
        // The settings menu item starts SettingsActivity.
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the receipt of yesterday, tracked with base steps, a device's steps and 30 minutes of swimming. */
    ReceiptActivity yesterdaysReceipt() throws Exception {
        // Yesterday holds 1,000 manual and 2,000 device steps plus exercise 102 for 30 minutes,
        // which the receipt shows as 5,700 swimming steps.
        trackDay(YESTERDAY, "{\"steps\":1000,\"authorityId\":\"manual\"},{\"steps\":2000,\"authorityId\":\"fitbit\"}",
                "{\"exerciseId\":\"102\",\"minutes\":30}");
        // the content map that Home loads names each device's logo
        ContentData.setContent(new JSONObject(call("GET", "wellbeing/content", null).toString()));
        TenKHomeActivity home = home();
        tapDay(home, YESTERDAY);
        await(() -> TenKData.getSteps() != null);
        home.findViewById(R.id.buttonTenKEdit).performClick();
        ReceiptActivity receipt = next(home, ReceiptActivity.class);
        // The receipt loads asynchronously; it is ready with three rows: base steps, the device's
        // entry and the swim.
        await(() -> ((ListView) receipt.findViewById(R.id.list)).getChildCount() == 3);
        return receipt;
    }

    static String row(ListView list, int row, int id) {
        // Reads the text of one view inside the given list row.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theReceiptPagesByDayAndASwipeDeletesAnExercise() throws Exception {
        ReceiptActivity receipt = yesterdaysReceipt();
        ListView list = (ListView) receipt.findViewById(R.id.list);
        assertEquals("Base Steps", row(list, 0, R.id.tv_tenk_receipt_title));
        assertEquals("1,000", row(list, 0, R.id.tv_tenk_receipt_quantity));
        assertEquals("2,000", row(list, 1, R.id.tv_tenk_receipt_quantity));
        TextView device = (TextView) list.getChildAt(1).findViewById(R.id.tv_tenk_receipt_title);
        // The logo loads asynchronously, so wait for the row's left compound drawable.
        await(() -> device.getCompoundDrawables()[0] != null);
        // the device's source shows as its logo (stubs/backend/content/logos/fitbit-small.png)
        Bitmap logo = ((BitmapDrawable) device.getCompoundDrawables()[0]).getBitmap();
        // Samples one pixel of the loaded bitmap against a fixed colour to confirm the logo image
        // itself was drawn.
        assertEquals(Color.rgb(0, 176, 185), logo.getPixel(8, 8));
        assertEquals("30 min Swimming", row(list, 2, R.id.tv_tenk_receipt_title));
        assertEquals("5,700", row(list, 2, R.id.tv_tenk_receipt_quantity));
        // The total is 1,000 + 2,000 + 5,700 = 8,700.
        assertEquals("8,700 STEPS", text(receipt, R.id.tv_tenk_receipt_total_steps));

        // forward stops at today, back at the start date (3 days ago)
        View back = receipt.findViewById(R.id.btn_tenk_receipt_date_back), forward = receipt.findViewById(R.id.btn_tenk_receipt_date_forward);
        // Forward from yesterday lands on today, which has nothing tracked, and the button then
        // disables itself.
        forward.performClick();
        await(() -> TenKData.getSteps() != null && text(receipt, R.id.tv_tenk_receipt_total_steps).equals("0 STEPS"));
        assertFalse(forward.isEnabled());
        // Three steps back from today reach the start date, where back disables itself.
        for (int i = 0; i < 3; i++) {
            back.performClick();
            await(() -> TenKData.getSteps() != null);
        }
        assertEquals(TODAY.minusDays(3), TenKData.getCurDate());
        assertFalse(back.isEnabled());
        // Two steps forward return to yesterday and its three rows.
        forward.performClick();
        await(() -> TenKData.getSteps() != null);
        forward.performClick();
        await(() -> TenKData.getSteps() != null && list.getChildCount() == 3);
        assertEquals(YESTERDAY, TenKData.getCurDate());
        assertEquals(Integer.toString(YESTERDAY.getDayOfMonth()), text(receipt, R.id.tv_tenk_receipt_day));

        // the device's entry stays; the exercise goes, and leaving saves the day
        swipe(list, 1);
        swipe(list, 2);
        await(() -> list.getChildCount() == 2);
        assertEquals("3,000 STEPS", text(receipt, R.id.tv_tenk_receipt_total_steps));
        // Leaving saves the edited day: the server then holds 3,000 steps with no tracking items,
        // and the chart bar matches.
        receipt.onBackPressed();
        await(receipt::isFinishing);
        JsonNode detail = call("GET", "wellbeing/steps/detail", null);
        assertEquals(3000, detail.get("trackingEvents").get(0).get("totalSteps").getIntValue());
        assertEquals(0, call("GET", "wellbeing/steps/day?trackingDate=" + YESTERDAY, null).get("trackingItems").size());
        assertEquals(3000f, bar(YESTERDAY).getValue(), 0f);
    }

    @Test
    public void aDayThatFailsToLoadLeavesAnEmptyReceipt() throws Exception {
        ReceiptActivity receipt = yesterdaysReceipt();
        // from now on the server fails each day's call
        Field http = BackendServer.class.getDeclaredField("http");
        http.setAccessible(true);
        ((HttpServer) http.get(backend.server())).createContext(BackendServer.BASE + "wellbeing/steps/day", ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        // Going back loads the previous day, whose call now fails, leaving the list empty and the
        // total at 0.
        receipt.findViewById(R.id.btn_tenk_receipt_date_back).performClick();
        await(() -> ((ListView) receipt.findViewById(R.id.list)).getChildCount() == 0);
        assertEquals("0 STEPS", text(receipt, R.id.tv_tenk_receipt_total_steps));
    }

    @Test
    public void savingAnEmptyEntryStoresZeroBaseSteps() throws Exception {
        // Today holds 2,000 device steps and 3,000 manual steps, and no exercises.
        trackDay(TODAY, "{\"steps\":2000,\"authorityId\":\"fitbit\"},{\"steps\":3000,\"authorityId\":\"manual\"}", "");
        TenKHomeActivity home = home();
        await(() -> TenKData.getSteps() != null);
        home.findViewById(R.id.buttonTenKEdit).performClick();
        ReceiptActivity receipt = next(home, ReceiptActivity.class);
        ListView list = (ListView) receipt.findViewById(R.id.list);
        await(() -> list.getChildCount() == 2);
        // Row 0 is the base steps, whose entry screen shows the manual 3000.
        list.performItemClick(list.getChildAt(0), 0, 0);
        StepInput input = next(receipt, StepInput.class);
        assertEquals("3000", text(input, R.id.textStepInput));
        ((TextView) input.findViewById(R.id.textStepInput)).setText("");
        shadowOf(input).clickMenuItem(R.id.action_save_steps);
        await(input::isFinishing);
        JsonNode day = call("GET", "wellbeing/steps/day?trackingDate=" + TODAY, null);
        assertEquals(2000, day.get("totalSteps").getIntValue());
        assertEquals("fitbit", day.get("walkingEntries").get(0).get("authorityId").getTextValue());
        assertEquals(0, day.get("walkingEntries").get(1).get("steps").getIntValue());
    }

    @Test
    public void anExerciseEntryWithNoIdZeroesTheBaseStepsNotADevicesEntry() throws Exception {
        // Builds the day in memory, device entry first and manual second, and makes it TenKData's
        // current day without the server.
        TenKStepsTrackingEvent day = new TenKStepsTrackingEvent();
        day.setDate(TODAY);
        day.getWalkingEntries().add(new TenKStepsWalkingEntry(2000, "fitbit"));
        day.getWalkingEntries().add(new TenKStepsWalkingEntry(1000, "manual"));
        TenKData.setCurDate(TODAY);
        TenKData.setSteps(day);
        StepInput input = Robolectric.buildActivity(StepInput.class).setup().get();
        // an entry with no exercise id; no screen hands one over today
        Field item = StepInput.class.getDeclaredField("mCurExerciseItem");
        item.setAccessible(true);
        item.set(input, new TenKStepsExerciseEntry());
        // This Exercise, id 102 at 190 steps a minute, comes back as the picker's result.
        Exercise swimming = new Exercise();
        swimming.setId("102");
        swimming.setStepFactor(190.0);
        input.findViewById(R.id.buttonActivitySelect).performClick();
        shadowOf(input).receiveResult(shadowOf(input).peekNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("activity", swimming));
        ((TextView) input.findViewById(R.id.textStepInput)).setText("30");
        shadowOf(input).clickMenuItem(R.id.action_save_steps);
        // The device's 2,000 stays, the manual entry drops to 0, and the total is 2,000 + 30 × 190
        // = 7,700.
        assertEquals(2000, day.getWalkingEntries().get(0).getSteps());
        assertEquals(0, day.getWalkingEntries().get(1).getSteps());
        assertEquals(7700, day.getTotalSteps());
    }

    @Test
    public void exerciseSearchWithNothingLoadedFillsItsListWhenTheListArrives() throws Exception {
        // Clears TenKData's private static exercise list so the search opens with nothing loaded.
        Field exercises = TenKData.class.getDeclaredField("mExercises");
        exercises.setAccessible(true);
        exercises.set(null, null);
        ExerciseSearch search = Robolectric.buildActivity(ExerciseSearch.class).setup().get();
        ((TextView) search.findViewById(R.id.textSearchActivity)).setText("yo");
        ListView list = (ListView) search.findViewById(R.id.listViewExercise);
        await(() -> TenKData.getExercises() != null);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("Yoga", ((Exercise) shadowOf(search).getResultIntent().getSerializableExtra("activity")).getDescription());
        // The full list the server sends has six exercises.
        assertEquals(6, TenKData.getExercises().size());
    }

    @Test
    public void searchTextRestoredOnRecreationLeavesTheExerciseListWhole() throws Exception {
        // Kept as a controller so the screen can be recreated.
        ActivityController<ExerciseSearch> search = Robolectric.buildActivity(ExerciseSearch.class).setup();
        await(() -> TenKData.getExercises() != null);
        int all = TenKData.getExercises().size();
        ((TextView) search.get().findViewById(R.id.textSearchActivity)).setText("yo");
        search.recreate();   // e.g. on rotation: the box gets its text back and filters
        // Restoring the filter text must not shrink the shared exercise list.
        assertEquals(all, TenKData.getExercises().size());
    }
}
