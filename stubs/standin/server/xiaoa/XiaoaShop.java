/*
 * Part of the stand-in server (see standin.server.StandInServer): the state that xiaoa's mall
 * server (AppConfig.SHOP_BASE_URL) and the User, Express and pay modules share, seeded from
 * shop.json (and mine.json) beside this file and kept in the XiaoaStore's data under those names, with the mall's reply
 * envelope {"status":{"succeed":1|0,"error_code":"..."},"data":...,"paginated":{"total":n,"more":0|1}}
 * that com.android.frame.http.MallHttpUtils reads.
 */
package standin.server.xiaoa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.StandInServer;

public class XiaoaShop {

    /** Thrown by a route to answer with an error envelope. */
    public static class Refusal extends Exception {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final XiaoaStore store;
    public final JSONObject data;

    private XiaoaShop(XiaoaStore store, JSONObject data) {
        this.store = store;
        this.data = data;
    }

    /** The shop state of this store (one for all the modules), loaded from shop.json the first time. */
    public static XiaoaShop of(XiaoaStore store) throws Exception {
        synchronized (store) {
            if (store.shop == null) {
                store.shop = new XiaoaShop(store, seed(store, "shop"));
            }
            return store.shop;
        }
    }

    /** The data kept in the store under name, loaded from name.json beside this file the first time. */
    public static JSONObject seed(XiaoaStore store, String name) throws Exception {
        synchronized (store) {
            JSONObject data = store.data.optJSONObject(name);
            if (data == null) {
                try (InputStream in = XiaoaShop.class.getResourceAsStream(name + ".json")) {
                    data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                store.data.put(name, data);
            }
            return data;
        }
    }

    // ---------- envelopes ----------

    public static String mallOk(Object data) throws JSONException {
        return mallPage(data, null);
    }

    /** A reply with data and, for a list, the paginated block. */
    public static String mallPage(Object data, JSONObject paginated) throws JSONException {
        JSONObject reply = new JSONObject()
                .put("status", new JSONObject().put("succeed", 1).put("error_code", ""))
                .put("data", data == null ? "" : data);
        if (paginated != null) {
            reply.put("paginated", paginated);
        }
        return reply.toString();
    }

    public static String mallFail(String code, String message) throws JSONException {
        return new JSONObject()
                .put("status", new JSONObject().put("succeed", 0).put("error_code", code).put("error_desc", message))
                .put("message", message).put("data", "").toString();
    }

    /** Wraps a mall route: a Refusal becomes an error envelope. */
    public static StandInServer.Route mall(StandInServer.Route route) {
        return r -> {
            try {
                return route.handle(r);
            } catch (Refusal refusal) {
                return mallFail(refusal.code, refusal.getMessage());
            }
        };
    }

    /** Wraps a main-server route: a Refusal becomes {"code":0|100,"message":...}. */
    public static StandInServer.Route main(StandInServer.Route route) {
        return r -> {
            try {
                return route.handle(r);
            } catch (Refusal refusal) {
                return refusal.code.equals("100") ? XiaoaStore.invalid() : XiaoaStore.fail(refusal.getMessage());
            }
        };
    }

    public static Refusal refuse(String message) {
        return new Refusal("error", message);
    }

    // ---------- requests ----------

    /** The JSON body of a mall request (an empty object for an empty body). */
    public static JSONObject body(StandInServer.Request r) throws JSONException {
        String body = r.body().trim();
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    /** The user the mall token (ec_access_token) was issued to. */
    public JSONObject mallUser(String token) throws Refusal {
        JSONObject user = token == null || token.isEmpty() ? null : store.userByToken(token);
        if (user == null) {
            throw new Refusal("100", "登录失效，请重新登录");
        }
        return user;
    }

    /** The user of a main-server request, from its token header. */
    public JSONObject mainUser(StandInServer.Request r) throws Refusal {
        return mallUser(r.header("token"));
    }

    /** The mall account (cart, addresses, orders, refunds, coupons) of a user, made on first use. */
    public synchronized JSONObject account(JSONObject user) throws JSONException {
        JSONObject accounts = data.getJSONObject("accounts");
        String id = user.optString("user_id");
        JSONObject account = accounts.optJSONObject(id);
        if (account == null) {
            account = new JSONObject();
            accounts.put(id, account);
        }
        for (String list : new String[]{"addresses", "bonus", "cart", "orders", "refunds"}) {
            if (account.optJSONArray(list) == null) {
                account.put(list, new JSONArray());
            }
        }
        return account;
    }

    public synchronized int nextId() throws JSONException {
        int next = data.optInt("next_id", 5000) + 1;
        data.put("next_id", next);
        return next;
    }

    // ---------- lookups ----------

    /** The element of a list whose key has this value (compared as text), or null. */
    public static JSONObject find(JSONArray list, String key, Object value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && String.valueOf(value).equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    public JSONObject goods(Object goodsId) {
        return find(data.optJSONArray("goods"), "goods_id", goodsId);
    }

    public JSONObject seller(Object sellerId) {
        return find(data.optJSONArray("sellers"), "id", sellerId);
    }

    public JSONObject region(String id) {
        return find(data.optJSONArray("regions"), "id", id);
    }

    /** The items of list from index (page-1)*count, with the paginated block. */
    public static String page(JSONArray list, JSONObject pagination) throws JSONException {
        int page = Math.max(1, pagination == null ? 1 : pagination.optInt("page", 1));
        int count = pagination == null ? 0 : pagination.optInt("count", 0);
        if (count <= 0) {
            count = 10;
        }
        JSONArray items = new JSONArray();
        int from = (page - 1) * count;
        for (int i = from; i < Math.min(list.length(), from + count); i++) {
            items.put(list.get(i));
        }
        JSONObject paginated = new JSONObject().put("total", list.length()).put("count", items.length())
                .put("more", from + count < list.length() ? 1 : 0);
        return mallPage(items, paginated);
    }

    // ---------- values ----------

    public static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static JSONObject img(String url) throws JSONException {
        return new JSONObject().put("thumb", url).put("small", url).put("url", url);
    }

    /** The picture of a goods (the stand-in has no image host, so it is a placeholder URL). */
    public static JSONObject goodsImg(Object goodsId) throws JSONException {
        return img("http://img.xiaoa.example/goods/" + goodsId + ".png");
    }
}
