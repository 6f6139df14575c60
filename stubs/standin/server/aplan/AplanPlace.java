/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's places: cities
 * (complist), villages (cplist), buildings and rooms (buildlist, houselistbycp) and the
 * province/city list (allcity).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanPlace {

    private final AplanStore store;

    private AplanPlace(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanPlace p = new AplanPlace(store);
        server.route(S2 + "complist.jsp", r -> AplanStore.ok(AplanStore.rows(store.list("cities"), "compid", "compname")));
        server.route(S2 + "cplist.jsp", r -> AplanStore.ok(AplanStore.rows(store.filter("villages", "compid", r.param("compid")), "cpcode", "cpname")));
        server.route(S + "cplist.jsp", r -> AplanStore.rows(store.list("villages"), "cpcode", "cpname").toString());
        server.route(S + "buildlist.jsp", p::buildList);
        server.route(S + "houselistbycp.jsp", p::housesByVillage);
        server.route(S + "allcity.jsp", r -> store.list("provinces").toString());
    }

    /** cpcode: the village's buildings; cpcode + buildcode: that building's rooms. */
    private String buildList(StandInServer.Request r) throws JSONException {
        if (r.param("buildcode").isEmpty()) {
            return AplanStore.rows(store.filter("buildings", "cpcode", r.param("cpcode")), "buildcode", "buildname").toString();
        }
        return AplanStore.rows(houses(r.param("cpcode"), r.param("buildcode")), "houseid", "housename").toString();
    }

    private String housesByVillage(StandInServer.Request r) throws JSONException {
        JSONArray buildings = store.filter("buildings", "cpcode", r.param("cpcode")), rows = new JSONArray();
        for (int i = 0; i < buildings.length(); i++) {
            JSONObject building = buildings.getJSONObject(i);
            rows.put(AplanStore.pick(building, "buildcode", "buildname")
                    .put("houses", AplanStore.rows(houses(r.param("cpcode"), building.getString("buildcode")), "houseid", "housename")));
        }
        return rows.toString();
    }

    private JSONArray houses(String cpcode, String buildcode) {
        JSONArray all = store.filter("houses", "cpcode", cpcode), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("buildcode").equals(buildcode)) {
                found.put(all.opt(i));
            }
        }
        return found;
    }
}
