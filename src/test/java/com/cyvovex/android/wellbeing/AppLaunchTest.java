/*
 * Drives the app from its launcher entry through sign-in, the disclaimer, refused logins and an
 * ended session, against a fresh local backend that the TestSession rule starts for each test.
 * Each test launches the manifest's launcher activity, builds each activity the current one starts
 * with next, and relies on await to run the main looper until Volley's answers land. Expected
 * messages are read from the backend's reference JSON, so assertions compare against the text the
 * server sends. Server-side state is read by reflection, and app state through the shared
 * ApplicationSettings.
 */
package com.cyvovex.android.wellbeing;

import static com.cyvovex.android.wellbeing.TestSession.await;
import static com.cyvovex.android.wellbeing.TestSession.dialogAfter;
import static com.cyvovex.android.wellbeing.TestSession.launch;
import static com.cyvovex.android.wellbeing.TestSession.login;
import static com.cyvovex.android.wellbeing.TestSession.next;
import static com.cyvovex.android.wellbeing.TestSession.session;
import static com.cyvovex.android.wellbeing.TestSession.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.home.HomeActivity;
import com.cyvovex.android.wellbeing.login.DisclaimerActivity;
import com.cyvovex.android.wellbeing.login.ErrorActivity;
import com.cyvovex.android.wellbeing.login.LoginActivity;
import com.cyvovex.android.wellbeing.settings.SettingsActivity;
import com.urbanairship.push.PushManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app from its manifest's launcher to Home, against the replacement backend on the port of
 * R.string.api_server_url.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest
{
	/**
	 * Before each test the rule starts a new server on the configured port. After each test it
	 * cancels and stops the app's Volley queue and stops the server, so no answer or server state
	 * reaches the next test.
	 */
	@Rule
	public final TestSession backend = new TestSession();

	/** The server's text for a message code, as the app shows it (HTML made plain). */
	static String message(String code) throws Exception
	{
		// The path is relative to the working directory. A code missing from "messages" makes get
		// return null, and the next call throws NullPointerException.
		JsonNode ref = new ObjectMapper().readTree(new File("stubs/backend/reference.json"));
		// toString drops the spans Html.fromHtml produced, so the result compares equal to a
		// dialog's or TextView's plain message.
		return Html.fromHtml(ref.get("messages").get(code).getTextValue()).toString();
	}

	/**
	 * getDeclaredField looks only at the object's own runtime class, so a field declared in a
	 * superclass throws NoSuchFieldException.
	 */
	static Object field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The device token the server holds for a user's push subscription. */
	String pushToken(String user) throws Exception
	{
		// Walks from the server to its "backend" field and then to the "users" map, which is keyed
		// by user name. An unknown user gives null here, and the next field call throws.
		Map<?, ?> users = (Map<?, ?>) field(field(backend.server(), "backend"), "users");
		return (String) field(users.get(user), "pushToken");
	}

	@Test
	public void loginOpensHomeAndTheStoredSessionOpensItNext() throws Exception
	{
		// With no stored session the launcher activity starts LoginActivity, and next builds it.
		Activity login = next(launch());
		assertTrue(login instanceof LoginActivity);
		// login also ticks keep-signed-in, which is why getKeepSignedIn is expected true below.
		login(login, "ann", "wellbeing1");
		assertTrue(next(login) instanceof HomeActivity);
		// Login finishes itself once Home is started.
		assertTrue(login.isFinishing());
		assertTrue(session() != null && ApplicationSettings.getKeepSignedIn());

		// The analytics hits and the push subscription of the login reach their stand-in and server
		String hits = ShadowLog.getLogsForTag("GAV3").toString();
		// Passing hits as the assertion message prints the whole GAV3 log when either screen or
		// event is missing.
		assertTrue(hits, hits.contains("screenName=Login") && hits.contains("eventCategory=loginSuccess"));
		// The subscription reaches the server asynchronously, so await polls until the user's
		// token is non-null, then compares it with the device's APID.
		assertEquals(PushManager.shared().getAPID(), await(() -> pushToken("ann")));

		// The next launch opens Home, whose activities call carries the stored session
		ActivitiesData.clearSummaries();
		Activity home = next(launch());
		assertTrue(home instanceof HomeActivity);
		// The ternary turns "nothing yet" into null, which await treats as not ready. For ann the
		// first non-empty size must be 4.
		assertEquals(Integer.valueOf(4), await(() -> ActivitiesData.size() > 0 ? ActivitiesData.size() : null));
		// Home staying open shows the stored session was accepted.
		assertFalse(home.isFinishing());

		// Home opens Settings, and closes when Settings reports a logout
		shadowOf(home).clickMenuItem(R.id.action_settings);
		// Passing the same intent back to receiveResult routes RESULT_LOGGED_OUT to Home's result
		// handler, as the system would.
		Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		shadowOf(home).receiveResult(settings, HomeActivity.RESULT_LOGGED_OUT, null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void aDisclaimerIsShownAndAcceptedOnTheWayHome() throws Exception
	{
		Activity login = next(launch());
		login(login, "dan", "wellbeing2");
		// The cast fails if login went straight to Home, so dan must be shown the disclaimer.
		DisclaimerActivity disclaimer = (DisclaimerActivity) next(login);
		WebView text = (WebView) disclaimer.findViewById(R.id.disclaimer_text);
		// The disclaimer loads its HTML asynchronously. await waits until a loadDataWithBaseURL
		// call has been recorded.
		assertTrue(await(() -> shadowOf(text).getLastLoadDataWithBaseURL()).data.contains("not medical advice"));
		disclaimer.onAcceptClick(null);
		assertTrue(next(disclaimer) instanceof HomeActivity);
	}

	@Test
	public void refusalsAreShownOnLogin() throws Exception
	{
		Activity login = next(launch());
		login(login, "olga", "wellbeing4");
		// A null previous accepts the first non-progress dialog shown.
		assertEquals(message("ACCOUNT_DISABLED"), dialogAfter(null));

		// Keeping the shown dialog makes the next dialogAfter wait for a new one. Without it, the
		// repeated INVALID_CREDENTIALS text would match the old dialog.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		login(login, "ann", "wrong");
		assertEquals(message("INVALID_CREDENTIALS"), dialogAfter(shown));
		shown = ShadowAlertDialog.getLatestAlertDialog();
		login(login, "", "wellbeing1");
		assertEquals(message("INVALID_CREDENTIALS"), dialogAfter(shown));

		// carl's refusal opens ErrorActivity instead of a dialog, and no session is stored.
		login(login, "carl", "wellbeing5");
		Activity error = next(login);
		assertTrue(error instanceof ErrorActivity);
		assertEquals(message("COMPANY_NOT_STARTED"), ((TextView) error.findViewById(R.id.error_text)).getText().toString());
		assertNull(settings().getSession());
	}

	@Test
	public void aSessionTheServerNoLongerKnowsGoesBackToLogin() throws Exception
	{
		// A session ID the server never issued, stored with keep-signed-in, so the launch goes to
		// Home and Home's first call is refused.
		settings().setSession("ended-session", true);
		Activity home = next(launch());
		assertTrue(home instanceof HomeActivity);
		// On that refusal Home starts Login and finishes, and the stored session is cleared.
		Activity login = next(home);
		assertTrue(login instanceof LoginActivity);
		assertTrue(home.isFinishing());
		assertNull(settings().getSession());
		assertEquals(message("SESSION_INVALID"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
