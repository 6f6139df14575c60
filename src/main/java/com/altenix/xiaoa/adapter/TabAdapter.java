/*
 * Supplies pages for a ViewPager from parallel lists of BaseFgt fragments and titles. The page
 * count comes from the title list, so the fragment list needs at least as many entries as the
 * title list.
 */
package com.altenix.xiaoa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altenix.xiaoa.ui.BaseFgt;

import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {

    private List<BaseFgt> fragments;
    private List<String> mTitles;

    /**
     * Leaves both lists null. getCount, getItem and getPageTitle need the three-argument
     * constructor.
     */
    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabAdapter(FragmentManager fm, List<BaseFgt> fragments, List<String> mTitles) {
        super(fm);
        this.fragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
