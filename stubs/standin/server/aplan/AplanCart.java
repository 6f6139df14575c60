/*
 * Part of the stand-in server (see standin.server.StandInServer): the member's community cart
 * (psp/mycart, cartadd, cartedit, cartdel; both roots) over the store's "carts" lines and
 * "tuangoods"; AplanGoods checks it out and orders it.
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanCart {

    private final AplanStore store;

    AplanCart(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanCart c = new AplanCart(store);
        server.route(S2 + "psp/mycart.jsp", r -> AplanStore.ok(c.cart(r.param("memberid"), false)));
        server.route(S + "psp/mycart.jsp", r -> c.cart(r.param("memberid"), true).toString());
        server.route(S2 + "psp/cartadd.jsp", r -> c.edit(r, true, true));
        server.route(S2 + "psp/cartedit.jsp", r -> c.edit(r, false, true));
        server.route(S + "psp/cartedit.jsp", r -> c.edit(r, false, false));
        server.route(S2 + "psp/cartdel.jsp", r -> c.delete(r, true));
        server.route(S + "psp/cartdel.jsp", r -> c.delete(r, false));
    }

    /** The member's cart line of the goods, or null. */
    JSONObject line(String memberid, String billid) {
        JSONArray lines = store.filter("carts", "memberid", memberid);
        for (int i = 0; i < lines.length(); i++) {
            if (lines.optJSONObject(i).optString("billid").equals(billid)) {
                return lines.optJSONObject(i);
            }
        }
        return null;
    }

    /** The cart: total count and price and its lines (bare form: the goods' details too). */
    private JSONObject cart(String memberid, boolean bare) throws JSONException {
        JSONArray lines = store.filter("carts", "memberid", memberid), items = new JSONArray();
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject good = store.find("tuangoods", "billid", line.optString("billid"));
            int num = line.getInt("billnum");
            count += num;
            total = total.add(new BigDecimal(good.getString("tuanprice")).multiply(BigDecimal.valueOf(num)));
            JSONObject item = AplanStore.pick(good, "billid", "billtitle", "tuanprice").put("billnum", num);
            if (bare) {
                item.put("billid", good.getInt("billid")).put("billcontent", good.optString("billcontent"))
                        .put("indexpic", good.optString("indexpic")).put("billsta", good.optInt("billsta"))
                        .put("cartid", line.optString("cartid"));
            }
            items.put(item);
        }
        JSONObject cart = new JSONObject().put("cartitems", items);
        return bare ? cart.put("flag", 0) : cart.put("cartnum", count).put("allprice", total.toPlainString());
    }

    /** billid, billnum: adds to (cartadd) or sets (cartedit) the line's count; 0 removes the line. */
    private String edit(StandInServer.Request r, boolean add, boolean envelope) throws JSONException {
        JSONObject good = store.find("tuangoods", "billid", r.param("billid"));
        int num = r.param("billnum").isEmpty() ? 1 : Integer.parseInt(r.param("billnum"));
        if (store.member(r) == null || good == null || num < 0) {
            return AplanStore.fail("商品不存在或未登录");
        }
        if (good.optInt("billsta") != 0 && num > 0) {
            return AplanStore.fail("商品已下架");
        }
        JSONObject line = line(r.param("memberid"), r.param("billid"));
        num += add && line != null ? line.getInt("billnum") : 0;
        if (line == null && num > 0) {
            store.list("carts").put(new JSONObject().put("cartid", String.valueOf(store.nextId("last_cartid")))
                    .put("memberid", Integer.parseInt(r.param("memberid"))).put("billid", r.param("billid")).put("billnum", num));
        } else if (line != null && num == 0) {
            store.remove(store.list("carts"), line);
        } else if (line != null) {
            line.put("billnum", num);
        }
        return envelope ? AplanStore.ok(totals(r.param("memberid"))) : AplanStore.done();
    }

    /** The cart's total count and price. */
    JSONObject totals(String memberid) throws JSONException {
        JSONObject cart = cart(memberid, false);
        return new JSONObject().put("cartnum", cart.getInt("cartnum")).put("allprice", cart.getString("allprice"));
    }

    /** act 0 removes the line of billid, act 1 clears the cart. */
    private String delete(StandInServer.Request r, boolean envelope) throws JSONException {
        if (store.member(r) == null) {
            return AplanStore.fail("请先登录");
        }
        JSONArray lines = store.filter("carts", "memberid", r.param("memberid"));
        for (int i = 0; i < lines.length(); i++) {
            if ("1".equals(r.param("act")) || lines.getJSONObject(i).optString("billid").equals(r.param("billid"))) {
                store.remove(store.list("carts"), lines.getJSONObject(i));
            }
        }
        return envelope ? AplanStore.ok(totals(r.param("memberid"))) : AplanStore.done();
    }
}
