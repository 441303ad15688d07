/*
 * Background step of AcupointPrevDoActivity's download. It passes the activity's URL, target path,
 * cancel check and progress dialog to FileDownloader, then reports the outcome on the UI thread
 * and always finishes the activity.
 */
package com.welnenix.yangsheng.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.welnenix.yangsheng.StringIds;
import com.other.utils.FileDownloader;

class DownloadTask extends AsyncTask<Void, Void, Boolean> {
	final AcupointPrevDoActivity activity;

	DownloadTask(AcupointPrevDoActivity act) {
		activity = act;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Boolean doInBackground(Void... args) {
		// 启动下载
		return FileDownloader.download(activity.mRemoteUrl,
				activity.mLocalFile, activity.mCancelInterface,
				activity.mProgressDialog);
	}

	protected void onPostExecute(Boolean r) {
		// A user cancel ends quietly; only a failure that was not cancelled shows a toast.
		if (!r || activity.mCancelDownload) {// 下载失败
			if (!activity.mCancelDownload) {
				Toast.makeText(activity.mCheckContext, StringIds.downloadFailed,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// 下载完成-回调
			activity.mProgressDialog.setProgress(100);
			activity.downloadOK();
		}
		// cancel() runs the dialog's cancel listener. After a success the progress is already 100,
		// so the listener records no abort.
		activity.mProgressDialog.cancel();
		super.onPostExecute(r);
		activity.finish();
	}
}
