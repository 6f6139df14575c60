/*
 * Downloads an APK from the given URL with the shared OkHttpClient into a fixed update.apk file.
 * It shows a horizontal progress dialog whose only way out is its cancel button, which cancels the
 * call. On success it opens the system installer. OkHttp delivers callbacks on its own worker
 * threads, so every progress update and the final finish go through a Handler on the main looper.
 * Static helpers read this app's version code and name.
 */
package com.android.frame.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.android.frame.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：带进度的下载对话框，下载完成后打开安装界面（API 24 起经 FileProvider，authority 为包名）
 */
public class UpdateManager {

    private Context context;
    private String apkUrl;
    private ProgressDialog dialog;
    private Call call;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    public void showDownloadDialog() {
        // download runs on the same thread right after show, so call is set before any tap on the
        // cancel button can reach it.
        dialog = new ProgressDialog(context);
        dialog.setTitle("正在下载新版本");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // The back key and outside taps do not close the dialog. It closes only through cancel or
        // finish.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                call.cancel();
            }
        });
        dialog.show();
        download();
    }

    // 下载到外部缓存目录（没有外部存储时用内部缓存）
    private void download() {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The same file name is used every time, so a new download overwrites the previous APK.
        final File apk = new File(dir, "update.apk");
        call = OkHttpUtils.getInstance().newCall(new Request.Builder().url(apkUrl).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also lands here. isCanceled tells finish to skip the failure
                // toast.
                finish(null, call.isCanceled());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The streams are closed automatically. A non-2xx status is thrown as an
                // IOException so it shares the failure path.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when unknown. The download still runs, but progress
                    // never moves.
                    long total = response.body().contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // Computed in long, so done*100 cannot overflow. For example,
                            // 4,096,000 of 8,192,000 bytes gives 50.
                            final int progress = (int) (done * 100 / total);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setProgress(progress);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // Cancelling during the read also raises an IOException. Here isCanceled is
                    // true, so no toast is shown.
                    finish(null, call.isCanceled());
                    return;
                }
                // Reached only after both streams are closed, so the installer gets the complete
                // file.
                finish(apk, false);
            }
        });
    }

    private void finish(final File apk, final boolean canceled) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, and the dialog closes whatever the outcome.
                dialog.dismiss();
                if (apk != null) {
                    install(apk);
                } else if (!canceled) {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName(), apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the install screen start even when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns 0, or "" for the name, if this package's info cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }
}
