/*
 * Shows alert dialogs through one shared static SweetAlertDialog. Each new alert dismisses the
 * previous one if it is still showing and then replaces the shared reference. The finish variant
 * depends on this order: it shows the alert first, then swaps the confirm listener on that same
 * shared dialog. A separate helper builds the in-page loading view.
 */
package com.eltador.aplan.util;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.LoadDialog;

public class DialogUtil {

	/**
	 * Keeps the last dialog, and with it its Activity, so later calls can dismiss it or change its
	 * listener.
	 */
	private static SweetAlertDialog alertDialog;

	// 加载网络数据错误的提醒信息
	public static void showNAlertDialog(String content, Activity context) {
		if (context == null) {
			return;
		}

		// The earlier dialog must be dismissed before the reference is overwritten, or it would
		// stay on screen with no handle left to close it.
		if (alertDialog != null) {

			if (alertDialog.isShowing()) {
				alertDialog.dismiss();

			}
		}

		alertDialog = new SweetAlertDialog(context);
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
		alertDialog.setTitleText("提示");
		alertDialog.setContentText(content);
		alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();
			}
		});
		// Any exception from show() is swallowed, so a failed display never reaches the caller.
		try {
			alertDialog.show();
		} catch (Exception e) {
		}

	}

	// 网络错误的提醒信息
	public static void showNAlertDialog(Activity context) {
		if (context == null) {
			return;
		}
		showNAlertDialog(context.getString(R.string.err_net), context);
	}

	// 提醒信息，确认后关闭页面
	public static void showNAlertDialogFinish(String content, final Activity context) {
		showNAlertDialog(content, context);
		// If show() failed, the dialog is not showing, the listener is not replaced, and the page
		// is not finished.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					context.finish();
				}
			});
		}
	}

	// 页面内的加载中/加载失败视图（布局里须有 loaddialog 一组视图）
	public static LoadDialog getDownLoadDialog(Activity context) {
		return new LoadDialog(context, 0, context.getString(R.string.tip_loading), R.drawable.anim_loading);
	}

}
