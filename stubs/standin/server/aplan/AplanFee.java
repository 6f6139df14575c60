/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's property fees and parking:
 * the member's houses with their prepaid balance and arrears (wuye/feehouse2.jsp, feehouse.jsp), a
 * house's unpaid items (wuye/feeys.jsp) and prepaid items (feeyushou.jsp), the monthly fee of an item
 * with the prepay periods (wuye/feeiteminfo.jsp, both roots), the payment and deduction records
 * (wuye/feelist.jsp), and the member's cars: list, add, remove (wuye/vehiclelist.jsp, vehicleadd.jsp,
 * vehicledel.jsp), a temporary car's fee so far (wuye/vehfeeinfo.jsp) and a car park's rates
 * (wuye/vehparkdata.jsp).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanFee {

    private final AplanStore store;

    private AplanFee(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) throws Exception {
        AplanSeed.merge(store);
        AplanFee f = new AplanFee(store);
        server.route(S + "wuye/feehouse2.jsp", f::houses);
        server.route(S + "wuye/feehouse.jsp", f::houses);
        server.route(S + "wuye/feeys.jsp", r -> f.unpaid(r.param("houseid")).toString());
        server.route(S + "wuye/feeyushou.jsp", r -> f.prepaid(r.param("houseid")).toString());
        server.route(S2 + "wuye/feeiteminfo.jsp", r -> AplanStore.ok(f.itemInfo(r)));
        server.route(S + "wuye/feeiteminfo.jsp", r -> f.itemInfo(r).toString());
        server.route(S + "wuye/feelist.jsp", r -> AplanStore.page(f.records(r), r).toString());
        server.route(S2 + "wuye/vehiclelist.jsp", r -> AplanStore.ok(f.cars(r)));
        server.route(S2 + "wuye/vehicleadd.jsp", f::addCar);
        server.route(S2 + "wuye/vehicledel.jsp", f::removeCar);
        server.route(S2 + "wuye/vehfeeinfo.jsp", f::parkFee);
        server.route(S2 + "wuye/vehparkdata.jsp", f::parkData);
    }

    /** id + flag 0: the member's bound houses; id (a houseid) + flag 1: that house. */
    private String houses(StandInServer.Request r) throws JSONException {
        JSONArray ids = new JSONArray();
        if ("1".equals(r.param("flag"))) {
            ids.put(r.param("id"));
        } else {
            JSONArray binds = store.filter("binds", "memberid", r.param("id"));
            for (int i = 0; i < binds.length(); i++) {
                if (binds.getJSONObject(i).optInt("ischeck") == 1) {
                    ids.put(binds.getJSONObject(i).optString("houseid"));
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject house = store.find("houses", "houseid", ids.getString(i));
            if (house == null) {
                continue;
            }
            double nopay = 0, prepaid = 0;
            JSONArray fees = unpaid(house.optString("houseid"));
            for (int j = 0; j < fees.length(); j++) {
                nopay += Double.parseDouble(fees.getJSONObject(j).getString("yingshou"));
            }
            JSONArray items = prepaid(house.optString("houseid"));
            for (int j = 0; j < items.length(); j++) {
                prepaid += Double.parseDouble(items.getJSONObject(j).getString("yuleave"));
            }
            boolean open = store.filter("fees", "houseid", house.optString("houseid")).length() > 0;
            rows.put(AplanStore.pick(house, "houseid", "housename", "housetype", "cpcode")
                    .put("isopen", open ? "1" : "0").put("yuleave", AplanSeed.money(prepaid)).put("nopay", AplanSeed.money(nopay)));
        }
        return rows.toString();
    }

    private JSONArray unpaid(String houseid) throws JSONException {
        JSONArray fees = store.filter("fees", "houseid", houseid), rows = new JSONArray();
        for (int i = 0; i < fees.length(); i++) {
            JSONObject fee = fees.getJSONObject(i);
            if (fee.optInt("paid") == 0) {
                rows.put(AplanStore.pick(fee, "shouid", "itemname", "ysperiod", "yingshou", "perprice", "usingnum"));
            }
        }
        return rows;
    }

    private JSONArray prepaid(String houseid) throws JSONException {
        return AplanStore.rows(store.filter("prepaids", "houseid", houseid), "itemid", "itemname", "yustart", "yuend", "yuval",
                "yuleave", "yudate");
    }

    /** houseid, itemid: the month's fee (area x unit price) and the periods 1, 2, 3, 6, 12 months from next month. */
    private JSONObject itemInfo(StandInServer.Request r) throws JSONException {
        JSONObject house = store.find("houses", "houseid", r.param("houseid"));
        JSONObject item = store.find("feeitems", "itemid", r.param("itemid"));
        double monthly = house == null || item == null ? 0
                : Double.parseDouble(house.optString("buildarea", "0")) * Double.parseDouble(item.getString("perprice"));
        JSONArray months = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        for (int n : new int[]{1, 2, 3, 6, 12}) {
            Calendar start = Calendar.getInstance();
            start.add(Calendar.MONTH, 1);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.MONTH, n - 1);
            months.put(new JSONObject().put("monthnum", String.valueOf(n))
                    .put("monthstart", format.format(start.getTime())).put("monthend", format.format(end.getTime())));
        }
        return new JSONObject().put("flag", 0).put("monthys", AplanSeed.money(monthly)).put("yumonths", months);
    }

    /** logtype 0: payments, 1: deductions; newest first. */
    private JSONArray records(StandInServer.Request r) throws JSONException {
        JSONArray logs = store.filter("feelogs", "memberid", r.param("memberid")), rows = new JSONArray();
        for (int i = logs.length() - 1; i >= 0; i--) {
            JSONObject log = logs.getJSONObject(i);
            if (log.optString("logtype").equals(r.param("logtype"))) {
                rows.put(AplanStore.pick(log, "billcode", "billdate", "billpay", "dealname", "paymode", "housename",
                        "houseowner", "shoulist"));
            }
        }
        return rows;
    }

    /** Marks the fees of a shouidlist ("shouid|amount|houseid,...") paid and records one payment per house. */
    static void markPaid(AplanStore store, JSONObject member, String shouidlist, String paymode) throws JSONException {
        JSONObject perHouse = new JSONObject();
        for (String item : shouidlist.split(",")) {
            JSONObject fee = store.find("fees", "shouid", item.substring(0, item.indexOf('|')));
            if (fee == null || fee.optInt("paid") != 0) {
                continue;
            }
            fee.put("paid", 1);
            String houseid = fee.optString("houseid");
            if (!perHouse.has(houseid)) {
                JSONObject house = store.find("houses", "houseid", houseid);
                perHouse.put(houseid, new JSONObject().put("memberid", member.getInt("memberid")).put("logtype", 0)
                        .put("billcode", "JF" + store.nextId("last_feebill"))
                        .put("billdate", AplanSeed.now().substring(0, 10)).put("billpay", "0").put("dealname", member.optString("realname"))
                        .put("paymode", paymode).put("housename", house.optString("housename"))
                        .put("houseowner", house.optString("ownername")).put("shoulist", new JSONArray()));
                store.list("feelogs").put(perHouse.getJSONObject(houseid));
            }
            JSONObject log = perHouse.getJSONObject(houseid);
            log.getJSONArray("shoulist").put(new JSONObject().put("itemid", fee.optString("shouid"))
                    .put("itemname", fee.optString("itemname")).put("ysperiod", fee.optString("ysperiod"))
                    .put("ysval", fee.optString("yingshou")));
            log.put("billpay", AplanSeed.money(Double.parseDouble(log.getString("billpay"))
                    + Double.parseDouble(fee.optString("yingshou"))));
        }
    }

    /** carnum|parkid|months: a temporary car's stay (-1) is paid, a monthly card runs months longer. */
    static void payParking(AplanStore store, JSONObject member, String item) throws JSONException {
        String[] parts = item.split("\\|");
        JSONArray cars = store.filter("vehicles", "memberid", member.optString("memberid"));
        for (int i = 0; i < cars.length(); i++) {
            JSONObject car = cars.getJSONObject(i);
            if (!car.optString("carnum").equals(parts[0])) {
                continue;
            }
            if ("-1".equals(parts[2])) {
                car.put("ispay", "1");
            } else {
                Calendar end = Calendar.getInstance();
                try {
                    if (!car.optString("validend").isEmpty()) {
                        end.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(car.getString("validend")));
                    }
                } catch (ParseException e) {
                    end = Calendar.getInstance();
                }
                end.add(Calendar.MONTH, Integer.parseInt(parts[2]));
                car.put("validend", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime())).put("ispay", "1");
            }
        }
    }

    private JSONArray cars(StandInServer.Request r) throws JSONException {
        return AplanStore.rows(store.filter("vehicles", "memberid", r.param("memberid")), "parkid", "carnum", "cardkind",
                "cardkindname", "parkname", "carin", "ispay", "validend");
    }

    private JSONObject car(StandInServer.Request r) throws JSONException {
        JSONArray cars = store.filter("vehicles", "memberid", r.param("memberid"));
        for (int i = 0; i < cars.length(); i++) {
            if (cars.getJSONObject(i).optString("carnum").equals(r.param("carnum"))) {
                return cars.getJSONObject(i);
            }
        }
        return null;
    }

    /** memberid, carnum: a new temporary car in the car park of the member's village. */
    private String addCar(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        String plate = r.param("carnum");
        if (member == null || plate.length() != 7) {
            return AplanStore.fail("车牌号不正确");
        }
        if (store.find("vehicles", "carnum", plate) != null) {
            return AplanStore.fail("该车辆已添加");
        }
        JSONObject park = store.find("parks", "cpcode", member.optString("cpcode"));
        if (park == null) {
            park = store.list("parks").getJSONObject(0);
        }
        store.list("vehicles").put(new JSONObject().put("memberid", member.getInt("memberid"))
                .put("parkid", park.getString("parkid")).put("carnum", plate).put("cardkind", 1).put("cardkindname", "临时车")
                .put("parkname", park.getString("parkname")).put("carin", "").put("ispay", "0").put("validend", ""));
        return AplanStore.ok("");
    }

    private String removeCar(StandInServer.Request r) throws JSONException {
        JSONObject car = car(r);
        if (car == null) {
            return AplanStore.fail("未找到该车辆");
        }
        store.remove(store.list("vehicles"), car);
        return AplanStore.done();
    }

    /** memberid, carnum, parkid: minutes since the car came in and the fee at the park's hourly price (started hours). */
    private String parkFee(StandInServer.Request r) throws JSONException {
        JSONObject car = car(r), park = store.find("parks", "parkid", r.param("parkid"));
        if (car == null || park == null) {
            return AplanStore.fail("未找到该车辆");
        }
        long minutes = 0;
        if (!car.optString("carin").isEmpty()) {
            try {
                Date in = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(car.getString("carin"));
                minutes = Math.max(0, (System.currentTimeMillis() - in.getTime()) / 60000);
            } catch (ParseException e) {
                minutes = 0;
            }
        }
        long hours = (minutes + 59) / 60;
        return AplanStore.ok(new JSONObject().put("carnum", car.getString("carnum")).put("carin", car.optString("carin"))
                .put("paymins", String.valueOf(minutes))
                .put("paymoney", AplanSeed.money("1".equals(car.optString("ispay")) ? 0 : hours * park.getDouble("hourprice"))));
    }

    private String parkData(StandInServer.Request r) throws JSONException {
        JSONObject park = store.find("parks", "parkid", r.param("parkid"));
        return park == null ? AplanStore.fail("停车场不存在")
                : AplanStore.ok(AplanStore.pick(park, "timeoutmins", "rentmoney"));
    }
}
