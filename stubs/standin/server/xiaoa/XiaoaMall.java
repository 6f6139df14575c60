/*
 * Part of the stand-in server (see standin.server.StandInServer): xiaoa's mall server
 * (AppConfig.SHOP_BASE_URL, paths /ecapi/...): the home, shops, goods, cart, checkout, orders,
 * comments, refunds, addresses and coupons, computed from the request and the shop state
 * (XiaoaShop). The mall token in the body is the ec_access_token the login issued.
 */
package standin.server.xiaoa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.server.StandInServer;

import static standin.server.xiaoa.XiaoaShop.body;
import static standin.server.xiaoa.XiaoaShop.find;
import static standin.server.xiaoa.XiaoaShop.goodsImg;
import static standin.server.xiaoa.XiaoaShop.mallOk;
import static standin.server.xiaoa.XiaoaShop.money;
import static standin.server.xiaoa.XiaoaShop.now;
import static standin.server.xiaoa.XiaoaShop.page;
import static standin.server.xiaoa.XiaoaShop.refuse;

/**
 * Serves the mall's /ecapi/ routes from one XiaoaShop; each handler is wrapped by XiaoaShop.mall,
 * and most read the JSON body and find the caller's account from its token. Cart lines keep a
 * goods id, chosen spec value ids and a count, and prices are recomputed from the goods and spec
 * prices each time the cart or checkout is shown. Placing an order fixes unit prices into a new
 * order, applies an eligible coupon and removes those lines from the cart. Order and refund
 * progress lives in status strings that stage and refundState turn into tabs, with each change
 * logged first.
 */
public class XiaoaMall {

    private static final String PATH = "/ecapi/";

    private final XiaoaShop shop;

    private XiaoaMall(XiaoaShop shop) {
        this.shop = shop;
    }

    public static void register(StandInServer server, XiaoaStore store) throws Exception {
        XiaoaMall m = new XiaoaMall(XiaoaShop.of(store));
        route(server, "home/data", r -> mallOk(m.shop.data.getJSONObject("home")));
        route(server, "goods/category", r -> mallOk(m.shop.data.getJSONArray("categories")));
        route(server, "merchant/nearby", m::nearby);
        route(server, "merchant/home/data", m::merchantData);
        route(server, "merchant/goods/category", r -> mallOk(m.seller(body(r)).getJSONArray("categories")));
        route(server, "merchant/goods/list", m::merchantGoods);
        route(server, "goods/suggestlist", m::suggestList);
        route(server, "goods/list", m::goodsList);
        route(server, "goods/detail", m::detail);
        route(server, "goods/desc", r -> mallOk(m.goods(body(r)).optString("desc")));
        route(server, "goods/comments", m::comments);
        route(server, "cart/create", m::addCart);
        route(server, "cart/list", m::cartList);
        route(server, "cart/checked", m::checkCart);
        route(server, "cart/update", m::updateCart);
        route(server, "cart/delete", m::deleteCart);
        route(server, "flow/checkOrder", r -> m.checkOrder(r, false));
        route(server, "storepickup/flow/checkOrder", r -> m.checkOrder(r, true));
        route(server, "flow/done", r -> m.done(r, false));
        route(server, "storepickup/flow/done", r -> m.done(r, true));
        route(server, "shop/payment", r -> mallOk(new JSONObject().put("payment", m.shop.data.getJSONArray("payments"))));
        route(server, "shop/region", m::regions);
        route(server, "shop/region/detail", m::regions);
        route(server, "order/list", m::orderList);
        route(server, "order/detail", r -> mallOk(m.orderDetail(m.order(body(r)))));
        route(server, "order/express", m::express);
        route(server, "order/cancel", m::cancelOrder);
        route(server, "order/affirmReceived", m::affirmReceived);
        route(server, "comment/create", m::comment);
        route(server, "refund/reasons", m::refundReasons);
        route(server, "refund/apply", m::applyRefund);
        route(server, "refund/list", m::refundList);
        route(server, "refund/cancel", m::cancelRefund);
        route(server, "refund/detail", m::refundDetail);
        route(server, "refund/returnway/home", r -> m.returnWay(r, "home"));
        route(server, "refund/returnway/express", r -> m.returnWay(r, "express"));
        route(server, "refund/returnway/shop", r -> m.returnWay(r, "shop"));
        route(server, "address/list", r -> mallOk(m.addressList(m.account(r.param("token")))));
        route(server, "address/info", m::addressInfo);
        route(server, "address/add", r -> m.saveAddress(r, false));
        route(server, "address/update", r -> m.saveAddress(r, true));
        route(server, "bonus/bind", m::bindBonus);
        route(server, "user/orders/summary", m::summary);
    }

    private static void route(StandInServer server, String path, StandInServer.Route route) {
        server.route(PATH + path, XiaoaShop.mall(route));
    }

    private JSONObject account(String token) throws Exception {
        return shop.account(shop.mallUser(token));
    }

    private JSONObject account(JSONObject body) throws Exception {
        return account(body.optString("token"));
    }

    // ---------- shops and goods ----------

    private JSONObject seller(JSONObject body) throws Exception {
        JSONObject seller = shop.seller(body.optString("seller_id"));
        if (seller == null) {
            throw refuse("店铺不存在");
        }
        return seller;
    }

    private JSONObject goods(JSONObject body) throws Exception {
        JSONObject goods = shop.goods(body.optString("goods_id"));
        if (goods == null) {
            throw new XiaoaShop.Refusal("does_not_exist", "商品不存在");
        }
        return goods;
    }

    private String nearby(StandInServer.Request r) throws Exception {
        JSONObject location = body(r).optJSONObject("location");
        double lat = parse(location == null ? "" : location.optString("latitude"), 22.5431);
        double lng = parse(location == null ? "" : location.optString("longitude"), 114.0579);
        List<JSONObject> sellers = new ArrayList<>();
        JSONArray all = shop.data.getJSONArray("sellers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            sellers.add(new JSONObject().put("id", s.getInt("id")).put("seller_name", s.getString("seller_name"))
                    .put("seller_notice", s.getString("seller_notice"))
                    .put("distance", Math.round(distance(lat, lng, s.getDouble("latitude"), s.getDouble("longitude")))));
        }
        sellers.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
        return page(new JSONArray(sellers), body(r).optJSONObject("pagination"));
    }

    private String merchantData(StandInServer.Request r) throws Exception {
        JSONObject seller = seller(body(r));
        return mallOk(new JSONObject().put("seller_name", seller.getString("seller_name"))
                .put("seller_banner", seller.getString("seller_banner")).put("seller_notice", seller.getString("seller_notice")));
    }

    private String merchantGoods(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONObject seller = seller(body);
        JSONObject filter = body.optJSONObject("filter");
        int category = filter == null ? 0 : filter.optInt("category_id");
        JSONArray list = new JSONArray();
        for (JSONObject g : allGoods()) {
            if (g.getInt("seller_id") == seller.getInt("id") && (category == 0 || g.getInt("shop_cat_id") == category)) {
                list.put(goodsItem(g));
            }
        }
        return page(list, body.optJSONObject("pagination"));
    }

    private String suggestList(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        String flag = "hot".equals(body.optString("action_type")) ? "is_hot" : "is_new";
        JSONArray list = new JSONArray();
        for (JSONObject g : allGoods()) {
            if (g.optInt(flag) == 1) {
                list.put(goodsItem(g));
            }
        }
        return page(list, body.optJSONObject("pagination"));
    }

    private String goodsList(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONObject filter = body.optJSONObject("filter");
        String category = filter == null ? "" : filter.optString("category_id");
        String keywords = filter == null ? "" : filter.optString("keywords").trim();
        String sort = filter == null ? "" : filter.optString("sort_by");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : allGoods()) {
            if ((category.isEmpty() || category.equals("0") || category.equals(g.getString("category_id")))
                    && (keywords.isEmpty() || g.getString("goods_name").contains(keywords))) {
                found.add(g);
            }
        }
        switch (sort) {
            case "price_desc":
                found.sort((a, b) -> Double.compare(b.optDouble("price"), a.optDouble("price")));
                break;
            case "price_asc":
                found.sort((a, b) -> Double.compare(a.optDouble("price"), b.optDouble("price")));
                break;
            case "is_hot":
            case "is_new":
                found.sort((a, b) -> b.optInt(sort) - a.optInt(sort));
                break;
        }
        JSONArray list = new JSONArray();
        for (JSONObject g : found) {
            list.put(goodsItem(g));
        }
        return page(list, body.optJSONObject("pagination"));
    }

    private String detail(StandInServer.Request r) throws Exception {
        JSONObject g = goods(body(r));
        JSONObject detail = goodsItem(g).put("seller_id", g.getInt("seller_id"))
                .put("pictures", new JSONArray().put(goodsImg(g.get("goods_id"))))
                .put("properties", g.getJSONArray("properties"));
        JSONArray related = new JSONArray();
        for (JSONObject other : allGoods()) {
            if (other.getInt("seller_id") == g.getInt("seller_id") && other.getInt("goods_id") != g.getInt("goods_id")) {
                related.put(goodsItem(other));
            }
        }
        return mallOk(detail.put("related_goods", related));
    }

    private String comments(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONArray all = goods(body).getJSONArray("comments");
        String type = body.optString("comment_type", "all");
        int good = 0, general = 0, low = 0;
        JSONArray list = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject c = all.getJSONObject(i);
            String kind = commentKind(c.optInt("rank", 5));
            good += kind.equals("good") ? 1 : 0;
            general += kind.equals("general") ? 1 : 0;
            low += kind.equals("low") ? 1 : 0;
            if (type.isEmpty() || type.equals("all") || type.equals(kind)) {
                list.put(c);
            }
        }
        JSONObject reply = new JSONObject(page(list, body.optJSONObject("pagination")));
        reply.put("data", new JSONObject().put("list", reply.get("data")).put("comment_number", new JSONObject()
                .put("all", all.length()).put("good", good).put("general", general).put("low", low)));
        return reply.toString();
    }

    /** Ranks 4-5 are good, 3 general, 1-2 low. */
    static String commentKind(int rank) {
        return rank >= 4 ? "good" : rank == 3 ? "general" : "low";
    }

    private List<JSONObject> allGoods() throws JSONException {
        JSONArray all = shop.data.getJSONArray("goods");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            list.add(all.getJSONObject(i));
        }
        return list;
    }

    /** A goods as the lists and the shop page show it. */
    private JSONObject goodsItem(JSONObject g) throws JSONException {
        double price = g.getDouble("price");
        return new JSONObject().put("id", g.getInt("goods_id")).put("goods_id", g.getInt("goods_id"))
                .put("goods_name", g.getString("goods_name")).put("name", g.getString("goods_name"))
                .put("shop_price", "￥" + money(price)).put("unformatted_shop_price", money(price))
                .put("img", goodsImg(g.get("goods_id"))).put("specification", g.getJSONArray("specification"));
    }

    // ---------- cart ----------

    private String addCart(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONObject account = account(body);
        JSONObject g = goods(body);
        int number = body.optInt("number", 1);
        if (number < 1) {
            throw refuse("购买数量至少为1");
        }
        List<Integer> spec = chosenSpec(g, body.optJSONArray("spec"));
        JSONArray cart = account.getJSONArray("cart");
        synchronized (shop) {
            JSONObject line = null;
            for (int i = 0; i < cart.length(); i++) {
                JSONObject l = cart.getJSONObject(i);
                if (l.getInt("goods_id") == g.getInt("goods_id") && specOf(l).equals(spec)) {
                    line = l;
                }
            }
            if (line == null) {
                line = new JSONObject().put("rec_id", shop.nextId()).put("goods_id", g.getInt("goods_id"))
                        .put("spec", new JSONArray(spec)).put("number", 0);
                cart.put(line);
            }
            line.put("number", line.getInt("number") + number).put("is_checked", "1").put("touched", shop.nextId());
        }
        return mallOk(null);
    }

    /** The spec values of the goods among the ids sent; one per spec group is required. */
    private static List<Integer> chosenSpec(JSONObject g, JSONArray sent) throws Exception {
        List<Integer> chosen = new ArrayList<>();
        JSONArray groups = g.getJSONArray("specification");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray values = groups.getJSONObject(i).getJSONArray("value");
            Integer pick = null;
            for (int j = 0; j < values.length(); j++) {
                for (int k = 0; sent != null && k < sent.length(); k++) {
                    if (values.getJSONObject(j).getInt("id") == sent.optInt(k)) {
                        pick = values.getJSONObject(j).getInt("id");
                    }
                }
            }
            if (pick == null) {
                throw refuse("请选择" + groups.getJSONObject(i).getString("name"));
            }
            chosen.add(pick);
        }
        return chosen;
    }

    private static List<Integer> specOf(JSONObject line) throws JSONException {
        List<Integer> spec = new ArrayList<>();
        JSONArray ids = line.optJSONArray("spec");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            spec.add(ids.getInt(i));
        }
        return spec;
    }

    /** The goods' spec values that a cart line has chosen, in the goods' order. */
    private List<JSONObject> specValues(JSONObject line) throws JSONException {
        List<Integer> spec = specOf(line);
        List<JSONObject> chosen = new ArrayList<>();
        JSONArray groups = shop.goods(line.get("goods_id")).getJSONArray("specification");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray values = groups.getJSONObject(i).getJSONArray("value");
            for (int j = 0; j < values.length(); j++) {
                if (spec.contains(values.getJSONObject(j).getInt("id"))) {
                    chosen.add(values.getJSONObject(j));
                }
            }
        }
        return chosen;
    }

    /** Unit price of a cart line: the goods price plus the chosen spec values' prices. */
    private double unitPrice(JSONObject line) throws JSONException {
        double price = shop.goods(line.get("goods_id")).getDouble("price");
        for (JSONObject value : specValues(line)) {
            price += value.optDouble("price", 0);
        }
        return price;
    }

    private String attr(JSONObject line) throws JSONException {
        StringBuilder attr = new StringBuilder();
        for (JSONObject value : specValues(line)) {
            attr.append(attr.length() == 0 ? "" : " ").append(value.getString("label"));
        }
        return attr.toString();
    }

    /** A cart line as the cart and the checkout show it. */
    private JSONObject lineItem(JSONObject line) throws JSONException {
        JSONObject g = shop.goods(line.get("goods_id"));
        double unit = unitPrice(line);
        int number = line.getInt("number");
        String attr = attr(line);
        return new JSONObject().put("rec_id", line.getInt("rec_id")).put("goods_id", g.getInt("goods_id"))
                .put("seller_id", g.getInt("seller_id"))
                .put("goods_name", g.getString("goods_name"))
                .put("goods_price", "￥" + money(unit)).put("goods_number", number)
                .put("subtotal", money(unit * number)).put("is_checked", line.optString("is_checked", "1"))
                .put("attr", attr).put("img", goodsImg(g.get("goods_id")));
    }

    private String cartList(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONArray cart = account(body).getJSONArray("cart");
        int sellerId = body.optInt("seller_id", -1);
        List<JSONObject> lines = new ArrayList<>();
        for (int i = 0; i < cart.length(); i++) {
            JSONObject line = cart.getJSONObject(i);
            if (sellerId <= 0 || shop.goods(line.get("goods_id")).getInt("seller_id") == sellerId) {
                lines.add(line);
            }
        }
        // the line last added or changed comes first in its shop
        lines.sort((a, b) -> b.optInt("touched") - a.optInt("touched"));
        JSONArray groups = new JSONArray();
        int count = 0;
        double checked = 0;
        for (JSONObject line : lines) {
            JSONObject item = lineItem(line);
            JSONObject group = find(groups, "seller_id", item.get("seller_id"));
            if (group == null) {
                group = new JSONObject().put("seller_id", item.getInt("seller_id"))
                        .put("seller_name", shop.seller(item.get("seller_id")).getString("seller_name"))
                        .put("goods_list", new JSONArray());
                groups.put(group);
            }
            group.getJSONArray("goods_list").put(item);
            count += line.getInt("number");
            checked += "1".equals(line.optString("is_checked", "1")) ? Double.parseDouble(item.getString("subtotal")) : 0;
        }
        return mallOk(new JSONObject().put("cart_list", groups)
                .put("total", new JSONObject().put("goods_number", count).put("goods_price", "￥" + money(checked))));
    }

    /** The user's cart lines whose rec_id is in the comma list (at least one). */
    private List<JSONObject> lines(JSONObject account, String recIds) throws Exception {
        List<String> ids = Arrays.asList(recIds.split(","));
        List<JSONObject> lines = new ArrayList<>();
        JSONArray cart = account.getJSONArray("cart");
        for (int i = 0; i < cart.length(); i++) {
            if (ids.contains(cart.getJSONObject(i).optString("rec_id"))) {
                lines.add(cart.getJSONObject(i));
            }
        }
        if (lines.isEmpty()) {
            throw refuse("购物车中没有这些商品");
        }
        return lines;
    }

    private String checkCart(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        for (JSONObject line : lines(account(body), body.optString("rec_id"))) {
            line.put("is_checked", "1".equals(body.optString("is_checked")) ? "1" : "0");
        }
        return mallOk(null);
    }

    private String updateCart(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        int number = body.optInt("new_number");
        if (number < 1) {
            throw refuse("购买数量至少为1");
        }
        for (JSONObject line : lines(account(body), body.optString("rec_id"))) {
            line.put("number", number);
        }
        return mallOk(null);
    }

    private String deleteCart(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONObject account = account(body);
        removeLines(account, lines(account, body.optString("rec_id")));
        return mallOk(null);
    }

    private static void removeLines(JSONObject account, List<JSONObject> lines) throws JSONException {
        JSONArray cart = account.getJSONArray("cart");
        JSONArray kept = new JSONArray();
        for (int i = 0; i < cart.length(); i++) {
            if (!lines.contains(cart.getJSONObject(i))) {
                kept.put(cart.getJSONObject(i));
            }
        }
        account.put("cart", kept);
    }

    // ---------- checkout ----------

    private String checkOrder(StandInServer.Request r, boolean pickup) throws Exception {
        JSONObject body = body(r);
        JSONObject account = account(body);
        List<JSONObject> lines = lines(account, body.optString("rec_id"));
        JSONArray goods = new JSONArray();
        double amount = 0;
        for (JSONObject line : lines) {
            JSONObject item = lineItem(line);
            // the checkout shows "￥" + goods_price
            goods.put(item.put("subtotal", Double.parseDouble(item.getString("subtotal"))).put("goods_price", money(unitPrice(line))));
            amount += item.getDouble("subtotal");
        }
        JSONObject seller = shop.seller(goods.getJSONObject(0).get("seller_id"));
        JSONObject info = new JSONObject().put("goods_list", goods).put("payment_list", payments());
        if (pickup) {
            JSONArray dates = new JSONArray();
            for (String date : nextDays(3)) {
                dates.put(new JSONObject().put("date", date).put("time", shop.data.getJSONArray("pickup_times")));
            }
            return mallOk(info.put("expect_pickup_date", dates).put("store_info", new JSONObject()
                    .put("store_address", seller.getString("store_address")).put("location", new JSONObject()
                            .put("latitude", seller.getString("latitude")).put("longitude", seller.getString("longitude")))));
        }
        JSONObject address = find(account.getJSONArray("addresses"), "id", body.optString("address_id"));
        if (address == null) {
            address = find(account.getJSONArray("addresses"), "default_address", 1);
        }
        JSONArray bonus = new JSONArray();
        for (JSONObject b : usableBonus(account, seller.getInt("id"), amount)) {
            bonus.put(new JSONObject().put("bonus_id", b.getInt("bonus_id")).put("bonus_amount", b.getString("type_money"))
                    .put("formatted_bonus_amount", "￥" + b.getString("type_money"))
                    .put("request_amount", b.getString("min_goods_amount"))
                    .put("formatted_start_date", b.getString("use_start_date")).put("formatted_end_date", b.getString("use_end_date")));
        }
        return mallOk(info.put("bonus", bonus).put("shipping_list", shop.data.getJSONArray("shippings"))
                .put("consignee", address == null ? JSONObject.NULL : new JSONObject().put("id", address.getString("id"))
                        .put("consignee", address.getString("consignee")).put("mobile", address.getString("mobile"))
                        .put("address", fullAddress(address))));
    }

    private JSONArray payments() throws JSONException {
        return shop.data.getJSONArray("payments");
    }

    /** The user's unused, unexpired mall coupons that this shop and amount allow. */
    private static List<JSONObject> usableBonus(JSONObject account, int sellerId, double amount) throws JSONException {
        List<JSONObject> usable = new ArrayList<>();
        JSONArray all = account.getJSONArray("bonus");
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (bonusType(b).equals("1") && "0".equals(b.optString("usebonus_type"))
                    && (b.optInt("store_id") == 0 || b.optInt("store_id") == sellerId)
                    && amount >= b.optDouble("min_goods_amount", 0)) {
                usable.add(b);
            }
        }
        return usable;
    }

    /** "1" unused, "2" used, "3" expired. */
    static String bonusType(JSONObject b) {
        if (b.optBoolean("used")) {
            return "2";
        }
        return b.optString("use_end_date").compareTo(now().substring(0, 10)) < 0 ? "3" : "1";
    }

    private static List<String> nextDays(int days) {
        List<String> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            dates.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
        }
        return dates;
    }

    private String done(StandInServer.Request r, boolean pickup) throws Exception {
        JSONObject body = body(r);
        JSONObject user = shop.mallUser(body.optString("token"));
        JSONObject account = shop.account(user);
        List<JSONObject> lines = lines(account, body.optString("rec_id"));
        JSONObject order = new JSONObject();
        JSONObject payment = find(payments(), "pay_id", body.optString("pay_id"));
        if (pickup) {
            if (body.optString("expect_pickup_time").trim().isEmpty()) {
                throw refuse("请选择提货时间");
            }
            order.put("shipping_id", "4").put("shipping_name", "到店自提").put("shipping_fee", "0.00")
                    .put("pickup_code", String.valueOf(100000 + shop.nextId() % 900000))
                    .put("expect_shipping_time", body.optString("expect_pickup_time"));
        } else {
            JSONObject address = find(account.getJSONArray("addresses"), "id", body.optString("address_id"));
            JSONObject shipping = find(shop.data.getJSONArray("shippings"), "shipping_id", body.optString("shipping_id"));
            if (address == null) {
                throw refuse("请选择收货地址");
            }
            if (shipping == null || payment == null) {
                throw refuse("请选择支付配送方式");
            }
            order.put("shipping_id", shipping.getString("shipping_id")).put("shipping_name", shipping.getString("shipping_name"))
                    .put("shipping_fee", shipping.getString("shipping_fee")).put("consignee", address.getString("consignee"))
                    .put("mobile", address.getString("mobile")).put("address", fullAddress(address));
        }
        JSONArray goods = new JSONArray();
        double amount = 0;
        for (JSONObject line : lines) {
            JSONObject item = lineItem(line);
            goods.put(new JSONObject().put("rec_id", String.valueOf(shop.nextId())).put("goods_id", item.getString("goods_id"))
                    .put("name", (item.getString("goods_name") + " " + item.getString("attr")).trim())
                    .put("goods_number", line.getInt("number"))
                    .put("goods_price", unitPrice(line)).put("is_commented", "0"));
            amount += Double.parseDouble(item.getString("subtotal"));
        }
        JSONObject seller = shop.seller(shop.goods(lines.get(0).get("goods_id")).get("seller_id"));
        double bonus = 0;
        JSONObject coupon = find(account.getJSONArray("bonus"), "bonus_id", body.optString("bonus"));
        if (coupon != null && usableBonus(account, seller.getInt("id"), amount).contains(coupon)) {
            coupon.put("used", true);
            bonus = coupon.getDouble("type_money");
        }
        String time = now();
        order.put("order_id", String.valueOf(shop.nextId())).put("order_sn", time.replaceAll("\\D", "") + shop.nextId() % 100)
                .put("seller_id", seller.getInt("id")).put("pay_status", "0").put("shipping_status", "0").put("order_status", "1")
                .put("pay_code", payment == null ? "" : payment.getString("pay_code"))
                .put("pay_name", payment == null ? "" : payment.getString("pay_name")).put("bonus", money(bonus))
                .put("add_time", time).put("goods_list", goods).put("express", new JSONArray())
                .put("inv_payee", "1".equals(body.optString("need_inv")) ? body.optString("inv_payee") : "")
                .put("inv_tax_no", body.optString("inv_tax_no")).put("postscript", "")
                .put("order_status_log", new JSONArray().put(log("订单已提交", time, "请尽快付款")));
        account.getJSONArray("orders").put(order);
        removeLines(account, lines);
        return mallOk(new JSONObject().put("order_sn", order.getString("order_sn")).put("order_info", new JSONObject()
                .put("order_amount", money(total(order))).put("pay_code", order.getString("pay_code"))));
    }

    private static JSONObject log(String status, String time, String message) throws JSONException {
        return new JSONObject().put("order_status", status).put("time", time).put("message", message);
    }

    // ---------- orders ----------

    static double goodsAmount(JSONObject order) throws JSONException {
        double amount = 0;
        JSONArray goods = order.getJSONArray("goods_list");
        for (int i = 0; i < goods.length(); i++) {
            amount += goods.getJSONObject(i).getDouble("goods_price") * goods.getJSONObject(i).getInt("goods_number");
        }
        return amount;
    }

    static double total(JSONObject order) throws JSONException {
        return Math.max(0, goodsAmount(order) + order.optDouble("shipping_fee", 0) - order.optDouble("bonus", 0));
    }

    /** The tab of the order list an order belongs to: await_pay, await_ship, shipped, finished or "" (cancelled). */
    static String stage(JSONObject order) {
        if ("2".equals(order.optString("order_status"))) {
            return "";
        }
        if ("0".equals(order.optString("pay_status"))) {
            return "await_pay";
        }
        switch (order.optString("shipping_status")) {
            case "0":
                return "await_ship";
            case "1":
                return "shipped";
            default:
                return "finished";
        }
    }

    private JSONObject order(JSONObject body) throws Exception {
        JSONObject order = find(account(body).getJSONArray("orders"), "order_id", body.optString("order_id"));
        if (order == null) {
            throw refuse("订单不存在");
        }
        return order;
    }

    private JSONObject orderItem(JSONObject order) throws JSONException {
        JSONArray goods = new JSONArray();
        int number = 0;
        JSONArray list = order.getJSONArray("goods_list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject g = list.getJSONObject(i);
            number += g.getInt("goods_number");
            goods.put(new JSONObject(g.toString()).put("formated_shop_price", "￥" + money(g.getDouble("goods_price")))
                    .put("img", goodsImg(g.get("goods_id"))));
        }
        JSONObject seller = shop.seller(order.get("seller_id"));
        return new JSONObject().put("order_id", order.getString("order_id")).put("order_sn", order.getString("order_sn"))
                .put("seller_id", seller.getInt("id")).put("seller_name", seller.getString("seller_name"))
                .put("pay_status", order.getString("pay_status")).put("shipping_status", order.getString("shipping_status"))
                .put("order_status", order.getString("order_status")).put("total_fee", money(total(order)))
                .put("goods_number", number).put("order_info", new JSONObject().put("pay_code", order.optString("pay_code")))
                .put("goods_list", goods);
    }

    private JSONObject orderDetail(JSONObject order) throws JSONException {
        JSONObject detail = orderItem(order);
        JSONObject seller = shop.seller(order.get("seller_id"));
        for (String key : new String[]{"shipping_id", "shipping_name", "shipping_time", "expect_shipping_time", "pickup_code",
                "consignee", "mobile", "address", "invoice_no", "pay_name", "inv_payee", "inv_tax_no", "postscript"}) {
            detail.put(key, order.optString(key));
        }
        return detail.put("store_address", seller.getString("store_address")).put("goods_amount", money(goodsAmount(order)))
                .put("shipping_fee", money(order.optDouble("shipping_fee", 0))).put("bonus", money(order.optDouble("bonus", 0)))
                .put("formated_total_fee", "￥" + money(total(order))).put("formated_add_time", order.getString("add_time"))
                .put("order_status_log", order.getJSONArray("order_status_log"));
    }

    private String orderList(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        String type = body.optString("type");
        JSONArray orders = account(body).getJSONArray("orders");
        JSONArray list = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (type.isEmpty() || type.equals(stage(order))) {
                list.put(orderItem(order));
            }
        }
        return page(list, body.optJSONObject("pagination"));
    }

    private String express(StandInServer.Request r) throws Exception {
        JSONArray express = order(body(r)).optJSONArray("express");
        JSONArray list = new JSONArray();
        if (express != null && express.length() > 0) {
            list.put(new JSONObject().put("content", express.toString()));
        }
        return mallOk(list);
    }

    private String cancelOrder(StandInServer.Request r) throws Exception {
        JSONObject order = order(body(r));
        if (!stage(order).equals("await_pay")) {
            throw refuse("该订单不能取消");
        }
        order.put("order_status", "2");
        insertLog(order, "order_status_log", log("已取消", now(), "订单已取消"));
        return mallOk(null);
    }

    private String affirmReceived(StandInServer.Request r) throws Exception {
        JSONObject order = order(body(r));
        if (!stage(order).equals("shipped")) {
            throw refuse("该订单还不能确认收货");
        }
        order.put("shipping_status", "2");
        insertLog(order, "order_status_log", log("已收货", now(), "感谢您的购买"));
        return mallOk(null);
    }

    /** Puts a log entry first in the list under key (the screens show the first entry as the current state). */
    private static void insertLog(JSONObject owner, String key, JSONObject entry) throws JSONException {
        JSONArray old = owner.getJSONArray(key);
        JSONArray logs = new JSONArray().put(entry);
        for (int i = 0; i < old.length(); i++) {
            if (!old.isNull(i)) {
                logs.put(old.get(i));
            }
        }
        owner.put(key, logs);
    }

    private String comment(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mallUser(r.param("token"));
        JSONObject account = shop.account(user);
        if (r.param("content").trim().isEmpty()) {
            throw refuse("请输入评价内容");
        }
        JSONObject line = null;
        JSONArray orders = account.getJSONArray("orders");
        for (int i = 0; i < orders.length() && line == null; i++) {
            if (stage(orders.getJSONObject(i)).equals("finished")) {
                line = find(orders.getJSONObject(i).getJSONArray("goods_list"), "rec_id", r.param("rec_id"));
            }
        }
        if (line == null || !line.optString("goods_id").equals(r.param("object_id"))) {
            throw refuse("只能评价已收货的商品");
        }
        if ("1".equals(line.optString("is_commented"))) {
            throw refuse("该商品已评价");
        }
        int rank = Math.max(1, Math.min(5, parseInt(r.param("rank"), 5)));
        shop.goods(line.get("goods_id")).getJSONArray("comments").put(new JSONObject()
                .put("author", user.optString("user_name")).put("avatar_img", user.optString("avatar_img"))
                .put("add_time", now()).put("content", r.param("content").trim()).put("rank", rank));
        line.put("is_commented", "1");
        return mallOk(null);
    }

    // ---------- refunds ----------

    private String refundReasons(StandInServer.Request r) throws Exception {
        shop.mallUser(r.param("token"));
        JSONArray reasons = shop.data.getJSONObject("refund_reasons").optJSONArray(r.param("type"));
        return mallOk(reasons == null ? new JSONArray() : reasons);
    }

    private JSONObject refund(JSONObject body) throws Exception {
        JSONObject refund = find(account(body).getJSONArray("refunds"), "refund_sn", body.optString("refund_sn"));
        if (refund == null) {
            throw refuse("售后申请不存在");
        }
        return refund;
    }

    private String applyRefund(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONObject account = account(body);
        JSONObject order = order(body);
        String stage = stage(order);
        if (stage.isEmpty() || stage.equals("await_pay")) {
            throw refuse("未付款的订单不能申请售后");
        }
        JSONArray refunds = account.getJSONArray("refunds");
        for (int i = 0; i < refunds.length(); i++) {
            JSONObject other = refunds.getJSONObject(i);
            if (other.getString("order_id").equals(order.getString("order_id")) && !"canceled".equals(other.getString("status"))) {
                throw refuse("该订单已申请售后");
            }
        }
        String reasonType = stage.equals("await_ship") ? "await_ship" : stage;
        JSONObject reason = find(shop.data.getJSONObject("refund_reasons").getJSONArray(reasonType), "reason_id",
                body.optString("reason_id"));
        if (reason == null) {
            throw refuse("请选择售后原因");
        }
        String type = "return".equals(body.optString("refund_type")) ? "return" : "refund";
        JSONArray goods = new JSONArray();
        JSONArray list = order.getJSONArray("goods_list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject g = list.getJSONObject(i);
            goods.put(new JSONObject().put("rec_id", g.getString("rec_id")).put("goods_id", g.getString("goods_id"))
                    .put("name", g.getString("name")).put("goods_number", g.getInt("goods_number"))
                    .put("goods_price", money(g.getDouble("goods_price"))));
        }
        String time = now();
        JSONObject refund = new JSONObject().put("refund_sn", "R" + time.replaceAll("\\D", "") + shop.nextId() % 100)
                .put("order_id", order.getString("order_id")).put("status", "uncheck").put("refund_type", type)
                .put("return_status", "unship").put("reason", reason.getString("reason_name"))
                .put("refund_desc", body.optString("refund_description")).put("goods_list", goods)
                .put("refund_goods_amount", money(goodsAmount(order))).put("refund_total_amount", money(total(order)))
                .put("selected_returnway_info", "[]").put("refund_logs", new JSONArray().put(refundLog("申请审核中", time,
                        "您的售后申请已提交，等待商家审核")));
        refunds.put(refund);
        return mallOk(null);
    }

    private static JSONObject refundLog(String label, String time, String text) throws JSONException {
        return new JSONObject().put("label_status", label).put("formatted_action_time", time).put("log_description", text);
    }

    /** label_service_status and service_status_code of a refund ("going" can still be cancelled). */
    static String[] refundState(JSONObject refund) {
        switch (refund.optString("status")) {
            case "uncheck":
                return new String[]{"审核中", "going"};
            case "agree":
                return "shipped".equals(refund.optString("return_status")) ? new String[]{"退货中", "going"}
                        : new String[]{"已同意", "going"};
            case "canceled":
                return new String[]{"已撤销", "canceled"};
            default:
                return new String[]{"已完成", "finished"};
        }
    }

    private String refundList(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONObject account = account(body);
        JSONArray refunds = account.getJSONArray("refunds");
        JSONArray list = new JSONArray();
        for (int i = refunds.length() - 1; i >= 0; i--) {
            JSONObject refund = refunds.getJSONObject(i);
            JSONObject order = find(account.getJSONArray("orders"), "order_id", refund.getString("order_id"));
            String[] state = refundState(refund);
            JSONArray goods = new JSONArray();
            int number = 0;
            for (int j = 0; j < refund.getJSONArray("goods_list").length(); j++) {
                JSONObject g = refund.getJSONArray("goods_list").getJSONObject(j);
                number += g.getInt("goods_number");
                goods.put(new JSONObject(g.toString()).put("img", goodsImg(g.get("goods_id"))));
            }
            list.put(new JSONObject().put("refund_sn", refund.getString("refund_sn"))
                    .put("store_name", shop.seller(order.get("seller_id")).getString("seller_name"))
                    .put("total_goods_number", number).put("total_refund_amount", refund.getString("refund_total_amount"))
                    .put("label_service_status", state[0]).put("service_status_code", state[1]).put("goods_list", goods));
        }
        return page(list, body.optJSONObject("pagination"));
    }

    private String cancelRefund(StandInServer.Request r) throws Exception {
        JSONObject refund = refund(body(r));
        if (!refundState(refund)[1].equals("going")) {
            throw refuse("该售后申请不能撤销");
        }
        refund.put("status", "canceled");
        insertLog(refund, "refund_logs", refundLog("已撤销", now(), "您已撤销售后申请"));
        return mallOk(null);
    }

    private String refundDetail(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONObject account = account(body);
        JSONObject refund = refund(body);
        JSONObject order = find(account.getJSONArray("orders"), "order_id", refund.getString("order_id"));
        JSONObject seller = shop.seller(order.get("seller_id"));
        JSONObject detail = new JSONObject(refund.toString()).put("store_service_phone", seller.getString("store_service_phone"));
        JSONArray goods = detail.getJSONArray("goods_list");
        for (int i = 0; i < goods.length(); i++) {
            goods.getJSONObject(i).put("img", goodsImg(goods.getJSONObject(i).get("goods_id")));
        }
        JSONArray ways = new JSONArray();
        JSONArray all = shop.data.getJSONArray("return_ways");
        for (int i = 0; i < all.length(); i++) {
            JSONObject way = new JSONObject(all.getJSONObject(i).toString());
            switch (way.getString("return_way_code")) {
                case "home":
                    way.put("contact_name", order.optString("consignee")).put("contact_phone", order.optString("mobile"))
                            .put("pickup_address", order.optString("address")).put("expect_pickup_date", new JSONObject()
                                    .put("dates", new JSONArray(nextDays(3))).put("times", shop.data.getJSONArray("pickup_times")));
                    break;
                case "express":
                    way.put("recipients", seller.getString("seller_name")).put("contact_phone", seller.getString("store_service_phone"))
                            .put("recipient_address", seller.getString("store_address"));
                    break;
                default:
                    way.put("store_name", seller.getString("seller_name"))
                            .put("store_service_phone", seller.getString("store_service_phone"))
                            .put("store_address", seller.getString("store_address"));
            }
            ways.put(way);
        }
        return mallOk(detail.put("return_way_list", ways));
    }

    private String returnWay(StandInServer.Request r, String code) throws Exception {
        JSONObject body = body(r);
        JSONObject refund = refund(body);
        if (!"agree".equals(refund.getString("status")) || !"return".equals(refund.getString("refund_type"))
                || !"unship".equals(refund.getString("return_status"))) {
            throw refuse("当前不能选择返还方式");
        }
        String[] fields = code.equals("home") ? new String[]{"contact_name", "contact_phone", "pickup_address", "expect_pickup_time"}
                : code.equals("express") ? new String[]{"recipients", "contact_phone", "recipient_address", "shipping_name", "shipping_sn"}
                : new String[]{"store_name", "contact_phone", "store_address"};
        JSONObject way = find(shop.data.getJSONArray("return_ways"), "return_way_code", code);
        JSONObject info = new JSONObject().put("return_way_code", code).put("return_way_name", way.getString("return_way_name"));
        for (String field : fields) {
            if (body.optString(field).trim().isEmpty()) {
                throw refuse("请填写完整信息");
            }
            info.put(field, body.optString(field).trim());
        }
        refund.put("selected_returnway_info", info.toString()).put("return_status", "shipped");
        insertLog(refund, "refund_logs", refundLog("退货中", now(), "您已选择" + way.getString("return_way_name")));
        return mallOk(null);
    }

    // ---------- addresses ----------

    private String fullAddress(JSONObject address) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"province", "city", "district", "street"}) {
            JSONObject region = shop.region(address.optString(key));
            text.append(region == null ? "" : region.optString("name"));
        }
        return text.append(address.optString("address")).append(address.optString("address_info")).toString();
    }

    private JSONArray addressList(JSONObject account) throws JSONException {
        JSONArray all = account.getJSONArray("addresses");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = new JSONObject(all.getJSONObject(i).toString());
            for (String key : new String[]{"province", "city", "district", "street"}) {
                JSONObject region = shop.region(a.optString(key));
                a.put(key + "_name", region == null ? "" : region.optString("name"));
            }
            list.put(a);
        }
        return list;
    }

    private String addressInfo(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONObject address = find(account(body).getJSONArray("addresses"), "id", body.optString("address_id"));
        if (address == null) {
            throw refuse("地址不存在");
        }
        return mallOk(new JSONObject().put("district", address.optString("district")).put("street", address.optString("street")));
    }

    private String saveAddress(StandInServer.Request r, boolean update) throws Exception {
        JSONObject body = body(r);
        JSONObject account = account(body);
        JSONArray addresses = account.getJSONArray("addresses");
        JSONObject sent = body.optJSONObject("address");
        if (sent == null) {
            throw refuse("请填写地址");
        }
        JSONObject address;
        if (update) {
            address = find(addresses, "id", body.optString("address_id"));
            if (address == null) {
                throw refuse("地址不存在");
            }
        } else {
            address = new JSONObject().put("id", shop.nextId()).put("default_address", 0);
        }
        // on update, what is not sent (or sent empty) stays as it was
        for (String key : new String[]{"consignee", "mobile", "address", "address_info"}) {
            if (!sent.optString(key).trim().isEmpty()) {
                address.put(key, sent.optString(key).trim());
            } else if (!update) {
                throw refuse("请填写完整的地址信息");
            }
        }
        if (!address.getString("mobile").matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        String district = sent.optString("city");
        if (!district.isEmpty() || !update) {
            JSONObject region = shop.region(district);
            JSONObject city = region == null ? null : shop.region(region.getString("parent_id"));
            if (city == null || shop.region(city.getString("parent_id")) == null) {
                throw refuse("请选择所在地区");
            }
            address.put("district", district).put("city", city.getString("id")).put("province", city.getString("parent_id"));
        }
        String street = sent.optString("street");
        if (!street.isEmpty() || !update) {
            JSONObject region = shop.region(street);
            if (region == null || !region.getString("parent_id").equals(address.getString("district"))) {
                throw refuse("请选择街道");
            }
            address.put("street", street);
        }
        if (sent.optJSONObject("location") != null) {
            address.put("location", sent.getJSONObject("location"));
        } else if (!address.has("location")) {
            address.put("location", new JSONObject().put("latitude", "").put("longitude", ""));
        }
        if (!update) {
            addresses.put(address);
        }
        if ("true".equals(sent.optString("set_default")) || addresses.length() == 1) {
            for (int i = 0; i < addresses.length(); i++) {
                addresses.getJSONObject(i).put("default_address", 0);
            }
            address.put("default_address", 1);
        }
        return mallOk(null);
    }

    // ---------- regions, coupons, summary ----------

    /** Regions under parent_id ("0": the provinces), for the region and street pickers. */
    private String regions(StandInServer.Request r) throws Exception {
        String parent = body(r).optString("parent_id", "0");
        JSONArray all = shop.data.getJSONArray("regions");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("parent_id").equals(parent)) {
                list.put(all.getJSONObject(i));
            }
        }
        return mallOk(new JSONObject().put("regions", list));
    }

    private String bindBonus(StandInServer.Request r) throws Exception {
        JSONObject body = body(r);
        JSONObject account = account(body);
        String sn = body.optString("bonus_sn").trim();
        JSONObject code = find(shop.data.getJSONArray("bonus_codes"), "bonus_sn", sn);
        if (code == null) {
            throw refuse("兑换码无效");
        }
        if (find(account.getJSONArray("bonus"), "bonus_sn", sn) != null) {
            throw refuse("该兑换码已使用");
        }
        account.getJSONArray("bonus").put(new JSONObject(code.toString()).put("bonus_id", shop.nextId()).put("used", false));
        return mallOk(null);
    }

    private String summary(StandInServer.Request r) throws Exception {
        JSONArray orders = account(body(r)).getJSONArray("orders");
        int pay = 0, ship = 0, shipped = 0, comment = 0;
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            String stage = stage(order);
            pay += stage.equals("await_pay") ? 1 : 0;
            ship += stage.equals("await_ship") ? 1 : 0;
            shipped += stage.equals("shipped") ? 1 : 0;
            if (stage.equals("finished") && find(order.getJSONArray("goods_list"), "is_commented", "0") != null) {
                comment++;
            }
        }
        return mallOk(new JSONObject().put("await_pay", String.valueOf(pay)).put("await_ship", String.valueOf(ship))
                .put("shipped", String.valueOf(shipped)).put("allow_comment", String.valueOf(comment)));
    }

    // ---------- numbers ----------

    private static double parse(String text, double fallback) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
