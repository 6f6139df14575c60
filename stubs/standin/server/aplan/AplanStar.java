/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's stars. The property office's
 * service stars by monthly batch (wuye/starbatchlist.jsp, starlist.jsp): a member likes a star once
 * (starzan.jsp) and may give flowers paid with points (starshang.jsp). The community stars of a
 * village (shequ/starlist.jsp, istop=1 for the top four), following them (starfollow.jsp), a
 * member's or star's page (shequ/persons.jsp), flowers for a star (starflower.jsp, the points each
 * costs are in shequdata.jsp) and applying to become one (starsub.jsp); the discover page's data
 * (shequ/shequdata.jsp, shequindex.jsp).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S2;

public class AplanStar {

    private final AplanStore store;

    private AplanStar(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) throws Exception {
        AplanSeed.merge(store);
        AplanStar s = new AplanStar(store);
        server.route(S2 + "wuye/starbatchlist.jsp", r -> AplanStore.ok(AplanStore.page(store.list("starbatches"), r)));
        server.route(S2 + "wuye/starlist.jsp", s::batchStars);
        server.route(S2 + "wuye/starzan.jsp", s::like);
        server.route(S2 + "wuye/starshang.jsp", s::reward);
        server.route(S2 + "shequ/starlist.jsp", s::villageStars);
        server.route(S2 + "shequ/starfollow.jsp", s::follow);
        server.route(S2 + "shequ/persons.jsp", s::person);
        server.route(S2 + "shequ/starflower.jsp", s::flower);
        server.route(S2 + "shequ/starsub.jsp", s::apply);
        server.route(S2 + "shequ/shequdata.jsp", r -> AplanStore.ok(new JSONObject()
                .put("starspec", store.data.getJSONObject("stardata").getJSONArray("starspec").toString())
                .put("starjf", store.data.getJSONObject("stardata").getString("starjf"))
                .put("buzsurl", "http://m.shop.example/near?cpcode=" + r.param("cpcode"))));
        server.route(S2 + "shequ/shequindex.jsp", s::discover);
    }

    private String batchStars(StandInServer.Request r) throws JSONException {
        return AplanStore.ok(AplanStore.rows(AplanStore.page(store.filter("stars", "batchid", r.param("batchid")), r),
                "starid", "clerkname", "starcontent", "deptname", "zannum", "jfnum", "starpic", "specurl"));
    }

    private String like(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r), star = store.find("stars", "starid", r.param("starid"));
        if (member == null || star == null) {
            return AplanStore.fail(member == null ? "请先登录" : "明星不存在");
        }
        JSONArray zans = star.optJSONArray("zans");
        if (zans == null) {
            zans = new JSONArray();
            star.put("zans", zans);
        }
        if (zans.toString().contains("\"" + member.optString("memberid") + "\"")) {
            return AplanStore.fail("您已经点过赞了");
        }
        zans.put(member.optString("memberid"));
        star.put("zannum", star.optInt("zannum") + 1);
        return AplanStore.ok(new JSONObject().put("zannum", String.valueOf(star.getInt("zannum"))));
    }

    /** jfnum points move from the member to the star. */
    private String reward(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r), star = store.find("stars", "starid", r.param("starid"));
        int points = r.param("jfnum").isEmpty() ? 0 : Integer.parseInt(r.param("jfnum"));
        if (member == null || star == null || points <= 0) {
            return AplanStore.fail("献花失败");
        }
        if (member.optInt("curjf") < points) {
            return AplanStore.fail("积分不足");
        }
        member.put("curjf", member.optInt("curjf") - points);
        star.put("jfnum", star.optInt("jfnum") + points);
        return AplanStore.ok(new JSONObject().put("jfnum", String.valueOf(star.getInt("jfnum"))));
    }

    private JSONObject memberById(String id) {
        return store.find("members", "memberid", id);
    }

    private JSONObject starRow(JSONObject star, String viewer) throws JSONException {
        JSONObject member = memberById(star.optString("starmemid"));
        JSONArray follows = star.getJSONArray("follows");
        return AplanStore.pick(star, "starid", "starrank").put("starmemid", star.getInt("starmemid"))
                .put("starmemname", member.optString("nickname")).put("headpic", member.optString("headpic"))
                .put("follownum", String.valueOf(follows.length()))
                .put("isfollow", follows.toString().matches(".*\\b" + viewer + "\\b.*") ? "1" : "0");
    }

    private String villageStars(StandInServer.Request r) throws JSONException {
        JSONArray stars = store.filter("comstars", "cpcode", r.param("cpcode")), rows = new JSONArray();
        for (int i = 0; i < stars.length(); i++) {
            JSONObject star = stars.getJSONObject(i);
            if (!"1".equals(r.param("istop")) || star.optInt("top") == 1) {
                rows.put(starRow(star, r.param("memberid")));
            }
        }
        return AplanStore.ok(AplanStore.page(rows, r));
    }

    /** A star by its id, or by its member's id. */
    private JSONObject star(String id) {
        JSONObject star = store.find("comstars", "starid", id);
        return star != null ? star : store.find("comstars", "starmemid", id);
    }

    /** act 0 follows, 1 unfollows; data: the star's follower count. */
    private String follow(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r), star = star(r.param("starid"));
        if (member == null || star == null || star.optString("starmemid").equals(member.optString("memberid"))) {
            return AplanStore.fail("操作失败");
        }
        JSONArray follows = star.getJSONArray("follows"), kept = new JSONArray();
        for (int i = 0; i < follows.length(); i++) {
            if (follows.getInt(i) != member.getInt("memberid")) {
                kept.put(follows.getInt(i));
            }
        }
        if ("0".equals(r.param("act"))) {
            kept.put(member.getInt("memberid"));
        }
        star.put("follows", kept);
        return AplanStore.ok(new JSONObject().put("follownum", String.valueOf(kept.length())));
    }

    /** memberid, cpcode [, starid (a star's or a member's id)]: the page of that person, else the member's own. */
    private String person(StandInServer.Request r) throws JSONException {
        JSONObject viewer = store.member(r);
        if (viewer == null) {
            return AplanStore.fail("请先登录");
        }
        String id = r.param("starid").isEmpty() ? viewer.optString("memberid") : r.param("starid");
        JSONObject star = star(id);
        JSONObject person = star != null ? memberById(star.optString("starmemid")) : memberById(id);
        if (person == null) {
            return AplanStore.fail("用户不存在");
        }
        String personId = person.optString("memberid");
        JSONArray fans = new JSONArray(), followed = new JSONArray();
        JSONArray follows = star == null ? new JSONArray() : star.getJSONArray("follows");
        for (int i = 0; i < follows.length(); i++) {
            JSONObject fan = memberById(follows.getString(i));
            fans.put(new JSONObject().put("followmemid", fan.optString("memberid"))
                    .put("followmemname", fan.optString("nickname")).put("followhead", fan.optString("headpic")));
        }
        JSONArray stars = store.list("comstars");
        for (int i = 0; i < stars.length(); i++) {
            JSONObject other = stars.getJSONObject(i);
            if (other.getJSONArray("follows").toString().matches(".*\\b" + personId + "\\b.*")) {
                JSONObject otherMember = memberById(other.optString("starmemid"));
                followed.put(new JSONObject().put("tostarmemid", other.optString("starmemid"))
                        .put("tostarmemname", otherMember.optString("nickname")).put("tostarmemhead", otherMember.optString("headpic")));
            }
        }
        int isfollow = personId.equals(viewer.optString("memberid")) ? 2
                : follows.toString().matches(".*\\b" + viewer.optString("memberid") + "\\b.*") ? 1 : 0;
        return AplanStore.ok(new JSONObject().put("starmemid", personId).put("starmemname", person.optString("nickname"))
                .put("headpic", person.optString("headpic")).put("starrank", star == null ? "" : star.optString("starrank"))
                .put("follownum", String.valueOf(followed.length())).put("flowernum", star == null ? "0" : star.optString("flowernum"))
                .put("bbsnum", String.valueOf(store.filter("posts", "pubmemid", personId).length()))
                .put("isfollow", isfollow).put("followlist", fans).put("tostarlist", followed));
    }

    /** A flower costs the points of shequdata's starjf. */
    private String flower(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r), star = star(r.param("starid"));
        int cost = Integer.parseInt(store.data.getJSONObject("stardata").getString("starjf"));
        if (member == null || star == null) {
            return AplanStore.fail("献花失败");
        }
        if (member.optInt("curjf") < cost) {
            return AplanStore.fail("积分不足");
        }
        member.put("curjf", member.optInt("curjf") - cost);
        star.put("flowernum", star.optInt("flowernum") + 1);
        return AplanStore.ok(new JSONObject().put("flowernum", String.valueOf(star.getInt("flowernum"))));
    }

    private String apply(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member == null || r.param("reqcontent").trim().isEmpty()) {
            return AplanStore.fail(member == null ? "请先登录" : "请填写申请内容");
        }
        store.list("starapplies").put(new JSONObject().put("memberid", member.getInt("memberid"))
                .put("cpcode", r.param("cpcode")).put("reqcontent", r.param("reqcontent")).put("reqtime", AplanSeed.now()));
        return AplanStore.ok("");
    }

    /** The village's adverts, activities (typeid 1) and stars (typeid 2); act 1 puts the most joined first. */
    private String discover(StandInServer.Request r) throws JSONException {
        JSONArray items = new JSONArray(), images = new JSONArray();
        JSONArray acts = store.filter("activities", "cpcode", r.param("cpcode"));
        for (int i = 0; i < acts.length(); i++) {
            JSONObject act = acts.getJSONObject(i);
            int joined = store.filter("signups", "actid", act.optString("actid")).length();
            items.put(new JSONObject().put("id", act.optString("actid")).put("typeid", 1).put("img", act.optString("actpic"))
                    .put("content", act.optString("acttitle")).put("num", String.valueOf(joined)));
        }
        JSONArray stars = store.filter("comstars", "cpcode", r.param("cpcode"));
        for (int i = 0; i < stars.length(); i++) {
            JSONObject row = starRow(stars.getJSONObject(i), r.param("memberid"));
            items.put(new JSONObject().put("id", row.getString("starid")).put("typeid", 2).put("img", row.optString("headpic"))
                    .put("content", row.optString("starmemname") + " " + row.optString("starrank")).put("num", row.optString("follownum")));
        }
        if ("1".equals(r.param("act"))) {
            java.util.List<JSONObject> sorted = new java.util.ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                sorted.add(items.getJSONObject(i));
            }
            sorted.sort((a, b) -> Integer.compare(Integer.parseInt(b.optString("num")), Integer.parseInt(a.optString("num"))));
            items = new JSONArray(sorted);
        }
        JSONArray adverts = store.filter("adverts", "cpcode", r.param("cpcode"));
        for (int i = 0; i < adverts.length(); i++) {
            JSONObject ad = adverts.getJSONObject(i);
            images.put(new JSONObject().put("adid", "").put("adtype", "").put("adpic", ad.optString("adpic"))
                    .put("adurl", ad.optString("adurl")));
        }
        return AplanStore.ok(new JSONObject().put("indeximg", images).put("indexitem", AplanStore.page(items, r)));
    }
}
