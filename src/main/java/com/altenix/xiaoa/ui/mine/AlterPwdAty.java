/*
 * Lets the user change their password. On save, three fields are checked for emptiness and then
 * sent through User.resetPassword with request code 0. A successful reply shows its message,
 * replaces the stored token with the one in the reply, and closes the screen. While the
 * new-password field is edited, a text watcher rates it with CheckStrength and lights one of three
 * bar views through selStrength. The views list, the Strength field and new_pwd are shared between
 * the watcher and the save handler.
 */
package com.altenix.xiaoa.ui.mine;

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
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.util.CheckStrength;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AlterPwdAty extends BaseAty {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.view_weak)
    View viewWeak;
    @Bind(R.id.view_center)
    View viewCenter;
    @Bind(R.id.view_strong)
    View viewStrong;

    /**
     * Holds the last rating from CheckStrength. It starts at 0 and keeps its old value while the
     * field is empty.
     */
    int Strength;
    private String old_pwd = "";
    private String new_pwd = "";
    private String confirm_pwd = "";
    /**
     * Ordered weak, center, strong; selStrength relies on indices 0, 1 and 2 meaning those bars in
     * that order.
     */
    List<View> views;

    @Override
    public void requestData() {

    }


    @Override
    public void initData() {
        tvBarTitle.setText("修改密码");
        tvRight.setText("保存");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
        views = new ArrayList<>();
        views.add(viewWeak);
        views.add(viewCenter);
        views.add(viewStrong);
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Under 6 characters every bar is grey whatever the rating. For example, a
                // 5-character entry shows all grey, and typing the sixth character lights the bar
                // for the current Strength.
                new_pwd = etNewPwd.getText().toString();
                if (!TextUtils.isEmpty(new_pwd)) {
                    Strength = CheckStrength.checkPasswordStrength(new_pwd);
                }

                if (new_pwd.length() >= 6) {
                    selStrength(Strength);
                } else {
                    for (View strengthView : views) {
                        strengthView.setBackgroundColor(ContextCompat.getColor(AlterPwdAty.this, R.color.pwd_gray));
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_right://保存
                // Fields are checked in the order old, new, confirm, and only the first empty one
                // gets a toast. Nothing is sent until all three are filled.
                old_pwd = etOldPwd.getText().toString();
                new_pwd = etNewPwd.getText().toString();
                confirm_pwd = etConfirmPwd.getText().toString();
                if (TextUtils.isEmpty(old_pwd)) {
                    showToast("请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(new_pwd)) {
                    showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(confirm_pwd)) {
                    showToast("请输入确认密码");
                    return;
                }
                showLoadingDialog("");
                new User().resetPassword(old_pwd, new_pwd, confirm_pwd, this, 0);
                break;
        }
    }


    @Override
    public void onSuccess(String result, Call call, Response response, int what) {
        switch (what) {
            case 0://修改
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                // The token field of the reply replaces the stored one before the screen closes.
                UserManger.setToken(AppJsonUtil.getString(result, "token"));
                finish();
                break;

        }
        super.onSuccess(result, call, response, what);
    }

    /**
     * 选择密码强度
     */
    private void selStrength(int index) {
        // Lights exactly one bar and greys the other two. A rating of 3 or less colours index 0, 4
        // to 6 colours index 1, and 7 or more colours index 2. For example, a rating of 5 turns
        // views[1] to pwd_center and turns views[0] and views[2] to pwd_gray.
        for (int i = 0; i < views.size(); i++) {
            if (index <= 3) {
                if (i == 0)
                    views.get(0).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_weak));
                else
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_gray));
            } else if (index > 3 && index < 7) {
                if (i == 1)
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_center));
                else
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_gray));
            } else {
                if (i == 2)
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_strong));
                else
                    views.get(i).setBackgroundColor(ContextCompat.getColor(this, R.color.pwd_gray));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.alter_pwd_aty;
    }
}
