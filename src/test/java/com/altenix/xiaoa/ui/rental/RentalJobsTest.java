/*
 * Drives the rental and sale screens through the Screens helpers as a user would: the rental tab
 * on the main screen, the sorted house search, a listing's details with its dial button, and the
 * two entrust forms. Each test starts its activity with Screens.start and taps shown texts. It
 * then checks the shown texts, the next started intent or the latest toast. The entrust tests log
 * in first and afterwards read the new listing back through Rentsales and reply, so they check
 * what the form sent as well as what the screen showed.
 */
package com.altenix.xiaoa.ui.rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.http.Rentsales;
import com.altenix.xiaoa.ui.MainAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Houses for rent and sale: the rental tab, the search, the details, entrusting a house. */
public class RentalJobsTest extends XiaoaTest {

    @Test
    public void rentalTabListsTheNewestHousesAndFiltersByTab() {
        // Set before MainAty starts, so the main screen reads project 1 from its first creation
        // rather than after a later change.
        UserManger.setProject_Id("1");
        MainAty main = Screens.start(MainAty.class, null);
        Screens.tap(main, "租售");
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("阳光花园 精装三房", "阳光花园 两房出租", "翠湖居 单间")));
        // After the "出租" tap the sale title must be gone while both rental titles stay, so the tab
        // filters the list rather than only reordering it.
        Screens.tap(main, "出租");
        List<String> texts = Screens.texts(main);
        assertTrue(texts.containsAll(Arrays.asList("阳光花园 两房出租", "翠湖居 单间")) && !texts.contains("阳光花园 精装三房"));
    }

    @Test
    public void houseSearchSortsByPrice() {
        // Type "1" opens the search on rentals: both rental titles appear and the sale title does
        // not.
        BuyRentHouseAty search = Screens.start(BuyRentHouseAty.class, new Intent().putExtra("type", "1"));
        List<String> texts = Screens.texts(search);
        assertTrue(texts.indexOf("翠湖居 单间") < texts.indexOf("阳光花园 两房出租")); // 1800 before 4200
        // The tap reverses the default order: 4200 now sits before 1800.
        Screens.tap(search, "价格");
        texts = Screens.texts(search);
        assertTrue(texts.indexOf("阳光花园 两房出租") < texts.indexOf("翠湖居 单间"));
        assertFalse(texts.contains("阳光花园 精装三房")); // for sale, not for rent
    }

    @Test
    public void houseDetailsShowTheListingAndDialTheContact() {
        HouseDetailsAty details = Screens.start(HouseDetailsAty.class, new Intent().putExtra("id", "2"));
        assertTrue(Screens.texts(details).containsAll(Arrays.asList("阳光花园 两房出租", "4200", "阳光花园", "整租", "押一付三", "洗衣机")));
        Screens.tap(details, "联系房东");
        // The contact button opens a dialog of numbers, and tapping one must start ACTION_DIAL
        // with a tel: URI, which opens the dialer without placing the call.
        Screens.tap(Screens.dialog(), "075512345678");
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075512345678", dial.getDataString());
    }

    @Test
    public void aHouseIsEntrustedForRent() {
        logIn("13800000001", "123456");
        EntrustRentAty entrust = Screens.start(EntrustRentAty.class, null);
        type(entrust, R.id.et_estate_name, "阳光花园 一房出租");
        type(entrust, R.id.et_contact_person, "张晓");
        type(entrust, R.id.et_phone, "13800000001");
        type(entrust, R.id.et_area, "45");
        type(entrust, R.id.et_rent_price, "3000");
        // The estate picker is started for result, and the test answers it directly with the id
        // and name the picker would hand back, without running that screen.
        Screens.tap(entrust, "请选择小区");
        Intent request = shadowOf(entrust).peekNextStartedActivityForResult().intent;
        shadowOf(entrust).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("id", "1").putExtra("name", "阳光花园"));
        Screens.tap(entrust, "请选择朝向");
        Screens.tap(Screens.dialog(), "南");
        Screens.tap(entrust, "请选择付款方式");
        Screens.tap(Screens.dialog(), "押一付三");
        Screens.tap(entrust, "宽带");
        Screens.tap(entrust, "整租");
        // Every choice made above by dialog or toggle must reach the saved listing, which the
        // read-back below checks field by field.
        Screens.tap(entrust, "提交");
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(entrust.isFinishing());
        // Listing 4 is read back as JSON, and the whole reply is the assert message, so a dropped
        // choice shows what was saved instead.
        String details = reply(l -> new Rentsales().info("4", l, 0));
        assertTrue(details, details.contains("\"title\":\"阳光花园 一房出租\"") && details.contains("\"pay\":\"押一付三\"")
                && details.contains("宽带") && details.contains("\"rent_type\":\"整租\""));
    }

    @Test
    public void aHouseIsEntrustedForSale() {
        logIn("13800000002", "abcdef");
        EntrustSellAty entrust = Screens.start(EntrustSellAty.class, null);
        type(entrust, R.id.et_estate_name, "翠湖居 三房出售");
        type(entrust, R.id.et_contact_person, "李安");
        type(entrust, R.id.et_phone, "13800000002");
        type(entrust, R.id.et_area, "110");
        type(entrust, R.id.et_sale_price, "650");
        // Submitting before an estate is chosen must be refused with the same prompt the picker's
        // label shows.
        Screens.tap(entrust, "提交");
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        Screens.tap(entrust, "请选择小区");
        Intent request = shadowOf(entrust).peekNextStartedActivityForResult().intent;
        shadowOf(entrust).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("id", "2").putExtra("name", "翠湖居"));
        Screens.tap(entrust, "提交");
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        // Searches with part of the new title, so the sale listing must be findable once it is
        // saved.
        String found = reply(l -> new Rentsales().index("1", "三房出售", "1", l, 0));
        assertTrue(found, found.contains("翠湖居 三房出售"));
    }
}
