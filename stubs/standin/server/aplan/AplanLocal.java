/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's village services and the
 * member's own lists: nearby merchants (wuye/buzslist.jsp, shequ/buzslist.jsp, shequ/buzstop.jsp),
 * car services and the community kitchen (service/*.jsp), the older notice list (bare newslist.jsp,
 * newsurl.jsp), the door passes of the older screens (member/doorauthowner.jsp, doorauthsave.jsp),
 * the residents of a house for its owner (bind/bindmemberlist.jsp), the older screens' order from the
 * community cart (bare psp/cartordersub.jsp; the cart itself is AplanGoods'), the flash sales
 * (psp/discountbill.jsp) and the daily sign-in (member/signstatus.jsp, submitsign.jsp).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanLocal {

    /** Points for the daily sign-in. */
    private static final int SIGN_POINTS = 5;

    private final AplanStore store;

    private AplanLocal(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) throws Exception {
        AplanSeed.merge(store);
        AplanLocal l = new AplanLocal(store);
        server.route(S2 + "wuye/buzslist.jsp", r -> AplanStore.ok(AplanStore.page(l.merchants(r, "buzname", "addr", "buztel"), r)));
        server.route(S + "shequ/buzslist.jsp", r -> AplanStore.page(l.merchants(r, "buzname", "buztel", "buzpic", "buzurl", "addr"), r).toString());
        server.route(S + "shequ/buzstop.jsp", l::topMerchants);
        server.route(S + "service/vehshoplist.jsp", r -> AplanStore.page(store.list("vehshops"), r).toString());
        server.route(S + "service/cookroom.jsp", r -> AplanStore.rows(store.filter("cookrooms", "cpcode", r.param("cpcode")),
                "roomid", "roomname", "roomtel", "roomurl").toString());
        server.route(S + "service/dishtype.jsp", r -> AplanStore.rows(store.filter("dishtypes", "roomid", r.param("roomid")),
                "typeid", "typename").toString());
        server.route(S + "service/dishlist.jsp", l::dishes);
        server.route(S + "service/dishdetail.jsp", l::dish);
        server.route(S + "newslist.jsp", l::notices);
        server.route(S + "newsurl.jsp", r -> {
            JSONObject news = store.find("news", "newsid", r.param("newsid"));
            return news == null ? AplanStore.fail("公告不存在") : AplanStore.pick(news, "newsurl").put("flag", 0).toString();
        });
        server.route(S + "member/doorauthowner.jsp", l::doorOwner);
        server.route(S + "member/doorauthsave.jsp", l::doorVisitor);
        server.route(S2 + "bind/bindmemberlist.jsp", l::residents);
        server.route(S + "psp/cartordersub.jsp", l::cartOrder);
        server.route(S2 + "psp/discountbill.jsp", l::discounts);
        server.route(S2 + "member/signstatus.jsp", r -> AplanStore.ok(new JSONObject().put("signsta", l.signedToday(r) ? 1 : 0)));
        server.route(S2 + "member/submitsign.jsp", l::signIn);
    }

    /** [cpcode] [typeid; "", 0 and -1 are all] [searchkey]. */
    private JSONArray merchants(StandInServer.Request r, String... keys) throws JSONException {
        JSONArray all = store.list("businesses"), rows = new JSONArray();
        String type = r.param("typeid"), key = r.param("searchkey");
        for (int i = 0; i < all.length(); i++) {
            JSONObject buz = all.getJSONObject(i);
            if ((r.param("cpcode").isEmpty() || r.param("cpcode").equals(buz.optString("cpcode")))
                    && (type.isEmpty() || "0".equals(type) || "-1".equals(type) || type.equals(buz.optString("typeid")))
                    && (key.isEmpty() || buz.optString("buzname").contains(key) || buz.optString("buztypename").contains(key))) {
                rows.put(AplanStore.pick(buz, keys));
            }
        }
        return rows;
    }

    private String topMerchants(StandInServer.Request r) throws JSONException {
        JSONArray all = store.filter("businesses", "cpcode", r.param("cpcode")), rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject buz = all.getJSONObject(i);
            if (buz.optInt("top") == 1) {
                rows.put(AplanStore.pick(buz, "buzid", "buzname", "buztel", "buzpic", "buzurl", "buztypename"));
            }
        }
        return rows.toString();
    }

    /** roomid, typeid (-1: all types), paged. */
    private String dishes(StandInServer.Request r) throws JSONException {
        JSONArray all = store.filter("dishes", "roomid", r.param("roomid")), rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject dish = all.getJSONObject(i);
            if ("-1".equals(r.param("typeid")) || r.param("typeid").equals(dish.optString("typeid"))) {
                rows.put(AplanStore.pick(dish, "dishid", "dishname", "dishspec", "dishprice", "dishpic"));
            }
        }
        return AplanStore.page(rows, r).toString();
    }

    private String dish(StandInServer.Request r) throws JSONException {
        JSONObject dish = store.find("dishes", "dishid", r.param("dishid"));
        return dish == null ? AplanStore.fail("菜品不存在")
                : AplanStore.pick(dish, "dishname", "dishspec", "dishprice", "dishpic", "dishurl").put("flag", 0).toString();
    }

    /** The village's notices with the member's read flag (bare, the older screen). */
    private String notices(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        JSONArray read = member == null ? null : member.optJSONArray("readnews");
        JSONArray page = AplanStore.page(store.filter("news", "cpcode", r.param("cpcode")), r), rows = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            JSONObject news = page.getJSONObject(i);
            boolean isRead = read != null && read.toString().contains("\"" + news.optString("newsid") + "\"");
            rows.put(AplanStore.pick(news, "newstitle", "newscontent", "newsdate").put("newsid", news.getInt("newsid"))
                    .put("newsread", isRead ? 1 : 0).put("newspub", "物业服务中心"));
        }
        return rows.toString();
    }

    /** The member's door account: 8-character authid and the villages of the approved binds. */
    private String doorOwner(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member == null) {
            return AplanStore.fail("请先登录");
        }
        JSONArray villages = new JSONArray(), binds = store.filter("binds", "memberid", member.optString("memberid"));
        for (int i = 0; i < binds.length(); i++) {
            if (binds.getJSONObject(i).optInt("ischeck") != 1) {
                continue;
            }
            JSONObject house = store.find("houses", "houseid", binds.getJSONObject(i).optString("houseid"));
            JSONObject village = store.find("villages", "cpcode", house.optString("cpcode"));
            if (!villages.toString().contains("\"" + village.getString("cpcode") + "\"")) {
                villages.put(AplanStore.pick(village, "cpcode", "cpname").put("isopen", village.optInt("isopen")));
            }
        }
        return new JSONObject().put("flag", 0).put("authid", authId(member)).put("bindcp", villages).toString();
    }

    private static String authId(JSONObject member) {
        return String.format("%08X", member.optInt("memberid"));
    }

    /** A visitor pass for one of the member's door-enabled villages, valid 24 hours. */
    private String doorVisitor(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r), village = store.find("villages", "cpcode", r.param("reqcpcode"));
        if (member == null || village == null || village.optInt("isopen") != 1) {
            return AplanStore.fail("该小区未开通门禁");
        }
        if (r.param("reqname").trim().isEmpty() || !r.param("reqmobile").matches("1\\d{10}")) {
            return AplanStore.fail("请填写访客姓名和手机号");
        }
        java.util.Calendar until = java.util.Calendar.getInstance();
        until.add(java.util.Calendar.HOUR_OF_DAY, 24);
        String valid = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(until.getTime());
        store.list("doorauths").put(new JSONObject().put("memberid", member.getInt("memberid"))
                .put("reqcpcode", village.getString("cpcode")).put("reqname", r.param("reqname"))
                .put("reqmobile", r.param("reqmobile")).put("reqspec", r.param("reqspec")).put("validtime", valid));
        return new JSONObject().put("flag", 0).put("authid", authId(member)).put("reqcpcode", village.getString("cpcode"))
                .put("reqcpname", village.getString("cpname")).put("validtime", valid).toString();
    }

    /** memberid (an owner of the house), houseid: the residents bound to it. */
    private String residents(StandInServer.Request r) throws JSONException {
        JSONArray binds = store.filter("binds", "houseid", r.param("houseid")), rows = new JSONArray();
        boolean owner = false;
        for (int i = 0; i < binds.length(); i++) {
            JSONObject bind = binds.getJSONObject(i);
            owner |= bind.optString("memberid").equals(r.param("memberid")) && "0".equals(bind.optString("identity"))
                    && bind.optInt("ischeck") == 1;
            if (bind.optInt("ischeck") == 1) {
                JSONObject member = store.find("members", "memberid", bind.optString("memberid"));
                rows.put(new JSONObject().put("memberid", member.optString("memberid")).put("memname", member.optString("realname"))
                        .put("mobile", member.optString("mobile")).put("identity", bind.optString("identity"))
                        .put("validend", bind.optString("validend")));
            }
        }
        return owner ? AplanStore.ok(rows) : AplanStore.fail("只有业主可以管理住户");
    }

    /** memberid, billlist (cartid|billid|count|subtotal,...), totalmoney, addrid: an unpaid order per item. */
    private String cartOrder(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r), address = store.find("addresses", "addrid", r.param("addrid"));
        if (member == null || address == null || r.param("billlist").isEmpty()) {
            return AplanStore.fail(address == null ? "请选择收货地址" : "请选择商品");
        }
        StringBuilder ids = new StringBuilder(), list = new StringBuilder();
        double total = 0;
        for (String line : r.param("billlist").split(",")) {
            String[] parts = line.split("\\|");
            if (parts.length < 4) {
                continue;
            }
            String orderid = String.valueOf(store.nextId("last_orderid"));
            double money = Double.parseDouble(parts[3]);
            total += money;
            store.list("orders").put(new JSONObject().put("orderid", orderid).put("memberid", member.getInt("memberid"))
                    .put("ordercode", "TG" + orderid).put("ordersta", 0).put("ordertime", AplanSeed.now())
                    .put("billid", parts[1]).put("ordernum", parts[2]).put("shouidlist", "S" + orderid + "|" + AplanSeed.money(money) + "|" + parts[1])
                    .put("ordermoney", AplanSeed.money(money)).put("postname", address.optString("postname"))
                    .put("posttel", address.optString("posttel")).put("sendaddr", address.optString("postaddr"))
                    .put("orderremark", "").put("trantype", "").put("tranmoney", "0").put("paymoney", "0").put("paymodename", ""));
            JSONObject item = store.find("carts", "cartid", parts[0]);
            if (item != null) {
                store.remove(store.list("carts"), item);
            }
            ids.append(ids.length() == 0 ? "" : ",").append(parts[1]);
            list.append(list.length() == 0 ? "" : ",").append("S").append(orderid).append('|').append(AplanSeed.money(money)).append('|').append(parts[1]);
        }
        return new JSONObject().put("flag", 0).put("billid", ids.toString()).put("billmoney", AplanSeed.money(total))
                .put("shouidlist", list.toString()).toString();
    }

    /** memberid, cpcode, act (0 today, 1 tomorrow). */
    private String discounts(StandInServer.Request r) throws JSONException {
        JSONArray all = store.filter("discounts", "cpcode", r.param("cpcode")), rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject sale = all.getJSONObject(i);
            if (sale.optString("act").equals(r.param("act"))) {
                JSONObject goods = store.find("tuangoods", "billid", sale.optString("billid"));
                rows.put(AplanStore.pick(sale, "billid", "acttitle", "discprice", "perprice", "cursta", "starttime")
                        .put("billtitle", goods.optString("billtitle")).put("indexpic", goods.optString("indexpic")));
            }
        }
        return AplanStore.ok(rows);
    }

    private boolean signedToday(StandInServer.Request r) {
        JSONObject member = store.member(r);
        return member != null && AplanSeed.now().substring(0, 10).equals(member.optString("signdate"));
    }

    private String signIn(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member == null || signedToday(r)) {
            return AplanStore.fail(member == null ? "请先登录" : "今天已签到");
        }
        member.put("signdate", AplanSeed.now().substring(0, 10)).put("curjf", member.optInt("curjf") + SIGN_POINTS);
        return AplanStore.ok(new JSONObject().put("givejf", String.valueOf(SIGN_POINTS)));
    }
}
