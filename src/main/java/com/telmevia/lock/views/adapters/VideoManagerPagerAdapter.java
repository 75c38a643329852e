/*
 * Backs a ViewPager with a list of fragments the caller owns; position i is the i-th fragment.
 */
package com.telmevia.lock.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages made of the given fragments, in order.
 */
public class VideoManagerPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public VideoManagerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only while its fragment is not yet in the
        // FragmentManager. After that it reuses the fragment already added.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
