package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Group-buy orders: the list, an order's detail, paying it and evaluating it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class OrderTest {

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
    public void anOrderAwaitingEvaluationIsEvaluatedAndThenDone() {
        OrderListActivity list = Screens.start(OrderListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_list);
        Screens.await(() -> Screens.shows(list, "土鸡蛋30枚"));
        assertTrue(Screens.shows(list, "待评价"));

        shadowOf(lv).performItemClick(1); // newest first: 9003, 9002 (eggs, to evaluate), 9001
        OrderActivity order = Screens.next(list, OrderActivity.class);
        Screens.await(() -> Screens.shows(order, "订单状态：待评价"));
        assertTrue(Screens.shows(order, "土鸡蛋30枚"));
        TextView button = (TextView) order.findViewById(R.id.btn_submit);
        assertEquals("去评价", button.getText().toString());

        button.performClick();
        SeeGoodsActivity see = Screens.next(order, SeeGoodsActivity.class);
        ((RatingBar) see.findViewById(R.id.rb_level)).setRating(4);
        ((TextView) see.findViewById(R.id.et_content)).setText("鸡蛋很新鲜");
        see.findViewById(R.id.btn_submit).performClick();
        Screens.await(see::isFinishing);

        OrderActivity again = Screens.start(OrderActivity.class, order.getIntent());
        Screens.await(() -> Screens.shows(again, "订单状态：已完成"));
    }

    @Test
    public void anUnpaidOrderIsPaidWithACouponTakenOffTheAmount() {
        OrderListActivity list = Screens.start(OrderListActivity.class);
        Screens.await(() -> Screens.shows(list, "有机大米5kg"));
        shadowOf((ListView) list.findViewById(R.id.lv_list)).performItemClick(2);
        OrderActivity order = Screens.next(list, OrderActivity.class);
        Screens.await(() -> Screens.shows(order, "¥98.0"));
        order.findViewById(R.id.btn_submit).performClick();

        PayActivity pay = Screens.next(order, PayActivity.class);
        TextView coupons = (TextView) pay.findViewById(R.id.tv_coupon);
        Screens.await(() -> coupons.isEnabled());
        assertTrue(coupons.getText().toString(), coupons.getText().toString().endsWith("张可用"));
        coupons.performClick();
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        CouponActivity choose = Screens.start(CouponActivity.class, pick);
        Screens.await(() -> Screens.shows(choose, "满50减10"));
        String data = choose.getIntent().getStringExtra("data");
        int row = 0;
        while (!data.split("\\},\\{")[row].contains("\"CP1\"")) {
            row++;
        }
        shadowOf((ListView) choose.findViewById(R.id.lv_list)).performItemClick(row);
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("-¥10.0", coupons.getText().toString());
        assertEquals("98.0 - 10.0 = ¥88.0", ((TextView) pay.findViewById(R.id.tv_npay)).getText().toString());
    }
}
