package com.altenix.xiaoa.ui.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altenix.xiaoa.base.Application;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.UserInfo;
import com.altenix.xiaoa.http.Login;
import com.android.frame.http.HttpListener;
import com.android.frame.util.AppJsonUtil;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Response;
import standin.server.StandInServer;

/** The mall and mine screens as the app starts them, with the stand-in server answering. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h1600dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class ScreenTest {

    protected StandInServer server;
    /** what the server printed, where the SMS codes it sends show */
    private final java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
    private final java.io.PrintStream out = System.out;

    @Before
    public void startApp() throws Exception {
        SoLoader.setInTestMode();
        RuntimeEnvironment.getApplication();
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true));
        server = StandInServer.start(0).useProxy();
    }

    @After
    public void stopServer() {
        server.stop();
        System.setOut(out);
    }

    /** The last SMS code the server sent to the phone. */
    protected String code(String phone) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("code for " + phone + ": (\\d{6})").matcher(log.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Signs in as the seeded user 13800000001 and stores the session as LoginAty does. */
    protected void signIn() {
        assertTrue(signIn("13800000001", "123456"));
    }

    /** Logs in through Login/login; on success stores the session as LoginAty does. */
    protected boolean signIn(String phone, String password) {
        String[] json = new String[2];
        new Login().login(phone, password, new HttpListener() {
            public void onFailure(Call call, int what) {
                json[1] = "failure";
            }

            public void onSuccess(String result, Call call, Response response, int what) {
                json[0] = result;
                json[1] = "success";
            }

            public void onError(String result, Call call, Response response, int what, String type) {
                json[1] = "error";
            }

            public void onParseFail() {
                json[1] = "parseFail";
            }

            public void onInvalid() {
                json[1] = "invalid";
            }

            public boolean isFinish() {
                return false;
            }
        }, 0);
        waitFor(() -> json[1] != null);
        if (json[0] != null) {
            UserManger.setToken(AppJsonUtil.getString(json[0], "token"));
            UserManger.setECToken(AppJsonUtil.getString(json[0], "ec_access_token"));
            UserManger.setIsLogin(true);
            UserManger.setUserInfo(AppJsonUtil.getObject(json[0], UserInfo.class));
        }
        return json[0] != null;
    }

    protected <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that this one started last (with its extras). */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + screen.getSimpleName() + " to be started, got " + started,
                started != null && started.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Runs the main looper until the condition holds (replies arrive on it), for at most 8 s. */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until a shown text of the screen contains each of the texts. */
    protected void waitForText(Activity screen, String... texts) {
        try {
            waitFor(() -> {
                for (String text : texts) {
                    if (!shows(screen.getWindow().getDecorView(), text)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + String.join(", ", texts) + "\nshown: " + texts(screen.getWindow().getDecorView()));
        }
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                all.append(((TextView) view).getText()).append(" | ");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    all.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return all.toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text (or the row holding it) once it shows, as a user would. */
    protected void tap(View root, String text) {
        try {
            waitFor(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no shown text " + text + " in: " + texts(root));
        }
        View view = find(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** The root view of the dialog shown last. */
    protected View dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The shown TextView with this text, or else the first whose text contains it. */
    protected static View find(View view, String text) {
        View exact = find(view, text, true);
        return exact != null ? exact : find(view, text, false);
    }

    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, exact);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static Bundle extras(Object... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer) {
                bundle.putInt((String) pairs[i], (Integer) pairs[i + 1]);
            } else {
                bundle.putString((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        return bundle;
    }
}
