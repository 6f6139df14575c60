/*
 * Collects request parameters as an ordered list of key and value entries, where each value is a
 * String or a File.
 */
package com.android.frame.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数，按加入的顺序保存键值对；值为字符串或文件
 */
public class RequestParams {

    /**
     * Keys are never merged. Adding the same key twice keeps both entries, in the order they were
     * added.
     */
    private List<Entry> params = new ArrayList<>();

    public void addParam(String key, String value) {
        params.add(new Entry(key, value));
    }

    public void addParam(String key, File value) {
        params.add(new Entry(key, value));
    }

    public List<Entry> getParams() {
        // Returns the live list, so later addParam calls also show up in a list obtained earlier.
        return params;
    }

    public static class Entry {
        private String key;
        private Object value;

        public Entry(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }
    }
}
