/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's housekeeping service
 * (service/dustcontlist: the member's contracts with their latest visit; dustplan: a contract's
 * visits; dustcommlist: public reviews; dusttype: the service types of a village; servsave: an
 * application or a renewal request; dustcommsave: rating a visit) and the car-care items
 * (service/vehitemlist), all bare under /server/sincere/service/.
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;

public class AplanService {

    private static final String[] VISIT = {"servid", "servtime", "servclerk", "servstaname", "commtype", "commspec"};

    private final AplanStore store;

    private AplanService(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanService s = new AplanService(store);
        server.route(S + "service/dustcontlist.jsp", s::contracts);
        server.route(S + "service/dustplan.jsp", s::visits);
        server.route(S + "service/dustcommlist.jsp", s::reviews);
        server.route(S + "service/dusttype.jsp", r -> store.list("dusttypes").toString());
        server.route(S + "service/servsave.jsp", s::request);
        server.route(S + "service/dustcommsave.jsp", s::rate);
        server.route(S + "service/vehitemlist.jsp", r -> AplanStore.page(store.filter("vehitems", "vehtype", r.param("vehtype")), r).toString());
    }

    private JSONArray visitsOf(String contid) {
        return store.filter("dustvisits", "contid", contid);
    }

    private String contracts(StandInServer.Request r) throws JSONException {
        JSONArray page = AplanStore.page(store.filter("dustcontracts", "memberid", r.param("memberid")), r), rows = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            JSONObject c = page.getJSONObject(i);
            JSONObject house = store.find("houses", "houseid", c.optString("houseid"));
            JSONArray visits = visitsOf(c.optString("contid"));
            JSONObject last = visits.length() == 0 ? new JSONObject()
                    : AplanStore.pick(visits.getJSONObject(visits.length() - 1), VISIT).put("servtype", c.optString("servtypename"));
            if (last.has("servid")) {
                last.put("servid", last.getInt("servid"));
            }
            rows.put(AplanStore.pick(c, "contcode", "cursta", "servtypename", "servarea", "allservnum", "contprice", "contdate")
                    .put("contid", c.getInt("contid")).put("houseid", house.getInt("houseid"))
                    .put("housename", house.getString("housename")).put("servlog", last));
        }
        return rows.toString();
    }

    private String visits(StandInServer.Request r) throws JSONException {
        JSONObject c = store.find("dustcontracts", "contid", r.param("contid"));
        if (c == null || !c.optString("memberid").equals(r.param("memberid"))) {
            return new JSONArray().toString();
        }
        JSONArray visits = visitsOf(r.param("contid")), rows = new JSONArray();
        for (int i = 0; i < visits.length(); i++) {
            rows.put(AplanStore.pick(visits.getJSONObject(i), VISIT).put("servid", visits.getJSONObject(i).getInt("servid"))
                    .put("typename", c.optString("servtypename")));
        }
        return rows.toString();
    }

    /** Rated visits, not hidden ones, newest first. */
    private String reviews(StandInServer.Request r) throws JSONException {
        JSONArray all = store.list("dustvisits"), rows = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject v = all.getJSONObject(i);
            if (!v.optString("commtype").isEmpty()) {
                JSONObject c = store.find("dustcontracts", "contid", v.optString("contid"));
                JSONObject m = store.find("members", "memberid", c.optString("memberid"));
                rows.put(new JSONObject().put("commtype", v.getInt("commtype")).put("commcontent", v.optString("commspec"))
                        .put("commname", v.optInt("ishide") == 1 ? "匿名" : m.optString("nickname")).put("commtime", v.optString("commtime")));
            }
        }
        return AplanStore.page(rows, r).toString();
    }

    /** memberid, houseid, servtype, content [, servid, memname, memtel]: a request for the staff. */
    private String request(StandInServer.Request r) throws JSONException {
        if (store.member(r) == null || r.param("houseid").isEmpty() || (r.param("content").isEmpty() && r.param("servid").isEmpty())) {
            return AplanStore.fail("请填写服务内容");
        }
        store.list("servrequests").put(new JSONObject().put("memberid", r.param("memberid")).put("houseid", r.param("houseid"))
                .put("servtype", r.param("servtype")).put("servid", r.param("servid")).put("content", r.param("content"))
                .put("memname", r.param("memname")).put("memtel", r.param("memtel")).put("time", AplanSeed.now()));
        return AplanStore.done();
    }

    /** memberid, contid, servid, content, commtype (5 − stars), ishide: rates a visit of one's own contract once. */
    private String rate(StandInServer.Request r) throws JSONException {
        JSONObject c = store.find("dustcontracts", "contid", r.param("contid"));
        JSONObject visit = null;
        JSONArray visits = visitsOf(r.param("contid"));
        for (int i = 0; i < visits.length(); i++) {
            visit = visits.getJSONObject(i).optString("servid").equals(r.param("servid")) ? visits.getJSONObject(i) : visit;
        }
        if (c == null || visit == null || !c.optString("memberid").equals(r.param("memberid"))) {
            return AplanStore.fail("服务记录不存在");
        }
        if (!visit.optString("commtype").isEmpty()) {
            return AplanStore.fail("已评价");
        }
        visit.put("commtype", r.param("commtype")).put("commspec", r.param("content")).put("ishide", "1".equals(r.param("ishide")) ? 1 : 0)
                .put("commtime", AplanSeed.now());
        return AplanStore.done();
    }
}
