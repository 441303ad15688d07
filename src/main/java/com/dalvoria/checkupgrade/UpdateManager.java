package com.dalvoria.checkupgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.other.utils.FileDownloader;
import com.welnenix.common.TopApplication;

import java.io.File;

/**
 * Offers a newer version of the app and downloads it to saveFileName, then hands it to the
 * installer.
 */
public class UpdateManager {
	/** Where the downloaded APK is kept; the screens install it from here. */
	public static String saveFileName = TopApplication.getAppFilesPath() + "/update/update.apk";

	private final Context mContext;
	private final String mApkUrl;
	private final String mVersionName;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String apkUrl, String versionName) {
		mContext = context;
		mApkUrl = apkUrl;
		mVersionName = versionName;
	}

	/** Asks whether to update to the new version, showing what changed. */
	public void checkUpdateInfo() {
		String message = mContext.getString(R.string.update_found_version, mVersionName);
		if (!TextUtils.isEmpty(CheckUpdateAsyncTask.gUpgradeInfo)) {
			message += "\n" + CheckUpdateAsyncTask.gUpgradeInfo;
		}
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.software_refresh)
				.setMessage(message)
				.setPositiveButton(R.string.do_refresh, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						downLoad();
					}
				})
				.setNegativeButton(R.string.not_refresh, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

	/** Downloads the APK with a progress dialog, then installs it. */
	public void downLoad() {
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setTitle(R.string.downloading_apk_file);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				new File(saveFileName).getParentFile().mkdirs();
				final boolean ok = FileDownloader.download(mApkUrl, saveFileName, null, dialog);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						if (!ok) {
							Toast.makeText(mContext, R.string.download_error_text, Toast.LENGTH_SHORT).show();
						} else if (mContext instanceof Activity) {
							InstallUtil.installApk((Activity) mContext, saveFileName);
						}
					}
				});
			}
		}.start();
	}
}
