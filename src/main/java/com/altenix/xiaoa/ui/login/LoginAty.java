/*
 * Runs the login screen with password and WeChat login, both ending in onSuccess, which tells them
 * apart by request code. Password login sends the typed phone and password with code 0. WeChat
 * login runs authorize, whose listener broadcasts the profile tagged with this instance's nonce.
 * The inner receiver accepts only that nonce and asks for a union id with code 3, and onSuccess
 * then sends the WeChat login with code 1, which opens phone binding or stores tokens. The
 * receiver is registered in initData, unregisters itself after one accepted broadcast and is
 * registered again on the next WeChat tap.
 */
package com.altenix.xiaoa.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.AppManger;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.UserInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.http.Login;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.ui.WebViewAty;
import com.altenix.xiaoa.view.FButton;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAty extends BaseAty {
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.fbtn_login)
    FButton fbtnLogin;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    /**
     * Agreement checkbox state, starting checked; tvChooseAgreement's selected state mirrors it,
     * and password login is refused while it is false.
     */
    private boolean is_sel = true;
    @Bind(R.id.tv_choose_agreement)
    TextView tvChooseAgreement;
    /**
     * True means the password is shown as plain text; it starts false, matching the masked
     * default.
     */
    boolean is_password = false;
    /**
     * Kept from the last login attempt so that onSuccess code 0 can save them as the remembered
     * account and password.
     */
    String phone;
    String password;
    @Bind(R.id.iv_eye)
    ImageView ivEye;

    @Override
    public int getLayoutId() {
        return R.layout.login_aty;
    }

    @Override
    public void initData() {
        // The flag records the registration because unregistering a receiver that is not
        // registered throws; onClick and onDestroy both check it.
        receiver = new MyThreedReceiver();
        IntentFilter filter = new IntentFilter("BROADCAST_ACTION_SOCIALIZE_LOGIN");
        registerReceiver(receiver, filter);
        receiverRegistered = true;
        tvChooseAgreement.setSelected(is_sel);
        // Prefills both fields only when an account was saved, which code 0 of onSuccess does
        // after a successful password login.
        if (!TextUtils.isEmpty(UserManger.getAccount())) {
            etPhone.setText(UserManger.getAccount());
            etPassword.setText(UserManger.getPassword());
        }
    }

    @Override
    public void requestData() {
    }

    @Override
    @OnClick({R.id.iv_close, R.id.tv_register, R.id.fbtn_login, R.id.tv_forget_pwd, R.id.tv_wx, R.id.tv_agreement, R.id.tv_choose_agreement, R.id.iv_eye})
    public void onClick(View v) {
        // The base handler runs first for every click; the switch then acts on the id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_eye:
                // Each tap flips the flag: HideReturnsTransformationMethod shows the characters
                // and PasswordTransformationMethod masks them, with the eye icon switched to
                // match.
                is_password = !is_password;
                if (is_password) {
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.imgv_mine_eye));
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.imgv_mine_eye_close));
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                break;
            case R.id.iv_close:
                // Kills any running MainAty before starting a fresh one, then finishes this
                // screen, so a single new main screen remains.
                AppManger.getInstance().killActivity(MainAty.class);
                startActivity(MainAty.class, null);
                finish();
                break;
            case R.id.tv_register:
                startActivity(RegisterAty.class, null);
                break;
            case R.id.fbtn_login:
                // Checks run in order: agreement, then phone, then password; the first failure
                // shows a toast and returns without sending a request.
                if (!is_sel) {
                    showToast("请阅读并同意用户用户协议");
                    return;
                }
                phone = etPhone.getText().toString();
                password = etPassword.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入用户名或手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                showLoadingDialog("");
                new Login().login(phone, password, this, 0);
                break;
            case R.id.tv_forget_pwd:
                startActivity(ForgetPwdAty.class, null);
                break;
            case R.id.tv_wx:
                // The receiver unregisters itself after one accepted broadcast, so a later WeChat
                // tap must register it again before authorizing.
                if (!receiverRegistered) {
                    registerReceiver(receiver, new IntentFilter("BROADCAST_ACTION_SOCIALIZE_LOGIN"));
                    receiverRegistered = true;
                }
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;

            case R.id.tv_agreement:
                showLoadingDialog("");
                new Index().aboatUs(this, 2);
                break;
            case R.id.tv_choose_agreement:
                is_sel = !is_sel;
                tvChooseAgreement.setSelected(is_sel);
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                // Stores both tokens, the login flag and the parsed user info; finish only
                // schedules the close, so the lines after it still run and save phone and password
                // for the prefill in initData.
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                UserManger.setToken(AppJsonUtil.getString(result, "token"));
                UserManger.setECToken(AppJsonUtil.getString(result, "ec_access_token"));
                UserManger.setIsLogin(true);
                UserInfo info = AppJsonUtil.getObject(result, UserInfo.class);
                UserManger.setUserInfo(info);
                finish();
                UserManger.setAccount(phone);
                UserManger.setPassword(password);
                break;
            case 1:
                // A could_login of "0" sends the WeChat token to BindPhoneAty under the key token;
                // any other value counts as logged in and stores the tokens, but no user info.
                String token = AppJsonUtil.getString(result, "wechat_user_token");
                if (AppJsonUtil.getString(result, "could_login").equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    startActivity(BindPhoneAty.class, bundle);
                } else {
                    showToast("登录成功");
                    UserManger.setToken(AppJsonUtil.getString(result, "token"));
                    UserManger.setECToken(AppJsonUtil.getString(result, "ec_access_token"));
                    UserManger.setIsLogin(true);
                    finish();
                }
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务协议");
                // The agreement URL comes from the result's data and is opened in WebViewAty with
                // type "2".
                bundle.putString("url", AppJsonUtil.getResultInfo(result).getData());
                bundle.putString("type", "2");
                startActivity(WebViewAty.class, bundle);
                break;
            case 3:
                try {
                    // The union id and the icon saved by the receiver go to the WeChat login,
                    // whose reply returns as code 1; malformed JSON is only printed, and no login
                    // follows.
                    JSONObject object = new JSONObject(result);
                    String unionID = object.optString("unionid");
                    showLoadingDialog("");
                    new Login().wechatLogin(icon, unionID, this, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        super.onSuccess(result, call, response, requestCode);
    }

    /**
     * Profile icon from the last accepted broadcast, read when code 3 starts the WeChat login;
     * empty until then.
     */
    private String icon = "";

    /**
     * Random for each activity instance and put on every login broadcast this instance sends, so
     * the receiver ignores login broadcasts from any other LoginAty.
     */
    private final String loginNonce = UUID.randomUUID().toString();

    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        // If the platform still reports valid auth with a user id after the account is removed,
        // the union id is requested at once with the cached token. The method then goes on to set
        // the listener and call showUser(null) as well.
        plat.removeAccount(true);
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            String userName = plat.getDb().getUserName();
            String userIcon = plat.getDb().getUserIcon();
            System.out.println("============  " + userId + "  =======   " + userName + "  ==========   " + userIcon);
            if (userId != null) {
                plat.showUser(userId);
                System.out.println("============  " + userId + "  =========   " + userName + "=========" + userIcon);
                showLoadingDialog("");
                new User().getUnionId(plat.getDb().getToken(), plat.getDb().getUserId(), LoginAty.this, 3);
            }
        }
        plat.SSOSetting(false);  //设置false表示使用SSO授权方式
        // On completion the profile is sent as a broadcast limited to this package and carrying
        // the nonce, so it reaches MyThreedReceiver. Errors and cancels do nothing and leave the
        // screen unchanged.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String userId = platform.getDb().getUserId();
                String userName = platform.getDb().getUserName();
                String userIcon = platform.getDb().getUserIcon();
                System.out.println("============  " + userId + "  =======   " + userName + "  ==========   " + userIcon);
                Intent intent1 = new Intent("BROADCAST_ACTION_SOCIALIZE_LOGIN");
                intent1.setPackage(getPackageName());
                intent1.putExtra("nonce", loginNonce);

                intent1.putExtra("platformName", platform.getDb().getPlatformNname());
                intent1.putExtra("open_id", platform.getDb().getUserId());
                intent1.putExtra("user_name", platform.getDb().getUserName());
                intent1.putExtra("icon", platform.getDb().getUserIcon());
                intent1.putExtra("token", platform.getDb().getToken());
                sendBroadcast(intent1);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        plat.showUser(null);
    }


    private MyThreedReceiver receiver;

    private boolean receiverRegistered;

    @Override
    protected void onDestroy() {
        // Unregisters only if still registered, since the receiver may already have removed itself
        // after a broadcast.
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    private class MyThreedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent1) {
            // A missing or different nonce returns before anything else, so the receiver stays
            // registered for the matching broadcast.
            if (!loginNonce.equals(intent1.getStringExtra("nonce"))) {
                return;
            }
            // Unregistering before handling means each registration serves one login; the flag is
            // cleared to match.
            context.unregisterReceiver(this);
            receiverRegistered = false;
            if (intent1.getAction().equals(
                    "BROADCAST_ACTION_SOCIALIZE_LOGIN")) {// 三方授权登陆通知
                String open_id = intent1.getStringExtra("open_id");
                String user_name = intent1.getStringExtra("user_name");
                icon = intent1.getStringExtra("icon");
                String token = intent1.getStringExtra("token");
                System.out.println("============  " + open_id + "     " + user_name + "     " + icon);
                // Without an open id no union id request is made and no loading dialog is shown.
                if (open_id != null) {
                    showLoadingDialog("");
                    new User().getUnionId(token, open_id, LoginAty.this, 3);
                }
            }
        }
    }
}
