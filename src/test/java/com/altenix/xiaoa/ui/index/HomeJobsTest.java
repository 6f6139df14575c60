/*
 * Exercises the home tab of MainAty and the screens it opens, under Robolectric, with replies from
 * a routed test server. Flows that span several screens are chained by hand. A started activity's
 * request intent is peeked, the next screen is built with Screens.next, and its result intent is
 * fed back through receiveResult, innermost screen first. Several tests rely on home() having set
 * community 1. The repair URL asserted below also carries that id.
 */
package com.altenix.xiaoa.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.Application;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.FinanceWebViewAty;
import com.altenix.xiaoa.ui.HouseTipsAty;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.altenix.xiaoa.ui.mine.wojia.RepairAty;
import com.android.frame.view.dialog.NiftyDialogBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.xiaoa.XiaoaStore;

/** The home tab and what it opens: upgrade check, community, search, service icons, nearby places, finance. */
public class HomeJobsTest extends XiaoaTest {

    /**
     * Sets the current community through UserManger before starting MainAty. The first-run test
     * starts MainAty without this and is asked to pick a city instead.
     */
    private static MainAty home() {
        UserManger.setProject_Id("1");
        UserManger.setProject_Name("阳光花园");
        return Screens.start(MainAty.class, null);
    }

    @Test
    public void upgradeCheckOffersOnlyANewerVersionAndForcesItWhenTheServerSays() {
        home();
        // The first launch uses the default route. A dialog only appears once the route is
        // replaced below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the seeded server has no newer version
        // Status 0 offers an optional upgrade and 1 forces it. The negative button is shown only
        // for 0, so the assertion compares isShown with status.equals("0").
        for (String status : new String[]{"0", "1"}) {
            // Replacing the upgrade route inside the loop gives each later home() launch a reply
            // with a newer version and the given status.
            server.route("/api/version/upgrade", r -> XiaoaStore.ok("", new JSONObject().put("status", status)
                    .put("type", "1").put("apk", "http://app.xiaoa.example/xiaoa-2.apk").put("vn_content", "<p>新功能</p>")));
            home();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("有新的版本", shadowOf(dialog).getTitle().toString());
            assertEquals(status.equals("0"), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        }
    }

    @Test
    public void homeAlertOnceReadIsLeftOutInThatCommunity() {
        signIn();
        UserManger.setProject_Id("2");
        UserManger.setProject_Name("翠湖居");
        // is_showDialog is a static flag on Application. Clearing it lets MainAty show the
        // community's home alert on this launch.
        Application.is_showDialog = false;
        Screens.start(MainAty.class, null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        Screens.click(alert.findViewById(R.id.iv_activity)); // logs the read
        // Settling lets the read-log request finish before MainAty is started again.
        Screens.settle();
        Application.is_showDialog = false; // a new run of the app
        Screens.start(MainAty.class, null);
        // Counting NiftyDialogBuilder instances among every shown dialog must give 1. That means
        // the second launch did not show the alert that had already been read.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NiftyDialogBuilder).count());
    }

    @Test
    public void firstRunChoosesTheCommunityAndLoadsItsHome() {
        // With no community set, MainAty asks for a city for a result, then the city screen asks
        // for a community, so two requests are peeked.
        MainAty main = Screens.start(MainAty.class, null);
        Intent cityRequest = shadowOf(main).peekNextStartedActivityForResult().intent;
        SelCityAty cities = Screens.next(main, SelCityAty.class);
        Screens.tap(cities, "深圳");
        Intent projectRequest = shadowOf(cities).peekNextStartedActivityForResult().intent;
        SelProjectAty projects = Screens.next(cities, SelProjectAty.class);
        Screens.tap(projects, "翠湖居");
        // Results are delivered innermost first: the community picker answers the city screen,
        // then the city screen answers MainAty.
        shadowOf(cities).receiveResult(projectRequest, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        shadowOf(main).receiveResult(cityRequest, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        Screens.settle();
        assertEquals("2", UserManger.getProject_Id());
        // The temperature and the notice come from community 2's home data, showing it was loaded
        // after the choice.
        assertTrue(Screens.texts(main).containsAll(java.util.Arrays.asList("翠湖居", "25\u00b0C", "电梯年检通知")));
    }

    @Test
    public void searchForAHouseShowsTheRentalTabWithTheKeyword() {
        MainAty main = home();
        Screens.tap(main, "搜索房屋、商品、帖子");
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        IndexSearchAty search = Screens.next(main, IndexSearchAty.class);
        EditText field = (EditText) search.findViewById(R.id.et_search);
        // Sending IME_ACTION_SEARCH through onEditorAction runs the search as the keyboard's
        // search key would.
        field.setText("两房");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        Screens.tap(search, "阳光花园 两房出租");
        // The search screen's result carries the tapped listing back to MainAty. MainAty then
        // shows that listing, and the other listing of the same community must be absent.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Screens.settle();
        assertTrue(Screens.texts(main).contains("阳光花园 两房出租"));
        assertTrue(!Screens.texts(main).contains("阳光花园 精装三房"));
    }

    @Test
    public void serviceIconsNeedALoginAndABoundRoom() {
        MainAty main = home();
        Screens.tap(main, "报事报修");
        // Logged out, a service icon only toasts and opens LoginAty.
        assertEquals("你尚未登录，请登录", ShadowToast.getTextOfLatestToast());
        Screens.next(main, LoginAty.class);

        logIn("13800000002", "abcdef"); // no room bound
        main = home();
        // With a login but no bound room, the door icon only toasts, while the repair icon opens
        // HouseTipsAty instead.
        Screens.tap(main, "一键开门");
        assertEquals("暂未绑定房屋", ShadowToast.getTextOfLatestToast());
        Screens.tap(main, "报事报修");
        Screens.next(main, HouseTipsAty.class);

        logIn("13800000001", "123456"); // a room in 阳光花园
        main = home();
        Screens.tap(main, "报事报修");
        Intent repair = shadowOf(main).getNextStartedActivity();
        assertEquals(RepairAty.class.getName(), repair.getComponent().getClassName());
        // The repair URL takes its project_id from the community set by home(), here 1.
        assertEquals("http://app.xiaoa.example/h5/wojia/repair?project_id=1", repair.getStringExtra("url"));
    }

    @Test
    public void moreServicesListsEveryServiceByGroup() {
        logIn("13800000001", "123456");
        MainAty main = home();
        Screens.tap(main, "更多");
        MoreServiceAty more = Screens.next(main, MoreServiceAty.class);
        assertTrue(Screens.texts(more).containsAll(java.util.Arrays.asList("社区服务", "房屋租售", "我家", "房屋出租", "房屋出售")));
    }

    @Test
    public void nearbyPlacesAreListedByCategory() {
        MainAty main = home();
        // The more link is clicked through its view id rather than tapped by text.
        main.findViewById(R.id.tv_periphery_more).performClick();
        PeripheryAty nearby = Screens.next(main, PeripheryAty.class);
        // Passing the screen's texts as the assertion message prints what was shown whenever a
        // category or place is missing.
        assertTrue(Screens.texts(nearby).toString(), Screens.texts(nearby).containsAll(java.util.Arrays.asList("美食", "超市", "老街面馆", "便民超市")));
    }

    @Test
    public void nearbyPlaceDetailShowsItsContacts() {
        // The detail screen is opened directly with content_id 2, whose record holds the shown
        // name, phone and address.
        PeripheyDetailsAty place = Screens.start(PeripheyDetailsAty.class, new Intent().putExtra("content_id", "2"));
        assertTrue(Screens.texts(place).toString(), Screens.texts(place).containsAll(java.util.Arrays.asList("便民超市", "075500000002", "阳光路5号")));
    }

    @Test
    public void financeTabShowsTheProductsAndOpensTheirPages() {
        MainAty main = home();
        // Logged out, the finance tab sends the user to LoginAty. After logIn, a fresh home shows
        // the products.
        Screens.tap(main, "金融");
        Screens.next(main, LoginAty.class);

        logIn("13800000001", "123456");
        main = home();
        Screens.tap(main, "金融");
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(java.util.Arrays.asList("投资", "稳盈宝", "借款", "保险", "财富热线：400-800-1234")));
        Screens.tap(main, "安居贷");
        FinanceWebViewAty page = Screens.next(main, FinanceWebViewAty.class);
        // Tapping a product opens FinanceWebViewAty with that product's page in the url extra.
        assertEquals("http://app.xiaoa.example/h5/finance/borrow", page.getIntent().getStringExtra("url"));
    }
}
