/*
 * Adds single-image capture or gallery picking to BaseActivity through a lazily built TakePhoto
 * helper with default compression. Results reach the subclass through the TakeResultListener
 * methods it implements. The helper must receive onCreate, onSaveInstanceState and
 * onActivityResult, and this class forwards all three. initPhotoDialog lets the user choose
 * between the two sources.
 */
package com.android.frame.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;

import java.io.File;

/**
 * 需要选图片的 Activity：BaseActivity 的约定，加上拍照或从相册选一张图片（压缩后经 takeSuccess 返回）
 */
public abstract class BasePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The activity is both the host and the result listener of the helper.
            takePhoto = new TakePhotoImpl(this, this);
            takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
        }
        return takePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the helper restores its state before
        // BaseActivity.onCreate calls the subclass's initData and requestData.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the camera or gallery result on, so the helper can compress it and report back
        // through takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    // 选择拍照或相册，每次一张
    public void initPhotoDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // A timestamped name gives each capture its own file. mkdirs creates
                            // the takephoto folder under the cache directory on first use.
                            File file = new File(getCacheDir(), "takephoto/" + System.currentTimeMillis() + ".jpg");
                            file.getParentFile().mkdirs();
                            // The authority is the package name. getUriForFile throws
                            // IllegalArgumentException if no FileProvider with that authority
                            // covers the cache path.
                            Uri uri = FileProvider.getUriForFile(BasePhotoActivity.this, getPackageName(), file);
                            getTakePhoto().onPickFromCapture(uri);
                        } else {
                            getTakePhoto().onPickFromGallery();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
