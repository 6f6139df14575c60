/*
 * Checks the typed password against the one stored in the app's user info; only on an exact match
 * does it open ResetPwdActivity and close itself. A mismatch shows a dialog whose confirm button
 * clears the field, and the forgot link opens RebackActivity instead. The stored password is read
 * at the end of onCreate, before any click can use it.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.sweetdialog.SweetAlertDialog;
import com.eltador.aplan.activity.entity.UserInfoModel;

/*
 * 填写原密码，验证通过后进入重设密码界面
 */
public class InputPwdActivity extends Activity{
	private EditText et_pwd;
	private Button btn_submit;
	private ImageView btn_left;
	
	/**
	 * Captured once in onCreate, so it reflects the user info at the time the screen was created.
	 */
	private String userPwd;
	
	private SweetAlertDialog alertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_inputpwd);
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.inputpwd);
		
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				InputPwdActivity.this.finish();
			}
		});
		
		btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View arg0) {
				String pwd = et_pwd.getText().toString();//用户输入的密码，需验证
				// Exact, case-sensitive match; a null stored password never matches, because the
				// typed text is never null.
				if(pwd.equals(userPwd)){
					startActivity(new Intent(InputPwdActivity.this, ResetPwdActivity.class));
					
					// Finishing here means Back from the reset screen does not return to this
					// screen.
					InputPwdActivity.this.finish();
				}else{
					// Only et_pwd is passed, so the dialog clears just that field.
					showAlertDialog("密码不一致，请重新输入！", et_pwd, null);
				}
			}
		});
		
		//填写原密码
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		
		//忘记密码
		TextView tv_fpwd = (TextView) findViewById(R.id.tv_fpwd);
		tv_fpwd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				startActivity(new Intent(InputPwdActivity.this, RebackActivity.class));
			}
		});
		
		//获得当前用户的密码
		UserInfoModel user = ApplicationController.getInstance().getUserInfo();
		userPwd = user.getPwd();
	}
	
	/**
	 * Either field may be null and is then skipped; each call builds a new dialog.
	 */
	private void showAlertDialog(String content, final EditText view1, final EditText view2){
		alertDialog = new SweetAlertDialog(this);
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
		alertDialog.setContentText(content);
		alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

			public void onClick(SweetAlertDialog sweetAlertDialog) {
				if(view1 != null){
					view1.setText("");
				}
				if(view2 != null){
					view2.setText("");
				}
				sweetAlertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
