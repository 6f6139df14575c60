/*
 * Converts between dp and pixels by multiplying or dividing by the display's density factor, and
 * reads the screen dpi.
 */
package com.eltador.aplan.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * do the px  to dp conversion work
 * <p>
 */
public class DensityTool {

	/**
	 * Rounds dp times density to the nearest pixel but returns a float; 10 dp at density 1.5 gives
	 * 15.0.
	 */
	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		return Math.round(dp * scale);
	}
	public static int dp2px(Context context, float acd) {
		//获取当前手机的像素密度
		   float dd = context.getResources().getDisplayMetrics().density;
		    // 将dp转成对应的像素值 ，+0.5保证四舍五入的时候，是四舍
		    int px = (int) (acd * dd + 0.5f);   
		 return px ;
	}
	/**
	 * Divides by density and rounds; 25 px at density 1.5 is 16.67, returned as 17.0.
	 */
	public static float px2dp(Resources resources, float px) {
		final float scale = resources.getDisplayMetrics().density;
		return Math.round(px / scale);
	}

	public static int getDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
