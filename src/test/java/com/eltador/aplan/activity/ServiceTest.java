/*
 * Checks village service screens after a login: notice and merchant lists, web pages, the
 * community kitchen, door and visitor passes, the about page and the password change. Each test
 * starts a screen and waits with await for its data to show. It then taps and checks the views,
 * the intents the screen starts, or the user info kept in ApplicationController. The password
 * tests first set the stored password, so the old password typed either matches it or does not.
 */
package com.eltador.aplan.activity;

import static com.eltador.aplan.AplanScreens.await;
import static com.eltador.aplan.AplanScreens.shows;
import static com.eltador.aplan.AplanScreens.text;
import static com.eltador.aplan.AplanScreens.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.Before;
import org.junit.Test;

/** Village services: notices, merchants, web pages, the kitchen, door passes, the app's about page, the password. */
public class ServiceTest extends AplanTestCase {

    /**
     * Runs before each test so every screen has a logged-in user.
     */
    @Before
    public void logInFirst() {
        logIn();
    }

    @Test
    public void aNoticeOpensItsPage() {
        NoticeListActivity notices = start(NoticeListActivity.class);
        await(() -> shows(notices, "5月8日小区停水通知"));
        // The first notice opens a page whose title and address come from that row.
        shadowOf((ListView) notices.findViewById(R.id.lv_list)).performItemClick(0);
        NoticeActivity notice = AplanScreens.next(notices, NoticeActivity.class);
        await(() -> "5月8日小区停水通知".equals(text(notice, R.id.tv_title)));
        // The notice page loads its address into the window's web view.
        assertEquals("http://m.shop.example/news/11", url(notice.getWindow().getDecorView()));
    }

    @Test
    public void nearbyMerchantsOfATypeAreListed() {
        // The type id goes in as a string, and the title extra is shown in the title bar.
        NearActivity near = start(NearActivity.class, new Intent().putExtra("id", "1").putExtra("title", "美食"));
        await(() -> shows(near, "老张面馆") && shows(near, "川味小炒"));
        assertEquals("美食", text(near, R.id.tv_title));
        // Merchants of other types must be absent once the list has loaded.
        assertTrue(!shows(near, "丽人美发") && !shows(near, "江北火锅"));
    }

    @Test
    public void aWebPageOpenedAfterAPaymentLeadsToTheOrdersOnBack() {
        // flag 1 marks a page opened for a payment; going back from it opens the order list.
        Intent intent = new Intent().putExtra("url", "http://app.example/server/alipay/alipayapi.jsp?WIDout_trade_no=PAY1")
                .putExtra("title", "支付宝支付").putExtra("flag", 1);
        WebActivity web = start(WebActivity.class, intent);
        assertEquals("支付宝支付", text(web, R.id.tv_title));
        // The page loads the url extra unchanged.
        assertEquals(intent.getStringExtra("url"), url(web.getWindow().getDecorView()));
        web.findViewById(R.id.iv_left).performClick();
        // The back arrow starts the order list, which next then expects.
        AplanScreens.next(web, OrderListActivity.class);
    }

    @Test
    public void theKitchenShowsTheDishesOfTheChosenKitchen() {
        TJActivity kitchen = start(TJActivity.class);
        // Tapping the title bar opens the kitchen chooser.
        kitchen.findViewById(R.id.rl_titlebar).performClick();
        ListView rooms = (ListView) kitchen.findViewById(R.id.lv_datas);
        // Waits until the chooser has its adapter holding the single kitchen.
        await(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 1);
        shadowOf(rooms).performItemClick(0);
        await(() -> shows(kitchen, "回锅肉"));
        // Choosing the kitchen puts its name in the title and loads its dishes.
        assertEquals("阳光社区厨房", text(kitchen, R.id.tv_title));

        shadowOf((ListView) kitchen.findViewById(R.id.lv_list)).performItemClick(0);
        TJDishesActivity dish = AplanScreens.next(kitchen, TJDishesActivity.class);
        // The dish screen shows the name of the tapped dish.
        await(() -> "回锅肉".equals(text(dish, R.id.tv_tilte)));

        shadowOf((ListView) kitchen.findViewById(R.id.lv_type)).performItemClick(1); // the second dish type
        // The dish list swaps to the other type's dishes, with no dish left from the first type.
        await(() -> shows(kitchen, "鲜肉包") && !shows(kitchen, "回锅肉"));
    }

    @Test
    public void theDoorPassShowsAQrCodeAndAVisitorPassIsIssued() {
        MypassActivity pass = start(MypassActivity.class);
        // Waits for the village name; once it shows, the QR image must already be set.
        await(() -> "阳光花园".equals(text(pass, R.id.tv_village)));
        assertNotNull(((ImageView) pass.findViewById(R.id.iv_qr_image)).getDrawable());

        VisitorPassActivity visitor = start(VisitorPassActivity.class);
        // Waits for the village spinner to be filled before typing.
        await(() -> ((android.widget.Spinner) visitor.findViewById(R.id.sp_village)).getAdapter() != null);
        ((TextView) visitor.findViewById(R.id.et_name)).setText("张三");
        ((TextView) visitor.findViewById(R.id.et_phone)).setText("13700000007");
        visitor.findViewById(R.id.rb_other).performClick();
        ((TextView) visitor.findViewById(R.id.et_des)).setText("送快递");
        visitor.findViewById(R.id.btn_submit).performClick();
        ViewFlipper flipper = (ViewFlipper) visitor.findViewById(R.id.vf);
        // The flipper's second child shows the issued pass, so index 1 means the pass was issued.
        await(() -> flipper.getDisplayedChild() == 1);
        // The issued pass names the village chosen in the spinner.
        assertEquals("阳光花园", text(visitor, R.id.tv_village));
    }

    @Test
    public void anIssuedVisitorPassIsSharedAsAnImage() {
        VisitorPassActivity visitor = start(VisitorPassActivity.class);
        await(() -> ((android.widget.Spinner) visitor.findViewById(R.id.sp_village)).getAdapter() != null);
        ((TextView) visitor.findViewById(R.id.et_name)).setText("张三");
        ((TextView) visitor.findViewById(R.id.et_phone)).setText("13700000007");
        visitor.findViewById(R.id.rb_visit).performClick();
        visitor.findViewById(R.id.btn_submit).performClick();
        await(() -> ((ViewFlipper) visitor.findViewById(R.id.vf)).getDisplayedChild() == 1);
        visitor.findViewById(R.id.btn_other).performClick();
        // btn_other starts an intent that wraps the send intent under EXTRA_INTENT, the form a
        // chooser takes.
        Intent send = shadowOf(visitor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The image is shared through a content URI.
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void aboutShowsTheVersionWithoutTheSharePanel() {
        PropertyInviteActivity about = start(PropertyInviteActivity.class, new Intent().putExtra("isShare", false));
        // isShare false hides the share panel.
        assertEquals(View.GONE, about.findViewById(R.id.ll_share).getVisibility());
        assertEquals("V1.0", text(about, R.id.tv_version));
    }

    @Test
    public void thePasswordIsChangedWithTheOldOne() {
        // Sets the stored password that the typed old password is checked against.
        ApplicationController.getInstance().getUserInfo().setPwd("123456");
        ResetPwdActivity reset = start(ResetPwdActivity.class, new Intent().putExtra("isRest", true));
        assertEquals("修改密码", text(reset, R.id.tv_title));
        ((TextView) reset.findViewById(R.id.et_opwd)).setText("123456");
        ((TextView) reset.findViewById(R.id.et_pwd)).setText("654321");
        reset.findViewById(R.id.btn_submit).performClick();
        await(reset::isFinishing);
        // After success, the new password is stored in the user info.
        assertEquals("654321", ApplicationController.getInstance().getUserInfo().getPwd());
    }

    @Test
    public void aWrongOldPasswordKeepsThePassword() {
        ApplicationController.getInstance().getUserInfo().setPwd("123456");
        ResetPwdActivity reset = start(ResetPwdActivity.class, new Intent().putExtra("isRest", true));
        ((TextView) reset.findViewById(R.id.et_opwd)).setText("111111");
        ((TextView) reset.findViewById(R.id.et_pwd)).setText("654321");
        reset.findViewById(R.id.btn_submit).performClick();
        // settle lets any work the click posted finish, so the screen staying open is not just a
        // matter of timing.
        AplanScreens.settle(reset);
        assertFalse(reset.isFinishing());
        // The wrong old password leaves the stored password unchanged.
        assertEquals("123456", ApplicationController.getInstance().getUserInfo().getPwd());
    }
}
