/*
 * Activity with an empty window whose only job is to see that a local data file is present, then
 * finish. If the file already exists it finishes at once. Otherwise a confirm dialog offers a
 * download; a DownloadCallback receives the remote address, and startDownFile shows a progress
 * dialog and runs DownloadTask. DownloadTask reads this activity's package-private fields and
 * finishes it. Cancelling the progress dialog sets mCancelDownload, which the download reads
 * through mCancelInterface. Each failure path and the negative button finish the activity.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welnenix.yangsheng.StringIds;
import com.welnenix.yangsheng.view.ConfirmDialog;
import com.welnenix.yangsheng.view.NegativeListener;
import com.welnenix.yangsheng.view.PositiveListener;
import com.other.utils.CancelCheck;
import com.other.utils.DownloadCallback;
import com.other.utils.FileUtils;
import com.other.utils.StoragePaths;
import com.other.utils.UrlFetcher;

import java.io.File;

/**
 * 检查本地文件，不存在时提示并下载
 * 
 */
public class AcupointPrevDoActivity extends Activity {
	private static final int REQUEST_START_ACUPOINT = 300;

	/**
	 * Null until startDownFile sets it. downloadOK and DownloadTask use it for their toasts, so
	 * both need startDownFile to have run first.
	 */
	Context mCheckContext = null;
	/**
	 * Set to true only by the progress dialog's cancel listener, and cleared for each new
	 * download.
	 */
	boolean mCancelDownload = false;

	ProgressDialog mProgressDialog;

	String mLocalFile;// 本地文件路径
	String mRemoteUrl;// 远程地址

	/*
	 * 停止读取
	 */
	CancelCheck mCancelInterface = new CancelCheck() {
		@Override
		public boolean isCancel() {
			return mCancelDownload;
		}
	};

	/*
	 * 文件下载成功
	 */
	final void downloadOK() {
		Toast.makeText(mCheckContext, StringIds.downloadSuccess, Toast.LENGTH_SHORT).show();
	}

	/*
	 * 获得访问地址
	 */
	private void initView() {
		String fileName = StoragePaths.localFile;
		if (FileUtils.exists(fileName)) {
			// The file is already present, so there is nothing to download.
			finish();
		} else {
			// 提示下载
			ConfirmDialog d = new ConfirmDialog(
					AcupointPrevDoActivity.this,
					getResources().getString(StringIds.downloadDialogTitle),
					new PositiveListener() {

						@Override
						public void clickPositive() {
							DownloadCallback callback = new DownloadCallback() {
								@Override
								public void notifyUIThread(int resultCode,
										String urlLocation, String urlRedirect,
										long urlLength) {
									// Only resultCode 0, with a non-empty urlLocation and an
									// existing or newly created directory, starts the download.
									// Every other outcome finishes the activity with a toast.
									if (resultCode == 0) {
										String filePath = StoragePaths.downloadDir;
										String fileName = StoragePaths.downloadFileName;
										File dir = new File(filePath);
										if ((dir.exists() && dir.isDirectory())
												|| dir.mkdirs()) {
											// The directory and file name are joined without
											// adding a separator.
											mLocalFile = filePath + fileName;
											mRemoteUrl = urlLocation;
											if (mRemoteUrl == null
													|| mRemoteUrl.length() == 0) {
												finish();
												Toast.makeText(
														AcupointPrevDoActivity.this,
														getResources()
																.getString(
																		StringIds.getUrlFailed),
														Toast.LENGTH_LONG)
														.show();
											} else {
												startDownFile();
											}
										} else {
											finish();
											Toast.makeText(
													AcupointPrevDoActivity.this,
													getResources()
															.getString(
																	StringIds.createDirFailed),
													Toast.LENGTH_LONG).show();
										}
									} else {
										finish();
										Toast.makeText(
												AcupointPrevDoActivity.this,
												getResources().getString(
														StringIds.getUrlFailed),
												Toast.LENGTH_LONG).show();
									}
								}

							};
							new UrlFetcher(callback);
						}
					}, new NegativeListener() {
						@Override
						public void clickNegative() {
							finish();
						}
					});
			d.setMessage(getResources().getString(StringIds.downloadDialogMessage));
			d.setButtonText(getResources().getString(StringIds.downloadButtonText));
		}
	}

	/*
	 * 开始下载
	 */
	final void startDownFile() {
		mCheckContext = AcupointPrevDoActivity.this;
		int total = StringIds.downloadingTitle;
		mProgressDialog = new ProgressDialog(mCheckContext);
		mProgressDialog.setTitle(total);
		// 设置ProgressDialog 进度条的样式
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setIndeterminate(false);
		// Progress runs from 0 to 100; the cancel listener and DownloadTask both treat 100 as
		// complete.
		mProgressDialog.setMax(100);
		mProgressDialog.setProgress(0);
		// 设置ProgressDialog 是否可以按退回按键取消
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// At 100 the download has already finished, so a cancel at that point is not
				// recorded as an abort.
				if (mProgressDialog.getProgress() < 100) {
					mCancelDownload = true;
				}
			}
		});
		mProgressDialog.show();
		// Cleared before the task starts, so the download begins uncancelled.
		mCancelDownload = false;

		// 后台下载
		DownloadTask downloader = new DownloadTask(this);
		downloader.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requestWindowFeature throws once content has
		// been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout v = new LinearLayout(this);
		v.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		v.setBackgroundDrawable(null);
		// An empty layout; the only visible UI is the dialogs shown from initView.
		setContentView(v);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
