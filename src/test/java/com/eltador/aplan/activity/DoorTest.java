package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The owner's door QR pass and the visitor pass. */
public class DoorTest extends AplanTestCase {

    @Test
    public void theOwnersPassShowsTheQrCodeOfTheirVillageAndKeepsTheAuthorisation() {
        logIn();
        DoorMyPassportActivity pass = start(DoorMyPassportActivity.class);

        assertEquals("阳光花园", ((TextView) pass.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(((ImageView) pass.findViewById(R.id.iv_qr_image)).getDrawable() instanceof BitmapDrawable);
        assertEquals("00001001", ApplicationController.getInstance().getBindInfo().getId());
    }

    @Test
    public void aMemberWithoutABoundHouseIsAskedToBindOne() {
        ApplicationController.getInstance().saveUserInfo(
                new com.eltador.aplan.activity.entity.UserInfoModel(1002, "13900000002", "abcdef", 0.0, 0, "", ""), "");
        start(DoorMyPassportActivity.class);

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVisitorPassNeedsAPurposeThenShowsTheCardWithItsEnd() {
        logIn();
        start(DoorMyPassportActivity.class);
        DoorVisitorPassportActivity visitor = start(DoorVisitorPassportActivity.class);
        ViewFlipper flipper = visitor.findViewById(R.id.vf);

        AplanScreens.tap(visitor, "生成访客通行证");
        assertEquals(0, flipper.getDisplayedChild());

        AplanScreens.tap(visitor, "探亲");
        AplanScreens.tap(visitor, "生成访客通行证");

        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("阳光花园", ((TextView) visitor.findViewById(R.id.tv_village)).getText().toString());
        assertTrue(((TextView) visitor.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
