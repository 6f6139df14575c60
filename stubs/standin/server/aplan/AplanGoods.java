/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's community group-buy
 * shop: categories (psp/servlist, psp/tuanmod), goods (psp/tuanbill, psp/tuandetail), checkout of
 * the member's cart (psp/cashcart; the cart lines are the store's "carts", edited by AplanCart's
 * routes) and orders (psp/cartordersub, psp/tuanordersub: an unpaid order per good, whose payable items are
 * listed in shouidlist "shouid|amount|billid,..."), and the merchants' promotions (psp/xgactivity).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanGoods {

    private final AplanStore store;
    /** The member's cart lines and totals. */
    private final AplanCart cart;

    private AplanGoods(AplanStore store) {
        this.store = store;
        this.cart = new AplanCart(store);
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanGoods g = new AplanGoods(store);
        server.route(S2 + "psp/servlist.jsp", g::categories);
        server.route(S2 + "psp/tuanmod.jsp", g::subCategories);
        server.route(S2 + "psp/tuanbill.jsp", g::goods);
        server.route(S2 + "psp/tuandetail.jsp", r -> {
            JSONObject good = store.find("tuangoods", "billid", r.param("billid"));
            return good == null ? AplanStore.fail("商品不存在")
                    : AplanStore.ok(AplanStore.pick(good, "billid", "billtitle", "billcontent", "tuanprice", "marketprice", "indexpic"));
        });
        server.route(S2 + "psp/cashcart.jsp", g::checkout);
        server.route(S2 + "psp/cartordersub.jsp", g::orderCart);
        server.route(S2 + "psp/tuanordersub.jsp", r -> g.orderOne(r, true));
        server.route(S + "psp/tuanordersub.jsp", r -> g.orderOne(r, false));
        server.route(S + "psp/xgactivity.jsp", r -> AplanStore.page(store.filter("xgactivities", "cpcode", r.param("cpcode")), r).toString());
    }

    private String categories(StandInServer.Request r) throws JSONException {
        JSONArray mods = store.list("goodsmods"), rows = new JSONArray();
        for (int i = 0; i < mods.length(); i++) {
            JSONObject mod = mods.getJSONObject(i);
            JSONArray subs = mod.optJSONArray("sublist");
            rows.put(AplanStore.pick(mod, "modflag", "modid", "modname", "modurl", "modpic")
                    .put("hassub", subs != null && subs.length() > 0 ? "1" : "0").put("sublist", subs == null ? new JSONArray() : subs));
        }
        return AplanStore.ok(rows);
    }

    private String subCategories(StandInServer.Request r) throws JSONException {
        JSONObject mod = store.find("goodsmods", "modid", r.param("modid"));
        JSONArray rows = new JSONArray(), subs = mod == null ? new JSONArray() : mod.optJSONArray("sublist");
        for (int i = 0; subs != null && i < subs.length(); i++) {
            JSONObject sub = subs.getJSONObject(i);
            rows.put(AplanStore.pick(sub, "subid", "subname", "suburl")
                    .put("billnum", String.valueOf(store.filter("tuangoods", "subid", sub.optString("subid")).length())));
        }
        return AplanStore.ok(rows);
    }

    /** modid (a category, or a sub-category's subid) [, searchkey]; cartnum is the member's count of each. */
    private String goods(StandInServer.Request r) throws JSONException {
        JSONArray all = store.list("tuangoods"), found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject good = all.getJSONObject(i);
            boolean inMod = r.param("modid").isEmpty() || r.param("modid").equals("0") || good.optString("modid").equals(r.param("modid"))
                    || good.optString("subid").equals(r.param("modid"));
            if (inMod && (r.param("searchkey").isEmpty() || good.optString("billtitle").contains(r.param("searchkey")))) {
                JSONObject line = cart.line(r.param("memberid"), good.optString("billid"));
                found.put(AplanStore.pick(good, "billid", "indexpic", "billtitle", "tuanprice")
                        .put("cartnum", line == null ? "0" : line.optString("billnum")));
            }
        }
        return AplanStore.ok(AplanStore.page(found, r));
    }

    private String checkout(StandInServer.Request r) throws JSONException {
        JSONArray lines = store.filter("carts", "memberid", r.param("memberid")), items = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject good = store.find("tuangoods", "billid", line.optString("billid"));
            BigDecimal sum = new BigDecimal(good.getString("tuanprice")).multiply(BigDecimal.valueOf(line.getInt("billnum")));
            items.put(AplanStore.pick(good, "billid", "indexpic", "billtitle", "tuanprice").put("cartid", line.optString("cartid"))
                    .put("billsta", good.optString("billsta")).put("billnum", line.optString("billnum")).put("orderprcie", sum.toPlainString()));
        }
        JSONArray addresses = store.filter("addresses", "memberid", r.param("memberid"));
        JSONObject address = addresses.length() == 0 ? null : addresses.getJSONObject(0);
        return AplanStore.ok(new JSONObject().put("allprice", cart.totals(r.param("memberid")).getString("allprice"))
                .put("shouaddr", address == null ? new JSONObject() : AplanStore.pick(address, "addrid", "postname", "posttel", "postaddr"))
                .put("cartitems", items));
    }

    /** billlist "cartid|billid|billnum|subtotal," …: an order per line; the cart lines ordered are removed. */
    private String orderCart(StandInServer.Request r) throws JSONException {
        if (store.member(r) == null || r.param("billlist").isEmpty()) {
            return AplanStore.fail("请选择商品");
        }
        JSONArray orders = new JSONArray();
        for (String entry : r.param("billlist").split(",")) {
            String[] f = entry.split("\\|");
            if (f.length < 3) {
                continue;
            }
            orders.put(order(r.param("memberid"), f[1], Integer.parseInt(f[2]), r.param("addrid"), r.param("remark")));
            JSONObject line = cart.line(r.param("memberid"), f[1]);
            if (line != null) {
                store.remove(store.list("carts"), line);
            }
        }
        return AplanStore.ok(summary(orders));
    }

    private String orderOne(StandInServer.Request r, boolean envelope) throws JSONException {
        JSONObject good = store.find("tuangoods", "billid", r.param("billid"));
        if (store.member(r) == null || good == null) {
            return AplanStore.fail("商品不存在或未登录");
        }
        int num = r.param("billnum").isEmpty() ? 1 : Integer.parseInt(r.param("billnum"));
        JSONObject summary = summary(new JSONArray().put(order(r.param("memberid"), r.param("billid"), num, r.param("addrid"), r.param("remark"))));
        return envelope ? AplanStore.ok(summary) : summary.put("flag", 0).toString();
    }

    private JSONObject order(String memberid, String billid, int num, String addrid, String remark) throws JSONException {
        JSONObject good = store.find("tuangoods", "billid", billid);
        int orderid = store.nextId("last_orderid");
        String money = new BigDecimal(good.getString("tuanprice")).multiply(BigDecimal.valueOf(num)).toPlainString();
        JSONObject order = new JSONObject().put("orderid", String.valueOf(orderid)).put("ordercode", "T" + orderid)
                .put("memberid", Integer.parseInt(memberid)).put("ordersta", 0).put("orderstaname", "待付款")
                .put("ordertime", AplanSeed.now()).put("billid", billid).put("billtitle", good.getString("billtitle"))
                .put("billprice", good.getString("tuanprice")).put("indexpic", good.optString("indexpic"))
                .put("ordernum", num).put("ordermoney", money).put("shouidlist", "S" + orderid + "|" + money + "|" + billid)
                .put("addrid", addrid).put("orderremark", remark);
        store.list("orders").put(order);
        return order;
    }

    private static JSONObject summary(JSONArray orders) throws JSONException {
        StringBuilder bills = new StringBuilder(), shouids = new StringBuilder(), ids = new StringBuilder();
        BigDecimal money = BigDecimal.ZERO;
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            String sep = i == 0 ? "" : ",";
            bills.append(sep).append(o.getString("billid"));
            shouids.append(sep).append(o.getString("shouidlist"));
            ids.append(sep).append(o.getString("orderid"));
            money = money.add(new BigDecimal(o.getString("ordermoney")));
        }
        return new JSONObject().put("billid", bills.toString()).put("billmoney", money.toPlainString())
                .put("shouidlist", shouids.toString()).put("orderidlist", ids.toString());
    }
}
