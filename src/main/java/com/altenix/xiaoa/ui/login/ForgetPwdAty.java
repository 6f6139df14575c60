/*
 * Resets a forgotten password in two requests. First an SMS code is sent to the typed phone with
 * request code 0. Then the code, that phone and the new password are submitted with request code
 * 1. While the password is typed, a TextWatcher rates it with CheckStrength and lights one of
 * three bars (weak, center or strong) through selStrength. A successful SMS reply starts myCount
 * on the get-code button; a successful reset shows the server message and closes the screen.
 */
package com.altenix.xiaoa.ui.login;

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
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.http.Login;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.util.CheckStrength;
import com.altenix.xiaoa.util.MyCount;
import com.altenix.xiaoa.view.FButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 忘記密碼
 */
public class ForgetPwdAty extends BaseAty {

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
    @Bind(R.id.fbtn_confirm)
    FButton fbtnConfirm;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.view_weak)
    View viewWeak;
    @Bind(R.id.view_center)
    View viewCenter;
    @Bind(R.id.view_strong)
    View viewStrong;

    private String phone = "";
    private String code = "";
    private String password;
    MyCount myCount;
    /**
     * Holds the last computed rating. It is updated only for non-empty input, so clearing the
     * field leaves the previous value here.
     */
    int Strength;
    /**
     * The order of this list matters: selStrength relies on index 0 being weak, 1 center and 2
     * strong.
     */
    List<View> views;

    @Override
    public void requestData() {
    }

    @Override
    protected void onDestroy() {
        myCount.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.forget_pwd_aty;
    }

    @Override
    public void initData() {
        myCount = new MyCount(tvGetCode, 60000, 1000);
        views = new ArrayList<>();
        views.add(viewWeak);
        views.add(viewCenter);
        views.add(viewStrong);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = etPassword.getText().toString();
                // Empty text is not rated and keeps whatever Strength held.
                if (!TextUtils.isEmpty(password)) {
                    Strength = CheckStrength.checkPasswordStrength(password);
                }
                // Under six characters no rating is shown. All three bars are set to gray.
                if (password.length() >= 6) {
                    selStrength(Strength);
                } else {
                    for (View v : views) {
                        v.setBackgroundColor(ContextCompat.getColor(ForgetPwdAty.this, R.color.pwd_gray));
                    }
                }

            }
        });

    }

    @Override
    @OnClick({R.id.tv_to_login, R.id.iv_close, R.id.tv_get_code, R.id.fbtn_confirm})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_to_login:
                // Opens LoginAty without finishing this screen.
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
                new Login().forgetPasswordStep1(phone, this, 0);
                break;
            case R.id.fbtn_confirm:
                password = etPassword.getText().toString();
                code = etCode.getText().toString();
                // The password is checked before the code, so when both are empty only the
                // password prompt shows.
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                showLoadingDialog("");
                // phone is the number captured when the code was requested, not re-read from
                // etPhone.
                new Login().forgetPasswordStep2(code, phone, password, this, 1);
                break;
        }
    }

    @Override
    public void onSuccess(String json, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                showToast(AppJsonUtil.getResultInfo(json).getMessage());
                myCount.start();
                break;
            case 1:
                showToast(AppJsonUtil.getResultInfo(json).getMessage());
                finish();
                break;
        }
        super.onSuccess(json, call, response, requestCode);
    }

    /**
     * Colors exactly one bar and grays the other two, depending on the rating range. A rating of 3
     * or less lights bar 0 as weak, 4 to 6 lights bar 1 as center, and 7 or more lights bar 2 as
     * strong. For example, Strength 5 fails the first test and passes 3 < 5 < 7, so bar 1 becomes
     * pwd_center while bars 0 and 2 become pwd_gray.
     */
    private void selStrength(int Strength) {
        for (int i = 0; i < views.size(); i++) {
            if (Strength <= 3) {
                if (i == 0) {
                    views.get(0).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_weak));
                } else {
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_gray));
                }
            } else if (Strength > 3 && Strength < 7) {
                if (i == 1) {
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_center));
                } else {
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_gray));
                }
            } else if (i == 2) {
                views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_strong));
            } else {
                views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_gray));
            }

        }
    }
}
