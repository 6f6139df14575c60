/*
 * Walks group-buy orders from the list into one order's detail and on to evaluating or paying it,
 * with a login before each test. Each step waits for a reply to fill a screen before touching it,
 * and AplanScreens.next takes the screen that the previous one started. Robolectric only records
 * started activities, so the coupon test starts the picker itself from the recorded intent and
 * hands the picker's result back to the pay screen.
 */
package com.eltador.aplan.activity;

import static com.eltador.aplan.AplanScreens.await;
import static com.eltador.aplan.AplanScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.R;

import org.junit.Before;
import org.junit.Test;

/** Group-buy orders: the list, an order's detail, paying it and evaluating it. */
public class OrderTest extends AplanTestCase {

    /**
     * Runs before each test so the order list belongs to a logged-in user.
     */
    @Before
    public void logInFirst() {
        logIn();
    }

    @Test
    public void anOrderAwaitingEvaluationIsEvaluatedAndThenDone() {
        OrderListActivity list = start(OrderListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_list);
        await(() -> shows(list, "土鸡蛋30枚"));
        assertTrue(shows(list, "待评价"));

        shadowOf(lv).performItemClick(1); // newest first: 9003, 9002 (eggs, to evaluate), 9001
        OrderActivity order = AplanScreens.next(list, OrderActivity.class);
        await(() -> shows(order, "订单状态：待评价"));
        assertTrue(shows(order, "土鸡蛋30枚"));
        TextView button = (TextView) order.findViewById(R.id.btn_submit);
        // The button's label follows the order's state: an order waiting for evaluation offers
        // 去评价.
        assertEquals("去评价", button.getText().toString());

        button.performClick();
        SeeGoodsActivity see = AplanScreens.next(order, SeeGoodsActivity.class);
        ((RatingBar) see.findViewById(R.id.rb_level)).setRating(4);
        ((TextView) see.findViewById(R.id.et_content)).setText("鸡蛋很新鲜");
        see.findViewById(R.id.btn_submit).performClick();
        // The evaluation screen closes once the evaluation is sent.
        await(see::isFinishing);

        // Restarting with the same intent reloads the order, whose state has moved on after the
        // evaluation.
        OrderActivity again = start(OrderActivity.class, order.getIntent());
        await(() -> shows(again, "订单状态：已完成"));
    }

    @Test
    public void anUnpaidOrderIsPaidWithACouponTakenOffTheAmount() {
        OrderListActivity list = start(OrderListActivity.class);
        await(() -> shows(list, "有机大米5kg"));
        // Position 2 is the oldest order, 9001, the unpaid rice order.
        shadowOf((ListView) list.findViewById(R.id.lv_list)).performItemClick(2);
        OrderActivity order = AplanScreens.next(list, OrderActivity.class);
        await(() -> shows(order, "¥98.0"));
        order.findViewById(R.id.btn_submit).performClick();

        PayActivity pay = AplanScreens.next(order, PayActivity.class);
        TextView coupons = (TextView) pay.findViewById(R.id.tv_coupon);
        // The coupon row is enabled only once the coupon reply is in.
        await(() -> coupons.isEnabled());
        assertEquals("1张可用", coupons.getText().toString()); // 满50减10; 满200减30 and the coupons expired in 2024 are left out
        coupons.performClick();
        // The pay screen asked for a result; the intent it recorded carries the coupon data the
        // picker lists.
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        CouponActivity choose = start(CouponActivity.class, pick);
        await(() -> shows(choose, "满50减10"));
        String data = choose.getIntent().getStringExtra("data");
        int row = 0;
        // Finds CP1's row by splitting the JSON data between objects and counting parts until one
        // holds that code, so the row index matches the list only while the list keeps the data's
        // order; if no part holds CP1, the index runs past the array and the test fails with an
        // exception.
        while (!data.split("\\},\\{")[row].contains("\"CP1\"")) {
            row++;
        }
        shadowOf((ListView) choose.findViewById(R.id.lv_list)).performItemClick(row);
        // The picker's result intent is fed back by hand as the answer to the recorded request.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("-¥10.0", coupons.getText().toString());
        // 98.0 less the 10.0 of 满50减10 gives 88.0.
        assertEquals("98.0 - 10.0 = ¥88.0", ((TextView) pay.findViewById(R.id.tv_npay)).getText().toString());
    }
}
