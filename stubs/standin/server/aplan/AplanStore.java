/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's in-memory data, seeded
 * from seed.json beside this file, and its two reply conventions:
 * /server/sincere2/... answers with the envelope {"flag":0,"data":...} (WebUtil type 1; on failure
 * {"flag":-1,"err":"..."}), /server/sincere/... with bare arrays and objects (Volley requests,
 * WebUtil types 2 and 3; operations answer {"flag":0|-1,"err":"..."}). The web shop
 * (/sites/m/index.php?m=&c=&a=) answers {"status":200,"data":...}; its actions are dispatched here.
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

public class AplanStore {

    /** Path roots: the envelope server, the bare server, the web shop. */
    public static final String S2 = "/server/sincere2/", S = "/server/sincere/", SHOP = "/sites/m/index.php";

    /** The seeded data, changed in place by the routes. */
    public final JSONObject data;
    /** shop action ("m.c.a") -> route */
    private final Map<String, StandInServer.Route> shopActions = new HashMap<>();

    public AplanStore() throws IOException, JSONException {
        try (InputStream in = AplanStore.class.getResourceAsStream("seed.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers the web shop's one path, which dispatches on its m, c and a parameters. */
    public void registerShop(StandInServer server) {
        server.route(SHOP, r -> {
            StandInServer.Route action = shopActions.get(r.param("m") + "." + r.param("c") + "." + r.param("a"));
            return action == null ? shop(404, "unknown action") : action.handle(r);
        });
    }

    public void shopAction(String mca, StandInServer.Route route) {
        shopActions.put(mca, route);
    }

    /** {"flag":0,"data":data} */
    public static String ok(Object data) throws JSONException {
        return new JSONObject().put("flag", 0).put("data", data == null ? "" : data).toString();
    }

    /** {"flag":-1,"err":err} (both conventions) */
    public static String fail(String err) throws JSONException {
        return new JSONObject().put("flag", -1).put("err", err).toString();
    }

    /** A bare operation reply {"flag":0} */
    public static String done() throws JSONException {
        return new JSONObject().put("flag", 0).toString();
    }

    /** The shop's reply {"status":status,"data":data} */
    public static String shop(int status, Object data) throws JSONException {
        return new JSONObject().put("status", status).put("data", data == null ? "" : data).toString();
    }

    public synchronized JSONArray list(String name) {
        JSONArray list = data.optJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            try {
                data.put(name, list);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /** The first item of the list whose key has this value (compared as text), or null. */
    public synchronized JSONObject find(String list, String key, String value) {
        JSONArray items = list(list);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** The items of the list whose key has this value (all items when value is null). */
    public synchronized JSONArray filter(String list, String key, String value) {
        JSONArray items = list(list), found = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (value == null || item.optString(key).equals(value)) {
                found.put(item);
            }
        }
        return found;
    }

    public synchronized void remove(JSONArray items, JSONObject item) {
        for (int i = 0; i < items.length(); i++) {
            if (items.opt(i) == item) {
                items.remove(i);
                return;
            }
        }
    }

    /** The member named by the request's memberid, or null (logged out is -1). */
    public JSONObject member(StandInServer.Request r) {
        return find("members", "memberid", r.param("memberid"));
    }

    /** One page of the items, by the request's curpage (from 1) and recnum. */
    public static JSONArray page(JSONArray items, StandInServer.Request r) {
        int recnum = r.param("recnum").isEmpty() ? 10 : Integer.parseInt(r.param("recnum"));
        int curpage = r.param("curpage").isEmpty() ? 1 : Integer.parseInt(r.param("curpage"));
        JSONArray page = new JSONArray();
        for (int i = (curpage - 1) * recnum; i < items.length() && i < curpage * recnum; i++) {
            page.put(items.opt(i));
        }
        return page;
    }

    /** A copy of the item with only these keys. */
    public static JSONObject pick(JSONObject item, String... keys) throws JSONException {
        JSONObject copy = new JSONObject();
        for (String key : keys) {
            copy.put(key, item.has(key) ? item.get(key) : "");
        }
        return copy;
    }

    /** The items, each picked down to these keys. */
    public static JSONArray rows(JSONArray items, String... keys) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            rows.put(pick(items.getJSONObject(i), keys));
        }
        return rows;
    }

    public synchronized int nextId(String counter) {
        int next = data.optInt(counter, 1000) + 1;
        try {
            data.put(counter, next);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return next;
    }
}
