/*
 * Tests SettingsActivity, opened from Home's menu after signing in. Goals entered through dialogs
 * are checked in ApplicationSettings, in the backend's detail answers and in the chart screens.
 * Also covered: tracker switches on Home's rows, tobacco type, goal and quit date with a rollback
 * when the switch fails, partner device screens, terms and sign-out. openSettings clears the
 * summaries cache and waits for Home to load the user's activity count. It then waits for
 * Settings' goal fields to leave their empty and "HH:MM" values. Dialogs are reached through
 * ShadowAlertDialog's latest dialog, and the main looper is idled so click handlers run.
 */
package com.cyvovex.android.wellbeing.settings;

import static com.cyvovex.android.wellbeing.TestSession.await;
import static com.cyvovex.android.wellbeing.TestSession.button;
import static com.cyvovex.android.wellbeing.TestSession.call;
import static com.cyvovex.android.wellbeing.TestSession.dialogAfter;
import static com.cyvovex.android.wellbeing.TestSession.launch;
import static com.cyvovex.android.wellbeing.TestSession.next;
import static com.cyvovex.android.wellbeing.TestSession.session;
import static com.cyvovex.android.wellbeing.TestSession.settings;
import static com.cyvovex.android.wellbeing.TestSession.signIn;
import static com.cyvovex.android.wellbeing.TestSession.status;
import static com.cyvovex.android.wellbeing.TestSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.TestSession;
import com.cyvovex.android.wellbeing.login.LoginActivity;

import com.cyvovex.android.libgoalgraph.BarTrackerAdapter;
import com.cyvovex.android.wellbeing.home.HomeActivity;
import com.cyvovex.android.wellbeing.home.TimelineListAdapter;
import com.cyvovex.android.wellbeing.sleep.SleepData;
import com.cyvovex.android.wellbeing.sleep.SleepHomeActivity;
import com.cyvovex.android.wellbeing.tenksteps.TenKData;
import com.cyvovex.android.wellbeing.tenksteps.TenKHomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;
import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened from Home after signing in, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	@Rule
	public final TestSession backend = new TestSession();

	/** Signs in, waits for Home's activities and opens Settings from Home's menu, its goals loaded. */
	static SettingsActivity openSettings(String user, String password, int activities) throws Exception
	{
		// Cleared so the count awaited below comes from this user only: 3 for kim, 4 for ann.
		ActivitiesData.clearSummaries();
		Activity home = next(signIn(user, password));
		await(() -> ActivitiesData.size() == activities);
		shadowOf(home).clickMenuItem(R.id.action_settings);
		SettingsActivity s = (SettingsActivity) next(home);
		// The sleep goal button reads "HH:MM" until the server's goal arrives.
		await(() -> text(s, R.id.stepsGoal).length() > 0 && !text(s, R.id.goal_picker_button).equals("HH:MM"));
		return s;
	}

	/** Taps a goal row, types value into the goal dialog and saves. */
	static void enterGoal(Activity a, int row, String value)
	{
		a.findViewById(row).performClick();
		// The goal row's click shows a dialog whose view is an EditText.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(value);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the save button posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a chart screen and gives the goal of today's bar once its bars are loaded. */
	static float todaysGoalInChart(Class<? extends Activity> screen, Callable<BarTrackerAdapter> bars) throws Exception
	{
		// Only set up. The bars are then read through the static data class the screen fills.
		Robolectric.buildActivity(screen).setup();
		// bars is called twice because await treats null as not ready until the adapter has bars.
		BarTrackerAdapter chart = await(() -> bars.call().getCount() > 0 ? bars.call() : null);
		// getIndex finds today's bar, whose goal the chart draws against.
		return chart.getItem(chart.getIndex(new LocalDate())).getGoal();
	}

	/** The trackers on today's row of Home, opened anew from the launcher. */
	static List<String> todayOnHome() throws Exception
	{
		// With a session stored, the launcher goes to Home.
		ListView list = (ListView) next(launch()).findViewById(R.id.timelineList);
		LocalDate today = new LocalDate();
		TimelineListAdapter days = await(() -> list.getAdapter() != null && ((TimelineListAdapter) list.getAdapter()).getItem(today) != null
				? (TimelineListAdapter) list.getAdapter() : null);
		int i = 0;
		// Today's position is found by the identity of its item, as in Home's own tests.
		while (days.getItem(i) != days.getItem(today))
			i++;
		ViewGroup row = (ViewGroup) days.getView(i, null, list);
		List<String> shown = new ArrayList<String>();
		// Child 0 of the row is skipped; only visible trackers count.
		for (int t = 1; t < row.getChildCount(); t++)
			if (row.getChildAt(t).getVisibility() == View.VISIBLE)
				shown.add(((TextView) row.getChildAt(t).findViewById(R.id.trackerTitle)).getText().toString());
		return shown;
	}

	@Test
	public void stepsAndSleepGoalsReachTheServerAndAnEmptyGoalIsRefused() throws Exception
	{
		// kim has no tobacco section: the steps goal row must still open its dialog
		SettingsActivity s = openSettings("kim", "wellbeing7", 3);
		// kim's layout has no tobacco switch, so findViewById gives null.
		assertNull(s.findViewById(R.id.tobaccoSwitch));
		assertEquals("10000", text(s, R.id.stepsGoal));
		assertEquals("07:30", text(s, R.id.goal_picker_button));

		enterGoal(s, R.id.stepGoalLayout, "");
		// An empty goal is refused with a toast, and the shown goal stays "10000".
		assertEquals("Cannot save empty goal", ShadowToast.getTextOfLatestToast());
		assertEquals("10000", text(s, R.id.stepsGoal));

		enterGoal(s, R.id.stepGoalLayout, "12000");
		// Saving is asynchronous, so the stored goal is awaited.
		await(() -> settings().getStepsGoal().equals("12000"));

		s.findViewById(R.id.goal_picker_button).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		picker.updateTime(8, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 8 hours and 0 minutes shows as "08:00".
		assertEquals("08:00", text(s, R.id.goal_picker_button));
		await(() -> settings().getSleepGoal().equals("08:00"));

		// The server's details hold both goals, and the charts draw today's bar against them
		assertEquals(12000, call("GET", "wellbeing/steps/detail", null).get("detail").get("dailyGoal").getIntValue());
		// A goal of "08:00" reaches the server as 8.0 hours.
		assertEquals(8.0, call("GET", "wellbeing/sleep/detail", null).get("detail").get("dailyGoal").getDoubleValue(), 0);
		assertEquals(12000f, todaysGoalInChart(TenKHomeActivity.class, TenKData::getBarAdapter), 0);
		assertEquals(8f, todaysGoalInChart(SleepHomeActivity.class, SleepData::getBarAdapter), 0);
	}

	@Test
	public void aHiddenTrackerLeavesHomeAndTheLastShownOneCannotBeHidden() throws Exception
	{
		SettingsActivity s = openSettings("kim", "wellbeing7", 3);
		// The version line and the user name read as the screen builds them.
		assertEquals("Version 1.0 (1)", text(s, R.id.tvVersion));
		assertEquals("Not kim?", text(s, R.id.userName));
		CompoundButton steps = (CompoundButton) s.findViewById(R.id.stepsSwitch);
		CompoundButton stress = (CompoundButton) s.findViewById(R.id.stressSwitch);
		CompoundButton sleep = (CompoundButton) s.findViewById(R.id.sleepSwitch);
		assertTrue(stress.isChecked());
		// Hiding stress takes effect in settings at once and leaves Home on a fresh launch.
		stress.performClick();
		assertFalse(settings().getStressShow());
		assertEquals(Arrays.asList("10,000 STEPS", "SLEEP"), todayOnHome());

		sleep.performClick();
		// With stress and sleep hidden, steps is the last shown tracker, and its switch is
		// disabled.
		assertFalse(steps.isEnabled());
		sleep.performClick();
		// Showing sleep again enables the steps switch once more.
		assertTrue(steps.isEnabled() && settings().getSleepShow());
	}

	@Test
	public void tobaccoTypeGoalAndQuitDateAreSavedAndAFailedSwitchIsRolledBack() throws Exception
	{
		SettingsActivity s = openSettings("ann", "wellbeing1", 4);
		// ann starts on cigarettes with a goal of 10.
		await(() -> text(s, R.id.tobaccoGoal).equals("10"));
		CompoundButton cigarettes = (CompoundButton) s.findViewById(R.id.cigarettesRadio);
		CompoundButton smokeless = (CompoundButton) s.findViewById(R.id.smokelessRadio);
		assertTrue(cigarettes.isChecked());

		smokeless.performClick();
		assertTrue(settings().getIsSmokeless());
		// The server's type changes to CHEWS asynchronously, so it is polled.
		await(() -> call("GET", "wellbeing/tobacco/detail", null).get("detail").get("tobaccoType").getTextValue().equals("CHEWS"));
		enterGoal(s, R.id.tobaccoGoalLayout, "3");
		await(() -> settings().getSmokelessGoal().equals("3"));
		JsonNode detail = call("GET", "wellbeing/tobacco/detail", null).get("detail");
		assertEquals("CHEWS", detail.get("tobaccoType").getTextValue());
		// The new goal is stored as the chew goal while the cigarette goal stays 10.
		assertEquals(3, detail.get("dailyChewGoal").getIntValue());
		assertEquals(10, detail.get("dailyCigaretteGoal").getIntValue());

		// A quit date past two years from today is held at two years, shown and saved
		s.findViewById(R.id.date_picker_button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		LocalDate latest = new LocalDate().plusYears(2);
		// January 1 of the year after the two-year limit is always past that limit.
		picker.updateDate(latest.getYear() + 1, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(latest.toString("MM/dd/yyyy"), text(s, R.id.date_picker_button));
		await(() -> settings().getTobaccoQuitDate().equals(latest.toString("MM/dd/yyyy")));
		// The screen shows the date as MM/dd/yyyy, while the server returns LocalDate's yyyy-MM-dd
		// form.
		assertEquals(latest.toString(), call("GET", "wellbeing/tobacco/detail", null).get("detail").get("quitDate").getTextValue());

		// When the server refuses the switch back (here: a call it does not answer), type, radios
		// and goal return and a retry is offered
		String url = SettingsActivity.tobaccoGoalTrackUrl;
		// Pointing the static URL at a path the server does not answer makes the type switch fail.
		SettingsActivity.tobaccoGoalTrackUrl = url + "-unknown";
		try
		{
			cigarettes.performClick();
			// Passing the latest dialog makes dialogAfter wait for the new retry dialog.
			String retry = dialogAfter(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("Sorry! There was an error while switching your tobacco type.", retry);
			// The type, both radios and the shown goal return to smokeless.
			assertTrue(settings().getIsSmokeless() && smokeless.isChecked() && !cigarettes.isChecked());
			assertEquals("3", text(s, R.id.tobaccoGoal));
		}
		finally
		{
			// Restored in finally because the static field outlives this test.
			SettingsActivity.tobaccoGoalTrackUrl = url;
		}
	}

	@Test
	public void theSecondPartnerShowsItsOwnNameAndDetails() throws Exception
	{
		SettingsActivity s = openSettings("ann", "wellbeing1", 4);
		ViewGroup devices = (ViewGroup) s.findViewById(R.id.deviceList);
		// The list is built from the server's answer, so its three children are awaited.
		await(() -> devices.getChildCount() == 3);

		devices.getChildAt(2).performClick();
		DeviceDetailsActivity jawbone = (DeviceDetailsActivity) next(s);
		assertEquals("Jawbone", ((TextView) jawbone.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText().toString());
		await(() -> text(jawbone, R.id.textDeviceDetails).equals("Sync your steps from your Jawbone UP."));
		assertEquals(View.VISIBLE, jawbone.findViewById(R.id.unconnected).getVisibility());
		// The connect button is found by its resource label under the unconnected panel.
		button(jawbone.findViewById(R.id.unconnected), s.getString(R.string.device_connect)).performClick();
		Intent link = shadowOf(jawbone).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://partners.service.example/link/jawbone", link.getDataString());
		// Connecting opens the partner's link as an ACTION_VIEW intent and closes the details
		// screen.
		assertTrue(jawbone.isFinishing());

		// The linked one shows its device's model and last sync
		devices.getChildAt(1).performClick();
		DeviceDetailsActivity fitbit = (DeviceDetailsActivity) next(s);
		await(() -> text(fitbit, R.id.deviceTypeText).equals("Charge HR"));
		assertEquals(View.VISIBLE, fitbit.findViewById(R.id.connected).getVisibility());
		// The last sync shows as 9:00 AM on today's date; the pattern quotes the time literally,
		// with two spaces before the date.
		assertEquals(new LocalDate().toString("'9:00 AM  'MMM d, y"), text(fitbit, R.id.syncTime));
	}

	@Test
	public void anUnconnectedPartnerShowsItsLogoFromTheBackend() throws Exception
	{
		SettingsActivity s = openSettings("ann", "wellbeing1", 4);
		ViewGroup devices = (ViewGroup) s.findViewById(R.id.deviceList);
		await(() -> devices.getChildCount() == 3);
		devices.getChildAt(2).performClick();
		ImageView logo = (ImageView) next(s).findViewById(R.id.deviceImage);
		// The logo is fetched asynchronously; await waits until the view holds a bitmap.
		Bitmap jawbone = await(() -> logo.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) logo.getDrawable()).getBitmap() : null);
		assertEquals(96, jawbone.getWidth());
	}

	@Test
	public void termsAndLogout() throws Exception
	{
		SettingsActivity s = openSettings("ann", "wellbeing1", 4);
		View root = s.findViewById(R.id.settingsMainLayout);
		// Buttons are found by their resource labels, not ids.
		button(root, s.getString(R.string.settings_terms)).performClick();
		WebView terms = (WebView) next(s).findViewById(R.id.disclaimer_text);
		assertTrue(await(() -> shadowOf(terms).getLastLoadDataWithBaseURL()).data.contains("Terms and Conditions"));

		String session = session();
		// Waits for a real quit date, so the "Not Set" asserted after sign-out shows the value was
		// reset.
		await(() -> !settings().getTobaccoQuitDate().equals("Not Set"));
		button(root, s.getString(R.string.settings_sign_out)).performClick();
		assertTrue(next(s) instanceof LoginActivity);
		assertTrue(s.isFinishing());
		// RESULT_LOGGED_OUT is the result Home answers by finishing.
		assertEquals(HomeActivity.RESULT_LOGGED_OUT, shadowOf(s).getResultCode());
		assertNull(settings().getSession());
		assertEquals("Not Set", settings().getTobaccoQuitDate());
		// The server refuses the old session with 401 once the user has signed out.
		assertEquals(401, status("wellbeing/activities", session));
	}
}
