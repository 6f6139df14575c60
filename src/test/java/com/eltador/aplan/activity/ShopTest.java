/*
 * Exercises the shop screens after logIn: a category list and its cart counter, title search,
 * checkout from the cart and from a single product, the goods page's detail page, and the merchant
 * promotions. The cart count is read from the ApplicationController singleton. For that reason the
 * category test compares against the count taken before its own click, not against a fixed number.
 * Both checkout paths are judged by the PayActivity intent they start, with payType 1.
 */
package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.fragment.VerticalFragment2;

import org.junit.Test;

/** The community group-buy shop: categories, search, cart, goods page, checkout, promotions. */
public class ShopTest extends AplanTestCase {

    @Test
    public void aCategorysGoodsAreListedAndOneGoesIntoTheCart() {
        logIn();
        // Category id 1 lists the fresh-food goods. The rice belongs to another category and must
        // not appear.
        GoodsListActivity list = start(GoodsListActivity.class, new Intent().putExtra("id", "1").putExtra("name", "生鲜蔬果"));
        assertTrue(texts(list), texts(list).contains("有机小白菜500g"));
        assertTrue(texts(list), texts(list).contains("赣南脐橙5斤"));
        assertTrue(texts(list), !texts(list).contains("东北大米10kg"));
        int before = ApplicationController.getInstance().getCartNum();

        ListView goods = list.findViewById(R.id.lv_list);
        // Clicks the plus button on the first visible row. settle then lets the cart update reach
        // the counter.
        goods.getChildAt(0).findViewById(R.id.iv_plus).performClick();
        AplanScreens.settle(list);

        assertEquals(before + 1, ApplicationController.getInstance().getCartNum());
        // The badge text must match the new singleton count.
        assertEquals(String.valueOf(before + 1), ((TextView) list.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void theSearchFindsGoodsByTheirTitle() {
        logIn();
        // Category id 0 named 全部 searches across all categories, and the right-hand icon runs the
        // search.
        GoodsSearchActivity search = start(GoodsSearchActivity.class, new Intent().putExtra("id", "0").putExtra("name", "全部"));
        ((EditText) search.findViewById(R.id.et_input)).setText("大米");
        search.findViewById(R.id.iv_right).performClick();
        AplanScreens.settle(search);

        assertTrue(texts(search), texts(search).contains("东北大米10kg"));
        assertTrue(texts(search), !texts(search).contains("赣南脐橙5斤"));
    }

    @Test
    public void theCartIsCheckedOutIntoAnUnpaidOrder() {
        logIn();
        GoodsCartBalanceActivity balance = start(GoodsCartBalanceActivity.class);
        assertTrue(texts(balance), texts(balance).contains("赣南脐橙5斤"));
        // The total shown with ¥, 29.90, reappears without the sign as the payAll extra.
        assertEquals("¥29.90", ((TextView) balance.findViewById(R.id.tv_pay)).getText().toString());

        AplanScreens.tap(balance, "提交订单");

        Intent pay = shadowOf(balance).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("payType", -1));
        assertEquals("29.90", pay.getStringExtra("payAll"));
    }

    @Test
    public void oneProductIsOrderedFromTheOldOrderScreenAsAGoodsPayment() {
        logIn();
        EditOrderActivity order = start(EditOrderActivity.class, new Intent().putExtra("gId", 503)
                .putExtra("gTitle", "东北大米10kg").putExtra("gPrice", "59.00").putExtra("gImg", ""));
        assertTrue(texts(order), texts(order).contains("联系人:王明"));
        order.findViewById(R.id.rl_address).performClick();
        // The address picker is started for result. The test starts that picker itself from the
        // same intent and later feeds its result back to the order.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        AddressActvity addresses = start(AddressActvity.class, pick);
        shadowOf((ListView) addresses.findViewById(R.id.lv_list)).performItemClick(1); // 0 is the header
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // The picked address replaces the default and shows with its label prefix.
        assertEquals("联系地址:重庆阳光花园1栋1单元101", ((TextView) order.findViewById(R.id.tv_address)).getText().toString());

        AplanScreens.tap(order, "提交订单");

        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("payType", -1));
    }

    @Test
    public void theGoodsPageShowsTheCartAndLoadsTheDetailsOnTheSecondPage() {
        logIn();
        // num "1" is the count the page shows on its cart badge, and with a nonzero count the
        // checkout button is enabled.
        GoodsActivity goods = start(GoodsActivity.class, new Intent().putExtra("id", "502").putExtra("num", "1"));
        assertTrue(texts(goods), texts(goods).contains("去结算"));
        assertEquals("1", ((TextView) goods.findViewById(R.id.tv_number)).getText().toString());
        assertTrue(goods.findViewById(R.id.btn_submit).isEnabled());

        VerticalFragment2 details = (VerticalFragment2) goods.getSupportFragmentManager().findFragmentById(R.id.second);
        // Calling initView directly loads the detail page without scrolling to it, and settle
        // waits for its text to arrive.
        details.initView();
        AplanScreens.settle(goods);

        assertEquals("果园直发，甜度高。", ((TextView) details.getView().findViewById(R.id.tv_detail)).getText().toString().trim());
    }

    @Test
    public void theMerchantsPromotionsAreListedAndOpenTheirPage() {
        logIn();
        BusinessListAcitivity list = start(BusinessListAcitivity.class);
        assertTrue(texts(list), texts(list).contains("楼下超市满50减10"));

        shadowOf((ListView) list.findViewById(R.id.pv_list)).performItemClick(0);

        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // A promotion row opens WebActivity with that promotion's page URL.
        assertEquals("http://m.shop.example/xg/1", web.getStringExtra("url"));
    }
}
