/*
 * Splits comma-separated text into trimmed, non-empty parts.
 */
package com.eltador.aplan.util;

import java.util.ArrayList;

public class StrUtil {

	/**
	 * 把逗号分隔的字符串（如图片地址 pics）拆成数组，跳过空项；没有内容时返回 null
	 */
	public static String[] getStringArray(String str) {
		if (str == null) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		for (String s : str.split(",")) {
			if (!s.trim().isEmpty()) {
				list.add(s.trim());
			}
		}
		// Example: "a.jpg, ,b.jpg" gives {a.jpg, b.jpg}, and ",," gives null rather than an empty
		// array.
		return list.isEmpty() ? null : list.toArray(new String[list.size()]);
	}
}
