/*
 * Checks CheckStrength's scores against the weak, medium and strong bands the screens show, and
 * CacheUtil's size text, folder measuring and clearing. The cache checks run on the application's
 * real cache directory under Robolectric.
 */
package com.altenix.xiaoa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.altenix.xiaoa.XiaoaTest;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The password strength bands the register and password screens show, and the settings cache line. */
public class XiaoaUtilRulesTest extends XiaoaTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void passwordStrengthBands() {
        // the screens read <=3 weak, 4..6 medium, >=7 strong
        assertTrue(CheckStrength.checkPasswordStrength("123456") <= 3);
        // Eight lowercase letters still score weak, so length alone does not lift a password past
        // 3.
        assertTrue(CheckStrength.checkPasswordStrength("abcdefgh") <= 3);
        int medium = CheckStrength.checkPasswordStrength("abc123");
        assertTrue(medium >= 4 && medium <= 6);
        // An upper-case letter here, or two symbols in the next line, together with letters and
        // digits lift an eight-character password to strong.
        assertTrue(CheckStrength.checkPasswordStrength("Abc12345") >= 7);
        assertTrue(CheckStrength.checkPasswordStrength("abc123!@") >= 7);
    }

    @Test
    public void cacheIsMeasuredFormattedAndCleared() throws Exception {
        assertEquals("0B", CacheUtil.getFormatSize(0));
        // Below 1024 the size stays in bytes with no decimals; 1536 / 1024 = 1.5 gives "1.50KB"
        // with two decimals.
        assertEquals("1023B", CacheUtil.getFormatSize(1023));
        assertEquals("1.50KB", CacheUtil.getFormatSize(1536));
        assertEquals("2.00MB", CacheUtil.getFormatSize(2 * 1024 * 1024));
        assertEquals("1.00GB", CacheUtil.getFormatSize(1024.0 * 1024 * 1024));

        File sub = new File(context.getCacheDir(), "img");
        sub.mkdirs();
        write(new File(context.getCacheDir(), "a"), 100);
        write(new File(sub, "b"), 300);
        // 100 + 300 = 400 shows that the size includes files inside sub-directories.
        assertEquals(400, CacheUtil.getFolderSize(context.getCacheDir()));

        CacheUtil.clearAllCache(context);
        assertEquals(0, CacheUtil.getFolderSize(context.getCacheDir()));
        // Clearing removes the sub-directory too but keeps the cache directory itself.
        assertFalse(sub.exists());
        assertTrue(context.getCacheDir().exists());
    }

    /**
     * Writes that many zero bytes, so the file's length equals bytes.
     */
    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
