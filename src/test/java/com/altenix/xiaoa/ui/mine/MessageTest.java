/*
 * Follows a notice from the message centre to the list for its kind, then to the message itself.
 * The user is signed in, and project id "1" is stored before the centre opens. Each tap starts the
 * next screen, which is taken with next(). The last screen is checked for the title and time.
 */
package com.altenix.xiaoa.ui.mine;

import static com.altenix.xiaoa.Screens.*;

import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.mine.message.MessageCenterAty;
import com.altenix.xiaoa.ui.mine.message.MessageDetailsAty;
import com.altenix.xiaoa.ui.mine.message.NoticeMessageAty;

import org.junit.Test;

/** The message centre, a kind of messages, one message. */
public class MessageTest extends XiaoaTest {

    @Test
    public void noticeIsReadFromTheMessageCentre() {
        signIn();
        UserManger.setProject_Id("1");
        MessageCenterAty centre = open(MessageCenterAty.class, null);
        waitForText(centre, "小区停水通知");
        // The first tap is on the notice's kind in the centre; the second, below, is on the
        // message in that list.
        tap(centre, "小区停水通知");
        NoticeMessageAty notices = next(centre, NoticeMessageAty.class);
        waitForText(notices, "小区停水通知");
        tap(notices, "小区停水通知");
        MessageDetailsAty message = next(notices, MessageDetailsAty.class);
        waitForText(message, "小区停水通知", "2019-05-20 09:00");
    }
}
