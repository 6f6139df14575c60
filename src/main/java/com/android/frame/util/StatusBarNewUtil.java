/*
 * Tints the status bar from a color resource on API 21 and later. From API 23 it also switches to
 * dark icons when the color is light, and to light icons otherwise.
 */
package com.android.frame.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色：浅色背景时状态栏图标用深色（API 23 起）
 */
public class StatusBarNewUtil {

    public static void setStatusBarColor(Activity activity, int colorResId) {
        // setStatusBarColor exists only from API 21, so older devices are left as they are.
        if (activity == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorResId);
        Window window = activity.getWindow();
        // A translucent status bar would ignore the color, so that flag is cleared. Drawing system
        // bar backgrounds is required for the color to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            // The current flags are read and changed bit by bit, so other system UI flags are
            // kept.
            int flags = decor.getSystemUiVisibility();
            // For example, white has luminance 1.0 and gets dark icons. Black has 0.0, so the
            // light-status-bar bit is cleared.
            if (ColorUtils.calculateLuminance(color) > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
