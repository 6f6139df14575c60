package com.altenix.xiaoa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altenix.xiaoa.base.Application;
import com.android.frame.http.HttpListener;
import com.android.frame.util.AppJsonUtil;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import okhttp3.Call;
import okhttp3.Response;
import standin.server.StandInServer;

/** Login.login through HttpUtils to the stand-in server and back to the listener on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        SoLoader.setInTestMode(); // the host has no native libraries for Fresco to load
        RuntimeEnvironment.getApplication(); // the app starts: Application.onCreate
        server = StandInServer.start(0).useProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rightPasswordSucceedsAndWrongOneIsRefused() throws Exception {
        Recorder ok = new Recorder();
        new Login().login("13800000001", "123456", ok, 7);
        assertEquals("success 7", ok.await());
        assertFalse(AppJsonUtil.getString(ok.json, "token").isEmpty());
        assertEquals("138****0001", AppJsonUtil.getString(ok.json, "mobile_phone_obvious"));

        Recorder wrong = new Recorder();
        new Login().login("13800000001", "654321", wrong, 8);
        assertEquals("error 8", wrong.await());
        assertEquals("手机号或密码错误", AppJsonUtil.getResultInfo(wrong.json).getMessage());
    }

    /** Records the one callback that arrives, as "kind requestCode". */
    static class Recorder implements HttpListener {
        String result;
        String json;

        String await() throws InterruptedException {
            for (int i = 0; i < 200 && result == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return result;
        }

        @Override
        public void onFailure(Call call, int requestType) {
            result = "failure " + requestType;
        }

        @Override
        public void onSuccess(String json, Call call, Response response, int requestType) {
            this.json = json;
            result = "success " + requestType;
        }

        @Override
        public void onError(String json, Call call, Response response, int requestType, String errorType) {
            this.json = json;
            result = "error " + requestType;
        }

        @Override
        public void onParseFail() {
            result = "parseFail";
        }

        @Override
        public void onInvalid() {
            result = "invalid";
        }

        @Override
        public boolean isFinish() {
            return false;
        }
    }
}
