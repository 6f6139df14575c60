/*
 * Part of the stand-in server (see standin.server.StandInServer): xiaoa's User/* routes (the
 * personal centre, profile, phone and password changes, coupons, houses, rentals, appointments),
 * computed from the signed-in user (token header) and the stored data.
 */
package standin.server.xiaoa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

import standin.server.StandInServer;

/**
 * Serves the /api/User/ routes by reading and changing the store's seeded JSON in place. Each
 * handler first gets the signed-in user through shop.mainUser, then filters the store's arrays or
 * edits that user object. It answers with the store's code/message/data envelope. Every route is
 * wrapped with XiaoaShop.main when it is registered.
 */
public class XiaoaUser {

    private static final String PATH = "/api/User/";

    private final XiaoaStore store;
    private final XiaoaShop shop;

    private XiaoaUser(XiaoaStore store) throws Exception {
        this.store = store;
        this.shop = XiaoaShop.of(store);
    }

    public static void register(StandInServer server, XiaoaStore store) throws Exception {
        XiaoaUser u = new XiaoaUser(store);
        route(server, "index", u::index);
        route(server, "rentSalesHistorySingle", u::rentals);
        route(server, "pullOffShelves", u::pullOffShelves);
        route(server, "resetPassword", u::resetPassword);
        route(server, "editPhoneStep1", u::editPhoneStep1);
        route(server, "editPhoneStep2", u::editPhoneStep2);
        route(server, "editProfile", u::editProfile);
        route(server, "myBonus", u::myBonus);
        route(server, "myRooms", u::myRooms);
        route(server, "userBindRoom", u::bindRoom);
        route(server, "mySubscribe", u::subscriptions);
    }

    private static void route(StandInServer server, String action, StandInServer.Route route) {
        server.route(PATH + action, XiaoaShop.main(route));
    }

    /** The user's profile with a fresh mall token and the coupon count. */
    private String index(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        JSONObject data = new JSONObject();
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("password") && !key.equals("union_id") && !key.equals("pay_password")) {
                data.put(key, user.get(key));
            }
        }
        int bonus = 0;
        JSONArray coupons = shop.account(user).getJSONArray("bonus");
        for (int i = 0; i < coupons.length(); i++) {
            bonus += XiaoaMall.bonusType(coupons.getJSONObject(i)).equals("1") ? 1 : 0;
        }
        if (!data.has("since_finance")) {
            data.put("since_finance", new JSONObject().put("bankcardNum", "0").put("investNum", "0").put("available_amount", "0.00"));
        }
        return XiaoaStore.ok("", data.put("bonus_num", String.valueOf(bonus)).put("ec_access_token", store.issueToken(user)));
    }

    /** The user's own listings of a type ("1" rent, "2" sale), or all of them for the history. */
    private String rentals(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        JSONArray list = new JSONArray();
        List<JSONObject> all = store.all("rent_sales");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject l = all.get(i);
            if (l.optString("user_id").equals(user.optString("user_id"))
                    && (!r.has("type") || l.optString("type").equals(r.param("type")))) {
                JSONObject item = new JSONObject(l.toString()).put("rs_status", l.optString("rs_status", "2"));
                list.put(item.put("image", l.optString("home_image")));
            }
        }
        return XiaoaStore.ok("", list);
    }

    /** Takes a listing off the shelf ("2" → "-1"), or puts it back ("-1" → "2"). */
    private String pullOffShelves(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        JSONObject listing = store.find("rent_sales", "rs_id", r.param("rs_id"));
        if (listing == null || !listing.optString("user_id").equals(user.optString("user_id"))) {
            return XiaoaStore.fail("房源不存在");
        }
        boolean down = !"-1".equals(listing.optString("rs_status", "2"));
        listing.put("rs_status", down ? "-1" : "2");
        return XiaoaStore.ok(down ? "已下架" : "已上架", null);
    }

    private String resetPassword(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        if (!user.optString("password").equals(r.param("old_password"))) {
            return XiaoaStore.fail("原密码错误");
        }
        if (r.param("new_password").length() < 6) {
            return XiaoaStore.fail("密码至少6位");
        }
        if (!r.param("new_password").equals(r.param("confirm_password"))) {
            return XiaoaStore.fail("两次输入的密码不一致");
        }
        user.put("password", r.param("new_password"));
        return XiaoaStore.ok("密码修改成功", new JSONObject().put("token", store.issueToken(user)));
    }

    private String editPhoneStep1(StandInServer.Request r) throws Exception {
        shop.mainUser(r);
        String phone = r.param("phone");
        if (!phone.matches("1\\d{10}")) {
            return XiaoaStore.fail("请输入正确的手机号");
        }
        if (store.findUser("mobile_phone", phone) != null) {
            return XiaoaStore.fail("该手机号已注册");
        }
        store.sendCode(phone);
        return XiaoaStore.ok("验证码已发送", null);
    }

    private String editPhoneStep2(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        String phone = r.param("phone");
        if (store.findUser("mobile_phone", phone) != null) {
            return XiaoaStore.fail("该手机号已注册");
        }
        if (!store.checkCode(phone, r.param("verify_code"))) {
            return XiaoaStore.fail("验证码错误");
        }
        user.put("mobile_phone", phone).put("mobile_phone_obvious", phone.substring(0, 3) + "****" + phone.substring(7));
        return XiaoaStore.ok("手机号修改成功", null);
    }

    /** Sets what is sent: an empty sex or name and a missing file leave that part as it was. */
    private String editProfile(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        String sex = r.param("sex");
        if (!sex.isEmpty()) {
            if (!sex.matches("[012]")) {
                return XiaoaStore.fail("性别有误");
            }
            user.put("sex", sex);
        }
        if (!r.param("user_name").trim().isEmpty()) {
            user.put("user_name", r.param("user_name").trim());
        }
        if (r.files().containsKey("avatar_img")) {
            // Only the presence of the avatar_img upload is checked. Its bytes are not kept, and
            // the user just gets a made-up address built from the user id and shop.nextId().
            user.put("avatar_img", "http://img.xiaoa.example/avatar/" + user.optString("user_id") + "-" + shop.nextId() + ".png");
        }
        return XiaoaStore.ok("修改成功", new JSONObject().put("user_name", user.optString("user_name"))
                .put("sex", user.optString("sex")).put("avatar_img", user.optString("avatar_img")));
    }

    /** The mall coupons of a type: "1" unused, "2" used, "3" expired. */
    private String myBonus(StandInServer.Request r) throws Exception {
        JSONArray all = shop.account(shop.mainUser(r)).getJSONArray("bonus");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            String type = XiaoaMall.bonusType(b);
            if (type.equals(r.param("type"))) {
                list.put(new JSONObject(b.toString()).put("type", type));
            }
        }
        return XiaoaStore.ok("", list);
    }

    /** The user's rooms; a binding that waits for the property's check shows "待审核". */
    private String myRooms(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        JSONArray rooms = user.optJSONArray("rooms");
        JSONArray list = new JSONArray();
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            list.put(new JSONObject().put("room_id", room.optString("room_id")).put("room_name", store.roomName(room.optString("room_id"), ""))
                    .put("customer", "pending".equals(room.optString("status")) ? "待审核"
                            : room.optString("customer", user.optString("user_name"))));
        }
        return XiaoaStore.ok("", list);
    }

    private String bindRoom(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        JSONObject room = store.find("rooms", "room_id", r.param("room_id"));
        JSONObject house = store.find("houses", "house_id", r.param("house_id"));
        if (r.param("customer").trim().isEmpty()) {
            return XiaoaStore.fail("请输入姓名");
        }
        if (house == null || room == null || !house.optString("project_id").equals(r.param("project_id"))
                || !room.optString("house_id").equals(house.optString("house_id"))) {
            return XiaoaStore.fail("请选择正确的小区、楼栋和房号");
        }
        if (!r.param("type").matches("[012]")) {
            return XiaoaStore.fail("请选择身份");
        }
        if (user.optJSONArray("rooms") == null) {
            user.put("rooms", new JSONArray());
        }
        if (XiaoaShop.find(user.getJSONArray("rooms"), "room_id", r.param("room_id")) != null) {
            return XiaoaStore.fail("该房屋已绑定");
        }
        user.getJSONArray("rooms").put(new JSONObject().put("project_id", r.param("project_id")).put("house_id", r.param("house_id"))
                .put("room_id", r.param("room_id")).put("type", r.param("type")).put("customer", r.param("customer").trim())
                .put("status", "pending"));
        return XiaoaStore.ok("提交成功，请等待物业审核", null);
    }

    private String subscriptions(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        JSONArray all = XiaoaShop.seed(store, "mine").getJSONArray("subscriptions");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("user_id").equals(user.optString("user_id"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return XiaoaStore.ok("", list);
    }
}
