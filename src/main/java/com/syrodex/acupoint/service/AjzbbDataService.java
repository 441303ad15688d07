/*
 * Keeps a local disease database filled from the app's data files and refreshes those files from
 * the server while running as a service. Each start first rebuilds the database on a worker thread
 * if it is empty or a reload is flagged. When online, it then runs a check task whose first file
 * item is compared with the etag saved at ETAG_PATH. A changed or missing file is downloaded and
 * unzipped, its etag saved, and the database cleared and rebuilt from it. On Android 8.0 and later
 * the service runs in the foreground, and the error, up-to-date and rebuild paths end with
 * stopSelf.
 */
package com.syrodex.acupoint.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.model.DiseaseBean;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.database.AjzbbDataDB;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.MachineInfoUtil;
import com.jx.HAConfigUtil;
import com.jx.HaApp;
import com.jx.HaDataFactory;
import com.other.task.CrDataCheckUpdateTask;
import com.other.task.FileDownloadTask;
import com.other.utils.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;

public class AjzbbDataService extends Service {

	private Call<DiseaseBean> mUpdataAjzbbCall;
	
	private static final String TAG = "AjzbbDataService";
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Posted in onCreate so the foreground notification exists before onStartCommand begins
		// any work.
		openNotification();
	
		// Initialised here because onStartCommand, which follows onCreate, leads to the background
		// rebuild that reads the reload flag through this utility.
		SharedPreferenceUtil.init(this.getApplicationContext());
	}
	
	/**
	 * Fired on the worker thread once the database holds data, whether existing rows were kept or
	 * a fresh rebuild finished.
	 */
	public static interface OnWriteInDataBinToDatabaseListener{
		public void onComplete();
	}

	public void openNotification()   {
		NotificationManager nm = (NotificationManager) MyApp.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels and startForeground are used only from API 26; below that no notification is
		// posted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null) {
			// 构建前台服务的notification
			String CHANNEL_ONE_ID = "data_analysis";
			String CHANNEL_ONE_NAME = "数据处理";
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
					CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
			nm.createNotificationChannel(notificationChannel);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this.getApplicationContext(), CHANNEL_ONE_ID);
			builder.setContentText(getString(R.string.data_analysis));
			builder.setContentTitle(getString(R.string.main_app_name));
			builder.setSmallIcon(R.drawable.icon);
			Notification notification = builder.build();
			// Notification id 1; cancelNotificationIfNeed removes it with stopForeground(true)
			// under the same API check.
			startForeground(1, notification);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		// Each start command runs a full check, so repeated starts each spawn their own rebuild
		// thread and check task.
		checkDataUpdate();

		return 0;
	}
	
	private void cancelNotificationIfNeed(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			stopForeground(true);
		}
	}
	

	@Override
	public void onDestroy() {
		if (mUpdataAjzbbCall != null) {
			if (!mUpdataAjzbbCall.isCanceled() || mUpdataAjzbbCall.isExecuted()) {
				mUpdataAjzbbCall.cancel();
			}
			mUpdataAjzbbCall = null;
		}
		// Leaves the foreground state and removes its notification before the service is torn
		// down.
		cancelNotificationIfNeed();
		super.onDestroy();
	}

	/**
	 * Holds the etag of the last successful download; it is compared by containment, so the saved
	 * text may carry extra characters around the etag.
	 */
	private static final String ETAG_PATH = HAConfigUtil.AJZBB_DATA_PATH + "etag.txt";
	
	private void checkDataUpdate(){
		// The local rebuild runs first and without the network, so the database can be filled from
		// files already on disk even when offline.
		analyseData(false, new OnWriteInDataBinToDatabaseListener(){
			@Override
			public void onComplete() {}
		});
		
		if(!isNetworkConnected()){
			stopService();
			return;
		}
		
		CrDataCheckUpdateTask task = new CrDataCheckUpdateTask(new CrDataCheckUpdateTask.DataCheckUpdateListener(){

			@Override
			public void onCheckFinish(ArrayList<CrDataCheckUpdateTask.FileItem> fileItems) {
				// A null or empty list means there is nothing to update; only the first item is
				// considered.
				if(fileItems != null && fileItems.size() > 0){
					CrDataCheckUpdateTask.FileItem fi = fileItems.get(0);
					
					String etag = CrDataCheckUpdateTask.getLocalRequest(ETAG_PATH);
					
					// Downloads when the local file is gone, no etag was saved, or the saved text
					// lacks the server etag; saved "abc" with server "abc" skips the download,
					// while server "abd" triggers it.
					if (!fi.isExists() || etag == null ||  !etag.contains(fi.etag)){
						doDownloadData(fi);
					}
					else{
						stopService();
					}
				}
				else{
					stopService();
				}
			}

			@Override
			public void onError(String err) {
				doErrorMsg(err);
			}
		});
		
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , new String[]{
				"ajzbb", 
				HAConfigUtil.AJZBB_DATA_PATH, 
		});
	}
	
	private void stopService(){
		stopSelf();
	}
	
	private void doDownloadData(final CrDataCheckUpdateTask.FileItem fi){
		// The download task takes its arguments positionally as strings, so this order is part of
		// the call.
		String[] params = new String[]{
				"" + fi.fsize, 		//size
				fi.url,				//url
				HAConfigUtil.AJZBB_DATA_FILEPATH,       //fileName
				new Boolean(false).toString(),  //bCover
				new Boolean(true).toString(),  //bUnzip
		};
		
		FileDownloadTask task = new FileDownloadTask(new FileDownloadTask.FileDownloadListener(){

			@Override
			public void onStart() {}

			@Override
			public void onPregress(int progress) {}

			@Override
			public void onDownloadError(String error) {
				doErrorMsg(error);
			}

			@Override
			public void onFinish(boolean bSuccess) {
				if (bSuccess) {
					// The etag is saved only after a successful download, so a failed one is
					// attempted again on the next start.
					CrDataCheckUpdateTask.saveLocalRequest(ETAG_PATH, fi.etag);
					// true forces the database to be cleared and rebuilt from the new files even
					// though it already has rows.
					analyseData(true, new OnWriteInDataBinToDatabaseListener(){
						@Override
						public void onComplete() {}
					});
				} else {
					doErrorMsg(AjzbbDataService.this.getString(
							R.string.data_download_failure_tips_text));
				}
			}
			
		});
		
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , params);
	}
	
	/**
	 * Every check or download error ends the service through stopSelf.
	 */
	private void doErrorMsg(final String err){
		stopService();
	}

	private boolean isNetworkConnected(){
		return MachineInfoUtil.isNetworkConnected(this);
	}
	
	/**
	 * Returns 0 when the package lookup fails, and 0 passes the at-most-540 reload test.
	 */
	private int getAppVersionCode(){
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	private void analyseData(final Boolean bRedo){
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				analyseDataInThread(bRedo);
			}
		});
		thread.start();
	}
	
	private void analyseData(final Boolean bRedo, final OnWriteInDataBinToDatabaseListener listener){
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				analyseDataInThread(bRedo, listener);
			}
		});
		thread.start();
	}
	
	/**
	 * Runs on a worker thread; when the data factory is unavailable it returns without calling the
	 * listener or stopping the service.
	 */
	private void analyseDataInThread(final Boolean bRedo, OnWriteInDataBinToDatabaseListener listener){
		HaDataFactory df = ((HaApp)getApplication()).getDataFactory(this, false);
		if(df == null){
			return;
		}
		
		AjzbbDataDB db = new AjzbbDataDB(this);
		// A forced reload needs both a versionCode of at most 540 and the saved flag; versionCode
		// 541 never reloads this way.
		boolean bReloadBecauseUpdate = (getAppVersionCode() <= 540) &&
										SharedPreferenceUtil.getReloadDiseaseDataDB();
		if(bRedo || bReloadBecauseUpdate){
			db.clear();
		}
		else{
			// With rows present and no reload needed, the existing data is kept and the service is
			// not stopped here.
			int count = db.getCount();
			if(count > 0){
				if(listener != null){
					listener.onComplete();
				}
				return;
			}
		}
		
		int count = 0;
		// Reads items by index until the factory returns an empty one; ids start at 1 because
		// count is bumped before addItem, so indices 0, 1, 2 get ids 1, 2, 3 and index 3 ends the
		// loop.
		while(true){
			String item = df.getDirItemContent(count);
			if(TextUtils.isEmpty(item)){
				break;
			}
			count++;
			db.addItem(buildDataItem(item, count));
		}
		
		// Cleared after the rebuild so later starts do not rebuild again for the version check.
		SharedPreferenceUtil.putReloadDiseaseDataDB(false);
		
		if(listener != null){
			listener.onComplete();
		}
		
		stopService();
	}
	
	private void analyseDataInThread(final Boolean bRedo){
		analyseDataInThread(bRedo, null);
	}
	
	/**
	 * Splits the raw text on 【: the part before the first 【 is the name, and each later part is
	 * split on 】 into key and value. For "名称【概述】内容" the name is 名称 and gaishu is 内容. Sections
	 * without text after 】 are skipped, and text after a second 】 is dropped.
	 */
	private AjzbbDataDB.DataItem buildDataItem(String item, int id){
		AjzbbDataDB.DataItem di = new AjzbbDataDB.DataItem();
		String[] unit = item.split("【");
		di.id = id;
		di.name = unit[0].trim();
		for(int i = 1; i < unit.length; i++){
			String[] node = unit[i].split("】");
			if(node.length < 2){
				continue;
			}
			
			String key = node[0];
			String val = node[1].trim();
			
			if(key.compareTo("概述") == 0){
				di.gaishu = val;
			}
			else if(key.compareTo("艾灸取穴") == 0){
				di.xuewei = val;
				//由于数据格式的问题，需要做一些适配
				if(val.contains("灸序")){
					di.xueweiList = analyseXueWeiList1(val);
				}
				else{
					di.xueweiList = analyseXueWeiList2(val);
				}
			}
			else if(key.compareTo("按语") == 0){
				// type 2 comes from 按语, 案例 or 症状 and type 1 from 典型案例, 常见病因及症状 or 病因分析与鉴别; when
				// both kinds appear, the last section read decides.
				di.anyu = val;
				di.type = 2;
			}
			else if(key.compareTo("案例") == 0){
				di.anli = val;
				di.type = 2;
			}
			else if(key.compareTo("典型案例") == 0){
				di.anli = val;
				di.type = 1;
			}
			else if(key.compareTo("症状") == 0){
				di.zhengzhuang = val;
				di.type = 2;
			}
			else if(key.compareTo("常见病因及症状") == 0){
				di.zhengzhuang = val;
				di.type = 1;
			}
			else if(key.compareTo("病因分析与鉴别") == 0){
				di.jianbie = val;
				di.type = 1;
			}
			else if(key.compareTo("艾灸体会") == 0){
				di.tihui = val;
			}
			else{
				Log.e("no this ajzbb item: " + key);
			}
		}
		
		return di;
	}
	
	/**
	 * Each line is split on tabs and kept only if its last column is 双穴, 单穴 or 患侧. The name comes
	 * from the first column, or from the second when the first holds a 第…天 day marker, so
	 * "第97天\t颊车\t双穴" yields "颊车,".
	 */
	private String analyseXueWeiList1(String val){
		String[] list = val.split("\n");
		String result = "";
		for(String s : list){
			String[] node = s.trim().split("\t");
			
			String wm = node[node.length - 1];
			if (wm.compareTo("双穴") == 0 || wm.compareTo("单穴") == 0 || wm.compareTo("患侧") == 0) {
				String name = node[0].trim().replace(" ", "");
				
				// 有一些的灸序会包括时间，类似于"第97天 颊车"这种，需要处理
				if (name.contains("第") && name.contains("天")) {
					name = node[1].trim().replace(" ", "");
				}

				//去掉重复的穴位
				if (!result.contains(name)) {
					result += name + ",";
				}
			}
		}
		return result;
	}
	
	/**
	 * Only lines containing < or > are read. Each is split on the full-width ；, and a piece such
	 * as "关元（单穴）" contributes the text before （, here 关元, collected as in analyseXueWeiList1.
	 */
	private String analyseXueWeiList2(String val){
		String[] list = val.split("\n");
		String result = "";
		for(String s : list){
			if(!s.contains("<") && !s.contains(">")){
				continue;
			}
			
			String[] node = s.trim().split("；");
			for(String ns : node){
				if(ns.contains("（双穴") || ns.contains("（单穴") || ns.contains("（患侧")){
					String name = ns.split("（")[0].trim().replace(" ", "");
					if (!result.contains(name)) {
						result += name + ",";
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and is used only through start
		// commands.
		return null;
	}

}
