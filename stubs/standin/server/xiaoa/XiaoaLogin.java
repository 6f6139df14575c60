/*
 * Part of the stand-in server (see standin.server.StandInServer): xiaoa's Login/* routes
 * (registration, password login, password reset, WeChat login and phone binding).
 */
package standin.server.xiaoa;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import standin.server.StandInServer;

/**
 * Handles the phone and WeChat account routes against one shared XiaoaStore, replying through
 * XiaoaStore.ok or fail. Code requests need a phone of 1 plus ten digits, and the flow decides
 * whether it must already be registered. Registration, password reset and phone binding each
 * accept only the code the store checks for that phone. A WeChat login with an unknown union_id
 * returns a token for a pending record, and the bind route later copies it into a new or existing
 * phone user. Sessions return the profile without the password fields or union_id.
 */
public class XiaoaLogin {

    private static final String PATH = "/api/Login/";

    private final XiaoaStore store;

    private XiaoaLogin(XiaoaStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, XiaoaStore store) {
        XiaoaLogin login = new XiaoaLogin(store);
        server.route(PATH + "login", login::login);
        server.route(PATH + "registerStep1", r -> login.sendCode(r.param("phone"), false));
        server.route(PATH + "registerStep2", login::register);
        server.route(PATH + "forgetPasswordStep1", r -> login.sendCode(r.param("phone"), true));
        server.route(PATH + "forgetPasswordStep2", login::resetPassword);
        server.route(PATH + "wechatLogin", login::wechatLogin);
        server.route(PATH + "wechatLoginSms", r -> login.sendCode(r.param("phone"), null));
        server.route(PATH + "wechatLoginBindPhone", login::bindPhone);
    }

    private String login(StandInServer.Request r) throws JSONException {
        JSONObject user = store.findUser("mobile_phone", r.param("phone"));
        if (user == null || !user.optString("password").equals(r.param("password"))) {
            return XiaoaStore.fail("手机号或密码错误");
        }
        return XiaoaStore.ok("登录成功", session(user));
    }

    /** registered: true when the phone must belong to a user, false when it must not, null for either. */
    private String sendCode(String phone, Boolean registered) throws JSONException {
        if (!phone.matches("1\\d{10}")) {
            return XiaoaStore.fail("请输入正确的手机号");
        }
        boolean exists = store.findUser("mobile_phone", phone) != null;
        if (registered != null && exists != registered) {
            return XiaoaStore.fail(exists ? "该手机号已注册" : "该手机号未注册");
        }
        store.sendCode(phone);
        return XiaoaStore.ok("验证码已发送", null);
    }

    private String register(StandInServer.Request r) throws JSONException {
        String phone = r.param("phone");
        if (store.findUser("mobile_phone", phone) != null) {
            return XiaoaStore.fail("该手机号已注册");
        }
        if (r.param("password").length() < 6) {
            return XiaoaStore.fail("密码至少6位");
        }
        if (!store.checkCode(phone, r.param("verify_code"))) {
            return XiaoaStore.fail("验证码错误");
        }
        JSONObject user = newUser(phone);
        user.put("password", r.param("password"));
        return XiaoaStore.ok("注册成功", new JSONObject().put("token", store.issueToken(user)));
    }

    private String resetPassword(StandInServer.Request r) throws JSONException {
        JSONObject user = store.findUser("mobile_phone", r.param("phone"));
        if (user == null) {
            return XiaoaStore.fail("该手机号未注册");
        }
        if (r.param("password").length() < 6) {
            return XiaoaStore.fail("密码至少6位");
        }
        if (!store.checkCode(r.param("phone"), r.param("verify_code"))) {
            return XiaoaStore.fail("验证码错误");
        }
        user.put("password", r.param("password"));
        return XiaoaStore.ok("密码已重置", null);
    }

    private String wechatLogin(StandInServer.Request r) throws JSONException {
        String unionId = r.param("union_id");
        if (unionId.isEmpty()) {
            return XiaoaStore.fail("微信授权失败");
        }
        JSONObject user = store.findUser("union_id", unionId);
        if (user != null) {
            return XiaoaStore.ok("登录成功", session(user).put("could_login", "1"));
        }
        JSONObject pending = new JSONObject().put("union_id", unionId).put("avatar_img", r.param("avatar_img"));
        return XiaoaStore.ok("请绑定手机号", new JSONObject().put("could_login", "0")
                .put("wechat_user_token", store.issueToken(pending)));
    }

    private String bindPhone(StandInServer.Request r) throws JSONException {
        JSONObject pending = store.userByToken(r.param("wechat_user_token"));
        if (pending == null || !pending.has("union_id")) {
            return XiaoaStore.fail("微信授权已失效");
        }
        String phone = r.param("phone");
        if (!store.checkCode(phone, r.param("verify_code"))) {
            return XiaoaStore.fail("验证码错误");
        }
        JSONObject user = store.findUser("mobile_phone", phone);
        if (user == null) {
            user = newUser(phone);
        }
        user.put("union_id", pending.getString("union_id"));
        if (!pending.optString("avatar_img").isEmpty()) {
            user.put("avatar_img", pending.getString("avatar_img"));
        }
        return XiaoaStore.ok("绑定成功", session(user));
    }

    private JSONObject newUser(String phone) throws JSONException {
        JSONObject user = new JSONObject()
                .put("user_id", store.nextId("last_user_id"))
                .put("user_name", "用户" + phone.substring(phone.length() - 4))
                .put("mobile_phone", phone)
                .put("mobile_phone_obvious", phone.substring(0, 3) + "****" + phone.substring(7))
                .put("user_money", "0.00").put("pay_points", "0").put("bonus_num", "0")
                .put("is_set_pay_password", false).put("have_new_notice", false).put("is_bind_room", false)
                .put("bind_project_id_str", "");
        store.users().put(user);
        return user;
    }

    /** The user's profile, without the passwords and the WeChat id, with fresh tokens. */
    private JSONObject session(JSONObject user) throws JSONException {
        JSONObject data = new JSONObject();
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("password") && !key.equals("union_id") && !key.equals("pay_password")) {
                data.put(key, user.get(key));
            }
        }
        data.put("token", store.issueToken(user));
        data.put("ec_access_token", store.issueToken(user));
        return data;
    }
}
