/*
 * run starts the stub backend and hands the launched screen to follow. follow prints each screen,
 * then for up to 3 s polls the main looper every 20 ms, printing each newly shown dialog once, and
 * moves on to any activity the screen starts. print walks each visible view tree depth first and
 * prints its text.
 */
package com.cyvovex.android.wellbeing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.login.LoginActivity;

import java.io.File;
import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.BackendServer;

/**
 * Not a test: runs the app from its launcher under Robolectric against the replacement backend
 * (started here unless one already listens on port 8089), signs in when -Dlogin.user and
 * -Dlogin.password are given, and prints each screen and dialog it reaches. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchRun
{
	@Test
	public void run() throws Exception
	{
		// Stays null when port 8089 is already taken, so the finally block stops only a server
		// that this run started itself.
		BackendServer server = null;
		try
		{
			server = BackendServer.start(8089, new File("stubs/backend"));
		}
		catch (BindException e)
		{
			System.out.println("(using the backend already listening on port 8089)");
		}
		try
		{
			Activity screen = follow(TestSession.launch());
			String user = System.getProperty("login.user");
			if (user != null && screen instanceof LoginActivity)
			{
				System.out.println("-- signing in as " + user);
				// A missing login.password falls back to an empty string.
				TestSession.login(screen, user, System.getProperty("login.password", ""));
				follow(screen);
			}
		}
		finally
		{
			if (server != null)
				server.stop();
		}
	}

	/** Prints the screen, then each screen it leads to within 3 s; returns the last one. */
	static Activity follow(Activity screen) throws Exception
	{
		// The same latest dialog is seen on every poll, so this reference is what keeps each
		// dialog from being printed more than once.
		AlertDialog printed = null;
		for (Activity from = screen; from != null; )
		{
			print(from);
			screen = from;
			from = null;
			// The 3 s window starts over for each screen; when no activity starts within it, from
			// stays null and the outer loop ends.
			for (long end = System.currentTimeMillis() + 3000; from == null && System.currentTimeMillis() < end; Thread.sleep(20))
			{
				// Runs the queued main-thread work, so posted UI updates, dialogs and activity
				// starts have taken place before the checks below.
				shadowOf(Looper.getMainLooper()).idle();
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// Skips progress dialogs, dialogs that are no longer showing and the dialog
				// printed last.
				if (d != null && d != printed && d.isShowing() && !(d instanceof ProgressDialog))
				{
					System.out.println("  [dialog] " + shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage());
					printed = d;
				}
				Intent next = shadowOf(screen).getNextStartedActivity();
				if (next != null)
					from = TestSession.start(next);
			}
		}
		return screen;
	}

	static void print(Activity screen)
	{
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	static void print(View v)
	{
		// A hidden view is skipped together with all of its children.
		if (!v.isShown())
			return;
		if (v instanceof TextView)
		{
			TextView t = (TextView) v;
			// Empty text falls back to the hint in brackets, and a null hint gives the text
			// "[null]", which the next line then drops.
			String text = t.getText().length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]";
			if (!text.equals("[null]"))
				System.out.println("  " + v.getClass().getSimpleName() + ": " + text);
		}
		else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null)
			System.out.println("  WebView: " + Html.fromHtml(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data).toString().trim());
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
