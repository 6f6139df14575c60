/*
 * Drives two screens under Robolectric. The first is the web screen, which gets a title, a url and
 * a type extra. The second is the full-screen picture pager, which gets a list of picture URLs and
 * a start position. With type "2" the web screen loads the url extra as HTML data. With type "1"
 * it loads the url as a page and registers a JavaScript bridge named android, whose getData call
 * can open a further web screen.
 */
package com.altenix.xiaoa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The web page screen (a page or HTML, with its in-page jumps) and the full-screen pictures. */
public class WebAndPicturesTest extends XiaoaTest {

    @Test
    public void webScreenShowsHtmlOrAPageAndFollowsItsJumps() throws Exception {
        // Type 2 means the url extra holds markup, so the WebView's last loadDataWithBaseURL data
        // must equal that markup exactly.
        WebViewAty html = Screens.start(WebViewAty.class, new Intent().putExtra("title", "服务协议")
                .putExtra("url", "<p>协议</p>").putExtra("type", "2"));
        assertTrue(Screens.texts(html).contains("服务协议"));
        assertEquals("<p>协议</p>", shadowOf((WebView) html.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);

        WebViewAty page = Screens.start(WebViewAty.class, new Intent().putExtra("title", "活动")
                .putExtra("url", "http://app.xiaoa.example/h5/activity").putExtra("type", "1"));
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The bridge object's type is not named here, so getData is looked up and invoked by
        // reflection with the JSON a page would pass.
        Object bridge = shadowOf(web).getJavascriptInterface("android"); // what the page calls
        bridge.getClass().getMethod("getData", String.class).invoke(bridge,
                "{\"jump_type\":\"8\",\"title\":\"详情\",\"content\":\"<p>活动详情</p>\"}");
        // jump_type 8 in that JSON opens another web screen of type 2, whose url extra carries the
        // JSON's content field.
        Intent jump = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewAty.class.getName(), jump.getComponent().getClassName());
        assertEquals("2", jump.getStringExtra("type"));
        assertEquals("<p>活动详情</p>", jump.getStringExtra("url"));
    }

    @Test
    public void picturesOpenAtTheTappedOne() {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("http://img.xiaoa.example/a.png", "http://img.xiaoa.example/b.png"));
        // Position 1 is the second of the two pictures, so the pager must start there and not at
        // 0.
        ShowBigImageAty show = Screens.start(ShowBigImageAty.class, new Intent().putStringArrayListExtra("pics", pics).putExtra("position", 1));
        ViewPager pager = (ViewPager) show.findViewById(R.id.viewpage);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Screens.texts(show).contains("查看大图"));
    }
}
