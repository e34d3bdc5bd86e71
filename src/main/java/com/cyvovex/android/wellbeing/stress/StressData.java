package com.cyvovex.android.wellbeing.stress;

import android.util.SparseArray;

import com.cyvovex.android.libgoalgraph.BarColor;
import com.cyvovex.android.libgoalgraph.BarData;
import com.cyvovex.android.libgoalgraph.BarTrackerAdapter;
import com.cyvovex.service.iface.wellbeing.ActivitySummary;
import com.cyvovex.service.iface.wellbeing.StressLevel;
import com.cyvovex.service.iface.wellbeing.StressTracking;
import com.cyvovex.service.iface.wellbeing.StressTrackingEvent;
import com.cyvovex.service.iface.wellbeing.Stressor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

// ----------------------------------------------------------------------------
// StressData
// - Class which holds stress summary and tracking data.
// ----------------------------------------------------------------------------
public class StressData {

	// Stress summary and tracking events, stored by date.
	private static ActivitySummary mStressDetail = null;
	/**
	 * Holds one event per date. Putting a second event with the same date replaces the first.
	 */
	private static Map<LocalDate, StressTrackingEvent> mStressTrackingEvent = new HashMap<LocalDate, StressTrackingEvent>();

	// Map of stressorTypes.
	private static SparseArray<String> mStressorName = new SparseArray<String>();
	private static ArrayList<StressLevel> mStressLevels;
	private static ArrayList<Stressor> mStressors;
	// The Current Stress tracking item being lists/edit.
	private static StressTracking mCurStressTrackingItem = null;
	/**
	 * -1 means the current item is not yet in mCurEvent's tracking items. Otherwise it is that
	 * item's position in the list.
	 */
	private static int curStressTrackingItemIndex = -1;
	// The Current Stress tracking Event being tracked (Will likely not
	// exist on the server until an item is added)
	private static StressTrackingEvent mCurEvent;
	// Current date being viewed/edited
	private static LocalDate mCurDate;

	// The bar adapter used to update the stress progress bar
	private static BarTrackerAdapter mBarAdapter;
	
	private static String[] stressLevels = {"No stress","Low","Moderate","High","Very high"};
	

	// Provide the bar adapter to stress data to update the stress progress bar
	public static BarTrackerAdapter getBarAdapter() {
		return mBarAdapter;
	}

	public static void setBarAdapter(BarTrackerAdapter mBarAdapter) {
		StressData.mBarAdapter = mBarAdapter;
	}
	
	//Take a collection of StressTrackingEvent objects and put them in the local hashmap
	//for easy retrieval by date.
	public static void setStressTrackingEvents(ArrayList<StressTrackingEvent> events)
	{
		// Adds to the map without clearing it first, unlike setmStressDetail.
		for (StressTrackingEvent e: events)
			mStressTrackingEvent.put(e.getDate(), e);
	}
	
	//Look in the local hashmap to see if we have a StressTrackingEvent object
	//available for the date.
	public static StressTrackingEvent findTrackingEvent(LocalDate date)
	{
		return mStressTrackingEvent.get(date);
	}
	
	public static StressTracking getCurStressTrackingItem()
	{
		return mCurStressTrackingItem;
	}
	
	/**
	 * Set the stressors that we got from the REST service.
	 */
	public static void setStressors(ArrayList<Stressor> pStressors)
	{
		mStressors = pStressors;
		// Ids from an earlier call stay in mStressorName unless a new stressor with the same id
		// overwrites them.
		for (Stressor s : pStressors)
		{
			mStressorName.put(s.getId(), s.getDescription());
		}
	}

	/**
	 * Retrieve the description for a stress type.
	 */
	public static String getExerciseDescription(Integer id) 
	{
		// The Integer is unboxed to an int, so id must not be null. An unknown id returns null.
		return mStressorName.get(id);
	}

	public static void setStressLevels(ArrayList<StressLevel> levels)
	{
		//If we got data, then use it!
		if (levels != null)
			mStressLevels = levels;
		else //We did not get data from server, populate levels for backup purposes.
		{
			// Used when the server sends no levels. The values 1.0 to 5.0 are the ones AddStressor
			// looks up.
			mStressLevels = new ArrayList<StressLevel>();
			mStressLevels.add(new StressLevel(1.0, "No Stress", "I feel stress-free."));
			mStressLevels.add(new StressLevel(2.0, "Low", "I'm a little stressed, but I feel good."));
			mStressLevels.add(new StressLevel(3.0, "Moderate", "I'm stressed, but it's nothing I can't handle."));
			mStressLevels.add(new StressLevel(4.0, "High", "I'm stressed, and I'm having a hard time dealing with it."));
			mStressLevels.add(new StressLevel(5.0, "Very high", "I'm really stressed, and I'm not sure I can handle it."));
		}
		
	}
	
	public static StressLevel getStressLevelByValue(int pStressValue)
	{
		if (mStressLevels == null)
			setStressLevels(null);
		
		for (StressLevel l :mStressLevels)
		{
			// Compares a double with an int exactly, so only whole-number levels can ever be
			// returned.
			if (l.getValue() == pStressValue)
				return l;
		}
		return null;
	}
	
	public static ArrayList<Stressor> getStressors()
	{
		return mStressors;
	}


	// Set the current stress event. Does nothing else
	public static void setCurEvent(StressTrackingEvent event) {
		mCurEvent = event;
	}

	// Get the current stress tracking event.
	public static StressTrackingEvent getCurEvent() {
		return mCurEvent;
	}

	// Set the current stress tracking item and, if there is a current
	// event, replace or add it in the event's tracking items.
	public static void setStressTracking(StressTracking st) {
		mCurStressTrackingItem = st;
		if (mCurEvent != null)
			if (curStressTrackingItemIndex > -1 ) {
			mCurEvent.getTrackingItems().set(curStressTrackingItemIndex,mCurStressTrackingItem);
			} else { // New item. Append it to the event.
				curStressTrackingItemIndex = mCurEvent.getTrackingItems().size();
				mCurEvent.getTrackingItems().add(mCurStressTrackingItem);
			}
	}

	// Delete the current stress tracking item. If it was the only item,
	// the event's tracking items are set to null.
	public static void deleteStressTrackingItem() {
		// Does nothing unless an item index is set. Removing the last item sets the list to null,
		// not to an empty list.
		if (curStressTrackingItemIndex > -1 ) {
			List<StressTracking> s = mCurEvent.getTrackingItems();
			if (s.size() == 1) {
				s = null;;
			} else { 
				s.remove(curStressTrackingItemIndex);
			}
			mCurEvent.setTrackingItems(s);
			mCurStressTrackingItem = null;
			curStressTrackingItemIndex = -1;
		}
	}

	// Set the current index so that we can trigger an edit
	// Also set the mCurStressTrackingItem
	public static void setCurStressTrackingItem(int position,
			StressTracking item) {
		curStressTrackingItemIndex = position;
		mCurStressTrackingItem = item;
	}

	// Get
	public static ActivitySummary getmStressDetail() {
		return mStressDetail;
	}

	// Set the stress summary, and feed the events into the Map.
	@SuppressWarnings("unchecked")
	public static void setmStressDetail(ActivitySummary workoutDetail, List<?> events) {
		mStressDetail = workoutDetail;
		// Replaces the whole date map, unlike setStressTrackingEvents, which only adds.
		mStressTrackingEvent.clear();
		if (events != null)
			for (Object o : events) {
				StressTrackingEvent event = (StressTrackingEvent)o;
				mStressTrackingEvent.put(event.getDate(), event);
			}
	}

	// Current calendar date being manipulated
	public static LocalDate getCurDate() {
		return mCurDate;
	}

	public static void setCurDate(LocalDate mCurDate) {
		StressData.mCurDate = mCurDate;
	}

	//Use the current date in progress, update the associated bar from the graph with the new stress data
	public static void updateBar()
	{
		// No bar adapter when no chart was opened, e.g. saved from quick track
		if (mBarAdapter == null)
			return;
		// Expects mCurEvent to be set, and mCurDate to be a date the adapter
		// knows.
		int index = mBarAdapter.getIndex(mCurDate);
		BarData bd = mBarAdapter.getItem(index);
		float level = 0;
		
		//Loop through the current StressTrackingEvent object, and extract out all stresslevels. Find their average.
		for (StressTracking s: mCurEvent.getTrackingItems())
		{
			level += s.getStressLevel();
		}
		
		//Find the average of the stress levels; a day with no items has no level and an empty bar
		int count = mCurEvent.getTrackingItems().size();
		if (count > 0)
			level = level/count;
		
		//Add the level to the dailyStress value, then also replace the event in the local hashmap store
		mCurEvent.setDailyStressLevel(count > 0 ? (Double)(double)level : null);
		mStressTrackingEvent.put(mCurDate, mCurEvent);
		
		bd.setValue(level);
		bd.setBackgroundColor(count > 0 ? getBarColor(level) : BarColor.NONE);
		mBarAdapter.update(index,bd);
	}
	
	public static BarColor getBarColor(float rating) 
	{
		BarColor color = BarColor.GREEN;
		// Levels below 2 stay GREEN. The bands work on the averaged float, so 4.99 is still
		// ORANGE.
		if (rating >= 5)
			color = BarColor.RED;
		else if (rating >= 4)
			color = BarColor.ORANGE;
		else if (rating >= 3)
			color = BarColor.YELLOW;
		else if (rating >= 2)
			color = BarColor.YELLOW_GREEN;
		return color;
	}

	public static String getStressLevelString(int stresslevel)
	{
		// Only levels 1 to 5 map to a name, for example 3 gives "Moderate". Anything else returns
		// null.
		if (stresslevel > 0 && stresslevel <= stressLevels.length)
			return stressLevels[stresslevel-1];
		else //Something is wrong, return null
			return null;
	}
}
