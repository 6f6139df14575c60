/*
 * Sends an asynchronous GET with the stored token as a header and hands the body back through an
 * HttpListener. OkHttp calls back on its own thread, so each callback first checks isFinish and
 * then posts to a Handler, which runs listener methods and toasts on the thread that created the
 * instance. A body reaches onSuccess only if it parses as a JSON object; otherwise a toast is
 * shown and onFailure gets a null call.
 */
package com.android.frame.http;

import android.os.Handler;
import android.widget.Toast;

import com.android.frame.config.BaseUserManger;
import com.android.frame.util.AppManger;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Get 请求 返回数据
 */
public class GetHttpUtils {
    private int requestType = 0;

    /**
     * Bound to the looper of the thread that constructs this object, so instances must be created
     * on a thread with a looper, normally the main thread.
     */
    private Handler handler = new Handler();

    private String tokenValue;

    /**
     * GET请求，返回JSON数据
     *
     * @param url
     * @param listener
     */
    public void doCall(String url, final HttpListener listener, final int what) {

        OkHttpClient okHttpClient = OkHttpUtils.getInstance();

        Request request = new Request.Builder()
                .url(url)
                .get()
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
                // A closed page gets no callback at all, not even onFailure.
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
                            // The parsed object is discarded; parsing only rejects non-JSON bodies
                            // before onSuccess gets the raw string.
                            Logger.json(finalJson);
                            // 校验返回的是否为合法的JSON
                            JSONObject jsonObject = new JSONObject(finalJson);

                            listener.onSuccess(finalJson, call, response, what);

                        } catch (Exception e) {
                            // This catch also receives any exception thrown inside
                            // listener.onSuccess, which then becomes a toast and onFailure.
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
     * Prints the stack trace of e and of each cause in its chain into one string and logs it at
     * info level.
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
