/*
 * Holds the app's own C2D_MESSAGE permission name as a nested constant.
 */
package com.cyvovex.android.wellbeing;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.cyvovex.android.wellbeing.permission.C2D_MESSAGE";
	}
}
