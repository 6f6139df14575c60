package com.eltador.aplan.webdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.activity.entity.UserInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.server.StandInServer;

/** The app's cached user and binds, filled through WebUtil from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class WebUtilTest {

    private StandInServer server;
    private final List<Integer> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(msg.what);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0).useProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bindsOfTheSavedUserKeepOnlyTheApprovedHouses() throws Exception {
        ApplicationController app = ApplicationController.getInstance();
        UserInfoModel user = app.getUserInfo();
        user.setId(1001);
        app.saveUserInfo(user);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WebUtil.getBinds(activity, handler, false);
        await();

        assertEquals(List.of(0), replies);
        ArrayList<HashMap<String, String>> binds = app.getBinds();
        assertEquals(1, binds.size());
        assertEquals("301", binds.get(0).get("id"));
        assertEquals("C001", binds.get(0).get("cCode"));
        assertEquals("王明", binds.get(0).get("oName"));
    }

    @Test
    public void aLoggedOutUserAsksForNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebUtil.getBinds(activity, handler, false);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, ApplicationController.getInstance().getUserInfo().getId());
        assertEquals(List.of(), replies);
    }
}
