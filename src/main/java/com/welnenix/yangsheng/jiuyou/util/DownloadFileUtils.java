/*
 * Downloads a file from a URL into the app's download folder and hands it to the system package
 * installer. downLoad asks the user to confirm, then updateFile builds a notification and starts a
 * worker thread that streams the response to disk, refreshing progress under one notification id.
 * When the stream ends, the thread posts a finished notification that opens the installer and
 * sends DOWN_OVER to mHandler, which calls installApk. I/O failures send DOWN_ERROR, which is
 * shown as a toast.
 */
package com.welnenix.yangsheng.jiuyou.util;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.welnenix.common.TopApplication;
import com.welnenix.yangsheng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载
 * 
 */
public class DownloadFileUtils {
	private Context mContext;

	private String savePath = TopApplication.getAppFilesPath() + "/download/";; // 文件保存路径

	private String saveFileName; // 文件保存名称

	private String updateUrl; // 下载路径链接

	private String fileName;

	private static final int DOWN_OVER = 2;

	private static final int DOWN_ERROR = 3;
	
	private NotificationCompat.Builder mBuilder;

	private  NotificationManager mNotifyManager;

	/**
	 * Built without an explicit Looper, so it handles messages on the thread that constructs this
	 * object; the worker thread only posts what codes and leaves installing and toasts to that
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_OVER:
				// 完成后直接安装
				installApk();
				break;
			case DOWN_ERROR:
				Toast.makeText(mContext, R.string.download_error_text,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	public DownloadFileUtils(Context context, String url) {
		mContext = context;
		updateUrl = url;
		// Example: a URL ending in "a/b/app.apk" gives fileName "app.apk" and saveFileName
		// savePath + "app.apk".
		fileName = getPostfix(url);
		saveFileName = savePath + fileName;
	}

	/**
	 * Returns the text after the last '/'. With no '/', lastIndexOf gives -1, so the copy starts
	 * at 0 and the whole string comes back; a trailing '/' yields an empty name.
	 */
	public String getPostfix(String url) {
		int start = url.lastIndexOf("/");
		char[] arr = url.toCharArray();
		return String.copyValueOf(arr, start + 1, arr.length - start - 1);
	}

	private boolean checkSoftStage() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdir();
			}

			return true;
		}

		mToast(mContext.getString(R.string.no_external_storage_text));

		return false;
	}

	/**
	 * Nothing is downloaded until the user taps the positive button; the neutral button only
	 * closes the dialog.
	 */
	public void downLoad() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setTitle(R.string.download_title_text);
		builder.setIcon(R.drawable.downlaod_icon);
		
		builder.setMessage(mContext.getString(R.string.download_file_tips_text)
				+ fileName);

		builder.setPositiveButton(R.string.download_btn_text,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateFile();
						mToast(mContext.getString(R.string.start_download_tips_text));
					}
				});

		builder.setNeutralButton(R.string.cancel_download_btn_text,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		builder.create().show();
	}

	/**
	 * Returns 0 at once, before any byte is read; completion and failure are reported only through
	 * the notification and mHandler. mBuilder and mNotifyManager are set here before the thread
	 * starts because the thread reads them.
	 */
	public int updateFile() {
		mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(fileName)
                .setContentText(mContext.getString(R.string.downloading_tips_text))
                .setSmallIcon(R.drawable.downlaod_icon);

		new Thread(new Runnable() {
			// Percentage at which the notification was last refreshed, rising in steps of 5; 0
			// means it has not been refreshed yet.
			int downloadCount = 0;
			
			@Override
			public void run() {
				try {
					URL url = new URL(updateUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();

					InputStream is = conn.getInputStream();
					FileOutputStream fos = null;
					try {

					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdir();
					}

					File apkFile = new File(saveFileName);

					// An earlier file with the same name is removed so the new download starts
					// from an empty file.
					if (apkFile.exists()) {
						apkFile.delete();
					}

					fos = new FileOutputStream(apkFile);
					int count = 0;

					byte buf[] = new byte[1024];

					while (true) {
						int numread = is.read(buf);
						count += numread;
						int progress = (int) (((float) count / length) * 100);

						if (numread <= 0) {
							// 下载完成通知安装
							mBuilder.setContentText(mContext.getString(R.string.download_complete_text)).
							setProgress(0,0,false);
							
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							// From Android 7 a file URI may not leave the app, so the app's FileProvider shares it.
							intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
									? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile)
									: Uri.parse("file://"
											+ saveFileName.toString()),
									"application/vnd.android.package-archive");
							
							PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent,
									Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
							mBuilder.setContentIntent(contentIntent);
							// Uses the same id 10010 as the progress updates, so the finished
							// state replaces the progress notification instead of adding a second
							// one.
							mNotifyManager.notify(10010, mBuilder.build());
							mHandler.sendEmptyMessage(DOWN_OVER);
							break;
						}

						fos.write(buf, 0, numread);
						
						// 每增长 5% 才刷新一次通知进度
						if(0 != downloadCount && progress-5 <= downloadCount) {
							continue;
						}
						
						downloadCount+=5;
						mBuilder.setProgress(100, progress, false);
						mNotifyManager.notify(10010, mBuilder.build());
					}

					} finally {
						// The nested finally closes the input stream even when closing the output
						// stream throws.
						try {
							if (fos != null) {
								fos.close();
							}
						} finally {
							is.close();
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DOWN_ERROR);
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}
			}
		}).start();

		return 0;
	}

	public void mToast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns without starting anything if the file no longer exists.
	 */
	private void installApk() {
		File apkFile = new File(saveFileName);

		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// From Android 7 a file URI may not leave the app, so the app's FileProvider shares it.
		intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile)
				: Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
