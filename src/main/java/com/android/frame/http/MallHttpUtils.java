/*
 * Posts to the mall API either a JSON string or a multipart form built from RequestParams, with
 * the stored token as a header, and routes the reply to HttpListener by its status block.
 * Callbacks from OkHttp's thread are dropped when isFinish is true, else posted through a Handler
 * to the creating thread. A reply with status.succeed equal to 1 goes to onSuccess, error_code
 * "100" to onInvalid, any other failure to onError, and a missing field or non-JSON body to
 * onFailure; exceptions thrown by onSuccess or onError become onParseFail.
 */
package com.android.frame.http;

import android.os.Handler;
import android.widget.Toast;

import com.android.frame.config.BaseUserManger;
import com.android.frame.util.AppManger;
import com.android.frame.util.Toolkit;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Mall的请求
 */
public class MallHttpUtils {
    private int requestType = 0;

    /**
     * Tied to the looper of the constructing thread, which is where every listener call and toast
     * runs.
     */
    private Handler handler = new Handler();

    private String tokenValue;

    /**
     * 多个请求的post，返回JSON数据
     *
     * @param url
     * @param params
     * @param listener
     * @param requestType 0 为json请求方式，其余为表单请求方式
     */
    public void doCall(String url, RequestParams params, final HttpListener listener, final int what, int requestType) {

        OkHttpClient okHttpClient = OkHttpUtils.getInstance();

        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);//创建表单
        RequestBody requestBody = null;
        // Adds an empty key and value when there are no params, so get(0) below has an entry and
        // the form has at least one part.
        if (Toolkit.listIsEmpty(params.getParams())) {
            params.addParam("", "");
        }
        if (requestType == 0) {
            // JSON mode sends only the first param's value, which must be a String, as the body;
            // for example a first value of {"id":1} is posted as exactly that text and any later
            // params are ignored.
            String value = (String) params.getParams().get(0).getValue();
            Logger.i("请求参数为：", value);
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), value);
        } else {

            //对表单添加各项数据
            for (int i = 0; i < params.getParams().size(); i++) {
                String key = params.getParams().get(i).getKey();
                Object value = params.getParams().get(i).getValue();
                // Null values are skipped, so they add no part.
                if (value == null) {
                    continue;
                }
                // Files become parts carrying the file name and an octet-stream type; every other
                // value is cast to String, so any other type throws ClassCastException.
                if (value instanceof File) {
                    MediaType fileType = MediaType.parse("application/octet-stream");
                    File file = (File) value;
                    RequestBody fileBody = RequestBody.create(fileType, file);
                    Logger.i("请求参数key:" + key + "---value:" + file.getPath());
                    multiBuilder.addFormDataPart(key, file.getName(), fileBody);
                } else {
                    String stringValue = (String) value;
                    Logger.i("请求参数key:" + key + "---value:" + stringValue);
                    // Plain fields are added with a hand-built Content-Disposition header and a
                    // body with no media type.
                    multiBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                            RequestBody.create(null, stringValue));
                }
            }

            //创建请求体实体对象
            requestBody = multiBuilder.build();
        }
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("token", BaseUserManger.getToken())
                .build();

        /*
         * 异步请求
         */
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // 请求失败时调用
            @Override
            public void onFailure(final Call call, IOException e) {
                Logger.e(e, "请求失败");
                e.printStackTrace();
                // A closed page gets no callback, not even onFailure.
                if (listener.isFinish()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(call, what);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                if (listener.isFinish()) {
                    Logger.i("页面已关闭");
                    // Closing releases the unread response and its connection.
                    response.close();
                    return;
                }
                String json = null;
                try {
                    json = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    printExLogger(e);
                }
                Logger.i("json数据是" + json);
                final String finalJson = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Logger.json(finalJson);
                            JSONObject jsonObject = new JSONObject(finalJson);
                            // Missing status, succeed or error_code fields throw JSONException,
                            // which the outer catch turns into a toast and onFailure(null, what).
                            JSONObject statusObject = jsonObject.getJSONObject("status");
                            int result = statusObject.getInt("succeed");
                            if (result == 1) {
                                try {
                                    listener.onSuccess(finalJson, call, response, what);
                                } catch (Exception e) {
                                    Logger.w("onSuccess中代码有误请检查");
                                    printExLogger(e);
                                    showToast("网络连接错误");
                                    listener.onParseFail();
                                }
                            } else {
                                // org.json's getString also turns a numeric 100 into "100", so
                                // both forms reach onInvalid; that path returns without calling
                                // onError.
                                if (statusObject.getString("error_code").equals("100")) {
                                    listener.onInvalid();
                                    showToast("登录失效，请重新登录");
                                    return;
                                }
                                try {
                                    // The fixed errorType "2" is the only value this class passes.
                                    listener.onError(finalJson, call, response, what, "2");
                                } catch (Exception e) {
                                    Logger.w("onError中代码有误请检查");
                                    printExLogger(e);
                                    showToast("网络连接错误");
                                    listener.onParseFail();
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from onInvalid also land here, since only onSuccess and
                            // onError have their own try.
                            printExLogger(e);
                            showToast("服务器异常，请重试");
                            listener.onFailure(null, what);
                        }
                    }
                });
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(AppManger.getInstance().getTopActivity(), msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Logs e and each cause in its chain as one info-level string.
     */
    public void printExLogger(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        Throwable ex = e.getCause();
        while (ex != null) {
            ex.printStackTrace(pw);
            ex = ex.getCause();
        }
        pw.close();
        Logger.i(sw.toString());
    }
}
