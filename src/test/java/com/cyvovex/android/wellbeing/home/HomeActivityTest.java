/*
 * Tests Home's timeline of days, its quick-track flow and the screens its trackers open, against
 * the per-test backend. Most tests sign in as sue through the login screen, build Home from the
 * intent that login starts, and keep its ActivityController. comeBack uses that controller to put
 * the same Home through stop and restart, which rebuilds its days. Data is changed over HTTP with
 * call under the app's stored session. comeBack then waits until today's DayData is a new object
 * before any row is read. Rows are bound directly through the TimelineListAdapter's getView, and
 * trackers reads each visible tracker's title and total from them.
 */
package com.cyvovex.android.wellbeing.home;

import static com.cyvovex.android.wellbeing.TestSession.await;
import static com.cyvovex.android.wellbeing.TestSession.call;
import static com.cyvovex.android.wellbeing.TestSession.next;
import static com.cyvovex.android.wellbeing.TestSession.signIn;
import static com.cyvovex.android.wellbeing.TestSession.signInOverHttp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.RequestQueue;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.TestSession;
import com.cyvovex.android.wellbeing.rewards.RewardsActivity;
import com.cyvovex.android.wellbeing.sleep.AddEditSleep;
import com.cyvovex.android.wellbeing.sleep.SleepData;
import com.cyvovex.android.wellbeing.sleep.SleepHomeActivity;
import com.cyvovex.android.wellbeing.stress.AddStressor;
import com.cyvovex.android.wellbeing.stress.StressData;
import com.cyvovex.android.wellbeing.stress.StressorSearch;
import com.cyvovex.android.wellbeing.tenksteps.StepInput;
import com.cyvovex.android.wellbeing.tenksteps.TenKData;
import com.cyvovex.android.wellbeing.tenksteps.TenKHomeActivity;
import com.cyvovex.android.wellbeing.tobacco.TobaccoData;
import com.cyvovex.android.wellbeing.tobacco.TobaccoHomeActivity;
import com.cyvovex.android.wellbeing.tobacco.TobaccoSetupMainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Home and quick track against the replacement server, as user "sue" (steps, sleep, stress from 3 days ago; no tobacco). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Every day offset the tests use, such as TODAY.minusDays(2), is taken from this one value.
	 */
	static final LocalDate TODAY = new LocalDate();

	@Rule
	public final TestSession backend = new TestSession();

	/**
	 * Kept so comeBack can drive the lifecycle of the same Home instance rather than a new one.
	 */
	ActivityController<HomeActivity> controller;
	HomeActivity home;

	/** Logs in through the login screen and opens Home once its days are loaded. */
	void loginToHome() throws Exception {
		// signIn returns once the session is stored, but login starts Home afterwards, so the
		// intent is awaited.
		Activity login = signIn("sue", "wellbeing3");
		Intent intent = await(() -> shadowOf(login).getNextStartedActivity());
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		// Building Home from login's own intent gives it whatever extras login passed.
		controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		home = controller.get();
		// A null before only requires that today's item exists.
		waitForDays(null);
	}

	/** Waits for the days to be built anew, after before */
	void waitForDays(DayData before) throws Exception {
		// The check is on identity: a rebuild yields a new DayData even with equal contents, so
		// this tells a reload from the old data. The adapter is null until Home has set it, hence
		// the first check.
		await(() -> adapter() != null && adapter().getItem(TODAY) != null && adapter().getItem(TODAY) != before);
	}

	/** Back to Home from another screen */
	void comeBack() throws Exception {
		// Captured before the restart so waitForDays can spot the rebuilt item.
		DayData before = adapter().getItem(TODAY);
		// The full sequence Home sees when another screen closes over it, which makes it load its
		// days again.
		controller.pause().stop().restart().start().resume();
		waitForDays(before);
	}

	TimelineListAdapter adapter() {
		return (TimelineListAdapter) ((ListView) home.findViewById(R.id.timelineList)).getAdapter();
	}

	View row(LocalDate day) {
		return row(day, null);
	}

	/** The day's row as the list binds it, in a recycled row if given */
	View row(LocalDate day, View recycled) {
		// The day is matched by the identity of its item, because list positions do not map
		// directly to days.
		TimelineListAdapter a = adapter();
		for (int i = 0; i < a.getCount(); i++)
			if (a.getItem(i) == a.getItem(day))
				return a.getView(i, recycled, (ViewGroup) home.findViewById(R.id.timelineList));
		throw new AssertionError("no row for " + day);
	}

	/** The trackers a row shows: title -> total ("" for nothing tracked) */
	static Map<String, String> trackers(View row) {
		// A LinkedHashMap keeps the row's order, so assertions on keySet also check the display
		// order.
		Map<String, String> shown = new LinkedHashMap<String, String>();
		ViewGroup day = (ViewGroup) row;
		// Child 0 is skipped; every later child is read as a tracker with trackerTitle and
		// dailyTotal views.
		for (int i = 1; i < day.getChildCount(); i++) {
			View t = day.getChildAt(i);
			// Trackers that are not VISIBLE are left out, so the map holds what the user sees.
			if (t.getVisibility() == View.VISIBLE)
				shown.put(((TextView) t.findViewById(R.id.trackerTitle)).getText().toString(),
						((TextView) t.findViewById(R.id.dailyTotal)).getText().toString());
		}
		return shown;
	}

	static View tracker(View row, String title) {
		ViewGroup day = (ViewGroup) row;
		// Unlike trackers, this finds a tracker by title whether or not it is visible.
		for (int i = 1; i < day.getChildCount(); i++)
			if (((TextView) day.getChildAt(i).findViewById(R.id.trackerTitle)).getText().toString().equals(title))
				return day.getChildAt(i);
		throw new AssertionError("no tracker " + title);
	}

	void trackSteps(LocalDate day, int steps) throws Exception {
		// LocalDate's toString gives yyyy-MM-dd. The body holds one walking entry with a null
		// authorityId.
		call("POST", "wellbeing/steps/track", "{\"date\":\"" + day + "\",\"walkingEntries\":[{\"steps\":" + steps + ",\"authorityId\":null}]}");
	}

	@Test
	public void homeShowsEachDayWithItsTotalsAndTheRibbon() throws Exception {
		loginToHome();
		Map<String, String> none = new LinkedHashMap<String, String>();
		for (String t : new String[] { "10,000 STEPS", "SLEEP", "STRESS", "TOBACCO" })
			none.put(t, "");
		// sue has tracked nothing today, so each of the four trackers shows an empty total.
		assertEquals(none, trackers(row(TODAY)));
		// The timeline holds five rows.
		assertEquals(5, adapter().getCount());
		// The ribbon's text comes with the content map
		await(() -> ((TextView) adapter().getView(0, null, null).findViewById(R.id.promoRibbonText)).getText()
				.toString().equals("Walk 10,000 steps a day this month"));

		// Saved elsewhere, then back on Home
		trackSteps(TODAY, 8000);
		// Two days ago had nothing for sue before this.
		trackSteps(TODAY.minusDays(2), 5000);
		comeBack();
		assertEquals("8,000", trackers(row(TODAY)).get("10,000 STEPS"));
		Map<String, String> past = trackers(row(TODAY.minusDays(2)));
		// The past row lists no TOBACCO, while today's row above does.
		assertEquals(Arrays.asList("10,000 STEPS", "SLEEP", "STRESS"), new ArrayList<String>(past.keySet()));
		assertEquals("5,000", past.get("10,000 STEPS"));
		// SLEEP still shows on the past day, with an empty total.
		assertEquals("", past.get("SLEEP"));

		// Hidden in settings
		home.settings.setStepsShow(false);
		// Home reads the flag on the rebuild, so today's row then starts at SLEEP.
		comeBack();
		assertEquals(Arrays.asList("SLEEP", "STRESS", "TOBACCO"), new ArrayList<String>(trackers(row(TODAY)).keySet()));
	}

	@Test
	public void aRecycledRowShowsAllOfAnotherDaysTrackersWithTheirDividers() throws Exception {
		// Summaries are cleared so Home loads kim's fresh ones.
		ActivitiesData.clearSummaries();                                   // as the app starts
		// Stores kim's session without the login screen, so Home is built with no intent.
		signInOverHttp("kim", "wellbeing7");                               // steps, sleep, stress
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		waitForDays(null);
		// Bound while kim is signed in, with kim's trackers.
		View kimsRow = row(TODAY.minusDays(1));
		// Replacing the stored session switches the user, and comeBack rebuilds the days for sue.
		signInOverHttp("sue", "wellbeing3");                               // and tobacco, shown today
		comeBack();
		View pastRow = row(TODAY.minusDays(1));                            // STRESS is its last tracker
		// Yesterday's row ends with STRESS. Rebinding it to today, where TOBACCO follows, must
		// show all four trackers and STRESS's divider.
		View today = row(TODAY, pastRow);
		assertEquals(Arrays.asList("10,000 STEPS", "SLEEP", "STRESS", "TOBACCO"), new ArrayList<String>(trackers(today).keySet()));
		assertEquals(View.VISIBLE, tracker(today, "STRESS").findViewById(R.id.divider).getVisibility());
		// kim's row, bound before the user switched, must also take all four of today's trackers.
		assertEquals(Arrays.asList("10,000 STEPS", "SLEEP", "STRESS", "TOBACCO"), new ArrayList<String>(trackers(row(TODAY, kimsRow)).keySet()));
	}

	@Test
	public void quickTrackListsTheUntrackedTrackersAndOpensTheirEntryScreens() throws Exception {
		loginToHome();
		trackSteps(TODAY.minusDays(2), 5000);
		comeBack();
		LocalDate day = TODAY.minusDays(1);
		// After the step entry two days ago, that row offers no quick track, and neither does
		// today's.
		assertEquals(View.GONE, row(TODAY.minusDays(2)).findViewById(R.id.rlQuickTrack).getVisibility());
		assertEquals(View.GONE, row(TODAY).findViewById(R.id.rlQuickTrack).getVisibility());
		View row = row(day);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rlQuickTrack).getVisibility());

		// Sets Home's static current date before the tap that opens quick track.
		HomeActivity.setCurDate(TODAY);
		row.findViewById(R.id.dayImage).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(QuickTrackActivity.class.getName(), intent.getComponent().getClassName());
		QuickTrackActivity quick = Robolectric.buildActivity(QuickTrackActivity.class, intent).setup().get();
		ListView list = (ListView) quick.findViewById(R.id.quickTrackList);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add((String) list.getAdapter().getItem(i));
		// Only yesterday's untracked trackers are listed; sue has no tobacco set up, so TOBACCO is
		// absent.
		assertEquals(Arrays.asList("STEPS", "SLEEP", "STRESS"), shown);

		// Each entry screen opens on that day and saves there (no chart screen was opened)
		List<Class<?>> entry = Arrays.<Class<?>>asList(StepInput.class, AddEditSleep.class, AddStressor.class);
		int[] save = { R.id.action_save_steps, R.id.action_save_sleep, R.id.action_save_stressor };
		for (int i = 0; i < shown.size(); i++) {
			list.performItemClick(null, i, i);
			Intent open = shadowOf(quick).getNextStartedActivity();
			assertEquals(entry.get(i).getName(), open.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(entry.get(i).asSubclass(Activity.class), open).setup().get();
			// Each screen gets minimal input: 4000 steps, 7 sleep hours, or a stressor name.
			if (i == 0)
				((TextView) screen.findViewById(R.id.textStepInput)).setText("4000");
			else if (i == 1)
				((TimePicker) screen.findViewById(R.id.timePickerSleepHours)).setCurrentHour(7);
			else
				((TextView) screen.findViewById(R.id.buttonStressorSelect)).setText("Work");
			shadowOf(screen).clickMenuItem(save[i]);
			// The screen finishes once its save has been answered.
			await(screen::isFinishing);
		}
		// Each tracker's static current date is the quick-track day.
		assertEquals(day, TenKData.getCurDate());
		assertEquals(day, SleepData.getCurDate());
		assertEquals(day, StressData.getCurDate());

		comeBack();
		Map<String, String> saved = trackers(row(day));
		assertEquals("4,000", saved.get("10,000 STEPS"));
		// 7 hours entered shows as a sleep total of "7".
		assertEquals("7", saved.get("SLEEP"));
		assertTrue(saved.get("STRESS").length() > 0);
		// With every tracker filled, the row no longer offers quick track.
		assertEquals(View.GONE, row(day).findViewById(R.id.rlQuickTrack).getVisibility());
	}

	@Test
	public void quickTrackStressListsTheServersStressorsOnAFreshStart() throws Exception {
		// Clears StressData's cached stressors, so the screens must fetch them from the server.
		ReflectionHelpers.setStaticField(StressData.class, "mStressors", null);   // as the app starts
		loginToHome();
		HomeActivity.setCurDate(TODAY);
		row(TODAY.minusDays(1)).findViewById(R.id.dayImage).performClick();
		Activity quick = next(home);
		// The stressors list has to arrive before the stress entry screen is used.
		await(() -> StressData.getStressors() != null);                     // while the list is read
		((ListView) quick.findViewById(R.id.quickTrackList)).performItemClick(null, 2, 2);   // STRESS
		AddStressor add = (AddStressor) next(quick);
		// AddStressor starts StressorSearch itself, so next builds it from AddStressor's started
		// intent.
		StressorSearch search = (StressorSearch) next(add);                // opened by itself
		ListView stressors = (ListView) search.findViewById(R.id.listViewStressor);
		// The server's stressor list has five entries.
		assertEquals(5, stressors.getCount());
		stressors.performItemClick(null, 1, 1);                            // Family
		// Hands the search's result back to AddStressor, as the system would when the search
		// finishes.
		shadowOf(add).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		shadowOf(add).clickMenuItem(R.id.action_save_stressor);
		await(add::isFinishing);
		// The saved event's first item must carry the picked stressor.
		assertEquals("Family", call("GET", "wellbeing/stress/detail", null).get("trackingEvents").get(0)
				.get("trackingItems").get(0).get("stressorName").getTextValue());
	}

	@Test
	public void aTrackerOpensItsScreenOnThatRowsDay() throws Exception {
		loginToHome();
		LocalDate day = TODAY.minusDays(2);
		// Tapping a tracker sets that tracker's static current date to the row's day and starts
		// its chart screen.
		tracker(row(day), "10,000 STEPS").performClick();
		assertEquals(TenKHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(day, TenKData.getCurDate());
		tracker(row(TODAY.minusDays(3)), "SLEEP").performClick();
		assertEquals(SleepHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(TODAY.minusDays(3), SleepData.getCurDate());

		// Without a tobacco setup, TOBACCO opens the setup screen.
		tracker(row(TODAY), "TOBACCO").performClick();
		assertEquals(TobaccoSetupMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Sets tobacco up over HTTP. After the reload the same tap opens the tobacco home screen
		// on today.
		call("POST", "wellbeing/tobacco/setup", "{\"date\":\"" + TODAY + "\",\"tobaccoType\":\"CIGARETTES\",\"goal\":5}");
		comeBack();
		tracker(row(TODAY), "TOBACCO").performClick();
		assertEquals(TobaccoHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(TODAY, TobaccoData.getCurDate());

		shadowOf(home).clickMenuItem(R.id.action_rewards);
		assertEquals(RewardsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDayWhoseLoadFailedShowsRefreshAndReloadsOnTap() throws Exception {
		loginToHome();
		// The server goes away as Home asks for the timeline on coming back
		RequestQueue queue = home.mApp.getRequestQueue();
		// Stops the server just as the timeline request is queued, so that request fails.
		queue.addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("wellbeing/timeline"))
				backend.stop();
		});
		// Today's item is still rebuilt, so comeBack returns with yesterday left unloaded.
		comeBack();
		LocalDate day = TODAY.minusDays(1);
		assertTrue(!adapter().getItem(day).isLoadedData());
		ImageView icon = (ImageView) row(day).findViewById(R.id.dayImage);
		// The day image is replaced by the refresh icon, checked by the resource it was created
		// from.
		assertEquals(R.drawable.timeline_day_icon_refresh, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// start builds a new server instance, so a new session is signed in and stored.
		backend.start();
		signInOverHttp("sue", "wellbeing3");
		// Tapping the refresh icon reloads that day, after which quick track is offered again.
		icon.performClick();
		await(() -> adapter().getItem(day).isLoadedData());
		assertEquals(View.VISIBLE, row(day).findViewById(R.id.rlQuickTrack).getVisibility());
	}
}
