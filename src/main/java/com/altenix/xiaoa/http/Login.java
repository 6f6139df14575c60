/*
 * Sends the sign-in and account requests: phone registration, password login, password reset, and
 * third-party login with phone binding. Each method puts its arguments into a new RequestParams
 * and passes them, with the listener and request code, to a new HttpUtils call at BASE_URL plus
 * "Login" plus the action name. Registration, reset and third-party binding are each split into a
 * code request followed by a submission. Nothing here enforces that order, and each call stands
 * alone.
 */
package com.altenix.xiaoa.http;

import com.android.frame.http.HttpListener;
import com.android.frame.http.HttpUtils;
import com.android.frame.http.RequestParams;
import com.altenix.xiaoa.base.AppConfig;

//登录注册
public class Login {
    /**
     * Supplies the "Login" route segment from the runtime class name, so a subclass would send to
     * its own segment instead.
     */
    private String module = getClass().getSimpleName();

    /*注册-获取验证码*/
    public void registerStep1(String phone, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("phone", phone);
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/registerStep1", params, target, what);
    }

    /*注册-提交手机号，验证码，设置密码*/
    public void registerStep2(String phone, String verify_code, String password, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("phone", phone);//手机号码
        params.addParam("verify_code", verify_code);//验证码
        params.addParam("password", password);//密码
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/registerStep2", params, target, what);
    }

    /*登录*/
    public void login(String phone, String password, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("phone", phone);//手机号码
        params.addParam("password", password);//密码
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/login", params, target, what);
    }

    /*忘记密码-获取验证码*/
    public void forgetPasswordStep1(String phone, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("phone", phone);//手机号码
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/forgetPasswordStep1", params, target, what);
    }

    /*忘记密码-提交手机号验证码*/
    public void forgetPasswordStep2(String verify_code, String phone, String password, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("verify_code", verify_code);//验证码
        params.addParam("phone", phone);//手机号码
        params.addParam("password", password);//密码
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/forgetPasswordStep2", params, target, what);
    }

    /*第三方注册登录*/
    public void wechatLogin(String avatar_img, String union_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("avatar_img", avatar_img);//头像
        params.addParam("union_id", union_id);//第三方的唯一id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/wechatLogin", params, target, what);
    }

    /*获取第三方注册绑定手机验证码*/
    public void wechatLoginSms(String phone, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("phone", phone);//手机号码
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/wechatLoginSms", params, target, what);
    }

    /*第三方登陆绑定手机号码*/
    public void wechatLoginBindPhone(String wechat_user_token, String verify_code, String phone, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("wechat_user_token", wechat_user_token);//第三方用户凭证
        params.addParam("verify_code", verify_code);//手机验证码
        params.addParam("phone", phone);//要绑定的手机号码
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/wechatLoginBindPhone", params, target, what);
    }


}
