/*
 * Converts between strings and Dates using a pattern, with a new SimpleDateFormat on every call,
 * so no formatter is shared between threads.
 */
package com.eltador.aplan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/** 按格式解析日期，解析不了时返回 null */
	public static Date strToDate(String pattern, String str) {
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * A null date makes format throw NullPointerException.
	 */
	public static String dateToStr(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
