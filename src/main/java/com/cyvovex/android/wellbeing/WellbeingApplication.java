package com.cyvovex.android.wellbeing;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import io.fabric.sdk.android.Fabric;

public class WellbeingApplication extends Application
{
    /**
     * Set in onCreate. getInstance is an instance method that returns this same object.
     */
    private static WellbeingApplication singleton;
	private Tracker mGATracker;

    private RequestQueue mRequestQueue;
    private ApplicationSettings mSettings;

    public WellbeingApplication getInstance()
    {
        return singleton;
    }

    @Override
    /**
     * Do initial application setup here
     */
    public void onCreate()
    {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        singleton = this;

        // Instantiate the RequestQueue
        mRequestQueue = Volley.newRequestQueue(this);

        // Must run before the push request below, because the constructor restores the stored
        // session into the request layer that request uses.
        mSettings = new ApplicationSettings(this);
        
      //Configure Urban Airship
        
        AirshipConfigOptions options = AirshipConfigOptions.loadDefaultOptions(this);
        
        //Development tag
		options.developmentAppKey = "YOUR_DEVELOPMENT_APP_KEY";
		options.developmentAppSecret = "YOUR_DEVELOPMENT_APP_SECRET";
		
		//Production tag
        options.productionAppKey = "YOUR_PRODUCTION_APP_KEY";
        options.productionAppSecret = "YOUR_PRODUCTION_APP_SECRET";
        options.gcmSender = "YOUR_GCM_SENDER_ID";
        options.transport = "gcm";
        
        // Send test notificiations when using the development credentials
        options.inProduction = false;

        // takeOff must come before any PushManager call.
        UAirship.takeOff(this, options);

        PushManager.enablePush();

        // The APID can be null until registration completes. The subscription is sent only when it
        // is already known.
        if(PushManager.shared().getAPID()!=null)
            PushSubscriptionRequest.sendPushSubscriptionRequest(this, mRequestQueue);
        
        // Activities read the tracker in onStart, which runs after this application onCreate.
        mGATracker = GoogleAnalytics.getInstance(this).getTracker(getResources().getString(R.string.ga_trackingId));

    }

    //Return our request queue to use with all requests for performance, threading, and consistency
    public RequestQueue getRequestQueue()
    {
        return mRequestQueue;
    }

    //Provide a simple way to access our app settings collection
    public ApplicationSettings getAppSettings()
    {
        return mSettings;
    }
    
    //Provide a simple way to access our Google Analytics Tracker
    public Tracker getTracker()
    {
    	return mGATracker;
    }
}
