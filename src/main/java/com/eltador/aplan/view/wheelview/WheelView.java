/*
 * Draws numbers from a NumericWheelAdapter around a highlighted middle band and turns them by
 * touch. During a drag it keeps a provisional item and pixel offset, and steps one item each time
 * the offset passes half an item height. On release, setCurrentItem commits the item: it keeps the
 * item in range, wraps it on a cyclic wheel and tells the listeners. onDraw reads the provisional
 * values while dragging and currentItem otherwise.
 */
package com.eltador.aplan.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltador.aplan.view.wheelview.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items with the current one in the middle band. Dragging turns it item by
 * item; when the finger lifts, the item in the band becomes current. A cyclic wheel wraps around.
 * Every change of the current item, by hand or by setCurrentItem, goes to the changing listeners.
 */
public class WheelView extends View {

	private NumericWheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;
	/**
	 * These are the item and pixel shift shown during a drag; they are committed only on release.
	 */
	private int dragItem, dragOffset;
	private boolean dragging;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each row is 36dp tall. Measuring, drawing and drag stepping all use this height.
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// An adapter with fewer items pulls currentItem to the last item, or to 0 when empty, and
		// reports that change.
		if (currentItem >= count()) {
			int old = currentItem;
			currentItem = Math.max(0, count() - 1);
			if (old != currentItem) {
				// The loop runs over a copy, so a listener can add listeners while being notified.
				for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) {
					l.onChanged(this, old, currentItem);
				}
			}
		}
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	/** Out of range, a cyclic wheel wraps the index and any other wheel ignores it. */
	public void setCurrentItem(int index) {
		int n = count();
		if (n == 0) {
			return;
		}
		if (index < 0 || index >= n) {
			if (!cyclic) {
				return;
			}
			// Negative indexes wrap too: with n 12, -1 gives (-1 % 12 + 12) % 12 = 11, and 13
			// gives 1.
			index = (index % n + n) % n;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) {
				l.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wheel asks for visibleItems rows, e.g. 5 × 36dp, within the parent's spec.
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		// The width fits four digits plus one row height of margin.
		int width = resolveSize((int) paint.measureText("0000") + itemHeight, widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count();
		float center = getHeight() / 2f;
		paint.setColor(0xffeeeeee);
		// The band is drawn even when there are no items.
		canvas.drawRect(0, center - itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
		if (n == 0) {
			return;
		}
		int current = dragging ? dragItem : currentItem;
		int offset = dragging ? dragOffset : 0;
		// One extra row beyond each end is drawn, so rows sliding in during a drag are already
		// painted. With 5 visible, k runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int k = -half; k <= half; k++) {
			int index = current + k;
			if (cyclic) {
				index = (index % n + n) % n;
			} else if (index < 0 || index >= n) {
				continue;
			}
			float y = center + k * itemHeight + offset;
			paint.setColor(k == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting the mean of ascent and descent centres the text on y.
			canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int n = count();
		if (!isEnabled() || n == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// This stops a parent such as a ScrollView from taking the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			dragging = true;
			dragItem = currentItem;
			dragOffset = 0;
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += (int) (event.getY() - lastY);
			lastY = event.getY();
			// Dragging down shows earlier items. With 36 px rows, a 30 px drag passes 18, so
			// dragItem goes back one and the offset becomes -6. A non-cyclic wheel stops stepping
			// at its first item.
			while (dragOffset > itemHeight / 2 && (cyclic || dragItem > 0)) {
				dragOffset -= itemHeight;
				dragItem = (dragItem - 1 + n) % n;
			}
			// Upward drags step forward the same way, and stop at the last item unless the wheel
			// is cyclic.
			while (dragOffset < -itemHeight / 2 && (cyclic || dragItem < n - 1)) {
				dragOffset += itemHeight;
				dragItem = (dragItem + 1) % n;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Only here does the dragged item become current and reach the listeners.
			setCurrentItem(dragItem);
			invalidate();
			break;
		}
		return true;
	}
}
