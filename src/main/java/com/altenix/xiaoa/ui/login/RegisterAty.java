/*
 * Runs a two-step phone registration screen: the get-code button sends the phone number as request
 * type 0, the register button sends phone, code and password as type 1, and the agreement link
 * fetches a page URL as type 2. onSuccess handles each type: type 0 starts the resend countdown,
 * type 1 stores the token and closes this screen, and type 2 opens the agreement in WebViewAty. A
 * TextWatcher on the password field recolors three bar views once six or more characters are
 * typed, using a level from CheckStrength. The phone number is read only at the get-code step and
 * is reused at the register step.
 */
package com.altenix.xiaoa.ui.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.AppManger;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.http.Login;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.WebViewAty;
import com.altenix.xiaoa.util.CheckStrength;
import com.altenix.xiaoa.util.MyCount;
import com.altenix.xiaoa.view.FButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterAty extends BaseAty {
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_to_login)
    TextView tvToLogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.fbtn_register)
    FButton fbtnRegister;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.view_weak)
    View viewWeak;
    @Bind(R.id.view_center)
    View viewCenter;
    @Bind(R.id.view_strong)
    View viewStrong;
    @Bind(R.id.tv_choose_agreement)
    TextView tvChooseAgreement;
    /**
     * phone is set only when a code is requested, and the register request later sends it
     * unchanged; code is reread on each register tap.
     */
    private String phone = "", code = "";
    /**
     * Agreement checkbox state; it starts checked, and the register button sends nothing while it
     * is false.
     */
    private boolean is_sel = true;
    MyCount myCount;

    @Override
    public int getLayoutId() {
        return R.layout.register_aty;
    }

    @Override
    public void initData() {
        // Countdown on the get-code label with 60000 ms total and 1000 ms steps; it starts only in
        // onSuccess for request type 0, so a failed request never starts it.
        myCount = new MyCount(tvGetCode,60000,1000);
        // Order matters: selStrength treats index 0 as weak, 1 as center and 2 as strong.
        views = new ArrayList<>();
        views.add(viewWeak);
        views.add(viewCenter);
        views.add(viewStrong);
        tvChooseAgreement.setSelected(is_sel);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                password = etPassword.getText().toString();
                // Strength keeps its last value when the field is emptied, because it is
                // recomputed only for non-empty text.
                if (!TextUtils.isEmpty(password)) {
                    Strength = CheckStrength.checkPasswordStrength(password);
                }
                // Below six characters all bars are reset to gray; from six on, the bar for the
                // current level is lit. For example, typing a fifth character grays every bar,
                // and typing a sixth calls selStrength.
                if (password.length()>=6){
                    selStrength(Strength);
                }else {
                    for (View v : views) {
                        v.setBackgroundColor(ContextCompat.getColor(RegisterAty.this,R.color.pwd_gray));
                    }
                }

            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    protected void onDestroy() {
        myCount.cancel();
        super.onDestroy();
    }
    /**
     * Last score from CheckStrength; selStrength reads it.
     */
    int Strength;
    private String password;
    List<View> views;
    /**
     * All bound click targets land here, and super.onClick runs before the switch.
     */
    @Override
    @OnClick({R.id.tv_to_login, R.id.tv_get_code, R.id.tv_agreement, R.id.fbtn_register, R.id.iv_close,R.id.tv_choose_agreement})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_to_login:
                startActivity(LoginAty.class, null);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_get_code:
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                showLoadingDialog("");
                // Request type 0 makes onSuccess show the server message and start the countdown.
                new Login().registerStep1(phone, this, 0);
                break;
            case R.id.tv_agreement:
                showLoadingDialog("");
                // Request type 2 returns the agreement URL in the result's data field.
                new Index().aboatUs(this, 2);
                break;
            case R.id.tv_choose_agreement:
                is_sel = !is_sel;
                tvChooseAgreement.setSelected(is_sel);
                break;
            case R.id.fbtn_register:
                if (!is_sel) {
                    showToast("请勾选服务协议");
                    return;
                }
                // Checks run in the order agreement, password, code, so only the first missing
                // item is reported; the phone number is not read again here.
                password = etPassword.getText().toString();
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                showLoadingDialog("");
                // Request type 1 makes onSuccess store the token and mark the user as logged in.
                new Login().registerStep2(phone, code, password, this, 1);
                break;
        }

    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestType) {
        switch (requestType) {
            case 0:
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                myCount.start();
                break;
            case 1:
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                UserManger.setToken(AppJsonUtil.getString(result, "token"));
                // Asks AppManger to kill LoginAty before the login flag is set and this screen
                // finishes.
                AppManger.getInstance().killActivity(LoginAty.class);
                UserManger.setIsLogin(true);
                finish();
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                // The page URL comes from the result's data field, and the type value "2" is
                // passed on to WebViewAty.
                bundle.putString("url", AppJsonUtil.getResultInfo(result).getData());
                bundle.putString("type", "2");
                startActivity(WebViewAty.class, bundle);
                break;
        }
        // The base handling runs for every request type, after the type-specific work.
        super.onSuccess(result, call, response, requestType);
    }
    /**
     * Lights exactly one of the three bars and grays the other two: a strength of 3 or less lights
     * bar 0 in the weak color, 4 to 6 lights bar 1, and 7 or more lights bar 2. For example, a
     * strength of 5 colors viewCenter and grays viewWeak and viewStrong.
     */
    private void selStrength(int strength){
        for (int i = 0; i < views.size(); i++) {
            if (strength<=3){
                if (i==0){
                    views.get(0).setBackgroundColor(ContextCompat.getColor(this,R.color.pwd_weak));
                }else {
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this,R.color.pwd_gray));
                }
            }else if (strength>3&&strength<7){
                if (i==1){
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this,R.color.pwd_center));
                }else {
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this,R.color.pwd_gray));
                }
            }else {
                if (i==2){
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this,R.color.pwd_strong));
                }else {
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this,R.color.pwd_gray));
                }
            }
        }
    }
}
