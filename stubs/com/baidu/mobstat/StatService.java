package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Stand-in for Baidu Mobstat's StatService (analytics, an outside service; the served
 * mtj-sdk 4.0.7.6 lacks the support-Fragment overloads the aplan fragments call): page views
 * are not sent anywhere.
 */
public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
