/*
 * Routes the user at launch: it opens login when no session is stored, otherwise home, and then
 * finishes so the splash leaves the back stack. The refresh handler shows the progress view, hides
 * the error view and asks ActivitiesData to reload, passing both views.
 */
package com.cyvovex.android.wellbeing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.android.volley.RequestQueue;
import com.cyvovex.android.wellbeing.home.HomeActivity;
import com.cyvovex.android.wellbeing.login.LoginActivity;

public class SplashScreenActivity extends Activity
{
	private WellbeingApplication mApp;
	private RequestQueue reqQueue;
	private View mErrorView;
	private View mProgressView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_splash_screen);

		//Setup our global app object and app settings
		mApp = ((WellbeingApplication)getApplication()).getInstance();
		reqQueue = mApp.getRequestQueue();

		mErrorView = findViewById(R.id.lv_refresh);
		mProgressView = findViewById(R.id.progressBar);

		Intent intent;

		// Only a null session routes to login; an empty stored string goes to home.
		if(mApp.getAppSettings().getSession() == null)
		{
			intent = new Intent(this, LoginActivity.class);
		}
		else
		{
			intent = new Intent(this, HomeActivity.class);
		}
		startActivity(intent);
		finish();

		finish();

	}

	public void onRefreshClick(View v)
	{
		 // Progress is shown and the error view hidden before loading, so the two views are handed
		 // to the loader in that state.
		 mProgressView.setVisibility(View.VISIBLE);
  		 mErrorView.setVisibility(View.INVISIBLE);

		ActivitiesData.loadActivities(this, reqQueue, true, mErrorView, mProgressView, null);
	}
}
