/*
 * Checks NavActivity's tabs, with home, property, house and me at pager indexes 0 to 3, and its
 * title bar. nav starts and settles the activity. show taps a tab label, runs frames and settles,
 * so the page and its loads are in place before any assertion. The tests cover unpaid-fee marks,
 * the message button, the house list and its banner timer, the wallet and logout, the login gate,
 * the building and village choosers with the reloads a new village causes, and the avatar upload
 * with the update check.
 */
package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.Test;

/** NavActivity's tabs and title bar. */
public class TabsTest extends AplanTestCase {

    private static NavActivity nav() {
        NavActivity nav = start(NavActivity.class);
        AplanScreens.settle(nav);
        return nav;
    }

    private static void show(NavActivity nav, String tab) {
        AplanScreens.tap(nav, tab);
        // The frames let the pager animation finish before settle waits for the page's loads.
        AplanScreens.frames(nav, 1000);
        AplanScreens.settle(nav);
    }

    @Test
    public void thePropertyTabMarksUnpaidFeesAndListsNearbyShopTypes() {
        logIn();
        NavActivity nav = nav();
        show(nav, "物业");

        View tab = tabView(nav, 1);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.v_payment_property).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.v_payment_car).getVisibility());
        // Both fee marks show on the property tab, and the nearby section lists its four shop
        // types in order.
        assertTrue(tab(nav, 1), tab(nav, 1).contains("周边商家|美食|休闲娱乐|丽人|生活服务"));
    }

    @Test
    public void theMessageButtonShowsAgainOnThePropertyTabAfterTheHouseTab() {
        logIn();
        NavActivity nav = nav();
        show(nav, "房屋");
        // The house tab hides the message button with INVISIBLE.
        assertEquals(View.INVISIBLE, nav.findViewById(R.id.iv_right).getVisibility());

        show(nav, "物业");
        assertEquals(View.VISIBLE, nav.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void theHouseTabListsThePopularHousesOfTheVillage() throws Exception {
        logIn();
        NavActivity nav = nav();
        show(nav, "房屋");

        String house = tab(nav, 2);
        assertTrue(house, house.contains("阳光花园精装两室出租"));
        assertTrue(house, house.contains("阳光花园三室出售"));
        // A house from another village must be left out of this village's list.
        assertTrue(house, !house.contains("江北城一室出租"));

        show(nav, "首页"); // the house tab stops, and starts again when it comes back
        show(nav, "房屋");
        show(nav, "首页");
        show(nav, "房屋");
        android.support.v4.view.ViewPager banner = tabView(nav, 2).findViewById(R.id.vp_advert);
        int page = banner.getCurrentItem();
        Thread.sleep(5500); // the banner's timer runs on real time, a page every 5 s
        AplanScreens.settle(nav);
        // The banner is read before and after a 5.5 s wait.
        int moved = banner.getCurrentItem() - page;
        // At one page every 5 s, at least one move is expected, and up to two allows for timing
        // slack.
        assertTrue("pages moved: " + moved, moved >= 1 && moved <= 2);
    }

    @Test
    public void theMeTabShowsTheShopWalletAndLogoutEndsTheShopSession() {
        logIn();
        Context app = ApplicationController.getInstance();
        app.getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("user_id", "5001").putString("session_id", "s1").commit();
        NavActivity nav = nav();
        show(nav, "我的");
        // The me tab shows phone, balance, points and coupons in that order.
        assertTrue(tab(nav, 3), tab(nav, 3).startsWith("13900000001|88.5|可用金额|120|积分|2|优惠券"));

        AplanScreens.tap(nav, "退出登录");
        // Logout waits for the confirm dialog before anything is cleared.
        confirm(nav);

        assertEquals(-1, ApplicationController.getInstance().getUserInfo().getId());
        // The default "x" tells an emptied session id apart from a missing one, and the check
        // requires the empty string.
        assertEquals("", app.getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_PRIVATE).getString("session_id", "x"));
        // After logout the me tab falls back to its login prompt.
        assertTrue(tab(nav, 3), tab(nav, 3).startsWith("你还没有登录哦,点击登录"));
    }

    @Test
    public void loggedOutAPaidServiceAsksToLogInFirst() {
        NavActivity nav = nav();
        AplanScreens.tap(nav, "缴费");
        // Logged out, the fee entry asks for login, and confirming starts LoginActivity.
        confirm(nav);

        Intent login = shadowOf(nav).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // isBack is passed as true, and the false default makes a missing extra fail.
        assertTrue(login.getBooleanExtra("isBack", false));
    }

    @Test
    public void choosingABuildingReturnsThatBuilding() {
        // flag 2 takes the chooser down to building level: city, then village, then building. Each
        // pick loads the next list, so settle runs between the picks.
        ChooseAddressActivity choose = AplanScreens.start(ChooseAddressActivity.class, new Intent().putExtra("flag", 2));
        shadowOf((ListView) choose.findViewById(R.id.lv_city)).performItemClick(0);
        AplanScreens.settle(choose);
        shadowOf((ListView) choose.findViewById(R.id.lv_village)).performItemClick(0);
        AplanScreens.settle(choose);
        // Position 1 of the buildings is B02, named 2栋, and it is returned in the result intent.
        shadowOf((ListView) choose.findViewById(R.id.lv_build)).performItemClick(1);
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("B02", result.getStringExtra("id"));
        assertEquals("2栋", result.getStringExtra("name"));
    }

    @Test
    public void choosingAnotherVillageSavesItAndReloadsTheHomeTab() {
        logIn();
        NavActivity nav = nav();
        nav.findViewById(R.id.rl_titlebar).performClick();
        // Peeking keeps the request intent, so the chooser's result can later be delivered against
        // it.
        Intent request = shadowOf(nav).peekNextStartedActivityForResult().intent;
        ChooseAddressActivity choose = AplanScreens.next(nav, ChooseAddressActivity.class);
        shadowOf((ListView) choose.findViewById(R.id.lv_city)).performItemClick(0);
        AplanScreens.settle(choose);
        // The second village of the first city is C002, 重庆江北城.
        shadowOf((ListView) choose.findViewById(R.id.lv_village)).performItemClick(1);
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("C002", result.getStringExtra("id"));
        assertEquals("重庆江北城", result.getStringExtra("name"));

        shadowOf(nav).receiveResult(request, Activity.RESULT_OK, result);
        AplanScreens.settle(nav);

        // Receiving the result stores the new village on the user and reloads the title and home
        // tab with that village's notices.
        assertEquals("C002", ApplicationController.getInstance().getUserInfo().getVillageId());
        assertTrue(texts(nav).startsWith("重庆江北城|"));
        assertTrue(tab(nav, 0), tab(nav, 0).contains("电梯年检通知"));
        show(nav, "房屋");
        // The new village also has a house-tab banner, so its advert area shows.
        assertEquals(View.VISIBLE, tabView(nav, 2).findViewById(R.id.rl_advert).getVisibility());

        show(nav, "首页");
        nav.findViewById(R.id.rl_titlebar).performClick();
        request = shadowOf(nav).peekNextStartedActivityForResult().intent;
        choose = AplanScreens.next(nav, ChooseAddressActivity.class);
        // The second city's first village is 成都锦江苑, which is checked from the title text below.
        shadowOf((ListView) choose.findViewById(R.id.lv_city)).performItemClick(1);
        AplanScreens.settle(choose);
        shadowOf((ListView) choose.findViewById(R.id.lv_village)).performItemClick(0);
        shadowOf(nav).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        AplanScreens.settle(nav);
        AplanScreens.frames(nav, 3500); // the banner ticks
        assertTrue(texts(nav).startsWith("成都锦江苑|"));
        assertTrue(tab(nav, 0), tab(nav, 0).contains("燃气管道检修通知") && tab(nav, 0).contains("广场舞比赛"));
        View banner = nav.findViewById(R.id.rele_car_details_pagerview);
        // A DOWN followed by an UP at the same point acts as a tap on the home banner.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // The banner opens the shop ad page for ad 4 with a query string appended.
        assertTrue(shadowOf(nav).getNextStartedActivity().getStringExtra("url").startsWith("http://m.shop.example/ad/4?"));
        show(nav, "房屋");
        ((ViewGroup) tabView(nav, 2).findViewById(R.id.vp_advert)).getChildAt(0).performClick();
        // The house banner's first page opens its own ad URL, with no query string added.
        assertEquals("http://m.shop.example/house/ad4", shadowOf(nav).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theMeTabUploadsTheCroppedAvatarAndChecksForUpdates() throws Exception {
        logIn();
        NavActivity nav = nav();
        show(nav, "我的");
        // A 300×300 JPEG stands in the place of the bytes the crop screen returns under bitmap.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);

        // FragmentPagerAdapter tags its pages "android:switcher:<container id>:<position>", so
        // position 3 is the me tab's fragment. The result is delivered straight to it with request
        // code 3.
        nav.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_container + ":3")
                .onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("bitmap", jpeg.toByteArray()));
        // The upload finishes asynchronously, so this settles up to 50 times until the success
        // toast appears.
        for (int i = 0; i < 50 && !"头像上传成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            AplanScreens.settle(nav);
        }
        assertEquals("头像上传成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        AplanScreens.tap(nav, "检查更新");
        // The update check answers with a toast saying the installed version is the latest.
        assertEquals("当前应用版本是最新帮本", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
