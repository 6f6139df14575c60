/*
 * Checks where BannerJump and ClassifyJump send a tap by calling them on a bare activity and
 * reading each intent it started. next pops the oldest started intent and asserts its target
 * class, so each call is checked in the order its screens were started.
 */
package com.altenix.xiaoa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.WebViewAty;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.altenix.xiaoa.ui.mall.ShopAty;
import com.altenix.xiaoa.ui.rental.BuyRentHouseAty;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Where a tapped banner, ad or home button goes (BannerJump, ClassifyJump). */
public class JumpRulesTest extends XiaoaTest {

    /**
     * A bare activity, so any started intent can only come from the jump under test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bannerOpensItsPageAndSkipsAnEmptyLink() {
        BannerJump jump = new BannerJump();
        // Type "1" with an empty link must start nothing at all, not a web page with no address.
        jump.BannerJump(activity, "1", "活动", "", "", "", "", "", "", "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        jump.BannerJump(activity, "1", "活动", "http://h5.example/a", "", "", "", "", "", "");
        Intent web = next(WebViewAty.class);
        assertEquals("http://h5.example/a", web.getStringExtra("url"));
        assertEquals("1", web.getStringExtra("type"));
        // Type "8" takes the shop id from the seventh argument, and the text "12" arrives at
        // ShopAty as the int 12.
        jump.BannerJump(activity, "8", "", "", "", "", "", "12", "", "");
        assertEquals(12, next(ShopAty.class).getIntExtra("id", 0));
    }

    @Test
    public void homeButtonsOpenTheirScreenAndTheDoorNeedsALogin() {
        ClassifyJump jump = new ClassifyJump();
        jump.ClassifyJump(activity, "2", "buy_room", "", "");
        assertEquals("2", next(BuyRentHouseAty.class).getStringExtra("type"));
        // Logged out, open_door is refused with a toast and leads to LoginAty instead of the door
        // screen.
        UserManger.setIsLogin(false);
        jump.ClassifyJump(activity, "2", "open_door", "", "");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(LoginAty.class);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk the started
     * screens in order.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
