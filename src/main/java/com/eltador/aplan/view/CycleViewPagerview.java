package com.eltador.aplan.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * An endless ViewPager. Its adapter (HomeImagePagerAdapter) gives n pictures as n + 2 pages: the
 * real ones at 1..n, a copy of the last at 0 and of the first at n+1. The pager starts at page 1
 * and, when a swipe settles on a copy, jumps to the real page it copies. A tap that does not drag
 * reports onSingleTouch.
 */
public class CycleViewPagerview extends ViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener singleTouchListener;
	private float downX, downY;
	private final int touchSlop;

	public CycleViewPagerview(Context context) {
		this(context, null);
	}

	public CycleViewPagerview(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				PagerAdapter a = getAdapter();
				if (state != SCROLL_STATE_IDLE || a == null || a.getCount() < 3) {
					return;
				}
				int n = a.getCount() - 2;
				if (getCurrentItem() == 0) {
					setCurrentItem(n, false);
				} else if (getCurrentItem() == n + 1) {
					setCurrentItem(1, false);
				}
			}
		});
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		singleTouchListener = listener;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter != null && adapter.getCount() > 2) {
			setCurrentItem(1, false);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && singleTouchListener != null
				&& Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
			singleTouchListener.onSingleTouch();
		}
		return super.dispatchTouchEvent(ev);
	}
}
