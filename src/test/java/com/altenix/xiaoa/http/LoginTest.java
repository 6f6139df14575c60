package com.altenix.xiaoa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import com.android.frame.http.HttpListener;
import com.android.frame.util.AppJsonUtil;

import org.junit.Test;

import okhttp3.Call;
import okhttp3.Response;

/** Login.login through HttpUtils to the stand-in server and back to the listener on the main looper. */
public class LoginTest extends XiaoaTest {

    @Test
    public void rightPasswordSucceedsAndWrongOneIsRefused() throws Exception {
        Recorder ok = new Recorder();
        new Login().login("13800000001", "123456", ok, 7);
        // await blocks until the reply arrives on the main looper, so the assertions below read a
        // filled json.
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
        /**
         * Stays null until a callback arrives; await polls it.
         */
        String result;
        /**
         * Set only by onSuccess and onError, the two callbacks that carry a body.
         */
        String json;

        /**
         * Runs the main looper through Screens.waitFor until some callback has set result, failing
         * with an AssertionError if none does in time.
         */
        String await() {
            Screens.waitFor(() -> result != null);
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
