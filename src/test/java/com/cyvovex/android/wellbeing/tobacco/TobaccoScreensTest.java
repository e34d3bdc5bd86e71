package com.cyvovex.android.wellbeing.tobacco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.WellbeingApplication;
import com.cyvovex.android.wellbeing.settings.SettingsActivity;
import com.cyvovex.android.wellbeing.views.HPScroller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TobaccoScreensTest {

	private static final LocalDate TODAY = new LocalDate();
	private BackendServer server;
	private String session;

	@Before
	public void startServer() throws Exception {
		// Other builds on this machine may hold the app's port for a while.
		for (int i = 0; server == null; i++) {
			try {
				server = BackendServer.start(8089, new File("stubs/backend"));
			} catch (java.net.BindException e) {
				if (i == 600)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void await(String what, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	private JsonNode call(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + BackendServer.BASE + path).openConnection();
		c.setRequestMethod(method);
		if (session != null)
			c.setRequestProperty("Authorization", "CyvoVex " + session);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		c.getInputStream().transferTo(buf);
		return new ObjectMapper().readTree(buf.toString(StandardCharsets.UTF_8));
	}

	/** Logs in over HTTP, hands the session to the app and loads the activities as Home does. */
	private void login(String user, String password) throws Exception {
		session = call("POST", "login", "{\"username\":\"" + user + "\",\"password\":\"" + password
				+ "\",\"keepUserLoggedIn\":true}").get("session").get("sessionId").getTextValue();
		WellbeingApplication app = (WellbeingApplication) RuntimeEnvironment.getApplication();
		app.getAppSettings().setSession(session, true);
		ActivitiesData.clearSummaries();
		// A fresh start: no day chosen yet, so the tracker opens on today.
		TobaccoData.setCurDate(null);
		ActivitiesData.loadActivities(app, app.getRequestQueue(), false, null);
		await("activities", () -> ActivitiesData.getSummary("2113") != null);
	}

	private static View withText(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void click(Activity a, int textId) throws Exception {
		withText(a.getWindow().getDecorView(), a.getString(textId)).performClick();
		await("page", () -> true);
	}

	private static BarData bar(LocalDate day) {
		return TobaccoData.getBarAdapter().getItem(TobaccoData.getBarAdapter().getIndex(day));
	}

	private static TobaccoHomeActivity home(Intent intent) throws Exception {
		final TobaccoHomeActivity home = Robolectric.buildActivity(TobaccoHomeActivity.class, intent).setup().get();
		await("chart", () -> TobaccoData.getBarAdapter().getCount() > 0 && TODAY.equals(TobaccoData.getCurDate())
				&& ((TextView) home.findViewById(R.id.textDate)).length() > 0);
		return home;
	}

	/** Picks the picker's row under the middle after a drag: row 1 is "--", row n + 2 is n. */
	private static void dragPicker(HPScroller picker, int row) {
		picker.scrollTo(0, (int) (picker.getRowHeight() * (row + 0.5) - picker.getHeight() / 2.0));
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void newUserSetsUpTracksTodayAndPicksTriggers() throws Exception {
		login("sue", "wellbeing3");
		assertFalse(ActivitiesData.isTobaccoSetup());
		TobaccoSetupMainActivity setup = Robolectric.buildActivity(TobaccoSetupMainActivity.class).setup().get();
		click(setup, R.string.tobacco_setup_cigarettes);
		click(setup, R.string.tobacco_setup_set_quit_date);
		final LocalDate quit = TODAY.plusDays(14);
		((DatePicker) setup.findViewById(R.id.datePickerTobaccoSetupQuitDate)).updateDate(quit.getYear(), quit.getMonthOfYear() - 1, quit.getDayOfMonth());
		setup.findViewById(R.id.buttonToboacoSetupNext).performClick();
		await("goal page", () -> setup.findViewById(R.id.etTobaccoGoal) != null);
		((EditText) setup.findViewById(R.id.etTobaccoGoal)).setText("5");
		click(setup, R.string.tobacco_setup_save);
		await("saved", () -> setup.isFinishing());
		Intent next = shadowOf(setup).getNextStartedActivity();
		assertEquals(TobaccoHomeActivity.class.getName(), next.getComponent().getClassName());
		// Home's tobacco row opens TobaccoHome from now on.
		assertTrue(ActivitiesData.isTobaccoSetup());
		await("quit date", () -> call("GET", "wellbeing/tobacco/detail", null).get("detail").has("quitDate"));
		JsonNode detail = call("GET", "wellbeing/tobacco/detail", null).get("detail");
		assertEquals(quit.toString(), detail.get("quitDate").getTextValue());
		assertEquals(5, detail.get("dailyCigaretteGoal").getIntValue());

		TobaccoHomeActivity home = home(next);
		assertEquals("14 days until\nQUIT DATE", ((TextView) home.findViewById(R.id.tvTobaccoGraphOverlay)).getText().toString());
		assertEquals(5f, bar(TODAY).getGoal(), 0f);
		HPScroller picker = (HPScroller) home.findViewById(R.id.numberPickerTobacco);
		dragPicker(picker, 9);
		// 7 against a goal of 5 is 40% over: level 3 from the server.
		await("bar", () -> bar(TODAY).getValue() == 7 && bar(TODAY).getBackgroundColor() == BarColor.YELLOW);

		home.findViewById(R.id.buttonAddTriggers).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		TriggersList list = Robolectric.buildActivity(TriggersList.class, pick).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listViewTrigger);
		rows.getChildAt(0).performClick();
		rows.getChildAt(3).performClick();
		shadowOf(list).clickMenuItem(R.id.action_save_trigger);
		assertTrue(list.isFinishing());
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals("COFFEE, STRESS", ((TextView) home.findViewById(R.id.tvTobaccoTriggers)).getText().toString());
		await("triggers stored", () -> call("GET", "wellbeing/tobacco/detail", null).get("trackingEvents").get(0)
				.get("trackingItems").get(0).get("triggers").size() == 2);
		JsonNode day = call("GET", "wellbeing/tobacco/detail", null).get("trackingEvents").get(0);
		assertEquals(7, day.get("trackingItems").get(0).get("number").getIntValue());
		assertEquals("Stress", day.get("trackingItems").get(0).get("triggers").get(1).getTextValue());

		// "--" clears the day, on the server too.
		dragPicker(picker, 1);
		await("cleared", () -> call("GET", "wellbeing/tobacco/detail", null).get("trackingEvents").size() == 0);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.tvTobaccoTriggers).getVisibility());

		shadowOf(home).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chartDrawsGoalsDatedBeforeAndWithinTheChartedDays() throws Exception {
		login("ann", "wellbeing1");
		call("POST", "wellbeing/tobacco/goals/track", "{\"date\":\"" + TODAY.minusDays(5) + "\",\"tobaccoType\":\"CIGARETTES\",\"goal\":6}");
		call("POST", "wellbeing/tobacco/track", "{\"date\":\"" + TODAY.minusDays(1) + "\",\"trackingItems\":[{\"type\":\"CIGARETTES\",\"number\":12}]}");
		home(new Intent());
		// 12 against 6 is 100% over: level 2.
		assertEquals(12f, bar(TODAY.minusDays(1)).getValue(), 0f);
		assertEquals(BarColor.ORANGE, bar(TODAY.minusDays(1)).getBackgroundColor());
		// ann started 20 days ago: bars from 23 days ago to 3 days ahead.
		assertEquals(27, TobaccoData.getBarAdapter().getCount());
		assertEquals(10f, bar(TODAY.minusDays(23)).getGoal(), 0f);
		assertEquals(10f, bar(TODAY.minusDays(6)).getGoal(), 0f);
		assertEquals(6f, bar(TODAY.minusDays(5)).getGoal(), 0f);
		assertEquals(6f, bar(TODAY.plusDays(3)).getGoal(), 0f);
	}

	@Test
	public void dontTrackEndsOnThankYouAndTracksNothing() throws Exception {
		login("sue", "wellbeing3");
		TobaccoSetupMainActivity setup = Robolectric.buildActivity(TobaccoSetupMainActivity.class).setup().get();
		click(setup, R.string.tobacco_setup_dont_track);
		Intent next = shadowOf(setup).getNextStartedActivity();
		assertEquals(TobaccoSetupThankYouActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(TobaccoSetupThankYouActivity.class, next).setup();
		assertFalse(((WellbeingApplication) RuntimeEnvironment.getApplication()).getAppSettings().getTobaccoShow());
		assertTrue(call("GET", "wellbeing/activities", null).get(3).get("userStartedDate").isNull());
		assertEquals(0, call("GET", "wellbeing/tobacco/detail", null).get("trackingEvents").size());
	}

	@Test
	public void triggersListRequestsTriggersWhenNoneAreLoaded() throws Exception {
		login("ann", "wellbeing1");
		TobaccoData.getTriggers().clear();
		Robolectric.buildActivity(TriggersList.class).setup();
		await("triggers", () -> TobaccoData.isTriggersLoaded());
		assertEquals("Coffee", TobaccoData.getTriggers().get(0).getName());
	}
}
