package com.eltador.aplan.util;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtil {

	private static SweetAlertDialog alertDialog;

	// 加载网络数据错误的提醒信息
	public static void showNAlertDialog(String content, Activity context) {
		if (context == null) {
			return;
		}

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
		try {
			alertDialog.show();
		} catch (Exception e) {
		}

	}

}
