package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric: with() starts nothing and only logs the kits it was given.
 */
public class Fabric
{
	public static Fabric with(Context context, Kit... kits)
	{
		for (Kit kit : kits)
			Log.i("Fabric", "kit " + kit.getClass().getSimpleName());
		return new Fabric();
	}
}
