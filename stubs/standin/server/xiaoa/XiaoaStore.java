/*
 * Part of the stand-in server (see standin.server.StandInServer): xiaoa's in-memory data, seeded
 * from seed.json beside this file, with the main server's reply envelope
 * {"code":1|0|100,"message":"...","data":...} that com.android.frame.http.HttpUtils reads.
 */
package standin.server.xiaoa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiaoaStore {

    public static final int SUCCESS = 1, FAILURE = 0, INVALID = 100;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The seeded data, changed in place by the routes. */
    public final JSONObject data;
    /** phone -> the last verification code sent to it */
    private final Map<String, String> codes = new HashMap<>();
    /** token -> user, for the main server's token and the mall's ec_access_token */
    private final Map<String, JSONObject> tokens = new HashMap<>();
    /** The mall's state, made by XiaoaShop.of */
    XiaoaShop shop;

    public XiaoaStore() throws IOException, JSONException {
        try (InputStream in = XiaoaStore.class.getResourceAsStream("seed.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static String reply(int code, String message, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("message", message)
                .put("data", data == null ? "" : data).toString();
    }

    public static String ok(String message, Object data) throws JSONException {
        return reply(SUCCESS, message, data);
    }

    public static String fail(String message) throws JSONException {
        return reply(FAILURE, message, null);
    }

    public static String invalid() throws JSONException {
        return reply(INVALID, "登录失效，请重新登录", null);
    }

    public JSONArray users() {
        return data.optJSONArray("users");
    }

    /** The user with this key value, or null. */
    public synchronized JSONObject findUser(String key, String value) {
        JSONArray users = users();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (!value.isEmpty() && value.equals(user.optString(key))) {
                return user;
            }
        }
        return null;
    }

    /** The user a token was issued to, or null. */
    public synchronized JSONObject userByToken(String token) {
        return tokens.get(token);
    }

    public synchronized String issueToken(JSONObject user) {
        String token = randomHex(16);
        tokens.put(token, user);
        return token;
    }

    /** Makes a six-digit code for the phone; the SMS gateway is outside, so it is printed. */
    public synchronized String sendCode(String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[stand-in] verification code for " + phone + ": " + code);
        return code;
    }

    /** Checks, and on success uses up, the code sent to the phone. */
    public synchronized boolean checkCode(String phone, String code) {
        if (!code.isEmpty() && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    /** The objects of the array under key (none when there is no such array). */
    public List<JSONObject> all(String key) {
        return where(key, null, null);
    }

    /** The objects of the array under key whose field equals value (all when field is null). */
    public List<JSONObject> where(String key, String field, String value) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = data.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (field == null || o.optString(field).equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The first object of the array under key whose field equals value, or null. */
    public JSONObject find(String key, String field, String value) {
        for (JSONObject o : where(key, field, value)) {
            return o;
        }
        return null;
    }

    /** A room's full name: community, building and room (unknownRoom where the room is not known). */
    public String roomName(String roomId, String unknownRoom) {
        JSONObject room = find("rooms", "room_id", roomId);
        JSONObject house = room == null ? null : find("houses", "house_id", room.optString("house_id"));
        JSONObject project = house == null ? null : find("projects", "project_id", house.optString("project_id"));
        return (project == null ? "" : project.optString("name")) + (house == null ? "" : house.optString("name"))
                + (room == null ? unknownRoom : room.optString("name"));
    }

    public synchronized String nextId(String counter) {
        int next = data.optInt(counter, 1000) + 1;
        try {
            data.put(counter, next);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return String.valueOf(next);
    }

    public static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}
