/*
 * Part of the stand-in server (see standin.server.StandInServer): xiaoa's Rentsales/* routes (the
 * rental home, house search, house details, and entrusting a house for rent or sale).
 */
package standin.server.xiaoa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

public class XiaoaRentsales {

    private static final String PATH = "/api/Rentsales/";
    private static final int PAGE_SIZE = 20;

    private final XiaoaStore store;

    private XiaoaRentsales(XiaoaStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, XiaoaStore store) {
        XiaoaRentsales rs = new XiaoaRentsales(store);
        server.route(PATH + "index", rs::home);
        server.route(PATH + "rentSales", rs::search);
        server.route(PATH + "info", rs::info);
        server.route(PATH + "addContent", r -> XiaoaStore.ok("", store.data.getJSONObject("rent_config")));
        server.route(PATH + "addRentSales", rs::add);
    }

    /** type is the tab: "0" newest (all), "1" for sale, "2" for lease; newest first, 20 a page. */
    private String home(StandInServer.Request r) throws JSONException {
        String want = r.param("type").equals("1") ? "2" : r.param("type").equals("2") ? "1" : "";
        List<JSONObject> list = new ArrayList<>();
        JSONArray ads = new JSONArray();
        for (JSONObject l : store.all("rent_sales")) {
            if (l.optBoolean("ad")) {
                ads.put(new JSONObject().put("image", l.optString("home_image")).put("rs_id", l.optString("rs_id")));
            }
            if ((want.isEmpty() || want.equals(l.optString("type"))) && matches(l, r.param("keyword"))) {
                list.add(l);
            }
        }
        list.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
        return XiaoaStore.ok("", new JSONObject().put("ad_lists", ads).put("lists", page(list, r.param("page"))));
    }

    /** type "1" rent / "2" buy, in the community (any when empty), by room count ("5" = 5 or more), sorted by amount. */
    private String search(StandInServer.Request r) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        String project = r.param("project_id"), rooms = r.param("room_type");
        for (JSONObject l : store.all("rent_sales")) {
            int room = Integer.parseInt(l.optString("room", "0"));
            if (l.optString("type").equals(r.param("type")) && (project.isEmpty() || project.equals(l.optString("project_id")))
                    && (rooms.isEmpty() || (rooms.equals("5") ? room >= 5 : rooms.equals(String.valueOf(room))))) {
                list.add(l);
            }
        }
        int sign = r.param("amount_sort").equals("desc") ? -1 : 1;
        list.sort((a, b) -> sign * Double.compare(a.optDouble("amount", 0), b.optDouble("amount", 0)));
        return XiaoaStore.ok("", page(list, r.param("page")));
    }

    private String info(StandInServer.Request r) throws JSONException {
        JSONObject l = store.find("rent_sales", "rs_id", r.param("id"));
        if (l == null) {
            return XiaoaStore.fail("房源不存在");
        }
        JSONObject p = store.find("projects", "project_id", l.optString("project_id"));
        return XiaoaStore.ok("", XiaoaIndex.pick(l, "image", "title", "amount", "create_time", "type2", "floor", "mj",
                "rent_type", "pay", "match_str_arr", "tel").put("project_name", p == null ? "" : p.optString("name")));
    }

    private String add(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        for (String[] need : new String[][]{{"title", "房源名称"}, {"contact", "联系人"}, {"tel", "联系电话"}, {"amount", "价格"}, {"mj", "面积"}}) {
            if (r.param(need[0]).trim().isEmpty()) {
                return XiaoaStore.fail("请填写" + need[1]);
            }
        }
        if (!r.param("type").equals("1") && !r.param("type").equals("2")) {
            return XiaoaStore.fail("类型错误");
        }
        if (store.find("projects", "project_id", r.param("project_id")) == null) {
            return XiaoaStore.fail("请选择小区");
        }
        JSONObject config = store.data.getJSONObject("rent_config");
        JSONArray facilities = new JSONArray();
        for (String id : r.param("match_id_str").split(",")) {
            String name = name(config.getJSONArray("match_str_arr"), "id", id);
            if (!name.isEmpty()) {
                facilities.put(name);
            }
        }
        String id = store.nextId("last_rs_id");
        JSONArray images = new JSONArray();
        // The uploaded files are only counted, to name one URL each; their contents are never
        // stored, and the host sits under the reserved .example domain, which never resolves, so
        // these links lead to no image.
        for (int i = 0; i < r.files().size(); i++) {
            images.put("http://img.xiaoa.example/upload/rs" + id + "-" + i + ".jpg");
        }
        JSONObject p = store.find("projects", "project_id", r.param("project_id"));
        JSONObject listing = new JSONObject();
        for (String key : new String[]{"title", "contact", "contact_sex", "room", "living", "toilet", "mj", "amount", "summary",
                "longitude", "latitude", "project_id", "type"}) {
            listing.put(key, r.param(key));
        }
        listing.put("rs_id", id).put("user_id", user.optString("user_id"))
                .put("home_image", images.length() > 0 ? images.getString(0) : "").put("image", images)
                .put("address", p.optString("name")).put("create_time", XiaoaIndex.now().substring(0, 10)).put("type2", "住宅")
                .put("floor", r.param("now_floor") + "/" + r.param("floor_total"))
                .put("direction", name(config.getJSONArray("direction_arr"), "rs_config_id", r.param("direction")))
                .put("pay", name(config.getJSONArray("pay_type_arr"), "rs_config_id", r.param("dep_type")))
                .put("rent_type", name(config.getJSONArray("rent_type_arr"), "rs_config_id", r.param("rent_type")))
                .put("match_str_arr", facilities).put("tel", new JSONArray().put(r.param("tel"))).put("ad", false);
        store.data.getJSONArray("rent_sales").put(listing);
        return XiaoaStore.ok("发布成功，等待审核", null);
    }

    private static boolean matches(JSONObject listing, String keyword) {
        return keyword.isEmpty() || listing.optString("title").contains(keyword) || listing.optString("address").contains(keyword);
    }

    private static JSONArray page(List<JSONObject> list, String page) throws JSONException {
        int from = (Math.max(1, page.matches("\\d+") ? Integer.parseInt(page) : 1) - 1) * PAGE_SIZE;
        JSONArray array = new JSONArray();
        for (int i = from; i < list.size() && i < from + PAGE_SIZE; i++) {
            array.put(XiaoaIndex.pick(list.get(i), XiaoaIndex.LISTING));
        }
        return array;
    }

    private static String name(JSONArray options, String idKey, String id) {
        for (int i = 0; i < options.length(); i++) {
            if (options.optJSONObject(i).optString(idKey).equals(id)) {
                return options.optJSONObject(i).optString("name");
            }
        }
        return "";
    }
}
