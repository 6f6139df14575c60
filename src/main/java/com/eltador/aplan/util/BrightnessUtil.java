/*
 * Reads and switches the system auto-brightness mode, reads the system brightness level, and sets
 * the brightness of one activity's window only.
 */
package com.eltador.aplan.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度：系统的自动亮度开关，以及当前窗口的亮度
 */
public class BrightnessUtil {

	public static boolean isAutoBrightness(ContentResolver resolver) {
		try {
			return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
					== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			// A missing mode setting is treated as manual.
			return false;
		}
	}

	public static void stopAutoBrightness(Activity activity) {
		// Writing system settings needs the WRITE_SETTINGS permission; without it putInt throws.
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static void startAutoBrightness(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	/** 系统亮度 0..255 */
	public static int getScreenBrightness(Activity activity) {
		// The value 255 is returned when the setting is missing.
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/** 当前窗口的亮度 0..255；小于 0 时跟随系统 */
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Example: 128 gives about 0.502, anything above 255 clamps to 1.0, and a negative value
		// hands control back to the system.
		lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
				: Math.min(brightness, 255) / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
