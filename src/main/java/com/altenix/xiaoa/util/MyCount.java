/*
 * Countdown for a verification-code button: each tick shows the whole seconds left and disables
 * the TextView, and at the end the label and the enabled state come back.
 */
package com.altenix.xiaoa.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCount extends CountDownTimer {
	private TextView textView;
	
	public MyCount(TextView v, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.textView = v;
	}

	@Override
	public void onFinish() {
		if (textView == null) return;
		textView.setText("获取验证码");
		textView.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (textView == null) return;
		// Integer division truncates, so 59500 ms left shows "59S".
		textView.setText(millisUntilFinished / 1000 + "S");
		textView.setEnabled(false);
	}
	
}
