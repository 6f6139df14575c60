/*
 * Manages two separate loading indicators for one activity. One is a reusable dialog with a
 * message. The other is a cover view laid over a given parent, which can be switched to a
 * tap-to-retry state. At most one cover exists at a time, because showContent removes the old one
 * first. dismissContent detaches the cover and forgets it, after which showRetry does nothing.
 */
package com.android.frame.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.frame.R;

/**
 * 基础界面的加载状态：加载对话框，和盖住整页的加载内容（请求失败时变为"点击重试"）
 */
public class Loading {

    private final Activity activity;
    private Dialog dialog;
    private View content;

    public Loading(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String msg) {
        // Skipped while the activity is finishing, so no dialog window is attached to a screen
        // that is closing.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog is built once and reused. Later calls only change its text and show it again.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.LoadingDialog);
            dialog.setContentView(R.layout.loading_dialog);
            dialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) dialog.findViewById(R.id.tv_loading)).setText(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 盖住 parent 的整页加载，top/bottom 为上下留出的距离(px)
    public void showContent(ViewGroup parent, int top, int bottom) {
        dismissContent();
        // Inflated with the parent but not attached, so the layout resolves against it. It is then
        // added with explicit margins. For example, top 120 and bottom 0 leaves a 120px strip at
        // the top uncovered.
        content = LayoutInflater.from(activity).inflate(R.layout.loading_content, parent, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = top;
        params.bottomMargin = bottom;
        parent.addView(content, params);
    }

    // 加载失败：整页加载变为重试
    public void showRetry(final Runnable retry) {
        if (content == null) {
            return;
        }
        // Hides the progress bar, shows the retry text and makes the whole cover tappable.
        content.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        ((TextView) content.findViewById(R.id.tv_loading)).setText("网络连接失败，点击重试");
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover is removed before the retry runs, so requestData can call showContent
                // again without stacking a second cover.
                dismissContent();
                retry.run();
            }
        });
    }

    public void dismissContent() {
        if (content != null) {
            ((ViewGroup) content.getParent()).removeView(content);
            content = null;
        }
    }

    public void dismissAll() {
        dismissDialog();
        dismissContent();
    }
}
