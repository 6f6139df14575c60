/*
 * Stand-in for SmartRefreshLayout 1.x (not served): wraps one content view (its first child in the
 * layout). Pulling down at the top of the content past the header's height refreshes: the header
 * stays out and onRefresh is called until finishRefresh(). With a load-more listener, pulling up at
 * the end of the content past the footer's height calls onLoadMore until finishLoadMore(); after
 * finishLoadMoreWithNoMoreData() the footer says there is no more, and no load starts until
 * setNoMoreData(false).
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private boolean noMoreData;
    private float offset;
    private float downY;
    private int dragDirection;
    private ValueAnimator animator;

    /**
     * attrs goes only to ViewGroup, so the library's XML attributes have no effect here, unlike
     * the library, which reads them.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer are plain text bars that cannot be replaced; the library uses
        // header and footer views that an app can swap for its own.
        header = bar(context, 60);
        footer = bar(context, 50);
        header.setText("下拉刷新");
        footer.setText("上拉加载更多");
    }

    private TextView bar(Context context, int heightDp) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int height = (int) (heightDp * context.getResources().getDisplayMetrics().density);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes the content; the library also accepts header and footer
        // views declared as children in XML.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        addView(header);
        addView(footer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int barWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        header.measure(barWidth, MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, MeasureSpec.EXACTLY));
        footer.measure(barWidth, MeasureSpec.makeMeasureSpec(footer.getLayoutParams().height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            bottom = top + content.getMeasuredHeight();
        }
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    private boolean canPull(int direction) {
        if (state != IDLE || content == null) {
            return false;
        }
        if (direction > 0) {
            return refreshListener != null && !content.canScrollVertically(-1);
        }
        return loadMoreListener != null && !content.canScrollVertically(1);
    }

    /** Starts a pull once the finger has moved past the slop in a direction that can be pulled. */
    private void startDrag(float y) {
        float dy = y - downY;
        if (Math.abs(dy) > touchSlop && canPull(dy > 0 ? 1 : -1)) {
            dragDirection = dy > 0 ? 1 : -1;
            downY = y;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY());
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDrag(ev.getY());
                    return true;
                }
                if (animator != null) {
                    animator.cancel();
                }
                float pulled = (ev.getY() - downY) / 2;
                setOffset(dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                return true;
        }
        return false;
    }

    private void release() {
        if (dragDirection > 0 && offset >= header.getHeight()) {
            state = REFRESHING;
            header.setText("正在刷新...");
            animateTo(header.getHeight());
            refreshListener.onRefresh(this);
        } else if (dragDirection < 0 && -offset >= footer.getHeight() && !noMoreData) {
            state = LOADING;
            footer.setText("正在加载...");
            animateTo(-footer.getHeight());
            loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (state == IDLE) {
            header.setText(offset >= header.getHeight() ? "释放立即刷新" : "下拉刷新");
            footer.setText(noMoreData ? "没有更多数据了" : -offset >= footer.getHeight() ? "释放立即加载" : "上拉加载更多");
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            header.setText("刷新完成");
            animateTo(0);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
        }
        footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }
}
