package com.urbanairship.push;

import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Urban Airship's push manager: enabling push registers this device under a new APID
 * (kept for the life of the process); the APID stays null until then.
 */
public class PushManager
{
	private static final PushManager instance = new PushManager();
	private String apid;

	public static void enablePush()
	{
		synchronized (instance)
		{
			if (instance.apid == null)
			{
				instance.apid = UUID.randomUUID().toString();
				Log.i("UrbanAirship", "push enabled, device registered as APID " + instance.apid);
			}
		}
	}

	public static PushManager shared()
	{
		return instance;
	}

	public synchronized String getAPID()
	{
		return apid;
	}
}
