/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's group-buy orders and
 * payments: the member's orders (member/tuanorderlist.jsp, both roots), an order's detail
 * (tuanorderdetail.jsp), its evaluation (tuancommsub.jsp: an order awaiting evaluation is then done),
 * the coupons an order may use (member/coupons.jsp), the balance and points log (member/accjflist.jsp),
 * the points a payment earns (wuye/feejf.jsp), paying by balance (wuye/chargepay.jsp: the property
 * fees or orders named in shouidlist are paid and the balance, points and coupon are used), and
 * paying through Alipay or WeChat (wuye/feepay.jsp, feepay_weixin.jsp, /server/alipay/alipayapi.jsp):
 * those are outside services, so the payment order is made but never paid.
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanOrder {

    private final AplanStore store;

    private AplanOrder(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) throws Exception {
        AplanSeed.merge(store);
        AplanOrder o = new AplanOrder(store);
        server.route(S2 + "member/tuanorderlist.jsp", r -> AplanStore.ok(AplanStore.page(o.orders(r, null), r)));
        server.route(S + "member/tuanorderlist.jsp", r -> AplanStore.page(o.orders(r, r.param("ordersta")), r).toString());
        server.route(S2 + "member/tuanorderdetail.jsp", o::detail);
        server.route(S2 + "member/tuancommsub.jsp", o::comment);
        server.route(S2 + "member/coupons.jsp", o::coupons);
        server.route(S2 + "member/accjflist.jsp", r -> AplanStore.ok(AplanStore.page(o.accountLog(r), r)));
        server.route(S + "wuye/feejf.jsp", o::points);
        server.route(S + "wuye/chargepay.jsp", o::chargePay);
        server.route(S + "wuye/feepay.jsp", r -> o.outsidePay(r, false));
        server.route(S + "wuye/feepay_weixin.jsp", r -> o.outsidePay(r, true));
        server.route("/server/alipay/alipayapi.jsp", o::alipayPage);
    }

    /** The member's orders, newest first (all, or those of one state). */
    private JSONArray orders(StandInServer.Request r, String state) throws JSONException {
        JSONArray orders = store.filter("orders", "memberid", r.param("memberid")), rows = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (state == null || state.isEmpty() || state.equals(order.optString("ordersta"))) {
                rows.put(row(order));
            }
        }
        return rows;
    }

    /** An order row; the goods' title, price and picture come from the goods where the order has none. */
    private JSONObject row(JSONObject order) throws JSONException {
        JSONObject goods = store.find("tuangoods", "billid", order.optString("billid"));
        if (goods == null) {
            goods = new JSONObject();
        }
        return AplanStore.pick(order, "orderid", "ordercode", "ordersta", "ordertime", "billid", "ordernum",
                "shouidlist", "ordermoney")
                .put("orderstaname", store.data.getJSONObject("orderstanames").optString(order.optString("ordersta")))
                .put("billtitle", order.optString("billtitle", goods.optString("billtitle")))
                .put("billspec", order.optString("billspec", goods.optString("billspec")))
                .put("billprice", order.optString("billprice", goods.optString("tuanprice")))
                .put("indexpic", order.optString("indexpic", goods.optString("indexpic")));
    }

    private JSONObject order(StandInServer.Request r) {
        JSONObject order = store.find("orders", "orderid", r.param("orderid"));
        return order != null && order.optString("memberid").equals(r.param("memberid")) ? order : null;
    }

    private String detail(StandInServer.Request r) throws JSONException {
        JSONObject order = order(r);
        if (order == null) {
            return AplanStore.fail("订单不存在");
        }
        JSONObject detail = row(order);
        for (String key : new String[]{"trantype", "tranmoney", "paymoney", "paymodename", "postname", "posttel",
                "sendaddr", "orderremark"}) {
            detail.put(key, order.optString(key));
        }
        return AplanStore.ok(detail);
    }

    /** memberid, orderid, billid, commtype, content: only an order awaiting evaluation (8). */
    private String comment(StandInServer.Request r) throws JSONException {
        JSONObject order = order(r);
        if (order == null || order.optInt("ordersta") != 8) {
            return AplanStore.fail("该订单不能评价");
        }
        order.put("ordersta", 9).put("comment", new JSONObject().put("commtype", r.param("commtype"))
                .put("content", r.param("content")).put("commtime", AplanSeed.now()));
        return AplanStore.ok("");
    }

    /** The member's unused, unexpired coupons that an order of ordermoney may use. */
    private String coupons(StandInServer.Request r) throws JSONException {
        JSONArray coupons = store.filter("coupons", "memberid", r.param("memberid")), rows = new JSONArray();
        double money = r.param("ordermoney").isEmpty() ? 0 : Double.parseDouble(r.param("ordermoney"));
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if ("0".equals(coupon.optString("coupsta")) && money >= coupon.optDouble("minmoney", 0)
                    && coupon.optString("validend").compareTo(AplanSeed.now().substring(0, 10)) >= 0) {
                rows.put(AplanStore.pick(coupon, "coupid", "couptilte", "coupval", "coupflagname", "coupdesc",
                        "coupsta", "validstart", "validend"));
            }
        }
        return AplanStore.ok(rows);
    }

    /** logtype 1: balance, 0: points; newest first. */
    private JSONArray accountLog(StandInServer.Request r) throws JSONException {
        JSONArray logs = store.filter("accountlogs", "memberid", r.param("memberid")), rows = new JSONArray();
        for (int i = logs.length() - 1; i >= 0; i--) {
            JSONObject log = logs.getJSONObject(i);
            if (log.optString("logtype").equals(r.param("logtype"))) {
                rows.put(AplanStore.pick(log, "logtime", "trademode", "tradeval", "tradefrom"));
            }
        }
        return rows;
    }

    /** The total of a shouidlist ("a|amount|b,..."; an order's item is "S<orderid>|amount|billid"). */
    static double total(String shouidlist) {
        double total = 0;
        for (String item : shouidlist.split(",")) {
            int first = item.indexOf('|'), last = item.lastIndexOf('|');
            if (last > first) {
                total += Double.parseDouble(item.substring(first + 1, last));
            }
        }
        return total;
    }

    /** One point per yuan paid: flag 1 and jfval, or flag 0 when nothing is to be paid. */
    private String points(StandInServer.Request r) throws JSONException {
        double total = r.param("shouidlist").isEmpty() ? 0 : total(r.param("shouidlist"));
        return new JSONObject().put("flag", total > 0 ? 1 : 0).put("jfval", String.valueOf(Math.round(total))).toString();
    }

    /**
     * memberid, froms (0 fees, 1 orders, 2 parking), shouidlist, chargeval, jfval, iscoupon [, coupons=id|value];
     * parking's shouidlist is carnum|parkid|months (-1: a temporary car's stay).
     */
    private String chargePay(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member == null) {
            return AplanStore.fail("请先登录");
        }
        double balance = Double.parseDouble(member.optString("curacc", "0"));
        double charge = r.param("chargeval").isEmpty() ? 0 : Double.parseDouble(r.param("chargeval"));
        double coupon = 0;
        JSONObject used = null;
        if ("1".equals(r.param("iscoupon"))) {
            String[] parts = r.param("coupons").split("\\|");
            used = store.find("coupons", "coupid", parts[0]);
            if (used == null || !"0".equals(used.optString("coupsta"))) {
                return AplanStore.fail("优惠券不可用");
            }
            coupon = Double.parseDouble(used.optString("coupval"));
        }
        boolean parking = "2".equals(r.param("froms"));
        double total = parking ? charge : total(r.param("shouidlist"));
        if (charge > balance + 0.001 || charge + coupon < total - 0.001) {
            return AplanStore.fail("余额不足");
        }
        if ("1".equals(r.param("froms"))) {
            for (String item : r.param("shouidlist").split(",")) {
                JSONObject order = store.find("orders", "orderid", item.substring(1, item.indexOf('|')));
                if (order == null || order.optInt("ordersta") != 0) {
                    return AplanStore.fail("订单状态已变化");
                }
                order.put("ordersta", 1).put("paymodename", "余额支付").put("paymoney", AplanSeed.money(charge))
                        .put("trantype", used == null ? "0" : "2").put("tranmoney", AplanSeed.money(used == null ? charge : coupon));
            }
        } else if (parking) {
            AplanFee.payParking(store, member, r.param("shouidlist"));
        } else {
            AplanFee.markPaid(store, member, r.param("shouidlist"), "余额支付");
        }
        if (used != null) {
            used.put("coupsta", "1");
        }
        member.put("curacc", AplanSeed.money(balance - charge));
        member.put("curjf", member.optInt("curjf") + (r.param("jfval").isEmpty() ? 0 : Integer.parseInt(r.param("jfval"))));
        store.list("accountlogs").put(new JSONObject().put("memberid", member.getInt("memberid")).put("logtype", 1)
                .put("logtime", AplanSeed.now()).put("trademode", "1").put("tradeval", AplanSeed.money(charge))
                .put("tradefrom", "1".equals(r.param("froms")) ? "团购订单支付" : parking ? "停车缴费" : "物业缴费"));
        return AplanStore.done();
    }

    /** The payment order for Alipay or WeChat Pay; the payment itself is an outside service and stays unpaid. */
    private String outsidePay(StandInServer.Request r, boolean weixin) throws JSONException {
        JSONObject member = store.member(r);
        String list = r.param("shouidlist");
        if (member == null || list.isEmpty()) {
            return AplanStore.fail(member == null ? "请先登录" : "没有要支付的项目");
        }
        String code = "PAY" + store.nextId("last_payid");
        String amount = r.param("paymoney").isEmpty() ? r.param("ysmoney") : r.param("paymoney");
        store.list("payments").put(new JSONObject().put("ordercode", code).put("memberid", member.getInt("memberid"))
                .put("shouidlist", list).put("isyu", r.param("isyu")).put("paymoney", amount)
                .put("channel", weixin ? "weixin" : "alipay").put("paid", 0));
        JSONObject reply = new JSONObject().put("flag", 0);
        if (weixin) {
            return reply.put("prepayid", "wx" + code).put("noncestr", Long.toHexString(System.nanoTime()))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("package", "Sign=WXPay").put("sign", Integer.toHexString(code.hashCode())).toString();
        }
        String title = "1".equals(r.param("isyu")) ? "物业费预缴" : "1".equals(r.param("froms")) ? "团购订单" : "物业缴费";
        return reply.put("ordercode", code).put("paymoney", amount).put("paytitle", title).put("paybody", title + " " + list)
                .put("notifyurl", "http://app.example/server/alipay/notify.jsp")
                .put("backurl", "http://app.example/server/alipay/return.jsp").toString();
    }

    /** Alipay's web checkout is outside: the page says so and the order stays unpaid. */
    private String alipayPage(StandInServer.Request r) {
        return "<html><head><meta charset=\"utf-8\"><title>支付宝支付</title></head><body><p>订单 "
                + r.param("WIDout_trade_no") + "（" + r.param("WIDsubject") + "）金额 ¥" + r.param("WIDtotal_fee")
                + "</p><p>支付宝网页支付暂不可用，订单未支付。</p></body></html>";
    }
}
