/*
 * Stand-in for zxinglibrary's scanner screen (not served): scanning needs the camera, a device that
 * isn't here, so the screen closes at once with RESULT_CANCELED. A scan would return RESULT_OK
 * with the decoded text in the extra "codedContent".
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
