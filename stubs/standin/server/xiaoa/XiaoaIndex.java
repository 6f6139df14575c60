/*
 * Part of the stand-in server (see standin.server.StandInServer): xiaoa's Index/* routes (the home
 * page of a community, cities and communities, search, services, nearby places, the neighbourhood
 * forum, notices, houses and rooms, finance pages, the agreement) and the upgrade check.
 */
package standin.server.xiaoa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.StandInServer;

public class XiaoaIndex {

    private static final String PATH = "/api/Index/";
    /** The keys of a "jump" object (banner, ad, alert, block picture, nearby place). */
    private static final String[] JUMP = {"img", "title", "jump_type", "jump_url", "product_id", "content",
            "notice_id", "store_id", "goods_category_id", "cat_name"};
    /** The keys of a rental listing in the lists (home page, Rentsales). */
    static final String[] LISTING = {"rs_id", "home_image", "title", "room", "living", "mj", "address", "amount"};

    private final XiaoaStore store;
    /** "user_id/project_id" -> when that user read that community's alert */
    private final Map<String, String> alertsRead = new ConcurrentHashMap<>();

    private XiaoaIndex(XiaoaStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, XiaoaStore store) {
        XiaoaIndex index = new XiaoaIndex(store);
        // The app builds BASE_URL + "/version/upgrade", with two slashes; like most web servers, the
        // stand-in treats both spellings alike.
        server.route("/api/version/upgrade", index::upgrade);
        server.route("/api//version/upgrade", index::upgrade);
        server.route(PATH + "index", index::index);
        server.route(PATH + "cityList", r -> index.cityList());
        server.route(PATH + "projectList", r -> XiaoaStore.ok("", index.pick(store.where("projects", "city_id", r.param("city_id")),
                "project_id", "name", "latitude", "longitude")));
        server.route(PATH + "indexsearch", index::search);
        server.route(PATH + "moreService", r -> index.moreService());
        server.route(PATH + "getWojiaBtnUrl", index::wojiaUrl);
        server.route(PATH + "logUserReadAlertTime", index::readAlert);
        server.route(PATH + "projectAroundList", index::aroundList);
        server.route(PATH + "projectAroundInfo", index::aroundInfo);
        server.route(PATH + "neighborForumList", index::forumList);
        server.route(PATH + "neighborForumInfo", index::forumInfo);
        server.route(PATH + "addNeighborForum", index::addPost);
        server.route(PATH + "comment", index::comment);
        server.route(PATH + "praiseForum", index::praise);
        server.route(PATH + "myDynamic", r -> index.myPosts(r, false));
        server.route(PATH + "myParticipate", r -> index.myPosts(r, true));
        server.route(PATH + "delNeighborForum", index::deletePost);
        server.route(PATH + "notice", index::noticeGroups);
        server.route(PATH + "noticeList", r -> XiaoaStore.ok("", index.pick(index.notices(r.param("project_id"), r.param("type")),
                "id", "type", "title", "create_time", "content")));
        server.route(PATH + "noticeInfo", index::noticeInfo);
        server.route(PATH + "houseList", r -> XiaoaStore.ok("", index.pick(store.where("houses", "project_id", r.param("project_id")), "house_id", "name")));
        server.route(PATH + "roomList", r -> XiaoaStore.ok("", index.pick(store.where("rooms", "house_id", r.param("house_id")), "room_id", "name")));
        server.route(PATH + "providerRecommend", r -> XiaoaStore.ok("", index.pick(store.where("shop_owner_recommend", "project_id",
                r.param("project_id")), "product_id", "img", "title", "price")));
        server.route(PATH + "financeIndex", r -> index.financeIndex());
        server.route(PATH + "financeIndexH5", r -> index.loggedIn(r, u -> "http://app.xiaoa.example/h5/finance/" + r.param("type").toLowerCase()));
        server.route(PATH + "redPackH5", r -> index.loggedIn(r, u -> "http://app.xiaoa.example/h5/redpack?project_id=" + r.param("project_id")
                + "&user_id=" + u.optString("user_id")));
        for (String page : new String[]{"financeWalletIndex", "financeBankCard", "financeMyInvest", "financeSetup"}) {
            server.route(PATH + page, r -> index.loggedIn(r, u -> "http://app.xiaoa.example/h5/finance/" + page + "?user_id=" + u.optString("user_id")));
        }
        server.route(PATH + "aboatUs", r -> XiaoaStore.ok("", store.data.optString("about")));
    }

    /** No update when the app's version code is the latest: status "0", type "0", apk "". */
    private String upgrade(StandInServer.Request r) throws JSONException {
        JSONObject version = store.data.getJSONObject("version");
        int current;
        try {
            current = Integer.parseInt(r.param("version"));
        } catch (NumberFormatException e) {
            return XiaoaStore.fail("版本号错误");
        }
        boolean newer = current < version.optInt("version_code");
        return XiaoaStore.ok("", new JSONObject()
                .put("status", newer && version.optBoolean("force") ? "1" : "0")
                .put("type", newer ? "1" : "0")
                .put("apk", version.optString("apk"))
                .put("vn_content", newer ? version.optString("vn_content") : ""));
    }

    /** Records when the user read the community's alert; the home page then leaves that alert out for them. */
    private String readAlert(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user != null) {
            alertsRead.put(user.optString("user_id") + "/" + r.param("project_id"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return XiaoaStore.ok("", null);
    }

    private String index(StandInServer.Request r) throws JSONException {
        String project = r.param("project_id");
        JSONObject user = store.userByToken(r.header("token"));
        JSONObject p = store.find("projects", "project_id", project);
        JSONObject data = new JSONObject()
                .put("temp", p == null ? "" : p.optString("temp"))
                .put("today", p == null ? "" : p.optString("today"))
                .put("is_bind_room", !rooms(user).isEmpty());
        JSONArray banners = new JSONArray(), ads = new JSONArray();
        JSONObject alert = jump(new JSONObject());
        for (JSONObject ad : store.where("ads", "project_id", project)) {
            switch (ad.optString("slot")) {
                case "banner": banners.put(jump(ad)); break;
                case "ad2": ads.put(jump(ad)); break;
                default:
                    if (user == null || !alertsRead.containsKey(user.optString("user_id") + "/" + project)) {
                        alert = jump(ad);
                    }
            }
        }
        JSONArray buttons = new JSONArray();
        for (JSONObject b : store.all("buttons")) {
            if (b.optBoolean("home")) {
                buttons.put(pick(b, "name", "icon_url", "jump_type", "sign", "jump_url"));
            }
        }
        JSONArray blocks = new JSONArray();
        for (JSONObject b : store.where("blocks", "project_id", project)) {
            JSONArray list = new JSONArray();
            JSONArray items = b.optJSONArray("list");
            for (int i = 0; i < items.length() && i < 4; i++) {
                list.put(jump(items.getJSONObject(i)).put("block_img", items.getJSONObject(i).optString("block_img")));
            }
            blocks.put(pick(b, "block_name", "jump_url").put("list", list));
        }
        JSONArray around = new JSONArray();
        for (JSONObject a : store.where("around", "project_id", project)) {
            around.put(aroundItem(a).put("distance", a.optString("distance")));
        }
        JSONArray posts = new JSONArray();
        for (JSONObject post : store.where("forum", "project_id", project)) {
            posts.put(post(post, user));
        }
        data.put("ad_list", banners).put("ad2_list", ads).put("alert", alert).put("btn_list", buttons)
                .put("notice_list", pick(notices(project, ""), "id", "title"))
                .put("rent_sales_list", new JSONObject()
                        .put("sale_list", pick(listings(project, "2"), LISTING))
                        .put("rent_list", pick(listings(project, "1"), LISTING)))
                .put("shop_owner_recommend", pick(store.where("shop_owner_recommend", "project_id", project), "product_id", "img", "title", "price"))
                .put("block_list", blocks).put("project_around_list", around).put("index_neighbor_forum", posts);
        return XiaoaStore.ok("", data);
    }

    private String cityList() throws JSONException {
        JSONArray groups = new JSONArray();
        for (JSONObject city : store.all("cities")) {
            group(groups, "alias", city.getString("alias"), "city").put(pick(city, "city_id", "city_name"));
        }
        return XiaoaStore.ok("", groups);
    }

    /** Titles of listings, goods and posts that contain the keywords, each with its module. */
    private String search(StandInServer.Request r) throws JSONException {
        String keywords = r.param("keywords").trim();
        if (keywords.isEmpty()) {
            return XiaoaStore.fail("请输入关键字");
        }
        JSONArray found = new JSONArray();
        for (JSONObject l : store.all("rent_sales")) {
            if (l.optString("title").contains(keywords)) {
                found.put(new JSONObject().put("title", l.optString("title")).put("module", "rent_sale"));
            }
        }
        for (JSONObject g : store.all("shop_owner_recommend")) {
            if (g.optString("title").contains(keywords)) {
                found.put(new JSONObject().put("title", g.optString("title")).put("module", "shop_mall"));
            }
        }
        for (JSONObject p : store.all("forum")) {
            if (p.optString("content").contains(keywords)) {
                found.put(new JSONObject().put("title", p.optString("content")).put("module", "neighbor"));
            }
        }
        return XiaoaStore.ok("", found);
    }

    /** The list (under listKey) of the group whose key has this value; a new group is added when there is none. */
    private static JSONArray group(JSONArray groups, String key, String value, String listKey) throws JSONException {
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).getString(key).equals(value)) {
                return groups.getJSONObject(i).getJSONArray(listKey);
            }
        }
        JSONObject group = new JSONObject().put(key, value).put(listKey, new JSONArray());
        groups.put(group);
        return group.getJSONArray(listKey);
    }

    /** The service icons grouped by model_name (the "more" icon itself is left out). */
    private String moreService() throws JSONException {
        JSONArray lists = new JSONArray();
        for (JSONObject b : store.all("buttons")) {
            if (b.optString("model_name").isEmpty()) {
                continue;
            }
            group(lists, "model_name", b.getString("model_name"), "list").put(pick(b, "name", "icon_url", "jump_type", "sign", "jump_url"));
        }
        return XiaoaStore.ok("", new JSONObject().put("lists", lists));
    }

    /** The "my home" pages need a room bound in the community. */
    private String wojiaUrl(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        if (!boundIn(user, r.param("project_id"))) {
            return XiaoaStore.fail("您在该小区暂未绑定房屋");
        }
        String url = store.data.getJSONObject("wojia_urls").optString(r.param("sign"));
        if (url.isEmpty()) {
            return XiaoaStore.fail("该服务暂未开通");
        }
        return XiaoaStore.ok("", new JSONObject().put("url", url + "?project_id=" + r.param("project_id")));
    }

    private String aroundList(StandInServer.Request r) throws JSONException {
        String cate = r.param("cate_id");
        JSONArray content = new JSONArray();
        for (JSONObject a : store.where("around", "project_id", r.param("project_id"))) {
            if (cate.equals("0") || cate.equals(a.optString("cate_id"))) {
                content.put(aroundItem(a));
            }
        }
        JSONArray cates = pick(store.all("around_cates"), "cate_id", "cate_name");
        for (int i = cates.length(); i > 0; i--) {
            cates.put(i, cates.get(i - 1));
        }
        cates.put(0, new JSONObject().put("cate_id", "0").put("cate_name", "全部"));
        return XiaoaStore.ok("", new JSONObject().put("cate_list", cates)
                .put("content_list", content));
    }

    private String aroundInfo(StandInServer.Request r) throws JSONException {
        JSONObject a = store.find("around", "content_id", r.param("content_id"));
        return a == null ? XiaoaStore.fail("信息不存在") : XiaoaStore.ok("", pick(a, "title", "tel", "address", "summary"));
    }

    private String forumList(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        String tag = r.param("tag_id"), keywords = r.param("keywords");
        java.util.List<JSONObject> posts = new java.util.ArrayList<>();
        for (JSONObject post : store.all("forum")) {
            if ((tag.isEmpty() || tag.equals("0") || tag.equals(post.optString("tag_id"))) && post.optString("content").contains(keywords)) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time"))); // newest first
        JSONArray main = new JSONArray();
        for (JSONObject post : posts) {
            main.put(post(post, user));
        }
        return XiaoaStore.ok("", new JSONObject().put("main_list", main).put("tag_list", pick(store.all("forum_tags"), "tag_id", "name")));
    }

    private String forumInfo(StandInServer.Request r) throws JSONException {
        JSONObject post = store.find("forum", "paper_id", r.param("paper_id"));
        if (post == null) {
            return XiaoaStore.fail("帖子不存在");
        }
        JSONObject data = post(post, store.userByToken(r.header("token")));
        data.put("imgs", data.remove("img"));
        JSONArray comments = new JSONArray();
        for (int i = 0; i < post.getJSONArray("comments").length(); i++) {
            JSONObject c = post.getJSONArray("comments").getJSONObject(i);
            JSONObject author = store.findUser("user_id", c.optString("user_id"));
            comments.put(new JSONObject().put("avatar_img", author == null ? "" : author.optString("avatar_img"))
                    .put("user_name", author == null ? "" : author.optString("user_name"))
                    .put("create_time", c.optString("create_time")).put("content", c.optString("content")));
        }
        return XiaoaStore.ok("", data.put("commnet_user_list", comments));
    }

    private String addPost(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        if (r.param("content").trim().isEmpty()) {
            return XiaoaStore.fail("请输入内容");
        }
        if (store.find("forum_tags", "tag_id", r.param("tag_id")) == null) {
            return XiaoaStore.fail("请选择标签");
        }
        String id = store.nextId("last_paper_id");
        JSONArray imgs = new JSONArray();
        for (String name : r.files().keySet()) {
            imgs.put("http://img.xiaoa.example/upload/" + id + "-" + imgs.length() + ".jpg");
        }
        String project = user.optString("bind_project_id_str").split(",")[0];
        store.data.getJSONArray("forum").put(new JSONObject().put("paper_id", id).put("project_id", project)
                .put("user_id", user.optString("user_id")).put("tag_id", r.param("tag_id")).put("content", r.param("content"))
                .put("create_time", now()).put("img", imgs).put("praises", new JSONArray()).put("comments", new JSONArray()));
        return XiaoaStore.ok("发布成功", null);
    }

    private String comment(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        JSONObject post = store.find("forum", "paper_id", r.param("paper_id"));
        if (post == null) {
            return XiaoaStore.fail("帖子不存在");
        }
        if (r.param("content").trim().isEmpty()) {
            return XiaoaStore.fail("请输入评论内容");
        }
        post.getJSONArray("comments").put(new JSONObject().put("user_id", user.optString("user_id"))
                .put("content", r.param("content")).put("create_time", now()));
        return XiaoaStore.ok("评论成功", null);
    }

    /** Likes the post, or takes the like back when the user has already liked it. */
    private String praise(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        JSONObject post = store.find("forum", "paper_id", r.param("cp_id"));
        if (post == null) {
            return XiaoaStore.fail("帖子不存在");
        }
        JSONArray praises = post.getJSONArray("praises");
        for (int i = 0; i < praises.length(); i++) {
            if (praises.getString(i).equals(user.optString("user_id"))) {
                praises.remove(i);
                return XiaoaStore.ok("已取消点赞", null);
            }
        }
        praises.put(user.optString("user_id"));
        return XiaoaStore.ok("点赞成功", null);
    }

    /** The user's own posts, or (participated) the posts of others that the user commented on. */
    private String myPosts(StandInServer.Request r, boolean participated) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        String id = user.optString("user_id");
        JSONArray list = new JSONArray();
        for (JSONObject post : store.all("forum")) {
            if (!participated && post.optString("user_id").equals(id)) {
                list.put(post(post, user));
            } else if (participated && !post.optString("user_id").equals(id)) {
                JSONArray comments = post.getJSONArray("comments");
                for (int i = 0; i < comments.length(); i++) {
                    if (comments.getJSONObject(i).optString("user_id").equals(id)) {
                        list.put(post(post, user).put("comment_content", comments.getJSONObject(i).optString("content")).put("type", "1"));
                        break;
                    }
                }
            }
        }
        return XiaoaStore.ok("", list);
    }

    private String deletePost(StandInServer.Request r) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        if (user == null) {
            return XiaoaStore.invalid();
        }
        JSONArray forum = store.data.getJSONArray("forum");
        for (int i = 0; i < forum.length(); i++) {
            JSONObject post = forum.getJSONObject(i);
            if (post.optString("paper_id").equals(r.param("paper_id"))) {
                if (!post.optString("user_id").equals(user.optString("user_id"))) {
                    return XiaoaStore.fail("只能删除自己的帖子");
                }
                forum.remove(i);
                return XiaoaStore.ok("删除成功", null);
            }
        }
        return XiaoaStore.fail("帖子不存在");
    }

    /** The newest notice of each type in the community. */
    private String noticeGroups(StandInServer.Request r) throws JSONException {
        JSONArray groups = new JSONArray();
        for (String type : new String[]{"1", "2", "3"}) {
            JSONObject newest = null;
            for (JSONObject n : notices(r.param("project_id"), type)) {
                if (newest == null || n.optString("create_time").compareTo(newest.optString("create_time")) > 0) {
                    newest = n;
                }
            }
            groups.put(new JSONObject().put("type", type).put("title", newest == null ? "" : newest.optString("title"))
                    .put("create_time", newest == null ? "" : newest.optString("create_time")));
        }
        return XiaoaStore.ok("", groups);
    }

    private String noticeInfo(StandInServer.Request r) throws JSONException {
        JSONObject n = store.find("notices", "id", r.param("id"));
        return n == null ? XiaoaStore.fail("通知不存在") : XiaoaStore.ok("", pick(n, "title", "create_time", "content"));
    }

    private String financeIndex() throws JSONException {
        JSONObject finance = store.data.getJSONObject("finance");
        JSONArray list = new JSONArray();
        for (int i = 0; i < finance.getJSONArray("list").length(); i++) {
            list.put(pick(finance.getJSONArray("list").getJSONObject(i), "typeName", "typeEnName", "mainProductName",
                    "mainProductLabel", "mainProductDesc"));
        }
        return XiaoaStore.ok("", new JSONObject().put("list", list).put("phone", finance.optString("phone")));
    }

    interface Page {
        String url(JSONObject user) throws JSONException;
    }

    /** A page address for a logged-in user, as a plain string in data. */
    private String loggedIn(StandInServer.Request r, Page page) throws JSONException {
        JSONObject user = store.userByToken(r.header("token"));
        return user == null ? XiaoaStore.invalid() : XiaoaStore.ok("", page.url(user));
    }

    // ---- the shapes the app reads ----

    /** A post as the lists show it, liked or not by the asking user. */
    private JSONObject post(JSONObject post, JSONObject viewer) throws JSONException {
        JSONObject author = store.findUser("user_id", post.optString("user_id"));
        JSONObject tag = store.find("forum_tags", "tag_id", post.optString("tag_id"));
        JSONArray praises = post.getJSONArray("praises");
        boolean liked = false;
        for (int i = 0; viewer != null && i < praises.length(); i++) {
            liked |= praises.getString(i).equals(viewer.optString("user_id"));
        }
        return pick(post, "paper_id", "content", "create_time")
                .put("avatar_img", author == null ? "" : author.optString("avatar_img"))
                .put("user_name", author == null ? "" : author.optString("user_name"))
                .put("tag_name", tag == null ? "" : tag.optString("name"))
                .put("praise_num", String.valueOf(praises.length()))
                .put("comment_num", String.valueOf(post.getJSONArray("comments").length()))
                .put("is_praised", liked ? "1" : "0")
                .put("img", new JSONArray(post.getJSONArray("img").toString()));
    }

    private JSONObject aroundItem(JSONObject a) throws JSONException {
        JSONObject item = jump(a).put("home_image", a.optString("home_image")).put("cate_name", a.optString("cate_name"))
                .put("address", a.optString("address"));
        item.remove("img");
        item.remove("cat_name");
        return item;
    }

    private static JSONObject jump(JSONObject source) throws JSONException {
        return pick(source, JUMP);
    }

    /** The community's listings of one type ("1" rent, "2" sale). */
    private java.util.List<JSONObject> listings(String project, String type) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (JSONObject l : store.where("rent_sales", "project_id", project)) {
            if (l.optString("type").equals(type)) {
                list.add(l);
            }
        }
        return list;
    }

    private java.util.List<JSONObject> notices(String project, String type) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (JSONObject n : store.where("notices", "project_id", project)) {
            if (type.isEmpty() || type.equals(n.optString("type"))) {
                list.add(n);
            }
        }
        return list;
    }

    /** The user's rooms that the property has confirmed (a new binding waits as "pending"). */
    static java.util.List<JSONObject> rooms(JSONObject user) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        JSONArray rooms = user == null ? null : user.optJSONArray("rooms");
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            if (!"pending".equals(rooms.optJSONObject(i).optString("status"))) {
                list.add(rooms.optJSONObject(i));
            }
        }
        return list;
    }

    static boolean boundIn(JSONObject user, String project) {
        for (JSONObject room : rooms(user)) {
            if (room.optString("project_id").equals(project)) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A copy with only the given keys, each present (missing ones as ""). */
    static JSONObject pick(JSONObject source, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : keys) {
            Object value = source.opt(key);
            o.put(key, value == null ? "" : value);
        }
        return o;
    }

    static JSONArray pick(Iterable<JSONObject> sources, String... keys) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject source : sources) {
            array.put(pick(source, keys));
        }
        return array;
    }
}
