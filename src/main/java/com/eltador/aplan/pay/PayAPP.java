package com.eltador.aplan.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay app payment (an outside service that cannot run here): the Alipay
 * wallet is never there, so pay() reports it as not installed (what 2, SDK_CHECK_FLAG) to the
 * caller's handler, and nothing is paid. The callers read what 1 (SDK_PAY_FLAG) with a PayResult
 * string when a wallet answers.
 */
public class PayAPP {

	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;

	private final Handler handler;

	public PayAPP(Activity context, Handler handler) {
		this.handler = handler;
	}

	public void pay(String orderCode, String title, String body, String money, String notifyUrl, String returnUrl) {
		Message msg = new Message();
		msg.what = SDK_CHECK_FLAG;
		handler.sendMessage(msg);
	}
}
