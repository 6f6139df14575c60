package com.eltador.aplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.altenix.xiaoa.XiaoaStart;
import com.eltador.aplan.activity.LoginActivity;
import com.eltador.aplan.activity.NavActivity;
import com.eltador.aplan.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * Starts aplan in Robolectric as a user would, through its Application class
 * (ApplicationController) and with the stand-in server running: WelcomeActivity's splash, the
 * first-run guide, LoginActivity (13900000001 / 123456), NavActivity's four tabs; then a second
 * start, which goes straight to NavActivity with the stored user. It prints the texts each screen
 * shows and saves a screenshot of the home tab (the PNG path is the system property
 * aplan.screenshot, target/aplan-main.png by default). Not a test of the suite: see README.
 */
public class AplanStart {

    static String screenshot = System.getProperty("aplan.screenshot", "target/aplan-main.png");

    public static void main(String[] args) {
        XiaoaStart.run(Run.class);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = ApplicationController.class, qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void start() throws Exception {
            StandInServer server = StandInServer.start(0).useProxy();
            try {
                // 首次启动：闪屏3秒后出现引导页，点“立即体验”进入登录
                WelcomeActivity welcome = AplanScreens.start(WelcomeActivity.class, null);
                show(welcome);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                show(welcome);
                AplanScreens.tap(welcome, "立即体验");
                LoginActivity login = AplanScreens.next(welcome, LoginActivity.class);
                show(login);
                ((EditText) login.findViewById(R.id.et_phone)).setText("13900000001");
                ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
                AplanScreens.tap(login, "登录");
                NavActivity nav = AplanScreens.next(login, NavActivity.class);
                show(nav);
                XiaoaStart.screenshot(nav, screenshot);
                for (String tab : new String[] {"物业", "房屋", "我的"}) {
                    AplanScreens.tap(nav, tab);
                    AplanScreens.frames(nav, 1000);
                    AplanScreens.settle(nav);
                    System.out.println("-- tab " + tab);
                    show(nav);
                }

                // 再次启动：已保存用户，闪屏后直接进入主界面
                WelcomeActivity again = AplanScreens.start(WelcomeActivity.class, null);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                AplanScreens.next(again, NavActivity.class);
                System.out.println("== second start: WelcomeActivity -> NavActivity (stored user)");
            } finally {
                server.stop();
            }
        }

        private static void show(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            for (String text : AplanScreens.texts(activity)) {
                System.out.println("  " + text);
            }
        }
    }
}
