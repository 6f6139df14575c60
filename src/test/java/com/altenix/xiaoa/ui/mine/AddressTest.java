/*
 * Tests a signed-in user's address book, including adding an address through three pickers and
 * editing an existing one. Each picker runs as a separate Robolectric activity. pick() starts it
 * from the screen's button and back() returns its result, so for every picker the two calls come
 * as a pair, pick first and then back. Type "1" opens the addresses for editing, while type "2"
 * returns the tapped address to the caller.
 */
package com.altenix.xiaoa.ui.mine;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Delivery addresses, with the map, region and street pickers. */
public class AddressTest extends XiaoaTest {

    @Before
    public void signInFirst() {
        signIn();
    }

    /** Starts the picker the screen asked for, lets it run, and hands its result back. */
    private <T extends Activity> T pick(Activity from, int button, Class<T> picker) {
        click(from, button);
        Intent request = shadowOf(from).getNextStartedActivity();
        assertEquals(picker.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(picker, request).setup().get();
    }

    /**
     * Hands the picker's result back to the screen that started it. It first waits for the picker
     * to finish, because only then is its result final. The picker's own intent is the one the
     * screen started, so receiveResult can match it to the request.
     */
    private void back(Activity from, Activity picker) {
        waitFor(picker::isFinishing);
        Intent request = picker.getIntent();
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void newAddressIsAddedWithRegionAndStreet() {
        AddressAty addresses = open(AddressAty.class, extras("type", "1"));
        waitForText(addresses, "阳光路1号");
        click(addresses, R.id.ll_add_address);
        AddAddressAty add = next(addresses, AddAddressAty.class);

        MapViewAty map = pick(add, R.id.iv_sel_address, MapViewAty.class);
        type(map, R.id.et_search, "华强北路1号");
        click(map, R.id.tv_right);
        back(add, map);

        MallChooseCityAty region = pick(add, R.id.tv_sel_region, MallChooseCityAty.class);
        // Regions load level by level. Each wait makes sure a level's list is showing before a
        // name on it is tapped.
        waitForText(region, "广东省");
        tap(region, "广东省");
        waitForText(region, "深圳市");
        tap(region, "深圳市");
        waitForText(region, "南山区");
        // Waiting for 南山区 only shows that the district list has loaded; the tap then picks 福田区.
        tap(region, "福田区");
        back(add, region);
        // The results from both the map and the region picker show in the form before the street
        // is picked.
        waitForText(add, "广东省-深圳市-福田区", "华强北路1号");

        MallChooseStreetAty street = pick(add, R.id.tv_sel_street, MallChooseStreetAty.class);
        waitForText(street, "福田街道", "华强北街道");
        tap(street, "华强北街道");
        back(add, street);

        type(add, R.id.et_address_info, "2楼");
        type(add, R.id.et_user_name, "李四");
        type(add, R.id.et_user_tel, "13900000001");
        click(add, R.id.tv_right);
        waitForToast("添加成功");
        AddressAty again = open(AddressAty.class, extras("type", "1"));
        // The list joins the street address from the map with the extra detail: 华强北路1号 plus 2楼.
        waitForText(again, "华强北路1号2楼", "李四");
    }

    @Test
    public void editingKeepsTheRegionAndStreetNotPickedAgain() {
        AddressAty addresses = open(AddressAty.class, extras("type", "1"));
        tap(addresses, "阳光路1号");
        AddAddressAty edit = next(addresses, AddAddressAty.class);
        // Opening an existing address shows its region and street without running the pickers
        // again.
        waitForText(edit, "广东省-深圳市-福田区", "福田街道");
        type(edit, R.id.et_user_name, "张大晓");
        click(edit, R.id.tv_right);
        waitForToast("修改成功");
        AddressAty again = open(AddressAty.class, extras("type", "1"));
        waitForText(again, "张大晓");
        tap(again, "张大晓");
        // After saving, the reopened address still shows its region and street, although only the
        // name was changed.
        waitForText(next(again, AddAddressAty.class), "广东省-深圳市-福田区", "福田街道");
    }

    @Test
    public void checkoutPicksAnAddress() {
        AddressAty addresses = open(AddressAty.class, extras("type", "2"));
        tap(addresses, "阳光路1号");
        // With type "2", a tap sets a result instead of opening the editor. The result carries id
        // "3001" and the full street address.
        Intent result = shadowOf(addresses).getResultIntent();
        assertEquals("3001", result.getStringExtra("id"));
        assertEquals("阳光路1号1栋101室", result.getStringExtra("address"));
    }
}
