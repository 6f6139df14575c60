/*
 * Sends a WeChat payment request built from values the server returned. The constructor creates an
 * IWXAPI for APP_ID and registers it. pay first checks that the WeChat app is installed; if not,
 * it shows a toast and stops. The outcome is not reported back to this class.
 */
package com.eltador.aplan.pay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务端下单返回的参数调起微信，结果回到 wxapi.WXPayEntryActivity。
 * Here the WeChat SDK is a stand-in that reports WeChat as not installed, so nothing is paid.
 */
public class PayWX {

	public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
	public static final String PARTNER_ID = "WX_PARTNER_ID_PLACEHOLDER";

	private final Activity context;
	private final IWXAPI api;

	public PayWX(Activity context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
	}

	public void pay(String prepayId, String nonceStr, String timeStamp, String packageValue, String sign) {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(context, "微信客户端未安装", Toast.LENGTH_SHORT).show();
			return;
		}
		// The five arguments are copied unchanged next to the two constants; nothing here computes
		// or checks sign.
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = PARTNER_ID;
		req.prepayId = prepayId;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.packageValue = packageValue;
		req.sign = sign;
		api.sendReq(req);
	}
}
