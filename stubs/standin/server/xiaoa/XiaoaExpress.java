/*
 * Part of the stand-in server (see standin.server.StandInServer): xiaoa's Express/* routes (the
 * parcels kept at the property for the user, delivery to the door, confirming receipt), from the
 * parcels in mine.json ("1" waiting, "2" being delivered, "3" signed).
 */
package standin.server.xiaoa;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

public class XiaoaExpress {

    private static final String PATH = "/api/Express/";
    private static final String[] PARCEL = {"de_id", "de_sn", "de_code", "get_u_name", "get_u_tel"};

    private final XiaoaStore store;
    private final XiaoaShop shop;
    private final JSONObject mine;

    private XiaoaExpress(XiaoaStore store) throws Exception {
        this.store = store;
        this.shop = XiaoaShop.of(store);
        this.mine = XiaoaShop.seed(store, "mine");
    }

    public static void register(StandInServer server, XiaoaStore store) throws Exception {
        XiaoaExpress e = new XiaoaExpress(store);
        server.route(PATH + "myPackage", XiaoaShop.main(e::myPackage));
        server.route(PATH + "sending", XiaoaShop.main(e::sending));
        server.route(PATH + "sendMemberList", XiaoaShop.main(r -> XiaoaStore.ok("", e.mine.getJSONArray("send_members"))));
        server.route(PATH + "addExpress", XiaoaShop.main(e::addExpress));
        server.route(PATH + "expressInfo", XiaoaShop.main(e::expressInfo));
        server.route(PATH + "confirm", XiaoaShop.main(e::confirm));
    }

    private JSONArray parcels(StandInServer.Request r, String status) throws Exception {
        String userId = shop.mainUser(r).optString("user_id");
        JSONArray all = mine.getJSONArray("packages");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.optString("user_id").equals(userId) && p.optString("status").equals(status)) {
                list.put(p);
            }
        }
        return list;
    }

    /** The room's full name, or its id where the room is not known. */
    private String roomName(String roomId) {
        return store.roomName(roomId, roomId);
    }

    private static JSONObject parcel(JSONObject p) throws Exception {
        JSONObject item = new JSONObject();
        for (String key : PARCEL) {
            item.put(key, p.optString(key));
        }
        return item;
    }

    /** Parcels of a status ("1" waiting, "3" signed), grouped by room. */
    private String myPackage(StandInServer.Request r) throws Exception {
        JSONArray parcels = parcels(r, r.param("type"));
        JSONArray rooms = new JSONArray();
        for (int i = 0; i < parcels.length(); i++) {
            JSONObject p = parcels.getJSONObject(i);
            JSONObject room = XiaoaShop.find(rooms, "room_id", p.optString("room_id"));
            if (room == null) {
                room = new JSONObject().put("room_id", p.optString("room_id")).put("room_name", roomName(p.optString("room_id")))
                        .put("list", new JSONArray());
                rooms.put(room);
            }
            room.getJSONArray("list").put(parcel(p));
        }
        return XiaoaStore.ok("", rooms);
    }

    /** Deliveries on their way: one per room and delivery time. */
    private String sending(StandInServer.Request r) throws Exception {
        JSONArray parcels = parcels(r, "2");
        JSONArray list = new JSONArray();
        for (int i = 0; i < parcels.length(); i++) {
            JSONObject p = parcels.getJSONObject(i);
            boolean listed = false;
            for (int j = 0; j < list.length(); j++) {
                listed |= list.getJSONObject(j).optString("room_id").equals(p.optString("room_id"))
                        && list.getJSONObject(j).optString("accept_time").equals(p.optString("accept_time"));
            }
            if (!listed) {
                list.put(new JSONObject().put("room_id", p.optString("room_id")).put("room_name", roomName(p.optString("room_id")))
                        .put("accept_time", p.optString("accept_time")).put("send_name", courier(p)));
            }
        }
        return XiaoaStore.ok("", list);
    }

    private String courier(JSONObject p) {
        JSONObject member = XiaoaShop.find(mine.optJSONArray("send_members"), "send_delivery_name_id", p.optString("send_delivery_name_id"));
        return member == null ? "" : member.optString("name");
    }

    private String addExpress(StandInServer.Request r) throws Exception {
        JSONArray waiting = parcels(r, "1");
        List<String> ids = Arrays.asList(r.param("de_id").split(","));
        String room = null;
        for (String id : ids) {
            JSONObject p = XiaoaShop.find(waiting, "de_id", id);
            if (p == null) {
                return XiaoaStore.fail("请选择待配送的包裹");
            }
            if (room != null && !room.equals(p.optString("room_id"))) {
                return XiaoaStore.fail("一次只能配送同一房屋的包裹");
            }
            room = p.optString("room_id");
        }
        if (r.param("accept_name").trim().isEmpty() || !r.param("accept_tel").matches("1\\d{10}")) {
            return XiaoaStore.fail("请填写收件人和正确的手机号");
        }
        if (!r.param("accept_time").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?")) {
            return XiaoaStore.fail("请选择配送时间");
        }
        if (XiaoaShop.find(mine.getJSONArray("send_members"), "send_delivery_name_id", r.param("send_delivery_name_id")) == null) {
            return XiaoaStore.fail("请选择配送人员");
        }
        for (String id : ids) {
            XiaoaShop.find(waiting, "de_id", id).put("status", "2").put("accept_name", r.param("accept_name").trim())
                    .put("accept_tel", r.param("accept_tel")).put("accept_time", r.param("accept_time"))
                    .put("send_delivery_name_id", r.param("send_delivery_name_id"));
        }
        return XiaoaStore.ok("已提交物业配送", null);
    }

    /** The parcels of one delivery (room and time). */
    private JSONArray delivery(StandInServer.Request r) throws Exception {
        JSONArray sending = parcels(r, "2");
        JSONArray list = new JSONArray();
        for (int i = 0; i < sending.length(); i++) {
            JSONObject p = sending.getJSONObject(i);
            if (p.optString("room_id").equals(r.param("room_id")) && p.optString("accept_time").equals(r.param("accept_time"))) {
                list.put(p);
            }
        }
        if (list.length() == 0) {
            throw XiaoaShop.refuse("配送单不存在");
        }
        return list;
    }

    private String expressInfo(StandInServer.Request r) throws Exception {
        JSONArray parcels = delivery(r);
        JSONArray list = new JSONArray();
        for (int i = 0; i < parcels.length(); i++) {
            list.put(parcel(parcels.getJSONObject(i)));
        }
        JSONObject first = parcels.getJSONObject(0);
        return XiaoaStore.ok("", new JSONObject().put("take_method", "物业配送").put("send_delivery_name", courier(first))
                .put("accept_time", first.optString("accept_time")).put("room_name", roomName(first.optString("room_id")))
                .put("list", list));
    }

    private String confirm(StandInServer.Request r) throws Exception {
        JSONArray parcels = delivery(r);
        for (int i = 0; i < parcels.length(); i++) {
            parcels.getJSONObject(i).put("status", "3");
        }
        return XiaoaStore.ok("已确认收货", null);
    }
}
