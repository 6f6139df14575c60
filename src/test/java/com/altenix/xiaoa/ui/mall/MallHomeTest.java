/*
 * Drives the mall tab of MainAty under Robolectric. The first test checks that shops and
 * recommended goods load, and that tapping a goods starts GoodDetailsAty with that goods' id. The
 * second test runs the map picker that sets the tab's location. MapViewAty is built apart from
 * MainAty, so its result is handed to the mall fragment by hand before the new place is checked on
 * the tab.
 */
package com.altenix.xiaoa.ui.mall;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.ui.mine.MapViewAty;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The mall tab of MainAty. */
public class MallHomeTest extends XiaoaTest {

    @Test
    public void mallTabShowsShopsAndRecommendationsAndOpensAGoods() {
        MainAty main = open(MainAty.class, null);
        click(main, R.id.radio_mall);
        waitForText(main, "小A生鲜超市", "邻里便利店", "红富士苹果", "每日坚果 30包");
        tap(main, "每日坚果 30包");
        // The tap only queues the start. Reading the next started intent from the shadow shows
        // that GoodDetailsAty was the target and that it carries id "104" as a string extra.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetailsAty.class.getName(), details.getComponent().getClassName());
        assertEquals("104", details.getStringExtra("id"));
    }

    @Test
    public void aPlacePickedOnTheMapBecomesTheMallsLocation() {
        // The coordinates are stored before MainAty opens, so the tab loads with them. At the end
        // the test checks that the stored latitude is still this value after a place was picked.
        UserManger.setLatitude("22.5480");
        UserManger.setLongitude("114.0650");
        MainAty main = open(MainAty.class, null);
        click(main, R.id.radio_mall);
        waitForText(main, "小A生鲜超市");
        click(main, R.id.tv_sel_project);
        Intent pick = shadowOf(main).getNextStartedActivity();
        // MapViewAty is built with the very intent MainAty started, so it gets the same extras it
        // would get in the app.
        MapViewAty map = Robolectric.buildActivity(MapViewAty.class, pick).setup().get();
        ((EditText) map.findViewById(R.id.et_search)).setText("华强北路8号");
        click(map, R.id.tv_right);
        // Every fragment is checked, but the result goes only to MallFgt, with request code 100
        // and RESULT_OK. Without this step the tab never sees the picked address.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MallFgt) {
                tab.onActivityResult(100, Activity.RESULT_OK, shadowOf(map).getResultIntent());
            }
        }
        waitForText(main, "华强北路8号", "邻里便利店");
        assertEquals("22.5480", UserManger.getLatitude());
    }
}
