package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (no registry serves it): reports nothing.
 */
public class Crashlytics extends Kit
{
}
