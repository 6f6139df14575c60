/*
 * Each instance wraps one named, private SharedPreferences file. init must run first. put and get
 * pick the typed accessor from the runtime type of the value or of the default.
 */
package com.android.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写，使用前由 Application 调用 init
 */
public class SPUtils {

    private static Context context;

    private SharedPreferences sp;

    public static void init(Context ctx) {
        // Keeps only the application context, so the static field never holds an activity.
        context = ctx.getApplicationContext();
    }

    public SPUtils(String fileName) {
        // Constructing before init fails with a NullPointerException, because context is still
        // null.
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    // 按值的类型保存
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text. For example, a Double 1.5 becomes
            // "1.5" and must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    // 按默认值的类型读取
    public Object get(String key, Object defaultValue) {
        // The default's type must match the stored type. For example, reading an int key with a
        // Long default throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default also reaches this line. A default of any other type, such as a Double,
        // fails on the cast to String.
        return sp.getString(key, (String) defaultValue);
    }
}
