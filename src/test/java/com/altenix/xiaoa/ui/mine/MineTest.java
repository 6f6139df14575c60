/*
 * Tests the mine tab of MainAty and the screens it opens. The shared setup signs in, opens the
 * tab, and waits for the user's info, counts and order badges. It then empties the queue of
 * started activities, so each test only sees what it starts itself. The tests read badge texts,
 * follow buttons to web pages, repair and about, and dial customer service.
 */
package com.altenix.xiaoa.ui.mine;

import static com.altenix.xiaoa.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.FinanceWebViewAty;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.ui.WebViewAty;
import com.altenix.xiaoa.ui.mine.wojia.RepairAty;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mine tab of MainAty and what it opens. */
public class MineTest extends XiaoaTest {

    /**
     * Set up afresh before each test by openMineTab().
     */
    private MainAty main;

    @Before
    public void openMineTab() {
        signIn();
        UserManger.setProject_Id("1");
        main = open(MainAty.class, null);
        click(main, R.id.radio_mine);
        // Each stat shows its number and label in one text, split by a newline.
        waitForText(main, "张晓", "13800000001", "35\n商城积分", "2\n商城优惠券", "120.50\n商城钱包", "1张");
        // The order badges fill in after the counts, so the setup waits for this one before any
        // test reads them.
        waitFor(() -> main.findViewById(R.id.tv_shipped_num).getVisibility() == android.view.View.VISIBLE);
        // Each call removes one started intent, until none are left.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what MainAty started on opening (the permission request)
        }
    }

    @Test
    public void mineTabShowsTheUserAndOrderCounts() {
        assertEquals("1", text(main, R.id.tv_await_way_num)); // one unpaid order
        assertEquals("1", text(main, R.id.tv_shipped_num));
        assertEquals("1", text(main, R.id.tv_unconfirmed_num)); // one received order to review
        // The awaiting-shipment badge is hidden rather than showing a number.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.tv_await_ship_num).getVisibility());
        assertEquals("138****0001", UserManger.getUserInfo().getMobile_phone_obvious());
    }

    @Test
    public void financeRepairAndAboutOpenTheirPages() {
        click(main, R.id.tv_investment);
        // The start can come after the click returns, so the test peeks until an intent is queued
        // before taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent finance = shadowOf(main).getNextStartedActivity();
        assertEquals(FinanceWebViewAty.class.getName(), finance.getComponent().getClassName());
        // The finance page opens in FinanceWebViewAty, with its url passed as an extra.
        assertEquals("http://app.xiaoa.example/h5/finance/investement", finance.getStringExtra("url"));

        click(main, R.id.tv_repair);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        RepairAty repair = next(main, RepairAty.class);
        waitForText(repair, "报事报修");

        click(main, R.id.tv_about);
        AboutAty about = next(main, AboutAty.class);
        waitForText(about, "13900000009");
        // The agreement opens in WebViewAty with the title 服务协议.
        click(about, R.id.tv_agreement);
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewAty.class.getName(), agreement.getComponent().getClassName());
        assertEquals("服务协议", agreement.getStringExtra("title"));
    }

    @Test
    public void customerServiceIsDialled() {
        click(main, R.id.tv_call);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13900000009", shadowOf(dialog).getMessage().toString());
        // The dialog shows the service number. Confirming starts a dial intent with a tel: URI,
        // not a direct call.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000009", dial.getDataString());
    }
}
