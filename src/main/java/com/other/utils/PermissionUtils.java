/*
 * Thin wrapper over the EasyPermissions library: it checks permissions against the application
 * context, builds permission requests with a rationale and confirm and cancel button texts, and
 * forwards permission results back to EasyPermissions so it can call the registered receivers.
 */
package com.other.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.welnenix.common.TopApplication;
import com.other.acupointEx.R;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionUtils {

	/**
	 * 是否有权限
	 * @param perms
	 * @return
	 */
	public static boolean hasPermission (String... perms) {
		// Uses the application context, so no Activity is needed; true only if every listed
		// permission is granted.
		return EasyPermissions.hasPermissions(TopApplication.getContext(),
				perms);
	}
	
	/**
	 * 请求权限
	 * @param host
	 * @param permRationale
	 * @param perms
	 */
	public static void requestPermissions(Activity host,
			String permRationale, int requestCode, String... perms) {
		
		// Fills the buttons from the acu_confirm and acu_cancel string resources and delegates to
		// the full overload.
		requestPermissions(host, permRationale,
				host.getString(R.string.acu_confirm),
				host.getString(R.string.acu_cancel),
				requestCode,
				perms);
	}

	
	/**
	 * 请求权限
	 * @param host
	 * @param permRationale
	 * @param perms
	 */
	public static void requestPermissions(Fragment host,
			String permRationale, int requestCode, String... perms) {
		
		// Requests through the fragment's host activity via getActivity(), with the button texts
		// read from the fragment's resources.
		requestPermissions(host.getActivity(), permRationale,
				host.getString(R.string.acu_confirm),
				host.getString(R.string.acu_cancel),
				requestCode,
				perms);
	}
	
	/**
	 * 请求权限
	 * @param host
	 * @param permRationale
	 * @param positiveButton
	 * @param negativeButton
	 * @param perms
	 */
	public static void requestPermissions(Activity host, String permRationale,
			String positiveButton, String negativeButton, int requestCode, String... perms) {
		// requestCode is what comes back in onRequestPermissionsResult, so callers match on it
		// there.
		EasyPermissions.requestPermissions(new PermissionRequest.Builder(
				host, requestCode, perms).setRationale(permRationale)
				.setPositiveButtonText(positiveButton)
				.setNegativeButtonText(negativeButton).build());
	}
	
    public static void onRequestPermissionsResult(int requestCode,
            String[] perms, int[] grantResults) {
    	// Forwards results with no receivers; the overloads below also let EasyPermissions
    	// dispatch to the given receivers' callbacks.
    	EasyPermissions.onRequestPermissionsResult(requestCode, perms,
    			grantResults);
    }
	
    public static void onRequestPermissionsResult(int requestCode,
            String[] perms, int[] grantResults, Object... receivers) {
    	EasyPermissions.onRequestPermissionsResult(requestCode, perms,
    			grantResults, receivers);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults, EasyPermissions.PermissionCallbacks receiver) {
    	EasyPermissions.onRequestPermissionsResult(requestCode, perms,
    			grantResults, receiver);
    }

}
