package com.welnenix.moxibustadvisor;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Downloads the moxibustion-for-disease app, where recipes are made, with the system's download
 * manager; its notification shows the progress and opens the file when done.
 */
public class RecipelDownloadClickListener implements View.OnClickListener {
	private final RecipelListActivity activity;

	public RecipelDownloadClickListener(RecipelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(activity.apkUrl));
		request.setDestinationUri(Uri.fromFile(new File(activity.apkPath)));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}
}
