package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Village services: notices, merchants, web pages, the kitchen, door passes, the app's about page, the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class ServiceTest {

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

    /** The address the screen's web view (X5 falls back to the system one) loaded last. */
    private static String loadedUrl(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNoticeOpensItsPage() {
        NoticeListActivity notices = Screens.start(NoticeListActivity.class);
        Screens.await(() -> Screens.shows(notices, "5月8日小区停水通知"));
        shadowOf((ListView) notices.findViewById(R.id.lv_list)).performItemClick(0);
        NoticeActivity notice = Screens.next(notices, NoticeActivity.class);
        Screens.await(() -> "5月8日小区停水通知".equals(text(notice, R.id.tv_title)));
        assertEquals("http://m.shop.example/news/11", loadedUrl(notice.getWindow().getDecorView()));
    }

    @Test
    public void nearbyMerchantsOfATypeAreListed() {
        NearActivity near = Screens.start(NearActivity.class, new Intent().putExtra("id", "1").putExtra("title", "美食"));
        Screens.await(() -> Screens.shows(near, "老张面馆") && Screens.shows(near, "川味小炒"));
        assertEquals("美食", text(near, R.id.tv_title));
        assertTrue(!Screens.shows(near, "丽人美发") && !Screens.shows(near, "江北火锅"));
    }

    @Test
    public void aWebPageOpenedAfterAPaymentLeadsToTheOrdersOnBack() {
        Intent intent = new Intent().putExtra("url", "http://app.example/server/alipay/alipayapi.jsp?WIDout_trade_no=PAY1")
                .putExtra("title", "支付宝支付").putExtra("flag", 1);
        WebActivity web = Screens.start(WebActivity.class, intent);
        assertEquals("支付宝支付", text(web, R.id.tv_title));
        assertEquals(intent.getStringExtra("url"), loadedUrl(web.getWindow().getDecorView()));
        web.findViewById(R.id.iv_left).performClick();
        Screens.next(web, OrderListActivity.class);
    }

    @Test
    public void theKitchenShowsTheDishesOfTheChosenKitchen() {
        TJActivity kitchen = Screens.start(TJActivity.class);
        kitchen.findViewById(R.id.rl_titlebar).performClick();
        ListView rooms = (ListView) kitchen.findViewById(R.id.lv_datas);
        Screens.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 1);
        shadowOf(rooms).performItemClick(0);
        Screens.await(() -> Screens.shows(kitchen, "回锅肉"));
        assertEquals("阳光社区厨房", text(kitchen, R.id.tv_title));

        shadowOf((ListView) kitchen.findViewById(R.id.lv_list)).performItemClick(0);
        TJDishesActivity dish = Screens.next(kitchen, TJDishesActivity.class);
        Screens.await(() -> "回锅肉".equals(text(dish, R.id.tv_tilte)));
    }

    @Test
    public void theDoorPassShowsAQrCodeAndAVisitorPassIsIssued() {
        MypassActivity pass = Screens.start(MypassActivity.class);
        Screens.await(() -> "阳光花园".equals(text(pass, R.id.tv_village)));
        assertNotNull(((ImageView) pass.findViewById(R.id.iv_qr_image)).getDrawable());

        VisitorPassActivity visitor = Screens.start(VisitorPassActivity.class);
        Screens.await(() -> ((android.widget.Spinner) visitor.findViewById(R.id.sp_village)).getAdapter() != null);
        ((TextView) visitor.findViewById(R.id.et_name)).setText("张三");
        ((TextView) visitor.findViewById(R.id.et_phone)).setText("13700000007");
        visitor.findViewById(R.id.rb_other).performClick();
        ((TextView) visitor.findViewById(R.id.et_des)).setText("送快递");
        visitor.findViewById(R.id.btn_submit).performClick();
        ViewFlipper flipper = (ViewFlipper) visitor.findViewById(R.id.vf);
        Screens.await(() -> flipper.getDisplayedChild() == 1);
        assertEquals("阳光花园", text(visitor, R.id.tv_village));
    }

    @Test
    public void aboutShowsTheVersionWithoutTheSharePanel() {
        PropertyInviteActivity about = Screens.start(PropertyInviteActivity.class, new Intent().putExtra("isShare", false));
        assertEquals(View.GONE, about.findViewById(R.id.ll_share).getVisibility());
        assertEquals("V1.0", text(about, R.id.tv_version));
    }

    @Test
    public void thePasswordIsChangedWithTheOldOne() {
        ApplicationController.getInstance().getUserInfo().setPwd("123456");
        ResetPwdActivity reset = Screens.start(ResetPwdActivity.class, new Intent().putExtra("isRest", true));
        assertEquals("修改密码", text(reset, R.id.tv_title));
        ((TextView) reset.findViewById(R.id.et_opwd)).setText("123456");
        ((TextView) reset.findViewById(R.id.et_pwd)).setText("654321");
        reset.findViewById(R.id.btn_submit).performClick();
        Screens.await(reset::isFinishing);
        assertEquals("654321", ApplicationController.getInstance().getUserInfo().getPwd());
    }
}
