/*
 * Shows notices in a ViewFlipper: setAdapter builds one child per item through the adapter's
 * getView and setItem, then start flips through them every 3000 ms with the notice_in and
 * notice_out animations until stop. setAdapter has to run before start, since start decides by the
 * child count.
 */
package com.altenix.xiaoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.NoticeAdapter;

/**
 * 首页公告：每条公告一行，自下而上轮流翻动
 */
public class NoticeView extends ViewFlipper {

    private static final int INTERVAL = 3000;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, R.anim.notice_in);
        setOutAnimation(context, R.anim.notice_out);
    }

    // 按适配器的每一条生成一行
    public void setAdapter(NoticeAdapter adapter) {
        // Old rows are removed, so calling setAdapter again replaces the notices.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this);
            adapter.setItem(view, adapter.getItem(i), i);
            addView(view);
        }
    }

    // 多于一条时才翻动
    public void start() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stop() {
        stopFlipping();
    }
}
