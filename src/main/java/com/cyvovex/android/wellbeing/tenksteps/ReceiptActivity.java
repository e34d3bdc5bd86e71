package com.cyvovex.android.wellbeing.tenksteps;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonObjectRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.android.wellbeing.views.HPTextView;
import com.cyvovex.service.iface.wellbeing.TenKStepsExerciseEntry;
import com.cyvovex.service.iface.wellbeing.TenKStepsTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TenKStepsWalkingEntry;

import de.timroes.android.listview.EnhancedListView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * Shows the steps receipt for TenKData's current date. The user can step between days from the
 * start date up to today, and deletions made by swiping are saved.
 */
public class ReceiptActivity extends BaseActivity {
	private int mTotalSteps;
	private HPTextView mTotalStepsView;
	private HPTextView mTotalView;
	private EnhancedListView listView;
	private ReceiptListAdapter adapter;
	private HPTextView mDateView;
	private HPTextView mMonthView;
	private String[] mMonthStrings;
	private ImageButton mBtnDateBack;
	private ImageButton mBtnDateForward;
	private LocalDate today;
	/**
	 * Set when a swipe changes the receipt. saveStepTrack only sends data to the server while it
	 * is true.
	 */
	private boolean mDeleted;
	private static final String TAG = ReceiptActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		setContentView(R.layout.activity_tenk_receipt);
		today = new LocalDate();  //get the current date from the DateTime
		mDeleted = false;  //flag to determine if a receipt item was deleted
		mMonthStrings = new DateFormatSymbols().getShortMonths(); //get the month strings

		mTotalStepsView = (HPTextView) findViewById(R.id.tv_tenk_receipt_total_steps);
		mTotalView = (HPTextView) findViewById(R.id.tv_tenk_receipt_total);
		mDateView = (HPTextView) findViewById(R.id.tv_tenk_receipt_day);
		mMonthView = (HPTextView) findViewById(R.id.tv_tenk_receipt_month);
		mTotalView.setText("TOTAL");
		listView = (EnhancedListView) findViewById(R.id.list);
		mBtnDateBack = (ImageButton) findViewById(R.id.btn_tenk_receipt_date_back);
		mBtnDateForward = (ImageButton) findViewById(R.id.btn_tenk_receipt_date_forward);	

		//set or unset the forward button based on the day
		if (TenKData.getCurDate().isEqual(today)) {
			// Forward is disabled on today so the user cannot page into future days.
			mBtnDateForward.setEnabled(false);
		}
		//if the user has no start date, the current date is used
		LocalDate userStartDate = (TenKData.getmStepDetail().getUserStartedDate() != null) ? TenKData.getmStepDetail().getUserStartedDate() : new LocalDate();
		//set or unset the back button based on the day
		if (TenKData.getCurDate().isEqual(userStartDate)) {
			// Back is disabled on the start date. With no start date that date is today, so both
			// buttons can start out disabled.
			mBtnDateBack.setEnabled(false);
		}
		//set the previous button on click listener
		mBtnDateBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// save the current track and load the receipt  for the selected date
				saveStepTrack(false);
				// The date moves before loadSteps, so the request and the later reload both use
				// the new day.
				TenKData.setCurDate(TenKData.getCurDate().minusDays(1));
				loadSteps(TenKData.getCurDate());
				if (!mBtnDateForward.isEnabled()) {
					mBtnDateForward.setEnabled(true);
				}
				//enable and disable the previous button on 'userStartedDate'
				if (TenKData.getCurDate().isEqual(userStartDate)) {
					mBtnDateBack.setEnabled(false);
				}
			}
		});
		//set the next button on click listener
		mBtnDateForward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// save the current track and load the receipt  for the selected date
				saveStepTrack(false);
				TenKData.setCurDate(TenKData.getCurDate().plusDays(1));
				loadSteps(TenKData.getCurDate());
				//enable and disable the next button on today's date
				if (TenKData.getCurDate().isEqual(today)) {
					mBtnDateForward.setEnabled(false);
				}
				//re-enable the back button after moving forward
				if (!mBtnDateBack.isEnabled()) {
					mBtnDateBack.setEnabled(true);
				}
			}
		});

		TenKStepsTrackingEvent data = new TenKStepsTrackingEvent();
		adapter = new ReceiptListAdapter(this, data);

		listView.setAdapter(adapter);
		
		//set the on dismiss call back listener
		listView.setDismissCallback(new EnhancedListView.OnDismissCallback() {
			
			@Override
			public EnhancedListView.Undoable onDismiss(EnhancedListView v, int pos) {
				// Only manually added items can be dismissed. A manual walking entry is kept with
				// its steps set to zero, and any other manual item is removed.
				Object item = adapter.getItem(pos);
				if (ReceiptListAdapter.isManualItem(item)) {
					if (item instanceof TenKStepsWalkingEntry) {
						((TenKStepsWalkingEntry) item).setSteps(0);
					}
					else {
						adapter.remove(item);
					}
					// The total is recomputed from the adapter and copied into TenKData so the
					// header and the stored steps agree.
					mTotalSteps = adapter.getTotalSteps();
					setTotalStepsText();
					mDeleted = true;
					TenKData.getSteps().setTotalSteps(mTotalSteps);
					adapter.notifyDataSetChanged();
				}
				// Returning null means no undo is offered for the dismissal.
				return null;
			}
		});
		
		//listen to a item being clicked and do necessary
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Object item = adapter.getItem(pos);
				Intent intent = new Intent(ReceiptActivity.this, StepInput.class);
				//if it's a manually added exercise, open it in StepInput with the proper view
				if (ReceiptListAdapter.isManualItem(item)) {
					if (item instanceof TenKStepsWalkingEntry) {
						intent.putExtra(StepInput.CUR_TRACKING_ITEM_KEY, (TenKStepsWalkingEntry) item);
						startActivity(intent);
					}
					else if (item instanceof TenKStepsExerciseEntry) {
						intent.putExtra(StepInput.CUR_TRACKING_ITEM_KEY, (TenKStepsExerciseEntry) item);
						startActivity(intent);
					}
				}
			}
		});

		listView.setSwipingLayout(R.id.tenk_receipt_swiping_layout);
		//enable swipe to dismiss and set the direction of swiping
		listView.enableSwipeToDismiss();
		// Rows can only be swiped toward the end edge.
		listView.setSwipeDirection(EnhancedListView.SwipeDirection.END);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//on resume of the activity, reload it
		reload();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tenk_receipt, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			saveStepTrack(true);
			return true;

		case R.id.action_add_steps:
			// Pending deletions are saved before StepInput opens, so it works from the updated
			// data.
			saveStepTrack(false);
			//open StepInput to add steps
			Intent intent = new Intent(this, StepInput.class);
			intent.putExtra("ADDING", true);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Clears the list and refills it from TenKData. With no steps loaded, the total shows 0 and
	 * the list stays empty.
	 */
	private void reload() {
		adapter.clear();
		if (TenKData.getSteps() == null )
			mTotalSteps = 0;
		else
			mTotalSteps = TenKData.getSteps().getTotalSteps();
		setTotalStepsText();
		// getMonthOfYear runs from 1 to 12 while the month array starts at 0, so March (3) uses
		// index 2.
		mMonthView.setText(mMonthStrings[TenKData.getCurDate().getMonthOfYear() - 1]);
		mDateView.setText(Integer.toString(TenKData.getCurDate().getDayOfMonth()));
		if (TenKData.getSteps() != null) {
			adapter.setTrackingEvent(TenKData.getSteps());
		}
		adapter.notifyDataSetChanged();
	}
	
	private void setTotalStepsText() {
		mTotalStepsView.setText(mNumFormatter.format(mTotalSteps) + " STEPS");
	}
	
	@Override
	public void onBackPressed() {
		// Back does not call the superclass. saveStepTrack decides whether the activity finishes
		// now or goes through the save path.
		saveStepTrack(true);
	}
	
	private void saveStepTrack(boolean navigateUp) {
		// Without deletions nothing is sent, and the screen only closes when navigateUp is true.
		if(!mDeleted ) {
			if (navigateUp)
				finish();
		} else {
			mDeleted = false;
			// The adapter's edited event becomes the stored steps before the save request is
			// queued.
			TenKData.setSteps(adapter.getTrackingEvent());
			// Leaving the screen shows a progress message, while staying on it refreshes the bar
			// instead.
			if (navigateUp)
				showProgress("Saving...");
			else
				TenKData.updateBar();
			TenKSharedRequests.saveTrack(this, reqQueue, navigateUp);
		}

	}

	//  retrieve the step details for a specific date from the server
	private void loadSteps(LocalDate d) {
		showProgress("Loading...");

		// Locale.US keeps the digits ASCII, and the pattern zero-pads month and day, so month 3,
		// day 5 become 03 and 05.
		SimpleDateFormat mDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		// Steps are cleared first, so a reload before the response arrives shows an empty receipt.
		TenKData.setSteps( null );
		String url = getString(R.string.api_server_url) + getString(R.string.steps_string_path) +
				"?trackingDate=" + mDateFormatter.format(d.toDateMidnight().toDate());
		AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest
				(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						hideProgress();

						TenKData.setSteps((TenKStepsTrackingEvent) JacksonJsonResponse.convertJson(response, TenKStepsTrackingEvent.class));

						reload();

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideProgress();
						// reload runs only when the shared handler returns false. Because the
						// steps were cleared above, the receipt then shows zero steps.
						if(!DefaultErrorHandler.checkResponseError(error, ReceiptActivity.this, url)) {
							reload();
							Log.v(TAG, error.toString());
						}
					}
				});
		reqQueue.add(jsObjRequest);

	}

	
}
