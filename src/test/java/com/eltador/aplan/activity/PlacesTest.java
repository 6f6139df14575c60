/*
 * Checks the place pickers, the old bind screen and the coupon list, mostly by tapping rows and
 * reading the result intent a picker sets. The pick helper taps a list row and then settles the
 * screen, so any work the tap started is done before the next tap or check. Only the bind and
 * coupon tests log in; the pickers run without a user.
 */
package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.Test;

/** Pickers of places, the old bind screen and the coupons. */
public class PlacesTest extends AplanTestCase {

    /**
     * Taps the row at position in the list with id list, then settles the activity so the next
     * list or the result is in place.
     */
    private static void pick(Activity activity, int list, int position) {
        shadowOf((ListView) activity.findViewById(list)).performItemClick(position);
        AplanScreens.settle(activity);
    }

    @Test
    public void aBuildingIsPickedVillageFirst() {
        // flag 3 with no house and an empty village code starts the picker at its village list.
        CAddressActvity picker = start(CAddressActvity.class, new Intent().putExtra("flag", 3).putExtra("houseId", -1).putExtra("vCode", ""));
        pick(picker, R.id.lv_village, 0);
        // Picking the village fills the building list; the second building is then taken.
        pick(picker, R.id.lv_build, 1);

        // Picks come back only as extras on the result intent.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("C001", result.getStringExtra("vCode"));
        assertEquals("B02", result.getStringExtra("bCode"));
        assertEquals("2栋", result.getStringExtra("bName"));
    }

    @Test
    public void aBoundHouseIsOfferedAndPickedAtOnce() {
        // flag 1 offers each bound house from the JSON in bind as a radio button.
        CAddressActvity picker = start(CAddressActvity.class, new Intent().putExtra("flag", 1).putExtra("houseId", -1)
                .putExtra("bind", "[{\"houseid\":301,\"housename\":\"1栋1单元101\",\"housetype\":\"0\",\"cpcode\":\"C001\"}]"));
        RadioGroup group = picker.findViewById(R.id.rg_address);
        // One bound house is passed, yet the group holds two children.
        assertEquals(2, group.getChildCount());
        ((RadioButton) group.getChildAt(0)).setChecked(true);

        // Checking the button sets the result by itself, with no submit.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("1栋1单元101", result.getStringExtra("houseName"));
        // vCode comes back empty for a bound house, although the JSON carries cpcode.
        assertEquals("", result.getStringExtra("vCode"));
    }

    @Test
    public void aProvinceThenACityIsPicked() {
        CAreaActivity picker = start(CAreaActivity.class);
        pick(picker, R.id.lv_pro, 1);
        pick(picker, R.id.lv_city, 0);

        Intent result = shadowOf(picker).getResultIntent();
        // The second province's id, 51, comes back as an int extra.
        assertEquals(51, result.getIntExtra("proId", 0));
        assertEquals("成都", result.getStringExtra("cityName"));
    }

    @Test
    public void aRoomLayoutIsPickedFromTheFixedList() {
        ChooseActivity picker = start(ChooseActivity.class, new Intent().putExtra("flag", 0).putExtra("index", -1));
        pick(picker, R.id.lv_datas, 3);

        // Row 3 of the fixed list is 两室一厅; picking it both sets the result and closes the picker.
        assertEquals("两室一厅", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theOldBindScreenListsTheHousesAppliesForANewOneAndUnbindsOne() {
        logIn();
        bindByInviteCode("888888"); // 1栋1单元102 as 家人
        BindActivity bind = start(BindActivity.class);
        // Three rows before the new bind, each with its own identity shown.
        assertEquals(3, ((ListView) bind.findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(AplanScreens.shows(bind, "份：家人")); // each house's own identity
        assertTrue(AplanScreens.shows(bind, "份：业主"));

        AplanScreens.tap(bind, "+ 添加绑定房屋");
        bind.findViewById(R.id.tv_address).performClick();
        // The building picker is never launched; its answer is fed straight back to the recorded
        // request.
        Intent request = shadowOf(bind).peekNextStartedActivityForResult().intent;
        shadowOf(bind).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("vCode", "C002").putExtra("vName", "江北城")
                .putExtra("bCode", "B01").putExtra("bName", "A座"));
        ((EditText) bind.findViewById(R.id.et_number)).setText("1201");
        ((EditText) bind.findViewById(R.id.et_name)).setText("王明");
        AplanScreens.tap(bind, "提交绑定");

        // The bind adds a fourth row and makes the new village, C002, the user's current one.
        assertEquals(4, ((ListView) bind.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("C002", ApplicationController.getInstance().getUserInfo().getVillageId());

        // Runs 100 frames so the first row's delete view is in place before it is clicked.
        AplanScreens.frames(bind, 100);
        ((ViewGroup) ((ListView) bind.findViewById(R.id.list)).getChildAt(0)).getChildAt(1).performClick(); // the swiped row's delete
        AplanScreens.settle(bind);
        // Deleting the first row unbinds 1栋1单元101 and leaves three rows.
        assertEquals(3, ((ListView) bind.findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(!AplanScreens.shows(bind, "1栋1单元101"));
    }

    @Test
    public void theMembersCouponsAreListed() {
        logIn();
        CouponActivity coupons = start(CouponActivity.class);
        // texts(coupons) as the message lists every text on the screen if a check fails.
        assertTrue(texts(coupons), texts(coupons).contains("缴纳物业费时可用"));
        assertTrue(texts(coupons), texts(coupons).contains("商城满减券"));
    }
}
