/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's housing: the village's
 * house adverts and popular listings (psp/buildingad.jsp, psp/curpophouse.jsp; bare under
 * /server/sincere/house/), the filtered listing pages (psp/pophouselist.jsp), the house types and
 * units (psp/housedata.jsp), publishing a rent/sale offer or request (wuye/tgsave.jsp) and its
 * photos (wuye/uploadPic_hs.jsp).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanHouse {

    private static final String[] LISTING = {"billid", "billtitle", "billdesc", "tradetype", "billpic", "cpname",
            "unitname", "buildarea", "tradeprice", "billurl"};
    private static final String[] TRADES = {"出租", "出售", "求租", "求购"};

    private final AplanStore store;

    private AplanHouse(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanHouse h = new AplanHouse(store);
        server.route(S2 + "psp/buildingad.jsp", r -> AplanStore.ok(h.adverts(r)));
        server.route(S + "house/buildingad.jsp", r -> h.adverts(r).toString());
        server.route(S2 + "psp/curpophouse.jsp", r -> AplanStore.ok(h.popular(r)));
        server.route(S + "house/curpophouse.jsp", r -> h.popular(r).toString());
        server.route(S2 + "psp/pophouselist.jsp", h::listings);
        server.route(S2 + "psp/housedata.jsp", r -> AplanStore.ok(new JSONObject()
                .put("hstypelist", store.list("hstypes")).put("unitlist", store.list("units"))));
        server.route(S2 + "wuye/tgsave.jsp", h::publish);
        server.route(S2 + "wuye/uploadPic_hs.jsp", h::photos);
    }

    private JSONArray adverts(StandInServer.Request r) throws JSONException {
        return AplanStore.rows(store.filter("houseads", "cpcode", r.param("cpcode")), "pageid", "adpic", "adurl");
    }

    private JSONArray popular(StandInServer.Request r) throws JSONException {
        JSONArray all = store.filter("houselistings", "cpcode", r.param("cpcode")), rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optInt("hot") == 1) {
                rows.put(AplanStore.pick(all.getJSONObject(i), LISTING));
            }
        }
        return rows;
    }

    /** Offers (trade types 0 and 1) filtered by the optional cpcode, tradetype and unittype. */
    private String listings(StandInServer.Request r) throws JSONException {
        JSONArray all = store.list("houselistings"), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject l = all.getJSONObject(i);
            if (l.optInt("tradetype") <= 1 && matches(l, r, "cpcode") && matches(l, r, "tradetype") && matches(l, r, "unittype")) {
                found.put(AplanStore.pick(l, LISTING));
            }
        }
        return AplanStore.ok(AplanStore.page(found, r));
    }

    private static boolean matches(JSONObject listing, StandInServer.Request r, String key) {
        return r.param(key).isEmpty() || r.param(key).equals(listing.optString(key));
    }

    /** memberid, tradetype 0..3, tradeprice, desc, contact (name|phone), cpcode; houseid (0, 1); housetype, unittype, zhuangxiu (2, 3) */
    private String publish(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        JSONObject village = store.find("villages", "cpcode", r.param("cpcode"));
        int type = r.param("tradetype").isEmpty() ? -1 : Integer.parseInt(r.param("tradetype"));
        if (member == null || village == null || type < 0 || type > 3 || r.param("tradeprice").isEmpty()) {
            return AplanStore.fail("发布信息不完整");
        }
        JSONObject house = store.find("houses", "houseid", r.param("houseid"));
        if (type <= 1 && (house == null || !bound(member, house))) {
            return AplanStore.fail("请选择您已绑定的房屋");
        }
        JSONObject unit = store.find("units", "unittypeid", r.param("unittype"));
        String billid = String.valueOf(store.nextId("last_billid"));
        String place = type <= 1 ? house.getString("housename") : village.getString("cpname");
        store.list("houselistings").put(new JSONObject().put("billid", billid).put("cpcode", village.getString("cpcode"))
                .put("billtitle", village.getString("cpname") + place.replace(village.getString("cpname"), "") + TRADES[type])
                .put("billdesc", r.param("desc")).put("tradetype", String.valueOf(type)).put("billpic", "")
                .put("cpname", village.getString("cpname")).put("unittype", r.param("unittype"))
                .put("unitname", unit == null ? "" : unit.getString("unittypename"))
                .put("buildarea", house == null ? "" : house.optString("buildarea"))
                .put("tradeprice", r.param("tradeprice")).put("billurl", "http://m.shop.example/house/" + billid)
                .put("contact", r.param("contact")).put("hot", 0).put("memberid", member.getInt("memberid")));
        return AplanStore.ok(new JSONObject().put("orderid", billid));
    }

    private boolean bound(JSONObject member, JSONObject house) {
        JSONArray binds = store.filter("binds", "memberid", member.optString("memberid"));
        for (int i = 0; i < binds.length(); i++) {
            JSONObject bind = binds.optJSONObject(i);
            if (bind.optString("houseid").equals(house.optString("houseid")) && bind.optInt("ischeck") == 1) {
                return true;
            }
        }
        return false;
    }

    /** multipart: memberid, orderid, pics; files img0..img2 become the listing's pictures. */
    private String photos(StandInServer.Request r) throws JSONException {
        JSONObject listing = store.find("houselistings", "billid", r.param("orderid"));
        if (listing == null || r.files().isEmpty()) {
            return AplanStore.fail("上传失败");
        }
        StringBuilder pics = new StringBuilder();
        for (String name : r.files().keySet()) {
            pics.append(pics.length() == 0 ? "" : ",").append("http://img.example/house/")
                    .append(listing.getString("billid")).append('_').append(name).append(".jpg");
        }
        listing.put("billpic", pics.toString().split(",")[0]).put("pics", pics.toString());
        return AplanStore.done();
    }
}
