/*
 * Supplies the three setup pages and keeps its own list of fragments by position, so the activity
 * can get a page's instance through getItem. getItem returns the stored fragment, or creates one
 * with its position as an argument. instantiateItem records the fragment the pager actually
 * attaches, which may be a restored one rather than the one getItem made.
 */
package com.cyvovex.android.wellbeing.tobacco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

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
    		// Each fragment is stored at the list index of its position, so pages may be
    		// requested in any order.
    		fragment = mFragments.get(position);
    		// A null slot is filled with padding by storeFragment, so it counts as missing and a
    		// fragment is created.
    		if (fragment == null) throw new IndexOutOfBoundsException();
    	} catch (IndexOutOfBoundsException ioobe) {
        fragment = new TobaccoSetupFragment();
        Bundle args = new Bundle();
        args.putInt(TobaccoSetupFragment.ARG_OBJECT, position); 
        fragment.setArguments(args);
        storeFragment(position, fragment);
    	}
    	return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        storeFragment(position, fragment);
        return fragment;
    }

    private void storeFragment(int position, Fragment fragment) {
        // Pads with nulls so that set works for any position, such as position 2 before 0 or 1.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        mFragments.set(position, fragment);
    }

    @Override
    public int getCount() {
        return mNumSlides;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page positions are zero-based, so position 0 is titled "STEP 1".
        return "STEP " + (position+1);
    }
}
