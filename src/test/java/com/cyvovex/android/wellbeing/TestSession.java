package com.cyvovex.android.wellbeing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cyvovex.android.wellbeing.login.LoginActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.BackendServer;

/**
 * What the Android tests share. As a rule: a fresh replacement backend for each test on the port
 * of R.string.api_server_url. Then: the app's screens started as the system starts them, signing
 * in through the login screen or over HTTP, waiting for Volley and delayed looper work, and the
 * server's own answers to check against.
 */
public class TestSession extends ExternalResource
{
	private final String user, password;
	private BackendServer server;

	public TestSession()
	{
		this(null, null);
	}

	/** Also signs the user in through the login screen before each test. */
	public TestSession(String user, String password)
	{
		this.user = user;
		this.password = password;
	}

	@Override
	protected void before() throws Exception
	{
		start();
		try
		{
			if (user != null)
				signIn(user, password);
		}
		catch (Exception | Error e)
		{
			after();
			throw e;
		}
	}

	/** Drops the app's requests still in flight, so none answers into the next test, then stops the server. */
	@Override
	protected void after()
	{
		RequestQueue queue = ((WellbeingApplication) RuntimeEnvironment.getApplication()).getRequestQueue();
		queue.cancelAll(request -> true);
		queue.stop();
		stop();
	}

	/** Starts a fresh server; another run on this machine may hold the port for a while. */
	public void start() throws Exception
	{
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_server_url)).getPort();
		for (int tries = 0; server == null; tries++)
		{
			try
			{
				server = BackendServer.start(port, new File("stubs/backend"));
			}
			catch (BindException e)
			{
				if (tries == 600)
					throw e;
				Thread.sleep(200);
			}
		}
	}

	public void stop()
	{
		if (server != null)
			server.stop();
		server = null;
	}

	public BackendServer server()
	{
		return server;
	}

	public static ApplicationSettings settings()
	{
		return ((WellbeingApplication) RuntimeEnvironment.getApplication()).getAppSettings();
	}

	public static String session()
	{
		return settings().getSession();
	}

	/** Starts the manifest's launcher activity as the launcher does. */
	public static Activity launch()
	{
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	public static Activity start(Intent intent)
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

	/** Starts the activity that from starts next. */
	public static Activity next(Activity from) throws Exception
	{
		return start(await(() -> shadowOf(from).getNextStartedActivity()));
	}

	/** Fills in the login form and taps the login button. */
	public static void login(Activity login, String user, String password)
	{
		((EditText) login.findViewById(R.id.loginUsername)).setText(user);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		((CheckBox) login.findViewById(R.id.loginKeepSignedIn)).setChecked(true);
		login.findViewById(R.id.loginButton).performClick();
	}

	/** Signs in through the login screen; gives that screen once the app holds the session. */
	public static Activity signIn(String user, String password) throws Exception
	{
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(login, user, password);
		await(() -> session() != null);
		return login;
	}

	/** Signs in over HTTP and hands the session to the app, as a login would store it. */
	public static String signInOverHttp(String user, String password) throws Exception
	{
		String session = json(open("POST", "login", null, "{\"username\":\"" + user + "\",\"password\":\"" + password
				+ "\",\"keepUserLoggedIn\":true}")).get("session").get("sessionId").getTextValue();
		settings().setSession(session, true);
		return session;
	}

	/** The server's JSON answer (200 expected) to a call with the app's session; path after api_server_url. */
	public static JsonNode call(String method, String path, String body) throws Exception
	{
		return json(open(method, path, session(), body));
	}

	/** The status of the server's answer to a GET with the given session. */
	public static int status(String path, String session) throws Exception
	{
		return open("GET", path, session, null).getResponseCode();
	}

	private static HttpURLConnection open(String method, String path, String session, String body) throws Exception
	{
		URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_server_url) + path);
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setRequestMethod(method);
		if (session != null)
			c.setRequestProperty("Authorization", "CyvoVex " + session);
		if (body != null)
		{
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = c.getOutputStream())
			{
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		return c;
	}

	private static JsonNode json(HttpURLConnection c) throws Exception
	{
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream())
		{
			return new ObjectMapper().readTree(in);
		}
	}

	/**
	 * Runs the main looper, its clock moving on (the screens post delayed work), until the value is
	 * there (not null, not false); Volley answers on it. 20 s at most.
	 */
	public static <T> T await(Callable<T> value) throws Exception
	{
		for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(20))
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			T v = value.call();
			if (v != null && !Boolean.FALSE.equals(v))
				return v;
			if (System.currentTimeMillis() > end)
				fail("timed out");
		}
	}

	/** Lets delayed work of the screens (the chart's scroll to the day, 500 ms) run. */
	public static void settle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Back from screen once it finishes: resumes the screen under it and lets its delayed work run. */
	public static void back(Activity screen, ActivityController<?> under) throws Exception
	{
		await(screen::isFinishing);
		under.resume();
		settle();
	}

	/** The message of the next alert dialog, other than progress, shown after previous. */
	public static String dialogAfter(AlertDialog previous) throws Exception
	{
		AlertDialog dialog = await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d == previous || d instanceof ProgressDialog ? null : d;
		});
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	public static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The button with this text in the view tree. */
	public static View button(View v, String label)
	{
		if (v instanceof Button && ((Button) v).getText().toString().equals(label))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			View found = button(((ViewGroup) v).getChildAt(i), label);
			if (found != null)
				return found;
		}
		return null;
	}

	public static void touch(View v, int action, float x, float y)
	{
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Taps the bar at index in the screen's chart as a finger would. */
	public static void tapBar(Activity screen, int index)
	{
		ViewGroup chart = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.chart)).getChildAt(0);
		// Robolectric draws no frames: run the one that ends the chart's scroll animation
		settle();
		chart.computeScroll();
		View bar = ((ViewGroup) chart.getChildAt(0)).getChildAt(index);
		float x = bar.getLeft() + bar.getWidth() / 2f - chart.getScrollX(), y = chart.getHeight() / 2f;
		touch(chart, MotionEvent.ACTION_DOWN, x, y);
		touch(chart, MotionEvent.ACTION_UP, x, y);
	}
}
