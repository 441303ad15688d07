/*
 * Decides the first screen the app shows and, when an advert image is cached, shows it as a splash
 * with a countdown. onCreate routes the user: to a permission explanation if the privacy agreement
 * is not accepted, to the guide if the stored version code differs, and otherwise loads config,
 * checks for the cached advert, starts a background refresh of it and posts a one-second tick on
 * the handler. With an advert, the ticks count down on the skip button before opening clsClass.
 * Without one, the first tick opens it. Skip, the advert action, the back key and onDestroy each
 * remove the pending tick, and the incoming data Uri is passed on to the next screen.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.syrodex.acupoint.kotlin.BannerClick;
import com.syrodex.acupoint.util.ConfigHelper;
import com.welnenix.common.utils.JDFToast;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.shop.ProductDetailsActivity;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.JDFStatService;
import com.welnenix.yangsheng.util.TempCacheUtils;
import com.welnenix.yangsheng.util.UMengUtils;
import com.welnenix.yangsheng.util.UriUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.Timer;

public class MainActivity extends Activity implements View.OnClickListener {
	private SharedPreferences preferences;
	public static final String SHAREDPREFERENCES_NAME = "version_code_pref";
	private PackageInfo packInfo = null;
	public static final String key_versioncode = "versionCode";
	private ImageView images;
	/**
	 * savePath + adImage is the path of the cached advert image, checked in getAdvStatus and read
	 * in getLocalRes.
	 */
	private static final String savePath = DownLoadImage.mPath;
	private static final String adImage = "jlxwad";
	private TextView skip;
	private String linkUrl;
	private String adTitle;
	private String lastImgTag;
	/**
	 * Set only by the back key; when true, onDestroy also destroys the ShopModule initialized in
	 * onCreate.
	 */
	private boolean recycleShop = false;
	/**
	 * Seconds shown on the skip button; each advert tick shows the value and then decrements it,
	 * so from 5 the button reads 5 down to 1, and the sixth tick, about six seconds in, leaves the
	 * screen.
	 */
	private int count_down_time = 5;
	/**
	 * Created while the activity is constructed on the main thread, so countdownRunnable runs on
	 * the UI thread and may touch views.
	 */
	private Handler handler = new Handler();

	private Timer mTimer = null;
	private MyCountDownTimer timer;
	private TextView tvSplashAction;

	private Runnable countdownRunnable = new Runnable () {
		@Override
		public void run() {
			if (mIsLoadingAd) {
				if (count_down_time > 0) {
					skip.setText(getString(R.string.skip_1) + String.valueOf(count_down_time) + "s");
					count_down_time -= 1;
					startCountdown();
				} else {
					gotoSplash();
				}
			} else {
				// Without a cached ad the first tick leaves the splash after about one second, and
				// the 3-second timer, which would start home again, is cancelled.
				timer.cancel();
				gotoSplash();
			}
		}

	};

	/**
	 * True only when the cached image exists on mounted storage and the advert layout was shown;
	 * it picks the branch each tick takes.
	 */
	private boolean mIsLoadingAd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShopModule.getInstance().initialize(this);

		TempCacheUtils.newInstances().saveAssetsFileToSDCard("shared_app_icon/icon_shared_app.jpg");
		TempCacheUtils.newInstances().saveDrawableToSDCard(R.drawable.tongue_share_image);


		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		// Must run before the version check below, because it opens preferences and fills
		// packInfo.
		getPackageInfo();

		if (! ConfigUtil.getPrivacyAgreement()) {
			Intent intent = new Intent(this, PermissionExplainActivity.class);
			startActivity(intent);
			finish();
		} else if (preferences.getInt(key_versioncode, 1) != packInfo.versionCode) {
			Uri data = getIntent().getData();
			Intent intent = new Intent(this, GuideActivity.class);
			// Forwards the incoming data Uri so a deep link survives the detour through the guide.
			if (data != null) {
				intent.setData(data);
			}
			startActivity(intent);
			finish();
		} else {
			MyApp.resume();

			loadConfig();
			// Runs before the download starts so lastImgTag is filled from saved advert data when
			// an advert is cached; otherwise it stays null and an empty tag is passed.
			getAdvStatus();

			if (MyApp.isNetworkConnected()) {			
				DownLoadImage thread1 = new DownLoadImage(
						lastImgTag == null ? "" : lastImgTag,adImage,this);
				new Thread(thread1).start();			
			}

			gotoAcupoint();

		}
	}

	private void getAdvStatus() {
		File destDir = new File(savePath + adImage);		
		// Both conditions are needed; a file that exists while storage is not mounted still takes
		// the fallback branch.
		if(destDir.exists()&&isSdCardExist()){
			setContentView(R.layout.layout_ad);
			mIsLoadingAd = true;
				getSaveData();
				initUI();
		}
		else{
			if(!isSdCardExist()){
				Toast.makeText(this,this.getResources().getString(R.string.acupoint_sdcard_not_exist) , Toast.LENGTH_LONG).show();
			}
			// A 3-second fallback with 1-second ticks; only onFinish acts, opening the main
			// screen.
			timer = new MyCountDownTimer(3000,
					1000);
			timer.start();
			mIsLoadingAd = false;
		}
	}

	private void loadConfig() {
		ConfigHelper.loadSplashConfig();
		ConfigHelper.loadMobileConfig();
	}
	
	
	private void getSaveData(){
		// When no advert JSON is saved, linkUrl, lastImgTag and adTitle stay null, so tapping the
		// action view does nothing.
		String adjson = ConfigUtil.getAcupointAdvert(this);
		if(adjson!=null){
			  DownLoadImage parser = new DownLoadImage();
			  parser.parserJson(adjson);
		      linkUrl = parser.getLink_url();
		      lastImgTag = parser.getImg_etag();
		      adTitle = parser.getTitle();

		}
	}

	private void gotoAcupoint() {
		startCountdown();
	}

	private void startCountdown() {
		// Posts a single tick; the runnable calls this again to chain the next one.
		handler.postDelayed(countdownRunnable, 1000);
	}

	private void removeCountdown() {
		handler.removeCallbacks(countdownRunnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes a pending tick, and cancels the 3-second timer, so neither can start another
		// screen after this one is gone.
		removeCountdown();
		if (timer != null) {
			timer.cancel();
		}
		if (recycleShop) {
			ShopModule.getInstance().destroy();
		}
}

		private void initUI() {		
			images = (ImageView) findViewById(R.id.image_bg_ad);
			// getLocalRes returns null when the file cannot be opened or decoded, which leaves the
			// image view empty.
			images.setImageBitmap(getLocalRes());
			images.setScaleType(ImageView.ScaleType.FIT_XY);
			skip = (TextView) findViewById(R.id.btn_skip);
			skip.setOnClickListener(this);
			tvSplashAction = findViewById(R.id.tv_action_ad);
			tvSplashAction.setOnClickListener(this);
		}
	 /**
    * 读取本地资源的图片
    * @return
    */
   private Bitmap getLocalRes() {
       return getLocalBitmap(savePath + adImage);  //调取本地图片
   }
   
   private Bitmap getLocalBitmap(String url) {
       FileInputStream fis = null;
       try {
           fis = new FileInputStream(url);
           // decodeStream returns null for data it cannot decode; the finally block closes the
           // stream on every path.
           return BitmapFactory.decodeStream(fis);
       } catch (FileNotFoundException e) {
           e.printStackTrace();
           return null;
       } finally {
           if (fis != null) {
               try {
                   fis.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
       }
   }

	/**
	 * 获取应用程序版本
	 */
	private void getPackageInfo() {
		// 获得版本信息
		preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE);
		PackageManager packageManager = getPackageManager();
		try {
			// If the package is not found, packInfo stays null.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Does the same as gotoSplash: opens clsClass with the incoming data Uri and finishes.
		 */
		public void onFinish() {
			Uri data = getIntent().getData();
			Intent intent = new Intent(MainActivity.this, clsClass);
			if (data != null) {
				intent.setData(data);
			}
			startActivity(intent);
			finish();
		}

		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * Target of both gotoSplash and the fallback timer; changing it redirects both of those exits
	 * from this screen.
	 */
	private Class<? extends Activity> clsClass = NewMainActivity.class;
	private void gotoSplash(){
		Uri data = getIntent().getData();
		Intent intent = new Intent(MainActivity.this, clsClass);
		if (data != null) {
			intent.setData(data);
		}
		startActivity(intent);
		finish();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Marks the shop module for teardown in onDestroy; the pending tick is removed so it
			// cannot open the main screen after finish.
			recycleShop = true;
			removeCountdown();
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JDFStatService.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JDFStatService.onResume(this);
	}
	static final int mEscFromResouceComb = 1;
	@Override
	public void onClick(View v) {
		int resId = v.getId();
		
		// The skip view is matched by id, the action view by reference.
		if (resId == R.id.btn_skip) {
			removeCountdown();
			gotoSplash();

		} else if(v == tvSplashAction){
			// Without network this returns before the tick is removed, so the countdown keeps
			// running.
			if (!MyApp.isNetworkConnected()) {
				JDFToast.normalShow(R.string.has_no_network);
				return;
			}
			// With an empty link the tap is ignored and the countdown carries on.
			if (! TextUtils.isEmpty(linkUrl)) {
				removeCountdown();
				Map<String, String> parameter = UriUtil.parseArgs(linkUrl);
				UMengUtils.advertStatistic(linkUrl, "Splash");
				intentJump(parameter);
			}
		}

	}
	private void intentJump(Map<String, String> params) {
		// The parsed parameters are not read here; the raw linkUrl is handed to BannerClick with
		// 0, then this screen finishes.
		BannerClick.INSTANCE.action(this, linkUrl, 0);
		finish();
	}

	private void showProductDetails(String id, String linkUrl) {
		// Both id and link must be non-empty; otherwise nothing starts and this screen stays open.
		if (! TextUtils.isEmpty(id) && !TextUtils.isEmpty(linkUrl)) {
			Intent intent = new Intent(this, ProductDetailsActivity.class);
			Product product = new Product();
			product.setLinkUrl(linkUrl);
			product.setId(id);
			intent.putExtra("product", product);
			intent.putExtra("startMode", 1001);
			startActivity(intent);
			finish();
		}
	}
	
	private boolean isSdCardExist(){
		// Only MEDIA_MOUNTED counts; storage mounted read-only returns false.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
}
