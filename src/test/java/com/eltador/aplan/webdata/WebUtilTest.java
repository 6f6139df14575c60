/*
 * Tests WebUtil.getBinds against the app's ApplicationController singleton, with replies counted
 * through a main-looper Handler. A saved logged-in user gets its binds fetched, saved into the
 * controller and reported once with what 0. A user left at the default id -1 sends no reply
 * message at all.
 */
package com.eltador.aplan.webdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.activity.entity.UserInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app's cached user and binds, filled through WebUtil from the stand-in server. */
public class WebUtilTest extends AplanTestCase {

    /**
     * Each message's `what` is recorded in arrival order, so a test can check both the codes and
     * how many replies there were.
     */
    private final List<Integer> replies = new ArrayList<>();
    /**
     * Bound to the main looper, so replies are only delivered while that looper runs (through
     * await or idle below).
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(msg.what);
        }
    };

    @Test
    public void bindsOfTheSavedUserKeepOnlyTheApprovedHouses() throws Exception {
        ApplicationController app = ApplicationController.getInstance();
        UserInfoModel user = app.getUserInfo();
        // A real id must be saved first, because getBinds is driven by the user the controller
        // holds.
        user.setId(1001);
        app.saveUserInfo(user);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WebUtil.getBinds(activity, handler, false);
        AplanScreens.await(() -> !replies.isEmpty());

        // Exactly one reply, with what 0; an empty list would mean no reply came.
        assertEquals(List.of(0), replies);
        ArrayList<HashMap<String, String>> binds = app.getBinds();
        // The saved list holds just one bind, with the id, cCode and oName fields filled.
        assertEquals(1, binds.size());
        assertEquals("301", binds.get(0).get("id"));
        assertEquals("C001", binds.get(0).get("cCode"));
        assertEquals("王明", binds.get(0).get("oName"));
    }

    @Test
    public void aLoggedOutUserAsksForNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebUtil.getBinds(activity, handler, false);
        // Waits, then runs the main looper, so that a late reply would already be in `replies`
        // before the empty check below.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, ApplicationController.getInstance().getUserInfo().getId());
        assertEquals(List.of(), replies);
    }
}
