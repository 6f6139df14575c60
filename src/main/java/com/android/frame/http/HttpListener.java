/*
 * Callbacks the HTTP helpers deliver on the handler's thread after a request, plus isFinish, which
 * they check to drop results once the page closes.
 */
package com.android.frame.http;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络访问后的回调函数
 */
public interface HttpListener {

    void onFailure(Call call, int requestType);
    void onSuccess(String json, Call call, Response response, int requestType);

    //服务器返回错误
    void onError(String json, Call call, Response response, int requestType, String errorType);

    void onParseFail();

    void onInvalid();

    //是否关闭 界面
    boolean isFinish();
}
