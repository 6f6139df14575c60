package com.altenix.xiaoa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.index.SelCityAty;
import com.altenix.xiaoa.ui.index.door.DoorAty;
import com.altenix.xiaoa.ui.login.LoginAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** What every screen does when the server can't be reached, and when the login has expired. */
public class BaseScreensTest extends XiaoaTest {

    @Test
    public void unreachableServerOffersARetryThatLoads() throws Exception {
        server.stop();
        SelCityAty cities = Screens.start(SelCityAty.class, null);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        server = StandInServer.start(0).useProxy();
        Screens.tap(cities, "网络连接失败，点击重试");
        assertTrue(Screens.texts(cities).contains("深圳"));
    }

    @Test
    public void expiredLoginLogsOutAndAsksToLogInAgain() throws Exception {
        logIn("13800000001", "123456");
        server.stop();
        server = StandInServer.start(0).useProxy(); // a new server knows no session
        DoorAty door = Screens.start(DoorAty.class, null);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManger.isLogin());
        Screens.next(door, LoginAty.class);
    }
}
