/*
 * Adapts a list of timeline items for a ListView, where each item is either a promotion ribbon or
 * a day row with one sub-row per tracker. getView inflates a fresh row or reuses a cached
 * DayViewHolder, then binds each tracker's total, icon and click target. The day icon shows one of
 * four states: a spinning loader, a quick-track button, the day's own icon, or a refresh button
 * that calls DayRefreshListener. Visibility of each tracker comes from ApplicationSettings and
 * each tracker's start date. insert notifies the ListView itself, while add, remove, clearData and
 * makeDataStale leave that to refresh().
 */
package com.cyvovex.android.wellbeing.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvovex.android.wellbeing.Activities;
import com.cyvovex.android.wellbeing.ActivitiesData;
import com.cyvovex.android.wellbeing.ApplicationSettings;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.sleep.SleepHomeActivity;
import com.cyvovex.android.wellbeing.stress.StressHomeActivity;
import com.cyvovex.android.wellbeing.tenksteps.TenKHomeActivity;
import com.cyvovex.android.wellbeing.tobacco.TobaccoHomeActivity;
import com.cyvovex.android.wellbeing.tobacco.TobaccoSetupMainActivity;
import com.cyvovex.mobile.wellbeing.Promotion;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class TimelineListAdapter extends BaseAdapter {

	/**
	 * Static and public, so it is shared by every adapter instance; it is overwritten with the
	 * tracker count each time a day row is inflated.
	 */
	public static int mNumTrackers;

	private List<TimeLineListItem> items;
	private Context mContext;
	private int layoutResourceId;
	ApplicationSettings settings;
	private Drawable loadingIcon;
	private Drawable mRefreshIcon;
	private Drawable emptyTrack;
	private DayRefreshListener dayRefreshListener;
	private Animation mAnimation;

	@SuppressWarnings("ConstantConditions")
	public TimelineListAdapter(Context context, int layoutResourceId, DayRefreshListener dayRefreshListener) {

		this.dayRefreshListener = dayRefreshListener;

		items = new ArrayList<TimeLineListItem>();

		mContext = context;
		// The context must be a HomeActivity, or this cast throws ClassCastException.
		settings = ((HomeActivity)mContext).settings;

		this.layoutResourceId = layoutResourceId;
		loadingIcon = context.getResources().getDrawable(R.drawable.timeline_day_icon_load);
		mRefreshIcon = mContext.getResources().getDrawable(R.drawable.timeline_day_icon_refresh);
		emptyTrack = mContext.getResources().getDrawable(R.drawable.divider);
		mAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_spinner);

	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TimeLineListItem data = items.get(position);
		DayData dayData;
		View view;

		// getView also needs the context to be an Activity to get its inflater.
		LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();

		if (data.isPromotion()){
			final Promotion promo = data.getPromotion();

			view = inflater.inflate(R.layout.activity_home_ribbon,
					parent, false);

			TextView promoTitle = (TextView) view.findViewById(R.id.promoRibbonText);
			ContentData.setTextViewFromContentId(promoTitle, promo.getTitleContentId());
		} else {

			// Any item that is not a promotion is taken to be a DayData.
			dayData = (DayData) items.get(position);
			List<TrackerData> trackers = dayData.getTrackers();

			DayViewHolder holder;
			// Views that are not day rows, or that show today, are not reused
			if (convertView != null){
				TextView dayLabel = (TextView)convertView.findViewById(R.id.dayLabel);
				// A today row is also left unreused because it carries a halved background line
				// and extra weeks-tracked labels. A holder with fewer tracker slots than this day
				// needs would overflow its array in the binding loop.
				if (dayLabel == null || dayLabel.getText().toString().startsWith("Today")
						|| ((DayViewHolder) convertView.getTag()).trackers.length < trackers.size()){
					convertView = null;
				}
			}
			if (convertView == null) {

				mNumTrackers = trackers.size();
				// Inflate the day row and one row per tracker

				convertView = inflater.inflate(layoutResourceId,
						parent, false);

				// The holder preallocates one empty TrackerViewHolder per tracker; the loop below
				// fills in their views.
				holder = new DayViewHolder(mNumTrackers);

				assert convertView != null;
				holder.dayLayout = (LinearLayout) convertView;
				holder.quickTrackView = (RelativeLayout) holder.dayLayout.findViewById(R.id.rlQuickTrack);
				holder.dayBackgroundLine = holder.dayLayout.findViewById(R.id.dayBackgroundLine);

				holder.dayImage = (ImageView) holder.dayLayout.findViewById(R.id.dayImage);
				holder.dayTitle = (TextView) holder.dayLayout.findViewById(R.id.dayLabel);

				for (int loc=0; loc<mNumTrackers; loc++){
					TrackerViewHolder tracker = holder.trackers[loc];
					tracker.tracker = (RelativeLayout) inflater.inflate(R.layout.activity_home_tracker, null);
					tracker.chevron = (ImageView) tracker.tracker.findViewById(R.id.timelineChevron);
					tracker.dailyTotal = (TextView) tracker.tracker.findViewById(R.id.dailyTotal);
					tracker.timeLineIcon = (ImageView) tracker.tracker.findViewById(R.id.trackerImage);
					tracker.trackerTitleLayout = (LinearLayout) tracker.tracker.findViewById(R.id.trackerTitleLayout);
					tracker.trackerTitle = (TextView) tracker.trackerTitleLayout.findViewById(R.id.trackerTitle);
					tracker.divider = (ImageView) tracker.tracker.findViewById(R.id.divider);

					holder.dayLayout.addView(tracker.tracker);
				}
				convertView.setTag(holder);
			} else {
				holder = (DayViewHolder) convertView.getTag();
			}

			final ArrayList<String> quickTrackActivities = new ArrayList<String>();

			// Quick track is offered only for past days whose data has loaded. The loop below
			// clears the flag as soon as any shown tracker already has a total, so the button
			// appears only when every shown tracker is empty.
			boolean addQTListener = !dayData.isToday() && dayData.isLoadedData();

			if (dayData.isToday()){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.dayBackgroundLine.getLayoutParams();
				// Halves the height of the line behind the day icon on today's row.
				layoutParams.height /= 2;
				holder.dayBackgroundLine.setLayoutParams(layoutParams);
			}

			int loc = 0;
			for (TrackerData tracker : trackers) {
				if (isShown(tracker.getTrackerType(), dayData.getDay())){
					holder.trackers[loc].tracker.setVisibility(View.VISIBLE);
					holder.trackers[loc].divider.setVisibility(View.VISIBLE);
					// For example, with two shown trackers, "--" then "5", the first title is
					// queued and the second clears the flag.
					if (addQTListener && tracker.getDailyTotal().equals("--")){
						quickTrackActivities.add(tracker.getTrackerType().getTitle());
					} else {
						addQTListener = false;
					}

					TrackerViewHolder child = holder.trackers[loc];
					child.timeLineIcon.setImageDrawable(tracker.getIconDrawable());

					String trackerTitleText = tracker.getTrackerType().getTitle();
					// "STEPS" is shown as "10,000 STEPS".
					if (trackerTitleText.equals("STEPS")){
						trackerTitleText = "10,000 " + trackerTitleText;
					}
					child.trackerTitle.setText(trackerTitleText);

					String trackerTotalText = tracker.getDailyTotal();
					ViewGroup.LayoutParams layoutParams = child.dailyTotal.getLayoutParams();
					// "--" marks a tracker with no entry for the day: the text is cleared and the
					// divider drawable is drawn as a 50 by 2 pixel dash instead.
					if (trackerTotalText.equals("--")){
						child.dailyTotal.setText("");
						// setBackground exists only from API 16; earlier releases use
						// setBackgroundDrawable.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							child.dailyTotal.setBackground(emptyTrack);
						} else {
							child.dailyTotal.setBackgroundDrawable(emptyTrack);
						}
						layoutParams.width = 50;
						layoutParams.height = 2;
					} else {
						child.dailyTotal.setText(trackerTotalText);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							child.dailyTotal.setBackground(null);
						} else {
							child.dailyTotal.setBackgroundDrawable(null);
						}
						layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					}
					child.chevron.setImageDrawable(tracker.getChevronDrawable());
					child.tracker.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Context ctxt = v.getContext();
							// The chosen day is stored on HomeActivity before the tracker's screen
							// opens. Tobacco goes to setup until it has been set up, and any other
							// type starts nothing.
							HomeActivity.setCurDate(dayData.getDay());

							Intent intent;
							if (tracker.getTrackerType().equals(Activities.STEPS)){
								intent = new Intent(ctxt, TenKHomeActivity.class);
								ctxt.startActivity(intent);
							} else if (tracker.getTrackerType().equals(Activities.STRESS)){
								intent = new Intent(ctxt, StressHomeActivity.class);
								ctxt.startActivity(intent);
							} else if (tracker.getTrackerType().equals(Activities.SLEEP)){
								intent = new Intent(ctxt, SleepHomeActivity.class);
								ctxt.startActivity(intent);
							} else if (tracker.getTrackerType().equals(Activities.TOBACCO)){
								if (ActivitiesData.isTobaccoSetup()) {
									intent = new Intent(ctxt, TobaccoHomeActivity.class);
								} else {
									intent = new Intent(ctxt, TobaccoSetupMainActivity.class);
								}
								ctxt.startActivity(intent);
							}
						}
					});

					// Only today's row lists weeks tracked under each title.
					if (dayData.isToday()){
						TextView trackerWeeksTracked = new TextView(mContext);
						trackerWeeksTracked.setText(tracker.getWeeksTracked());
						trackerWeeksTracked.setTextColor(mContext.getResources().getColor(R.color.grey));
						child.trackerTitleLayout.addView(trackerWeeksTracked);
					}

					loc++;
				}
			}

			try {
			// Hides the divider under the last shown tracker. When no tracker is shown, loc is 0,
			// the index -1 throws, and the catch lets the row render anyway.
			holder.trackers[loc-1].divider.setVisibility(View.GONE);
			} catch (Exception e) {
				;
			}

			// Slots past the shown trackers, whether left over from a reused row or for hidden
			// types, are hidden.
			for (; loc < holder.trackers.length; loc++){
				holder.trackers[loc].tracker.setVisibility(View.GONE);
			}

			if (dayData.isLoading()){
				holder.dayImage.setOnClickListener(null);
				// The animation is started only when the icon is not already the loader, so
				// rebinding a row that is still loading does not restart the spinner.
				if (holder.dayImage.getDrawable() != loadingIcon) {
					holder.dayImage.setImageDrawable(loadingIcon);
	        		holder.dayImage.startAnimation(mAnimation);
					holder.quickTrackView.setVisibility(View.INVISIBLE);
				}
			} else {
				// Stops any spinner left from a loading state before another icon is set.
				holder.dayImage.clearAnimation();
				if (addQTListener){
					holder.quickTrackView.setVisibility(View.VISIBLE);

					holder.dayImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_timeline_quick_track));
					holder.dayImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							HomeActivity.setCurDate(dayData.getDay());
							Intent quickTrackIntent = new Intent(mContext, QuickTrackActivity.class);
							Bundle bundle = new Bundle();
							// The quick-track screen receives the titles of the empty trackers
							// under the "activities" key.
							bundle.putStringArrayList("activities", quickTrackActivities);
							quickTrackIntent.putExtras(bundle);
							mContext.startActivity(quickTrackIntent);
							((HomeActivity)mContext).overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
						}
					});

				} else {
					holder.quickTrackView.setVisibility(View.GONE);

					if (dayData.isLoadedData()){
						holder.dayImage.setImageDrawable(dayData.getDayIcon());
						holder.dayImage.setOnClickListener(null);
					} else {
						// Data that is not loaded and not loading, such as after makeDataStale,
						// shows a refresh button that hands this day to the listener.
						holder.dayImage.setImageDrawable(mRefreshIcon);
						holder.dayImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dayRefreshListener.refresh(dayData);
							}
						});
					}
				}
			}

			holder.dayTitle.setText(dayData.getDayTitle());

			holder.dayLayout.invalidate();

			view = holder.dayLayout;
		}

		return view;
	}

	/**
	 * Types other than the four with settings pass the settings check. With no start date a
	 * tracker shows only on today; otherwise it shows on its start date and every later day. For
	 * example, a start date equal to day is before day plus one, so it is shown; a start date one
	 * day later equals day plus one, so it is not.
	 */
	private boolean isShown(Activities activity, LocalDate day){
		if ((!activity.equals(Activities.STEPS) || settings.getStepsShow()) &&
			(!activity.equals(Activities.STRESS) || settings.getStressShow()) &&
			(!activity.equals(Activities.SLEEP) || settings.getSleepShow()) &&
			(!activity.equals(Activities.TOBACCO) || settings.getTobaccoShow())
		) {
			LocalDate userStartDate = ActivitiesData.getUserStartDate(activity);
			if (userStartDate == null){
				return day.isEqual(new LocalDate());
			} else {
				return userStartDate.isBefore(day.plusDays(1));
			}
		}

		return false;
	}

	public void clearData() {
		// Does not notify the ListView; call refresh() afterwards.
		if (items == null) {
			items = new ArrayList<TimeLineListItem>();
		} else {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public TimeLineListItem getItem(int position) {
		TimeLineListItem item;
		// Returns null instead of throwing when the position is out of range.
		if (items == null) {
			item = null;
		} else {
			try {
				item = items.get(position);
			} catch (IndexOutOfBoundsException i) {
				item = null;
			}
		}

		return item;
	}

	public DayData getItem(LocalDate day){
		// Scans every day item and returns the last match, or null when no day matches.
		DayData ret = null;
		
		for (TimeLineListItem item : items){
			if (!item.isPromotion()){
				if (((DayData)item).getDay().equals(day)){ 
					ret = (DayData) item;
				}
			}
		}
		
		return ret;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are inserted or removed.
		return position;
	}

	public void insert(int position, TimeLineListItem item) {
		items.add(position, item);
		notifyDataSetChanged();
	}

	/**
	 * add and remove change the list without notifying; callers must follow them with refresh().
	 */
	public void add(TimeLineListItem item) {
		items.add(item);
	}

	public void remove(int position) {
		items.remove(position);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public void makeDataStale(){
		// Marks every day as not loaded without redrawing. After refresh(), such days show the
		// refresh icon and no quick-track button.
		for (TimeLineListItem item : items){
			if (!item.isPromotion()){
				((DayData)item).setLoadedData(false);
			}
		}
	}

	/**
	 * Holds the views of one tracker sub-row, found once at inflation so rebinding skips
	 * findViewById.
	 */
	private static class TrackerViewHolder {
		RelativeLayout tracker;
		ImageView timeLineIcon;
		LinearLayout trackerTitleLayout;
		TextView trackerTitle;
		TextView dailyTotal;
		ImageView chevron;
		ImageView divider;
	}

	/**
	 * Holds one day row's views plus a fixed array of tracker slots sized at inflation; getView
	 * reuses it only when it has enough slots.
	 */
	private static class DayViewHolder {
		LinearLayout dayLayout;
		public RelativeLayout quickTrackView;
		public View dayBackgroundLine;
		ImageView dayImage;
		TextView dayTitle;
		TrackerViewHolder[] trackers;

		public DayViewHolder(int numTrackers) {
			trackers = new TrackerViewHolder[numTrackers];
			for (int i = 0; i < numTrackers; i++) {
				trackers[i] = new TrackerViewHolder();
			}
		}
	}
}
