/*
 * Stand-in for the Android-PickerView wheel (not served): a vertical wheel of items with the
 * selected one in the middle between two lines. Dragging or flinging scrolls it; it then settles on
 * the nearest item and reports it. A tap above or below the middle moves there. A cyclic wheel
 * wraps around; a plain one stops at its first and last items.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final float itemHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    /** How far the wheel has turned, in pixels: item i is in the middle at i * itemHeight. */
    private float position;
    private float lastY;
    private float downY;
    private boolean dragged;
    private VelocityTracker velocity;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                position = scroller.getCurrY();
                clamp();
                invalidate();
                postOnAnimation(this);
            } else if (settle()) {
                postOnAnimation(this);
            } else {
                select();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(Color.rgb(0x2A, 0x2A, 0x2A));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(16 * density);
        outerPaint.setColor(Color.rgb(0xA8, 0xA8, 0xA8));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0xD5, 0xD5, 0xD5));
        itemHeight = 40 * getResources().getDisplayMetrics().density;
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Shows these items, starting from the first. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        removeCallbacks(step);
        position = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The index of the item in the middle, in the current adapter. */
    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(position / itemHeight) % count;
        return index < 0 ? index + count : index;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        removeCallbacks(step);
        position = index * itemHeight;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void clamp() {
        if (!cyclic) {
            position = Math.max(0, Math.min(Math.max(0, count() - 1) * itemHeight, position));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float top = middle - itemHeight / 2;
        float bottom = middle + itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor((position - middle) / itemHeight) - 1;
        int last = (int) Math.ceil((position + middle) / itemHeight) + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            float center = middle + i * itemHeight - position;
            Paint paint = Math.abs(center - middle) < itemHeight / 2 ? centerPaint : outerPaint;
            float baseline = center - (paint.descent() + paint.ascent()) / 2;
            // This stub draws every item by its toString, whereas the Android-PickerView wheel
            // draws an IPickerViewData item by its getPickerViewText.
            canvas.drawText(item == null ? "" : item.toString(), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(step);
                lastY = downY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                position += lastY - event.getY();
                lastY = event.getY();
                clamp();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float vy = velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap: move the tapped item to the middle
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    position = Math.round(position / itemHeight) * itemHeight;
                    scroller.startScroll(0, (int) position, 0, (int) (steps * itemHeight), 250);
                    performClick();
                } else if (Math.abs(vy) > minFling) {
                    int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * itemHeight);
                    scroller.fling(0, (int) position, 0, (int) -vy, 0, 0, cyclic ? -max : 0, max);
                } else {
                    settle();
                }
                postOnAnimation(step);
                return true;
        }
        return false;
    }

    /** Starts a short scroll onto the nearest item; false when already there. */
    private boolean settle() {
        clamp();
        float target = Math.round(position / itemHeight) * itemHeight;
        if (Math.abs(target - position) < 1) {
            position = target;
            invalidate();
            return false;
        }
        scroller.startScroll(0, (int) position, 0, Math.round(target - position), 200);
        return true;
    }

    private void select() {
        invalidate();
        if (listener != null) {
            listener.onItemSelected(getCurrentItem());
        }
    }
}
