package com.cyvovex.android.wellbeing.stress;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.analytics.tracking.android.MapBuilder;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.Utils;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonObjectRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.android.wellbeing.views.HPButton;
import com.cyvovex.android.wellbeing.views.HPLongEditText;
import com.cyvovex.android.wellbeing.views.HPTextView;
import com.cyvovex.service.iface.wellbeing.StressLevel;
import com.cyvovex.service.iface.wellbeing.StressTracking;
import com.cyvovex.service.iface.wellbeing.StressTrackingEvent;
import com.cyvovex.service.iface.wellbeing.Stressor;

import org.json.JSONObject;

/**
 * Class allowing the user to add a stressor rating and comment. User can also
 * attach a stressor type to the stressor event.
 * 
 * Activity Shows:
 * 
 * Progress Bar for a daily stress rating (No stress, low, high etc.) A text box
 * for the user to memo their thoughts. A button to select the stressor.
 * 
 */

public class AddStressor extends BaseActivity {

	private HPButton mStressorDelete;
	private StressTracking mOriginalStressTracking;
	private HPButton mStressorSelector;
	private HPLongEditText mDescription;
	/**
	 * Request code sent with the stressor search and matched again in onActivityResult.
	 */
	private int PICK_STRESSOR_TYPE = 1412;
	private Stressor mCurStressor;
	/**
	 * Starts true for a new entry. setup() clears it when an existing tracking item is being
	 * shown.
	 */
	private boolean editMode = true;
	private Drawable mChevronRight;
	private Drawable mEditIcon;
	private RelativeLayout mRLMidLayer;
	private TextView mStressTextDescription;
	private HPTextView mStressText;
	private HPTextView mStressDate;
	private SeekBar mSeekStress;
	private Drawable[] mThumbImages;
	/**
	 * Progress runs from 0 to 499. It maps to stress levels from 5.99 down to 1.0, so a lower
	 * slider position means more stress.
	 */
	private int mMaxSliderValue = 499;

	// ------------------------------------------------------------------------------------
	// Overrides
	// ------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_stressor);
		setupActionBar();
		setup();
		// This must run after setup(), because setup() decides whether we are editing an existing
		// item or adding a new one.
		if (editMode) //if the user is adding a new stressor, automatically open the stressor search
		{
			final Handler handler = new Handler();
			// The search opens after an 800 ms delay instead of straight away in onCreate. It
			// passes a null view, so onStressorSelectClick must not use its argument.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					onStressorSelectClick(null);
				}
			}, 800);
		}
	}
	// ------------------------------------------------------------------------------------
	// Private setup
	// ------------------------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	private void setup() 
	{
		//Prepare a drawable to use as the thumb in the stress slider
		mThumbImages = new Drawable[5];
		
		//Load stress level images
		mThumbImages[0] = getResources().getDrawable(R.drawable.stress_face_very_high);
		mThumbImages[1] = getResources().getDrawable(R.drawable.stress_face_high);
		mThumbImages[2] = getResources().getDrawable(R.drawable.stress_face_moderate);
		mThumbImages[3] = getResources().getDrawable(R.drawable.stress_face_low);
		mThumbImages[4] = getResources().getDrawable(R.drawable.stress_face_none);
		
		//Size the drawables
		final Rect bounds = new Rect(0, 0, mThumbImages[0].getIntrinsicWidth(), mThumbImages[0].getIntrinsicHeight());
		for (int n=0; n<mThumbImages.length; n++)
			mThumbImages[n].setBounds(bounds);
		
		//Load up the chevron shown on the stressor select button
		mChevronRight = getResources().getDrawable(R.drawable.chevron_blue);
		mChevronRight.setBounds(new Rect(0, 0, mChevronRight.getIntrinsicWidth(), mChevronRight.getIntrinsicHeight()));
		
		//Load up the drawable for the edit button
		mEditIcon = getResources().getDrawable(R.drawable.selector_edit_button);
		
		
		//Obtain the delete button and the stressor select button
		mStressorDelete = (HPButton)findViewById(R.id.buttonStressorDelete);
		mStressorSelector = (HPButton)findViewById(R.id.buttonStressorSelect);
		
		//Obtain references to all necessary views within the scrollView
		final ScrollView scrollView = (ScrollView)findViewById(R.id.addStressorScroll);
		mRLMidLayer = (RelativeLayout)findViewById(R.id.rl_add_stressor_mid_layer);
		mStressDate = (HPTextView)findViewById(R.id.textAddStressorStressDate);
		mStressText = (HPTextView)findViewById(R.id.textAddStressorStressShort);
		mStressTextDescription = (TextView)findViewById(R.id.textAddStressorStressShortDescription);
		
		//Prepare our editText description box, along with behavior to handle clicks within it
		mDescription = (HPLongEditText)findViewById(R.id.textStressDescription);
		mDescription.setDefaultText("How did this affect you today?");
		mDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
				{
					mDescription.requestLayout();
					// Scrolls to the bottom of the scroll view so the description box stays in
					// view while it is being typed in.
					scrollView.scrollTo(0, scrollView.getBottom());
				}
			}
		});
		
		//Setup the stress slider
		mSeekStress = (SeekBar)findViewById(R.id.seekStress);
		mSeekStress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				//Update the thumb image and description based on the seekbar input
				seekBar.setThumb(getThumbImage(progress));
				setDescription(progress);
			}
		});
		
		//Obtain our current stress tracking item, if it exists
		final StressTracking st = StressData.getCurStressTrackingItem();
		if (st != null)
		{
			//Adjust text and slider bar position to fit the level given
			mSeekStress.setProgress(getSliderValue(st.getStressLevel()));
			// A stored level near 6 gives progress 0 or less, and the SeekBar clamps that to 0.
			// Progress 1 reads back as 5.98.
			if (mSeekStress.getProgress() == 0) //We don't want a stress level of 1 to be represented with a 0, so bump it up here.
				mSeekStress.setProgress(1);
			mStressorSelector.setText(st.getStressorName());
			mDescription.setText(st.getDescription());
			editMode = false; //Because we can start with an existing stressTrackingItem if the user is trying to edit
			switchEditViewMode(); //Put into display mode
			// A copy of the loaded fields, not the shared object. Cancelling a failed save
			// restores these values.
			mOriginalStressTracking = new StressTracking();
			mOriginalStressTracking.setStressLevel(st.getStressLevel());
			mOriginalStressTracking.setStressorName(st.getStressorName());
			mOriginalStressTracking.setDescription(st.getDescription());
		}
		else //else, new stressTracking item that we need to manage
		{
			mOriginalStressTracking = null;
			// 499/2 is 249 in integer division, which reads back as a level of 3.5.
			mSeekStress.setProgress(mMaxSliderValue/2); //Set slider to half way on start.
		}
		
		//Set our date text
		mStressDate.setText(Utils.getDateString(StressData.getCurDate()));
	}
	
	//Switch the view between view mode and edit mode.
	@SuppressLint("NewApi")
	private void switchEditViewMode()
	{
		mSeekStress.setEnabled(editMode);
		mStressorSelector.setEnabled(editMode);
		mDescription.setEnabled(editMode);
		// INVISIBLE rather than GONE, so the layout keeps the button's space in display mode.
		mStressorDelete.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
		if (editMode)
		{
			mRLMidLayer.setBackgroundResource(R.drawable.input_box_gray);
			mStressTextDescription.setPadding(10, 10, 10, 10);
			mDescription.setBackgroundResource(R.drawable.error_disclaimer_bkg);
			mDescription.setPadding(10, 10, 10, 20);
			mStressorSelector.setCompoundDrawables(null, null, mChevronRight, null);
		}
		else
		{
			// setBackground exists only from API 16. Older devices use the deprecated
			// setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT >= 16)
			{
				mRLMidLayer.setBackground(null);
				mDescription.setBackground(null);
			}
			else
			{
				mRLMidLayer.setBackgroundDrawable(null);
				mDescription.setBackgroundDrawable(null);
			}
			mStressorSelector.setCompoundDrawables(null, null, null, null);
		}
	}
	
	//Get the value for the slider given a stress level value
	private int getSliderValue(Double stressLevel)
	{
		// A missing level puts the slider in the middle. Otherwise level 1.0 gives 499, 3.5 gives
		// 249 and 5.0 gives 99.
		if (stressLevel == null)
			return (mMaxSliderValue/2);
		else
			return mMaxSliderValue - (int)Math.round((stressLevel-1)*100);
	}
	
	
	
	//Method to support the action bar. User can edit an existing entry
	// or save their entry with the action bar.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_edit_stressor, menu);
		
		//Compensate for if we are trying to edit an existing stressor
		if (!editMode)
		{
			// Assumes the save action is the first item in the add_edit_stressor menu.
			menu.getItem(0).setIcon(mEditIcon);
			menu.getItem(0).setTitle("Edit");
		}
		return true;
	}

	//Switch out save button for an edit button if appropriate
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
	    switch (item.getItemId())
		{
	    case R.id.action_save_stressor:
			if (editMode)//Save
			{
				// Only save once a stressor has been selected
				if (!mStressorSelector.getText().equals("SELECT STRESSOR"))
				{
					saveData(); //save the item
					editMode = false;
					item.setIcon(mEditIcon);
					item.setTitle("Edit");
					switchEditViewMode();
				}	
			}
			else //edit
			{
				// Going back to edit mode turns this same menu item back into Save.
				item.setIcon(R.drawable.selector_save_button);
				item.setTitle("Save");
				editMode = true;
				switchEditViewMode();
			}
			break;
			
		case android.R.id.home:
			// This is called when the Home (Up) button is pressed
			// in the Action Bar.
			finish();
			break;

		default:
			b = super.onOptionsItemSelected(item);
			break;
		}
		return b;
	}

	// Callback to delete the curent tracking item. Shows dialog asking
	// the user to confirm. If the user confirms, delete it!
	public void onDeleteClick(View v) {
		DialogListener deleteListener = new DialogListener() {
			@Override
			public void onPositive() {
				// Remove item
				StressData.deleteStressTrackingItem();
				
				//Save the change to the server and return
				saveDataRemote();
			}
			@Override
			public void onCancel(){
			}
		};
		showDialog("Delete Tracking Item", "Are you sure you want to delete this tracking item?", "Delete", deleteListener);	
	}
	
	//Method to save the Stressor data.
	//It is possible for the StressTrackingItem and StressTrackingEvent to not exist yet and have null values
	private void saveData() {
		// Save all of the data in the AddStressor screen
		// to
		// - mCurStressorTrackingItem
		// and
		// - mCurStressorTrackingEvent
		
		// ----------------------------------
		// Create a new StressorTrackingItem
		// or obtain it from the StressData
		// object.
		// ----------------------------------
		StressTracking st = StressData.getCurStressTrackingItem();
		// A new item is only appended to the event when setStressTracking runs.
		if (st == null)
			st = new StressTracking();
		
		// -----------------------------------
		// Create a new StressorTrackingEvent
		// for the current date if there
		// is none yet
		// -----------------------------------
		if (StressData.getCurEvent() == null) {
			// The event has to exist before setStressTracking, or the item is kept only as the
			// current item and never joins the event that is posted.
			StressTrackingEvent e = new StressTrackingEvent();
			e.setDate(StressData.getCurDate());
			StressData.setCurEvent(e);
		}

		// -----------------------------------
		// Fill up the current "tracking item"
		// -----------------------------------
		st.setDescription(mDescription.getText());
		st.setStressLevel(getSeekBarStressLevel());
		st.setStressorName((String) mStressorSelector.getText());
		StressData.setStressTracking(st);
			
		//Save the data to the server
		saveDataRemote();

	}
	
	/**Method used to initiate saves to server, and handles progress bars, responses and intent related stuff **/
	private void saveDataRemote()
	{
		// Progress message
		showProgress("Saving...");

		String url = getString(R.string.api_server_url)
				+ getString(R.string.stress_track_path);

		AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(
				Request.Method.POST,
				url,
				JacksonJsonResponse.getJson(StressData.getCurEvent()),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						hideProgress();
						StressData.updateBar(); // Update bar because user has saved.
						mApp.getTracker().send(
								MapBuilder.createEvent(
										"stressTrackSuccess",
										"stressTrackSuccess",
										"stressTrackSuccess", null).build());
						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideProgress();
						// When checkResponseError returns true, nothing more is done here and the
						// screen stays open.
						if (!DefaultErrorHandler.checkResponseError(error, AddStressor.this, url))
						{
							// The server or the network reported a problem
							if (error.networkResponse != null || DefaultErrorHandler.isNetworkProblem(error))
							{
								//Allow for retry save events
								DialogListener retryListener = new DialogListener() {
									@Override
									public void onPositive() {
										// A retry serialises the current event again, so it sends
										// whatever StressData holds at that moment.
										saveDataRemote();
									}

									@Override
									public void onCancel() {
										//If the original StressTracking object was null, then user was creating a new stressor.
										//assume canceling means the user wants to leave (and not save)
										if (mOriginalStressTracking != null)
											StressData.setStressTracking(mOriginalStressTracking);
										else
											StressData.deleteStressTrackingItem();
										finish();
									}
								};

								showDialog("Error Saving",
										"Sorry! There was an error saving your changes. Would you like to try again?",
										"Try Again", retryListener);
							}
							else //There was an error and we're probably fine, just close the page
							{
								// Errors that are neither a server response nor a network problem
								// are treated as saved.
								StressData.updateBar(); // Update bar because user has saved.
								finish();
							}
						}
					}
				});
		reqQueue.add(jsObjRequest);
	}
	
	// Return the stress rating based on the location and size
	// of the seekbar
	private Double getSeekBarStressLevel() 
	{
		// Level = (499 - progress) / 100 + 1. Progress 0 gives 5.99, 249 gives 3.5, and 499 gives
		// 1.0.
		return  ((Double)(double)(mMaxSliderValue - mSeekStress.getProgress())/(double)100) + 1;
	}

	
	private Drawable getThumbImage(int progress)
	{
		// Index 0 is the very-high face. Progress 0–100 is about level 5.99–4.99, and each further
		// band of 100 is one face lower.
		if (progress < 101)
			return mThumbImages[0];
		else if (progress < 201)
			return mThumbImages[1];
		else if (progress < 301)
			return mThumbImages[2];
		else if (progress < 401)
			return mThumbImages[3];
		return mThumbImages[4];
	}

	// Display the correct text message and color based on the stress level
	// selected.
	private void setDescription(int progress) 
	{
		
		StressLevel s = null;
		int textColorResource;
	
		if (progress < 101) 
		{
			// These level values 5 to 1 must match the values in StressData's level list. If no
			// level matches, the text is left unchanged.
			s = StressData.getStressLevelByValue(5);
			textColorResource = R.color.vhigh;
			
		} else if (progress < 201) 
		{
			s = StressData.getStressLevelByValue(4);
			textColorResource = R.color.high;
		} else if (progress < 301) 
		{
			s = StressData.getStressLevelByValue(3);
			textColorResource = R.color.moderate;
		} else if (progress < 401) {
			s = StressData.getStressLevelByValue(2);
			textColorResource = R.color.low;
		} else 
		{
			s = StressData.getStressLevelByValue(1);
			textColorResource = R.color.none;
		}

		//Update fields if we found a stressLevel
		if (s != null) 
		{
			mStressText.setText(s.getName());
			mStressText.setTextColor(getResources().getColor(textColorResource));
			mStressTextDescription.setText(s.getDescription());
		}
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_STRESSOR_TYPE) {
			
			if (resultCode == RESULT_OK) {
				// StressorSearch returns the chosen Stressor under the "activity" key. The button
				// shows its description, and that becomes the saved stressor name.
				mCurStressor = (Stressor) data.getSerializableExtra("activity");
				mStressorSelector.setText(mCurStressor.getDescription());
			}
		}
	}

	// Callback to handle stressor type event
	public void onStressorSelectClick(View v) {
		Intent intent = new Intent(this, StressorSearch.class);
		// Put the current Stressor type, if there is one.
		Bundle currentStressor = new Bundle();
		// Passes the current label, which may be the unselected placeholder, so the search can
		// tell what is already chosen.
		currentStressor.putString("currentStressor", mStressorSelector.getText()
						.toString());
		intent.putExtras(currentStressor);
		startActivityForResult(intent, PICK_STRESSOR_TYPE);
	}


}
