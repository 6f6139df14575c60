/*
 * Drives the older activities one test at a time, each after a login, against `server` from the
 * base class. A test starts a screen and waits with `await` until the replies have filled it. It
 * then acts on the views and checks what the screen shows, what it starts next or which extras it
 * hands on. Several tests then start a second copy of a screen to check that a submit changed what
 * comes back, or what the screen reads at once from its cache. Per-test server settings such as
 * reply latency are set before the screen starts, because the first replies go out during start.
 */
package com.eltador.aplan.activity;

import static com.eltador.aplan.AplanScreens.await;
import static com.eltador.aplan.AplanScreens.shows;
import static com.eltador.aplan.AplanScreens.text;
import static com.eltador.aplan.AplanScreens.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.fragment.ZpLifeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

/** The older screens that only the older fragments start: they work when their host starts them. */
public class OldScreensTest extends AplanTestCase {

    /**
     * Runs before every test, so each screen below starts with a logged-in user.
     */
    @Before
    public void logInFirst() {
        logIn();
    }

    @Test
    public void theOldNoticeListOpensTheNoticesPage() {
        NPropertyActivity notices = start(NPropertyActivity.class);
        await(() -> shows(notices, "端午包粽子活动报名"));
        // Clicks list position 1; the expected address below is the page that this row's notice
        // links to.
        shadowOf((ListView) notices.findViewById(R.id.pv_list)).performItemClick(1);
        // The page is started only after the click is handled, so the test waits for a recorded
        // start before taking it.
        await(() -> shadowOf(notices).peekNextStartedActivity() != null);
        WebActivity page = AplanScreens.next(notices, WebActivity.class);
        // The address is looked up from the window's whole view tree, not from one view id.
        assertEquals("http://m.shop.example/news/12", url(page.getWindow().getDecorView()));
    }

    @Test
    public void shopsOfATypeAndTheCarServicesAreListed() {
        // Type id 3 with an empty search key: only shops of that type may be listed.
        NShopListActivity shops = start(NShopListActivity.class, new Intent().putExtra("id", 3).putExtra("key", ""));
        await(() -> shows(shops, "丽人美发"));
        // This negative check runs only after the await, so the list is already filled and an
        // absent shop means it was filtered out.
        assertTrue(!shows(shops, "老张面馆"));

        MCarActivity car = start(MCarActivity.class);
        await(() -> shows(car, "途虎养车") && shows(car, "小保养"));
        // Passing texts(car) as the message prints every text on the screen if the check fails.
        assertTrue(texts(car), texts(car).contains("小保养"));
    }

    @Test
    public void theOldFeeScreensShowTheHousesAndTheRecords() {
        // PPropertyActivity opens the first house's fees in its row, so the list must be laid out
        // before that house's fee reply comes, as it is when replies take network time
        server.latency(300);
        PPropertyActivity fees = start(PPropertyActivity.class);
        // The house row and its due amount come from separate replies, so the wait needs both.
        await(() -> shows(fees, "1栋1单元101") && shows(fees, "待缴费：¥155.60"));
        PPListActivity records = start(PPListActivity.class);
        await(() -> shows(records, "JF20240405001"));
    }

    @Test
    public void theOldFeeScreenPaysTheCheckedItemsWithoutATrailingSeparator() {
        server.latency(300);
        PPropertyActivity fees = start(PPropertyActivity.class);
        ListView lv = (ListView) fees.findViewById(R.id.lv_container);
        // Waits until the first house row exists and its pay area holds all three fee items from
        // that house's reply.
        await(() -> lv.getChildCount() > 0 && ((ViewGroup) lv.getChildAt(0).findViewById(R.id.ll_pay)).getChildCount() == 3);
        ViewGroup items = (ViewGroup) lv.getChildAt(0).findViewById(R.id.ll_pay);
        // The third item, index 2, is the water fee; cb_0 is the checkbox inside each item.
        CheckBox water = (CheckBox) items.getChildAt(2).findViewById(R.id.cb_0);
        assertEquals("水费", water.getText().toString());
        // Unchecking water leaves the other items checked, so only they go into the pay string
        // built on submit.
        water.setChecked(false);

        fees.findViewById(R.id.btn_submit).performClick();
        // The expected string ends with no separator after its last part; a join that put one
        // after every item would fail here.
        assertEquals("F1|120.00|301", shadowOf(fees).getNextStartedActivity().getStringExtra("payStr"));
    }

    @Test
    public void anOldComplaintIsFiledWithItsTypeAndShowsInTheComplaints() {
        RPropertyActivity form = start(RPropertyActivity.class);
        ViewGroup types = (ViewGroup) form.findViewById(R.id.ll_type);
        // Waits for the four complaint types and the address, both filled from replies, before
        // tapping a type.
        await(() -> types.getChildCount() == 4 && ((TextView) form.findViewById(R.id.tv_address)).length() > 0);
        types.getChildAt(1).performClick(); // 噪音
        ((TextView) form.findViewById(R.id.et_content)).setText("楼上装修太吵");
        form.findViewById(R.id.btn_submit).performClick();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        // A successful submit opens the complaint list screen, checked by its class name.
        assertEquals(PropertyRListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // The new complaint must come back from the server in a freshly started complaints list.
        ReportComplainListActivity complaints = start(ReportComplainListActivity.class);
        await(() -> shows(complaints, "楼上装修太吵"));

        RPropertyActivity again = start(RPropertyActivity.class); // the details are cached now
        // Read straight after start with no await, so the contact line can only come from what the
        // earlier form cached.
        assertEquals("联系人：王明", text(again, R.id.tv_contacts));
    }

    @Test
    public void theOldRepairDetailShowsTheRepairDone() {
        Intent intent = new Intent().putExtra("id", "701").putExtra("userId", 1001).putExtra("tType", 0);
        RepairActivity repair = start(RepairActivity.class, intent);
        await(() -> shows(repair, "厨房水龙头漏水"));
        // The section for the done step must be visible for this finished repair.
        assertEquals(View.VISIBLE, repair.findViewById(R.id.ll_state4).getVisibility());
    }

    @Test
    public void aFinishedComplaintShowsItsProgressAndIsRatedOnce() {
        Intent intent = new Intent().putExtra("id", "600").putExtra("userId", 1001); // as TListFragment opens it
        ComplainActivity complaint = start(ComplainActivity.class, intent);
        await(() -> shows(complaint, "改为每天清运两次")); // the complaint itself shows only while it waits
        assertEquals("卫生", text(complaint, R.id.tv_ttype));
        // The number shown in the first step is the complaint id passed in the intent.
        assertEquals("600", text(complaint, R.id.tv_stata1_number));
        assertEquals("刘经理", text(complaint, R.id.tv_stata2_name));
        assertTrue(shows(complaint, "保洁张师傅") && shows(complaint, "垃圾已清运，桶已消毒"));

        ((RatingBar) complaint.findViewById(R.id.rb_sstate_score)).setRating(4);
        ((TextView) complaint.findViewById(R.id.et_sstate_input)).setText("清运及时");
        complaint.findViewById(R.id.btn_submit).performClick();
        // The toast with the submit string is the sign that the rating reply came back.
        await(() -> complaint.getString(R.string.s_submit).equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen with the same intent loads the complaint again, now carrying the rating.
        ComplainActivity again = start(ComplainActivity.class, intent);
        await(() -> shows(again, "清运及时"));
        // After rating, the rated step shows and the rating input is hidden, so the complaint
        // cannot be rated a second time.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_state7).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_sstate).getVisibility());
    }

    @Test
    public void theCartListsItsGoodsAndTheOrderFormTheDefaultAddress() {
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        await(() -> shows(cart, "赣南脐橙5斤"));
        // Checking the choose box selects the goods, so the submit has something to order.
        cart.findViewById(R.id.cb_choose).performClick();
        cart.findViewById(R.id.btn_submit).performClick();
        SubmitOrderActivity order = AplanScreens.next(cart, SubmitOrderActivity.class);
        // The order form fills in the default address from a reply, hence the wait for the name.
        await(() -> shows(order, "王明"));
        assertTrue(shows(order, "赣南脐橙5斤"));
    }

    @Test
    public void communityStarsAreListedAndApplyingIsSent() {
        // des is a JSON array; the first specitem becomes the apply screen's title, as checked
        // below.
        Activity stars = start(StarActivity.class, new Intent().putExtra("point", "5")
                .putExtra("des", "[{\"specitem\":\"申请条件\"},{\"specitem\":\"热心社区公益\"}]"));
        await(() -> shows(stars, "丽丽"));
        stars.findViewById(R.id.iv_add).performClick();
        StarApplyActivity apply = AplanScreens.next(stars, StarApplyActivity.class);
        assertEquals("申请条件", ((TextView) apply.findViewById(R.id.tv_title_des)).getText().toString());
        ((TextView) apply.findViewById(R.id.et_content)).setText("我常年组织社区义诊");
        apply.findViewById(R.id.btn_submit).performClick();
        // The apply screen closing marks that the application was sent.
        await(apply::isFinishing);
    }

    @Test
    public void theShopTabLoadsTheShopWithTheSession() {
        NavActivity nav = start(NavActivity.class);
        // commit writes the user and session synchronously, before the fragment that reads them is
        // added.
        nav.mEditor.putString("user_id", "5001").putString("session_id", "s1").commit();
        // commitNow attaches the fragment at once, so its web view exists on the next line.
        nav.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZpLifeFragment()).commitNow();
        String shop = url(nav.findViewById(R.id.webview_faxian));
        // The loaded address must carry the user and session stored above along with the cpcode
        // and memberid values; shop is passed as the message so a failure prints the whole
        // address.
        assertTrue(shop, shop.contains("a=init&user_id=5001&session_id=s1&isapp=1&cpcode=C001&memberid=1001"));
    }

    @Test
    public void anOldRepairIsReportedWithItsTypeForTheFirstBoundHouse() {
        TPropertyActivity report = start(TPropertyActivity.class);
        ViewGroup types = (ViewGroup) report.findViewById(R.id.ll_type);
        TextView address = (TextView) report.findViewById(R.id.tv_address);
        await(() -> types.getChildCount() == 4 && address.length() > 0);
        // The address offered is the first bound house.
        assertEquals("1栋1单元101", address.getText().toString());
        types.getChildAt(0).performClick(); // 水电
        ((TextView) report.findViewById(R.id.et_content)).setText("客厅插座没电");
        Uri picked = Uri.parse("content://media/external/images/media/9"); // a picture the gallery has no file path for
        // moveToFirst returns false, so the screen's query for the picked picture finds no row,
        // and the form must still submit without a file path.
        shadowOf(report.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return false;
            }

            @Override
            public void close() {
            }
        });
        // The pick is delivered straight to onActivityResult with request code 10002 and the
        // content URI, without a gallery being started.
        report.onActivityResult(10002, Activity.RESULT_OK, new Intent().setData(picked));
        report.findViewById(R.id.btn_submit).performClick();
        // The submit still goes through with the unreadable picture.
        await(() -> shadowOf(report).peekNextStartedActivity() != null);

        // The new repair must come back in a freshly started repair list.
        ReportFixListActivity repairs = start(ReportFixListActivity.class);
        await(() -> shows(repairs, "客厅插座没电"));

        TPropertyActivity again = start(TPropertyActivity.class); // the details are cached now
        assertEquals("联系人：王明", text(again, R.id.tv_contacts));
    }

    @Test
    public void aRecreatedRepairScreenStillAsksForThePublicTypesOnItsSecondPage() {
        // setup runs create, start and resume; recreate then tears the screen down and builds it
        // again, as a configuration change would.
        ActivityController<TPropertyActivity> report = Robolectric.buildActivity(TPropertyActivity.class).setup();
        report.recreate();
        // The public type must still load after the screen is recreated.
        await(() -> shows(report.get(), "电梯"));
    }

    @Test
    public void theOldPrepayScreenShowsTheMonthlyFeeOfTheHouse() {
        Intent intent = new Intent().putExtra("id", 301).putExtra("name", "1栋1单元101").putExtra("type", "0").putExtra("bind", "[]");
        WPayActivity prepay = start(WPayActivity.class, intent);
        // tv_m shows the house's monthly fee once its reply has arrived.
        await(() -> "120.15".equals(((TextView) prepay.findViewById(R.id.tv_m)).getText().toString()));
        assertEquals("1栋1单元101", ((TextView) prepay.findViewById(R.id.tv_a)).getText().toString());
        // With an empty bind array, tv_c stays hidden.
        assertEquals(View.GONE, prepay.findViewById(R.id.tv_c).getVisibility());

        // Carries on into paying from the screen in its current state.
        payOnTheAlipayPageAndGoBack(prepay);
    }

    @Test
    public void theOldPrepayScreenAsksForAnAmountWhenOnlyAPointIsTyped() {
        Intent intent = new Intent().putExtra("id", 301).putExtra("name", "1栋1单元101").putExtra("type", "0").putExtra("bind", "[]");
        WPayActivity prepay = start(WPayActivity.class, intent);
        await(() -> "120.15".equals(((TextView) prepay.findViewById(R.id.tv_m)).getText().toString()));
        ((TextView) prepay.findViewById(R.id.et_all)).setText(".");
        // The check runs during the click, so the toast can be read right after it without
        // waiting.
        prepay.findViewById(R.id.btn_submit).performClick();
        // A lone point is not an amount, so the submit stops with this prompt.
        assertEquals("请输入支付金额！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWebPageLoadsItsAddressAndTogglesTheSharePanel() {
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("url", "http://m.shop.example/act/102"));
        // The page loads the url extra as given.
        assertEquals("http://m.shop.example/act/102", url(web.getWindow().getDecorView()));
        View share = web.findViewById(R.id.ll_share);
        web.findViewById(R.id.tv_title_fenxiang).performClick();
        // Tapping the title's share item once shows the share panel, and tapping it again hides
        // it.
        assertEquals(View.VISIBLE, share.getVisibility());
        web.findViewById(R.id.tv_title_fenxiang).performClick();
        assertEquals(View.GONE, share.getVisibility());
    }
}
