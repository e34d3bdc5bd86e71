package com.cyvovex.android.wellbeing.tobacco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyvovex.android.wellbeing.BaseActivity;
import com.cyvovex.android.wellbeing.R;

/**
 * Hosts the three-page setup pager. The public handlers take a View so they can serve as click
 * handlers.
 */
public class TobaccoSetupMainActivity extends BaseActivity {

	private ViewPager mViewPager;
	private TobaccoSetupPagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tobacco_setup);
		setupActionBar();

		mPagerAdapter = new TobaccoSetupPagerAdapter(getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pagerTobaccoSetup);
		mViewPager.setAdapter(mPagerAdapter);
		
		//Page change listener to force keyboard open/closed
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// The adapter returns the cached instance for the page, so setHeader updates the
			// fragment that is actually shown.
			@Override
			public void onPageSelected(int curPage) {
				//Find the current fragment
				TobaccoSetupFragment curFrag = (TobaccoSetupFragment)mPagerAdapter.getItem(curPage);
				//Change the slide header text based on what they chose to track
				curFrag.setHeader();
				
				//Force the keyboard to appear on the Goals page
				if (curPage == 2) {
					((InputMethodManager)getSystemService(BaseActivity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
				} else {
					//Hide the keyboard on the other pages
					((InputMethodManager)getSystemService(BaseActivity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }

			@Override
			public void onPageScrollStateChanged(int arg0) { }
		});

		}

	/**
	 * Don't track tobacco and go to the setup thank you screen
	 */
	public void onDontTrackClicked(View v) {

		//Don't track tobacco
		mApp.getAppSettings().setTobaccoShow(false);
		//Go to setup thank you screen
		Intent intent = new Intent(this, TobaccoSetupThankYouActivity.class);
		// Setup ends here without saving any goal.
		startActivity(intent);
		
	}
	/**
	 * Go to next step and set tracking to chews
	 */
	public void onChewsClicked(View v) {
		// The flag must be set before paging forward: page 2's description and the header text
		// read it when they are built or selected.
		TobaccoSetupFragment.trackingCigarettes = false;
		onNextClicked(v);
	}
	
	/**
	 * Go to next step and set tracking to cigarettes
	 */
	public void onCigarettesClicked(View v) {
		TobaccoSetupFragment.trackingCigarettes = true;
		onNextClicked(v);
	}

	/**
	 * ViewPager clamps out-of-range positions, so on the last page this does nothing.
	 */
	public void onNextClicked(View v) {
		//Page forward
		mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
	}
		
	public void onPrevClicked(View v) {
		//Page backward
		mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
	}
	
	/**
	 * Always acts on page 1, whichever page is current.
	 */
	public void onClearQuitDate(View v) {
		//Only used on the quit date page, so act on that page
		((TobaccoSetupFragment)mPagerAdapter.getItem(1)).clearQuitDate();
	}
	
	/**
	 * saveData reads the shared static values, so the result does not depend on which page
	 * instance is used.
	 */
	public void onSaveClicked(View v) {
		
		//Find the current fragment
		TobaccoSetupFragment curFrag = (TobaccoSetupFragment)mPagerAdapter.getItem(mViewPager.getCurrentItem());
		curFrag.saveData(this, reqQueue);
		
	}
	
	public void onSetQuitDateClicked(View v) {
		//Find the current fragment, this is only used on the quit date page
		((TobaccoSetupFragment)mPagerAdapter.getItem(mViewPager.getCurrentItem())).allowSettingQuitDate();
	}
	
	@Override
	public void onBackPressed() {
		// Back steps through the pages first. Only page 0 leaves the activity.
		int curPage = mViewPager.getCurrentItem();
		//Page backward; at the start just process the back button
		if (curPage > 0) {
			mViewPager.setCurrentItem(curPage-1);
		} else {
			super.onBackPressed();
		}
	}
}
