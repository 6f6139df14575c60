package com.altenix.xiaoa.ui.mine;

import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.mall.ScreenTest;
import com.altenix.xiaoa.ui.mine.message.MessageCenterAty;
import com.altenix.xiaoa.ui.mine.message.MessageDetailsAty;
import com.altenix.xiaoa.ui.mine.message.NoticeMessageAty;

import org.junit.Test;

/** J33: the message centre, a kind of messages, one message. */
public class MessageTest extends ScreenTest {

    @Test
    public void noticeIsReadFromTheMessageCentre() {
        signIn();
        UserManger.setProject_Id("1");
        MessageCenterAty centre = open(MessageCenterAty.class, null);
        waitForText(centre, "小区停水通知");
        tap(centre, "小区停水通知");
        NoticeMessageAty notices = follow(centre, NoticeMessageAty.class);
        waitForText(notices, "小区停水通知");
        tap(notices, "小区停水通知");
        MessageDetailsAty message = follow(notices, MessageDetailsAty.class);
        waitForText(message, "小区停水通知", "2019-05-20 09:00");
    }
}
