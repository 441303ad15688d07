/*
 * Checks for a newer app build without blocking the UI thread. doInBackground compares the
 * installed versionCode with the first entry of a JSON array fetched from the server.
 * onPostExecute then either opens UpdateManager or, for a manual check only, shows a "no update"
 * toast. getServerVerCode also fills the static g* fields as a side effect, and onPostExecute
 * reads two of them. They therefore hold server data only after a successful fetch in the same or
 * an earlier run.
 */
package com.dalvoria.checkupgrade;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckUpdateAsyncTask extends AsyncTask<Integer, Integer, String> {
	public static final String VERSIONCODE = "VersionCode";
	public static final String	VersionName = "VersionName";
	public static final String APKNAME = "ApkName";
	public static final String APKURLPATH = "ApkUrlPath";
	public static final String UPGRADEINFO = "ApkInfo";
	
	private Context mContext;
	private String mServerUrlPath;
	private String mApkVInfoFile;
	/**
	 * When true, a check that finds nothing stays silent instead of showing the toast.
	 */
	public boolean isAutoCheck;
	
	public static String gApkUrlPath;
	public static String gApkUrlVersionName;
	public static String gApkName;
	public static String gUpgradeInfo;
	
	public CheckUpdateAsyncTask (Context context, String mServerUrl, String mVInfoFile,boolean isAutoCheck){
		mContext = context;
		mServerUrlPath = mServerUrl;
		mApkVInfoFile =mVInfoFile;
		this.isAutoCheck = isAutoCheck;
	}

	@Override
	protected String doInBackground(Integer... params) {	
		boolean isNeedUpgrade = false;
		// The network test short-circuits, so the server is contacted only when a network is
		// available. "fail" covers no network, an equal or older server version, and a failed
		// fetch.
		if(NetWorkAction.isNetworkAvailable(mContext) && (getVerCode(mContext) < getServerVerCode()))
		{
			isNeedUpgrade = true;
		}
		return isNeedUpgrade ? "success":"fail";
	}
	@Override
    protected void onCancelled() {
        super.onCancelled();
    }
	
	/**
	 * 接受从网站检测结果，并根据不用结果，显示不同的界面
	 */
	@Override
	protected void onPostExecute(String result) {
		if ("success".equals(result)) {		
			new UpdateManager(mContext, gApkUrlPath, gApkUrlVersionName).checkUpdateInfo();
		} else if ("fail".equals(result)) {
			// Only user-started checks report that there is nothing new.
			if(!isAutoCheck){
				Toast.makeText(mContext,R.string.no_new_update_tips_text, Toast.LENGTH_SHORT).show();
			}
		}
		super.onPostExecute(result);
	}
	
	/**
	 * 获取软件版本号
	 */
	public int getVerCode(Context context) {
		// Stays -1 if the package lookup throws.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * 从服务器获取apk版本信息,并取得服务器的版本号
	 */
	public int getServerVerCode() {
		try {
			String strURL = mServerUrlPath+mApkVInfoFile;
			String strUpdataVerJSON = GetUpdateInfo.getUpdataVerJSON(strURL);			
			if(strUpdataVerJSON != null){
				int index = strUpdataVerJSON.indexOf("[");
				// Text before the first bracket is dropped so that only the array is parsed. At
				// index 0 there is nothing to drop, and at -1 the string is left whole.
				if(index >  0){
					strUpdataVerJSON = strUpdataVerJSON.substring(index);
				}
			}
			// A missing array, bad JSON or a missing required key all end in the catch below.
			JSONArray tempJ = new JSONArray(strUpdataVerJSON);
			if(tempJ.length() > 0){
				JSONObject o;
				o = tempJ.getJSONObject(0);
				gApkUrlPath = o.getString(APKURLPATH);
				gApkUrlVersionName = o.getString(VersionName);
				gApkName = o.getString(APKNAME);
				gUpgradeInfo = o.optString(UPGRADEINFO);
				if(gUpgradeInfo != null){
					// Turns HTML line breaks in the upgrade notes into newlines for display.
					gUpgradeInfo = gUpgradeInfo.replaceAll("<br>", "\n");
				}
				return o.getInt(VERSIONCODE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback for a failed fetch or an empty array: an installed versionCode of 1 or more
		// then compares as not older.
		return 1;
	}
	
}
