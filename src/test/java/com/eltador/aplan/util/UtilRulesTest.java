/*
 * Robolectric tests of three helper rules. StrUtil.getStringArray splits a comma list of pictures,
 * EncodingHandler.createQRCode draws a QR bitmap, and PayResult parses a result string in
 * key={value} form. The QR bitmap is decoded back with ZXing's own reader to prove that its
 * content survives.
 */
package com.eltador.aplan.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.eltador.aplan.pay.PayResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parsing and drawing rules of aplan's helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void picturesListSkipsEmptyItemsAndIsNullWhenThereAreNone() {
        assertArrayEquals(new String[] {"http://a/1.jpg", "http://a/2.jpg"}, StrUtil.getStringArray(",http://a/1.jpg,,http://a/2.jpg,"));
        // Both an empty string and a list of blank items give null, not an empty array.
        assertNull(StrUtil.getStringArray(""));
        assertNull(StrUtil.getStringArray(" , "));
    }

    @Test
    public void qrCodeHasTheAskedSizeDecodesBackAndIsGreyWhenTheDoorIsClosed() throws Exception {
        Bitmap open = EncodingHandler.createQRCode("door:0571-12", 300, true);
        assertEquals(300, open.getWidth());
        assertEquals(300, open.getHeight());
        int[] pixels = new int[300 * 300];
        // getPixels fills ARGB ints row by row with stride 300, which is the layout
        // RGBLuminanceSource expects.
        open.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)));
        assertEquals("door:0571-12", new QRCodeReader().decode(image).getText());

        Bitmap closed = EncodingHandler.createQRCode("door:0571-12", 300, false);
        // Finds the first black module on the middle row of the open code; the closed code must
        // draw that same pixel grey (0xff9e9e9e) instead of black.
        int x = 0;
        while (open.getPixel(x, 150) != 0xff000000) {
            x++;
        }
        assertEquals(0xff9e9e9e, closed.getPixel(x, 150));
    }

    @Test
    public void alipayResultKeepsBracesAndSemicolonsInsideItsValues() {
        // The result value contains nested braces and a semicolon, so the parser has to match
        // braces and cannot just split on ";".
        PayResult paid = new PayResult("resultStatus={9000};result={{\"sign\":\"a;b\",\"r\":{\"c\":1}}};memo={}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"sign\":\"a;b\",\"r\":{\"c\":1}}", paid.getResult());
        // The keys come in another order here, so lookup is by key name, not by position.
        assertEquals("6001", new PayResult("resultStatus={6001};memo={用户取消};result={}").getResultStatus());
        assertNull(new PayResult("").getResultStatus());
    }
}
