/*
 * Part of the stand-in server (see standin.server.StandInServer): aplan's web shop feeds read by
 * the home tab: hot-selling goods (m=touch&c=index&a=apprex, paged by page) and promotions
 * (a=apppromotion), in the shop's {"status":200,"data":[...]} form.
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.server.StandInServer;

public class AplanShop {

    private static final int PAGE = 10;
    private static final String[] GOODS = {"id", "goods_id", "name", "img", "shop_price", "promote_price", "manage_mode", "num"};

    private final AplanStore store;

    private AplanShop(AplanStore store) {
        this.store = store;
    }

    public static void register(StandInServer server, AplanStore store) {
        AplanShop s = new AplanShop(store);
        store.shopAction("touch.index.apprex", r -> s.goods("hot", r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"))));
        store.shopAction("touch.index.apppromotion", r -> s.goods("promote", 1));
    }

    /** The goods flagged hot or promote, most sold first, one page. */
    private String goods(String flag, int page) throws JSONException {
        JSONArray all = store.filter("shopgoods", flag, "1");
        JSONObject[] sorted = new JSONObject[all.length()];
        for (int i = 0; i < sorted.length; i++) {
            sorted[i] = all.getJSONObject(i);
        }
        java.util.Arrays.sort(sorted, (a, b) -> b.optInt("num") - a.optInt("num"));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * PAGE; i < sorted.length && i < page * PAGE; i++) {
            rows.put(AplanStore.pick(sorted[i], GOODS));
        }
        return AplanStore.shop(200, rows);
    }
}
