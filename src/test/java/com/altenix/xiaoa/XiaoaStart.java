package com.altenix.xiaoa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.altenix.xiaoa.base.Application;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.ui.StartupAty;
import com.altenix.xiaoa.ui.index.SelCityAty;
import com.altenix.xiaoa.ui.index.SelProjectAty;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.server.StandInServer;

/**
 * Starts xiaoa in Robolectric as a user would, with the stand-in server running: StartupAty, then
 * MainAty; on a first run the home tab asks for a city and a community, and this picks the first
 * ones. It prints the texts each screen shows and saves a screenshot of the main screen (the PNG
 * path is the system property xiaoa.screenshot, target/xiaoa-main.png by default). Not a test of
 * the suite: see README.
 */
public class XiaoaStart {

    static String screenshot = System.getProperty("xiaoa.screenshot", "target/xiaoa-main.png");

    public static void main(String[] args) {
        run(Run.class);
    }

    /** Runs the program's Robolectric class (as surefire's argLine would) and exits with its outcome; AplanStart too. */
    public static void run(Class<?> program) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(program);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Saves the activity's window as a PNG at the path; AplanStart too. */
    public static void screenshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot of the main screen: " + path);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class, qualifiers = "w360dp-h760dp")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void start() throws Exception {
            SoLoader.setInTestMode();
            RuntimeEnvironment.getApplication();
            StandInServer server = StandInServer.start(0).useProxy();
            try {
                StartupAty startup = Screens.start(StartupAty.class, null);
                show(startup);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                MainAty main = Screens.next(startup, MainAty.class);
                if (UserManger.getProject_Id().isEmpty()) {
                    chooseCommunity(main, "深圳", "阳光花园");
                }
                show(main);
                screenshot(main, screenshot);
            } finally {
                server.stop();
            }
        }

        /** The home tab opened the city list for a result: pick a city, then a community in it. */
        private void chooseCommunity(MainAty main, String city, String community) {
            Intent cityRequest = shadowOf(main).peekNextStartedActivityForResult().intent;
            SelCityAty cities = Screens.next(main, SelCityAty.class);
            show(cities);
            Screens.tap(cities, city);
            Intent projectRequest = shadowOf(cities).peekNextStartedActivityForResult().intent;
            SelProjectAty projects = Screens.next(cities, SelProjectAty.class);
            show(projects);
            Screens.tap(projects, community);
            shadowOf(cities).receiveResult(projectRequest, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
            shadowOf(main).receiveResult(cityRequest, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
            Screens.settle();
        }

        private static void show(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            for (String text : Screens.texts(activity)) {
                System.out.println("  " + text);
            }
        }
    }
}
