/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's member routes: login,
 * profile, avatar, account, device token, new-message count, version check, and the web shop's login and
 * user summary (applogin, appuser).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanMember {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final AplanStore store;
    /** web-shop session_id -> member */
    private final Map<String, JSONObject> sessions = new HashMap<>();

    private AplanMember(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanMember m = new AplanMember(store);
        server.route(S2 + "member/login.jsp", m::login);
        server.route(S2 + "member/meminfo.jsp", r -> m.withMember(r, member -> AplanStore.ok(m.info(member))));
        server.route(S + "member/meminfo.jsp", r -> m.withMember(r, member -> m.info(member).put("flag", 0).toString()));
        server.route(S2 + "member/memaccount.jsp", r -> m.withMember(r, member -> AplanStore.ok(
                AplanStore.pick(member, "curacc", "curjf", "couponnum"))));
        server.route(S + "member/memaccount.jsp", r -> m.withMember(r, member ->
                AplanStore.pick(member, "curacc", "curjf").put("flag", 0).toString()));
        server.route(S + "devicetoken.jsp", m::deviceToken);
        server.route(S + "member/memtoken.jsp", m::deviceToken);
        server.route(S2 + "n_newmsg.jsp", r -> AplanStore.ok(new JSONObject().put("newmsgnum", unread(store, r.param("memberid")))));
        server.route(S2 + "member/msglist.jsp", m::messages);
        server.route(S2 + "member/editheadpic.jsp", m::avatar);
        server.route(S2 + "member/couponlist.jsp", r -> AplanStore.ok(AplanStore.page(store.filter("coupons", "memberid", r.param("memberid")), r)));
        server.route(S2 + "member/getpwd.jsp", m::sendCode);
        server.route(S2 + "member/editpwd.jsp", m::editPassword);
        server.route(S + "version.jsp", r -> store.data.getJSONObject("version").toString());
        store.shopAction("user.privilege.applogin", m::shopLogin);
        store.shopAction("user.privilege.appuser", m::shopUser);
    }

    interface MemberReply {
        String reply(JSONObject member) throws Exception;
    }

    private String withMember(StandInServer.Request r, MemberReply reply) throws Exception {
        JSONObject member = store.member(r);
        return member == null ? AplanStore.fail("用户不存在") : reply.reply(member);
    }

    /** mobile + passwd; data: the member's id, account, village and star id */
    private String login(StandInServer.Request r) throws JSONException {
        JSONObject member = store.find("members", "mobile", r.param("mobile"));
        if (member == null || !member.optString("passwd").equals(r.param("passwd"))) {
            return AplanStore.fail("手机号或密码错误");
        }
        return AplanStore.ok(AplanStore.pick(member, "memberid", "mobile", "nickname", "curacc", "curjf",
                "cpcode", "cpname", "starid"));
    }

    private JSONObject info(JSONObject member) throws JSONException {
        JSONObject info = AplanStore.pick(member, "headpic", "nickname", "realname", "mobile");
        JSONArray binds = new JSONArray();
        JSONArray mine = store.filter("binds", "memberid", member.optString("memberid"));
        for (int i = 0; i < mine.length(); i++) {
            JSONObject house = store.find("houses", "houseid", mine.getJSONObject(i).optString("houseid"));
            binds.put(AplanStore.pick(house, "houseid", "housename", "housetype", "cpcode"));
        }
        return info.put("binds", binds);
    }

    /** devicetoken.jsp (act absent) stores the member's device token; memtoken.jsp act=1 drops it. */
    private String deviceToken(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member != null) {
            member.put("devicetoken", "1".equals(r.param("act")) ? "" : r.param("devicetoken"));
        }
        return AplanStore.ok("");
    }

    /** The member's messages, newest first, one page; the page shown is marked read. */
    private String messages(StandInServer.Request r) throws JSONException {
        JSONArray all = store.filter("messages", "memberid", r.param("memberid")), sorted = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            sorted.put(all.get(i));
        }
        JSONArray page = AplanStore.page(sorted, r), rows = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            JSONObject message = page.getJSONObject(i);
            rows.put(AplanStore.pick(message, "msgid", "msgtitle", "msgcontent", "msgtime", "msgread"));
            message.put("msgread", 1);
        }
        return AplanStore.ok(rows);
    }

    /** multipart: memberid and the picture (file part "img"); data: the avatar's new url. */
    private String avatar(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member == null || r.files().get("img") == null || r.files().get("img").length == 0) {
            return AplanStore.fail("头像上传失败");
        }
        String pic = "http://img.example/head/" + member.getInt("memberid") + "_" + r.files().get("img").length + ".jpg";
        member.put("headpic", pic);
        return AplanStore.ok(new JSONObject().put("pic", pic));
    }

    /** The SMS gateway is outside: the code is made here and printed. */
    private String sendCode(StandInServer.Request r) throws JSONException {
        JSONObject member = store.find("members", "mobile", r.param("mobile"));
        if (member == null) {
            return AplanStore.fail("该手机号未注册");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        member.put("smscode", code);
        System.out.println("[stand-in] aplan verification code for " + r.param("mobile") + ": " + code);
        return AplanStore.ok("");
    }

    /** memberid + oldpwd + passwd (change), or mobile + code + passwd (reset by SMS code). */
    private String editPassword(StandInServer.Request r) throws JSONException {
        JSONObject member = r.has("memberid") ? store.member(r) : store.find("members", "mobile", r.param("mobile"));
        if (member == null) {
            return AplanStore.fail("用户不存在");
        }
        boolean allowed = r.has("memberid") ? member.optString("passwd").equals(r.param("oldpwd"))
                : !r.param("code").isEmpty() && r.param("code").equals(member.optString("smscode"));
        if (!allowed || r.param("passwd").length() < 6) {
            return AplanStore.fail(r.has("memberid") ? "原密码错误" : "验证码错误");
        }
        member.put("passwd", r.param("passwd")).remove("smscode");
        return AplanStore.ok("");
    }

    static int unread(AplanStore store, String memberid) {
        JSONArray messages = store.filter("messages", "memberid", memberid);
        int unread = 0;
        for (int i = 0; i < messages.length(); i++) {
            if (messages.optJSONObject(i).optInt("msgread") == 0) {
                unread++;
            }
        }
        return unread;
    }

    /** The shop's login: the member's phone and password; data: the shop user_id and a new session_id. */
    private String shopLogin(StandInServer.Request r) throws JSONException {
        JSONObject member = store.find("members", "mobile", r.param("username"));
        if (member == null || !member.optString("passwd").equals(r.param("password"))) {
            return AplanStore.shop(400, "用户名或密码错误");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        synchronized (sessions) {
            sessions.put(session, member);
        }
        return AplanStore.shop(200, new JSONObject().put("user_id", member.getString("shop_user_id"))
                .put("session_id", session));
    }

    /** The shop user's balance, points and coupon count. */
    private String shopUser(StandInServer.Request r) throws JSONException {
        JSONObject member = store.find("members", "shop_user_id", r.param("user_id"));
        if (member == null || r.param("user_id").isEmpty()) {
            return AplanStore.shop(400, "请先登录");
        }
        return AplanStore.shop(200, new JSONObject().put("user_money", Double.parseDouble(member.getString("curacc")))
                .put("pay_points", member.optInt("curjf")).put("user_bonus_count", member.optInt("user_bonus_count")));
    }
}
