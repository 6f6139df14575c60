/*
 * Stand-in for TakePhoto (not served): picks one image from the camera or the gallery, compresses
 * it, and reports it to a TakeResultListener. The host activity forwards its onCreate,
 * onSaveInstanceState and onActivityResult.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Opens the camera, which writes the photo to outPutUri (a content: Uri it may write to). */
    void onPickFromCapture(Uri outPutUri);

    /** Opens the gallery. */
    void onPickFromGallery();

    /** Compression settings; without a call the default config applies. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
