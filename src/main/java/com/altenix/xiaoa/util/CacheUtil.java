/*
 * Measures, formats and clears the app's cache folders. getFolderSize adds up bytes recursively,
 * getFormatSize turns that total into a string with a unit, and clearAllCache empties the internal
 * cache and, only when external storage is mounted, the external one.
 */
package com.altenix.xiaoa.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算、格式化和清除
 */
public class CacheUtil {

    // 文件夹（含子文件夹）中所有文件的字节数
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or a folder it cannot read, so a file passed in
        // directly yields its own length and anything else counts as 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    // 字节数写成 B、KB、MB、GB、TB，保留两位小数
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Below 1024 the fraction is dropped: 1023.9 becomes 1023B.
        if (size < 1024) {
            return (long) size + "B";
        }
        // Example: 1536 bytes gives 1.5 and 1.50KB; 1048576 gives 1024, one more division, 1.00MB.
        // The unit stops at TB, so 2^50 bytes reads 1024.00TB.
        double value = size / 1024;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    // 清除应用的内部缓存和外部缓存
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, which deleteDir returns on without doing
            // anything.
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 删除文件夹里的内容，文件夹本身保留
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subfolders are emptied first because File.delete does not remove a folder that still
            // has contents.
            if (f.isDirectory()) {
                deleteDir(f);
            }
            f.delete();
        }
    }
}
