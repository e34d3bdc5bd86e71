package com.cyvovex.android.wellbeing.tobacco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;

/**
 * Multi-select list of tobacco triggers. On save, the checked triggers are stored in TobaccoData
 * and the result is returned to the caller.
 */
public class TriggersList extends BaseActivity {

	protected static final String TAG = TriggersList.class.getSimpleName();
	private TriggersListAdapter mAdaptor;
	private ListView mTriggerLV;

	/**
	 * Set up the list that we are going to display
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_trigger_list);

		setupActionBar();

		mTriggerLV = (ListView) findViewById(R.id.listViewTrigger);
		
		//Load the list of tobacco triggers from the server if first time, otherwise display them
		if (!TobaccoData.isTriggersLoaded()) {
			// The first time, the request is only queued and no adapter is set here. The triggers
			// appear the next time this screen is created with them cached.
			TobaccoRequests.loadTriggersData(this, reqQueue);
		} else {
			//Set up adapter with current triggers
			mAdaptor = new TriggersListAdapter(this, R.layout.row_tobacco_trigger, TobaccoData.getTriggers());
			mTriggerLV.setAdapter(mAdaptor);
			// Earlier choices are reapplied after the adapter is attached.
			mAdaptor.setSelectedList(TobaccoData.getSelectedTriggers());
		}
		mTriggerLV.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.add_edit_triggers, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rc = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this); //Always go back to main menu/NavDrawer from a back
			break;
			
		case R.id.action_save_trigger:
			// This replaces the whole stored selection. The empty RESULT_OK intent only signals
			// the caller to read TobaccoData again.
			if (mAdaptor != null) {
				TobaccoData.setSelectedTriggers(mAdaptor.getSelected());
			}
			Intent intent = new Intent(); 
			setResult(RESULT_OK, intent);
			finish();
			break;
			
		default:
			rc = super.onOptionsItemSelected(item);
			break;
		}
		return rc;
	}
}
