/*
 * Binds a phone number to a third-party login. The user first requests an SMS code for the typed
 * number, then submits that code together with the token passed in the launching intent under
 * "token". Each request carries a request code, 0 for the SMS and 1 for the bind, so onSuccess can
 * tell the replies apart. A successful SMS reply starts myCount on the get-code button. A
 * successful bind stores the returned tokens, marks the user logged in and closes both this screen
 * and LoginAty.
 */
package com.altenix.xiaoa.ui.login;

import android.text.TextUtils;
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
import com.altenix.xiaoa.http.Login;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.util.MyCount;
import com.altenix.xiaoa.view.FButton;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 第三方登录绑定手机
 */

public class BindPhoneAty extends BaseAty {

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.fbtn_confirm)
    FButton fbtnConfirm;

    /**
     * Captured when the code is requested and reused unchanged by the bind request, so the number
     * sent for binding is the one the SMS went to, even if the field was edited afterwards.
     */
    private String phone;
    private String wx_token;
    private String code;
    MyCount myCount;

    @Override
    public void requestData() {

    }

    @Override
    public void initData() {
        // Created once here, but started only from onSuccess after the server has accepted the SMS
        // request.
        myCount = new MyCount(tvGetCode, 60000, 1000);
        wx_token = getIntent().getStringExtra("token");
    }

    @Override
    @OnClick({R.id.iv_close, R.id.tv_get_code, R.id.fbtn_confirm})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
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
                new Login().wechatLoginSms(phone, this, 0);
                break;
            case R.id.fbtn_confirm:
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                showLoadingDialog("");
                // The request code 1 routes the reply to the bind branch of onSuccess; 0 above
                // routes to the SMS branch.
                new Login().wechatLoginBindPhone(wx_token, code, phone, this, 1);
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
                // Both tokens and the login flag are written before finish() and before LoginAty
                // is killed, so the session state is stored before either screen goes away.
                UserManger.setToken(AppJsonUtil.getString(json, "token"));
                UserManger.setECToken(AppJsonUtil.getString(json, "ec_access_token"));
                UserManger.setIsLogin(true);
                finish();
                AppManger.getInstance().killActivity(LoginAty.class);
                break;
        }
        super.onSuccess(json, call, response, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_phone_aty;
    }

    @Override
    protected void onDestroy() {
        myCount.cancel();
        super.onDestroy();
    }


}
