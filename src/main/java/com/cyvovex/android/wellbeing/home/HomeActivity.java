package com.cyvovex.android.wellbeing.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.ApplicationSettings;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.settings.SettingsActivity;
import com.cyvovex.android.wellbeing.sleep.SleepData;
import com.cyvovex.android.wellbeing.stress.StressData;
import com.cyvovex.android.wellbeing.tenksteps.TenKData;
import com.cyvovex.android.wellbeing.tobacco.TobaccoData;

import org.joda.time.LocalDate;

/**
 * The timeline screen. It loads the member's activities, which the day rows are built from (an
 * unknown session sends the user to login), keeps the shared current date, and opens Settings,
 * closing when Settings logs out.
 */
public class HomeActivity extends BaseActivity
{
	/** The result SettingsActivity returns after logging out */
	private static final int RESULT_LOGGED_OUT = 123;

	ApplicationSettings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		settings = mApp.getAppSettings();

		ActivitiesData.loadActivities(this, reqQueue, false, null);
	}

	/** Makes day the current date of every tracker screen. */
	public static void setCurDate(LocalDate day)
	{
		SleepData.setCurDate(day);
		StressData.setCurDate(day);
		TenKData.setCurDate(day);
		TobaccoData.setCurDate(day);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_tracker_home_actions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_settings)
		{
			startActivityForResult(new Intent(this, SettingsActivity.class), SETTINGS_REQUEST_CODE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Settings has already opened login
		if (requestCode == SETTINGS_REQUEST_CODE && resultCode == RESULT_LOGGED_OUT)
			finish();
	}
}
