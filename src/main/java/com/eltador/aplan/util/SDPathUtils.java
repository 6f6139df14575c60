/*
 * Provides the ilive/cache folder on external storage, creating it when needed, and writes JPEG
 * files into it.
 */
package com.eltador.aplan.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 外部存储上的缓存目录 ilive/cache/（FileProvider 的 xml/file_paths 覆盖它）
 */
public class SDPathUtils {

	/** 缓存目录，以分隔符结尾 */
	public static String getCachePath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "ilive/cache");
		// The result of mkdirs is ignored; if the folder cannot be made, opening the file fails
		// and saveBitmap only logs the error.
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** 把图片以 JPEG 存到缓存目录下的 name */
	public static void saveBitmap(Bitmap bitmap, String name) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(getCachePath(), name));
			// Quality 90; an existing file with the same name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
