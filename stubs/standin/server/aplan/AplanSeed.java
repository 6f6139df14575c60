/*
 * Part of the stand-in server (see standin.server.StandInServer): adds the data of seed-extra.json (orders,
 * fees, parking, stars, repairs, merchants, addresses, cart, ...) to aplan's store: a list that the
 * store already holds gets these items appended, anything else is added as it is.
 */
package standin.server.aplan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class AplanSeed {

    private AplanSeed() {
    }

    /** Merges seed-extra.json into the store once. */
    public static synchronized void merge(AplanStore store) throws IOException, JSONException {
        if (store.data.has("extra_seeded")) {
            return;
        }
        JSONObject seed;
        try (InputStream in = AplanSeed.class.getResourceAsStream("seed-extra.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Iterator<String> keys = seed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = seed.get(key);
            if (value instanceof JSONArray && store.data.optJSONArray(key) != null) {
                JSONArray items = (JSONArray) value;
                for (int i = 0; i < items.length(); i++) {
                    store.list(key).put(items.get(i));
                }
            } else {
                store.data.put(key, value);
            }
        }
        store.data.put("extra_seeded", true);
    }

    /** Now as the apps show it (yyyy-MM-dd HH:mm). */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    /** Money with two decimals. */
    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
