/*
 * Creating an instance immediately shows UpdateManager's download dialog for url; the object keeps
 * no state.
 */
package com.eltador.aplan.util;

import android.app.Activity;

import com.android.frame.util.UpdateManager;

/**
 * 下载新版本安装包：显示进度，下载完成后打开安装界面（由 frame 的 UpdateManager 完成）
 */
public class DownFileUtill {

	public DownFileUtill(Activity context, String url) {
		new UpdateManager(context, url).showDownloadDialog();
	}
}
