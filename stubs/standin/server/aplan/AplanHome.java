/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's home data: appindex.jsp
 * (adverts, latest notices and hot activities of the village, share info, new-message count), the
 * property overview wuye/wuyeindex.jsp, the nearby-merchant types wuye/buzstype.jsp, and the
 * village notices (newslist.jsp; newsurl.jsp gives a notice's page and marks it read).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S2;

public class AplanHome {

    private final AplanStore store;

    private AplanHome(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanHome h = new AplanHome(store);
        server.route(S2 + "appindex.jsp", h::index);
        server.route(S2 + "wuye/wuyeindex.jsp", h::wuyeIndex);
        server.route(S2 + "wuye/buzstype.jsp", r -> AplanStore.ok(store.list("buztypes")));
        server.route(S2 + "newslist.jsp", h::newsList);
        server.route(S2 + "newsurl.jsp", h::newsUrl);
    }

    /** memberid, fromos, cpcode (GET or multipart POST) */
    private String index(StandInServer.Request r) throws JSONException {
        String cpcode = r.param("cpcode");
        JSONArray adtop = AplanStore.rows(store.filter("adverts", "cpcode", cpcode), "adpic", "adurl", "billid", "sn");
        JSONArray newstop = new JSONArray(), acthot = new JSONArray();
        JSONArray news = store.filter("news", "cpcode", cpcode);
        for (int i = 0; i < news.length() && i < 3; i++) {
            newstop.put(AplanStore.pick(news.getJSONObject(i), "newsdate", "newstype", "newstypename", "newstitle", "newsid")
                    .put("sn", String.valueOf(i + 1)));
        }
        JSONArray acts = store.filter("activities", "cpcode", cpcode);
        for (int i = 0; i < acts.length(); i++) {
            JSONObject act = acts.getJSONObject(i);
            if (act.optInt("hot") == 1) {
                acthot.put(AplanStore.pick(act, "acttype", "acttitle", "actpic", "acturl", "actid")
                        .put("sn", String.valueOf(acthot.length() + 1)));
            }
        }
        JSONObject data = new JSONObject().put("shareinfo", store.data.getJSONObject("shareinfo"))
                .put("newmsgnum", String.valueOf(AplanMember.unread(store, r.param("memberid"))))
                .put("indexpic", "").put("jfunit", "10")
                .put("adtop", adtop).put("newstop", newstop).put("acthot", acthot);
        return new JSONObject().put("flag", "0").put("data", data).toString();
    }

    private String newsList(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        JSONArray read = member == null ? null : member.optJSONArray("readnews");
        JSONArray page = AplanStore.page(store.filter("news", "cpcode", r.param("cpcode")), r), rows = new JSONArray();
        for (int i = 0; i < page.length(); i++) {
            JSONObject news = page.getJSONObject(i);
            rows.put(AplanStore.pick(news, "newsid", "newstype", "newstypename", "newstitle", "newscontent", "newsdate")
                    .put("newsread", read != null && read.toString().contains("\"" + news.optString("newsid") + "\"") ? "1" : "0"));
        }
        return AplanStore.ok(rows);
    }

    /** newsid [, memberid]: the notice's page url; the member has then read it. */
    private String newsUrl(StandInServer.Request r) throws JSONException {
        JSONObject news = store.find("news", "newsid", r.param("newsid"));
        if (news == null) {
            return AplanStore.fail("公告不存在");
        }
        JSONObject member = store.member(r);
        if (member != null) {
            if (!member.has("readnews")) {
                member.put("readnews", new JSONArray());
            }
            member.getJSONArray("readnews").put(news.optString("newsid"));
        }
        return AplanStore.ok(AplanStore.pick(news, "newsurl", "newstitle"));
    }

    /** Red dots: unpaid fees of the member's houses, unpaid parking, unread notices of their villages. */
    private String wuyeIndex(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member == null) {
            return AplanStore.fail("请先登录");
        }
        int fees = 0, parking = 0, news = 0;
        JSONArray binds = store.filter("binds", "memberid", member.optString("memberid"));
        JSONArray readNews = member.optJSONArray("readnews");
        for (int i = 0; i < binds.length(); i++) {
            JSONObject bind = binds.getJSONObject(i);
            if (bind.optInt("ischeck") != 1) {
                continue;
            }
            JSONArray houseFees = store.filter("fees", "houseid", bind.optString("houseid"));
            for (int j = 0; j < houseFees.length(); j++) {
                fees += houseFees.getJSONObject(j).optInt("paid") == 0 ? 1 : 0;
            }
            JSONObject house = store.find("houses", "houseid", bind.optString("houseid"));
            JSONArray villageNews = store.filter("news", "cpcode", house.optString("cpcode"));
            for (int j = 0; j < villageNews.length(); j++) {
                String id = villageNews.getJSONObject(j).optString("newsid");
                news += readNews != null && readNews.toString().contains("\"" + id + "\"") ? 0 : 1;
            }
        }
        JSONArray cars = store.filter("vehicles", "memberid", member.optString("memberid"));
        for (int i = 0; i < cars.length(); i++) {
            parking += "0".equals(cars.getJSONObject(i).optString("ispay")) ? 1 : 0;
        }
        return AplanStore.ok(new JSONObject().put("hasfee", fees).put("hasparkfee", parking).put("hasnews", news));
    }
}
