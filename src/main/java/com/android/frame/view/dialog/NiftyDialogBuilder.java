/*
 * Shows one caller-supplied view in a dialog with no title bar and a transparent window
 * background, using the platform's dialog window animation. The setters return the dialog itself
 * so they can be chained before show().
 */
package com.android.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 居中的对话框，弹出时缩放渐显，内容由 setND_AddCustomView 给出
 */
public class NiftyDialogBuilder extends Dialog {

    /**
     * Holds the custom view; it is the dialog's whole content view.
     */
    private final FrameLayout content;

    public NiftyDialogBuilder(Context context) {
        super(context);
        // The feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new FrameLayout(context);
        setContentView(content);
        // With the window background cleared, only the custom view's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
    }

    public NiftyDialogBuilder setND_AddCustomView(View view) {
        // Clearing first keeps at most one child, so a second call replaces the view instead of
        // stacking it.
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public NiftyDialogBuilder setNd_IsOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }
}
