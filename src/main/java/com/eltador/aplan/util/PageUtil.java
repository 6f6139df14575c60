/*
 * Sends Volley requests only when the network check passes, and loads images through
 * WebUtil.loadImg with a square or rectangular placeholder.
 */
package com.eltador.aplan.util;

import android.app.Activity;
import android.widget.ImageView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebUtil;

/**
 * 分页列表等页面的请求与图片加载
 */
public class PageUtil {

	/**
	 * 提交请求：有网络时不缓存地加入队列，无网络时直接交给请求的错误回调
	 */
	public static void submitReq(RequestQueue queue, Activity context, Request<?> req) {
		if (NetworkUtill.checkNetworkState(context)) {
			// Caching is turned off, so every request goes to the server.
			req.setShouldCache(false);
			queue.add(req);
		} else {
			// Without a network the request never enters the queue, and its error listener gets a
			// NoConnectionError at once on the calling thread.
			req.deliverError(new NoConnectionError());
		}
	}

	/**
	 * 加载图片（方形占位图）
	 */
	public static void loadImg(Activity context, String url, ImageView iv_img) {
		WebUtil.loadImg(context, url, iv_img, R.drawable.ic_normal_square);
	}

	/**
	 * 加载广告图片（长方形占位图）
	 */
	public static void loadAdvImg(Activity context, String url, ImageView iv_img) {
		WebUtil.loadImg(context, url, iv_img, R.drawable.ic_normal_rectangle);
	}
}
