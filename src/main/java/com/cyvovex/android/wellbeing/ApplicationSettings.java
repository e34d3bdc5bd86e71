/*
 * Stores user preferences and the login session in a private SharedPreferences file, and copies
 * the session into static fields on AuthenticatedJsonRequest. The constructor assigns the static
 * store, so the static setters and getKeepSignedIn work only after an instance has been built.
 * Building an instance also restores a stored non-empty session into the request class. Each
 * setter writes one key and commits synchronously. Getters return fixed defaults when a key is
 * absent. clearLocalSettings sets the show flags back to true, removes the goals and clears the
 * session.
 */
package com.cyvovex.android.wellbeing;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonRequest;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;

public class ApplicationSettings
{
	private static final String nothingTracked = "nothing tracked";
	private static final String ofString = " of ";
	private static final String weeksTrackedString = " weeks tracked";
	private static final String PREFS_NAME = "HP_Welbeing_Android_Prefs";
	private static final String PREF_USERNAME = "PREF_USERNAME";
	private static final String PREF_KEEP_LOGGED_IN = "PREF_KEEP_LOGGED_IN";
	private static final String PREF_SESSION = "PREF_SESSION";
	private static final String PREF_TOBACCO_QUIT_DATE = "PREF_TOBACCO_QUIT_DATE";
	private static final String PREF_SLEEP_SHOW = "PREF_SLEEP_SHOW";
	private static final String PREF_SMOKELESS_GOAL = "PREF_SMOKELESS_GOAL";
	private static final String PREF_SLEEP_GOAL = "PREF_SLEEP_GOAL";
	private static final String PREF_CIGARETTE_GOAL = "PREF_CIGARETTE_GOAL";
	private static final String PREF_IS_SMOKELESS = "PREF_IS_SMOKELESS";
	private static final String PREF_STEPS_SHOW = "PREF_STEPS_SHOW";
	private static final String PREF_STRESS_SHOW = "PREF_STRESS_SHOW";
	private static final String PREF_STEPS_GOAL = "PREF_STEPS_GOAL";
	private static final String PREF_TOBACCO_SHOW = "PREF_TOBACCO_SHOW";

	/**
	 * Static and shared by every instance; each construction reassigns it to the same named
	 * preferences file.
	 */
	private static SharedPreferences mSettings;

	public ApplicationSettings(Context context)
	{
		mSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String session = getSession();
		// A null or empty stored session is skipped, so the request class keeps whatever session
		// values it already holds.
		if(session!=null && session.length()>0)
		{
			//Set the session
			setAppSession(session, getKeepSignedIn());
		}

	}

	public void setSession(String session, boolean keepLoggedIn)
	{
		// The in-memory request state is updated before persisting, so requests made right after
		// login carry the new session even before the commit returns.
		setAppSession(session, keepLoggedIn);

		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(PREF_SESSION, session);
		editor.putBoolean(PREF_KEEP_LOGGED_IN, keepLoggedIn);
		editor.commit();//applies operation synchronously
	}

	public static void setStepsGoal(String goal)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(PREF_STEPS_GOAL, goal);
		editor.commit();//applies operation synchronously
	}
	
	public static void setUsername(String username)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(PREF_USERNAME, username);
		editor.commit();//applies operation synchronously
	}
	
	public static void setSleepGoal(String goal)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(PREF_SLEEP_GOAL, goal);
		editor.commit();//applies operation synchronously
	}

	/**
	 * The argument is unboxed for putBoolean, so it must not be null.
	 */
	public static void setIsSmokeless(Boolean isSmokeless)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(PREF_IS_SMOKELESS, isSmokeless);
		editor.commit();//applies operation synchronously
	}
	
	public static void setCigaretteGoal(String goal)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(PREF_CIGARETTE_GOAL, goal);
		editor.commit();//applies operation synchronously
	}
	
	public static void setTobaccoQuitDate(String date)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(PREF_TOBACCO_QUIT_DATE, date);
		editor.commit();//applies operation synchronously
	}

	public static void setSmokelessGoal(String goal)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString(PREF_SMOKELESS_GOAL, goal);
		editor.commit();//applies operation synchronously
	}

	public void setStepsShow(boolean stepsShow)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(PREF_STEPS_SHOW, stepsShow);
		editor.commit();//applies operation synchronously
	}

	public void setStressShow(boolean stressShow)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(PREF_STRESS_SHOW, stressShow);
		editor.commit();//applies operation synchronously
	}


	public void setSleepShow(boolean sleepShow)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(PREF_SLEEP_SHOW, sleepShow);
		editor.commit();//applies operation synchronously
	}

	public void setTobaccoShow(boolean tobaccoShow)
	{
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(PREF_TOBACCO_SHOW, tobaccoShow);
		editor.commit();//applies operation synchronously
	}

	public void clearLocalSettings()
	{
		setStepsShow(true);
		setStressShow(true);
		setSleepShow(true);
		setTobaccoShow(true);

		setIsSmokeless(false);
		// Putting a null string removes the key, so the getters fall back to their defaults
		// afterwards; for example, getStepsGoal then returns "10000".
		setStepsGoal(null);
		setSleepGoal(null);
		setTobaccoQuitDate(null);
		setCigaretteGoal(null);
		setSmokelessGoal(null);
		// Clearing the session also stores keep-logged-in as false. getSession then returns null,
		// which BaseActivity.isLoggedIn and the splash screen treat as logged out.
		setSession(null, false);
	}

	private void setAppSession(String session, boolean keepSignedIn)
	{
		// These static fields are read by the request class, so every authenticated request made
		// afterwards uses these values.
		AuthenticatedJsonRequest.sessionId = session;
		AuthenticatedJsonRequest.keepSignedIn = keepSignedIn;
	}
	
	public static boolean getKeepSignedIn()
	{
		return mSettings.getBoolean(PREF_KEEP_LOGGED_IN, false);
	}
	
	
	public String getSession()
	{
		return mSettings.getString(PREF_SESSION, null);
	}
	
	public String getStepsGoal()
	{
		return mSettings.getString(PREF_STEPS_GOAL, "10000");
	}
	
	public String getUsername()
	{
		return mSettings.getString(PREF_USERNAME, "God");
	}
	
	public String getSleepGoal()
	{
		return mSettings.getString(PREF_SLEEP_GOAL, "HH:MM");
	}
	
	public String getTobaccoQuitDate()
	{
		return mSettings.getString(PREF_TOBACCO_QUIT_DATE, "Not Set");
	}
	
	public String getCigaretteGoal()
	{
		return mSettings.getString(PREF_CIGARETTE_GOAL, "0");
	}

	public String getSmokelessGoal()
	{
		return mSettings.getString(PREF_SMOKELESS_GOAL, "0");
	}

	public String getTobaccoGoal()
	{
		// The smokeless flag chooses which goal is reported. With the flag true and a smokeless
		// goal of "5", the result is "5". With the flag false, the cigarette goal is returned.
		// Either one gives "0" when unset.
		return mSettings.getBoolean(PREF_IS_SMOKELESS, false) ? mSettings.getString(PREF_SMOKELESS_GOAL, "0") : mSettings.getString(PREF_CIGARETTE_GOAL, "0");
	}

	public String getWeeksTrackedText(ActivitySummary sum)
	{
		String weeksTracked = nothingTracked;

		try
		{
			// With progress 3 and a total of 12, this gives "3 of 12 weeks tracked". Any
			// exception, including a null summary, leaves the "nothing tracked" text.
			weeksTracked = sum.getProgress() + ofString + sum.getProgressTotal() + weeksTrackedString;
		}
		catch (Exception e)
		{
		}
		return weeksTracked;

	}
	
	public boolean getIsSmokeless()
	{
		return mSettings.getBoolean(PREF_IS_SMOKELESS, false);
	}
	
	public boolean getStepsShow()
	{
		// The show flags default to true, so every section is visible until the user turns it off.
		return mSettings.getBoolean(PREF_STEPS_SHOW, true);
	}
	public boolean getStressShow()
	{
		return mSettings.getBoolean(PREF_STRESS_SHOW, true);
	}

	public boolean getSleepShow()
	{
		return mSettings.getBoolean(PREF_SLEEP_SHOW, true);
	}

	public boolean getTobaccoShow()
	{
		return mSettings.getBoolean(PREF_TOBACCO_SHOW, true);
	}
}
