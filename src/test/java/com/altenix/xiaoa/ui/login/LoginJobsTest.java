/*
 * Covers login, registration, password reset, WeChat phone binding and the agreement link. Each
 * flow types into fields by id, taps buttons by text and checks the toast. It then checks
 * UserManger's login state and whether the screen has finished. smsCode reads back the code sent
 * to a phone, so 获取验证码 must be tapped before the code is typed.
 */
package com.altenix.xiaoa.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.http.Login;
import com.altenix.xiaoa.ui.WebViewAty;
import com.android.frame.util.AppJsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in, registering, resetting a password, binding a phone to WeChat, the agreement. */
public class LoginJobsTest extends XiaoaTest {

    @Test
    public void loginWithRightPasswordStoresTheUserAndAWrongOneIsRefused() {
        LoginAty login = Screens.start(LoginAty.class, null);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "654321");
        Screens.tap(login, "登录");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves both the stored login and the screen untouched. The assertion
        // fails if either has changed.
        assertFalse(UserManger.isLogin() || login.isFinishing());

        type(login, R.id.et_password, "123456");
        Screens.tap(login, "登录");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // After success, the user's name and account are stored in UserManger.
        assertTrue(UserManger.isLogin() && login.isFinishing());
        assertEquals("张晓", UserManger.getUserInfo().getUser_name());
        assertEquals("13800000001", UserManger.getAccount());
    }

    @Test
    public void loginNeedsTheAgreement() {
        LoginAty login = Screens.start(LoginAty.class, null);
        // The other login test succeeds without touching the agreement box, so it starts accepted.
        // One tap here clears it and login is refused.
        Screens.tap(login, "我已阅读并同意");
        Screens.tap(login, "登录");
        assertEquals("请阅读并同意用户用户协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithTheSmsCodeLogsIn() throws Exception {
        RegisterAty register = Screens.start(RegisterAty.class, null);
        type(register, R.id.et_phone, "13900000003");
        Screens.tap(register, "获取验证码");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // smsCode returns the code sent to that number, so the request above must come first.
        type(register, R.id.et_code, smsCode("13900000003"));
        type(register, R.id.et_password, "pass1234");
        Screens.tap(register, "注册");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManger.isLogin() && register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        ForgetPwdAty forget = Screens.start(ForgetPwdAty.class, null);
        type(forget, R.id.et_phone, "13800000002");
        Screens.tap(forget, "获取验证码");
        type(forget, R.id.et_password, "newpass1");
        // A wrong code is tried first. type replaces the field's text before the right code is
        // entered.
        type(forget, R.id.et_code, "000000");
        Screens.tap(forget, "确定");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_code, smsCode("13800000002"));
        Screens.tap(forget, "确定");
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // Logging in with the new password confirms the reset took effect.
        logIn("13800000002", "newpass1");
    }

    @Test
    public void weChatUserBindsAPhoneAndIsLoggedIn() throws Exception {
        // what LoginAty asks once WeChat has signed the user in (the sign-in itself is outside)
        String token = AppJsonUtil.getString(reply(l -> new Login().wechatLogin("", "wx-union-new", l, 1)), "wechat_user_token");
        BindPhoneAty bind = Screens.start(BindPhoneAty.class, new Intent().putExtra("token", token));
        type(bind, R.id.et_phone, "13900000004");
        Screens.tap(bind, "获取验证码");
        type(bind, R.id.et_code, smsCode("13900000004"));
        Screens.tap(bind, "确定");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding a phone logs the user in and closes the screen.
        assertTrue(UserManger.isLogin() && bind.isFinishing());
    }

    @Test
    public void agreementOpensAsHtml() {
        LoginAty login = Screens.start(LoginAty.class, null);
        Screens.tap(login, "《服务协议》");
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewAty.class.getName(), web.getComponent().getClassName());
        // The agreement opens as type 2, so its url extra holds HTML that includes the agreement
        // title.
        assertEquals("2", web.getStringExtra("type"));
        assertTrue(web.getStringExtra("url").contains("服务协议"));
    }
}
