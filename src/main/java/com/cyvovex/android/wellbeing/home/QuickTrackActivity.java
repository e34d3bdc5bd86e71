package com.cyvovex.android.wellbeing.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvovex.android.wellbeing.Activities;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.sleep.AddEditSleep;
import com.cyvovex.android.wellbeing.sleep.SleepData;
import com.cyvovex.android.wellbeing.stress.AddStressor;
import com.cyvovex.android.wellbeing.stress.StressData;
import com.cyvovex.android.wellbeing.stress.StressPreRequests;
import com.cyvovex.android.wellbeing.tenksteps.StepInput;
import com.cyvovex.android.wellbeing.tenksteps.TenKData;
import com.cyvovex.android.wellbeing.tobacco.TobaccoHomeActivity;
import com.cyvovex.android.wellbeing.tobacco.TobaccoSetupMainActivity;

import java.util.ArrayList;

/**
 * Quick entry for a past day with nothing tracked: lists the trackers given in the extra
 * "activities" (their titles), and opens the chosen tracker's entry screen on the current date,
 * which HomeActivity.setCurDate set to that day.
 */
public class QuickTrackActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_track);

		final ArrayList<String> activities = getIntent().getExtras().getStringArrayList("activities");
		if (activities.contains(Activities.STRESS.getTitle()) && StressData.getStressors() == null)
			StressPreRequests.loadStressReferenceData(this, reqQueue);

		ListView list = (ListView) findViewById(R.id.quickTrackList);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, activities));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(getEntryIntent(Activities.getActivityByTitle(activities.get(position))));
				finish();
			}
		});
	}

	/** The entry screen of a tracker, set up for a new entry on the current date. */
	private Intent getEntryIntent(Activities activity)
	{
		switch (activity)
		{
			case STEPS:
				TenKData.setSteps(null);
				return new Intent(this, StepInput.class);
			case SLEEP:
				SleepData.setEditing(false);
				SleepData.setCurTracking(null);
				return new Intent(this, AddEditSleep.class);
			case STRESS:
				StressData.setCurEvent(null);
				StressData.setCurStressTrackingItem(-1, null);
				return new Intent(this, AddStressor.class);
			default:
				// Tobacco is tracked on its home screen, which opens on the current date
				return new Intent(this, ActivitiesData.isTobaccoSetup() ? TobaccoHomeActivity.class : TobaccoSetupMainActivity.class);
		}
	}
}
