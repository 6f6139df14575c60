/*
 * Runs a two-step phone number change. Tapping the get-code view sends the typed number through
 * User.editPhoneStep1 with request code 0. Tapping save sends the typed verification code, plus
 * the number stored at step 1, through editPhoneStep2 with request code 1. onSuccess tells the two
 * replies apart by that code: after step 1 it starts the countdown, and after step 2 it closes the
 * screen. Each request opens a loading dialog before it is sent.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.util.MyCount;

import okhttp3.Call;
import okhttp3.Response;

public class AlterPhoneAty extends BaseAty {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Set only when a code is requested, so step 2 sends the number the code went to, not whatever
     * the field holds at save time; it stays null until the first get-code tap.
     */
    private String phone;
    private String code;

    MyCount myCount;

    @Override
    public void requestData() {

    }

    @Override
    public void initData() {
        // Built once with the get-code view and the values 60000 and 1000; start() is called only
        // in onSuccess for request 0, so it runs only after the send-code reply arrives.
        myCount = new MyCount(tvGetCode, 60000L, 1000L);
        tvBarTitle.setText("修改手机号");
        tvRight.setText("保存");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
        tvPhone.setText(UserManger.getUserInfo().getMobile_phone_obvious());
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_right,R.id.tv_get_code})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_right://保存
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请先获取验证码");
                    return;
                }
                showLoadingDialog("");
                new User().editPhoneStep2(code, phone, this, 1);
                break;
            case R.id.tv_get_code:
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                showLoadingDialog("");
                new User().editPhoneStep1(phone,this,0);
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int what) {
        switch (what) {
            case 0://发送验证码
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                myCount.start();
                break;
            case 1://确认修改
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                finish();
                break;
        }
        // The base handling runs after this screen's own, so for request 1 it runs after finish()
        // has been called.
        super.onSuccess(result, call, response, what);
    }

    @Override
    public int getLayoutId() {
        return R.layout.alter_phone_aty;
    }

    @Override
    protected void onDestroy() {
        myCount.cancel();
        super.onDestroy();
    }
}
