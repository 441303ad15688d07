/*
 * Gathers device and app facts: a device identifier, phone number, version code and name, network
 * state, IP address, build and screen descriptions. getAndroidDeviceID tries the IMEI, then
 * ANDROID_ID, then an MD5 of the Wi-Fi MAC plus build fields, then the SIM serial, then a stored
 * generated value, and tags each result with a two-letter prefix that marks its source. The
 * identifier and the version code and name are kept in static fields after the first lookup, so
 * later calls skip the system services. getSavedUuid keeps its generated value both in ConfigUtil
 * and in a cache file, and copies a file value back into configuration.
 */
package com.welnenix.yangsheng.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.welnenix.common.TopApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class MachineInfoUtil {
	/**
	 * IMEIs that isValidImei rejects even when they are long enough; the static block fills the
	 * list once.
	 */
	private static List<String> INVALID_IMEIs = new ArrayList<String>();
	/**
	 * An ANDROID_ID equal to this is treated like an empty one; it is compared with the lowercased
	 * setting.
	 */
	private static final String INVALID_ANDROIDID = "9774d56d682e549c";
	/**
	 * Resolved once when the class loads, so TopApplication's cache path must be available by
	 * then.
	 */
	private static final String UDID_PATH = TopApplication.getAppCachePath()
			+ "/data/.welnenix_udid";

	/**
	 * Cached identifier including its prefix. Once set, it is returned on every later call without
	 * any permission check.
	 */
	private static String sDeviceID;
	/**
	 * Zero means not looked up yet. A failed lookup stores -1, which is nonzero, so a failure is
	 * cached as well.
	 */
	private static int sVersionCode;
	private static String sVersionName;

	static {
		INVALID_IMEIs.add("358673013795895");
		INVALID_IMEIs.add("004999010640000");
		INVALID_IMEIs.add("00000000000000");
		INVALID_IMEIs.add("000000000000000");
	}

	/**
	 * Accepts only non-empty strings of at least 10 characters that are not in INVALID_IMEIs. For
	 * example, "12345" fails the length check.
	 */
	public static boolean isValidImei(String aStrImei) {
		if (TextUtils.isEmpty(aStrImei))
			return false;
		if (aStrImei.length() < 10)
			return false;
		return INVALID_IMEIs.contains(aStrImei) == false;
	}

	public static String getAndroidDeviceID(Context context) {
		// Without READ_PHONE_STATE and with nothing cached, the work goes to DeviceIdUtil. That
		// result is not stored in sDeviceID, so the permission is checked again on the next call.
		if (sDeviceID == null && ActivityCompat.checkSelfPermission(context,
				Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return DeviceIdUtil.getDeviceId(context, false);
		}
		try {
			if (sDeviceID == null) {
				TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// Any exception from here on is caught below, and the method then returns whatever
				// sDeviceID holds, which may still be null.
				String imei = telMgr.getDeviceId();

				if (MachineInfoUtil.isValidImei(imei)) {
					sDeviceID = "AA:"+imei;
					return sDeviceID;
				}

				// Concatenating with "" ensures isEmpty and toLowerCase are called on a non-null
				// string.
				String strAndroidID = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

				// The MAC, SIM and saved-value fallbacks run only when the ANDROID_ID is empty or
				// equals INVALID_ANDROIDID; any other value becomes "AC:" plus the lowercased ID.
				if (strAndroidID.isEmpty() || INVALID_ANDROIDID.equals(strAndroidID.toLowerCase())) { // invalid
					// androidID
					String macAddr = getLocalMacAddress(context);

					if (!TextUtils.isEmpty(macAddr)) {
						// The MAC is combined with model, manufacturer, build ID and device name
						// before hashing, so the result does not expose the raw address.
						sDeviceID = "AD:"+PubFunc.toMd5(macAddr + android.os.Build.MODEL
								+ android.os.Build.MANUFACTURER + android.os.Build.ID + android.os.Build.DEVICE);
						return sDeviceID;
					}

					String simNO = telMgr.getSimSerialNumber();
					// The SIM serial must meet the same 10-character minimum as the IMEI and must
					// not equal the listed value.
					if ((!TextUtils.isEmpty(simNO)) && (!simNO.equals("000000000000000"))
							&& (simNO.length() >= 10)) {
						sDeviceID = "AB:"+simNO;
					}
					else {// see if we have a saved / cached UUID
						// Last resort. getSavedUuid returns a value from configuration, from the
						// file, or a newly generated one.
						sDeviceID = "AE:"+getSavedUuid(context);
					}
				}
				else {
					sDeviceID = "AC:"+strAndroidID.toLowerCase();
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return sDeviceID;
	}

	/**
	 * Returns null when no line number is reported. A leading "+86" or "+086" is stripped, so
	 * "+86123" becomes "123".
	 */
	public static String getMobileNum(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager.getLine1Number() == null)
			return null;

		String ret = "" + telephonyManager.getLine1Number();
		if( ret.startsWith("+86") )
		{
			ret = ret.substring( 3 );
		}
		else if( ret.startsWith("+086") )
		{
			ret = ret.substring( 4 );
		}
		return ret;
	}

	public static int getVersionCode(Context context) {
		// The cached value, including -1 after a failure, is returned without looking it up again.
		if (sVersionCode != 0)
			return sVersionCode;

		String pkgName = context.getPackageName();
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.e("acupoint", e.getMessage());
		}
		sVersionCode = versionCode;
		return versionCode;
	}

	public static String getVersionName(Context context) {
		// After a failed lookup, "" is cached and returned on every later call.
		if (sVersionName != null)
			return sVersionName;

		String versionName = "";
		String pkgName = context.getPackageName();

		try {
			versionName = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.e("acupoint", e.getMessage());
		}
		sVersionName = versionName;
		return versionName;
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Checks only the type of the active network, not whether it is connected; isMobileNet does
	 * the same.
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobileNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * Returns the address reported by the current Wi-Fi connection info. It returns null only when
	 * there is no Wi-Fi service.
	 */
	public static String getLocalMacAddress(Context context) {
		android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();

			return wifiInfo.getMacAddress();
		}

		return null;
	}
	
	/**
	 * Returns the first non-loopback address in interface enumeration order, IPv4 or IPv6. Returns
	 * null if there is none or on SocketException.
	 */
	public static String getIPAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress()) {
						return ip.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getPlatform() {
		return "Android: " + Build.VERSION.RELEASE + ", SDK: " + Build.VERSION.SDK_INT;
	}
	
	public static String getDeviceType() {
		return "Brand: " + Build.BRAND + ", Device: " + Build.DEVICE + ", Product: " + Build.PRODUCT 
				+ ", CPU_ABI: " + Build.CPU_ABI + ", Model: " + Build.MODEL + ", Manufacturer: " + Build.MANUFACTURER;
	}
	
	@SuppressWarnings("deprecation")
	public static String getScreenSize(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Default display size in pixels, width first, for example "1080x1920".
		return "" + display.getWidth() + "x" + display.getHeight();
	}

	/**
	 * A device that reports no phone radio type counts as a tablet.
	 */
	public static boolean XXXisTabletDevice(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * return the previously saved UUID of this device, or creates a new one and saves it
	 * 
	 * @param context
	 *            the application context of the request.
	 * @return the saved or newly created UUID
	 */
	private static String getSavedUuid(Context context) {
		// first, see if we have one in the configuration
		String uuid = ConfigUtil.getUdid(context);
		// A value in configuration takes priority over the cache file.
		if (uuid != null) {
			return uuid;
		}
		// second, check if we have one on the cache folder
		File uuidFile = new File(UDID_PATH);

		if (uuidFile.exists()) {
			try {
				ArrayList<String> lines = FileUtil.readLines(new FileInputStream(uuidFile));

				// Only the first line is used. An empty file falls through to generating a new
				// value.
				if (lines.size() > 0) {
					uuid = lines.get(0);
					// Copied back into configuration so the next call returns at the first check.
					ConfigUtil.setUdid(context, uuid);
					return uuid;
				}
			}
			catch (FileNotFoundException e) {
			}
		}

		// finally, create a new one and save it in conf and cache
		String uuidString = (System.currentTimeMillis() + "");
		// A name-based UUID is built from the current time in milliseconds and then hashed with
		// MD5, so the stored value is the hash, not the UUID text.
		UUID uuidobj = UUID.nameUUIDFromBytes(uuidString.getBytes());
		uuid = uuidobj.toString();

		uuid = PubFunc.toMd5(uuid);
		// Saved to configuration before the file write, so configuration keeps the value even when
		// the ignored IOException below ends the write.
		ConfigUtil.setUdid(context, uuid);

		FileOutputStream stream = null;
		try {
			uuidFile.createNewFile();

			stream = new FileOutputStream(uuidFile);

			stream.write(uuid.getBytes());

			stream.flush();
		}
		catch (IOException e) {
		}
		finally {
			// The stream is closed in finally whether or not the write succeeded; errors on close
			// are ignored.
			if (stream != null) {
				try {
					stream.close();
				}
				catch (IOException e) {
				}
			}
		}

		return uuid;
	}
}
