/*
 * Walks the door screens as owner 13800000001, who is logged in before each test and has rooms in
 * two communities with different door kinds. The QR flow goes from DoorAty to QrCodeAty and on to
 * its red-packet page. The Bluetooth flow switches community, opens BlueAty and, with no
 * Bluetooth, waits out the screen's countdown for a pass code. The visitor flow fills VisitorAty,
 * takes a time from SelTimeAty by result and ends in a pass dialog.
 */
package com.altenix.xiaoa.ui.index.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import com.altenix.xiaoa.ui.FinanceWebViewAty;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The community door: by QR code, by Bluetooth (with its visitor-pass fallback), and visitor passes. */
public class DoorJobsTest extends XiaoaTest {

    @Before
    public void logInOwner() {
        logIn("13800000001", "123456"); // rooms in 阳光花园 (QR door) and 翠湖居 (Bluetooth door)
    }

    @Test
    public void qrDoorShowsTheOpeningCodeAndTheRedPacket() {
        DoorAty door = Screens.start(DoorAty.class, null);
        assertTrue(Screens.texts(door).contains("阳光花园"));
        Screens.tap(door, "开门");
        QrCodeAty qr = Screens.next(door, QrCodeAty.class);
        assertTrue(qr.getIntent().getStringExtra("url").startsWith("XAOPEN-1-11-1001-"));
        // The generated code must also be drawn into iv_qr_code, which is checked by a non-null
        // drawable.
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());
        qr.findViewById(R.id.iv_pack).performClick();
        Screens.settle();
        FinanceWebViewAty redPack = Screens.next(qr, FinanceWebViewAty.class);
        assertTrue(redPack.getIntent().getStringExtra("url").contains("redpack?project_id=1"));
    }

    @Test
    public void bluetoothDoorFallsBackToAPassCodeAfterFifteenSeconds() throws Exception {
        DoorAty door = Screens.start(DoorAty.class, null);
        // Tapping the community name opens a picker dialog. Choosing 翠湖居 switches to the community
        // whose door is opened by Bluetooth.
        Screens.tap(door, "阳光花园");
        Screens.tap(Screens.dialog(), "翠湖居");
        Screens.tap(door, "开门");
        Intent open = shadowOf(door).peekNextStartedActivity();
        // Both door names of the community reach BlueAty as one comma-separated extra, along with
        // the room id 21.
        assertEquals("DOOR-A1,DOOR-A2", open.getStringExtra("bluetooth_name"));
        assertEquals("21", open.getStringExtra("house_id"));
        BlueAty blue = Screens.next(door, BlueAty.class);
        assertEquals("请打开蓝牙", ShadowToast.getTextOfLatestToast()); // no Bluetooth here
        // 160 rounds of 100 ms give 16 s of real time, just over the 15 s countdown. Idling the
        // main looper each round runs whatever the timer thread has posted.
        for (int i = 0; i < 160; i++) {
            Thread.sleep(100); // the screen's own 15 s countdown runs on a timer thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screens.settle();
        TextView code = (TextView) Screens.dialog().findViewById(R.id.tv_code);
        // The pass code must be exactly eight digits.
        assertTrue(code.getText().toString().matches("\\d{8}"));
        Screens.tap(Screens.dialog(), "复制");
        ClipboardManager clipboard = (ClipboardManager) blue.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping 复制 must place the same eight digits on the system clipboard.
        assertEquals(code.getText().toString(), clipboard.getText().toString());
    }

    @Test
    public void visitorPassIsIssuedForTheChosenTimeCommunityAndPurpose() {
        VisitorAty visitor = Screens.start(VisitorAty.class, null);
        type(visitor, R.id.et_name, "王五");
        Screens.tap(visitor, "请选择来访时间");
        // The time is picked by result: the request is peeked before SelTimeAty is built, then its
        // result intent is handed back to VisitorAty.
        Intent timeRequest = shadowOf(visitor).peekNextStartedActivityForResult().intent;
        SelTimeAty times = Screens.next(visitor, SelTimeAty.class);
        Screens.tap(times, "2小时以内");
        shadowOf(visitor).receiveResult(timeRequest, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        Screens.tap(visitor, "请选择小区");
        Screens.tap(Screens.dialog(), "阳光花园");
        Screens.tap(visitor, "中介看房");
        Screens.tap(visitor, "生成访客通行证");
        // Once name, time, community and purpose are set, the pass appears as a dialog with a
        // visible QR image.
        assertEquals(View.VISIBLE, Screens.dialog().findViewById(R.id.iv_qr_code).getVisibility());
    }
}
