package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.fragment.ZpLifeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The older screens that only the older fragments start: they work when their host starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class OldScreensTest {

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

    private static String url(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = url(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @Test
    public void theOldNoticeListOpensTheNoticesPage() {
        NPropertyActivity notices = Screens.start(NPropertyActivity.class);
        Screens.await(() -> Screens.shows(notices, "端午包粽子活动报名"));
        shadowOf((ListView) notices.findViewById(R.id.pv_list)).performItemClick(1);
        Screens.await(() -> shadowOf(notices).peekNextStartedActivity() != null);
        WebActivity page = Screens.next(notices, WebActivity.class);
        assertEquals("http://m.shop.example/news/12", url(page.getWindow().getDecorView()));
    }

    @Test
    public void shopsOfATypeAndTheCarServicesAreListed() {
        NShopListActivity shops = Screens.start(NShopListActivity.class, new Intent().putExtra("id", 3).putExtra("key", ""));
        Screens.await(() -> Screens.shows(shops, "丽人美发"));
        assertTrue(!Screens.shows(shops, "老张面馆"));

        MCarActivity car = Screens.start(MCarActivity.class);
        Screens.await(() -> Screens.shows(car, "途虎养车") && Screens.shows(car, "小保养"));
    }

    @Test
    public void theOldFeeScreensShowTheHousesAndTheRecords() {
        PPropertyActivity fees = Screens.start(PPropertyActivity.class);
        Screens.await(() -> Screens.shows(fees, "1栋1单元101") && Screens.shows(fees, "待缴费：¥155.60"));
        PPListActivity records = Screens.start(PPListActivity.class);
        Screens.await(() -> Screens.shows(records, "JF20240405001"));
    }

    @Test
    public void anOldComplaintIsFiledWithItsTypeAndShowsInTheComplaints() {
        RPropertyActivity form = Screens.start(RPropertyActivity.class);
        ViewGroup types = (ViewGroup) form.findViewById(R.id.ll_type);
        Screens.await(() -> types.getChildCount() == 4 && ((TextView) form.findViewById(R.id.tv_address)).length() > 0);
        types.getChildAt(1).performClick(); // 噪音
        ((TextView) form.findViewById(R.id.et_content)).setText("楼上装修太吵");
        form.findViewById(R.id.btn_submit).performClick();
        Screens.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(PropertyRListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        ReportComplainListActivity complaints = Screens.start(ReportComplainListActivity.class);
        Screens.await(() -> Screens.shows(complaints, "楼上装修太吵"));
    }

    @Test
    public void theOldRepairDetailShowsTheRepairDone() {
        Intent intent = new Intent().putExtra("id", "701").putExtra("userId", 1001).putExtra("tType", 0);
        RepairActivity repair = Screens.start(RepairActivity.class, intent);
        Screens.await(() -> Screens.shows(repair, "厨房水龙头漏水"));
        assertEquals(View.VISIBLE, repair.findViewById(R.id.ll_state4).getVisibility());
    }

    @Test
    public void theCartListsItsGoodsAndTheOrderFormTheDefaultAddress() {
        ShoppingCartActivity cart = Screens.start(ShoppingCartActivity.class);
        Screens.await(() -> Screens.shows(cart, "赣南脐橙5斤"));
        cart.findViewById(R.id.cb_choose).performClick();
        cart.findViewById(R.id.btn_submit).performClick();
        SubmitOrderActivity order = Screens.next(cart, SubmitOrderActivity.class);
        Screens.await(() -> Screens.shows(order, "王明"));
        assertTrue(Screens.shows(order, "赣南脐橙5斤"));
    }

    @Test
    public void communityStarsAreListedAndApplyingIsSent() {
        Activity stars = Screens.start(StarActivity.class, new Intent().putExtra("point", "5")
                .putExtra("des", "[{\"specitem\":\"申请条件\"},{\"specitem\":\"热心社区公益\"}]"));
        Screens.await(() -> Screens.shows(stars, "丽丽"));
        stars.findViewById(R.id.iv_add).performClick();
        StarApplyActivity apply = Screens.next(stars, StarApplyActivity.class);
        assertEquals("申请条件", ((TextView) apply.findViewById(R.id.tv_title_des)).getText().toString());
        ((TextView) apply.findViewById(R.id.et_content)).setText("我常年组织社区义诊");
        apply.findViewById(R.id.btn_submit).performClick();
        Screens.await(apply::isFinishing);
    }

    @Test
    public void aStarsPageListsThePostsAndTheShopTabLoadsTheShopWithTheSession() {
        StarHomeActivity home = Screens.start(StarHomeActivity.class, new Intent().putExtra("id", "61").putExtra("point", "5"));
        Screens.await(() -> Screens.shows(home, "今天小区的樱花开了，大家下楼看看！"));

        NavActivity nav = Screens.start(NavActivity.class);
        nav.mEditor.putString("user_id", "5001").putString("session_id", "s1").commit();
        nav.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZpLifeFragment()).commitNow();
        String shop = url(nav.findViewById(R.id.webview_faxian));
        assertTrue(shop, shop.contains("a=init&user_id=5001&session_id=s1&isapp=1&cpcode=C001&memberid=1001"));
    }

    @Test
    public void anOldRepairIsReportedWithItsTypeForTheFirstBoundHouse() {
        TPropertyActivity report = Screens.start(TPropertyActivity.class);
        ViewGroup types = (ViewGroup) report.findViewById(R.id.ll_type);
        TextView address = (TextView) report.findViewById(R.id.tv_address);
        Screens.await(() -> types.getChildCount() == 4 && address.length() > 0);
        assertEquals("1栋1单元101", address.getText().toString());
        types.getChildAt(0).performClick(); // 水电
        ((TextView) report.findViewById(R.id.et_content)).setText("客厅插座没电");
        report.findViewById(R.id.btn_submit).performClick();
        Screens.await(() -> shadowOf(report).peekNextStartedActivity() != null);

        ReportFixListActivity repairs = Screens.start(ReportFixListActivity.class);
        Screens.await(() -> Screens.shows(repairs, "客厅插座没电"));
    }

    @Test
    public void theOldPrepayScreenShowsTheMonthlyFeeOfTheHouse() {
        Intent intent = new Intent().putExtra("id", 301).putExtra("name", "1栋1单元101").putExtra("type", "0").putExtra("bind", "[]");
        WPayActivity prepay = Screens.start(WPayActivity.class, intent);
        Screens.await(() -> "120.15".equals(((TextView) prepay.findViewById(R.id.tv_m)).getText().toString()));
        assertEquals("1栋1单元101", ((TextView) prepay.findViewById(R.id.tv_a)).getText().toString());
        assertEquals(View.GONE, prepay.findViewById(R.id.tv_c).getVisibility());
    }

    @Test
    public void aWebPageLoadsItsAddressAndTogglesTheSharePanel() {
        WebViewActivity web = Screens.start(WebViewActivity.class, new Intent().putExtra("url", "http://m.shop.example/act/102"));
        assertEquals("http://m.shop.example/act/102", url(web.getWindow().getDecorView()));
        View share = web.findViewById(R.id.ll_share);
        web.findViewById(R.id.tv_title_fenxiang).performClick();
        assertEquals(View.VISIBLE, share.getVisibility());
        web.findViewById(R.id.tv_title_fenxiang).performClick();
        assertEquals(View.GONE, share.getVisibility());
    }
}
