/*
 * Taps the entries of NavActivity's home, property and me tabs and checks which activity each one
 * starts and what extras it passes. loggedInNav logs in and stores user_id 5001 and session_id s1
 * in BaseActivity.PREFS_NAME before the tabs start, and those values reappear in the shop URLs.
 * opened taps a text and returns the started intent, and screen reduces that intent to a bare
 * activity name for comparison.
 */
package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.Test;

/** Where the entries of the tabs lead, with the gates (login, bind, door) and the shop session they pass on. */
public class TabEntriesTest extends AplanTestCase {

    private static NavActivity loggedInNav() {
        logIn();
        // The shop ids are written with commit before NavActivity starts, so the tabs can read
        // them when they are created.
        ApplicationController.getInstance().getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("user_id", "5001").putString("session_id", "s1").commit();
        NavActivity nav = start(NavActivity.class);
        AplanScreens.settle(nav);
        return nav;
    }

    private static Intent opened(NavActivity nav, String text) {
        AplanScreens.tap(nav, text);
        Intent intent = shadowOf(nav).getNextStartedActivity();
        // Fails with the tapped text when nothing starts, which names the entry that broke.
        if (intent == null) {
            throw new AssertionError(text + " opened nothing");
        }
        return intent;
    }

    private static String screen(Intent intent) {
        // A short class name such as '.activity.MessageActivity' loses '.activity.' and becomes
        // 'MessageActivity'.
        return intent.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void theHomeTabsEntriesOpenTheirScreensAndShopPages() {
        shadowOf(ApplicationController.getInstance()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        NavActivity nav = loggedInNav();

        assertEquals("DoorMyPassportActivity", screen(opened(nav, "门禁")));
        assertEquals("PropertyPayActivity", screen(opened(nav, "缴费")));
        assertEquals("ReportFixAddActivity", screen(opened(nav, "报修")));
        Intent shop = opened(nav, "A商城");
        assertEquals("WebViewActivity", screen(shop));
        // The shop URL carries the stored user and session ids together with village C001 and
        // member 1001.
        assertTrue(shop.getStringExtra("url"), shop.getStringExtra("url").contains("a=init&user_id=5001&session_id=s1&isapp=1&cpcode=C001&memberid=1001"));
        assertTrue(opened(nav, "旅游").getStringExtra("url").contains("cid=1342"));
        assertEquals("NoticeListActivity", screen(opened(nav, "5月8日小区停水通知")));

        ViewGroup hot = tabView(nav, 0).findViewById(R.id.llf_hot);
        hot.getChildAt(0).performClick();
        Intent activity = shadowOf(nav).getNextStartedActivity();
        assertEquals("ActivitiesInfoActivity", screen(activity));
        // The first hot activity opens its info screen with id 101.
        assertEquals("101", activity.getStringExtra("id"));

        ListView goods = tabView(nav, 0).findViewById(R.id.zp_reimaigoods);
        shadowOf(goods).performItemClick(0);
        // The first recommended goods opens a shop page for goods 201, again with the stored user
        // id.
        assertTrue(shadowOf(nav).getNextStartedActivity().getStringExtra("url").contains("a=show&goods_id=201&user_id=5001"));
    }

    @Test
    public void thePropertyTabsEntriesOpenTheirScreens() {
        NavActivity nav = loggedInNav();
        AplanScreens.tap(nav, "物业");
        AplanScreens.frames(nav, 1000);
        // The house is bound after the tab switch, so the property entries pass the bind gate.
        bindHouse();

        assertEquals("PropertyPayActivity", screen(opened(nav, "物业缴费")));
        assertEquals("PropertyCarActivity", screen(opened(nav, "停车缴费")));
        assertEquals("NoticeListActivity", screen(opened(nav, "小区公告")));
        assertEquals("ReportComplainListActivity", screen(opened(nav, "投诉")));
        assertEquals("ReportAdviseActivity", screen(opened(nav, "意见建议")));
        android.widget.GridView grid = tabView(nav, 1).findViewById(R.id.gv_near);
        shadowOf(grid).performItemClick(0);
        Intent near = shadowOf(nav).getNextStartedActivity();
        assertEquals("NearActivity", screen(near));
        assertEquals("1", near.getStringExtra("id"));
        AplanScreens.tap(nav, "房屋服务");
        // 房屋服务 starts no activity. It moves the pager to the house tab at index 2.
        assertEquals(2, nav.mPager.getCurrentItem());
    }

    @Test
    public void theMeTabsEntriesOpenTheirScreensAndShopPages() {
        NavActivity nav = loggedInNav();
        AplanScreens.tap(nav, "我的");
        AplanScreens.frames(nav, 1000);

        assertTrue(opened(nav, "全部订单 >").getStringExtra("url").contains("type=whole&user_id=5001&session_id=s1"));
        assertEquals("PropertyBindActivity", screen(opened(nav, "物业绑定")));
        assertEquals("OrderListActivity", screen(opened(nav, "我的订单")));
        assertEquals("MessageActivity", screen(opened(nav, "消息")));
        Intent about = opened(nav, "关于我们");
        assertEquals("PropertyInviteActivity", screen(about));
        // The about entry reuses the invite screen with isShare false. Reading with a default of
        // true makes a missing extra fail.
        assertTrue(!about.getBooleanExtra("isShare", true));
        // Customer care opens the dialer and no app screen.
        assertEquals(Intent.ACTION_DIAL, opened(nav, "客户关怀").getAction());
    }
}
