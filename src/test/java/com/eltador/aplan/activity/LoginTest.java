/*
 * Logs in through the login screen against the server's seeded members 1001 and 1002, and checks
 * the stored user, the shop session and the tab that opens. It also covers the failures that keep
 * the login screen open. Member 1002's password is reset with the SMS code that the request prints
 * to standard output, which the test captures and reads back.
 */
package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in (member and web shop) and resetting a forgotten password. */
public class LoginTest extends AplanTestCase {

    @Test
    public void theRightPasswordStoresTheUserAndTheShopSessionAndOpensTheTabs() {
        // Member 1001 logs in with its seeded password.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13900000001");
        type(login, R.id.et_pwd, "123456");

        AplanScreens.tap(login, "登录");

        // The login stores the member and, in the app's preferences, the shop user id 5001 and a
        // 32-character session id.
        assertEquals(1001, ApplicationController.getInstance().getUserInfo().getId());
        assertEquals("C001", ApplicationController.getInstance().getUserInfo().getVillageId());
        assertEquals("5001", login.getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_PRIVATE).getString("user_id", ""));
        assertEquals(32, login.getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_PRIVATE).getString("session_id", "").length());
        assertTrue(login.isFinishing());
        NavActivity nav = AplanScreens.next(login, NavActivity.class);
        assertEquals("邀请", AplanScreens.text(nav, R.id.zp_main_bangding)); // the binds came before the tabs

        // Member 1002 has no bind, so the same item reads 绑定 instead.
        LoginActivity other = start(LoginActivity.class);
        type(other, R.id.et_phone, "13900000002");
        type(other, R.id.et_pwd, "abcdef");
        AplanScreens.tap(other, "登录");
        assertEquals("绑定", AplanScreens.text(AplanScreens.next(other, NavActivity.class), R.id.zp_main_bangding));
    }

    @Test
    public void aWrongPasswordOrPhoneKeepsTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("isBack", true));
        // A seven-digit phone fails the check and shows a toast.
        type(login, R.id.et_phone, "1390000");
        AplanScreens.tap(login, "登录");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13900000001");
        // The right phone with a wrong password gets the failure toast, leaves the user id at -1
        // and starts no activity.
        type(login, R.id.et_pwd, "wrong");
        AplanScreens.tap(login, "登录");

        assertEquals("登录失败，手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, ApplicationController.getInstance().getUserInfo().getId());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndThenLogsIn() throws Exception {
        RebackActivity reback = start(RebackActivity.class);
        type(reback, R.id.et_phone, "13900000002");
        // System.out is redirected only during the tap and is restored in finally even if the tap
        // throws.
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(log, true, "UTF-8"));
        try {
            AplanScreens.tap(reback, "获取验证码");
        } finally {
            System.setOut(out);
        }
        String printed = log.toString("UTF-8");
        // The code is the six characters after the prefix "13900000002: ", which is 13 characters
        // long.
        String code = printed.substring(printed.indexOf("13900000002: ") + 13).trim().substring(0, 6);
        // The wrong code is chosen so it always differs from the real one: 111111 when the real
        // code is 000000, otherwise 000000.
        type(reback, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        type(reback, R.id.et_pwd, "newpass");
        AplanScreens.tap(reback, "重置密码");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The real code resets the password and finishes the screen; logging in with newpass then
        // stores member 1002.
        type(reback, R.id.et_code, code);
        AplanScreens.tap(reback, "重置密码");
        assertTrue(reback.isFinishing());

        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("isBack", true));
        type(login, R.id.et_phone, "13900000002");
        type(login, R.id.et_pwd, "newpass");
        AplanScreens.tap(login, "登录");
        assertEquals(1002, ApplicationController.getInstance().getUserInfo().getId());
        assertTrue(login.isFinishing());
    }
}
