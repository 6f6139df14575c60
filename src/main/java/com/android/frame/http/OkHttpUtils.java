/*
 * Lazily builds one shared OkHttpClient with a 15-second connect timeout and 30-second read and
 * write timeouts. Every caller gets that same client.
 */
package com.android.frame.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局唯一的OkHttpClient
 */
public class OkHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getInstance() {
        // The method is synchronized, so two threads calling it for the first time cannot each
        // build a client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
