/*
 * Covers a signed-in user's account screens: profile, bound phone, login password, pay password,
 * update check and logout. Changes made through dialogs or child screens are checked on the
 * screen, in UserManger's stored user, or further on. For example, the tests sign in with a new
 * password or read the new name on MainAty's mine tab. Sms codes come from smsCode() for the
 * number the code was sent to. The update test swaps the server's answer for one route partway
 * through.
 */
package com.altenix.xiaoa.ui.mine;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.MainAty;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.xiaoa.XiaoaStore;

/** Profile, phone, settings, login password and pay password. */
public class MineAccountTest extends XiaoaTest {

    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void profileChangesSexAndName() {
        // UserDataAty is given the stored user object under "info". The new name is later read
        // back from MainAty, not from this object.
        Bundle info = new Bundle();
        info.putSerializable("info", UserManger.getUserInfo());
        UserDataAty profile = open(UserDataAty.class, info);
        waitForText(profile, "张晓", "男", "13800000001");
        click(profile, R.id.tv_sex);
        tap(dialog(), "女");
        waitForToast("修改成功");
        waitForText(profile, "女");
        click(profile, R.id.tv_name);
        // The name editor is started for a result, so it is built from that intent and its result
        // is later returned with receiveResult.
        Intent request = shadowOf(profile).getNextStartedActivity();
        EditNameAty name = Robolectric.buildActivity(EditNameAty.class, request).setup().get();
        type(name, R.id.et_user_name, "张小晓");
        click(name, R.id.tv_right);
        // The result is only taken once the editor has finished.
        waitFor(() -> name.isFinishing());
        shadowOf(profile).receiveResult(request, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        waitForText(profile, "张小晓");
        MainAty main = open(MainAty.class, null);
        click(main, R.id.radio_mine);
        waitForText(main, "张小晓");
    }

    @Test
    public void boundPhoneChangesWithTheSmsCode() {
        AlterPhoneAty phone = open(AlterPhoneAty.class, null);
        // The current number is shown masked.
        waitForText(phone, "138****0001");
        type(phone, R.id.et_phone, "13800000009");
        // The code is requested for the new number, and the same number is passed to smsCode()
        // below.
        click(phone, R.id.tv_get_code);
        waitForToast("验证码已发送");
        type(phone, R.id.et_code, smsCode("13800000009"));
        click(phone, R.id.tv_right);
        waitForToast("手机号修改成功");
        assertTrue(phone.isFinishing());
    }

    @Test
    public void loginPasswordChangesWhenTheOldOneIsRight() {
        AlterPwdAty pwd = open(AlterPwdAty.class, null);
        type(pwd, R.id.et_old_pwd, "000000");
        type(pwd, R.id.et_new_pwd, "abc12345");
        type(pwd, R.id.et_confirm_pwd, "abc12345");
        click(pwd, R.id.tv_right);
        // A wrong old password is refused. Only the old field is corrected next; the new fields
        // keep their text.
        waitForToast("原密码错误");
        type(pwd, R.id.et_old_pwd, "123456");
        click(pwd, R.id.tv_right);
        waitForToast("密码修改成功");
        // Signing in again with the new password shows that the change took effect for login.
        assertTrue(signIn("13800000001", "abc12345"));
    }

    @Test
    public void payPasswordIsSetWithTheSmsCodeAndRemembered() {
        SettingAty settings = open(SettingAty.class, null);
        click(settings, R.id.tv_pay_pwd);
        PayPwdAty pay = next(settings, PayPwdAty.class);
        waitForText(pay, "138****0001");
        click(pay, R.id.tv_get_code);
        waitForToast("验证码已发送至138****0001");
        type(pay, R.id.et_code, smsCode("13800000001"));
        type(pay, R.id.et_pwd, "123456");
        // The mismatched confirmation is caught at submit. When it is retyped to match, the code
        // field is not typed again.
        type(pay, R.id.et_confirm_pwd, "654321");
        click(pay, R.id.fbtn_submit);
        waitForToast("两次输入的密码不一致");
        type(pay, R.id.et_confirm_pwd, "123456");
        click(pay, R.id.fbtn_submit);
        waitForToast("支付密码设置成功");
        // The stored user now records that a pay password is set.
        assertTrue(UserManger.getUserInfo().isIs_set_pay_password());
    }

    @Test
    public void updateCheckSaysThereIsNoNewVersionOrOffersTheNewOne() {
        SettingAty settings = open(SettingAty.class, null);
        click(settings, R.id.tv_version);
        // With the default answer there is no newer version, and this is shown only as a toast.
        waitForToast("暂无新版本");
        // From here on, the upgrade route answers status "0" and type "1" with a download link and
        // notes, so the second check opens a dialog.
        server.route("/api/version/upgrade", r -> XiaoaStore.ok("", new JSONObject().put("status", "0").put("type", "1")
                .put("apk", "http://app.xiaoa.example/download/xiaoa.apk").put("vn_content", "<p>新功能</p>")));
        click(settings, R.id.tv_version);
        // The dialog appears only after the request returns, so the test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新的版本", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void loggingOutForgetsTheUserAndRestartsMain() {
        SettingAty settings = open(SettingAty.class, null);
        click(settings, R.id.tv_login_out);
        // Logout asks for confirmation first. Pressing the positive button clears the login state
        // and token and starts MainAty again.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(UserManger.isLogin());
        assertEquals("", UserManger.getECToken());
        assertEquals(MainAty.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
