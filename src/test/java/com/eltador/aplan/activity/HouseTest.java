/*
 * Checks house listings as member 1001: renting out the bound house, filtering the listings by
 * village, and the house home page. Joined texts are read straight after start, tap and settle,
 * without waits.
 */
package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.R;

import org.junit.Test;

/** Publishing a house and browsing the listings. */
public class HouseTest extends AplanTestCase {

    @Test
    public void anOwnerRentsOutTheirBoundHouseAndItIsListed() {
        logIn();
        // bindHouse puts bind 301 into ApplicationController, and type 0 opens the rent form with
        // that house already filled in as the address.
        bindHouse();
        HouseActivity house = start(HouseActivity.class, new Intent().putExtra("type", 0));
        assertTrue(texts(house), texts(house).startsWith("委托出租|房屋地址|1栋1单元101"));
        ((EditText) house.findViewById(R.id.et_price)).setText("1800");
        ((EditText) house.findViewById(R.id.et_content)).setText("近地铁");
        ((EditText) house.findViewById(R.id.et_name)).setText("王明");
        // Submitting finishes the form. A fresh list then shows the listing titled with the
        // village, the house and 出租, followed by its description.
        AplanScreens.tap(house, "提交");
        assertTrue(house.isFinishing());

        HouseListActivity list = start(HouseListActivity.class);
        assertTrue(texts(list), texts(list).contains("阳光花园1栋1单元101出租|近地铁"));
    }

    @Test
    public void theListingsAreFilteredByTheChosenVillage() {
        logIn();
        // At first the list is filtered to the logged-in village, 重庆阳光花园.
        HouseListActivity list = start(HouseListActivity.class);
        assertTrue(texts(list), texts(list).contains("重庆阳光花园|"));
        assertTrue(texts(list), !texts(list).contains("江北城一室出租"));

        // The button asks ChooseAddressActivity for a village. The test answers that request
        // itself with C002 and settles, and the reloaded list then holds only 江北城 listings.
        list.findViewById(R.id.btn_submit).performClick();
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(ChooseAddressActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("id", "C002").putExtra("name", "重庆江北城"));
        AplanScreens.settle(list);

        assertTrue(texts(list), texts(list).contains("重庆江北城|"));
        assertTrue(texts(list), texts(list).contains("江北城一室出租"));
        assertTrue(texts(list), !texts(list).contains("阳光花园精装两室出租"));
    }

    @Test
    public void theHouseHomeShowsItsTitleBarAndThePopularHouses() {
        logIn();
        HouseHomeActivity home = start(HouseHomeActivity.class);
        // The house home shows its title bar and the popular houses, and iv_right starts the full
        // list.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_title).getVisibility());
        assertTrue(texts(home), texts(home).contains("阳光花园精装两室出租"));

        home.findViewById(R.id.iv_right).performClick();
        assertEquals(HouseListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
