/*
 * Part of the stand-in server (see standin.server.StandInServer): xiaoa's pay/* routes. Payment
 * itself is an outside service (Alipay, WeChat Pay, the wallet's clearing), so no order is ever
 * paid here: the balance payment is refused after its checks, Alipay and WeChat get the order
 * text their SDKs would take (their stand-ins then report failure), and orderQuery answers NOTPAY.
 * The pay password is set for real (SMS code printed to the log).
 */
package standin.server.xiaoa;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.server.StandInServer;

public class XiaoaPay {

    private static final String PATH = "/api/pay/";

    private final XiaoaStore store;
    private final XiaoaShop shop;

    private XiaoaPay(XiaoaStore store) throws Exception {
        this.store = store;
        this.shop = XiaoaShop.of(store);
    }

    public static void register(StandInServer server, XiaoaStore store) throws Exception {
        XiaoaPay p = new XiaoaPay(store);
        server.route(PATH + "pay_order", XiaoaShop.main(p::payOrder));
        server.route(PATH + "orderQuery", XiaoaShop.main(p::orderQuery));
        server.route(PATH + "setPayPasswordStep1", XiaoaShop.main(p::passwordStep1));
        server.route(PATH + "setPayPasswordStep2", XiaoaShop.main(p::passwordStep2));
    }

    private JSONObject order(StandInServer.Request r) throws Exception {
        JSONArray orders = shop.account(shop.mainUser(r)).getJSONArray("orders");
        JSONObject order = XiaoaShop.find(orders, "order_sn", r.param("order_sn"));
        if (order == null) {
            throw XiaoaShop.refuse("订单不存在");
        }
        return order;
    }

    private String payOrder(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        JSONObject order = order(r);
        if (!XiaoaMall.stage(order).equals("await_pay")) {
            return XiaoaStore.fail("该订单不能支付");
        }
        String amount = XiaoaShop.money(XiaoaMall.total(order));
        switch (r.param("pay_type")) {
            case "pay_balance":
                if (!user.optBoolean("is_set_pay_password")) {
                    return XiaoaStore.fail("请先设置支付密码");
                }
                if (!user.optString("pay_password").equals(r.param("pay_password"))) {
                    return XiaoaStore.fail("支付密码错误");
                }
                return XiaoaStore.fail("余额支付暂不可用，订单未支付");
            case "pay_alipay":
                // The order string carries no sign parameter, whereas Alipay's app payment only
                // accepts an order string signed with the merchant's key, so this text cannot
                // start a real Alipay payment.
                return XiaoaStore.ok("", new JSONObject().put("order_string", "app_id=xiaoa&method=alipay.trade.app.pay"
                        + "&out_trade_no=" + order.getString("order_sn") + "&total_amount=" + amount));
            case "pay_wechat_app":
                // The sign field is left empty, whereas a WeChat Pay app payment request must
                // carry a signature over these fields made with the merchant key, so WeChat would
                // not accept it.
                return XiaoaStore.ok("", new JSONObject().put("appid", "wx-xiaoa").put("partnerid", "xiaoa")
                        .put("prepayid", "prepay-" + order.getString("order_sn")).put("package", "Sign=WXPay")
                        .put("noncestr", XiaoaStore.randomHex(8)).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("sign", ""));
            case "":
                return XiaoaStore.fail("请选择支付方式");
            default:
                return XiaoaStore.fail("暂不支持该支付方式");
        }
    }

    private String orderQuery(StandInServer.Request r) throws Exception {
        JSONObject order = order(r);
        return XiaoaStore.ok("", new JSONObject().put("pay_result", "0".equals(order.optString("pay_status")) ? "NOTPAY" : "SUCCESS"));
    }

    private String passwordStep1(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        store.sendCode(user.optString("mobile_phone"));
        return XiaoaStore.ok("验证码已发送至" + user.optString("mobile_phone_obvious"), null);
    }

    private String passwordStep2(StandInServer.Request r) throws Exception {
        JSONObject user = shop.mainUser(r);
        if (!r.param("pay_password").matches("\\d{6}")) {
            return XiaoaStore.fail("支付密码为6位数字");
        }
        if (!r.param("phone").equals(user.optString("mobile_phone")) || !store.checkCode(r.param("phone"), r.param("verify_code"))) {
            return XiaoaStore.fail("验证码错误");
        }
        user.put("pay_password", r.param("pay_password")).put("is_set_pay_password", true);
        return XiaoaStore.ok("支付密码设置成功", null);
    }
}
