/*
 * Stand-in for the JPush client SDK (not served): push is an outside service that can't be reached
 * here. init and setDebugMode only note the call; binding an alias or tags never reaches the push
 * server, so the callback is never answered.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPush";

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.i(TAG, "push service unavailable; not registered");
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        Log.i(TAG, "push service unavailable; tags not bound: " + tags);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        Log.i(TAG, "push service unavailable; alias '" + alias + "' and tags not bound: " + tags);
    }
}
