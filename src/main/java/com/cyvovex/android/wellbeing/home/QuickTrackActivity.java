package com.cyvovex.android.wellbeing.home;

import android.os.Bundle;

import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;

/**
 * Quick entry for the trackers (extra "activities") that have no entry on the current date.
 */
public class QuickTrackActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_track);
	}
}
