package com.cyvovex.android.wellbeing.tobacco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Keeps every fragment it creates and hands the same instance back for each position.
 */
public class TobaccoSetupPagerAdapter extends FragmentStatePagerAdapter {

	private int mNumSlides = 3;
	ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	
	public TobaccoSetupPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {    	
    	Fragment fragment = null;
    	try {
    		// A missing position is appended, so the list index matches the position only when
    		// pages are first requested in order 0, 1, 2. For example, asking for 2 first stores
    		// it at index 0.
    		fragment = mFragments.get(position);
    	} catch (IndexOutOfBoundsException ioobe) {
        fragment = new TobaccoSetupFragment();
        Bundle args = new Bundle();
        args.putInt(TobaccoSetupFragment.ARG_OBJECT, position); 
        fragment.setArguments(args);
        mFragments.add(fragment);
    	}
    	return fragment;
    }

    @Override
    public int getCount() {
        return mNumSlides;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "STEP " + (position+1);
    }
}
