package com.altenix.xiaoa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.ui.mine.message.MessageDetailsAty;

import org.junit.Test;

/** The home page's notice ticker: one turning row per notice; a tap opens that notice. */
public class NoticeViewTest extends XiaoaTest {

    @Test
    public void tickerHoldsARowPerNoticeAndOpensTheTappedOne() {
        UserManger.setProject_Id("1");
        UserManger.setProject_Name("阳光花园");
        MainAty main = Screens.start(MainAty.class, null);
        NoticeView notices = main.findViewById(R.id.notice_view);
        assertEquals(2, notices.getChildCount());
        assertTrue(notices.isFlipping());
        Screens.find(main, "小区停水通知");

        // (under Robolectric a window never turns visible, so the flipper's timer does not run)
        notices.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailsAty.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("id"));
    }
}
