/*
 * A ListView that wraps each adapter row in a Row, with the creator's menu buttons laid out past
 * its right edge. A horizontal drag beyond the touch slop takes over the touch and scrolls the row
 * by up to the menu's width. On release the row opens if more than half the menu is shown and
 * closes otherwise, and at most one row is open at a time.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Stand-in for SwipeMenuListView (com.baoyz, not served; the pre-1.3 API the aplan code calls):
 * a ListView whose rows slide left under a finger to show the buttons the creator gave them; a
 * tap on a button reports the row and the button and closes the row.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private OnSwipeListener swipeListener;
    private final int touchSlop;
    private float downX, downY;
    private int startScroll;
    private Row touchRow, openRow;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    /**
     * The row jumps open with scrollTo, with no animation, unlike the library's smoothOpenMenu,
     * which scrolls it open with a Scroller.
     */
    public void smoothOpenMenu(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof Row) {
            open((Row) child);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (swiping || (action == MotionEvent.ACTION_MOVE && startSwipe(ev))) {
            if (action == MotionEvent.ACTION_MOVE) {
                int x = startScroll + (int) (downX - ev.getX());
                touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth())), 0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
                if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
                    open(touchRow);
                } else {
                    close(touchRow);
                }
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(touchRow.position);
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        touchRow = child instanceof Row ? (Row) child : null;
        if (openRow != null && openRow != touchRow) {
            close(openRow);
        }
        startScroll = touchRow == null ? 0 : touchRow.getScrollX();
    }

    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (swiping || touchRow == null || touchRow.menuWidth() == 0
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return swiping;
        }
        swiping = true;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (swipeListener != null) {
            swipeListener.onSwipeStart(touchRow.position);
        }
        return true;
    }

    private void open(Row row) {
        if (openRow != null && openRow != row) {
            close(openRow);
        }
        row.scrollTo(row.menuWidth(), 0);
        openRow = row;
    }

    private void close(Row row) {
        row.scrollTo(0, 0);
        if (openRow == row) {
            openRow = null;
        }
    }

    /** One list row: the adapter's view, with the menu laid out to its right. */
    private class Row extends ViewGroup {
        final View content;
        final SwipeMenu menu = new SwipeMenu();
        int position;

        Row(Context context, View content) {
            super(context);
            this.content = content;
            addView(content);
            if (creator != null) {
                creator.create(menu);
            }
            for (int i = 0; i < menu.items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.items.get(i);
                ImageView button = new ImageView(context);
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setBackground(item.background);
                if (item.icon != 0) {
                    button.setImageResource(item.icon);
                }
                button.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (menuListener != null) {
                            menuListener.onMenuItemClick(position, menu, index);
                        }
                        close(Row.this);
                    }
                });
                addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
        }

        int menuWidth() {
            int w = 0;
            for (SwipeMenuItem item : menu.items) {
                w += item.width;
            }
            return w;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int h = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                View b = getChildAt(i);
                b.measure(MeasureSpec.makeMeasureSpec(b.getLayoutParams().width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            content.layout(0, 0, w, content.getMeasuredHeight());
            int x = w;
            for (int i = 1; i < getChildCount(); i++) {
                View v = getChildAt(i);
                v.layout(x, 0, x + v.getMeasuredWidth(), v.getMeasuredHeight());
                x += v.getMeasuredWidth();
            }
        }
    }

    /** Wraps each row of the caller's adapter in a Row. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || content != row.content) {
                row = new Row(parent.getContext(), content);
            }
            row.position = position;
            if (row != openRow) {
                row.scrollTo(0, 0);
            }
            return row;
        }

        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        public int getCount() {
            return adapter.getCount();
        }

        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
