/*
 * Covers the property office's monthly service stars and a community star's home page, with
 * logInFirst logging in before every test. Results here arrive asynchronously, so each check polls
 * with await until the wanted text or state appears. Star rows are found by collecting every view
 * with a given id under the decor view and taking the first one.
 */
package com.eltador.aplan.activity;

import static com.eltador.aplan.AplanScreens.await;
import static com.eltador.aplan.AplanScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.R;

import org.junit.Before;
import org.junit.Test;

/** The property office's service stars and the village's community stars. */
public class StarTest extends AplanTestCase {

    @Before
    public void logInFirst() {
        logIn();
    }

    @Test
    public void aServiceStarIsLikedOnceAndGivenFlowersForPoints() {
        PropertyStarActivity stars = start(PropertyStarActivity.class);
        await(() -> shows(stars, "张师傅"));
        assertEquals("5月物业服务明星", ((TextView) stars.findViewById(R.id.tv_title)).getText().toString());
        // All the like counters are collected and the first belongs to the top star, whose count
        // starts at 12.
        TextView zan = (TextView) AplanScreens.all(stars.getWindow().getDecorView(), R.id.tv_zan).get(0);
        assertEquals("12", zan.getText().toString());
        zan.performClick();
        // Liking raises that count by one, from 12 to 13.
        await(() -> "13".equals(((TextView) AplanScreens.all(stars.getWindow().getDecorView(), R.id.tv_zan).get(0)).getText().toString()));

        AplanScreens.all(stars.getWindow().getDecorView(), R.id.tv_flower).get(0).performClick();
        // Giving flowers spends points, so it waits for the confirm dialog. After that the first
        // flower count reads 40.
        confirm(stars);
        await(() -> "40".equals(((TextView) AplanScreens.all(stars.getWindow().getDecorView(), R.id.tv_flower).get(0)).getText().toString()));
    }

    @Test
    public void theBatchesListOpensAnEarlierBatch() {
        PropertyStarListActivity batches = start(PropertyStarListActivity.class);
        await(() -> shows(batches, "4月物业服务明星"));
        // Position 1 is an earlier batch, and its star list loads 王保安.
        shadowOf((ListView) batches.findViewById(R.id.lv_list)).performItemClick(1);
        PropertyStarActivity stars = AplanScreens.next(batches, PropertyStarActivity.class);
        await(() -> shows(stars, "王保安"));
    }

    @Test
    public void aCommunityStarsPageShowsTheFansAndIsFollowedAndUnfollowed() {
        StarHomeActivity home = start(StarHomeActivity.class, new Intent().putExtra("id", "61").putExtra("point", "5"));
        await(() -> shows(home, "丽丽") && shows(home, "今天小区的樱花开了，大家下楼看看！"));
        TextView cancel = (TextView) home.findViewById(R.id.tv_cancel);
        assertEquals(android.view.View.VISIBLE, cancel.getVisibility()); // member 1001 follows this star
        // Opening the fans section loads the follower list, including 小王.
        home.findViewById(R.id.ll_fun).performClick();
        await(() -> shows(home, "小王"));

        cancel.performClick();
        // Unfollowing hides the cancel control and shows the follow one.
        await(() -> home.findViewById(R.id.tv_concern).getVisibility() == android.view.View.VISIBLE);
        StarHomeActivity again = start(StarHomeActivity.class, home.getIntent());
        await(() -> shows(again, "丽丽"));
        // A new page started with the same intent also shows follow, so the unfollow was stored
        // and not only redrawn.
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.tv_concern).getVisibility());
    }
}
