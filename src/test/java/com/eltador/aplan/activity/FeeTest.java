/*
 * Walks the fee screens as member 1001 with house 301 (1栋1单元101). The tests pick unpaid items and
 * pay them against the account balance, prepay a period and show its points, switch the payment
 * and deduction records, and add then delete a car. Amounts are checked as the screens' own text,
 * so each expected string keeps that screen's formatting, such as 120.0 for the total against
 * 120.00 in the pay string.
 */
package com.eltador.aplan.activity;

import static com.eltador.aplan.AplanScreens.await;
import static com.eltador.aplan.AplanScreens.shows;
import static com.eltador.aplan.AplanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.R;

import org.junit.Before;
import org.junit.Test;

/** Property fees, prepaying, payment records and parking. */
public class FeeTest extends AplanTestCase {

    /**
     * The base class's startServer runs before this, so member 1001 is stored while the server is
     * up.
     */
    @Before
    public void logInFirst() {
        logIn();
    }

    @Test
    public void feesOfTheHouseArePaidForTheCheckedItemsOnly() {
        PropertyPayActivity fees = start(PropertyPayActivity.class);
        // The test waits until the house and the total of all its unpaid items, 155.6, are shown.
        await(() -> shows(fees, "1栋1单元101") && "155.6".equals(text(fees, R.id.tv_all)));
        ListView lv = (ListView) fees.findViewById(R.id.lv_list);
        View row = lv.getAdapter().getView(1, null, lv); // 0 is the header that opens the binding screen
        LinearLayout items = (LinearLayout) row.findViewById(R.id.ll_pay);
        // The expand click sits inside await, so it is repeated on each check until ll_pay holds
        // three children.
        await(() -> {
            row.findViewById(R.id.tv_more_close).performClick();
            return items.getChildCount() == 3; // the header row and the two unpaid items
        });
        // Child 2 is 水费. Unchecking it drops the total from 155.6 to 120.0, so that item was 35.6.
        CheckBox water = (CheckBox) items.getChildAt(2).findViewById(R.id.cb_0);
        assertEquals("水费", water.getText().toString());
        water.setChecked(false);
        assertEquals("120.0", text(fees, R.id.tv_all));

        // Submitting starts the pay screen. payStr joins F1, the amount with two decimals and
        // house id 301 with |, while payAll keeps the one-decimal total.
        fees.findViewById(R.id.btn_submit).performClick();
        Intent intent = shadowOf(fees).getNextStartedActivity();
        assertEquals("F1|120.00|301", intent.getStringExtra("payStr"));
        assertEquals("120.0", intent.getStringExtra("payAll"));

        // The same intent is replayed into PayActivity, which shows the balance 88.50 and the
        // amount due 120.0.
        PayActivity pay = start(PayActivity.class, intent);
        await(() -> shows(pay, "账户余额：¥88.50"));
        assertTrue(shows(pay, "应付金额：¥120.0"));
        ((CheckBox) pay.findViewById(R.id.cb_account)).setChecked(true);
        // Using the balance leaves 120.0 − 88.5 = 31.5 to pay, and the screen writes the sum out.
        assertEquals("120.0 - 88.5 = ¥31.5", text(pay, R.id.tv_npay));
    }

    @Test
    public void prepayShowsTheMonthlyFeeAndTheAmountForThePeriod() {
        Intent intent = new Intent().putExtra("id", "301").putExtra("name", "1栋1单元101");
        PropertyWPayActivity prepay = start(PropertyWPayActivity.class, intent);
        // The monthly fee 120.15 comes from the server. With the default one month the total
        // equals it and earns 240 points, about two per yuan, as 10 giving 20 in the next test
        // also shows.
        await(() -> "120.15".equals(text(prepay, R.id.tv_m)));
        assertEquals("1个月", text(prepay, R.id.tv_time));
        assertEquals("120.15", text(prepay, R.id.tv_all));
        assertEquals("本次支付可获得240积分", text(prepay, R.id.tv_point));

        // It then pays on the Alipay page and returns to the payment records.
        payOnTheAlipayPageAndGoBack(prepay);
    }

    @Test
    public void theOtherFeeShowsThePointsOfTheAmountAsItIsTyped() {
        Intent intent = new Intent().putExtra("id", "301").putExtra("name", "1栋1单元101");
        PropertyWPayActivity prepay = start(PropertyWPayActivity.class, intent);
        // btn_other switches to a typed amount, and the points follow each edit: 10 gives 20,
        // while an empty field and a lone dot both give 0.
        prepay.findViewById(R.id.btn_other).performClick();
        type(prepay, R.id.et_all, "10");
        assertEquals("本次支付可获得20积分", text(prepay, R.id.tv_point));
        type(prepay, R.id.et_all, "");
        assertEquals("本次支付可获得0积分", text(prepay, R.id.tv_point));
        type(prepay, R.id.et_all, ".");
        assertEquals("本次支付可获得0积分", text(prepay, R.id.tv_point));
    }

    @Test
    public void paymentRecordsShowPaymentsAndDeductionsOnTwoTabs() {
        PropertyPayListActivity records = start(PropertyPayListActivity.class);
        await(() -> shows(records, "JF20240405001"));
        // The records open on payments; tv_deduct switches to the deductions tab, which has its
        // own record numbers.
        records.findViewById(R.id.tv_deduct).performClick();
        await(() -> shows(records, "KF20240501001"));
    }

    @Test
    public void aCarIsAddedWithThePlateTypedAndRemovedAgain() {
        PropertyCarActivity cars = start(PropertyCarActivity.class);
        // Member 1001 starts with two cars.
        await(() -> shows(cars, "渝A12345") && shows(cars, "渝B66666"));

        PropertyCarAddActivity add = start(PropertyCarAddActivity.class);
        // The plate is filled one character per keyboard cell, so the seven cells hold the seven
        // characters of 川A88888.
        int[] cells = {R.id.keyboard_number_0, R.id.keyboard_number_1, R.id.keyboard_number_2, R.id.keyboard_number_3,
                R.id.keyboard_number_4, R.id.keyboard_number_5, R.id.keyboard_number_6};
        String plate = "川A88888";
        for (int i = 0; i < cells.length; i++) {
            ((TextView) add.findViewById(cells[i])).setText(plate.substring(i, i + 1));
        }
        add.findViewById(R.id.btn_submit).performClick();
        await(add::isFinishing);

        PropertyCarActivity again = start(PropertyCarActivity.class);
        await(() -> shows(again, "川A88888"));
        ListView lv = (ListView) again.findViewById(R.id.lv_list);
        View row = lv.getAdapter().getView(3, null, lv); // header, then the cars in order: 渝A12345, 渝B66666, 川A88888
        // Deleting asks for confirmation, and after confirm the plate must be gone from the list.
        row.findViewById(R.id.tv_del).performClick();
        confirm(again);
        await(() -> !shows(again, "川A88888"));
        assertFalse(shows(again, "川A88888"));
    }
}
