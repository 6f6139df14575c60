package com.altenix.xiaoa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.login.LoginAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The app's start: the splash, then the main tabs with the home tab filled from the server. */
public class StartTest extends XiaoaTest {

    @Test
    public void splashOpensHomeTabWithServerDataAndMineAsksGuestsToLogIn() {
        UserManger.setProject_Id("1"); // a community chosen on an earlier run
        UserManger.setProject_Name("阳光花园");
        StartupAty startup = Screens.start(StartupAty.class, null);
        // Advances the looper clock by one second so the splash's delayed work runs; the splash
        // must be finishing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(startup.isFinishing());

        MainAty main = Screens.next(startup, MainAty.class);
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("阳光花园", "26\u00b0C", "晴 东南风2级",
                "一键开门", "家政保洁", "阳光花园 精装三房", "有机大米 5kg", "周末小区广场有跳蚤市场，欢迎参加！")));

        Screens.tap(main, "我的");
        assertEquals("你尚未登录，请登录", ShadowToast.getTextOfLatestToast());
        Screens.next(main, LoginAty.class);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainAty main = Screens.start(MainAty.class, null);
        // No clock time passes between the two presses: the first only toasts, and the second
        // finishes MainAty.
        main.onBackPressed();
        assertEquals("连按两次退出app", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
