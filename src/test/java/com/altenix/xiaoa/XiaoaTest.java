package com.altenix.xiaoa;

import com.altenix.xiaoa.base.Application;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/** The setting of the xiaoa screen tests: the app through its own Application, the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
        out = System.out;
        System.setOut(new PrintStream(log, true, "UTF-8")); // the server prints the SMS codes it sends
        server = StandInServer.start(0).useProxy();
    }

    @After
    public void stopServer() {
        server.stop();
        System.setOut(out);
    }

    /** The last verification code the server sent to the phone (it prints what an SMS gateway would send). */
    protected String smsCode(String phone) throws Exception {
        Matcher m = Pattern.compile("verification code for " + phone + ": (\\d+)").matcher(log.toString("UTF-8"));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
