package com.altenix.xiaoa;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.altenix.xiaoa.base.Application;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.UserInfo;
import com.altenix.xiaoa.http.Login;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.android.frame.http.HttpListener;
import com.android.frame.util.AppJsonUtil;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;
import standin.server.StandInServer;

/** The setting of the xiaoa tests: the app through its own Application, the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h1600dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class XiaoaTest {

    protected StandInServer server;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startAppAndServer() throws Exception {
        SoLoader.setInTestMode(); // the host has no native libraries for Fresco to load
        RuntimeEnvironment.getApplication();
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true); // a click of an earlier test may have left ButterKnife's flag off
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear(); // FileProvider keeps the folders it read, another test's otherwise
        out = System.out;
        System.setOut(new PrintStream(log, true, "UTF-8")); // the server prints the SMS codes it sends
        server = StandInServer.start(0).useProxy();
    }

    @After
    public void stopServer() {
        Screens.settle(); // the test's requests answer now, not in the next test
        server.stop();
        System.setOut(out);
    }

    /** Types into the field with that id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen, as a user does before the screens that need it. */
    protected static void logIn(String phone, String password) {
        LoginAty login = Screens.start(LoginAty.class, null);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        Screens.tap(login, "登录");
        if (!UserManger.isLogin()) {
            throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Signs in as the seeded user 13800000001 and stores the session as LoginAty does. */
    protected static void signIn() {
        assertTrue(signIn("13800000001", "123456"));
    }

    /** Logs in through Login/login, without the screen; on success stores the session as LoginAty does. */
    protected static boolean signIn(String phone, String password) {
        String json = reply(l -> new Login().login(phone, password, l, 0));
        if (json == null || AppJsonUtil.getString(json, "token").isEmpty()) {
            return false; // refused
        }
        UserManger.setToken(AppJsonUtil.getString(json, "token"));
        UserManger.setECToken(AppJsonUtil.getString(json, "ec_access_token"));
        UserManger.setIsLogin(true);
        UserManger.setUserInfo(AppJsonUtil.getObject(json, UserInfo.class));
        return true;
    }

    /** Sends one request of the app's http wrappers and returns the server's reply. */
    protected static String reply(java.util.function.Consumer<HttpListener> request) {
        String[] json = new String[1];
        request.accept(new HttpListener() {
            public void onFailure(Call call, int requestType) {
            }

            public void onSuccess(String result, Call call, Response response, int requestType) {
                json[0] = result;
            }

            public void onError(String result, Call call, Response response, int requestType, String errorType) {
                json[0] = result;
            }

            public void onParseFail() {
            }

            public void onInvalid() {
            }

            public boolean isFinish() {
                return false;
            }
        });
        Screens.settle();
        return json[0];
    }

    /** The last verification code the server sent to the phone (it prints what an SMS gateway would send). */
    protected String smsCode(String phone) {
        Matcher m = Pattern.compile("verification code for " + phone + ": (\\d+)").matcher(log.toString(StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
