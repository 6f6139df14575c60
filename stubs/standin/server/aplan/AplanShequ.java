/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's community: activities
 * (list, detail, sign-up and its list, creating one with photos) and neighbour posts (list,
 * detail, like, delete one's own, report, posting with photos), all under /server/sincere2/shequ/.
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S2;

public class AplanShequ {

    private static final String[] ACTIVITY = {"actid", "acttitle", "actcontent", "bmend", "actstart", "actaddr", "acttel",
            "actsta", "actstaname", "pics"};

    private final AplanStore store;

    private AplanShequ(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanShequ s = new AplanShequ(store);
        server.route(S2 + "shequ/activitylist.jsp", s::activities);
        server.route(S2 + "shequ/activitydetail.jsp", s::activity);
        server.route(S2 + "shequ/activitybm.jsp", s::signUp);
        server.route(S2 + "shequ/activitybmlist.jsp", s::signUps);
        server.route(S2 + "shequ/activitysave.jsp", s::saveActivity);
        server.route(S2 + "wuye/uploadPic_act.jsp", r -> s.pictures(r, "activities", "actid", r.param("actid")));
        server.route(S2 + "shequ/bbslist.jsp", s::posts);
        server.route(S2 + "shequ/bbsdetail.jsp", s::post);
        server.route(S2 + "shequ/bbszan.jsp", s::like);
        server.route(S2 + "shequ/bbsdel.jsp", s::delete);
        server.route(S2 + "shequ/bbsreport.jsp", s::report);
        server.route(S2 + "shequ/bbssave.jsp", s::savePost);
        server.route(S2 + "wuye/uploadPic_bbs.jsp", r -> s.pictures(r, "posts", "bbsid", r.param("bbsid")));
    }

    private JSONObject activityRow(JSONObject act, String memberid) throws JSONException {
        JSONArray signups = store.filter("signups", "actid", act.getString("actid"));
        boolean joined = false;
        for (int i = 0; i < signups.length(); i++) {
            joined |= signups.getJSONObject(i).optString("memberid").equals(memberid);
        }
        return AplanStore.pick(act, ACTIVITY).put("bmnum", String.valueOf(signups.length())).put("isbm", joined ? "1" : "0");
    }

    private String activities(StandInServer.Request r) throws JSONException {
        JSONArray page = AplanStore.page(store.filter("activities", "cpcode", r.param("cpcode")), r), rows = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            rows.put(activityRow(page.getJSONObject(i), r.param("memberid")));
        }
        return AplanStore.ok(rows);
    }

    private String activity(StandInServer.Request r) throws JSONException {
        JSONObject act = store.find("activities", "actid", r.param("actid"));
        return act == null ? AplanStore.fail("活动不存在") : AplanStore.ok(activityRow(act, r.param("memberid")));
    }

    /** bmflag 0 joins, 1 cancels; a closed activity (actsta 1) takes no sign-ups. */
    private String signUp(StandInServer.Request r) throws JSONException {
        JSONObject act = store.find("activities", "actid", r.param("actid")), member = store.member(r);
        if (act == null || member == null) {
            return AplanStore.fail("活动不存在或未登录");
        }
        JSONArray all = store.list("signups");
        JSONObject mine = null;
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (s.optString("actid").equals(act.getString("actid")) && s.optString("memberid").equals(r.param("memberid"))) {
                mine = s;
            }
        }
        if ("0".equals(r.param("bmflag"))) {
            if ("1".equals(act.optString("actsta"))) {
                return AplanStore.fail("报名已截止");
            }
            if (mine == null) {
                all.put(new JSONObject().put("actid", act.getString("actid")).put("memberid", member.getInt("memberid")).put("bmtime", AplanSeed.now()));
            }
        } else if (mine != null) {
            store.remove(all, mine);
        }
        return AplanStore.ok(new JSONObject().put("bmnum", String.valueOf(store.filter("signups", "actid", act.getString("actid")).length())));
    }

    private String signUps(StandInServer.Request r) throws JSONException {
        JSONArray page = AplanStore.page(store.filter("signups", "actid", r.param("actid")), r), rows = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            JSONObject s = page.getJSONObject(i);
            JSONObject m = store.find("members", "memberid", s.optString("memberid"));
            rows.put(new JSONObject().put("bmmemid", s.optString("memberid")).put("bmmemname", m.optString("nickname"))
                    .put("headpic", m.optString("headpic")).put("bmtime", s.optString("bmtime")));
        }
        return AplanStore.ok(rows);
    }

    private String saveActivity(StandInServer.Request r) throws JSONException {
        if (store.member(r) == null || r.param("acttitle").isEmpty() || r.param("cpcode").isEmpty()) {
            return AplanStore.fail("请填写活动标题");
        }
        String actid = String.valueOf(store.nextId("last_actid"));
        store.list("activities").put(new JSONObject().put("actid", actid).put("cpcode", r.param("cpcode"))
                .put("acttype", "邻里").put("acttitle", r.param("acttitle")).put("actcontent", r.param("content"))
                .put("actpic", "").put("acturl", "").put("actstart", r.param("actstart")).put("bmend", r.param("bmend"))
                .put("actaddr", r.param("actaddr")).put("acttel", r.param("acttel")).put("actsta", "0")
                .put("actstaname", "报名中").put("pics", "").put("hot", 0).put("pubmemid", Integer.parseInt(r.param("memberid"))));
        return AplanStore.ok(new JSONObject().put("actid", actid));
    }

    /** multipart: files img0..img2 become the item's comma-separated pics. */
    private String pictures(StandInServer.Request r, String list, String key, String id) throws JSONException {
        JSONObject item = store.find(list, key, id);
        if (item == null || r.files().isEmpty()) {
            return AplanStore.fail("上传失败");
        }
        StringBuilder pics = new StringBuilder(item.optString("pics"));
        for (String name : r.files().keySet()) {
            pics.append(pics.length() == 0 ? "" : ",").append("http://img.example/").append(list).append('/')
                    .append(id).append('_').append(name).append(".jpg");
        }
        item.put("pics", pics.toString());
        return AplanStore.done();
    }

    private JSONArray likes(String bbsid) throws JSONException {
        JSONArray likes = store.filter("likes", "bbsid", bbsid), rows = new JSONArray();
        for (int i = 0; i < likes.length(); i++) {
            JSONObject m = store.find("members", "memberid", likes.getJSONObject(i).optString("memberid"));
            rows.put(new JSONObject().put("zanmemname", m.optString("nickname")).put("zanmemid", m.getInt("memberid")));
        }
        return rows;
    }

    private JSONObject postRow(JSONObject post) throws JSONException {
        JSONObject author = store.find("members", "memberid", post.optString("pubmemid"));
        JSONArray likes = likes(post.getString("bbsid"));
        return AplanStore.pick(post, "bbsid", "bbscontent", "pubtime", "pics").put("pubmemid", author.getInt("memberid"))
                .put("pubmemname", author.optString("nickname")).put("headpic", author.optString("headpic"))
                .put("starid", author.optString("starid")).put("zannum", String.valueOf(likes.length())).put("zanlist", likes);
    }

    /** cpcode, optionally one author's (pubmemid) posts, newest first; reported posts are hidden. */
    private String posts(StandInServer.Request r) throws JSONException {
        JSONArray all = store.filter("posts", "cpcode", r.param("cpcode")), found = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject p = all.getJSONObject(i);
            if ((r.param("pubmemid").isEmpty() || p.optString("pubmemid").equals(r.param("pubmemid"))) && p.optInt("reported") == 0) {
                found.put(p);
            }
        }
        JSONArray page = AplanStore.page(found, r), rows = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            rows.put(postRow(page.getJSONObject(i)));
        }
        return AplanStore.ok(rows);
    }

    private String post(StandInServer.Request r) throws JSONException {
        JSONObject post = store.find("posts", "bbsid", r.param("bbsid"));
        return post == null ? AplanStore.fail("动态不存在") : AplanStore.ok(postRow(post));
    }

    /** A member likes a post once; liking again is refused. */
    private String like(StandInServer.Request r) throws JSONException {
        JSONObject post = store.find("posts", "bbsid", r.param("bbsid"));
        if (post == null || store.member(r) == null) {
            return AplanStore.fail("动态不存在或未登录");
        }
        JSONArray likes = store.filter("likes", "bbsid", r.param("bbsid"));
        for (int i = 0; i < likes.length(); i++) {
            if (likes.getJSONObject(i).optString("memberid").equals(r.param("memberid"))) {
                return AplanStore.fail("已赞过");
            }
        }
        store.list("likes").put(new JSONObject().put("bbsid", r.param("bbsid")).put("memberid", Integer.parseInt(r.param("memberid"))));
        return AplanStore.ok(new JSONObject().put("zanlist", likes(r.param("bbsid"))));
    }

    private String delete(StandInServer.Request r) throws JSONException {
        JSONObject post = store.find("posts", "bbsid", r.param("bbsid"));
        if (post == null || !post.optString("pubmemid").equals(r.param("memberid"))) {
            return AplanStore.fail("只能删除自己的动态");
        }
        store.remove(store.list("posts"), post);
        return AplanStore.ok("");
    }

    private String report(StandInServer.Request r) throws JSONException {
        JSONObject post = store.find("posts", "bbsid", r.param("bbsid"));
        if (post == null || store.member(r) == null) {
            return AplanStore.fail("动态不存在或未登录");
        }
        post.put("reported", 1);
        return AplanStore.ok("");
    }

    private String savePost(StandInServer.Request r) throws JSONException {
        if (store.member(r) == null || r.param("bbscontent").isEmpty()) {
            return AplanStore.fail("内容不能为空");
        }
        String bbsid = String.valueOf(store.nextId("last_bbsid"));
        store.list("posts").put(new JSONObject().put("bbsid", bbsid).put("cpcode", r.param("cpcode"))
                .put("pubmemid", Integer.parseInt(r.param("memberid"))).put("bbscontent", r.param("bbscontent"))
                .put("pubtime", AplanSeed.now()).put("pics", ""));
        return AplanStore.ok(new JSONObject().put("bbsid", bbsid));
    }
}
