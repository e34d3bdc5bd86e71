package com.urbanairship;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for Urban Airship's entry point: takeOff only records that the app started it with the
 * key of the chosen mode.
 */
public class UAirship
{
	public static void takeOff(Application application, AirshipConfigOptions options)
	{
		Log.i("UrbanAirship", "takeOff with app key "
				+ (options.inProduction ? options.productionAppKey : options.developmentAppKey));
	}
}
