/*
 * Drives the tobacco screens under Robolectric against the test backend held by the TestSession
 * rule, checking both the views and the server's JSON, which is read back through call. Each test
 * signs in and loads activity summaries, then builds setup, home or trigger-list activities,
 * passing the intent one activity starts on to the next one. The helpers share the static
 * TobaccoData and ActivitiesData state. For that reason login resets the summaries and the chosen
 * day before loading, and home waits until bars, the current day and the date label are all
 * filled. Screens are driven by clicking buttons found by their text, by dragging the number
 * picker, and by feeding activity results back by hand.
 */
package com.cyvovex.android.wellbeing.tobacco;

import static com.cyvovex.android.wellbeing.TestSession.await;
import static com.cyvovex.android.wellbeing.TestSession.button;
import static com.cyvovex.android.wellbeing.TestSession.call;
import static com.cyvovex.android.wellbeing.TestSession.dialogAfter;
import static com.cyvovex.android.wellbeing.TestSession.settings;
import static com.cyvovex.android.wellbeing.TestSession.settle;
import static com.cyvovex.android.wellbeing.TestSession.signInOverHttp;
import static com.cyvovex.android.wellbeing.TestSession.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.TestSession;
import com.cyvovex.android.wellbeing.WellbeingApplication;
import com.cyvovex.android.wellbeing.settings.SettingsActivity;
import com.cyvovex.android.wellbeing.views.HPScroller;
import com.cyvovex.service.iface.wellbeing.TobaccoTracking;
import com.cyvovex.service.iface.wellbeing.TobaccoType;

import org.codehaus.jackson.JsonNode;
import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TobaccoScreensTest {

	/**
	 * Taken once from the system clock when the class loads, and every date in the tests is an
	 * offset from it, so expected quit dates, goals and bar positions all move with the day the
	 * tests run.
	 */
	private static final LocalDate TODAY = new LocalDate();

	/**
	 * Serves both the app's HTTP requests and the direct call requests; one test stops it part way
	 * so that a save fails.
	 */
	@Rule
	public final TestSession backend = new TestSession();

	/** Signs in over HTTP and loads the activities as Home does. */
	private static void login(String user, String password) throws Exception {
		signInOverHttp(user, password);
		WellbeingApplication app = (WellbeingApplication) RuntimeEnvironment.getApplication();
		// Summaries are cleared first so that the await below can only pass once this sign-in's
		// load has filled them, not on summaries left by an earlier test.
		ActivitiesData.clearSummaries();
		// A fresh start: no day chosen yet, so the tracker opens on today.
		TobaccoData.setCurDate(null);
		ActivitiesData.loadActivities(app, app.getRequestQueue(), false, null);
		// The load is asynchronous, so this waits until the summary keyed "2113" is present before
		// any screen is built.
		await(() -> ActivitiesData.getSummary("2113") != null);
	}

	private static void click(Activity a, int textId) throws Exception {
		// The button is looked up in the window's decor view by its displayed text, so renaming
		// the string resource changes which button a test presses.
		button(a.getWindow().getDecorView(), a.getString(textId)).performClick();
		await(() -> true);
	}

	private static BarData bar(LocalDate day) {
		// Maps the day to its position in the adapter with getIndex, then reads the bar at that
		// position.
		return TobaccoData.getBarAdapter().getItem(TobaccoData.getBarAdapter().getIndex(day));
	}

	private static TobaccoHomeActivity home(Intent intent) throws Exception {
		final TobaccoHomeActivity home = Robolectric.buildActivity(TobaccoHomeActivity.class, intent).setup().get();
		// All three must hold: bars loaded, the current day set to today (login cleared it, so
		// home must choose today itself), and the date label drawn.
		await(() -> TobaccoData.getBarAdapter().getCount() > 0 && TODAY.equals(TobaccoData.getCurDate())
				&& ((TextView) home.findViewById(R.id.textDate)).length() > 0);
		return home;
	}

	/** Picks the picker's row under the middle after a drag: row 1 is "--", row n + 2 is n. */
	private static void dragPicker(HPScroller picker, int row) {
		// Scrolls so that the centre of the given row sits at the view's middle. With rowHeight
		// 40, height 200 and row 9: 40 × 9.5 − 100 = 280, which per the javadoc selects 7.
		picker.scrollTo(0, (int) (picker.getRowHeight() * (row + 0.5) - picker.getHeight() / 2.0));
		// The ACTION_UP ends the drag, so the picker takes the row under its middle as its value.
		touch(picker, MotionEvent.ACTION_UP, 0, 0);
	}

	@Test
	public void newUserSetsUpTracksTodayAndPicksTriggers() throws Exception {
		login("sue", "wellbeing3");
		// This account starts with tobacco not set up, so the setup flow is reachable.
		assertFalse(ActivitiesData.isTobaccoSetup());
		TobaccoSetupMainActivity setup = Robolectric.buildActivity(TobaccoSetupMainActivity.class).setup().get();
		click(setup, R.string.tobacco_setup_cigarettes);
		click(setup, R.string.tobacco_setup_set_quit_date);
		// Fourteen days ahead; the overlay later reads "14 days until".
		final LocalDate quit = TODAY.plusDays(14);
		((DatePicker) setup.findViewById(R.id.datePickerTobaccoSetupQuitDate)).updateDate(quit.getYear(), quit.getMonthOfYear() - 1, quit.getDayOfMonth());
		// The goal field only exists after Next is pressed, hence the await that follows.
		setup.findViewById(R.id.buttonToboacoSetupNext).performClick();
		await(() -> setup.findViewById(R.id.etTobaccoGoal) != null);
		((EditText) setup.findViewById(R.id.etTobaccoGoal)).setText("5");
		click(setup, R.string.tobacco_setup_save);
		await(() -> setup.isFinishing());
		// Saving finishes setup and starts TobaccoHomeActivity; that intent is reused below to
		// build home.
		Intent next = shadowOf(setup).getNextStartedActivity();
		assertEquals(TobaccoHomeActivity.class.getName(), next.getComponent().getClassName());
		// Home's tobacco row opens TobaccoHome from now on.
		assertTrue(ActivitiesData.isTobaccoSetup());
		// The save reaches the server asynchronously, so this polls the detail until quitDate
		// appears before reading it.
		await(() -> call("GET", "wellbeing/tobacco/detail", null).get("detail").has("quitDate"));
		JsonNode detail = call("GET", "wellbeing/tobacco/detail", null).get("detail");
		// LocalDate.toString gives the ISO year-month-day form the server returns.
		assertEquals(quit.toString(), detail.get("quitDate").getTextValue());
		assertEquals(5, detail.get("dailyCigaretteGoal").getIntValue());

		TobaccoHomeActivity home = home(next);
		assertEquals("14 days until\nQUIT DATE", ((TextView) home.findViewById(R.id.tvTobaccoGraphOverlay)).getText().toString());
		assertEquals(5f, bar(TODAY).getGoal(), 0f);
		HPScroller picker = (HPScroller) home.findViewById(R.id.numberPickerTobacco);
		// Row 9 is the count 7, since row n + 2 holds n.
		dragPicker(picker, 9);
		// 7 against a goal of 5 is 40% over: level 3 from the server.
		await(() -> bar(TODAY).getValue() == 7 && bar(TODAY).getBackgroundColor() == BarColor.YELLOW);

		home.findViewById(R.id.buttonAddTriggers).performClick();
		// The trigger list is built from the intent home started, so it gets whatever extras home
		// put on it.
		Intent pick = shadowOf(home).getNextStartedActivity();
		TriggersList list = Robolectric.buildActivity(TriggersList.class, pick).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listViewTrigger);
		// Selects the first and fourth trigger rows; together they give the two triggers checked
		// below.
		rows.getChildAt(0).performClick();
		rows.getChildAt(3).performClick();
		shadowOf(list).clickMenuItem(R.id.action_save_trigger);
		assertTrue(list.isFinishing());
		// Robolectric does not pass results between separately built activities, so the list's OK
		// result is handed to home by hand.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals("COFFEE, STRESS", ((TextView) home.findViewById(R.id.tvTobaccoTriggers)).getText().toString());
		// Polls until both triggers are stored on the first tracking item of the first event.
		await(() -> call("GET", "wellbeing/tobacco/detail", null).get("trackingEvents").get(0)
				.get("trackingItems").get(0).get("triggers").size() == 2);
		JsonNode day = call("GET", "wellbeing/tobacco/detail", null).get("trackingEvents").get(0);
		assertEquals(7, day.get("trackingItems").get(0).get("number").getIntValue());
		assertEquals("Stress", day.get("trackingItems").get(0).get("triggers").get(1).getTextValue());

		// "--" clears the day, on the server too.
		dragPicker(picker, 1);
		await(() -> call("GET", "wellbeing/tobacco/detail", null).get("trackingEvents").size() == 0);
		// With the day cleared, the trigger label is hidden rather than left showing the old
		// triggers.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.tvTobaccoTriggers).getVisibility());

		shadowOf(home).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aClearedCountWhoseSaveFailsComesBackOnCancel() throws Exception {
		login("ann", "wellbeing1");
		// Seeds 7 cigarettes for today on the server before home loads, so the picker starts from
		// a saved count.
		call("POST", "wellbeing/tobacco/track", "{\"date\":\"" + TODAY + "\",\"trackingItems\":[{\"type\":\"CIGARETTES\",\"number\":7}]}");
		TobaccoHomeActivity home = home(new Intent());
		// Stopped only after home has loaded, so the load succeeds but the next save cannot reach
		// the server.
		backend.stop();
		dragPicker((HPScroller) home.findViewById(R.id.numberPickerTobacco), 1);
		assertEquals("Sorry! There was an error saving your changes. Would you like to try again?", dialogAfter(null));
		// Declining the retry must roll the local summary back to the saved count of 7 instead of
		// keeping the cleared value.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		TobaccoTracking day = TobaccoData.getSummary(TODAY).getTracking(TobaccoType.CIGARETTES);
		assertNotNull(day);
		assertEquals(Integer.valueOf(7), day.getNumber());
	}

	@Test
	public void chartDrawsGoalsDatedBeforeAndWithinTheChartedDays() throws Exception {
		login("ann", "wellbeing1");
		// The goal of 6 takes effect five days ago; the days before it keep the earlier goal of
		// 10.
		call("POST", "wellbeing/tobacco/goals/track", "{\"date\":\"" + TODAY.minusDays(5) + "\",\"tobaccoType\":\"CIGARETTES\",\"goal\":6}");
		call("POST", "wellbeing/tobacco/track", "{\"date\":\"" + TODAY.minusDays(1) + "\",\"trackingItems\":[{\"type\":\"CIGARETTES\",\"number\":12}]}");
		home(new Intent());
		// 12 against 6 is 100% over: level 2.
		assertEquals(12f, bar(TODAY.minusDays(1)).getValue(), 0f);
		assertEquals(BarColor.ORANGE, bar(TODAY.minusDays(1)).getBackgroundColor());
		// ann started 20 days ago: bars from 23 days ago to 3 days ahead.
		assertEquals(27, TobaccoData.getBarAdapter().getCount());
		// A goal applies from its own date on: 10 up to six days ago, 6 from five days ago,
		// including the bars after today.
		assertEquals(10f, bar(TODAY.minusDays(23)).getGoal(), 0f);
		assertEquals(10f, bar(TODAY.minusDays(6)).getGoal(), 0f);
		assertEquals(6f, bar(TODAY.minusDays(5)).getGoal(), 0f);
		assertEquals(6f, bar(TODAY.plusDays(3)).getGoal(), 0f);
	}

	@Test
	public void dontTrackEndsOnThankYouAndTracksNothing() throws Exception {
		login("sue", "wellbeing3");
		TobaccoSetupMainActivity setup = Robolectric.buildActivity(TobaccoSetupMainActivity.class).setup().get();
		// Choosing not to track goes straight to the thank-you screen, with no quit-date or goal
		// steps.
		click(setup, R.string.tobacco_setup_dont_track);
		Intent next = shadowOf(setup).getNextStartedActivity();
		assertEquals(TobaccoSetupThankYouActivity.class.getName(), next.getComponent().getClassName());
		// The thank-you activity is built so that its own setup runs before the settings and
		// server state are checked.
		Robolectric.buildActivity(TobaccoSetupThankYouActivity.class, next).setup();
		// Tobacco is hidden in settings, no start date is recorded on the activity, and nothing is
		// tracked.
		assertFalse(settings().getTobaccoShow());
		assertTrue(call("GET", "wellbeing/activities", null).get(3).get("userStartedDate").isNull());
		assertEquals(0, call("GET", "wellbeing/tobacco/detail", null).get("trackingEvents").size());
	}

	@Test
	public void aQuitDatePickedInAnUnsavedSetupIsNotSavedByTheNext() throws Exception {
		login("sue", "wellbeing3");
		TobaccoSetupMainActivity left = Robolectric.buildActivity(TobaccoSetupMainActivity.class).setup().get();
		click(left, R.string.tobacco_setup_cigarettes);
		click(left, R.string.tobacco_setup_set_quit_date);
		((DatePicker) left.findViewById(R.id.datePickerTobaccoSetupQuitDate)).updateDate(TODAY.getYear() + 1, 0, 1);
		left.finish();

		TobaccoSetupMainActivity setup = Robolectric.buildActivity(TobaccoSetupMainActivity.class).setup().get();
		click(setup, R.string.tobacco_setup_cigarettes);
		// The second setup skips the quit date, so any date stored now could only have come from
		// the abandoned setup.
		click(setup, R.string.tobacco_setup_dont_set_quit_date);
		await(() -> setup.findViewById(R.id.etTobaccoGoal) != null);
		((EditText) setup.findViewById(R.id.etTobaccoGoal)).setText("5");
		click(setup, R.string.tobacco_setup_save);
		await(() -> setup.isFinishing());
		JsonNode detail = call("GET", "wellbeing/tobacco/detail", null).get("detail");
		assertEquals(5, detail.get("dailyCigaretteGoal").getIntValue());
		assertFalse(detail.has("quitDate"));
	}

	@Test
	public void triggersListRequestsTriggersWhenNoneAreLoaded() throws Exception {
		login("ann", "wellbeing1");
		// Emptying the shared trigger list makes TriggersList fetch the triggers itself when it
		// opens.
		TobaccoData.getTriggers().clear();
		Robolectric.buildActivity(TriggersList.class).setup();
		await(() -> TobaccoData.isTriggersLoaded());
		assertEquals("Coffee", TobaccoData.getTriggers().get(0).getName());
	}

	@Test
	public void triggersListSavedBeforeItsTriggersArriveJustCloses() throws Exception {
		login("ann", "wellbeing1");
		// With the triggers cleared, saving happens before any rows exist.
		TobaccoData.getTriggers().clear();
		TriggersList list = Robolectric.buildActivity(TriggersList.class).setup().get();
		shadowOf(list).clickMenuItem(R.id.action_save_trigger);
		assertTrue(list.isFinishing());
		// Even with nothing to save, the list finishes with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
	}
}
