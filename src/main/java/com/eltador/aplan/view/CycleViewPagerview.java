package com.eltador.aplan.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * An endless ViewPager. The adapter given to setAdapter has n plain pages (a new view for each
 * instantiateItem); this pager shows them as pages 1..n with a copy of the last at 0 and of the
 * first at n+1, and jumps from a copy to the real page when a swipe settles there. A tap that
 * does not drag reports onSingleTouch.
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
		super.setAdapter(adapter == null ? null : new CycleAdapter(adapter));
		if (adapter != null && adapter.getCount() > 0) {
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

	/** n pages of the given adapter as n + 2 pages: the last, all n, the first. */
	private static class CycleAdapter extends PagerAdapter {
		private final PagerAdapter adapter;

		CycleAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		private int real(int position) {
			int n = adapter.getCount();
			return n == 0 ? 0 : (position - 1 + n) % n;
		}

		@Override
		public int getCount() {
			int n = adapter.getCount();
			return n == 0 ? 0 : n + 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return adapter.instantiateItem(container, real(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			adapter.destroyItem(container, real(position), object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			adapter.startUpdate(container);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			adapter.finishUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
