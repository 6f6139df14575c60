/*
 * Part of the stand-in server (see standin.server.StandInServer): xiaoa's Door/* routes (the
 * communities a user may open, the door's opening data, visitor passes). The door devices
 * themselves (QR reader, Bluetooth lock) are outside; the passes are only recorded here.
 */
package standin.server.xiaoa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import standin.server.StandInServer;

public class XiaoaDoor {

    private static final String PATH = "/api/Door/";

    private final XiaoaStore store;

    private XiaoaDoor(XiaoaStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, XiaoaStore store) {
        XiaoaDoor door = new XiaoaDoor(store);
        server.route(PATH + "myBindProjects", door::bindProjects);
        server.route(PATH + "getOpenData", door::openData);
        server.route(PATH + "doorVisit", door::visit);
    }

    /** One entry per community in which the user has a room, with the house of the first room. */
    private String bindProjects(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        JSONArray list = new JSONArray();
        for (JSONObject room : XiaoaIndex.rooms(user)) {
            String project = room.optString("project_id");
            if (!list.toString().contains("\"project_id\":\"" + project + "\"")) {
                JSONObject p = store.find("projects", "project_id", project);
                list.put(new JSONObject().put("name", p == null ? "" : p.optString("name")).put("project_id", project)
                        .put("house_id", room.optString("house_id")));
            }
        }
        return XiaoaStore.ok("", list);
    }

    private String openData(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        JSONObject p = store.find("projects", "project_id", r.param("project_id"));
        if (p == null || !XiaoaIndex.boundIn(user, r.param("project_id"))) {
            return XiaoaStore.fail("您在该小区暂未绑定房屋");
        }
        String code = "XAOPEN-" + r.param("project_id") + "-" + r.param("house_id") + "-" + user.optString("user_id")
                + "-" + XiaoaStore.randomHex(4);
        return XiaoaStore.ok("", new JSONObject().put("device_type", p.optString("device_type"))
                .put("qrcode_content", code).put("red_pack_img", p.optString("red_pack_img"))
                .put("bluetooth_name", p.optString("bluetooth_name")));
    }

    /** Records a visitor pass: a QR code for QR doors, a number code for Bluetooth doors. */
    private String visit(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        if (r.param("name").trim().isEmpty()) {
            return XiaoaStore.fail("请输入访客姓名");
        }
        if (!Arrays.asList("1", "2").contains(r.param("sex"))) {
            return XiaoaStore.fail("请选择访客性别");
        }
        if (!Arrays.asList("1", "2", "4", "6", "12", "24").contains(r.param("visit_time_range"))) {
            return XiaoaStore.fail("请选择来访时间");
        }
        if (!r.param("visit_destination").matches("[1-6]")) {
            return XiaoaStore.fail("请选择来访去向");
        }
        JSONObject p = store.find("projects", "project_id", r.param("project_id"));
        if (p == null || !XiaoaIndex.boundIn(user, r.param("project_id"))) {
            return XiaoaStore.fail("请选择小区");
        }
        boolean qrcode = p.optString("device_type").startsWith("qrcode");
        String cipher = qrcode ? "XAVISIT-" + XiaoaStore.randomHex(8) : String.valueOf(10000000 + (long) (Math.random() * 90000000));
        store.data.getJSONArray("visits").put(new JSONObject().put("visit_id", store.nextId("last_visit_id"))
                .put("user_id", user.optString("user_id")).put("project_id", r.param("project_id")).put("house_id", r.param("house_id"))
                .put("name", r.param("name")).put("sex", r.param("sex")).put("visit_time_range", r.param("visit_time_range"))
                .put("visit_destination", r.param("visit_destination")).put("ciphertext", cipher).put("create_time", XiaoaIndex.now()));
        return XiaoaStore.ok("授权成功", new JSONObject().put("type", qrcode ? "qrcode" : "blue").put("ciphertext", cipher));
    }
}
