/*
 * Walks a signed-in user through mall orders: the list screen filtered by a type extra, the detail
 * screen whose buttons change with the order's status, and the review screen reached from a
 * received order. Each action ends in a toast. The changed state is then checked by opening a
 * fresh screen for the same order. Order 6003 starts unpaid, 6001 shipped, and 6002 received but
 * not yet reviewed.
 */
package com.altenix.xiaoa.ui.mall;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;

import org.junit.Before;
import org.junit.Test;

/** The order list by status, one order's actions, reviewing a received goods. */
public class OrdersTest extends XiaoaTest {

    @Before
    public void signInFirst() {
        signIn();
    }

    @Test
    public void orderTabsListOrdersByStatusAndActOnThem() {
        MallOrderAty orders = open(MallOrderAty.class, extras("type", "1")); // 待付款
        waitForText(orders, "有机西红柿 1kg", "立即付款");
        tap(orders, "立即付款");
        // The pay button hands over the order number, not the list id, as the "order_sn" extra.
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayOrderAty.class.getName(), pay.getComponent().getClassName());
        assertEquals("2024050200003", pay.getStringExtra("order_sn"));

        MallOrderAty shipped = open(MallOrderAty.class, extras("type", "3")); // 待收货
        waitForText(shipped, "红富士苹果", "确认收货");
        tap(shipped, "确认收货");
        waitForToast("操作成功");
        // After confirming, the order leaves the shipped list, so the button text must vanish from
        // the whole window.
        waitFor(() -> !shows(shipped.getWindow().getDecorView(), "确认收货"));
    }

    @Test
    public void unpaidOrderCanBeCancelledAndShippedOneReceived() {
        MallOrderDetailAty unpaid = open(MallOrderDetailAty.class, extras("id", "6003"));
        waitForText(unpaid, "待付款", "订单已提交", "有机西红柿 1kg", "实付款：￥24.80", "取消订单", "立即付款");
        // On an unpaid order the middle button is the cancel action.
        click(unpaid, R.id.tv_btn_mid);
        waitForToast("取消成功");
        // A new detail screen is opened rather than reusing the old one, so the status comes from
        // a fresh load.
        MallOrderDetailAty cancelled = open(MallOrderDetailAty.class, extras("id", "6003"));
        waitForText(cancelled, "已取消");
        assertFalse(shows(cancelled.getWindow().getDecorView(), "立即付款"));

        MallOrderDetailAty shipped = open(MallOrderDetailAty.class, extras("id", "6001"));
        waitForText(shipped, "已发货", "快件已由骑手取走，正在配送", "确认收货", "申请售后");
        // For a shipped order the right-hand button confirms receipt. After that, the reopened
        // order shows as received with a review button.
        click(shipped, R.id.tv_btn_right);
        waitForToast("操作成功");
        MallOrderDetailAty received = open(MallOrderDetailAty.class, extras("id", "6001"));
        waitForText(received, "已收货", "评价");
    }

    @Test
    public void receivedGoodsIsReviewedOnce() {
        MallOrderDetailAty order = open(MallOrderDetailAty.class, extras("id", "6002"));
        waitForText(order, "天然矿泉水 24瓶", "评价");
        tap(order, "评价");
        OrderEvaluateAty review = next(order, OrderEvaluateAty.class);
        ((EditText) review.findViewById(R.id.et_comment)).setText("很好喝");
        click(review, R.id.fbtn_submit);
        // Submitting with a comment but no score is refused. The steps run in this order so that
        // this check is reached before a rating is set.
        waitForToast("请对商品评分");
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP event at x 1000, y 5 is sent straight to the bar to set a score without
        // a drag.
        review.findViewById(R.id.rating_bar).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1000, 5, 0));
        click(review, R.id.fbtn_submit);
        waitForToast("提交成功");
        GoodDetailsAty goods = open(GoodDetailsAty.class, extras("id", "104"));
        // The review text and the count of good reviews then appear on the page of goods 104.
        waitForText(goods, "很好喝", "好评 1");
        click(goods, R.id.tv_low); // no low ratings: the list empties
        waitFor(() -> !shows(goods.getWindow().getDecorView(), "很好喝"));
        // Type "0" lists orders of every status, where the reviewed order now shows as finished.
        MallOrderAty orders = open(MallOrderAty.class, extras("type", "0"));
        waitForText(orders, "天然矿泉水 24瓶", "已完成");
    }
}
