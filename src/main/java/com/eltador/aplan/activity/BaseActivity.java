/*
 * Gives subclasses four things: the BASE_CONFIG preferences with one editor, a single OkHttp
 * client shared by all instances, and a loading dialog. The preferences, editor and dialog are
 * created in onCreate, so a subclass may use them only after calling super.onCreate.
 */
package com.eltador.aplan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 主界面类Activity的基类：提供保存商城登录信息（user_id、session_id）、版本号等的配置，
 * OkHttp客户端和加载进度框。不设置布局，由子类在onCreate中自行setContentView。
 */
public class BaseActivity extends FragmentActivity {

	/** 配置文件名 */
	public static final String PREFS_NAME = "BASE_CONFIG";

	/** 各界面共用一个客户端（OkHttp的连接池和线程池只建一次） */
	private static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(20, TimeUnit.SECONDS)
			.build();

	/**
	 * Edits made through mEditor reach the file only after commit() or apply().
	 */
	public SharedPreferences mPreferences;
	public SharedPreferences.Editor mEditor;
	/**
	 * Every instance points at the same static client, so connections and threads are reused
	 * across screens.
	 */
	public OkHttpClient mOkHttpClient = HTTP_CLIENT;
	public ProgressDialog mZProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
		mZProgressHUD = new ProgressDialog(this);
		mZProgressHUD.setMessage("加载中...");
		mZProgressHUD.setCanceledOnTouchOutside(false);
	}

	/** 显示加载进度框 */
	public void showDialogtwo() {
		// Showing a dialog for a finishing activity can fail with a bad window token, and the
		// isShowing check makes repeated calls harmless.
		if (!isFinishing() && !mZProgressHUD.isShowing()) {
			mZProgressHUD.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps the dialog's window from outliving the activity.
		if (mZProgressHUD.isShowing()) {
			mZProgressHUD.dismiss();
		}
		super.onDestroy();
	}
}
