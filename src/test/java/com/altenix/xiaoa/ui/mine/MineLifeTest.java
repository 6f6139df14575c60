/*
 * Tests the user's own content and services: coupons, posts, houses, rentals and appointments. The
 * user is signed in with project id "1". Lists are checked by their texts, and each action is
 * checked through its toast and then through the list that follows. Coupons lead on to other
 * screens: a shop coupon starts ShopAty, while a rental coupon closes the screen and switches
 * MainAty to its rental tab.
 */
package com.altenix.xiaoa.ui.mine;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.ui.mall.ShopAty;

import org.junit.Before;
import org.junit.Test;

/** My posts, coupons, houses, rentals and appointments. */
public class MineLifeTest extends XiaoaTest {

    @Before
    public void signInFirst() {
        signIn();
        UserManger.setProject_Id("1");
    }

    @Test
    public void couponsAreRedeemedAndUsed() {
        // MainAty is opened first, so the rental coupon has a main screen whose tab it can switch.
        MainAty main = open(MainAty.class, null);
        MineCouponAty coupons = open(MineCouponAty.class, null);
        waitForText(coupons, "5.00", "20.00");
        ((EditText) coupons.findViewById(R.id.et_sn)).setText("XIAOA10");
        click(coupons, R.id.tv_exchange);
        waitForToast("兑换成功");
        // Redeeming the code adds a 10.00 coupon to the list.
        waitForText(coupons, "10.00");
        click(coupons, R.id.tv_exchange);
        // Using the same code a second time is refused.
        waitForToast("该兑换码已使用");
        tap(coupons, "5.00");
        Intent shop = shadowOf(coupons).getNextStartedActivity();
        assertEquals(ShopAty.class.getName(), shop.getComponent().getClassName());
        // The shop id travels as the int extra 1; the default of -1 would show it was missing.
        assertEquals(1, shop.getIntExtra("id", -1));
        tap(coupons, "20.00"); // a rental coupon: back to the rental tab
        assertTrue(coupons.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_rental)).isChecked());
    }

    @Test
    public void myPostsAndParticipationAreListed() {
        MineHomeAty home = open(MineHomeAty.class, extras("type", "1"));
        waitForText(home, "张晓", "周末小区广场有跳蚤市场，欢迎参加！");
        click(home, R.id.tv_mine_partake);
        // Switching to participation hides the user's own posts.
        waitFor(() -> !shows(home.getWindow().getDecorView(), "跳蚤市场"));
    }

    @Test
    public void houseIsBoundAndWaitsForTheCheck() {
        MineHouseAty houses = open(MineHouseAty.class, null);
        waitForText(houses, "阳光花园1栋101", "张晓");
        click(houses, R.id.ll_add_house);
        AddHouseAty add = next(houses, AddHouseAty.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("张晓");
        click(add, R.id.tv_choose_project);
        // The project picker is not run. Instead the test answers its request with the extras it
        // returns: id, name, city id and city name.
        Intent request = shadowOf(add).getNextStartedActivity();
        Intent project = new Intent().putExtra("id", "1").putExtra("name", "阳光花园").putExtra("city_id", "1").putExtra("city_name", "深圳");
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, project); // as SelCityAty answers
        click(add, R.id.tv_choose_floor);
        // The building and room lists load after the project is set, so the test waits for each
        // dialog before tapping.
        waitFor(() -> shows(dialog(), "2栋"));
        tap(dialog(), "2栋");
        click(add, R.id.tv_choose_room);
        waitFor(() -> shows(dialog(), "201"));
        tap(dialog(), "201");
        // The house is bound as a tenant. It then waits for the property's check and shows as
        // pending in the list.
        click(add, R.id.radio_tenant);
        click(add, R.id.fbtn_binding_phone);
        waitForToast("提交成功，请等待物业审核");
        MineHouseAty again = open(MineHouseAty.class, null);
        waitForText(again, "阳光花园2栋201", "待审核");
    }

    @Test
    public void listingIsTakenDownAndPutBack() {
        MineRentalAty rentals = open(MineRentalAty.class, null);
        waitForText(rentals, "阳光花园 精装三房", "下架");
        tap(rentals, "下架");
        waitForToast("已下架");
        // Taking a listing down turns its button into 上架, and putting it back up turns it into 下架
        // again.
        waitForText(rentals, "上架");
        tap(rentals, "上架");
        waitForToast("已上架");
        waitForText(rentals, "下架");
        // The 出租 tab lists the other listing.
        tap(rentals, "出租");
        waitForText(rentals, "阳光花园 两房出租");
        click(rentals, R.id.tv_right);
        RentalHistoryAty history = next(rentals, RentalHistoryAty.class);
        // The history screen lists both listings.
        waitForText(history, "阳光花园 精装三房", "阳光花园 两房出租");
    }

    @Test
    public void appointmentsAreListed() {
        SubscribeAty subscribe = open(SubscribeAty.class, null);
        waitForText(subscribe, "家政服务", "深度保洁", "阳光花园 两房出租 看房");
    }
}
