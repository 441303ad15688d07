/*
 * Shows three fragment pages in a ViewPager kept in step with a bottom radio group, plus a search
 * box, once a local data file exists. On create it sets up views and listeners and builds the
 * pages at once if the data file is already on disk, then checks the network for a newer data
 * file. The check compares the first remote item's etag with the one saved in a local text file
 * and downloads when the file is missing or the etag differs. A successful download saves the new
 * etag and builds the pages if they are not built yet. A reload panel shows loading or failure
 * text only while the data file is absent, and mIsDataInit blocks search actions until the pages
 * exist.
 */
package com.jx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jx.fragment.HalogoFragment;
import com.jx.fragment.NormalFragment;
import com.jx.fragment.TypeFragment;
import com.other.task.CrDataCheckUpdateTask;
import com.other.task.CrDataCheckUpdateTask.DataCheckUpdateListener;
import com.other.task.CrDataCheckUpdateTask.FileItem;
import com.other.task.FileDownloadTask;
import com.other.task.FileDownloadTask.FileDownloadListener;
import com.other.utils.SharedPreferenceUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HaLogoActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * 文件路径
	 */
	private File dataFile;
	protected static final String TAG = "FragmentActivity";
	
	public static final Boolean LocalLanguage = Locale.getDefault().getLanguage() == "zh";
	public static final String UPDATE_URL = "http://data.vendor.example/apk/";
	public static final String UPDATE_APK_INFO = "ajzbb_version.json";
	protected static final String ETAG = "etag";
	public static HashMap<String, String> AJYS_DATA = null;
	
	//更新文件etag存储地址
	private static final String ETAG_PATH = HAConfigUtil.AJZBB_DATA_PATH + "etag.txt";
	
	private List<Fragment> mList;
	private ImageButton mMine;
	private ImageView mTitle;
	private ImageButton mMore;
	private AutoCompleteTextView mSearchEdit = null;// 具有自动补全功能的输入框
	private Button mSearchBtn = null; // 搜索病症
	private Button mRecentBtn = null; // 最近搜索结果
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private RadioButton mTypeRadioButton;
	private RadioButton mPartRadioButton;
	private RadioButton mNormalRadioButton;
    private TypeFragment mHalogoTypeFragment;
   	private HalogoFragment mHalogoPartFragment;
   	private NormalFragment mHalogoNormalFragment;
   	private MyFragmentPagerAdapter mAdapter;
    private MyOnPageChangeListener mChangeListener;
    
    private View mReloadView;
    private TextView mReloadText;
    
	// 是否完成初始化工作,确保初始化工作完成再进行其他操作
	private boolean mIsDataInit = false;

	/**
	 * True only while the panel shows the loading text; a panel tap is ignored then, so a second
	 * check cannot start during the first.
	 */
	private boolean mbIsLoading = false;
	
    /**
     * Null until the first download starts; the progress dialog's cancel handler and onDestroy
     * reach the running task through it.
     */
    private FileDownloadTask mFileDownloadTask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_halogo);
		SharedPreferenceUtil.init(this.getApplicationContext());
		initView();
		initEvent();
		
		// An existing file lets the pages be built at once; the update check below still runs and
		// may replace the file.
		dataFile = new File(HAConfigUtil.AJZBB_DATA_FILEPATH);
		if (dataFile.exists()) {
			initData();
		}
		
		// Runs after initData, so doViewLoading sees the file and keeps the panel hidden when data
		// is already present.
		checkDataUpdate();
	}
		
    private void showAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(HaLogoActivity.this);
		builder.setTitle(R.string.no_network_dialog_title);
		builder.setMessage(R.string.no_network_dialog_msg);
		builder.setPositiveButton(R.string.open_network_btn_tips_text, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
                Intent intent;
                // Above API 10 the general settings screen opens; on older versions the wireless
                // settings component is opened directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                   intent = new Intent(Settings.ACTION_SETTINGS);
                } else {
                   intent = new Intent();
                   ComponentName comp = new ComponentName("com.android.settings",
                        "com.android.settings.WirelessSettings");
                   intent.setComponent(comp);
                   intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
			}
		});
		
		builder.setNegativeButton(R.string.cancel_btn_tips_text, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
                // Only reached when there is neither network nor data file, so nothing could be
                // shown and the screen closes.
                finish();
			}
		});
		
		AlertDialog dialog = builder.create();
		// The dialog cannot be dismissed by touching outside it, so the user must choose one of
		// the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
    }
	
	private void checkDataUpdate() {
		doHideReloadView();
		if (!isNetConn()) {
			if(!dataFile.exists()){
				showAlertDialog();
				// The reload panel is shown as well, so after returning from settings the user can
				// tap it to retry.
				doViewReload();
			}
			// Offline with an existing file: the current data is kept and nothing is shown.
			return;
		}
		
		doViewLoading();
		
		CrDataCheckUpdateTask checkUpdateTask = new CrDataCheckUpdateTask(new DataCheckUpdateListener() {
			@Override
			public void onError(String msg) {
				doErrorMsg(msg);
			}
			
			@Override
			public void onCheckFinish(ArrayList<CrDataCheckUpdateTask.FileItem> items) {
	            if (items != null && items.size() > 0) {
	            	FileItem fileItem = items.get(0);
	            	String etag = CrDataCheckUpdateTask.getLocalRequest(ETAG_PATH);
	            	// Downloads when the item reports its file missing, no etag was saved, or the
	            	// saved text does not contain the remote etag; e.g. saved "abc", remote "abc"
	            	// gives no download and falls through to doViewReload.
	            	if (!fileItem.isExists() || (null == etag) || (!etag.contains(fileItem.etag))) {
	            		doDownloadData(fileItem);
	            		return;
	            	}
	            }
	            // With no items or up-to-date data this does nothing when the file exists,
	            // otherwise it shows the reload text.
	            doViewReload();
			}
		});
		// The thread-pool executor lets the check run alongside other AsyncTasks instead of
		// queuing behind them on the serial default.
		checkUpdateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, CrDataCheckUpdateTask.TYPE_AJZBB,
				HAConfigUtil.AJZBB_DATA_PATH);
	}
	
	private void doDownloadData(final FileItem fi) {
        // All task arguments are strings in a fixed order: size, source url, destination file,
        // progress-by-size flag, restart flag, the flags being "false" and "true".
        String fsize  = "" + fi.fsize;
        String desPath =  fi.url;
        String desName = HAConfigUtil.AJZBB_DATA_FILEPATH;
        String progressBySize = Boolean.valueOf(false).toString();
        String restart = Boolean.valueOf(true).toString();
        
        mFileDownloadTask = new FileDownloadTask(new FileDownloadListener() {
        	// Created in onStart and used by later callbacks; the null checks cover a callback
        	// arriving before onStart.
        	private ProgressDialog pdialog = null;
        	
			@Override
			public void onStart() {
				pdialog = new ProgressDialog(HaLogoActivity.this);
				pdialog.setCanceledOnTouchOutside(false);
				pdialog.setOnCancelListener(new OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface di) {
						if (null != mFileDownloadTask) {
							// The field is assigned before execute, so by the time the dialog
							// exists it points at this task.
							mFileDownloadTask.stop();
						}
					}
				});
				
				pdialog.setTitle(R.string.data_downloading_tips_text);
				pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				// A maximum of 100 makes the rate passed to onPregress act as a percentage.
				pdialog.setMax(100);
				pdialog.show();
			}
			
			@Override
			public void onPregress(int rate) {
				if (null != pdialog) {
					pdialog.setProgress(rate);
				}
			}
			
			@Override
			public void onFinish(boolean result) {
				if (result) {
					mToast(getString(R.string.data_download_success_tips_text));
					// The etag is stored only after success, so a failed download is retried by
					// the next check.
					CrDataCheckUpdateTask.saveLocalRequest(ETAG_PATH, fi.etag);
					// Pages already built at startup are not built again.
					if (!mIsDataInit) {
						initData();
					}
				} else {
					doErrorMsg(getString(R.string.data_download_failure_tips_text));
				}
				
				if(null != pdialog){
					pdialog.dismiss();
				}
			}
			
			@Override
			public void onDownloadError(String msg) {
				if (null != pdialog){
					pdialog.dismiss();
				}
				
				doErrorMsg(msg);
			}
		});
        mFileDownloadTask.execute(fsize, desPath, desName, progressBySize, restart);
	}
	
	/**
	 * Maps raw error text to a message: empty gives the generic error, "ENOSPC" or "ENOENT" the
	 * storage message, "Unable to resolve host" the network message, anything else the generic
	 * error with the raw text appended. doViewReload then shows it only if the data file is still
	 * missing.
	 */
	private void doErrorMsg(String msg) {
		String desc = null;
		if (TextUtils.isEmpty(msg)) {
			desc = getString(R.string.load_data_error_log);
		} else if (msg.contains("ENOSPC") || msg.contains("ENOENT")) {
			desc = getString(R.string.load_pic_sdcard_not_enough);
		} else if (msg.contains("Unable to resolve host")
				|| msg.contains("InvocationTargetException")) {
			desc = getString(R.string.load_pic_bad_network);
		} else {
			desc = getString(R.string.load_data_error_log) + msg;
		}
		doViewReload(desc);
	}

	private void doViewLoading() {
		// The loading text appears only for a first download; with data present the update runs
		// with no panel.
		if(!dataFile.exists()){
			mReloadText.setText(R.string.loading_data);
			mReloadView.setVisibility(View.VISIBLE);
			mbIsLoading = true;
		}
	}

	private void doViewReload() {
		doViewReload(null);
	}

	private void doViewReload(String msg) {
		// When the file exists, errors and reload prompts are not shown at all.
		if (!dataFile.exists()) {
			String reloadRet = getString(R.string.load_fialer_reload);
			if (!TextUtils.isEmpty(msg)) {
				// The result is the reload prompt, then the error prefix, then the message text.
				reloadRet += getString(R.string.dowload_error_result_tips_text) + msg;
			}
			mReloadText.setText(reloadRet);
			mReloadView.setVisibility(View.VISIBLE);
			mbIsLoading = false;
		}
	}

	private void doHideReloadView() {
		// Runs at the start of every check and after the pages are built.
		mReloadView.setVisibility(View.GONE);
		mbIsLoading = false;
	}
	
	private void initView(){
		mMine = (ImageButton) findViewById(R.id.mine);
    	mTitle = (ImageView) findViewById(R.id.title);
    	mMore = (ImageButton) findViewById(R.id.more);
		mSearchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
		mSearchBtn = (Button) findViewById(R.id.search_btn);
		mRecentBtn = (Button) findViewById(R.id.recent_btn);

		mViewPager = (ViewPager) findViewById(R.id.viewpage);
    	mRadioGroup = (RadioGroup) findViewById(R.id.bottom_layout);
    	mTypeRadioButton = (RadioButton) findViewById(R.id.btn_type);
 		mPartRadioButton = (RadioButton) findViewById(R.id.btn_part);
 		mNormalRadioButton = (RadioButton) findViewById(R.id.btn_normal);
 		
 		mReloadView = findViewById(R.id.rl_reload);
 		mReloadText = (TextView) findViewById(R.id.reload);
 		mReloadView.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) {
 				if (!mbIsLoading) {
 					checkDataUpdate();
 				}
 			}
        });
		
 		((Button) findViewById(R.id.btn_return))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
	}
	
	private void initData(){
		// A new list is built on each call, but existing fragment instances are reused.
		mList = new ArrayList<Fragment>();
   	    if (mHalogoTypeFragment == null) {
			mHalogoTypeFragment = new TypeFragment();
		}
   	    if (mHalogoPartFragment == null) {
			mHalogoPartFragment = new HalogoFragment();
		}
   	    if (mHalogoNormalFragment == null) {
			mHalogoNormalFragment = new NormalFragment();
		}
   	    mList.add(mHalogoTypeFragment);
   	    mList.add(mHalogoPartFragment);
   	    mList.add(mHalogoNormalFragment);
   	 	// Page order 0 type, 1 part, 2 normal must match the radio handler's indices and the radio
   	 	// group's child order used in onPageSelected.
   	 	mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mList);
   	 	mChangeListener = new MyOnPageChangeListener();
   	 	mViewPager.setAdapter(mAdapter);
   	 	mViewPager.setOnPageChangeListener(mChangeListener);
   	 	mViewPager.setCurrentItem(0);
   	 	mTypeRadioButton.setChecked(true);
   	 	// Set before hiding the panel; doSearch and goToRecentSearch refuse to run until this is
   	 	// true.
   	 	mIsDataInit = true;
   	 	doHideReloadView();
	}
	
	private void initEvent(){
		mMine.setOnClickListener(this);
		mTitle.setOnClickListener(this);
		mMore.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		mRecentBtn.setOnClickListener(this);
		// Together with MyOnPageChangeListener this keeps the checked button and the current page
		// in step in both directions.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (mTypeRadioButton.getId() == checkedId ) {
					mViewPager.setCurrentItem(0);
				}else if(mPartRadioButton.getId() == checkedId){
					mViewPager.setCurrentItem(1);
				}else if(mNormalRadioButton.getId() == checkedId){
					mViewPager.setCurrentItem(2);
				}
				
			}
		});
		
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's search action runs the same search as the search button.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){//进行查询				
					 doSearch();
					 return true;
				 }
				return false;
			}
		});
	}
	
	//监听事件
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {
			// Assumes the radio group's child at each page index is that page's RadioButton; any
			// exception from a mismatch is only logged.
			try {
				((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	class  MyFragmentPagerAdapter extends FragmentPagerAdapter{
	    
		private List<Fragment> list;
	    
	    public MyFragmentPagerAdapter(FragmentManager fm,List<Fragment> list) {
	      super(fm);
	      this.list = list;
	    }
	    
	    @Override
	    public Fragment getItem(int position) {
	        return list.get(position);
	    }
	    
	    @Override
	    public int getCount() {
	       // Returns 0 when the list is null or empty.
	       return (list != null && !list.isEmpty()) ? list.size() : 0 ;
	    }
	    
	    /**
	     * With an empty body the adapter never detaches or destroys a page's fragment when it
	     * leaves the screen.
	     */
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	
	    }
	}

	@Override
    public void onClick(View v) {
        int resId = v.getId();
        // The mine, title and more branches do nothing.
        if (resId == R.id.mine) {
        } else if (resId == R.id.title) {
        } else if (resId == R.id.more) {
        } else if (resId == R.id.search_btn) {
        	doSearch();
        } else if (resId == R.id.recent_btn) {
        	goToRecentSearch();
        }
    }

	private void doSearch() {
		// Until the pages are built, only a loading toast is shown.
		if (!mIsDataInit) {
			mToast(R.string.loading_data);
			return;
		}

		String inputStr = mSearchEdit.getText().toString();
		// Input that is empty or only whitespace shows the hint, while the untrimmed text is what
		// gets passed on.
		if (inputStr.trim().equals("")) {
			mToast(getResources().getString(R.string.search_hint));
		}else {
			StatisticsReflexHelper.reflexDiseaseSearch(inputStr);

			Intent intent = new Intent(HaLogoActivity.this,HaSearchBrowser.class);
			intent.putExtra("com.jx.healthaadvisor.searchStr", inputStr);
			startActivity(intent);
		}
	}

	private void goToRecentSearch() {
		if (!mIsDataInit) {
			mToast(R.string.loading_data);
			return;
		}
		jump(HaRvBrowser.class);
	}

	private void jump(Class<? extends Activity> next) {
		Intent intent = new Intent(this, next);
		startActivity(intent);
	}

	private void mToast(String string) {
		Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG).show();
	}

	/**
	 * An unknown resource id is logged and no toast appears.
	 */
	private void mToast(int res) {
		try {
			String str = getResources().getString(res);
			mToast(str);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	protected void onDestroy() {
		// The transfer is stopped before the window goes away.
		if (null != mFileDownloadTask) {
			mFileDownloadTask.stop();
			// cancelled, the task no longer calls back into this window
			mFileDownloadTask.cancel(false);
		}
		super.onDestroy();
	}
	
	/**
	 * Parses a decimal byte count; "0" and non-numeric text both give an empty string rather than
	 * "0B".
	 */
	private String formetFileSize(String size) {
		try {
			long lsize = Long.parseLong(size);
			if (lsize == 0) {
				return "";
			} else {
				return formetFileSize(lsize);
			}
		} catch (NumberFormatException ee) {
			ee.printStackTrace();
			return "";
		}
	}

	private String formetFileSize(long fileS) {// 转换文件大小
		// "#.00" always prints two decimals, e.g. 1536 bytes is 1.5 KB and gives "1.50KB", and 500
		// gives "500.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Zero returns early as "0B" without formatting.
		if (fileS == 0) {
			return "0B";
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Any active network counts as connected, whatever its current state.
	 */
	private boolean isNetConn() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		return true;
	}
}
