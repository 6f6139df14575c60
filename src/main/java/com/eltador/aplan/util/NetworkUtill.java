/*
 * Checks connectivity through the system ConnectivityManager's active network, treating a null
 * Activity or no active network as offline.
 */
package com.eltador.aplan.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtill {

	public static boolean checkNetworkState(Activity ctx) {
		boolean flag = false;
		if(ctx==null){
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo != null) {
			// The result reflects isAvailable of the active network, not whether it is connected.
			flag = networkinfo.isAvailable();
		}
		return flag;
	}
}
