/*
 * Lets the user either enter a password with one field or change it with old and new fields,
 * chosen by the "isRest" intent extra, then sends it to the server and stores it locally on
 * success. Whether et_opwd is null is the only flag the rest of the class checks to tell the two
 * modes apart. One shared TextWatcher enables submit only while every visible field is non-empty.
 * The old-password field is checked against the stored password when it loses focus. reset builds
 * the request, and on msg.what 0 it saves the new password and closes the screen.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.webdata.WebUtil;


/**
 * 重置密码
 */
public class ResetPwdActivity extends Activity {
	private EditText et_opwd;// 原密码
	private EditText et_pwd;// 新密码
	private Button btn_submit;// 提交按钮

	/**
	 * Holds the stored password read in onCreate; the focus check compares the typed old password
	 * against it.
	 */
	private String userPwd;// 用户密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// Extras may be absent. Only an explicit true for "isRest" shows the old-password row;
		// otherwise et_opwd is set to null so later code treats the screen as plain entry.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getBoolean("isRest")) {
			findViewById(R.id.ll_opwd).setVisibility(View.VISIBLE);
			et_opwd = (EditText) findViewById(R.id.et_opwd);
			tv_title.setText("修改密码");
		} else {
			tv_title.setText("输入密码");
			findViewById(R.id.ll_opwd).setVisibility(View.GONE);
			et_opwd = null;
		}

		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		// Starts disabled because the fields are empty; the watcher enables it once input is
		// present.
		btn_submit.setEnabled(false);

		et_pwd = (EditText) findViewById(R.id.et_pwd);

		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_opwd == null) {// 输入密码
					if (et_pwd.getText() == null
							|| et_pwd.getText().length() == 0) {
						btn_submit.setEnabled(false);
					} else {
						btn_submit.setEnabled(true);
					}
				} else {// 修改密码
					// In change mode both fields must be non-empty. Each check returns early, so
					// the button is enabled only when neither field is blank.
					if (et_pwd.getText() == null
							|| et_pwd.getText().length() == 0) {
						btn_submit.setEnabled(false);
						return;
					}
					
					if (et_opwd.getText() == null
							|| et_opwd.getText().length() == 0) {
						btn_submit.setEnabled(false);
						return;
					}
					
					btn_submit.setEnabled(true);
				}
			}
		};
		// The same watcher is also attached to the old-password field below, so editing either
		// field re-evaluates the button.
		et_pwd.addTextChangedListener(textWatcher);
		
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		userPwd = userInfo.getPwd();

		if (et_opwd != null) {
			et_opwd.addTextChangedListener(textWatcher);
			
			// 原密码输入框失去焦点时校验原密码
			et_opwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					switch (v.getId()) {
					case R.id.et_opwd:
						// Only leaving the field triggers the check. A mismatch opens the dialog,
						// which clears the field and gives it focus again.
						if(!hasFocus){
							EditText editText = (EditText) v;
							String pwd = editText.getText().toString();
							if (!pwd.equals(userPwd)) {
								showAlertDialog("密码不正确，请重新输入！",et_opwd);
							}
						}
						break;
					}
				}
			});
		}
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
	
	private void reset() {
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		// Leading and trailing spaces are dropped from the new password, and that trimmed value is
		// both sent and saved.
		final String pwd = et_pwd.getText().toString().trim();

		String url = "http://server.example/server/sincere2/member/editpwd.jsp?memberid="
				+ userInfo.getId()
				+ "&oldpwd="
				+ WebUtil.encode(et_opwd != null ? et_opwd.getText().toString() : userInfo.getPwd())
				+ "&passwd=" + WebUtil.encode(pwd);
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only msg.what 0 updates the cached user and closes the screen; any other result
				// leaves the screen open with the input intact.
				if (msg.what == 0) {
					userInfo.setPwd(pwd);
					ApplicationController.getInstance().saveUserInfo(userInfo, userInfo.getStarId());
					ResetPwdActivity.this.finish();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
	}

	/**
	 * 监听事件
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_submit:
				reset();
				break;
			case R.id.iv_left:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	private void showAlertDialog(String content,final EditText view){
		SweetAlertDialog alertDialog = new SweetAlertDialog(this);
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
    	alertDialog .setTitleText("错误提示");
	    alertDialog .setContentText(content);
	    alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Clearing the field puts the user back at the old-password entry, and the emptied
                // field makes the watcher disable submit again.
                if(view!=null){
                	view.requestFocus();
                	view.setText("");
                }
                sweetAlertDialog.dismiss();
            }
        });
		alertDialog.show() ;
	}
}
