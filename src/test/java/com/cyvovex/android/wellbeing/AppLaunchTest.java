package com.cyvovex.android.wellbeing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Html;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.home.HomeActivity;
import com.cyvovex.android.wellbeing.login.DisclaimerActivity;
import com.cyvovex.android.wellbeing.login.ErrorActivity;
import com.cyvovex.android.wellbeing.login.LoginActivity;
import com.cyvovex.android.wellbeing.settings.SettingsActivity;
import com.urbanairship.push.PushManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.Map;
import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.backend.BackendServer;

/**
 * The app from its manifest's launcher to Home, against the replacement backend on the port of
 * R.string.api_server_url.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest
{
	static BackendServer server;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// Another run on this machine may hold the port for a while
		for (int tries = 0; server == null; tries++)
		{
			try
			{
				server = BackendServer.start(8089, new File("stubs/backend"));
			}
			catch (BindException e)
			{
				if (tries == 120)
					throw e;
				Thread.sleep(1000);
			}
		}
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
	}

	/** Starts the manifest's launcher activity as the launcher does. */
	static Activity launch()
	{
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	static Activity start(Intent intent)
	{
		try
		{
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper (Volley answers there) until the value is there, 10 s at most. */
	static <T> T await(Callable<T> value) throws Exception
	{
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20))
		{
			shadowOf(Looper.getMainLooper()).idle();
			T v = value.call();
			if (v != null && !Boolean.FALSE.equals(v))
				return v;
		}
		fail("timed out");
		return null;
	}

	/** Starts the activity that from starts next. */
	static Activity next(final Activity from) throws Exception
	{
		return start(await(() -> shadowOf(from).getNextStartedActivity()));
	}

	/** Fills in the login form and taps the login button. */
	static void login(Activity login, String user, String password)
	{
		((EditText) login.findViewById(R.id.loginUsername)).setText(user);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		((CheckBox) login.findViewById(R.id.loginKeepSignedIn)).setChecked(true);
		login.findViewById(R.id.loginButton).performClick();
	}

	/** The message of the next alert dialog, other than progress, shown after previous. */
	static String dialogAfter(final AlertDialog previous) throws Exception
	{
		AlertDialog dialog = await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d == previous || d instanceof ProgressDialog ? null : d;
		});
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	/** The server's text for a message code, as the app shows it (HTML made plain). */
	static String message(String code) throws Exception
	{
		JsonNode ref = new ObjectMapper().readTree(new File("stubs/backend/reference.json"));
		return Html.fromHtml(ref.get("messages").get(code).getTextValue()).toString();
	}

	static Object field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The device token the server holds for a user's push subscription. */
	static String pushToken(String user) throws Exception
	{
		Map<?, ?> users = (Map<?, ?>) field(field(server, "backend"), "users");
		return (String) field(users.get(user), "pushToken");
	}

	@Test
	public void loginOpensHomeAndTheStoredSessionOpensItNext() throws Exception
	{
		Activity login = next(launch());
		assertTrue(login instanceof LoginActivity);
		login(login, "ann", "wellbeing1");
		assertTrue(next(login) instanceof HomeActivity);
		assertTrue(login.isFinishing());
		WellbeingApplication app = (WellbeingApplication) RuntimeEnvironment.getApplication();
		assertTrue(app.getAppSettings().getSession() != null && ApplicationSettings.getKeepSignedIn());

		// The analytics hits and the push subscription of the login reach their stand-in and server
		String hits = ShadowLog.getLogsForTag("GAV3").toString();
		assertTrue(hits, hits.contains("screenName=Login") && hits.contains("eventCategory=loginSuccess"));
		assertEquals(PushManager.shared().getAPID(), await(() -> pushToken("ann")));

		// The next launch opens Home, whose activities call carries the stored session
		ActivitiesData.clearSummaries();
		Activity home = next(launch());
		assertTrue(home instanceof HomeActivity);
		assertEquals(Integer.valueOf(4), await(() -> ActivitiesData.size() > 0 ? ActivitiesData.size() : null));
		assertFalse(home.isFinishing());

		// Home opens Settings, and closes when Settings reports a logout
		shadowOf(home).clickMenuItem(R.id.action_settings);
		Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		shadowOf(home).receiveResult(settings, 123, null);
		assertTrue(home.isFinishing());
	}

	@Test
	public void aDisclaimerIsShownAndAcceptedOnTheWayHome() throws Exception
	{
		Activity login = next(launch());
		login(login, "dan", "wellbeing2");
		DisclaimerActivity disclaimer = (DisclaimerActivity) next(login);
		WebView text = (WebView) disclaimer.findViewById(R.id.disclaimer_text);
		assertTrue(await(() -> shadowOf(text).getLastLoadData()).data.contains("not medical advice"));
		disclaimer.onAcceptClick(null);
		assertTrue(next(disclaimer) instanceof HomeActivity);
	}

	@Test
	public void refusalsAreShownOnLogin() throws Exception
	{
		Activity login = next(launch());
		login(login, "olga", "wellbeing4");
		assertEquals(message("ACCOUNT_DISABLED"), dialogAfter(null));

		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		login(login, "ann", "wrong");
		assertEquals(message("INVALID_CREDENTIALS"), dialogAfter(shown));
		shown = ShadowAlertDialog.getLatestAlertDialog();
		login(login, "", "wellbeing1");
		assertEquals(message("INVALID_CREDENTIALS"), dialogAfter(shown));

		login(login, "carl", "wellbeing5");
		Activity error = next(login);
		assertTrue(error instanceof ErrorActivity);
		assertEquals(message("COMPANY_NOT_STARTED"), ((TextView) error.findViewById(R.id.error_text)).getText().toString());
		assertNull(((WellbeingApplication) RuntimeEnvironment.getApplication()).getAppSettings().getSession());
	}

	@Test
	public void aSessionTheServerNoLongerKnowsGoesBackToLogin() throws Exception
	{
		((WellbeingApplication) RuntimeEnvironment.getApplication()).getAppSettings().setSession("ended-session", true);
		Activity home = next(launch());
		assertTrue(home instanceof HomeActivity);
		Activity login = next(home);
		assertTrue(login instanceof LoginActivity);
		assertTrue(home.isFinishing());
		assertNull(((WellbeingApplication) RuntimeEnvironment.getApplication()).getAppSettings().getSession());
		assertEquals(message("SESSION_INVALID"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
