/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's door passes: the
 * owner's door authorisation for the villages of their approved binds (member/doorauthowner2.jsp;
 * member/doorauthowner.jsp answers flag -1 when the member has none) and a visitor pass for some hours
 * (/server/demo2/member/doorauthsave2.jsp). The door devices themselves are outside.
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S2;

public class AplanDoor {

    /** The door controllers' clock is Beijing time: Unix seconds + 8 h. */
    private static final long UTC8 = 8 * 3600;

    private final AplanStore store;

    private AplanDoor(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanDoor d = new AplanDoor(store);
        server.route(S2 + "member/doorauthowner.jsp", r -> d.owner(r, false));
        server.route(S2 + "member/doorauthowner2.jsp", r -> d.owner(r, true));
        server.route("/server/demo2/member/doorauthsave2.jsp", d::visitor);
    }

    static String hexTime(long unixSeconds) {
        return String.format("%08X", unixSeconds + UTC8);
    }

    /** emptyOk: doorauthowner2 lists no villages (flag 0) where doorauthowner refuses (flag -1). */
    private String owner(StandInServer.Request r, boolean emptyOk) throws JSONException, ParseException {
        JSONObject member = store.member(r);
        if (member == null) {
            return AplanStore.fail("请先登录");
        }
        JSONArray binds = store.filter("binds", "memberid", member.optString("memberid")), bindcp = new JSONArray();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < binds.length(); i++) {
            JSONObject bind = binds.getJSONObject(i);
            JSONObject house = store.find("houses", "houseid", bind.optString("houseid"));
            JSONObject village = store.find("villages", "cpcode", house.optString("cpcode"));
            if (bind.optInt("ischeck") != 1 || seen.indexOf(village.getString("cpcode") + ",") >= 0) {
                continue;
            }
            seen.append(village.getString("cpcode")).append(',');
            long validend = new SimpleDateFormat("yyyy-MM-dd").parse(bind.optString("validend", "2030-12-31")).getTime() / 1000;
            bindcp.put(AplanStore.pick(village, "cpcode", "cpname", "isopen", "qrversion", "devcode")
                    .put("usertype", bind.optString("identity")).put("limithours", "0").put("validend", hexTime(validend)));
        }
        if (bindcp.length() == 0 && !emptyOk) {
            return AplanStore.fail("您尚未绑定物业");
        }
        return AplanStore.ok(new JSONObject().put("authid", String.format("%08d", member.getInt("memberid"))).put("bindcp", bindcp));
    }

    /** memberid, reqcpcode, validhours, reqspec: a visitor pass valid from now for those hours. */
    private String visitor(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        JSONObject village = store.find("villages", "cpcode", r.param("reqcpcode"));
        int hours = r.param("validhours").isEmpty() ? 0 : Integer.parseInt(r.param("validhours"));
        if (member == null || village == null || hours <= 0 || r.param("reqspec").isEmpty()) {
            return AplanStore.fail("访客信息不完整");
        }
        int authid = store.nextId("last_visitorauth");
        long validend = System.currentTimeMillis() / 1000 + hours * 3600L;
        return AplanStore.ok(new JSONObject().put("authid", String.format("%08d", authid))
                .put("reqcpcode", village.getString("cpcode")).put("reqcpname", village.getString("cpname"))
                .put("qrversion", village.optString("qrversion")).put("usertype", "4").put("devcode", village.optString("devcode"))
                .put("limithours", String.valueOf(hours)).put("validend", hexTime(validend)).put("reqspec", r.param("reqspec")));
    }
}
