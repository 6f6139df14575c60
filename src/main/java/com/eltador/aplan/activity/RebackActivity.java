/*
 * Resets a forgotten password in two requests. The first sends a code to the typed phone; the
 * second submits phone, code and new password. Both replies go through toast(), which picks the
 * message from msg.what, and only a successful reset closes the screen.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebInterfaceUrl;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 找回密码：向注册手机号获取验证码（member/getpwd.jsp），凭验证码设置新密码（member/editpwd.jsp）。
 */
public class RebackActivity extends Activity {

	private EditText et_phone, et_code, et_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reback);
		((TextView) findViewById(R.id.tv_title)).setText("找回密码");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		findViewById(R.id.btn_code).setOnClickListener(click);
		findViewById(R.id.btn_submit).setOnClickListener(click);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Read on every click, including back; only the two request branches use it.
			String phone = et_phone.getText().toString().trim();
			switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.btn_code:
				// Same 11-digit rule as the login screen.
				if (!phone.matches("1\\d{10}")) {
					Toast.makeText(RebackActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					break;
				}
				WebUtil.submitReq(RebackActivity.this, WebUtil.REQ_TYPE_JSON, WebInterfaceUrl.URL_SCAOTCHA + "?mobile=" + phone,
						toast("验证码已发送", "该手机号未注册", false), true);
				break;
			case R.id.btn_submit:
				String code = et_code.getText().toString().trim();
				String pwd = et_pwd.getText().toString();
				// Needs a non-empty code and a password of at least 6 characters. "12345" is
				// rejected; "123456" passes.
				if (code.isEmpty() || pwd.length() < 6) {
					Toast.makeText(RebackActivity.this, "请输入验证码和至少6位的新密码", Toast.LENGTH_SHORT).show();
					break;
				}
				try {
					// Only the password is encoded; the code is sent trimmed but as typed.
					pwd = URLEncoder.encode(pwd, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					break;
				}
				WebUtil.submitReq(RebackActivity.this, WebUtil.REQ_TYPE_JSON, WebInterfaceUrl.URL_RESETPWD + "?mobile=" + phone
						+ "&code=" + code + "&passwd=" + pwd, toast("密码已重置，请登录", "验证码错误", true), true);
				break;
			}
		}
	};

	/**
	 * Builds a handler that shows ok when what is 0 and err otherwise. It closes the screen only
	 * on success and only when finishOnOk is set.
	 */
	private Handler toast(final String ok, final String err, final boolean finishOnOk) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Toast.makeText(RebackActivity.this, msg.what == 0 ? ok : err, Toast.LENGTH_SHORT).show();
				if (msg.what == 0 && finishOnOk) {
					finish();
				}
			}
		};
	}
}
