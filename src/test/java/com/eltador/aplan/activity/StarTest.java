package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The property office's service stars and the village's community stars. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class StarTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0).useProxy();
        Screens.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aServiceStarIsLikedOnceAndGivenFlowersForPoints() {
        PropertyStarActivity stars = Screens.start(PropertyStarActivity.class);
        Screens.await(() -> Screens.shows(stars, "张师傅"));
        assertEquals("5月物业服务明星", ((TextView) stars.findViewById(R.id.tv_title)).getText().toString());
        TextView zan = (TextView) Screens.all(stars.getWindow().getDecorView(), R.id.tv_zan).get(0);
        assertEquals("12", zan.getText().toString());
        zan.performClick();
        Screens.await(() -> "13".equals(((TextView) Screens.all(stars.getWindow().getDecorView(), R.id.tv_zan).get(0)).getText().toString()));

        Screens.all(stars.getWindow().getDecorView(), R.id.tv_flower).get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Screens.await(() -> "40".equals(((TextView) Screens.all(stars.getWindow().getDecorView(), R.id.tv_flower).get(0)).getText().toString()));
    }

    @Test
    public void theBatchesListOpensAnEarlierBatch() {
        PropertyStarListActivity batches = Screens.start(PropertyStarListActivity.class);
        Screens.await(() -> Screens.shows(batches, "4月物业服务明星"));
        shadowOf((ListView) batches.findViewById(R.id.lv_list)).performItemClick(1);
        PropertyStarActivity stars = Screens.next(batches, PropertyStarActivity.class);
        Screens.await(() -> Screens.shows(stars, "王保安"));
    }

    @Test
    public void aCommunityStarsPageShowsTheFansAndIsFollowedAndUnfollowed() {
        StarHomeActivity home = Screens.start(StarHomeActivity.class, new Intent().putExtra("id", "61").putExtra("point", "5"));
        Screens.await(() -> Screens.shows(home, "丽丽"));
        TextView cancel = (TextView) home.findViewById(R.id.tv_cancel);
        assertEquals(android.view.View.VISIBLE, cancel.getVisibility()); // member 1001 follows this star
        home.findViewById(R.id.ll_fun).performClick();
        Screens.await(() -> Screens.shows(home, "小王"));

        cancel.performClick();
        Screens.await(() -> home.findViewById(R.id.tv_concern).getVisibility() == android.view.View.VISIBLE);
        StarHomeActivity again = Screens.start(StarHomeActivity.class, home.getIntent());
        Screens.await(() -> Screens.shows(again, "丽丽"));
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.tv_concern).getVisibility());
    }
}
