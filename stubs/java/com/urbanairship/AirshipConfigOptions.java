package com.urbanairship;

import android.content.Context;

/**
 * Stand-in for the Urban Airship config options (no registry serves the library): the fields the
 * app sets in code.
 */
public class AirshipConfigOptions
{
	public String developmentAppKey;
	public String developmentAppSecret;
	public String productionAppKey;
	public String productionAppSecret;
	public String gcmSender;
	public String transport = "gcm";
	public boolean inProduction = false;

	public static AirshipConfigOptions loadDefaultOptions(Context context)
	{
		return new AirshipConfigOptions();
	}
}
