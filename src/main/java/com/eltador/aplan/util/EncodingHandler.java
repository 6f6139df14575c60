/*
 * Turns text into a square QR code bitmap, drawing dark modules black or gray and the rest white.
 */
package com.eltador.aplan.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 生成二维码
 */
public class EncodingHandler {

	private static final int BLACK = 0xff000000;
	private static final int GRAY = 0xff9e9e9e;
	private static final int WHITE = 0xffffffff;

	/**
	 * @param content 二维码内容
	 * @param size    边长（像素）
	 * @param isOpen  门禁可用时为黑色，不可用时为灰色
	 */
	public static Bitmap createQRCode(String content, int size, boolean isOpen) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// The UTF-8 hint lets non-ASCII content encode correctly instead of using the writer's
		// default character set.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		// The writer can return a matrix larger than size when the code needs more room, so the
		// real size is read back rather than assumed.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int color = isOpen ? BLACK : GRAY;
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? color : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
