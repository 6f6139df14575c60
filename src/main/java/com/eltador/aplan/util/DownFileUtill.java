package com.eltador.aplan.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：显示进度，下载完成后打开安装界面
 */
public class DownFileUtill {

	private final Activity context;
	private final ProgressDialog dialog;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public DownFileUtill(Activity context, final String url) {
		this.context = context;
		dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("正在下载新版本");
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		new Thread() {
			public void run() {
				download(url);
			}
		}.start();
	}

	private void download(String url) {
		final File file = new File(SDPathUtils.getCachePath(), "aplan.apk");
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			final int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			long done = 0;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				done += len;
				final int percent = total > 0 ? (int) (done * 100 / total) : 0;
				handler.post(new Runnable() {
					public void run() {
						dialog.setProgress(percent);
					}
				});
			}
			out.close();
			out = null;
			handler.post(new Runnable() {
				public void run() {
					install(file);
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				public void run() {
					dialog.dismiss();
					Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			});
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void install(File file) {
		dialog.dismiss();
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(context, "com.eltador.aplan", file) : Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
