package com.eltador.aplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltador.aplan.activity.NavActivity;
import com.eltador.aplan.activity.PropertyBindActivity;
import com.eltador.aplan.activity.PropertyPayListActivity;
import com.eltador.aplan.activity.WebActivity;
import com.eltador.aplan.activity.entity.UserInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/** aplan's screen tests: the app's Application class and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class, qualifiers = "w360dp-h760dp")
public abstract class AplanTestCase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0).useProxy();
        ApplicationController.getInstance().setBinds(null); // a static field: another test's binds stay otherwise
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear(); // FileProvider keeps the folders it read, another test's otherwise
    }

    @After
    public void stopServer() {
        AplanScreens.settleAll(); // the test's requests answer now, not in the next test
        server.stop();
    }

    /** Stores the seeded member 1001 (village C001) as the logged-in user, as LoginActivity does. */
    protected static void logIn() {
        ApplicationController.getInstance().saveUserInfo(
                new UserInfoModel(1001, "13900000001", "123456", 88.5, 120, "C001", "重庆阳光花园"), "");
    }

    /** The approved bind of member 1001, as WebUtil.getBinds keeps it. */
    protected static void bindHouse() {
        HashMap<String, String> bind = new HashMap<>();
        bind.put("id", "301");
        bind.put("name", "1栋1单元101");
        bind.put("type", "0");
        bind.put("cCode", "C001");
        bind.put("cName", "阳光花园");
        ArrayList<HashMap<String, String>> binds = new ArrayList<>();
        binds.add(bind);
        ApplicationController.getInstance().setBinds(binds);
    }

    /** Types into the field with that id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return AplanScreens.start(cls);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return AplanScreens.start(cls, intent);
    }

    protected static String texts(Activity activity) {
        return String.join("|", AplanScreens.texts(activity));
    }

    /** The texts of a NavActivity tab, also those scrolled below the screen. */
    protected static String tab(NavActivity nav, int index) {
        return String.join("|", AplanScreens.texts(tabView(nav, index)));
    }

    protected static android.view.View tabView(NavActivity nav, int index) {
        return nav.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_container + ":" + index).getView();
    }

    /** Pays a prepay screen's fee on the Alipay web page, then goes back from it to the property payment records. */
    protected static void payOnTheAlipayPageAndGoBack(Activity prepay) {
        prepay.findViewById(R.id.tv_payweb).performClick();
        prepay.findViewById(R.id.btn_submit).performClick();
        AplanScreens.await(() -> Shadows.shadowOf(prepay).peekNextStartedActivity() != null);
        WebActivity web = AplanScreens.next(prepay, WebActivity.class);
        web.findViewById(R.id.iv_left).performClick();
        AplanScreens.next(web, PropertyPayListActivity.class);
    }

    /** Confirms the latest SweetAlert dialog (its confirm button). */
    protected static void confirm(Activity... waitFor) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AplanScreens.settle(waitFor);
    }

    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Binds the house of that invite code on the 物业绑定 screen, as the logged-in member. */
    protected static PropertyBindActivity bindByInviteCode(String code) {
        PropertyBindActivity binds = start(PropertyBindActivity.class);
        AplanScreens.await(() -> AplanScreens.shows(binds, "1栋1单元101"));
        binds.findViewById(R.id.tv_add_code).performClick();
        input(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(code);
        confirm(binds);
        return binds;
    }
}
