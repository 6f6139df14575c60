/*
 * Bottom sheet dialog: it spans the full width, slides in with the input-method animation and
 * hosts one custom view in a FrameLayout.
 */
package com.android.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 底部弹出的对话框：铺满宽度，从底部滑入，内容由 setFB_AddCustomView 给出
 */
public class FormBotomDialogBuilder extends Dialog {

    private final FrameLayout content;

    public FormBotomDialogBuilder(Context context) {
        super(context);
        // Must be called before setContentView. Requesting a window feature after the content is
        // set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new FrameLayout(context);
        setContentView(content);
        Window window = getWindow();
        // A transparent window background lets the custom view's own background show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        // Full width and only as tall as the content, anchored to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public FormBotomDialogBuilder setFB_AddCustomView(View view) {
        // Replaces any earlier view, so calling this again swaps the content. It returns this for
        // chaining.
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
