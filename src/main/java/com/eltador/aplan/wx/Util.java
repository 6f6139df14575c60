/*
 * Encodes a bitmap to PNG bytes in memory, optionally recycling it.
 */
package com.eltador.aplan.wx;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

	/** 图片转为 PNG 字节（分享缩略图） */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling waits until compress has read the pixels.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
