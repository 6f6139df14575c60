package com.huewu.pla.lib.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PinterestLikeAdapterView (com.huewu.pla, not served): headers, the adapter's items
 * spread over columns (each item goes to the shortest column), then footers. Positions count the
 * headers first, as ListView's do.
 */
public class PLA_ListView extends PLA_AbsListView {

    private final LinearLayout headers, columns, footers;
    private final List<View> items = new ArrayList<View>();
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public PLA_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        headers = vertical(context);
        columns = new LinearLayout(context);
        footers = vertical(context);
        for (int i = 0; i < getColumnCount(); i++) {
            columns.addView(vertical(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        body.addView(headers);
        body.addView(columns);
        body.addView(footers);
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static LinearLayout vertical(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);
        return l;
    }

    protected int getColumnCount() {
        return 1;
    }

    public void addHeaderView(View v) {
        headers.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addFooterView(View v) {
        footers.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /**
     * Unlike the library, which makes views only for the rows near the viewport and reuses them,
     * each fill here builds and keeps one view for every adapter item inside a ScrollView.
     */
    private void fill() {
        items.clear();
        int n = columns.getChildCount();
        int[] heights = new int[n];
        for (int c = 0; c < n; c++) {
            ((ViewGroup) columns.getChildAt(c)).removeAllViews();
        }
        int count = adapter == null ? 0 : adapter.getCount();
        int width = (getWidth() - getPaddingLeft() - getPaddingRight()) / n;
        for (int i = 0; i < count; i++) {
            int c = 0;
            for (int k = 1; k < n; k++) {
                if (heights[k] < heights[c]) {
                    c = k;
                }
            }
            ViewGroup column = (ViewGroup) columns.getChildAt(c);
            // convertView is always null here, where the library passes back recycled views.
            View v = adapter.getView(i, null, column);
            column.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (width > 0) {
                v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heights[c] += v.getMeasuredHeight();
            } else {
                heights[c]++;
            }
            final int position = headers.getChildCount() + i;
            final long id = adapter.getItemId(i);
            v.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(PLA_ListView.this, view, position, id);
                    }
                }
            });
            items.add(v);
        }
        requestLayout();
    }

    /** All rows in position order: headers, items, footers. */
    private List<View> rows() {
        List<View> all = new ArrayList<View>();
        for (int i = 0; i < headers.getChildCount(); i++) {
            all.add(headers.getChildAt(i));
        }
        all.addAll(items);
        for (int i = 0; i < footers.getChildCount(); i++) {
            all.add(footers.getChildAt(i));
        }
        return all;
    }

    /** Index of the first (last == false) or last row that shows in the viewport, or -1. */
    private int visible(boolean last) {
        List<View> all = rows();
        int found = -1;
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v.getVisibility() != VISIBLE || v.getHeight() == 0) {
                continue;
            }
            int top = 0;
            for (View p = v; p != this && p != null; p = (View) p.getParent()) {
                top += p.getTop();
            }
            if (top < getScrollY() + getHeight() && top + v.getHeight() > getScrollY()) {
                if (!last) {
                    return i;
                }
                found = i;
            }
        }
        return found;
    }

    public int getLastVisiblePosition() {
        return visible(true);
    }

    private void dispatchScroll() {
        if (scrollListener != null) {
            int first = Math.max(visible(false), 0);
            int last = getLastVisiblePosition();
            scrollListener.onScroll(this, first, last < 0 ? 0 : last - first + 1, rows().size());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && adapter != null) {
            post(new Runnable() {
                public void run() {
                    fill();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        dispatchScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchScroll();
    }
}
