/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's house binding: the
 * member's binds (bind/bindlist.jsp), applying for one (bind/bind.jsp: approved at once when the
 * owner name given matches the house's, else pending; with an identity label on the member's own
 * bind of the house, it changes that bind's identity; or binding by invite code), unbinding
 * (bind/cancelbind.jsp) and a house's details (bind/houseinfo.jsp). Both roots are served.
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanBind {

    private static final String[] IDENTITIES = {"业主", "家人", "租户", "临时住客"};

    private final AplanStore store;

    private AplanBind(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanBind b = new AplanBind(store);
        server.route(S2 + "bind/bindlist.jsp", r -> AplanStore.ok(b.binds(r)));
        server.route(S + "bind/bindlist.jsp", r -> b.binds(r).toString());
        server.route(S2 + "bind/bind.jsp", r -> b.bind(r, true));
        server.route(S + "bind/bind.jsp", r -> b.bind(r, false));
        server.route(S2 + "bind/cancelbind.jsp", b::cancel);
        server.route(S + "bind/cancelbind.jsp", b::cancel);
        server.route(S2 + "bind/houseinfo.jsp", b::houseInfo);
    }

    private JSONArray binds(StandInServer.Request r) throws JSONException {
        JSONArray binds = store.filter("binds", "memberid", r.param("memberid")), rows = new JSONArray();
        for (int i = 0; i < binds.length(); i++) {
            JSONObject bind = binds.getJSONObject(i);
            JSONObject house = store.find("houses", "houseid", bind.optString("houseid"));
            JSONObject village = store.find("villages", "cpcode", house.optString("cpcode"));
            rows.put(AplanStore.pick(house, "houseid", "housename", "housetype", "housetypename", "cpcode", "buildarea")
                    .put("cpname", village.optString("cpname"))
                    .put("ownername", bind.optString("ownername")).put("identity", bind.optString("identity"))
                    .put("validend", bind.optString("validend")).put("ischeck", bind.optInt("ischeck"))
                    .put("checkback", bind.optString("checkback")));
        }
        return rows;
    }

    /** memberid, cpcode, buildcode, housename, memname (owner), [reqname, remark (identity label)] */
    private String bind(StandInServer.Request r, boolean envelope) throws JSONException {
        if (r.has("invitecode")) {
            return bindByInvite(r);
        }
        JSONObject member = store.member(r), house = null;
        JSONArray houses = store.filter("houses", "cpcode", r.param("cpcode"));
        for (int i = 0; i < houses.length(); i++) {
            JSONObject h = houses.getJSONObject(i);
            if (h.optString("buildcode").equals(r.param("buildcode")) && h.optString("housename").endsWith(r.param("housename"))) {
                house = h;
            }
        }
        if (member == null || house == null || r.param("housename").isEmpty()) {
            return AplanStore.fail("未找到该房屋，请核对地址");
        }
        JSONObject bind = existing(member, house.optString("houseid"));
        int identity = 0;
        for (int i = 0; i < IDENTITIES.length; i++) {
            identity = IDENTITIES[i].equals(r.param("remark")) ? i : identity;
        }
        if (bind != null && bind.optInt("ischeck") != 3) {
            if (r.param("remark").isEmpty()) {
                return AplanStore.fail("您已申请绑定该房屋");
            }
            bind.put("identity", String.valueOf(identity)); // an identity change: pending or approved stays
        } else {
            boolean approved = r.param("memname").equals(house.optString("ownername"));
            if (bind == null) {
                bind = new JSONObject().put("memberid", member.getInt("memberid")).put("houseid", house.getInt("houseid"));
                store.list("binds").put(bind);
            }
            bind.put("identity", String.valueOf(identity)).put("ischeck", approved ? 1 : 0)
                    .put("ownername", r.param("memname")).put("validend", approved ? "2030-12-31" : "").put("checkback", "");
        }
        int reqid = store.nextId("last_reqid");
        return envelope ? AplanStore.ok(new JSONObject().put("reqid", reqid))
                : new JSONObject().put("flag", 0).put("reqid", reqid).toString();
    }

    /** memberid + invitecode: binds the house the code was issued for. */
    private String bindByInvite(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member == null) {
            return AplanStore.fail("请先登录");
        }
        JSONObject invite = store.find("invitecodes", "invitecode", r.param("invitecode"));
        if (invite == null) {
            return AplanStore.fail("邀请码无效");
        }
        if (existing(member, invite.optString("houseid")) != null) {
            return AplanStore.fail("您已绑定该房屋");
        }
        store.list("binds").put(new JSONObject().put("memberid", member.getInt("memberid"))
                .put("houseid", invite.getInt("houseid")).put("identity", invite.optString("identity"))
                .put("ischeck", 1).put("ownername", invite.optString("ownername"))
                .put("validend", invite.optString("validend")).put("checkback", ""));
        return AplanStore.done();
    }

    /** memberid + houseid: unbind. */
    private String cancel(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member == null) {
            return AplanStore.fail("请先登录");
        }
        JSONObject bind = existing(member, r.param("houseid"));
        if (bind == null) {
            return AplanStore.fail("未绑定该房屋");
        }
        store.remove(store.list("binds"), bind);
        return AplanStore.done();
    }

    private JSONObject existing(JSONObject member, String houseid) {
        JSONArray binds = store.filter("binds", "memberid", member.optString("memberid"));
        for (int i = 0; i < binds.length(); i++) {
            if (binds.optJSONObject(i).optString("houseid").equals(houseid)) {
                return binds.optJSONObject(i);
            }
        }
        return null;
    }

    private String houseInfo(StandInServer.Request r) throws JSONException {
        JSONObject house = store.find("houses", "houseid", r.param("houseid"));
        if (house == null) {
            return AplanStore.fail("房屋不存在");
        }
        JSONObject village = store.find("villages", "cpcode", house.getString("cpcode"));
        JSONObject city = store.find("cities", "compid", village.getString("compid"));
        JSONObject building = null;
        JSONArray buildings = store.filter("buildings", "cpcode", house.getString("cpcode"));
        for (int i = 0; i < buildings.length(); i++) {
            if (buildings.getJSONObject(i).optString("buildcode").equals(house.optString("buildcode"))) {
                building = buildings.getJSONObject(i);
            }
        }
        return AplanStore.ok(new JSONObject().put("cityname", city.optString("compname"))
                .put("cpcode", village.getString("cpcode")).put("cpname", village.getString("cpname"))
                .put("buildcode", house.optString("buildcode"))
                .put("buildname", building == null ? "" : building.optString("buildname"))
                .put("housename", house.getString("housename")));
    }
}
