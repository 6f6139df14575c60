/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's repairs (wuye/bx*),
 * complaints (wuye/ts*) and, in the envelope form, suggestions (wuye/sg*; the bare ones are AplanAdvise's). A new repair or complaint waits for the property office
 * (state 0); photos are uploaded to it afterwards (uploadPic.jsp, uploadPic_ts.jsp: multipart files
 * img0..). A finished one (bxsta/tssta 1) may be evaluated once (bxcommsave.jsp, tscommsave.jsp),
 * which closes it. The envelope root serves the current screens, the bare root the older ones (type
 * lists, saving, the old repair and complaint details).
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import standin.server.StandInServer;

import static standin.server.aplan.AplanStore.S;
import static standin.server.aplan.AplanStore.S2;

public class AplanReport {

    /** The complaint types of the older screens, modid 1.. */
    private static final String[] COMPLAINT_TYPES = {"卫生", "噪音", "安全", "服务态度"};

    private final AplanStore store;

    private AplanReport(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) throws Exception {
        AplanSeed.merge(store);
        AplanReport t = new AplanReport(store);
        server.route(S2 + "wuye/bxlist.jsp", r -> AplanStore.ok(AplanStore.page(t.repairs(r), r)));
        server.route(S2 + "wuye/bxsave.jsp", r -> t.save(r, "repairs", true));
        server.route(S + "wuye/bxsave.jsp", r -> t.save(r, "repairs", false));
        server.route(S2 + "wuye/uploadPic.jsp", r -> t.photos(r, "repairs"));
        server.route(S + "wuye/uploadPic.jsp", r -> t.photos(r, "repairs"));
        server.route(S2 + "wuye/bxdetail.jsp", t::repairDetail);
        server.route(S + "wuye/bxdetail.jsp", t::oldRepairDetail);
        server.route(S2 + "wuye/bxcommsave.jsp", r -> t.evaluate(r, "repairs", "bxsta", "mendsta", true));
        server.route(S + "wuye/bxcommsave.jsp", r -> t.evaluate(r, "repairs", "bxsta", "mendsta", false));
        server.route(S2 + "wuye/tslist.jsp", r -> AplanStore.ok(AplanStore.page(t.complaints(r), r)));
        server.route(S2 + "wuye/tssave.jsp", r -> t.save(r, "complaints", true));
        server.route(S + "wuye/tssave.jsp", r -> t.save(r, "complaints", false));
        server.route(S2 + "wuye/uploadPic_ts.jsp", r -> t.photos(r, "complaints"));
        server.route(S + "wuye/uploadPic_ts.jsp", r -> t.photos(r, "complaints"));
        server.route(S2 + "wuye/tsdetail.jsp", t::complaintDetail);
        server.route(S2 + "wuye/tscommsave.jsp", r -> t.evaluate(r, "complaints", "tssta", "toususta", true));
        server.route(S + "wuye/tsdetail.jsp", t::oldComplaintDetail);
        server.route(S + "wuye/tscommsave.jsp", r -> t.evaluate(r, "complaints", "tssta", "toususta", false));
        server.route(S2 + "wuye/sglist.jsp", t::suggestions);
        server.route(S2 + "wuye/sgsave.jsp", t::suggest);
        server.route(S + "wuye/tstype.jsp", r -> types(COMPLAINT_TYPES).toString());
        server.route(S + "wuye/bxmod.jsp", r -> ("1".equals(r.param("mendtype"))
                ? types("电梯", "路灯", "绿化", "公共设施") : types("水电", "门窗", "墙面", "家电")).toString());
    }

    private static JSONArray types(String... names) throws JSONException {
        JSONArray types = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            types.put(new JSONObject().put("modid", i + 1).put("modname", names[i]));
        }
        return types;
    }

    /** The member's bills of a kind, newest first. */
    private JSONArray mine(StandInServer.Request r, String kind) throws JSONException {
        JSONArray all = store.filter(kind, "memberid", r.param("memberid")), mine = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            mine.put(all.get(i));
        }
        return mine;
    }

    private static JSONObject last(JSONArray stalist) throws JSONException {
        return stalist.length() == 0 ? new JSONObject() : stalist.getJSONObject(stalist.length() - 1);
    }

    private JSONArray repairs(StandInServer.Request r) throws JSONException {
        JSONArray mine = mine(r, "repairs"), rows = new JSONArray();
        for (int i = 0; i < mine.length(); i++) {
            JSONObject bill = mine.getJSONObject(i), state = last(bill.getJSONArray("stalist"));
            rows.put(AplanStore.pick(bill, "billid", "calltime", "housename", "mendcontent", "pics")
                    .put("bxstaname", stateName(bill.optInt("bxsta")))
                    .put("mendstaname", state.optString("mendstaname", "待受理"))
                    .put("procspec", state.optString("mendstaspec")));
        }
        return rows;
    }

    private JSONArray complaints(StandInServer.Request r) throws JSONException {
        JSONArray mine = mine(r, "complaints"), rows = new JSONArray();
        for (int i = 0; i < mine.length(); i++) {
            JSONObject bill = mine.getJSONObject(i), state = last(bill.getJSONArray("stalist"));
            rows.put(AplanStore.pick(bill, "billid", "calltime", "cpname", "tscontent", "pics")
                    .put("tsstaname", stateName(bill.optInt("tssta")))
                    .put("tousustaname", state.optString("tousustaname", "待受理"))
                    .put("procspec", state.optString("tousustaspec")));
        }
        return rows;
    }

    /** bxsta / tssta: 0 being handled, 1 finished (may be evaluated), 2 evaluated */
    private static String stateName(int state) {
        return state == 0 ? "处理中" : state == 1 ? "待评价" : "已完成";
    }

    /** memberid, cpcode, content [, houseid] [, mendtype, modid]: a new repair or complaint. */
    private String save(StandInServer.Request r, String kind, boolean envelope) throws JSONException {
        JSONObject member = store.member(r);
        JSONObject village = store.find("villages", "cpcode", r.param("cpcode"));
        if (member == null || village == null || r.param("content").trim().isEmpty()) {
            return AplanStore.fail(member == null ? "请先登录" : village == null ? "请选择地址" : "请填写内容");
        }
        JSONObject house = store.find("houses", "houseid", r.param("houseid"));
        String id = String.valueOf(store.nextId("last_reportid"));
        JSONObject bill = new JSONObject().put("billid", id).put("memberid", member.getInt("memberid"))
                .put("houseid", house == null ? "" : house.optString("houseid")).put("cpcode", village.getString("cpcode"))
                .put("calltime", AplanSeed.now()).put("pics", "").put("commtype", "").put("stalist", new JSONArray());
        if ("repairs".equals(kind)) {
            bill.put("housename", house == null ? village.getString("cpname") : house.getString("housename"))
                    .put("mendtype", r.param("mendtype")).put("modid", r.param("modid")).put("mendcontent", r.param("content"))
                    .put("bxsta", 0).put("callname", member.optString("realname")).put("calltel", member.optString("mobile"))
                    .put("beforepics", "").put("afterpics", "");
        } else {
            bill.put("cpname", village.getString("cpname")).put("callhouse", house == null ? "" : house.getString("housename"))
                    .put("modid", r.param("modid")).put("tscontent", r.param("content")).put("tssta", 0)
                    .put("tousuname", member.optString("realname")).put("tousutel", member.optString("mobile")).put("procpics", "");
        }
        store.list(kind).put(bill);
        return envelope ? AplanStore.ok(new JSONObject().put("orderid", id))
                : new JSONObject().put("flag", 0).put("orderid", Integer.parseInt(id)).toString();
    }

    /** memberid, orderid, pics; files img0..: the photos join the bill's pics. */
    private String photos(StandInServer.Request r, String kind) throws JSONException {
        JSONObject bill = store.find(kind, "billid", r.param("orderid"));
        if (bill == null || !bill.optString("memberid").equals(r.param("memberid")) || r.files().isEmpty()) {
            return AplanStore.fail("上传失败");
        }
        StringBuilder pics = new StringBuilder(bill.optString("pics"));
        for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
            pics.append(pics.length() == 0 ? "" : ",").append("http://img.example/upload/")
                    .append(bill.getString("billid")).append('_').append(file.getKey()).append(".jpg");
        }
        bill.put("pics", pics.toString());
        return AplanStore.done();
    }

    private JSONObject bill(StandInServer.Request r, String kind) {
        JSONObject bill = store.find(kind, "billid", r.param("billid"));
        return bill != null && bill.optString("memberid").equals(r.param("memberid")) ? bill : null;
    }

    private String repairDetail(StandInServer.Request r) throws JSONException {
        JSONObject bill = bill(r, "repairs");
        return bill == null ? AplanStore.fail("单据不存在") : AplanStore.ok(AplanStore.pick(bill, "calltime", "housename",
                "callname", "calltel", "pics", "stalist", "commtype", "bxsta", "beforepics", "afterpics")
                .put("msgcontent", bill.optString("mendcontent")));
    }

    /** The older repair detail: flat fields, mendsta 0..7. */
    private String oldRepairDetail(StandInServer.Request r) throws JSONException {
        JSONObject bill = bill(r, "repairs");
        if (bill == null) {
            return AplanStore.fail("单据不存在");
        }
        int state = bill.optInt("bxsta") == 2 ? 7 : bill.optInt("bxsta") == 1 ? 4 : Math.min(3, bill.getJSONArray("stalist").length());
        JSONObject village = store.find("villages", "cpcode", bill.optString("cpcode"));
        JSONObject detail = AplanStore.pick(bill, "housename", "calltime", "pics", "callname", "calltel")
                .put("flag", 0).put("mendtype", bill.optInt("mendtype")).put("cpname", village == null ? "" : village.optString("cpname"))
                .put("modname", "").put("msgcontent", bill.optString("mendcontent")).put("callhouse", bill.optString("housename"))
                .put("mendsta", state).put("receivename", "物业客服").put("receivetime", bill.optString("calltime"))
                .put("accclerkname", "物业管家").put("accclerktel", "023-60000000").put("accepttime", bill.optString("calltime"))
                .put("backto", "").put("wxcommtype", bill.optString("commtype").isEmpty() ? 0 : Integer.parseInt(bill.optString("commtype")))
                .put("rengongfee", "0").put("cailiaofee", "0").put("otherfee", bill.optString("feeval", "0"))
                .put("wxcommspec", bill.optString("comminfo"));
        return detail.toString();
    }

    private String complaintDetail(StandInServer.Request r) throws JSONException {
        JSONObject bill = bill(r, "complaints");
        return bill == null ? AplanStore.fail("单据不存在") : AplanStore.ok(complaint(bill));
    }

    private JSONObject complaint(JSONObject bill) throws JSONException {
        return AplanStore.pick(bill, "calltime", "cpname", "tscontent", "tousuname", "tousutel", "callhouse", "pics",
                "stalist", "commtype", "tssta", "procpics");
    }

    /**
     * The older complaint detail: flat fields, toususta 0..4 from the bill's state and its steps
     * (stalist toususta 1 received, 2 approved, 3 a step of the work, 4 finished; each with its
     * tousuclerk, tousutime, tousustaspec).
     */
    private String oldComplaintDetail(StandInServer.Request r) throws JSONException {
        JSONObject bill = bill(r, "complaints");
        if (bill == null) {
            return AplanStore.fail("单据不存在");
        }
        JSONArray stalist = bill.getJSONArray("stalist"), proclist = new JSONArray();
        JSONObject[] steps = new JSONObject[5];
        for (int i = 0; i < stalist.length(); i++) {
            JSONObject step = stalist.getJSONObject(i);
            int sta = step.optInt("toususta");
            if (sta == 3) {
                proclist.put(new JSONObject().put("procname", step.optString("tousuclerk")).put("proctime", step.optString("tousutime"))
                        .put("procspec", step.optString("tousustaspec")).put("procpic", step.optString("procpics")));
            } else if (sta >= 1 && sta <= 4) {
                steps[sta] = step;
            }
        }
        for (int i = 1; i < steps.length; i++) {
            steps[i] = steps[i] == null ? new JSONObject() : steps[i];
        }
        int state = bill.optInt("tssta") == 2 ? 4 : bill.optInt("tssta") == 1 ? 3 : steps[2].length() > 0 ? 2 : steps[1].length() > 0 ? 1 : 0;
        int modid = bill.optInt("modid");
        return complaint(bill).put("flag", 0).put("toususta", state)
                .put("modname", modid >= 1 && modid <= COMPLAINT_TYPES.length ? COMPLAINT_TYPES[modid - 1] : "")
                .put("tstitle", bill.optString("tstitle")).put("tscode", bill.getString("billid"))
                .put("receivename", steps[1].optString("tousuclerk")).put("receivetime", steps[1].optString("tousutime"))
                .put("approveclerk", steps[2].optString("tousuclerk")).put("approvetime", steps[2].optString("tousutime"))
                .put("approveproc", steps[2].optString("tousustaspec")).put("proclist", proclist)
                .put("finishtime", steps[4].optString("tousutime")).put("procresult", steps[4].optString("tousustaspec"))
                .put("commspec", bill.optString("comminfo")).put("backto", "").toString();
    }

    /** memberid, billid, comminfo, commtype [, isfee, feeval]: once, on a finished bill; closes it. */
    private String evaluate(StandInServer.Request r, String kind, String stateKey, String staKey, boolean envelope)
            throws JSONException {
        JSONObject bill = bill(r, kind);
        if (bill == null || bill.optInt(stateKey) != 1) {
            return AplanStore.fail("该单据不能评价");
        }
        String prefix = "mendsta".equals(staKey) ? "mend" : "tousu";
        bill.put(stateKey, 2).put("commtype", r.param("commtype")).put("comminfo", r.param("comminfo"))
                .put("isfee", r.param("isfee")).put("feeval", r.param("feeval"));
        bill.getJSONArray("stalist").put(new JSONObject().put(staKey, 9).put(prefix + "staname", "已评价")
                .put(prefix + "staspec", r.param("comminfo")));
        return envelope ? AplanStore.ok("") : AplanStore.done();
    }

    /** The member's suggestions with the replies, newest first, a page at a time. */
    private String suggestions(StandInServer.Request r) throws JSONException {
        return AplanStore.ok(AplanStore.rows(AplanStore.page(mine(r, "suggestions"), r), "suggtime", "suggcontent", "backlist"));
    }

    private String suggest(StandInServer.Request r) throws JSONException {
        JSONObject member = store.member(r);
        if (member == null || r.param("content").trim().isEmpty()) {
            return AplanStore.fail(member == null ? "请先登录" : "请填写内容");
        }
        store.list("suggestions").put(new JSONObject().put("memberid", member.getInt("memberid"))
                .put("suggtime", AplanSeed.now()).put("suggcontent", r.param("content")).put("backlist", new JSONArray()));
        return AplanStore.ok("");
    }
}
