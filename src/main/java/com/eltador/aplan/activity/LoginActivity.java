/*
 * Logs in with phone and password in two steps. First comes the app server through WebUtil; its
 * handler saves the user and clears cached binds. Then the shop login runs through the shared
 * OkHttp client, and its success and failure callbacks both go to done(). done() runs on the UI
 * thread and either returns to the caller or fetches binds before opening NavActivity.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.ComContants;
import com.eltador.aplan.webdata.WebInterfaceUrl;
import com.eltador.aplan.webdata.WebUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面：用手机号和密码登录，保存用户信息（ApplicationController.saveUserInfo），
 * 再登录网上商城，保存商城的user_id和session_id供各商城页面使用。
 * 带isBack=true启动时登录后返回原界面，否则进入主界面NavActivity。
 */
public class LoginActivity extends BaseActivity {

	private EditText et_phone, et_pwd;
	/**
	 * Set from the "isBack" extra, default false. It decides whether the back button shows and
	 * where done() goes.
	 */
	private boolean isBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		isBack = getIntent().getBooleanExtra("isBack", false);

		((TextView) findViewById(R.id.tv_title)).setText("登录");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		if (isBack) {
			iv_left.setVisibility(View.VISIBLE);
			iv_left.setImageResource(R.drawable.btn_back);
			iv_left.setOnClickListener(click);
		}
		et_phone = (EditText) findViewById(R.id.et_phone);
		// Pre-fills the phone field with the name held in the saved user info.
		et_phone.setText(ApplicationController.getInstance().getUserInfo().getName());
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		Button btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(click);
		findViewById(R.id.tv_fpwd).setOnClickListener(click);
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
			switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.tv_fpwd:
				startActivity(new Intent(LoginActivity.this, RebackActivity.class));
				break;
			case R.id.btn_login:
				login();
				break;
			}
		}
	};

	private void login() {
		final String phone = et_phone.getText().toString().trim();
		final String pwd = et_pwd.getText().toString();
		// The trimmed phone must be exactly 11 digits starting with 1: "13800000000" passes, while
		// "+8613800000000" and "1380000000" fail.
		if (!phone.matches("1\\d{10}")) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (pwd.isEmpty()) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		String url;
		try {
			// Only the password is URL-encoded; the phone is digits only after the check above.
			url = WebInterfaceUrl.URL_LOGIN + "?mobile=" + phone + "&passwd=" + URLEncoder.encode(pwd, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A non-zero what is treated as wrong credentials. On zero, msg.obj holds the
				// response JSON text.
				if (msg.what != 0) {
					Toast.makeText(LoginActivity.this, "登录失败，手机号或密码错误", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					// Builds the user from the typed phone and password plus memberid, curacc,
					// curjf, cpcode and cpname. Any missing field throws JSONException, which
					// skips saving and the shop login and shows the generic failure toast.
					UserInfoModel user = new UserInfoModel(json.getInt("memberid"), phone, pwd,
							json.getDouble("curacc"), json.getInt("curjf"),
							json.getString("cpcode"), json.getString("cpname"));
					ApplicationController.getInstance().saveUserInfo(user, json.getString("starid"));
					// 绑定信息属于上一个用户，须重新获取
					ApplicationController.getInstance().setBinds(null);
					shopLogin(phone, pwd);
				} catch (JSONException e) {
					Toast.makeText(LoginActivity.this, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/** 登录网上商城，保存其user_id和session_id；商城登录失败不影响进入应用 */
	private void shopLogin(String phone, String pwd) {
		// The shop expects multipart form fields named username and password.
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("username", phone)
				.addFormDataPart("password", pwd)
				.build();
		Request request = new Request.Builder().url(ComContants.LOGIN).post(body).build();
		// enqueue runs the callbacks on an OkHttp worker thread, so they touch no views directly
		// and leave UI work to done().
		mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onResponse(Call call, okhttp3.Response response) throws IOException {
				String data = response.body().string();
				try {
					JSONObject json = new JSONObject(data);
					// Only status 200 overwrites the stored ids. Otherwise the previous user_id
					// and session_id stay in the preferences.
					if (json.getInt("status") == 200) {
						JSONObject user = json.getJSONObject("data");
						mEditor.putString("user_id", user.getString("user_id"));
						mEditor.putString("session_id", user.getString("session_id"));
						// commit() writes synchronously, which is acceptable here because this
						// runs off the UI thread.
						mEditor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs whether or not the shop reply parsed, so a shop failure never blocks the
				// app login.
				done();
			}

			@Override
			public void onFailure(Call call, IOException e) {
				done();
			}
		});
	}

	private void done() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				if (!isBack) {
					// 主界面按绑定信息显示“绑定/邀请”，先取得绑定再进入
					WebUtil.getBinds(LoginActivity.this, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							startActivity(new Intent(LoginActivity.this, NavActivity.class));
							finish();
						}
					}, true);
					return;
				}
				// With isBack the screen just closes, returning to the activity that asked for the
				// login.
				finish();
			}
		});
	}
}
