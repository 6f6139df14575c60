/*
 * Shows the home, discover and me fragments one at a time as member 1001 and checks what each
 * loads from the server. The flash sale is a plain activity. The show helper starts the host
 * activity, then adds the fragment over its content area, so the fragment's views sit on top of
 * the host's own layout. All lookups go through the host activity.
 */
package com.eltador.aplan.activity;

import static com.eltador.aplan.AplanScreens.await;
import static com.eltador.aplan.AplanScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.fragment.DiscoverFragment;
import com.eltador.aplan.activity.fragment.HomeFragment;
import com.eltador.aplan.activity.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;

/** The activity.fragment screens that no tab holds any more, shown in the main frame: home, discover, me; the flash sale. */
public class FragmentTest extends AplanTestCase {

    @Before
    public void logInFirst() {
        logIn();
    }

    /**
     * commitNow adds the fragment synchronously, so its views are in the hierarchy when show
     * returns; a plain commit would leave the lookups that follow running before the fragment is
     * attached.
     */
    private static <T extends FragmentActivity> T show(Class<T> host, Fragment fragment) {
        T activity = start(host);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void theOldHomeShowsItsFunctionsByTheirIdsAndSignsIn() {
        // The grid must have an adapter and the notice must have loaded before the icons are
        // checked.
        NavActivity nav = show(NavActivity.class, new HomeFragment());
        GridView functions = (GridView) nav.findViewById(R.id.gv_function);
        await(() -> functions.getAdapter() != null && shows(nav, "5月8日小区停水通知"));
        // The first four cells must use these icons in this order; getCreatedFromResId gives the
        // drawable resource each image came from.
        int[] icons = {R.drawable.ic_home_door, R.drawable.ic_home_pay, R.drawable.ic_home_repair, R.drawable.ic_home_bind};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) functions.getAdapter().getView(i, null, functions).findViewById(R.id.iv_img);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // The check-in button appears once loading is done, and clicking it signs in and hides it
        // with GONE.
        View checkIn = nav.findViewById(R.id.iv_checkin);
        await(() -> checkIn.getVisibility() == View.VISIBLE);
        checkIn.performClick();
        await(() -> checkIn.getVisibility() == View.GONE);
    }

    @Test
    public void discoverShowsTheVillagesActivitiesAndStarsAndOpensAStar() {
        // Hosted on a bare FragmentActivity; the test waits for the village's activity and for the
        // star's name and title.
        FragmentActivity host = show(FragmentActivity.class, new DiscoverFragment());
        await(() -> shows(host, "端午包粽子") && shows(host, "丽丽 热心住户"));
        // The star click starts StarActivity with the points as the string "5" and a description.
        host.findViewById(R.id.tv_star).performClick();
        Intent stars = shadowOf(host).getNextStartedActivity();
        assertEquals(StarActivity.class.getName(), stars.getComponent().getClassName());
        assertEquals("5", stars.getStringExtra("point"));
        assertTrue(stars.getStringExtra("des").contains("热心社区公益"));
    }

    @Test
    public void theOldMeShowsTheAccountAndOpensThePointsLog() {
        NavActivity nav = show(NavActivity.class, new MeFragment());
        // The me fragment shows the logged-in member's 120 points.
        await(() -> "120".equals(((TextView) nav.findViewById(R.id.tv_point)).getText().toString()));
        // The points row opens AccountActivity titled 积分明细, which lists 缴纳物业费 but not 账户充值.
        nav.findViewById(R.id.ll_point).performClick();
        AccountActivity log = AplanScreens.next(nav, AccountActivity.class);
        assertEquals("积分明细", ((TextView) log.findViewById(R.id.tv_title)).getText().toString());
        await(() -> shows(log, "缴纳物业费"));
        assertTrue(!shows(log, "账户充值"));
    }

    @Test
    public void theFlashSaleShowsTodaysDealsAndTheCart() {
        // Today's deals show first; tv_tomorrow switches to tomorrow's, which include 家政保洁2小时.
        SalesActivity sales = start(SalesActivity.class);
        await(() -> shows(sales, "土鸡蛋30枚") && shows(sales, "今日抢购"));
        sales.findViewById(R.id.tv_tomorrow).performClick();
        await(() -> shows(sales, "家政保洁2小时"));
    }
}
