/*
 * Checks a shop's page and its cart for a signed-in user. The totals come from two lines: bananas
 * at 15.80 each, two in the cart, and one pack of tomatoes at 9.90. The shop page shows the count
 * and price in its tvCartNumber and tvPrice fields. The cart's tvPrice shows the total of the
 * ticked lines without a currency sign. Each test opens its screen with shop id 1 passed as an int
 * extra.
 */
package com.altenix.xiaoa.ui.mall;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;

import org.junit.Before;
import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** A shop, and its cart with the totals of the ticked lines. */
public class ShopCartTest extends XiaoaTest {

    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void shopShowsItsGoodsByCategoryAndAddsToTheCart() {
        ShopAty shop = open(ShopAty.class, extras("id", 1));
        waitForText(shop, "小A生鲜超市", "新鲜直达，当日送达", "全部商品", "红富士苹果", "海南香蕉 3斤");
        // The starting count of 3 is 2 bananas plus 1 pack of tomatoes, and ￥41.50 is 2 × 15.80 +
        // 9.90.
        waitFor(() -> shop.tvCartNumber.getText().toString().equals("3"));
        assertEquals("￥41.50", shop.tvPrice.getText().toString());
        tap(shop, "蔬菜");
        // Tapping a category filters the list, so goods from other categories leave the window.
        waitFor(() -> !shows(shop.getWindow().getDecorView(), "红富士苹果"));
        waitForText(shop, "有机西红柿 1kg");
        click(shop.findViewById(R.id.iv_car));
        tap(dialog(), "确定");
        waitForToast("添加成功");
        // Adding one more pack of tomatoes raises the count to 4 and the price by 9.90, to ￥51.40.
        waitFor(() -> shop.tvCartNumber.getText().toString().equals("4"));
        assertEquals("￥51.40", shop.tvPrice.getText().toString());
    }

    @Test
    public void cartTotalsTheTickedLinesAndChecksThemOut() {
        ShoppingCartAty cart = open(ShoppingCartAty.class, extras("id", 1));
        waitForText(cart, "小A生鲜超市", "海南香蕉 3斤", "有机西红柿 1kg");
        waitFor(() -> cart.tvPrice.getText().toString().equals("41.50"));
        tap(cart, "有机西红柿 1kg"); // untick
        // With the tomatoes unticked, the total is 2 × 15.80 = 31.60.
        waitFor(() -> cart.tvPrice.getText().toString().equals("31.60"));
        click(cart.findViewById(R.id.btn_select_num_up)); // bananas 2 -> 3
        // A third banana gives 3 × 15.80 = 47.40, since only ticked lines count.
        waitFor(() -> cart.tvPrice.getText().toString().equals("47.40"));
        click(cart, R.id.tv_btn);
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderSubmitAty.class.getName(), checkout.getComponent().getClassName());
        // Only the ticked bananas line goes to checkout, as rec_id "2001".
        assertEquals("2001", checkout.getStringExtra("rec_id"));
    }

    @Test
    public void cartKeepsAtLeastOneAndDeletesInEditMode() {
        ShoppingCartAty cart = open(ShoppingCartAty.class, extras("id", 1));
        waitForText(cart, "有机西红柿 1kg");
        waitFor(() -> cart.tvPrice.getText().toString().equals("41.50"));
        click(cart.findViewById(R.id.btn_select_num_down)); // bananas 2 -> 1
        // With one banana left, the total is 15.80 + 9.90 = 25.70.
        waitFor(() -> cart.tvPrice.getText().toString().equals("25.70"));
        click(cart.findViewById(R.id.btn_select_num_down));
        // The down button stops at one; a further press only shows this toast.
        waitForToast("最少购买1份");
        click(cart, R.id.tv_right); // 管理: everything unticked
        // Edit mode unticks every line and turns the bottom button into delete, so the total falls
        // to 0.00.
        waitFor(() -> cart.tvBtn.getText().toString().equals("删除") && cart.tvPrice.getText().toString().equals("0.00"));
        tap(cart, "有机西红柿 1kg");
        waitFor(() -> cart.tvPrice.getText().toString().equals("9.90"));
        // Only the ticked tomatoes line is deleted; the bananas line stays.
        click(cart, R.id.tv_btn);
        waitFor(() -> !shows(cart.getWindow().getDecorView(), "有机西红柿 1kg"));
        assertFalse(shows(cart.getWindow().getDecorView(), "有机西红柿"));
        waitForText(cart, "海南香蕉 3斤");
    }
}
