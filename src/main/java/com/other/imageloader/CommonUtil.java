/*
 * Reports connectivity from ConnectivityManager's active network.
 */
package com.other.imageloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers.
 */
public class CommonUtil {

	/** True when some network is connected. */
	public static boolean checkNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing active network both count as offline, so the method
		// returns false instead of throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
