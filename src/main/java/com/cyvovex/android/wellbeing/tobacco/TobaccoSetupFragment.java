/*
 * Builds one page of a three-step tobacco setup pager, using a layout chosen by the page index in
 * its arguments, and sends the user's choices to the server. Page 1 holds a date picker for an
 * optional quit date and page 2 a numeric goal field. Widgets, the chosen date, the goal count,
 * the date bounds and the trackingCigarettes flag are static, so the separate page instances share
 * them. saveData on any instance therefore reads values set on other pages. The hosting activity's
 * button handlers call setHeader, clearQuitDate, allowSettingQuitDate and saveData.
 */
package com.cyvovex.android.wellbeing.tobacco;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cyvovex.android.wellbeing.R;
import com.cyvovex.android.wellbeing.views.HPButton;
import com.cyvovex.mobile.wellbeing.TobaccoGoalRequest;

import org.joda.time.LocalDate;

public class TobaccoSetupFragment extends Fragment {

	public static final String ARG_OBJECT = "object";
	private View mRootView;
	/**
	 * Indexed by page position, so ARG_OBJECT must be 0, 1 or 2.
	 */
	private static int[] mFragmentIds = { R.layout.fragment_tobacco_setup_step1, R.layout.fragment_tobacco_setup_step2, R.layout.fragment_tobacco_setup_step3 };
	private static DatePicker mQuitDate;
	/**
	 * Null means no quit date is chosen, and saveGoals then skips posting one.
	 */
	private static LocalDate mQuitDateValue;
	private static TextView mTobaccoGoal;
	/**
	 * Set by the activity when the user picks cigarettes or chews. It selects the page texts and
	 * the tobacco type that is sent.
	 */
	public static boolean trackingCigarettes = true;
	/**
	 * Holds the last accepted goal. It stays 0 if the goal field is never edited.
	 */
	private static int mNumTobaccoUnits = 0;
	private int mCurPage;
	private TextView mHeaderText;
	private TextView mQuitDateText;
	/**
	 * Set only below API 11, where the picker can't enforce bounds. The change listener then
	 * clamps to them.
	 */
	private static LocalDate mMinDate = null;
	private static LocalDate mMaxDate = null;
	private static HPButton mSetQuitDate;
	private static Button mClearQuitDate;
	private static Button mNext;
	private static RelativeLayout mSetQuitDateRL;

	@Override
	@SuppressLint("NewApi")
	//We do check for device API before calling the HONEYCOMB-Only stuff
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The adapter stores the page position under ARG_OBJECT, and this line reads it back.
		mCurPage = getArguments().getInt(ARG_OBJECT);

		mRootView = inflater.inflate(mFragmentIds[mCurPage], container, false);

		try {
			mHeaderText = (TextView)mRootView.findViewById(R.id.tvTobaccoSetupHeader);
		} catch (NullPointerException e) {

		}

		if (mCurPage == 1) {
			// A freshly built page starts with no date picked.
			mQuitDateValue = null;
			
			mNext = (Button)mRootView.findViewById(R.id.buttonToboacoSetupNext);
			mSetQuitDateRL = (RelativeLayout) mRootView.findViewById(R.id.rl_tobacco_setup_set_quit_date);
			mSetQuitDate = (HPButton) mRootView.findViewById(R.id.button_tobacco_set_quit_date);
			mClearQuitDate = (Button)mRootView.findViewById(R.id.buttonClearQuitDate);
			mQuitDateText = (TextView)mRootView.findViewById(R.id.tvTobaccoSetupQuitDate);
			
			mQuitDateText = (TextView)mRootView.findViewById(R.id.tvTobaccoSetupQuitDate);
			mQuitDate = (DatePicker)mRootView.findViewById(R.id.datePickerTobaccoSetupQuitDate);
			// Stops the picker's inner fields from taking focus.
			mQuitDate.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
			//initilize to 30 days from now.
			LocalDate today = new LocalDate().plusDays(30);
			// The picker's month is zero-based, so Joda month 1 is passed as 0. The listener's
			// first call on a fresh page shows the Clear button and relabels Next.
			mQuitDate.init(today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					if (mQuitDateValue == null) {
						mClearQuitDate.setVisibility(View.VISIBLE);
						mNext.setText(getString(R.string.action_next));
					}
					mQuitDateValue = new LocalDate(year, monthOfYear + 1, dayOfMonth); //DatePicker monthOfYear value is zero based
					// Out-of-range picks are clamped to the bound, and the picker is moved to
					// match.
					if (mMinDate != null && mMinDate.isAfter(mQuitDateValue)) {
						mQuitDateValue = mMinDate;
						view.updateDate(mQuitDateValue.getYear(), mQuitDateValue.getMonthOfYear() - 1, mQuitDateValue.getDayOfMonth());
					}
					if (mMaxDate != null && mMaxDate.isBefore(mQuitDateValue)) {
						mQuitDateValue = mMaxDate;
						view.updateDate(mQuitDateValue.getYear(), mQuitDateValue.getMonthOfYear() - 1, mQuitDateValue.getDayOfMonth());
					}
					// Shows the short weekday, short month name, day and year, followed by a
					// trailing space.
					mQuitDateText.setText(mQuitDateValue.toString("E, MMM d, yyyy "));
				}
			});
			// Undoes the 30-day shift so that the bounds count from today: one year back and two
			// years ahead.
			today = today.minusDays(30);
			//If we are running SDK HONEYCOMB(Android 3) or later
			if (Build.VERSION.SDK_INT >= 11) {
			mQuitDate.setCalendarViewShown(false);
			// The bounds are given as millis at local midnight, so the picker enforces the range
			// itself.
			mQuitDate.setMinDate(today.minusYears(1).toDateMidnight().getMillis());
			mQuitDate.setMaxDate(today.plusYears(2).toDateMidnight().getMillis());
			} else {
				//Can't set min and max date in pre Android 3 SDK.  We will do it ourselves
				mMinDate = today.minusYears(1);
				mMaxDate = today.plusYears(2);
			}

			}
		if (mCurPage == 2) {

			mTobaccoGoal = (TextView)mRootView.findViewById(R.id.etTobaccoGoal);
			mTobaccoGoal.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) { }

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

				@Override
				public void afterTextChanged(Editable s) {
					// Editing s here fires this watcher again, so each pass handles one change.
					// Typing "05" deletes the 0, and the next pass stores 5. Typing "123" drops
					// the 3, and the next pass stores 12. An empty field returns early and keeps
					// the previous count.
					int len = s.length();
					if (len == 0) return;
					//Remove any extra 0's
					if (len > 1 && s.charAt(0) == '0') s.delete(0,1);
					else {
						Integer value = Integer.parseInt(s.toString());
						if (value != null && value > 99) s.delete(len-1, len);
						else mNumTobaccoUnits = value;
					}
				}
			});

			((TextView)mRootView.findViewById(R.id.tvTobaccoSetupStep3Desc)).setText("How many " +
					(trackingCigarettes ? "cigarettes" : "chews") + " do you want to set as a primary goal?");

		}
		return mRootView;
	}

	/**
	 * Called on the current page instance, but it reads the shared static values set on other
	 * pages. After a successful save, the user is taken to TobaccoHomeActivity.
	 */
	public void saveData(Context context, RequestQueue reqQueue) {

		TobaccoGoalRequest postData = new TobaccoGoalRequest();
		
		postData.setGoal(mNumTobaccoUnits);
		postData.setTobaccoType(trackingCigarettes ? "CIGARETTES" : "CHEWS");
		
		Intent intent = new Intent(context, TobaccoHomeActivity.class);

		// mQuitDateValue may be null, in which case only the goal is saved.
		TobaccoRequests.saveGoals(context, reqQueue, postData, intent, mQuitDateValue);

	}

	@Override
	public void onResume(){
		super.onResume();
		mRootView.invalidate();
	}

	/**
	 * Page layouts without the header view leave mHeaderText null, so this does nothing on them.
	 */
	public void setHeader() {
		if (mHeaderText != null) {
			mHeaderText.setText("Great. We'll help you track " + (trackingCigarettes ? "cigarettes." : "chewing tobacco."));
		}
	}

	/**
	 * Reads the date from the picker widget. It returns null until the user has picked a date,
	 * even though the picker always shows one.
	 */
	public LocalDate getQuitDate() {
		if (mQuitDate != null && mQuitDateValue != null) {
			return new LocalDate(mQuitDate.getYear(), mQuitDate.getMonth() + 1, mQuitDate.getDayOfMonth()); //DatePicker month value is zero based
		} else {
			return null;
		}
	}

	/**
	 * Resets the picker to 30 days ahead, shows the no-date text and hides the picker section
	 * again. The view changes run only once page 1's views exist.
	 */
	public void clearQuitDate() {
		if (mQuitDateText != null) {
			LocalDate today = new LocalDate().plusDays(30);
			mQuitDate.updateDate(today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth()); //DatePicker monthOfYear value is zero based
			mQuitDateText.setText(getString(R.string.tobacco_setup_no_date));
			mClearQuitDate.setVisibility(View.INVISIBLE);
			mNext.setText(getString(R.string.tobacco_setup_dont_set_quit_date));
			mSetQuitDate.setVisibility(View.VISIBLE);
			mSetQuitDateRL.setVisibility(View.INVISIBLE);
		}
		// This runs after updateDate, because updateDate can fire the change listener and set a
		// value. Clearing it last keeps the result null.
		mQuitDateValue = null;
	}

	/**
	 * Uses the static widgets from page 1, so that page's view must already be built.
	 */
	public void allowSettingQuitDate() {
		mSetQuitDate.setVisibility(View.INVISIBLE);
		mSetQuitDateRL.setVisibility(View.VISIBLE);
	}
}
