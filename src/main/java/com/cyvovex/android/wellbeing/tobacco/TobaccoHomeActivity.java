/*
 * Shows a scrollable bar chart of daily tobacco use, lets the user set the count for a selected
 * day with a number scroller, and lets them attach triggers to that day. onCreate builds the views
 * and requests the chart data one second later. loadChartData fetches the user's detail and turns
 * it into one bar per day. onBarSelected makes a day current, and changes made with the scroller
 * or the triggers screen go through saveDataLocal into saveDataRemote. State is shared through
 * static TobaccoData (current date, current event, bar adapter, selected triggers). A failed save
 * can be retried or rolled back using the values cached just before it.
 */
package com.cyvovex.android.wellbeing.tobacco;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.analytics.tracking.android.MapBuilder;
import com.cyvovex.android.libgoalgraph.BarBackground;
import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.libgoalgraph.BarTrackerAdapter;
import com.cyvovex.android.libgoalgraph.BarTrackerChartListener;
import com.cyvovex.android.libgoalgraph.BarTrackerView;
import com.cyvovex.android.libgoalgraph.HorizontalScrollableBarChart;
import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.Utils;
import com.cyvovex.android.wellbeing.requests.AuthenticatedJsonObjectRequest;
import com.cyvovex.android.wellbeing.requests.DefaultErrorHandler;
import com.cyvovex.android.wellbeing.requests.JacksonJsonResponse;
import com.cyvovex.android.wellbeing.settings.SettingsActivity;
import com.cyvovex.android.wellbeing.views.HPButton;
import com.cyvovex.android.wellbeing.views.HPScroller;
import com.cyvovex.android.wellbeing.views.HPTextView;
import com.cyvovex.android.wellbeing.views.ScrollerListener;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;
import com.cyvovex.service.iface.wellbeing.TobaccoTracking;
import com.cyvovex.service.iface.wellbeing.TobaccoTrackingEvent;
import com.cyvovex.service.iface.wellbeing.TobaccoTrackingEventSummary;
import com.cyvovex.service.iface.wellbeing.TobaccoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for both the bar chart (bar selection, scrolling) and the count scroller.
 */
@SuppressLint("DefaultLocale")
public class TobaccoHomeActivity extends BaseActivity implements BarTrackerChartListener, ScrollerListener {
	protected static final String TAG = TobaccoHomeActivity.class.getSimpleName();
	/**
	 * Drawn on top of the bar whose date equals the quit date.
	 */
	private Drawable mQuitDateOverlayImage;

	private HPScroller mNumberPicker;
	private BarTrackerView mGraphView;
	private HPTextView mDateView;
	/**
	 * One bar per day, rebuilt on every load and handed to the shared adapter.
	 */
	private ArrayList<BarData> mDispData;
	private HPTextView mGraphOverlay;
	private RelativeLayout mRLInput;
	/**
	 * Goal line for the bar being built; reset to 10 per load and carried forward until a goal
	 * summary replaces it.
	 */
	private float mGoal = 10;
	private HPTextView mTriggersList;
	private HPButton mAddTriggerButton;
	private Drawable mAddTriggerImage;
	private Drawable mEditTriggerImage;
	private LinearLayout.LayoutParams mLayoutParamsTriggers;
	private boolean mTriggersEnabled;
	/**
	 * Count for the current day; -1 means no value, and the scroller index is always this plus
	 * one.
	 */
	private Integer mNumTobaccoUnits;
	private LocalDate mStartDate;

	/**
	 * Set by setTriggersDisplayText and read by setTriggersEnabled to choose ADD or EDIT.
	 */
	private int mNumTriggers;
	/**
	 * Snapshot of the selected triggers taken before a change, used to restore them when a failed
	 * save is cancelled.
	 */
	private List<String> cachedTriggers;
	/**
	 * Count that the tracking held before the latest local save; null when no tracking for the
	 * type existed.
	 */
	private Integer cachedValue;
	// Key Date, value triggers
	private HashMap<LocalDate, List<String>> mSavedTriggers = new HashMap<LocalDate, List<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!checkIfDisabled()) {
			setContentView(R.layout.activity_tobacco_home);
			setupActionBar();
			
			mQuitDateOverlayImage = getResources().getDrawable(R.drawable.quit_date_overlay);

			mAddTriggerImage = getResources().getDrawable(R.drawable.selector_add_icon);
			mEditTriggerImage = getResources().getDrawable(R.drawable.stressor_chevron);
			// setCompoundDrawables draws with the drawable's own bounds, so without these the
			// icons would have zero size.
			mAddTriggerImage.setBounds(new Rect(0, 0, mAddTriggerImage.getIntrinsicWidth(), mAddTriggerImage.getIntrinsicHeight()));
			mEditTriggerImage.setBounds(new Rect(0, 0, mEditTriggerImage.getIntrinsicWidth(), mEditTriggerImage.getIntrinsicHeight()));
			mLayoutParamsTriggers = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mLayoutParamsTriggers.setMargins(0, 10, 0, 0);

			mDateView = (HPTextView) findViewById(R.id.textDate);
			mGraphOverlay = (HPTextView) findViewById(R.id.tvTobaccoGraphOverlay);
			mRLInput = (RelativeLayout) findViewById(R.id.rlTobaccoTop);
			mGraphView = (BarTrackerView) findViewById(R.id.chart);
			mNumberPicker = (HPScroller) findViewById(R.id.numberPickerTobacco);
			mTriggersList = (HPTextView) findViewById(R.id.tvTobaccoTriggers);
			mAddTriggerButton = (HPButton) findViewById(R.id.buttonAddTriggers);

			// Index 0 is the "--" entry and indices 1 to 101 hold 0 to 100, so a count of 5 sits
			// at index 6.
			String[] displayedValues = new String[102];
			displayedValues[0] = "--";
			for (int i = 0; i < 101; i++) {
				// +1 because we have an empty entry for no value
				displayedValues[i + 1] = Integer.toString(i);
			}

			mNumberPicker.setDisplayedValues(displayedValues);
			mNumberPicker.setScrollListener(this);

			// TobaccoData is static, so an already chosen date survives recreating the activity;
			// only a missing one defaults to today.
			if (TobaccoData.getCurDate() == null)
				TobaccoData.setCurDate(new LocalDate());
			// No day is selected yet; onBarSelected sets the event once the chart picks a bar.
			TobaccoData.setCurEvent(null, false);

			// The adapter starts empty and is stored in TobaccoData so that later updates of
			// single bars can reach it.
			BarTrackerAdapter mAdapter = new BarTrackerAdapter(new ArrayList<BarData>());
			TobaccoData.setBarAdapter(mAdapter);
			mGraphView.setAdapter(mAdapter);
			mGraphView.setGoalTrackerChartListener(this);
			mGraphView.hideGoalText();

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					loadChartData();
				}
			}, 1000);

			// The trigger list is fetched only once while TobaccoData holds it.
			if (!TobaccoData.isTriggersLoaded())
				TobaccoRequests.loadTriggersData(this, reqQueue);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mGraphView is null when the feature was already disabled at creation; otherwise the
		// chart scrolls back to the shared current date.
		if (mGraphView != null && !checkIfDisabled()) {
			mGraphView.animateToDate(TobaccoData.getCurDate());
			
		}
	}

	/**
	 * When tobacco is turned off in settings, leaves for the parent screen after half a second.
	 * Returns true so callers skip touching the views; onResume checks again only when the layout
	 * was set, so the navigation is posted once.
	 */
	private boolean checkIfDisabled() {
		boolean disabled;
		if (!mApp.getAppSettings().getTobaccoShow()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					NavUtils.navigateUpFromSameTask(TobaccoHomeActivity.this);
				}
			}, 500);
			disabled = true;
		} else {
			disabled = false;
		}
		return disabled;
	}

	public void onRefreshClick(View v) {
		loadChartData();
	}

	/**
	 * Fetches the tobacco detail, stores summary, events and goals in TobaccoData, then builds the
	 * bar list and scrolls to the current date.
	 */
	private void loadChartData() {
		showProgress("Loading");
		final String url = getString(R.string.api_server_url) + getString(R.string.tobacco_detail_path);
		AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						hideProgress();
						mRLInput.setVisibility(View.VISIBLE);
						LocalDate quitDate = null;
						try {
							// A parse failure in the summary, type or events aborts the whole
							// handler, so the chart keeps its previous bars; a failure on goals
							// only is reported and leaves goals null.
							ActivitySummary summary = (ActivitySummary) JacksonJsonResponse.convertJson(response.getJSONObject("detail").getJSONObject("summary"), ActivitySummary.class);
							TobaccoData.setTobaccoType(TobaccoType.get(response.getJSONObject("detail").getString("tobaccoType")));
							((HPTextView) findViewById(R.id.tvTobaccoType)).setText(TobaccoData.getTobaccoType().getName().toUpperCase());
							List<Object> events = JacksonJsonResponse.convertJson(response.getJSONArray("trackingEvents"), TobaccoTrackingEvent.class);
							List<Object> goals = null;
							try {
								goals = JacksonJsonResponse.convertJson(response.getJSONArray("goals"), TobaccoTrackingEventSummary.class);
							} catch (JSONException je) {
								sendGAExceptionEvent(je);
							}
							TobaccoData.setTobaccoDetail(summary, events, goals);

						} catch (JSONException e) {
							sendGAExceptionEvent(e);
							e.printStackTrace();
							return;
						}
						// The quit date is optional: if it is missing, quitDate stays null and no
						// bar gets the overlay.
						try {
							quitDate = new LocalDate(response.getJSONObject("detail").getString("quitDate"));
							setQuitDateOverlayText(quitDate);
						} catch (JSONException je) {
							sendGAExceptionEvent(je);
							je.printStackTrace();
						}

						mStartDate = TobaccoData.getTobaccoDetail().getUserStartedDate();
						if (mStartDate == null)
							mStartDate = new LocalDate();
						// load 3 days before start
						LocalDate curDate = mStartDate.minusDays(3);
						LocalDate todayDate = new LocalDate();

						// Past the registration end, that end day acts as today and also becomes
						// the current date.
						LocalDate endDate = TobaccoData.getTobaccoDetail().getRegistrationEndDate();
						if (todayDate.isAfter(endDate)) {
							todayDate = endDate;
							TobaccoData.setCurDate(endDate);
						}

						// The end is exclusive, so the last bar is today plus three; with the
						// start three days ago, bars run from six days before today to three
						// after, ten bars in all.
						endDate = todayDate.plusDays(4);
						int goalIndex = 0;
						TobaccoTrackingEventSummary curGoal = null;
						// The inner loop consumes goals in list order, so they must be sorted by
						// tracked date.
						ArrayList<TobaccoTrackingEventSummary> goals = TobaccoData.getGoals();
						if (goals != null && goals.size() > 0)
							curGoal = goals.get(goalIndex);

						mDispData = new ArrayList<BarData>();
						mGoal = 10;

						BarBackground barFrameBackground;
						TobaccoTrackingEvent summary;
						while (curDate.isBefore(endDate)) {

							summary = TobaccoData.getSummary(curDate);
							// Days before the start never show data; days after today keep any
							// summary but get a non-trackable frame.
							if (curDate.isBefore(mStartDate)) {
								summary = null;
								barFrameBackground = BarBackground.NON_TRACKABLE;
							} else if (curDate.isAfter(todayDate)) {
								barFrameBackground = BarBackground.NON_TRACKABLE;
							} else {
								barFrameBackground = BarBackground.NORMAL;
							}

							if (goals != null && goals.size() > 0) {
								// Applies every goal dated on or before curDate, the latest
								// winning: goals of 15 on day 1 and 8 on day 5 give days 1 to 4 a
								// goal of 15 and day 5 on a goal of 8; days before the first goal
								// keep 10.
								while (curGoal != null && curGoal.getDateTracked().isBefore(curDate.plusDays(1))) {
									if (TobaccoData.getTobaccoType() == TobaccoType.CIGARETTES) {
										mGoal = curGoal.getDailyCigaretteGoal().intValue();
									} else {
										mGoal = curGoal.getDailyChewGoal().intValue();
									}
									goalIndex++;
									curGoal = goalIndex < goals.size() ? goals.get(goalIndex) : null;
								}
							}

							BarData barData;
							if (summary == null) {
								barData = new BarData(mGoal, 0, BarColor.NONE, curDate, barFrameBackground);
							} else {
								TobaccoTracking t = summary.getTracking(TobaccoData.getTobaccoType());
								// A summary without a count for the current type draws an empty
								// bar like a day with no data.
								if (t == null || t.getNumber() == null) {
									barData = new BarData(mGoal, 0, BarColor.NONE, curDate, barFrameBackground);
								} else {
									int count = t.getNumber();
									// A tracked zero gets its own frame so it differs from an
									// untracked day.
									if (count == 0)
										barFrameBackground = BarBackground.ZERO_TRACKED;

									BarColor goalColor;
									// Bar colour comes from the progress level that matches the
									// user's tobacco type.
									if (TobaccoData.getTobaccoType() == TobaccoType.CIGARETTES) {
										goalColor = TobaccoData.getBarColor(summary.getDailyGoalProgressLevel().intValue());
									} else {
										goalColor = TobaccoData.getBarColor(summary.getDailySmokelessGoalProgressLevel().intValue());
									}
									barData = new BarData(mGoal, count, goalColor, curDate, barFrameBackground);
								}
							}
							if (quitDate != null && curDate.equals(quitDate))
								barData.setBarOverlayImage(mQuitDateOverlayImage);
							mDispData.add(barData);
							curDate = curDate.plusDays(1);
						}
						// Replaces the adapter's data wholesale, then scrolls to the current date.
						TobaccoData.getBarAdapter().setData(mDispData);
						mGraphView.animateToDate(TobaccoData.getCurDate());
					}

				}

		, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						hideProgress();
						// When the default handler does not deal with the error, the input area is
						// hidden.
						if (!DefaultErrorHandler.checkResponseError(error, TobaccoHomeActivity.this, url))
							mRLInput.setVisibility(View.INVISIBLE);
					}
				});

		reqQueue.add(jsObjRequest);
	}

	/**
	 * Chart scroll and overscroll callbacks need no action on this screen.
	 */
	@Override
	public void onScrollChanged(HorizontalScrollableBarChart scrollView, int x, int y, int oldx, int oldy) {
	}

	@Override
	public void onOverScrolled(HorizontalScrollableBarChart scrollView, int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
	}

	@Override
	public void onOverScrollLeft() {
	}

	@Override
	public void onOverScrollRight() {
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onBarSelected(int index, BarData barData) {
		TobaccoData.setCurDate(barData.getDate());
		mDateView.setText(Utils.getDateString(TobaccoData.getCurDate()));
		mGraphView.setGoal(barData.getGoal());

		TobaccoData.setCurEvent(TobaccoData.getSummary(barData.getDate()), false);

		mNumTobaccoUnits = -1;
		if (TobaccoData.getCurEvent() != null) {
			TobaccoTracking t = TobaccoData.getCurEvent().getTracking(TobaccoData.getTobaccoType());
			if (t != null && t.getNumber() != null) {
				mNumTobaccoUnits = t.getNumber();
			}
		}
		mNumberPicker.setCurValue(mNumTobaccoUnits + 1, false);
		setTriggersDisplayText();
		setTriggersEnabled();
	}

	/**
	 * Joins the current tracking's triggers upper-cased with ", ", for example stress and coffee
	 * give "STRESS, COFFEE"; with no event or tracking the text is empty and the count 0.
	 */
	private void setTriggersDisplayText() {

		String triggerS = "";
		mNumTriggers = 0;
		if (TobaccoData.getCurEvent() != null && TobaccoData.getCurTobaccoTracking() != null) {
			ArrayList<String> triggers = (ArrayList<String>) TobaccoData.getCurTobaccoTracking().getTriggers();
			if (triggers != null) {
				int count = 0;
				mNumTriggers = triggers.size();
				for (String s : triggers) {
					triggerS += s.toUpperCase();
					count++;
					if (count < mNumTriggers)
						triggerS += ", ";
				}
			}
		}

		mTriggersList.setText(triggerS);
	}

	@Override
	public void onScrollChanged(HPScroller hpScroller, int position, String value) {
		if (value == "--")
			mNumTobaccoUnits = -1;
		else
			mNumTobaccoUnits = Integer.parseInt(value);
		// The triggers are snapshotted before the save so that cancelling a failed save can put
		// them back.
		setTriggersEnabled();
		cacheTriggers();
		saveDataLocal(true);
	}

	/**
	 * Writes mNumTobaccoUnits into the current event for the user's tobacco type and sends it;
	 * with updateBar true it saves only when the count changed, with false it always saves.
	 */
	private void saveDataLocal(boolean updateBar) {
		TobaccoTrackingEvent tev = TobaccoData.getCurEvent();
		if (tev == null) {
			// With no event and no value for the day there is nothing to store or send.
			if (mNumTobaccoUnits == -1)
				return;
			else {
				tev = new TobaccoTrackingEvent();
				tev.setDate(TobaccoData.getCurDate());
			}
		}
		TobaccoTracking t = tev.getTracking(TobaccoData.getTobaccoType());
		if (t == null) {
			t = new TobaccoTracking();
			t.setType(TobaccoData.getTobaccoType());
			// Records the previous count so that cancelling a failed save can restore it.
			cachedValue = null;
		} else
			cachedValue = t.getNumber();

		if (!updateBar || t.getNumber() != mNumTobaccoUnits) {
			boolean deleteTrack = false;
			if (mNumTobaccoUnits == -1)
				deleteTrack = true;
			else
				t.setNumber(mNumTobaccoUnits);

			// Clearing a day stashes its triggers under the date; if there is no tracking, the
			// exception is reported and nothing is stashed.
			if (deleteTrack) {
				try {
					mSavedTriggers.put(TobaccoData.getCurDate(), tev.getTracking(TobaccoData.getTobaccoType()).getTriggers());

				} catch (Exception e) {
					sendGAExceptionEvent(e);
				}
			}

			// Rebuilds the tracking list: the entry for this type is removed on clear or kept when
			// updated, entries of other types with no count are dropped, and a new entry is added
			// if none matched.
			List<TobaccoTracking> titems = tev.getTrackingItems();
			if (titems == null) {
				titems = new ArrayList<TobaccoTracking>();
				titems.add(t);
			} else {
				boolean foundItem = false;
				for (Iterator<TobaccoTracking> iterator = titems.iterator(); iterator.hasNext();) {
					TobaccoTracking tt = iterator.next();
					if (tt.getType().equals(t.getType())) {
						if (deleteTrack)
							iterator.remove();
						foundItem = true;
					} else {
						if (tt.getNumber() == null)
							iterator.remove();
					}
				}
				if (!foundItem && !deleteTrack)
					titems.add(t);
			}
			tev.setTrackingItems(titems);
			// Entering a count again on a day that was cleared brings back the triggers stashed
			// then.
			if (!deleteTrack && mSavedTriggers.containsKey(TobaccoData.getCurDate())){
				tev.getTracking(TobaccoData.getTobaccoType()).setTriggers(mSavedTriggers.get(TobaccoData.getCurDate()));
				mSavedTriggers.remove(TobaccoData.getCurDate());
			}
			TobaccoData.setCurEvent(tev, true);
			setTriggersDisplayText();
			saveDataRemote(updateBar, TobaccoData.getCurEvent());
		}
	}

	/**
	 * Posts the event; pending requests tagged with the same date are cancelled first, so a rapid
	 * series of changes to one day leaves only the last in flight.
	 */
	private void saveDataRemote(final boolean updateBar, final TobaccoTrackingEvent tevent) {
		Log.v("TOBACCO", "Sending " + JacksonJsonResponse.getJson(tevent).toString());
		reqQueue.cancelAll(tevent.getDate());

		final String url = getString(R.string.api_server_url) + getString(R.string.tobacco_track_path);
		AuthenticatedJsonObjectRequest jsObjRequest = new AuthenticatedJsonObjectRequest(Request.Method.POST, url, JacksonJsonResponse.getJson(tevent),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.v(TAG, response.toString());
						// Only when updateBar is set does the server's copy replace the local
						// event and redraw its bar.
						if (updateBar) {
							TobaccoTrackingEvent responseEvent = (TobaccoTrackingEvent) JacksonJsonResponse.convertJson(response, TobaccoTrackingEvent.class);
							if (responseEvent != null) {
								TobaccoData.updateEvent(responseEvent);
								TobaccoData.updateBar(responseEvent);
								mApp.getTracker().send(MapBuilder.createEvent("tobaccoTrackSuccess", "tobaccoTrackSuccess", "tobaccoTrackSuccess", null).build());
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (!DefaultErrorHandler.checkResponseError(error, TobaccoHomeActivity.this, url)) {
							// A server response or a network problem offers retry or cancel; any
							// other unhandled error only redraws the bar from the local event.
							if (error.networkResponse != null || DefaultErrorHandler.isNetworkProblem(error)) {

								DialogListener retryListener = new DialogListener() {
									@Override
									public void onPositive() {
										// Retrying resends the same event object.
										saveDataRemote(updateBar, tevent);
									}

									@Override
									public void onCancel() {
										// Cancelling restores the previous state: a cleared
										// tracking is recreated, then its count and triggers are
										// reset from the cached values.
										TobaccoTracking t = tevent.getTracking(TobaccoData.getTobaccoType());
										if (t == null) {
											t = new TobaccoTracking();
											t.setType(TobaccoData.getTobaccoType());
											tevent.getTrackingItems().add(t);
											// The clear is undone, so its stashed triggers must not come back later.
											mSavedTriggers.remove(tevent.getDate());
										}
										t.setNumber(cachedValue);
										Log.v("TOBCCAO", "Cached Triggers reset " + cachedTriggers);
										if (cachedTriggers != null) {
											t.setTriggers(null);
											for (String trigger : cachedTriggers) {
												t.addTrigger(trigger);
											}
										}

										// A null cached count means there was no value, shown as
										// "--" at scroller index 0.
										if (cachedValue == null) {
											cachedValue = -1;
										}
										mNumTobaccoUnits = cachedValue;
										mNumberPicker.setCurValue(cachedValue + 1, false);
										setTriggersDisplayText();
										setTriggersEnabled();
									}
								};

								showDialog("Error Saving", "Sorry! There was an error saving your changes. Would you like to try again?", "Try Again", retryListener);
							} else {
								if (updateBar)
									TobaccoData.updateBar(tevent);
							}
						}
					}
				});

		jsObjRequest.setTag(tevent.getDate());
		reqQueue.add(jsObjRequest);
	}

	//trigger stuff
	private static final int PICK_TRIGGERS = 122;

	/**
	 * Opens the trigger list only when the day has a count, snapshotting the current selection
	 * first.
	 */
	public void onTriggersClick(View v) {
		if (mTriggersEnabled) {
			cacheTriggers();
			Intent intent = new Intent(this, TriggersList.class);
			startActivityForResult(intent, PICK_TRIGGERS);
		}
	}

	/**
	 * A null selection ends the loop with a caught exception and leaves an empty snapshot, so
	 * cancelling a failed save then clears the triggers.
	 */
	private void cacheTriggers() {
		cachedTriggers = new ArrayList<String>();
		try {
			for (String trigger : TobaccoData.getSelectedTriggers()) {
				cachedTriggers.add(trigger);
			}
		} catch (NullPointerException npe) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Check which request we're responding to
		if (requestCode == PICK_TRIGGERS) {
			// Make sure the request was successful
			if (resultCode == RESULT_OK) {
				// updateBar false forces the save even though the count is unchanged, since only
				// the triggers differ.
				saveDataLocal(false);
			}
		}
	}

	private void setTriggersEnabled() {
		// Triggers apply only when the day has a count of zero or more; with triggers present the
		// button reads EDIT, else ADD.
		mTriggersEnabled = mNumTobaccoUnits > -1;
		mTriggersList.setVisibility(mTriggersEnabled ? View.VISIBLE : View.INVISIBLE);
		mAddTriggerButton.setEnabled(mTriggersEnabled);

		if (mNumTriggers > 0 && mTriggersEnabled) {
			mAddTriggerButton.setText("EDIT TRIGGERS");
			mAddTriggerButton.setCompoundDrawables(null, null, mEditTriggerImage, null);
		} else {
			mAddTriggerButton.setText("ADD TRIGGERS");
			mAddTriggerButton.setCompoundDrawables(null, null, mAddTriggerImage, null);
		}
	}

	/**
	 * Days from today to the quit date: -3 gives "3 days since" and 1 gives "1 day until", each
	 * followed by QUIT DATE on a new line; 0 hides the overlay.
	 */
	private void setQuitDateOverlayText(LocalDate quitDate) {
		int days = Days.daysBetween(new LocalDate(), quitDate).getDays();
		if (days == 0) {
			mGraphOverlay.setVisibility(View.INVISIBLE);
		} else {
			mGraphOverlay.setVisibility(View.VISIBLE);
			String overlayText = Math.abs(days) + " ";
			if (days == 1 || days == -1)
				overlayText += "day ";
			else
				overlayText += "days " ;
			if (days < 0)
				overlayText += "since";
			else
				overlayText += "until";
			overlayText += "\nQUIT DATE";
			
			mGraphOverlay.setText(overlayText);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_tracker_home_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Settings and home are handled here; other items go to the base class, whose result is
		// returned.
		boolean handled = true;
	    switch (item.getItemId()) {
	    	case R.id.action_settings:
	    		Intent intent = new Intent(this, SettingsActivity.class);
			    startActivity(intent);
	    		break;
	        case android.R.id.home:
	        	onBackPressed();
	            break;
	        default:
	        	handled = super.onOptionsItemSelected(item);
	    }
		return handled;
	}
}
