/*
 * Null-safe check for whether a list has no elements.
 */
package com.android.frame.util;

import java.util.List;

/**
 * 常用小工具
 */
public class Toolkit {

    // list为null或没有元素
    public static boolean listIsEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
