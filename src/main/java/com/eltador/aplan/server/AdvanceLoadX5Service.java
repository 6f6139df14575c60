/*
 * Started service that begins X5 core initialisation and stops itself when the view init callback
 * fires, whether or not X5 ended up in use. START_NOT_STICKY means it is not restarted if killed
 * first.
 */
package com.eltador.aplan.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 后台预加载 X5 内核，完成后自行停止
 */
public class AdvanceLoadX5Service extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
			@Override
			public void onCoreInitFinished() {
			}

			@Override
			public void onViewInitFinished(boolean isX5) {
				stopSelf();
			}
		});
		return START_NOT_STICKY;
	}
}
