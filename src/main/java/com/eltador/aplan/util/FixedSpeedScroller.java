/*
 * A Scroller whose every scroll lasts mDuration, 1000 ms, whatever duration is asked for, so a
 * ViewPager given it turns pages at a fixed slow speed.
 */
package com.eltador.aplan.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller，通过反射替换 ViewPager 的 mScroller，让广告翻页变慢
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 1000;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is ignored, and both overloads pass mDuration.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
