/*
 * Runs UpdateManager's download on a bare activity and polls with Screens.waitFor, since the
 * download completes off the main thread. A success must start the package installer on a content
 * URI for the saved file and close the progress dialog. A failure must toast and start nothing.
 */
package com.android.frame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import com.altenix.xiaoa.Screens;
import com.altenix.xiaoa.XiaoaTest;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;


/** The new-version download: a progress dialog, then the installer on the downloaded file. */
public class UpdateManagerTest extends XiaoaTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void downloadedApkOpensTheInstaller() throws Exception {
        new UpdateManager(activity, "http://app.xiaoa.example/download/xiaoa.apk").showDownloadDialog();
        // peek leaves the intent queued, so the next line can still take it.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI whose authority is the package name, with the file under the
        // external_cache path, maps to update.apk in the external cache directory.
        assertEquals("content", install.getData().getScheme());
        assertEquals(activity.getPackageName(), install.getData().getAuthority());
        assertEquals("/external_cache/update.apk", install.getData().getPath());
        // The saved file holds exactly the body answered for that URL path.
        assertEquals("stand-in update /download/xiaoa.apk", new String(Files.readAllBytes(new File(activity.getExternalCacheDir(), "update.apk").toPath())));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedDownloadSaysSoAndInstallsNothing() throws Exception {
        new UpdateManager(activity, "http://app.xiaoa.example/download/missing.apk").showDownloadDialog();
        // The failure is only visible as a toast, so the test waits for one before checking that
        // no installer was started.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
