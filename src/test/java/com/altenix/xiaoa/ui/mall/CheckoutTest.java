/*
 * Drives checkout as the signed-in user. OrderSubmitAty loads the chosen cart lines, takes a pay
 * and shipping way from a child screen by result, and on submit opens PayOrderAty. Each child
 * screen is built by hand from the intent OrderSubmitAty started, and its result intent is passed
 * back with receiveResult. Replies arrive asynchronously, so steps wait with waitFor and
 * waitForText instead of asserting at once. Totals are checked as text: goods of 41.5, plus
 * shipping for delivery, minus any chosen coupon.
 */
package com.altenix.xiaoa.ui.mall;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.ui.mine.PayPwdAty;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Checking out the cart (delivery or pickup) and paying, which never succeeds here. */
public class CheckoutTest extends XiaoaTest {

    @Before
    public void signInFirst() {
        signIn();
    }

    /** Picks pay and shipping on SelectPayAndDistributionWayAty and hands the result back. */
    private void chooseWay(OrderSubmitAty submit, String pay) {
        click(submit, R.id.tv_sel_mode);
        // getNextStartedActivity consumes the start, so the request is kept here to match the
        // receiveResult call below.
        Intent request = shadowOf(submit).getNextStartedActivity();
        // The selection screen is built from that same request, so it sees the extras
        // OrderSubmitAty passed.
        SelectPayAndDistributionWayAty way = Robolectric.buildActivity(SelectPayAndDistributionWayAty.class, request).setup().get();
        tap(way, pay);
        tap(way, "商家配送");
        // tv_right confirms the choices and sets the result intent read on the next line.
        click(way, R.id.tv_right);
        shadowOf(submit).receiveResult(request, Activity.RESULT_OK, shadowOf(way).getResultIntent());
    }

    @Test
    public void deliveryCheckoutSubmitsTheOrderAndOpensItsPayment() {
        OrderSubmitAty submit = open(OrderSubmitAty.class, extras("rec_id", "2001,2002"));
        waitForText(submit, "张晓  13800000001", "阳光路1号", "海南香蕉 3斤", "有机西红柿 1kg", "￥41.5");
        chooseWay(submit, "支付宝");
        // With merchant delivery the total becomes ￥46.5, so shipping adds 5.00.
        waitForText(submit, "支付宝\n商家配送", "￥46.5");
        click(submit, R.id.tv_submit_order);
        // Submitting is asynchronous, so the test waits until an activity has been started before
        // taking it.
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        PayOrderAty pay = next(submit, PayOrderAty.class);
        waitForText(pay, "￥46.50", "余额支付", "微信支付");
        // The payment screen keeps the way picked at checkout.
        assertEquals("支付宝", text(pay, R.id.tv_payment_way));
    }

    @Test
    public void totalsAddShippingAndTakeOffTheCoupon() {
        OrderSubmitAty submit = open(OrderSubmitAty.class, extras("rec_id", "2001,2002"));
        waitForText(submit, "海南香蕉 3斤");
        chooseWay(submit, "余额支付");
        waitFor(() -> text(submit, R.id.tv_all_price).equals("￥46.5"));
        click(submit, R.id.tv_get_myself); // pickup: no shipping fee
        waitForText(submit, "深圳市福田区阳光路100号");
        // Pickup drops the 5.00 shipping: 46.5 falls back to 41.5.
        assertEquals("￥41.5", text(submit, R.id.tv_all_price));
        click(submit, R.id.tv_balance);
        // The coupon dialog lists its 20.00 threshold and its validity range.
        assertTrue(texts(dialog()).containsAll(java.util.Arrays.asList("满20.00使用", "有效期：2026-01-01 - 2030-12-31")));
        tap(dialog(), "5.00");
        // Taking the 5.00 coupon gives 41.5 − 5.00 = 36.5.
        assertEquals("￥36.5", text(submit, R.id.tv_all_price));
    }

    @Test
    public void aPickupCouponIsNotTakenOffTheDeliveryTotal() {
        OrderSubmitAty submit = open(OrderSubmitAty.class, extras("rec_id", "2001,2002"));
        waitForText(submit, "海南香蕉 3斤");
        click(submit, R.id.tv_get_myself);
        waitForText(submit, "深圳市福田区阳光路100号");
        click(submit, R.id.tv_balance);
        tap(dialog(), "5.00");
        assertEquals("￥36.5", text(submit, R.id.tv_all_price));
        click(submit, R.id.tv_merchant_distribution); // the delivery order carries no coupon
        // Switching to delivery resets tv_balance to 请选择, and the total returns to the goods sum
        // of 41.5 with no coupon taken off.
        waitFor(() -> text(submit, R.id.tv_balance).equals("请选择"));
        assertEquals("￥41.5", text(submit, R.id.tv_all_price));
    }

    @Test
    public void pickupCheckoutNeedsAPickupTime() {
        OrderSubmitAty submit = open(OrderSubmitAty.class, extras("rec_id", "2001"));
        waitForText(submit, "海南香蕉 3斤");
        click(submit, R.id.tv_get_myself);
        waitForText(submit, "深圳市福田区阳光路100号");
        click(submit, R.id.tv_submit_order);
        // Submitting a pickup order without a time is refused with a toast.
        waitForToast("请选择提货时间");
        click(submit, R.id.tv_self_payment);
        Intent request = shadowOf(submit).getNextStartedActivity();
        SelectPayTakingAty taking = Robolectric.buildActivity(SelectPayTakingAty.class, request).setup().get();
        tap(taking, "余额支付");
        click(taking, R.id.tv_time);
        // Confirming the time dialog unchanged keeps its default slot, which shows below as 09:00
        // - 12:00.
        tap(dialog(), "确定");
        click(taking, R.id.tv_right);
        shadowOf(submit).receiveResult(request, Activity.RESULT_OK, shadowOf(taking).getResultIntent());
        waitForText(submit, "余额支付", "09:00 - 12:00");
        click(submit, R.id.tv_submit_order);
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        PayOrderAty pay = next(submit, PayOrderAty.class);
        waitForText(pay, "￥31.60");
        assertEquals("余额支付", text(pay, R.id.tv_payment_way)); // the way chosen for the pickup
    }

    @Test
    public void aPersonalInvoiceDropsTheEnterprisesVatTypeAndTaxNumber() {
        InvoiceAty invoice = open(InvoiceAty.class, null);
        click(invoice, R.id.radio_enterprise);
        click(invoice, R.id.radio_vat);
        // The enterprise and VAT fields are filled, then left by switching to personal.
        type(invoice, R.id.et_tax_no, "91440300MA5F000000");
        click(invoice, R.id.radio_personal);
        type(invoice, R.id.et_payee, "张晓");
        type(invoice, R.id.et_content, "食品");
        click(invoice, R.id.fbtn_confirm);
        Intent result = shadowOf(invoice).getResultIntent();
        assertEquals("personal", result.getStringExtra("inv_title_type"));
        assertEquals("普通发票", result.getStringExtra("inv_type"));
        // A personal invoice must fall back to the ordinary invoice type and an empty tax number,
        // whatever the enterprise fields held.
        assertEquals("", result.getStringExtra("inv_tax_no"));
    }

    @Test
    public void paymentIsNeverCompletedHere() {
        PayOrderAty pay = open(PayOrderAty.class, extras("order_sn", "2024050200003", "order_price", "24.80", "pay_code", "pay_alipay"));
        waitForText(pay, "￥24.80", "余额支付", "支付宝");
        click(pay, R.id.tv_confirm); // Alipay's stand-in reports failure, the order query says unpaid
        waitForToast("支付失败");
        tap(pay, "余额支付");
        click(pay, R.id.tv_confirm);
        // Balance payment without a pay password prompts for one and opens PayPwdAty.
        waitForToast("请先设置支付密码");
        assertEquals(PayPwdAty.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
