/*
 * Checks a remote JingLuo configuration that lists three main data files plus image and gif files,
 * compares it with the locally saved copy, and queues downloads for files whose etag changed or
 * that are missing on disk. start runs CheckTask on the thread pool. Its background step fetches
 * update info and the config text, then doTask parses both versions and compareData queues the
 * main files, counts image work and deletes images no longer listed. onPostExecute then downloads
 * at once, asks the user with a dialog, or only saves the new list. MyDownloadListener drives a
 * progress notification, while a broadcast receiver lets other code raise one image's priority and
 * BroadcastDownloadListener reports that file's events back by broadcast.
 */
package com.welnenix.yangsheng.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.welnenix.common.utils.JDFToast;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.download.DownloadListener;
import com.welnenix.yangsheng.download.DownloadManager;
import com.welnenix.yangsheng.download.DownloadWrap;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Formatter;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.UriUtil;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JingLuoDataManager {
	/**
	 * Root of every local path built by JLFileItem, and the boundary that isInDataDir enforces
	 * before any download or delete.
	 */
	private static String JL_DATA_PATH = ConfigUtil.JINGLUO_DATA_PATH;
	/**
	 * Saved copy of the last accepted config text; if it is absent, doTask keeps the new text for
	 * saving even when the text is unchanged.
	 */
	private static String FILELIST_NAME = JL_DATA_PATH + "jmfilelist.json";
	
	/**
	 * A single id is shared by progress, completion and error notices, so each one replaces the
	 * previous notice.
	 */
	private final int NOTIFY_ID = 10016;
	private DownloadManager mDownloadManager = null;
	private Context mContext = null;
	/**
	 * True from start until onPostExecute finishes; blocks overlapping checks.
	 */
	private boolean mIsChecking = false;
	/**
	 * Set from doTask's result; while true, start does nothing until reset clears it.
	 */
	private boolean mChecked = false;
	/**
	 * Filled by compareData: the "old" pair counts images missing from disk but reported by the
	 * download manager as existing locally; the "new" pair counts images that must be fetched.
	 */
	private long mOldDownloadSize = 0;
	private int mOldFileNum = 0;
	private long mNewDownloadSize = 0;
	private int mNewFileNum = 0;
	/**
	 * True only when the user accepted the dialog; decides whether completion shows a notice or
	 * cancels it.
	 */
	private boolean mbDownloadHint = false;
	/**
	 * Limits the error toast and notice to one per reset.
	 */
	private boolean mbDoErrorHint = false;
	/**
	 * Image list of the new config and etag map of the old one, kept for startDownload and the
	 * broadcast receiver.
	 */
	private ArrayList<JLFileItem> mNewIfList = null;
	private HashMap<String, String> mOldMap = null;
	/**
	 * Pending values written only by saveNewText, which then clears them.
	 */
	private String mNewText = null;
	private String mNewETag = null;
	private MyDownloadListener mDownloadListener = new MyDownloadListener();
	/**
	 * Cleared when the status service returns data 0; while false, large downloads neither start
	 * on Wi-Fi nor prompt the dialog.
	 */
	private boolean canUpdataJingLuoData = true;

	public JingLuoDataManager(Context ctx, DownloadManager manager) {
		mContext = ctx;
		mDownloadManager = manager;
		// The receiver is registered on the constructor's context at once, before any check has
		// run.
		registerReceiver();
	}
	
	public void reset() {
		// mChecked is only cleared when no check is running, so a running task's result still
		// governs its onPostExecute.
		if(!mIsChecking) {
			mChecked = false;
		}
		mbDoErrorHint = false;
	}
	
	public void start(Context ctx, ITimeoutListener timeout) {
		mContext = ctx;
		boolean bWorking = false;
		if(mDownloadListener != null) {
			bWorking = mDownloadListener.isWorking();
		}
		MyLog.log("........start, mIsChecking: " + mIsChecking + ", mChecked: " + mChecked
				+ ", bWorking: " + bWorking);
		// Returns without work if a check is running, a check already succeeded, or downloads are
		// in progress.
		if(mIsChecking || mChecked || bWorking) {
			return;
		}
		if (!MyApp.isNetworkConnected()) {
			return;
		}
		mIsChecking = true;
		new CheckTask(timeout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Returns false only when the new text is empty or malformed. An empty or bad old text leaves
	 * empty items, so every new file with a non-empty etag counts as changed. compareData queues
	 * downloads as a side effect before the text is kept for saving.
	 */
	private boolean doTask(String newText, String oldText) {
		JLConfigure newConfig = new JLConfigure();
		JLConfigure oldConfig = new JLConfigure();
		if(!newConfig.parse(newText)) {
			return false;
		}
		oldConfig.parse(oldText);
		compareData(newConfig, oldConfig); 
		File oldFile = new File(FILELIST_NAME);
		if((!TextUtils.isEmpty(newText) && !newText.equals(oldText))
				|| !oldFile.exists()) {
			mNewText = newText;
		}
		return true;
	}

	/**
	 * Failures and non-zero error codes leave the flag as it was; a missing "data" field reads as
	 * -1000 and so keeps updates allowed.
	 */
	public void checkJingLuoDataStatus() {
		try {
			String result = WebResService.getJingLuoDataUpdataStatus();
			if (!TextUtils.isEmpty(result)) {
				JSONObject obj = new JSONObject(result);
				int error = obj.optInt("error", -1000);
				if (error == 0) {
					int data = obj.optInt("data", -1000);
					canUpdataJingLuoData = (data != 0);
				}
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both pending fields are cleared afterwards, so a second call writes nothing; the saved list
	 * becomes the baseline for the next comparison.
	 */
	private void saveNewText() {
		if (!TextUtils.isEmpty(mNewETag)) {
			ConfigUtil.setJingLuoDataETag(mContext, mNewETag);
		}
		if(mNewText != null) {
			WebService.saveLocalRequest(FILELIST_NAME, mNewText);
		}
		mNewText = null;
		mNewETag = null;
	}

	/**
	 * On a new thread, each image is handled as follows: a changed etag queues a forced download,
	 * an unchanged but missing file queues a non-forced one, and a present unchanged file is
	 * skipped. Wraps flagged mIsNew count as new work. The listener starts with compareData's
	 * estimate, and setRight later replaces it with the counted totals.
	 */
	private void startDownload(boolean bdl) {
		mbDownloadHint = bdl;
		if(bdl) {
			JDFToast.normalShow(R.string.jingluo_data_updating_text);
		}
		saveNewText();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int downloadNum = 0;
				long downloadSize = 0;
				int existNum = 0;
				long existSize = 0;
				// The estimate lets progress events that arrive before the loop ends be measured
				// against a total.
				mDownloadListener.start(mNewFileNum + mOldFileNum, mNewDownloadSize + mOldDownloadSize);
				ArrayList<JLFileItem> newIfList = mNewIfList;
				HashMap<String, String> oldMap = mOldMap;
				for (JLFileItem newItem : newIfList) {
					String oldTag = oldMap.get(newItem.mMapTag);
					DownloadWrap wrap = null;
					if (!compareTag(newItem.mETag, oldTag)) { // 文件有变
						wrap = startToDownload(newItem, true);
					} else if (!existFile(newItem)) {
						wrap = startToDownload(newItem, false);
						if(wrap != null && !wrap.mIsNew) {
							existSize += newItem.mFileSize;
							existNum ++;
						}
					}
					if(wrap != null && wrap.mIsNew) {
						downloadSize += newItem.mFileSize;
						downloadNum ++;
					}
				}
				existNum = (existNum > 0? (existNum - 1) : existNum);
				mDownloadListener.setRight(downloadNum + existNum, downloadSize + existSize);
			}
		}).start();
	}

	/**
	 * The message shows only the new download size. Choosing later or backing out just dismisses,
	 * so nothing is saved; mChecked stays set until reset.
	 */
	private void queryDownload() {
		int title = R.string.data_refresh;
		String str = Formatter.getKMGString(mNewDownloadSize);
		String msg = mContext.getString(R.string.jingluo_data_hint, str);
		Dialog dialog = new AlertDialog.Builder(mContext)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(R.string.refresh_on_now,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startDownload(true);
							}
						})
				.setNegativeButton(R.string.refresh_on_next,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								dialog.dismiss();
							}
						}).create();
		// Touching outside the dialog does not count as an answer.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * For each of the three main files, a changed etag forces a download, and an unchanged but
	 * missing file queues a normal one. Images are only counted here and are queued later by
	 * startDownload.
	 */
	private void compareData(JLConfigure newConfig, JLConfigure oldConfig) {
		boolean bres = compareFile(newConfig.mJingLuoFile, oldConfig.mJingLuoFile);
		if(!bres) {
			startToDownload(newConfig.mJingLuoFile, true);
		} else if(!existFile(newConfig.mJingLuoFile)) {
			startToDownload(newConfig.mJingLuoFile, false);
		}
		bres = compareFile(newConfig.mPeiXueFile, oldConfig.mPeiXueFile);
		if(!bres) {
			startToDownload(newConfig.mPeiXueFile, true);
		} else if(!existFile(newConfig.mPeiXueFile)) {
			startToDownload(newConfig.mPeiXueFile, false);
		}
		bres = compareFile(newConfig.mXueWeiFile, oldConfig.mXueWeiFile);
		if(!bres) {
			startToDownload(newConfig.mXueWeiFile, true);
		} else if(!existFile(newConfig.mXueWeiFile)) {
			startToDownload(newConfig.mXueWeiFile, false);
		}
		
		long needDLSize = 0;
		long needDLiNum = 0;
		long oldDLSize = 0;
		long oldDLNum = 0;
		ArrayList<JLFileItem> newImageList = newConfig.mImageFileList;
		HashMap<String, String> oldMap = oldConfig.mImageFileTagMap;
		for(JLFileItem item : newImageList) {
			String oldTag = oldMap.get(item.mMapTag);
			boolean needDL = false;
			if(!compareTag(item.mETag, oldTag)) {
				needDL = true;
			} else {
				if(!existFile(item)) {
					// Without a download manager, missing unchanged images are skipped rather than
					// counted.
					if(mDownloadManager == null) continue;
					// Example: an image with the same etag, missing on disk but known to the
					// manager, adds its size to the old totals and is not counted as new.
					if(mDownloadManager.existsLocal(item.getLocalPathName())) {
						oldDLSize += item.mFileSize;
						oldDLNum ++;
						continue;
					}
					needDL = true;
				}
			}
			if(needDL) {
				needDLiNum ++;
				needDLSize += item.mFileSize;
			}
		}
		MyLog.log("jingluo old update filenum: " + needDLiNum + ", total size: " + needDLSize);
		MyLog.log("jingluo need update filenum: " + needDLiNum + ", total size: " + needDLSize);
		mNewFileNum = (int) needDLiNum;
		mNewDownloadSize = needDLSize;
		mOldFileNum = (int) oldDLNum;
		mOldDownloadSize = oldDLSize;
		mNewIfList = newConfig.mImageFileList;
		mOldMap = oldConfig.mImageFileTagMap;
		
		// delete the no use image
		ArrayList<JLFileItem> oldImageList = oldConfig.mImageFileList;
		HashMap<String, String> newMap = newConfig.mImageFileTagMap;
		for(JLFileItem item : oldImageList) {
			String tag = newMap.get(item.mMapTag);
			if(tag == null) {
				String file = item.getLocalPathName();
				if(!isInDataDir(file)) {
					continue;
				}
				File df = new File(file);
				df.delete();
			}
		}
	}
	
	/**
	 * Empty etags on both sides count as equal; a null old etag never throws because equals
	 * accepts null.
	 */
	private boolean compareFile(JLFileItem newItem, JLFileItem oldItem) {
		boolean bRes = false;
		if(TextUtils.isEmpty(newItem.mETag)) {
			bRes = TextUtils.isEmpty(oldItem.mETag);
		} else {
			bRes = newItem.mETag.equals(oldItem.mETag);
		}
		return bRes;
	}
	
	/**
	 * Same rule as compareFile, applied to raw tag strings from the image map.
	 */
	private boolean compareTag(String newTag, String oldTag) {
		boolean bRes = false;
		if(TextUtils.isEmpty(newTag)) {
			bRes = TextUtils.isEmpty(oldTag);
		} else {
			bRes = newTag.equals(oldTag);
		}
		return bRes;
	}
	
	private boolean existFile(JLFileItem item) {
		// An unnamed item, which is what a missing JSON section leaves, is treated as present so
		// it is never queued.
		if(TextUtils.isEmpty(item.mName)) {
			return true;
		}
		boolean bRes = false;
		String localPathName = item.getLocalPathName();
		File templateFile = new File(localPathName);
		if (templateFile.exists()) {
			bRes = true;
		}
		return bRes;
	}
	
	private static boolean isInDataDir(String path) {
		try {
			// Canonical paths resolve ".." and symbolic links before the prefix test.
			String base = new File(JL_DATA_PATH).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Requiring the separator rejects the data directory itself and sibling directories
			// that share its name as a prefix; an IOException also yields false.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Returns null when there is no manager or the path leaves the data directory; the size is
	 * truncated to int for queueDownload.
	 */
	private DownloadWrap startToDownload(final JLFileItem item, boolean bForce) {
		if (mDownloadManager != null) {
			String url = item.getRemoteUrl();
			String localPathName = item.getLocalPathName();
			if (!isInDataDir(localPathName)) {
				return null;
			}
			int size = (int) item.mFileSize;
			return mDownloadManager.queueDownload("jingluo", "all",
					url, localPathName, size, bForce);
		}
		return null;
	}
	
	/**
	 * Parsed form of one config text: three main file items, plus every image and gif entry in one
	 * list and one name-to-etag map.
	 */
	private class JLConfigure {
		public String mRootUrl = null;
		public String mImageUrl = null;
		public String mImageExt = null;
		public JLFileItem mJingLuoFile = new JLFileItem();
		public JLFileItem mPeiXueFile = new JLFileItem();
		public JLFileItem mXueWeiFile = new JLFileItem();
		@SuppressWarnings("unused")
		public JLFileItem mPyFile = new JLFileItem();
		public ArrayList<JLFileItem> mImageFileList = new ArrayList<JLFileItem>();
		public HashMap<String, String> mImageFileTagMap = new HashMap<String, String>();
		
		/**
		 * Returns false on empty or malformed text. Missing sections leave items with null names,
		 * which existFile treats as present. Images use img_url, the "images/" folder and img_ext.
		 * Gifs use root_url plus "gif/", the "gif/" folder, ".gif", and a ".gif" map-tag suffix so
		 * they never share a tag with an image of the same name. A duplicate tag overwrites the
		 * map entry but stays twice in the list.
		 */
		private boolean parse(String text) {
			if(TextUtils.isEmpty(text)) {
				return false;
			}
			boolean bRes = true;
			try {
				JSONObject obj = new JSONObject(text);
				mRootUrl = obj.optString("root_url", "");
				mImageUrl = obj.optString("img_url", "");
				mImageExt = obj.optString("img_ext", "");
				JSONObject jlObj = obj.optJSONObject("jl");
				JSONObject pxObj = obj.optJSONObject("jl2");
				JSONObject xwObj = obj.optJSONObject("xw");
				JSONObject pyObj = obj.optJSONObject("py");
				JSONArray imageArray = obj.optJSONArray("images");
				JSONArray giflArray = obj.optJSONArray("gif");
				mJingLuoFile.parse(jlObj, mRootUrl);
				mPeiXueFile.parse(pxObj, mRootUrl);
				mXueWeiFile.parse(xwObj, mRootUrl);
				mPyFile.parse(pyObj, mRootUrl);
				int size = (imageArray == null? 0 : imageArray.length());
				for(int i = 0; i < size; i ++) {
					JSONObject imageObj = imageArray.optJSONObject(i);
					if(imageObj == null) continue;
					JLFileItem imageFileItem = new JLFileItem();
					imageFileItem.parse(imageObj, mImageUrl, "images/", mImageExt);
					mImageFileList.add(imageFileItem);
					mImageFileTagMap.put(imageFileItem.mMapTag, imageFileItem.mETag);
				}
				int gsize = (giflArray == null? 0 : giflArray.length());
				for(int i = 0; i < gsize; i ++) {
					JSONObject imageObj = giflArray.optJSONObject(i);
					if(imageObj == null) continue;
					JLFileItem imageFileItem = new JLFileItem();
					imageFileItem.parse(imageObj, mRootUrl + "gif/", "gif/", ".gif", ".gif");
					mImageFileList.add(imageFileItem);
					mImageFileTagMap.put(imageFileItem.mMapTag, imageFileItem.mETag);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				bRes = false;
			}
			return bRes;
		}
	}
	
	private class JLFileItem {
		public String mName = null;
		public long mFileSize = 0;
		public String mLastTime = null;
		public String mETag = null;
		public String mRemotePath = null;
		public String mFileExt = null;
		public String mLocalMidPath = null;
		public String mMapTag = null;
		
		/**
		 * Default form for main files: no local subfolder, no extension, no tag suffix.
		 */
		public boolean parse(final JSONObject obj, final String remotePath) {
			return parse(obj, remotePath, "", "");
		}
		
		public boolean parse(final JSONObject obj, final String remotePath, 
				final String localMidParh, final String fileExt) {
			return parse(obj, remotePath, localMidParh, fileExt, "");
		}
		
		/**
		 * Missing fields become empty strings or 0. Example: name "a" with tail ".gif" gives map
		 * tag "a.gif".
		 */
		public boolean parse(final JSONObject obj, final String remotePath, 
				final String localMidParh, final String fileExt, final String tailTag) {
			if(obj == null) return false;
			mName = obj.optString("name", "");
			mFileSize = obj.optLong("fsize", 0);
			mLastTime = obj.optString("time", "");
			mETag = obj.optString("etag", "");
			mRemotePath = remotePath;
			mLocalMidPath =  localMidParh;
			mFileExt = fileExt;
			mMapTag = mName + tailTag;
			return true;
		}
		
		/**
		 * Only the file name and extension are encoded; e.g. remote path root_url + "gif/", name
		 * "x" and ext ".gif" yield that path plus the encoded "x.gif".
		 */
		public String getRemoteUrl() {
			String remoteName = mName + mFileExt;
			String url = mRemotePath + UriUtil.encode(remoteName);
			return url;
		}
		
		/**
		 * Gifs are stored with a ".jgif" extension, e.g. "gif/x.jgif" under the data path;
		 * broadcast paths must use this same form to match.
		 */
		public String getLocalPathName() {
			String ext = mFileExt;
			if(ext.equals(".gif")) {
				ext = ".jgif";
			}
			String localFile = JL_DATA_PATH + mLocalMidPath + mName + ext;
			return localFile;
		}
	}
	
	private class CheckTask extends AsyncTask<Void, Void, String> {
		private ITimeoutListener mListener;
		
		public CheckTask(ITimeoutListener timoutListener) {
			mListener = timoutListener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Counters are zeroed on the UI thread before the background step refills them.
			mNewFileNum = 0;
			mNewDownloadSize = 0;
			mOldFileNum = 0;
			mOldDownloadSize = 0;
		}

		@Override
		protected String doInBackground(Void... params) {
			String retText = null, oldText = null;
			File dir = new File(JL_DATA_PATH);
			dir.mkdirs();
			checkJingLuoDataStatus();
			try {
				String oldTag = ConfigUtil.getJingLuoDataETag(mContext);
				String infostr = WebService.getJingLuoDataUpdateInfo();
				String newTag, url;
				if (infostr != null) {
					try {
						JSONObject obj = new JSONObject(infostr);
						int error = obj.optInt("error", -100);
						if (error == 0) {
							JSONObject file = obj.optJSONObject("file");
							if (file == null) {
								throw new JSONException("null json -> file");
							}
							url = file.optString("url");
							newTag = file.optString("etag");
							oldText = WebService.getLocalRequest(FILELIST_NAME);
							if (newTag != null) {
								if (newTag.equals(oldTag)
										&& !TextUtils.isEmpty(oldText)) {
									// unchanged tag, reuse the local file list
									retText = oldText;
								} else {
									mNewETag = newTag;
									retText = WebService.getJingLuoDataConfigue(url
											+ "?t=" + System.currentTimeMillis());
									if(newTag.equals(oldTag) && TextUtils.isEmpty(oldText)) {
										oldText = retText;
									}
								}
								mChecked = doTask(retText, oldText);
							}
						} 
					} catch (JSONException e) {
					}
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
				if(mListener != null) {
					mListener.onTimeOut();
				}
			}
			return retText;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Example: 1.5 MB of new images starts at once; 10 MB starts at once on Wi-Fi when
			// allowed, asks by dialog on other networks, and does nothing when updates are
			// disallowed. More than one "old" image starts at once regardless of size. With no new
			// size, the new list is saved and any notice is cancelled.
			if (mChecked) {
				long size = mNewDownloadSize;
				if((mOldFileNum > 1) 
						|| (size > 0 && size <= 2 * 1024 * 1024)
						|| (size > 0 && MyApp.isWifi() && canUpdataJingLuoData)) {
					startDownload(false);
				} else if(size > 0) {
					if(!canUpdataJingLuoData) {
						// This path returns early, so the new text is not saved and a later check
						// sees the same difference.
						mIsChecking = false;
						return;
					}
					try{
						queryDownload();
					}catch (Exception e){
						MyLog.loge("create dialog fail @JingLuoDataManager line 205 ");
					}
				} else {
					saveNewText();
					NotificationManager nm = (NotificationManager) mContext
							.getSystemService(Context.NOTIFICATION_SERVICE);
					nm.cancel(NOTIFY_ID);
				}
			}
			// Reached whether or not the check succeeded, so a failed check can be retried by
			// start.
			mIsChecking = false;
		}
	}
	
	/**
	 * The report is uploaded on its own thread, and an unknown host error is ignored.
	 */
	private void doSendErrorLog(final DownloadWrap wrap, final String msg) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				StringBuilder sb = new StringBuilder();
				sb.append("jldata download: ").append(wrap.mLocalPath)
						.append(", totalSize: " + wrap.mTotalSize)
						.append(", downSize: " + wrap.getDownloadedSize())
						.append(", error: ").append(msg);
				try {
					WebService.uploadDebugLog(sb.toString());
				} catch (UnknownHostException e) {
				}
			}
		}).start();
	}
	
	/**
	 * Tracks whole-batch progress for "jingluo" downloads and owns the progress notification;
	 * isWorking blocks new checks in start.
	 */
	private class MyDownloadListener implements DownloadListener {
		private boolean mIsWorking = false;
		private NotificationCompat.Builder mBuilder = null;
		private NotificationManager mNotifyManager = null;
		private long mTotalDownloadSize = 0;
		private long mDownloadedSize = 0;
		private int mDownloadCount = 0;
		private int mDownloadedFileNum = 0;
		private int mFileNum = 0;
		
		public boolean isWorking() {
			return mIsWorking;
		}
		
		/**
		 * Replaces the totals without resetting counters already advanced by events.
		 */
		public void setRight(int totalNum, long totalSize) {
			mTotalDownloadSize = totalSize;
			mFileNum = totalNum;
		}
		
		/**
		 * Ignored while working. Working starts only when a manager exists, and any earlier
		 * registration of this observer is removed before it registers.
		 */
		public void start( int totalNum, long totalSize) {
			if(mIsWorking) {
				return;
			}
			mTotalDownloadSize = totalSize;
			mFileNum = totalNum;
			mDownloadedFileNum = 0;
			mDownloadedSize = 0;
			mDownloadCount = 0;
			if(mDownloadManager != null) {
				mIsWorking = true;
				mNotifyManager = (NotificationManager) mContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				mBuilder = new NotificationCompat.Builder(mContext);
				mBuilder.setContentTitle(mContext.getString(R.string.jingluo_pic_text))
						.setContentText(mContext.getString(R.string.updating_text))
						.setSmallIcon(R.drawable.downlaod_icon);
				mDownloadManager.deregisterDownloadObserver(this);
				mDownloadManager.registerDownloadObserver(this);
			}
		}
		
		@Override
		public void onDownloadStart(DownloadWrap wrap) {
			if("jingluo".equals(wrap.mType)) {
				MyLog.log("jingluo onDownloadStart: " + wrap);
			}
		}

		@Override
		public void onDownloadChanged(DownloadWrap wrap) {
			if("jingluo".equals(wrap.mType)) {
				mDownloadedSize += wrap.mAddedSize;
				// Reaching the total completes the batch before any division, so a zero total
				// never divides by zero.
				if(mDownloadedSize >= mTotalDownloadSize) {
					doDownloadOK();
				} else {
					// Example: with a 100 MB total, 12 MB gives 12 > 0, so a notice is shown and
					// the threshold becomes 5. Thirteen percent then exceeds 5, and so on; each
					// update raises the threshold by 5.
					int progress = (int) (((float)mDownloadedSize / mTotalDownloadSize) * 100);
					if(progress > mDownloadCount
							|| progress == 100) {
						mBuilder.setProgress(100, progress, false);
						mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
						mDownloadCount += 5;
					}
				}
			}
		}
		
		private void doDownloadError(String msg) {
			String errorMsg = null;
			// Error text is mapped to a disk-space, network or generic message that has the raw
			// text appended.
			if (msg.contains("ENOSPC") || msg.contains("ENOENT")) {
				errorMsg = mContext.getString(R.string.load_pic_sdcard_not_enough);
			} else if (msg.contains("Unable to resolve host")) {
				errorMsg = mContext.getString(R.string.load_pic_bad_network);
			} else {
				errorMsg = mContext.getString(R.string.load_pic_error_log) + msg;
			}
			if(!mbDoErrorHint) {
				mbDoErrorHint = true;
				mBuilder.setContentText(errorMsg).setProgress(0, 0, false);
				mBuilder.setAutoCancel(true);
				mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
				JDFToast.normalShow(errorMsg);
			}
		}
		
		private void doDownloadOK() {
			// mIsWorking makes completion run once per batch, whichever event triggers it first.
			if(mIsWorking) {
				mIsWorking = false;
				mDownloadManager.deregisterDownloadObserver(this);
				if(mbDownloadHint) {
					mBuilder.setContentText(mContext
							.getString(R.string.update_jingluo_pic_complete_text))
							.setProgress(0, 0, false);
					mBuilder.setAutoCancel(true);
					mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
				} else {
					NotificationManager nm = (NotificationManager) mContext
							.getSystemService(Context.NOTIFICATION_SERVICE);
					nm.cancel(NOTIFY_ID);
				}
			}
		}

		@Override
		public void onDownloadFinish(DownloadWrap wrap) {
			if("jingluo".equals(wrap.mType)) {
				mDownloadedFileNum ++;
				MyLog.log("jingluo onDownloadFinish num: " + mDownloadedFileNum 
						+ " / " + mFileNum);
				// With a zero file count, the first finished file completes the batch.
				if(mDownloadedFileNum >= mFileNum) {
					doDownloadOK();
				}
			}
		}

		@Override
		public void onDownloadCancelled(DownloadWrap wrap) {
			if("jingluo".equals(wrap.mType)) {
				MyLog.log("jingluo onDownloadCancelled: " + wrap);
			}
		}

		@Override
		public void onDownloadError(DownloadWrap wrap, String msg) {
			if("jingluo".equals(wrap.mType)) {
				MyLog.log("jingluo: onDownloadError: " + msg);
				// Clearing the working flag lets a later start proceed after reset.
				mIsWorking = false;
				doDownloadError(msg);
				doSendErrorLog(wrap, msg);
			}
		}
		
		@Override
		public void onAllDownloadFinished() {
			MyLog.log("jingluo: onAllDownloadFinished");
			// The manager's all-finished event also completes the batch even if the counts were
			// not reached.
			doDownloadOK();
		}

		@Override
		public void onTotalSizeChanged(DownloadWrap wrap) {
			
		}
		
	}
	
	private final String BROADCAST_ADD_FIRST_DOWNLOAD = "broadcast_jldata_add_first_download";
	private MyBroadcastReceiver mMyBroadcastReceiver = null;
	
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BROADCAST_ADD_FIRST_DOWNLOAD);
		mMyBroadcastReceiver = new MyBroadcastReceiver();
		mContext.registerReceiver(mMyBroadcastReceiver, intentFilter);
	}

	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BROADCAST_ADD_FIRST_DOWNLOAD)) {
				String path = intent.getExtras().getString("path");
				MyLog.log("reivce broadcast, path=" + path);
				if(TextUtils.isEmpty(path)) {
					return;
				}
				ArrayList<JLFileItem> newIfList = mNewIfList;
				if(newIfList == null) return;
				
				if(mBroadcastDownloadListener == null) {
					mBroadcastDownloadListener = new BroadcastDownloadListener();
					mDownloadManager.registerDownloadObserver(mBroadcastDownloadListener);
				}
				
				for (JLFileItem newItem : newIfList) {
					if(path.equals(newItem.getLocalPathName())) {
						// A non-forced queue returns the wrap; its priority is lifted only if it
						// is not already downloading, and the loop stops at the first match.
						DownloadWrap wrap = startToDownload(newItem, false);
						if (wrap != null && !wrap.mIsDownloading) {
							mDownloadManager.liftPriorityLevel(wrap);
						}
						break;
					}
				}
				
			}
		}
	}
	
	private BroadcastDownloadListener mBroadcastDownloadListener = null;

	/**
	 * Relays per-file "jingluo" events as broadcasts carrying the event name, local path and a
	 * message: total size for start and size changes, error text for errors, empty otherwise.
	 */
	private class BroadcastDownloadListener implements DownloadListener {
		private final String BROADCAST_JINGLUO_DOWNLOAD = "broadcast_jldata_download";
		
		private void sendDownloadBroadcast(String mesage, String localPath, String msg) {
			Intent intent = new Intent(BROADCAST_JINGLUO_DOWNLOAD);
			intent.putExtra("action", mesage);
			intent.putExtra("path", localPath);
			intent.putExtra("msg", msg);
			mContext.sendBroadcast(intent);
		}
		
		@Override
		public void onDownloadStart(DownloadWrap wrap) {
			if("jingluo".equals(wrap.mType)) {
				MyLog.log("jingluo bdl onDownloadStart: " + wrap);
				sendDownloadBroadcast("onDownloadStart", wrap.mLocalPath, "" + wrap.mTotalSize);
			}
		}

		@Override
		public void onDownloadChanged(DownloadWrap wrap) {
			// Progress is not relayed; only start, size, finish, cancel and error events reach
			// receivers.
			if("jingluo".equals(wrap.mType)) {
			}
		}

		@Override
		public void onDownloadFinish(DownloadWrap wrap) {
			if("jingluo".equals(wrap.mType)) {
				MyLog.log("jingluo bdl onDownloadFinish: " + wrap);
				sendDownloadBroadcast("onDownloadFinish", wrap.mLocalPath, "");
			}
		}

		@Override
		public void onDownloadCancelled(DownloadWrap wrap) {
			if("jingluo".equals(wrap.mType)) {
				MyLog.log("jingluo bdl onDownloadCancelled: " + wrap);
				sendDownloadBroadcast("onDownloadCancelled", wrap.mLocalPath, "");
			}
		}

		@Override
		public void onDownloadError(DownloadWrap wrap, String msg) {
			if("jingluo".equals(wrap.mType)) {
				MyLog.log("jingluo bdl onDownloadError: " + wrap);
				sendDownloadBroadcast("onDownloadError", wrap.mLocalPath, msg);
				doSendErrorLog(wrap, msg);
			}
		}
		
		@Override
		public void onTotalSizeChanged(DownloadWrap wrap) {
			if("jingluo".equals(wrap.mType)) {
				MyLog.log("jingluo bdl onTotalSizeChanged: " + wrap);
				sendDownloadBroadcast("onTotalSizeChanged", wrap.mLocalPath, "" + wrap.mTotalSize);
			}
		}

		@Override
		public void onAllDownloadFinished() {
			// ignore all finished
		}
		
	}
}
