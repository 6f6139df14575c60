/*
 * Lays its children out one below another, each exactly this layout's size, and shows one page by
 * scrolling this layout a whole height. onSecond records the page shown, and layout, drag start
 * and snapping all read it. A drag is taken from the children only when the visible page's content
 * can't scroll further that way. The scroll follows the finger, and on release it snaps to a page.
 */
package com.eltador.aplan.view.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as this layout: the first child, then the second.
 * Dragging up at the bottom of the first page brings in the second (and tells the
 * ShowNextPageNotifier); dragging down at the top of the second goes back.
 */
public class DragLayout extends ViewGroup {

	public interface ShowNextPageNotifier {
		void onDragNext();
	}

	private ShowNextPageNotifier nextPageListener;
	private final int touchSlop;
	private float downY;
	private boolean dragging, onSecond;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setNextPageListener(ShowNextPageNotifier listener) {
		nextPageListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int h = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans i*h to (i+1)*h, so the second page starts one height below the first.
			getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
		}
		// The scroll is applied again after every layout, so the current page stays in view when
		// the height changes.
		scrollTo(0, onSecond ? h : 0);
	}

	/** Whether v or a view inside it can still scroll in direction (1 down, -1 up). */
	private static boolean canScroll(View v, int direction) {
		// The search goes depth-first, so a list deep inside a page blocks the page turn until
		// that list reaches its own edge.
		if (v.canScrollVertically(direction)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (canScroll(g.getChildAt(i), direction)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With fewer than two children there is no page to turn to.
		if (getChildCount() < 2) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			startDrag(ev);
		}
		return dragging;
	}

	private void startDrag(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// A turn starts on an upward finger move when the first page can't scroll down, or on a
		// downward move when the second page can't scroll up.
		if (!onSecond && dy < -touchSlop && !canScroll(getChildAt(0), 1)) {
			dragging = true;
		} else if (onSecond && dy > touchSlop && !canScroll(getChildAt(1), -1)) {
			dragging = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 1) {
			startDrag(ev);
		}
		if (!dragging) {
			return true;
		}
		int h = getHeight();
		int dy = (int) (ev.getY() - downY);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// The scroll follows the finger from the current page's base, clamped to 0..h. With h
			// 800 on the first page, a finger 200 px up gives scrollY 200.
			scrollTo(0, Math.max(0, Math.min(h, (onSecond ? h : 0) - dy)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			boolean wasSecond = onSecond;
			// A turn needs more than a quarter of the height. With h 800, dy must pass -200 on the
			// first page or exceed 200 on the second.
			if (onSecond ? dy > h / 4 : dy < -h / 4) {
				onSecond = !onSecond;
			}
			scrollTo(0, onSecond ? h : 0);
			// Only a move from the first page to the second is reported.
			if (onSecond && !wasSecond && nextPageListener != null) {
				nextPageListener.onDragNext();
			}
			break;
		}
		return true;
	}
}
