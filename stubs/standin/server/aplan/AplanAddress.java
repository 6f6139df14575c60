/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's delivery addresses:
 * the member's list (bind/memaddr.jsp, optionally of one village), adding, editing, deleting and
 * the default address (the first one; bind/getdefaultaddr.jsp, both roots).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanAddress {

    private static final String[] ROW = {"addrid", "postaddr", "postname", "posttel", "prov", "provname", "city", "cityname",
            "cpcode", "cpname", "buildcode", "buildname", "housename"};

    private final AplanStore store;

    private AplanAddress(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanAddress a = new AplanAddress(store);
        server.route(S2 + "bind/memaddr.jsp", a::list);
        server.route(S2 + "bind/addmemaddr.jsp", r -> a.save(r, null));
        server.route(S2 + "bind/editmemaddr.jsp", r -> a.save(r, a.mine(r)));
        server.route(S2 + "bind/delmemaddr.jsp", a::delete);
        server.route(S2 + "bind/getdefaultaddr.jsp", r -> {
            JSONObject d = defaultAddress(store, r.param("memberid"));
            return AplanStore.ok(d == null ? new JSONObject() : AplanStore.pick(d, "addrid", "postname", "posttel", "postaddr"));
        });
        server.route(S + "bind/getdefaultaddr.jsp", r -> {
            JSONObject d = defaultAddress(store, r.param("memberid"));
            return d == null ? new JSONObject().toString() : AplanStore.pick(d, "postaddr", "postname", "posttel", "postcode", "provname", "cityname")
                    .put("addrid", d.getInt("addrid")).put("prov", d.optInt("prov")).put("city", d.optInt("city")).toString();
        });
    }

    static JSONObject defaultAddress(AplanStore store, String memberid) {
        JSONArray mine = store.filter("addresses", "memberid", memberid);
        return mine.length() == 0 ? null : mine.optJSONObject(0);
    }

    private String list(StandInServer.Request r) throws JSONException {
        JSONArray mine = store.filter("addresses", "memberid", r.param("memberid")), rows = new JSONArray();
        for (int i = 0; i < mine.length(); i++) {
            JSONObject a = mine.getJSONObject(i);
            if (r.param("cpcode").isEmpty() || r.param("cpcode").equals(a.optString("cpcode"))) {
                rows.put(AplanStore.pick(a, ROW));
            }
        }
        return AplanStore.ok(rows);
    }

    private JSONObject mine(StandInServer.Request r) {
        JSONObject a = store.find("addresses", "addrid", r.param("addrid"));
        return a != null && a.optString("memberid").equals(r.param("memberid")) ? a : null;
    }

    /** postaddr, postname, posttel, city (-compid), houseinfo "cpcode|buildcode|room"; edit also addrid. */
    private String save(StandInServer.Request r, JSONObject existing) throws JSONException {
        if (store.member(r) == null || r.param("postname").isEmpty() || r.param("posttel").isEmpty()
                || (r.has("addrid") && existing == null)) {
            return AplanStore.fail("请填写完整的收货信息");
        }
        String[] house = (r.param("houseinfo") + "||").split("\\|", -1);
        JSONObject village = store.find("villages", "cpcode", house[0]);
        JSONObject city = store.find("cities", "compid", r.param("city").replace("-", ""));
        String buildname = "";
        JSONArray buildings = store.filter("buildings", "cpcode", house[0]);
        for (int i = 0; i < buildings.length(); i++) {
            if (buildings.getJSONObject(i).optString("buildcode").equals(house[1])) {
                buildname = buildings.getJSONObject(i).optString("buildname");
            }
        }
        JSONObject a = existing != null ? existing : new JSONObject().put("addrid", store.nextId("last_addrid"))
                .put("memberid", Integer.parseInt(r.param("memberid")));
        a.put("postaddr", r.param("postaddr")).put("postname", r.param("postname")).put("posttel", r.param("posttel").replace(",", " "))
                .put("postcode", "").put("prov", -1).put("provname", "").put("city", city == null ? -1 : city.getInt("compid"))
                .put("cityname", city == null ? "" : city.getString("compname")).put("cpcode", house[0])
                .put("cpname", village == null ? "" : village.getString("cpname")).put("buildcode", house[1])
                .put("buildname", buildname).put("housename", house[2]);
        if (existing == null) {
            store.list("addresses").put(a);
        }
        return AplanStore.ok(AplanStore.pick(a, "addrid", "postname", "posttel", "postaddr"));
    }

    /** Read whole by the caller (WebUtil type 3): {flag, err}. */
    private String delete(StandInServer.Request r) throws JSONException {
        JSONObject a = mine(r);
        if (a == null) {
            return AplanStore.fail("地址不存在");
        }
        store.remove(store.list("addresses"), a);
        return AplanStore.done();
    }
}
