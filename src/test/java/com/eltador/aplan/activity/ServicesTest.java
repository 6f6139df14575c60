/*
 * Drives the housekeeping, suggestion-chat, address, message, password, QR-scan and avatar-crop
 * screens under Robolectric. Each test starts activities through the shared start helper and
 * checks rendered text, result intents, toasts or started activities. Every test except the scan
 * and crop tests calls logIn first. The png helper writes a bitmap to the application's cache
 * directory and returns a file Uri, which the scan and crop tests hand in as the picked or
 * previewed picture.
 */
package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.R;
import com.eltador.aplan.image.PreviewActivity;
import com.eltador.aplan.util.EncodingHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Housekeeping, the old suggestion chat, addresses, messages, password, scan and avatar crop. */
public class ServicesTest extends AplanTestCase {

    @Test
    public void theHousekeepingContractShowsItsLastVisitWhichIsRatedOnce() {
        logIn();
        HServiceActivity service = start(HServiceActivity.class);
        assertTrue(texts(service), texts(service).contains("日常保洁"));
        assertTrue(texts(service), texts(service).contains("刘阿姨"));

        // Tapping the rate entry starts the rating screen, and next takes that started screen so
        // the test can fill it in.
        AplanScreens.tap(service, "评价");
        HSSeeSubmitActivity rate = AplanScreens.next(service, HSSeeSubmitActivity.class);
        ((RatingBar) rate.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) rate.findViewById(R.id.et_input)).setText("准时");
        AplanScreens.tap(rate, "提交评价");
        // A successful rating finishes the screen, which is the only success signal checked here.
        assertTrue(rate.isFinishing());

        // A second rating screen is started with the same intent, so it rates the same visit. The
        // error toast on submit shows that a visit takes one rating only.
        HSSeeSubmitActivity again = start(HSSeeSubmitActivity.class, rate.getIntent());
        AplanScreens.tap(again, "提交评价");
        assertEquals(again.getString(R.string.e_submit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void housekeepingIsAppliedForAtTheBoundHouseWithAType() {
        logIn();
        HServiceSubmitActivity apply = start(HServiceSubmitActivity.class);
        assertTrue(texts(apply), texts(apply).contains("1栋1单元101"));
        android.widget.GridView types = apply.findViewById(R.id.gv_type);
        // Submitting before any type is chosen must leave the screen open.
        AplanScreens.tap(apply, "提交申请");
        assertTrue(!apply.isFinishing());

        // Picking the type at position 1 fills the description field with that type's price, 200元.
        shadowOf(types).performItemClick(1);
        assertEquals("200元", ((EditText) apply.findViewById(R.id.et_des)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_contacts)).setText("王明");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13900000001");
        AplanScreens.tap(apply, "提交申请");
        // With a type, a contact and a phone filled in, the submit gives the success toast.
        assertEquals(apply.getString(R.string.s_submit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aContractOfTheListOpensItsVisits() {
        logIn();
        HServiceListActivity list = start(HServiceListActivity.class);
        // Position 0 is the first contract, and its detail screen shows the contract number and a
        // visit time.
        shadowOf((ListView) list.findViewById(R.id.lv_list)).performItemClick(0);
        HServiceDetailActivity detail = AplanScreens.next(list, HServiceDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("JZ2024001"));
        assertTrue(texts(detail), texts(detail).contains("2024-04-01 09:00"));
    }

    @Test
    public void theOldSuggestionChatShowsTheRepliesAndSendsANewOne() {
        logIn();
        APropertyActivity chat = start(APropertyActivity.class);
        assertTrue(texts(chat), texts(chat).contains("小区南门晚上路灯太暗了"));
        assertTrue(texts(chat), texts(chat).contains("已安排电工更换，谢谢反馈"));

        ((EditText) chat.findViewById(R.id.et_msg)).setText("快递柜能加一个吗");
        AplanScreens.tap(chat, "发送");

        assertTrue(texts(chat), texts(chat).contains("快递柜能加一个吗"));
        // A freshly started chat still shows the sent line, so sending keeps the message beyond
        // this activity's own list.
        APropertyActivity reopened = start(APropertyActivity.class);
        assertTrue(texts(reopened), texts(reopened).contains("快递柜能加一个吗"));
    }

    @Test
    public void anAddressIsPickedFromTheMembersAddressesOfTheVillage() {
        logIn();
        // vCode chooses the village whose member addresses are listed.
        AddressActvity addresses = start(AddressActvity.class, new Intent().putExtra("vCode", "C001"));
        assertTrue(texts(addresses), texts(addresses).contains("重庆阳光花园1栋1单元101"));

        // Position 1 is the first address, because position 0 is the list header, as the same pick
        // in ShopTest notes.
        shadowOf((ListView) addresses.findViewById(R.id.lv_list)).performItemClick(1);

        // The result intent carries the picked member's name and phone back to the caller.
        Intent result = shadowOf(addresses).getResultIntent();
        assertEquals("王明", result.getStringExtra("name"));
        assertEquals("13900000001", result.getStringExtra("phone"));
    }

    @Test
    public void theMessagesAreListedAndThenNoLongerNew() {
        logIn();
        MessageActivity messages = start(MessageActivity.class);
        // The expected text puts a message's title and time side by side, joined by '|'.
        assertTrue(texts(messages), texts(messages).contains("缴费提醒|2024-05-02 09:00"));
        assertTrue(texts(messages), texts(messages).contains("绑定审核"));

        NavActivity nav = start(NavActivity.class);
        // Once the messages have been listed, the tabs screen shows the new-message dot as GONE.
        assertEquals(android.view.View.GONE, nav.findViewById(R.id.v_msg).getVisibility());
    }

    @Test
    public void changingThePasswordFirstAsksForTheCurrentOne() {
        logIn();
        InputPwdActivity input = start(InputPwdActivity.class);
        ((EditText) input.findViewById(R.id.et_pwd)).setText("000000");
        AplanScreens.tap(input, "下一步");
        // A wrong current password starts nothing, so the user stays on this screen.
        assertNull(shadowOf(input).getNextStartedActivity());

        ((EditText) input.findViewById(R.id.et_pwd)).setText("123456");
        AplanScreens.tap(input, "下一步");
        // The right current password, 123456, moves on to the reset screen.
        assertEquals(ResetPwdActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes the bitmap as a PNG under a fixed name, so each call replaces the previous picture.
     * try-with-resources closes the stream before the Uri is handed out.
     */
    private static Uri png(Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aScannedPictureOfAQrCodeGivesItsText() throws Exception {
        CaptureActivity capture = start(CaptureActivity.class);
        AplanScreens.tap(capture, "从相册选择");
        // Peeking leaves the picker request in place, so the same intent can deliver both results
        // below.
        Intent pick = shadowOf(capture).peekNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))));
        // A blank 200×200 picture gives the not-recognised toast and leaves the screen open.
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());

        // A QR code that EncodingHandler builds for INVITE-888888 must decode back to that same
        // text.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png(EncodingHandler.createQRCode("INVITE-888888", 300, true))));

        // The decoded text comes back under the result extra, and the screen then finishes.
        assertEquals("INVITE-888888", shadowOf(capture).getResultIntent().getStringExtra("result"));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void theAvatarPreviewCropsASquare() throws Exception {
        PreviewActivity preview = start(PreviewActivity.class, new Intent().setDataAndType(
                png(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)), "image/*"));
        // Tapping 使用 returns the crop as JPEG bytes under the bitmap extra.
        AplanScreens.tap(preview, "使用");

        byte[] jpeg = shadowOf(preview).getResultIntent().getByteArrayExtra("bitmap");
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The source is 400×200, yet the crop is 300×300. The output size is therefore fixed and
        // not taken from the source's shorter side of 200.
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
    }
}
