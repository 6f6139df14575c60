/*
 * Pages through a caller-supplied list of ListFragment in list order. getCount gives the page
 * count, and getItem returns the fragment at each page index.
 */
package com.eltador.aplan.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;

import java.util.ArrayList;

/**
 * 列表页切换适配器：按顺序显示列表中的ListFragment
 */
public class ListFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<ListFragment> fragmentsList;

	public ListFragmentAdapter(FragmentManager fm, ArrayList<ListFragment> fragments) {
		super(fm);
		this.fragmentsList = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored instance, not a new fragment.
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}
}
