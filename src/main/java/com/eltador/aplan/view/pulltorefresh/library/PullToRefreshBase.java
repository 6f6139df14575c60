/*
 * Stacks a header, a refreshable view made by the subclass, and a footer; the header and footer
 * start at zero height. A vertical drag that begins with the view at its top (or at its end, when
 * listener2 is set) is taken over from the child. During the drag, the header or footer grows by
 * half the finger's travel. Letting go past a 60dp threshold sets refreshing, pins that layout at
 * the threshold height and calls the listener; otherwise it collapses. While refreshing, touches
 * pass straight through and no pull starts until onRefreshComplete() collapses both.
 */
package com.eltador.aplan.view.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view that refreshes when pulled. Pulled down at its top past a threshold and let
 * go, it shows "refreshing" and calls onRefresh (OnRefreshListener) or onPullDownToRefresh
 * (OnRefreshListener2); with an OnRefreshListener2 it can also be pulled up at its end
 * (onPullUpToRefresh). It stays refreshing until onRefreshComplete(). Children given in XML go
 * into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int NONE = 0, START = 1, END = 2;

	protected final T mRefreshableView;
	private final LoadingLayout header, footer;
	private final int touchSlop, threshold;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private boolean refreshing;
	/**
	 * Which end is being pulled in the current gesture; it is reset on each ACTION_DOWN.
	 */
	private int pulling = NONE;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 60dp in pixels. At density 2 it is 120 px, and since the pull distance is
		// halved, the finger must travel more than 240 px.
		threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		// This runs inside the base constructor, before the subclass's own field initialisers, so
		// implementations must not rely on those fields.
		mRefreshableView = createRefreshableView(context, attrs);
		// super.addView skips the override below, which would otherwise put the header and footer
		// inside the refreshable view. The view's weight of 1 gives it all the height the header
		// and footer don't use.
		super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children inflated from XML into this layout go into the refreshable view when it is a
		// ViewGroup, as a ScrollView is.
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		listener2 = listener;
	}

	/**
	 * Only the header is returned, so a last-updated label set through it appears on pull-down,
	 * not on pull-up.
	 */
	public ILoadingLayout getLoadingLayoutProxy() {
		return header;
	}

	public void onRefreshComplete() {
		refreshing = false;
		setPull(header, 0, "");
		setPull(footer, 0, "");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, nothing is intercepted, so the child scrolls normally.
		if (refreshing) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = NONE;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			startPull(ev);
		}
		// Once a pull starts, intercepting sends the rest of the gesture to onTouchEvent.
		return pulling != NONE;
	}

	private void startPull(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// A downward pull needs a listener and a view that can't scroll up any further. An upward
		// pull needs listener2 and a view that can't scroll down.
		if (dy > touchSlop && (listener != null || listener2 != null) && !mRefreshableView.canScrollVertically(-1)) {
			pulling = START;
		} else if (dy < -touchSlop && listener2 != null && !mRefreshableView.canScrollVertically(1)) {
			pulling = END;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = NONE;
			// Returning true on DOWN keeps the later events of a gesture no child consumed coming
			// here, so a pull can still start.
			return true;
		}
		if (pulling == NONE && action == MotionEvent.ACTION_MOVE) {
			startPull(ev);
		}
		if (pulling == NONE) {
			return true;
		}
		// The travel is halved: a 300 px finger move gives a 150 px header.
		int distance = (int) Math.abs(ev.getY() - downY) / 2;
		LoadingLayout layout = pulling == START ? header : footer;
		if (action == MotionEvent.ACTION_MOVE) {
			// Past the threshold the label invites release. Otherwise the label depends on
			// direction.
			setPull(layout, distance, distance > threshold ? "松开刷新" : pulling == START ? "下拉刷新" : "上拉加载更多");
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// pulling is saved and cleared before the listener runs, so a listener that calls
			// onRefreshComplete at once leaves a clean state.
			int from = pulling;
			pulling = NONE;
			if (distance > threshold) {
				refreshing = true;
				setPull(layout, threshold, "正在刷新…");
				if (from == START) {
					if (listener2 != null) {
						listener2.onPullDownToRefresh(this);
					} else {
						// Only START without listener2 reaches here, and startPull allowed START
						// only when one of the two listeners was set.
						listener.onRefresh(this);
					}
				} else {
					// END is set only when listener2 was non-null.
					listener2.onPullUpToRefresh(this);
				}
			} else {
				setPull(layout, 0, "");
			}
		}
		return true;
	}

	private void setPull(LoadingLayout layout, int height, String text) {
		layout.label.setText(text);
		// Changing the layout height and requesting layout resizes the header or footer, and the
		// weighted view takes what is left.
		layout.getLayoutParams().height = height;
		layout.requestLayout();
	}

	/** The header or footer: the state and the time of the last refresh. */
	private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		final TextView label, updated;

		LoadingLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			label = new TextView(context);
			label.setTextColor(Color.DKGRAY);
			updated = new TextView(context);
			updated.setTextColor(Color.GRAY);
			updated.setVisibility(GONE);
			addView(label);
			addView(updated);
		}

		public void setLastUpdatedLabel(CharSequence text) {
			updated.setText(text);
			// Null or empty text hides the second line.
			updated.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
		}
	}
}
