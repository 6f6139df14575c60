/*
 * Blurs a bitmap cheaply: it shrinks the image by SCALE, runs a horizontal and then a vertical box
 * blur of RADIUS, and scales back to the original size.
 */
package com.eltador.aplan.util;

import android.graphics.Bitmap;

/**
 * 头部背景的模糊图
 */
public class BlurImageview {

	private static final int SCALE = 8;
	private static final int RADIUS = 3;

	/** 缩小后做两遍盒式模糊，返回原尺寸的模糊副本 */
	public static Bitmap BlurImages(Bitmap src) {
		// Example: 100x50 becomes 12x6, and max(1, …) keeps a tiny image from reaching zero width
		// or height.
		int w = Math.max(1, src.getWidth() / SCALE);
		int h = Math.max(1, src.getHeight() / SCALE);
		Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		pixels = blur(blur(pixels, w, h, true), w, h, false);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return Bitmap.createScaledBitmap(out, src.getWidth(), src.getHeight(), true);
	}

	private static int[] blur(int[] in, int w, int h, boolean horizontal) {
		int[] out = new int[in.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = -RADIUS; k <= RADIUS; k++) {
					int xx = horizontal ? x + k : x;
					int yy = horizontal ? y : y + k;
					// Neighbours outside the image are skipped, and k=0 is always inside, so n is
					// at least 1 and the division never fails.
					if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
						continue;
					}
					int c = in[yy * w + xx];
					// >>> keeps alpha unsigned; a signed shift would make opaque alpha negative.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}
}
