/*
 * Drops a click that comes less than one second after the last accepted one. For example, with
 * clicks at 5000ms and 5600ms the second is dropped, and a click at 6000ms passes.
 */
package com.android.frame.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：与上一次生效的点击相隔不到 1 秒的点击被丢弃
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starts one second in the past, so the first click always passes even when elapsedRealtime is
     * still small.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        // elapsedRealtime is not affected by wall-clock changes, so setting the time cannot block
        // clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
