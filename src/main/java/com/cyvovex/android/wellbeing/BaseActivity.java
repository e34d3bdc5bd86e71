/*
 * Shared base for the app's screens. On creation it takes the application object and its request
 * queue, puts a custom title view in the action bar, and builds an analytics appview hit that
 * onStart sends. The screen name comes from the static class-name map, or from a special case for
 * DeviceDetailsActivity that reads a partner index from the intent, or else from the simple class
 * name. It also provides progress and alert dialogs, GET requests with a shared error path,
 * login-based navigation and analytics event helpers. Subclasses must run super.onCreate before
 * using mApp, reqQueue or actionBarTitleView.
 */
package com.cyvovex.android.wellbeing;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.cyvovex.android.wellbeing.home.HomeActivity;
import com.cyvovex.android.wellbeing.login.LoginActivity;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.settings.SettingsData;
import com.cyvovex.android.wellbeing.views.HPTextView;
import com.cyvovex.mobile.wellbeing.TrackingPartner;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class BaseActivity extends ActionBarActivity
{
	/**
	 * Instance field, not static; subclasses compare it against the request code returned in
	 * activity results.
	 */
	protected int SETTINGS_REQUEST_CODE = 567;//Just used as an unqiue request code
	protected ProgressDialog mProgress = null;
	protected RequestQueue reqQueue = null;
	/**
	 * Static, so it is replaced on every onCreate. The pattern "#,###" formats 12345 as "12,345"
	 * in a locale that groups with commas.
	 */
	public static DecimalFormat mNumFormatter;
	
	protected HPTextView actionBarTitleView;
	public WellbeingApplication mApp;//The global application object

	/**
	 * Built once in onCreate and resent on every onStart, so returning to the screen logs another
	 * view.
	 */
	HashMap<String, String> mHitParameters;
	/**
	 * Keyed by getSimpleName(), so an entry must match the class name exactly to override the
	 * fallback.
	 */
	private static final HashMap<String, String> classNames = new HashMap<String, String>();

	//Add mappings for activities we do not want the default simple class name for
	static
	{
		classNames.put("LoginActivity" , "Login");
		classNames.put("DisclaimerActivity" , "Login Disclaimer");
		classNames.put("ErrorActivity" , "Login Error");

		classNames.put("HomeActivity" , "TimeLine");
		classNames.put("QuickTrackActivity" , "Quick Track");
		classNames.put("RewardsActivity" , "Rewards");


		classNames.put("SettingsActivity" , "Settings");
		// DeviceDetails Activity power by an Extra
		classNames.put("TermsActivity" , "Settings Terms");


		classNames.put("SleepHomeActivity" , "Sleep");
		classNames.put("AddEditSleep" , "Sleep Add");

		classNames.put("StressHomeActivity" , "Stress");
		classNames.put("AddStressor" , "Stress Add");
		classNames.put("StressorSearch" , "Stress Search");

		classNames.put("TenKHomeActivity" , "Steps");
		classNames.put("StepInput" , "Steps Add");
		classNames.put("ExerciseSearch" , "Steps Search");
		classNames.put("ReceiptActivity" , "Steps Receipt");

		classNames.put("TobaccoHomeActivity" , "Tobacco");
		classNames.put("TriggersList" , "Tobacco Triggers");

		classNames.put("TobaccoSetupMainActivity" , "Tobacco Setup");
		classNames.put("TobaccoSetupThankYouActivity" , "Tobacco Finish Setup");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Points to our global application obj
		mApp = ((WellbeingApplication)getApplication()).getInstance();

		reqQueue = mApp.getRequestQueue();

		mNumFormatter = new DecimalFormat("#,###");

		// Update the Activity's Action bar with our custom view
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar_title, null);

		actionBarTitleView = ((HPTextView)v.findViewById(R.id.actionbar_title));
		// Starts with the activity title; the DeviceDetailsActivity branch below replaces it with
		// the partner name.
		actionBarTitleView.setText(getTitle());

		getSupportActionBar().setCustomView(v);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mHitParameters = new HashMap<String, String>();
		mHitParameters.put(Fields.HIT_TYPE, "appview");

		//Determine the name to use in Google Analytics based on Activity name
		String actualClassName = getClass().getSimpleName();

		//Did we predefine a specific name for an Activity
		if (classNames.containsKey(actualClassName))
			mHitParameters.put(Fields.SCREEN_NAME, classNames.get(actualClassName));

		else if(actualClassName.equals("DeviceDetailsActivity"))
		{
			// A missing extra gives 0, the first partner. A negative value skips this block, so no
			// screen name is set and the default title stays.
			int partnerLoc = getIntent().getIntExtra("partnerLoc", 0);
			if(partnerLoc >-1)
			{
				TrackingPartner partner = SettingsData.getPartners().get(partnerLoc);
				actionBarTitleView.setText(partner.getName());
				// A linked partner is logged as the details screen, and an unlinked one as the
				// connect screen.
				if(partner.isLinked())
					mHitParameters.put(Fields.SCREEN_NAME, "SettingsPartnerDetails");
				else
					mHitParameters.put(Fields.SCREEN_NAME, "SettingsConnectPartner");
			}
		}
		else
			mHitParameters.put(Fields.SCREEN_NAME, actualClassName);//fallback to the class name as the Tracking Name
	}

	@Override
	protected void onStart()
	{
	
		super.onStart();
		//Hit for tracking this Activity
		mApp.getTracker().send(mHitParameters);

	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void setupActionBar()
	{
		// The support action bar: the platform one is null under the AppCompat theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// onCreate already enables the Up button, so this only matters for subclasses that
			// change it later.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	public void onActionBarTapped(View v)
	{
		//Do nothing
		return;
	}
	
	public void hideProgress()
	{
		// Dismissing keeps the dialog instance, so the next showProgress reuses it.
		if (mProgress != null)
			mProgress.dismiss();
	}
	
	public void showProgress(String string)
	{
		if (mProgress == null)
		{	
			mProgress = new ProgressDialog(this);
		}
		
		mProgress.setMessage(string);
		// Not cancelable, so the user cannot close it; every showProgress path needs a matching
		// hideProgress.
		mProgress.setCancelable(false);
		mProgress.show();
	}
	
	public static String pad(int c) 
	{
	    // Values below 10 get a leading zero: 7 becomes "07", while 12 stays "12".
	    return (c >= 10) ? String.valueOf(c) : "0" + String.valueOf(c);
	}

    /**
     * Make a request with the given URL and associate it with this Activity;
     * we also add a generic error listener
     */
    protected void simpleGetRequest(final String url, Response.Listener<JSONObject> listener)
    {    	
    	JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener,
    			new Response.ErrorListener()
    			{
    		@Override
    		public void onErrorResponse(VolleyError error)
    		{
    			// If the shared handler has dealt with the error, the method stops here. Otherwise
    			// progress is hidden and a generic network error alert is shown.
    			if(DefaultErrorHandler.checkResponseError(error, BaseActivity.this, url))
                    return;
                hideProgress();
                showSimpleAlertDialog(getResources().getString(R.string.network_error_dialog_title), 
                        getResources().getString(R.string.error_network_error));
            }
    	});
    	
       reqQueue.add(jsObjRequest);
    }

    protected void showSimpleAlertDialog(CharSequence title, CharSequence msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(msg);
        // The OK handler is empty; the button click alone closes the dialog.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      			@Override
		    	public void onClick(DialogInterface dialog, int id) {
			    	}
		   });
		    
		    AlertDialog dialog = builder.create();
	        dialog.show();
    }

    protected void redirectIfNotLoggedIn()
    {
    	if(!isLoggedIn())
    		switchToLogin();
    }


    /**
     * The current activity is not finished, so it stays on the back stack under the login screen.
     */
    protected void switchToLogin()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
    
    protected void switchToHome()
    {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    public boolean isLoggedIn()
    {
        // Only null counts as logged out; an empty stored session string still counts as logged
        // in.
        return mApp.getAppSettings().getSession() != null;
    }


	public interface DialogListener
	{
		public void onPositive();
		public void onCancel();
	}

	/**
	 * The listener may be null. The Cancel button and a cancel without a button, such as back or a
	 * touch outside, both call onCancel.
	 */
	public void showDialog(String title, String messageText,String positiveButton,final DialogListener dialogListener)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title);
		builder.setMessage(messageText);


		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				if(dialogListener!=null)
					dialogListener.onPositive();
			}
		};


		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				if(dialogListener!=null)
					dialogListener.onCancel();

			}
		};

		// Covers a cancel with no button; a button click dismisses rather than cancels, so
		// onCancel fires only once.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				if(dialogListener!=null)
					dialogListener.onCancel();
			}
		});

		builder.setPositiveButton(positiveButton,positiveListener);
		builder.setNegativeButton("Cancel",cancelListener);

		builder.show();
	}

	//Simple helper function to send Google Analytical Event without needing to import the same classes everywhere
	public void sendGAEvent(String category ,String action, String label)
	{
		// The event value is null, so events are sent with category, action and label only.
		mApp.getTracker().send(MapBuilder.createEvent(category, action, label, null).build());
	}

	public void sendGAExceptionEvent(Exception exception)
	{
		// Exceptions reported through this overload are marked non-fatal.
		sendGAExceptionEvent(exception, false);
	}
	//Simple helper function to send Google Analytical Exception without needing to import the same classes everywhere
	public void sendGAExceptionEvent(Exception exception, boolean isFatal)
	{
		// The description combines the current thread name and the exception, as built by
		// StandardExceptionParser.
		mApp.getTracker().send(MapBuilder.createException(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), exception), isFatal).build());
	}
}
