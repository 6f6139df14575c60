/*
 * Sets the 6-digit balance pay password in two steps: "获取验证码" sends an SMS code to the user's
 * phone (User.setPayPasswordStep1), then the code and the password twice go to
 * User.setPayPasswordStep2. On success the cached UserInfo is marked as having a pay password,
 * which PayOrderAty checks before a balance payment. Opened by SettingAty and PayOrderAty.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.UserInfo;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.util.MyCount;

import okhttp3.Call;
import okhttp3.Response;

public class PayPwdAty extends BaseAty {

    EditText etCode;
    EditText etPwd;
    EditText etConfirmPwd;

    /**
     * Built with the get-code TextView, 60000 ms and 1000 ms; it is started only after the code
     * request succeeds and cancelled in onDestroy.
     */
    MyCount myCount;

    @Override
    public int getLayoutId() {
        return R.layout.pay_pwd_aty;
    }

    @Override
    public void initData() {
        initToolbar((Toolbar) findViewById(R.id.m_toolbar), "设置支付密码");
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        TextView tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.fbtn_submit).setOnClickListener(this);
        myCount = new MyCount(tvGetCode, 60000L, 1000L);
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码将发送至 " + UserManger.getUserInfo().getMobile_phone_obvious());
    }

    @Override
    public void requestData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_get_code:
                showLoadingDialog("");
                // Request code 0 routes the reply to the send-code case in onSuccess; no phone
                // number is passed here, while step 2 passes it explicitly.
                new User().setPayPasswordStep1(this, 0);
                break;
            case R.id.fbtn_submit:
                String code = etCode.getText().toString().trim();
                // The code is trimmed but the password is taken as typed, so spaces count toward
                // the six characters and must match the confirmation exactly.
                String pwd = etPwd.getText().toString();
                // The checks run in order and stop at the first failure: empty code, then length
                // other than 6, then mismatch; for example code 1234 with password 12345 shows
                // only the length toast.
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (pwd.length() != 6) {
                    showToast("请输入6位数字支付密码");
                } else if (!pwd.equals(etConfirmPwd.getText().toString())) {
                    showToast("两次输入的密码不一致");
                } else {
                    showLoadingDialog("");
                    // Sends the mobile_phone value of the cached UserInfo, not the
                    // mobile_phone_obvious value shown on screen; request code 1 leads to the
                    // success case.
                    new User().setPayPasswordStep2(UserManger.getUserInfo().getMobile_phone(), code, pwd, this, 1);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0://发送验证码
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                // Starting the countdown only after a successful reply leaves the button usable
                // when sending the code fails.
                myCount.start();
                break;
            case 1://设置成功
                // The cached UserInfo is changed and then written back through setUserInfo, so
                // later reads of the pay-password flag see true without a new profile request.
                UserInfo userInfo = UserManger.getUserInfo();
                userInfo.setIs_set_pay_password(true);
                UserManger.setUserInfo(userInfo);
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                finish();
                break;
        }
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed before initData built the countdown; cancel
        // stops it from ticking after the screen is gone.
        if (myCount != null) {
            myCount.cancel();
        }
        super.onDestroy();
    }
}
