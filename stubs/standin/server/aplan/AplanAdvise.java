/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's suggestions to the
 * property management, as a chat: the member's suggestions with the management's replies
 * (wuye/sglist.jsp) and sending one (wuye/sgsave.jsp), bare under /server/sincere/ (the
 * envelope forms under /server/sincere2/ are AplanReport's), on the store's "suggestions".
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;

public class AplanAdvise {

    private final AplanStore store;

    private AplanAdvise(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanAdvise a = new AplanAdvise(store);
        server.route(S + "wuye/sglist.jsp", r -> a.list(r).toString());
        server.route(S + "wuye/sgsave.jsp", a::save);
    }

    /** Newest first, one page. */
    private JSONArray list(StandInServer.Request r) throws JSONException {
        JSONArray mine = store.filter("suggestions", "memberid", r.param("memberid")), sorted = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            JSONObject s = mine.getJSONObject(i);
            sorted.put(AplanStore.pick(s, "suggtime", "suggcontent").put("backlist", s.optJSONArray("backlist") == null ? new JSONArray() : s.getJSONArray("backlist")));
        }
        return AplanStore.page(sorted, r);
    }

    private String save(StandInServer.Request r) throws JSONException {
        if (store.member(r) == null || r.param("content").isEmpty()) {
            return AplanStore.fail("内容不能为空");
        }
        store.list("suggestions").put(new JSONObject().put("memberid", Integer.parseInt(r.param("memberid")))
                .put("suggtime", AplanSeed.now()).put("suggcontent", r.param("content")).put("backlist", new JSONArray()));
        return AplanStore.done();
    }
}
