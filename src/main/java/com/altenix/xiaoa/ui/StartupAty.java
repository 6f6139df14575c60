/*
 * Shows the startup layout for one second, then opens MainAty and finishes itself so back does not
 * return here. onDestroy removes the pending post, so leaving early never launches MainAty.
 */
package com.altenix.xiaoa.ui;

import android.os.Handler;

import com.altenix.xiaoa.R;

public class StartupAty extends BaseAty {
    @Override
    public int getLayoutId() {
        return R.layout.startup_aty;
    }
    @Override
    public void requestData() {
    }

    Handler handler = new Handler();
    @Override
    public void initData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(MainAty.class, null);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
