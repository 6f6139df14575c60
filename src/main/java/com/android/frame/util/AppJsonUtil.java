/*
 * Reads server JSON in two envelope shapes without throwing on bad input. Unparseable text becomes
 * an empty object, so string readers fall back to "" and list readers to an empty list. dataText
 * turns the data section into text, which fastjson then maps to the requested class. The
 * main-server and mall-server methods share the same helpers. The mall result also carries
 * error_code and paging counts.
 */
package com.android.frame.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务器返回的JSON
 * 主服务器：{"code":1,"message":"","data":...}，code 1 成功，100 登录失效
 * 商城服务器：{"status":{"succeed":1,"error_code":""},"data":...,"paginated":{"total":0,"more":0}}
 */
public class AppJsonUtil {

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_INVALID = 100;

    /*主服务器*/
    public static ResultInfo getResultInfo(String json) {
        ResultInfo info = new ResultInfo();
        JSONObject object = parse(json);
        // optString returns "" when message is missing.
        info.message = object.optString("message");
        info.data = dataText(object);
        return info;
    }

    // data 中 key 的值，没有时为 ""
    public static String getString(String json, String key) {
        return keyText(parse(json), key);
    }

    public static <T> T getObject(String json, Class<T> cls) {
        // For {"data":{"id":3}}, fastjson receives the text {"id":3}.
        return JSON.parseObject(dataText(parse(json)), cls);
    }

    public static <T> List<T> getArrayList(String json, Class<T> cls) {
        return arrayList(dataText(parse(json)), cls);
    }

    /*商城服务器*/
    public static MallResultInfo getMallResultInfo(String json) {
        JSONObject object = parse(json);
        MallResultInfo info = new MallResultInfo();
        JSONObject status = object.optJSONObject("status");
        if (status != null) {
            // error_code starts as "", so a reply without status still reads "".
            info.status.error_code = status.optString("error_code");
        }
        JSONObject paginated = object.optJSONObject("paginated");
        if (paginated != null) {
            // optInt gives 0 when the field is missing or not a number, so a reply without
            // paginated reads total 0 and more 0.
            info.paginated.total = paginated.optInt("total");
            info.paginated.more = paginated.optInt("more");
        }
        info.data = dataText(object);
        return info;
    }

    public static String getMallString(String json, String key) {
        return keyText(parse(json), key);
    }

    public static <T> T getMallObject(String json, Class<T> cls) {
        return JSON.parseObject(dataText(parse(json)), cls);
    }

    public static <T> List<T> getMallArrayList(String json, Class<T> cls) {
        return arrayList(dataText(parse(json)), cls);
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            // Any parse failure, such as empty or non-JSON text, yields an empty object, so the
            // callers find no fields.
            return new JSONObject();
        }
    }

    // data 为字符串时原样返回，为对象或数组时返回其JSON文本
    private static String dataText(JSONObject object) {
        Object data = object.opt("data");
        // A missing key and a JSON null both become "". For example, {"data":[1,2]} gives "[1,2]".
        return data == null || data == JSONObject.NULL ? "" : data.toString();
    }

    private static String keyText(JSONObject object, String key) {
        // data must be an object. Array or string data gives "". For example, {"data":{"n":5}}
        // with key "n" gives "5".
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            return "";
        }
        Object value = data.opt(key);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    private static <T> List<T> arrayList(String text, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Only array text is parsed. Object or empty data, such as {"a":1} or "", gives an empty
        // list instead of an error.
        if (text.startsWith("[")) {
            list.addAll(JSON.parseArray(text, cls));
        }
        return list;
    }

    public static class ResultInfo {
        private String message;
        private String data;

        public String getMessage() {
            return message;
        }

        public String getData() {
            return data;
        }
    }

    public static class MallResultInfo {
        private Status status = new Status();
        private Paginated paginated = new Paginated();
        private String data;

        public Status getStatus() {
            return status;
        }

        public Paginated getPaginated() {
            return paginated;
        }

        public String getData() {
            return data;
        }
    }

    public static class Status {
        private String error_code = "";

        public String getError_code() {
            return error_code;
        }
    }

    public static class Paginated {
        private int total;
        private int more;

        public int getTotal() {
            return total;
        }

        public int getMore() {
            return more;
        }
    }
}
