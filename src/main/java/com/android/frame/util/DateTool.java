/*
 * Formats a date with the given pattern in the device's default locale. Each call creates a new
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.android.frame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateTool {

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
