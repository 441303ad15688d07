/*
 * Serves as the home screen: it builds a Bw panel and a Km panel from HaDataFactory data and hands
 * each tap off to another activity. onCreate stores the run mode in HaApp and gets the data
 * factory if resources exist. Without resources it first starts HaResouceComb for a result, and
 * onActivityResult then fills the data. initUiData loads the search list, the Km names and the Bw
 * names, then builds the grids and text views; the lists must be filled in that order. mBwKmState
 * tracks which panel is in front. A background thread checks for news and signals the UI thread
 * through a Handler.
 */
package com.jx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.HaBwImageView.HaBwIndexInt;
import com.jx.HaClickTextView.HaClickInt;
import com.jx.HaLaunchBar.HaLaunchInt;
import com.jx.HaLaunchBar.LaunchItem;
import com.other.acupointEx.AboutActivity;
import com.other.acupointEx.CenterOfNewsActivity;
import com.other.service.WebInfoService;
import com.other.utils.WebDatasCache;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Registered as the click listener for the buttons and as the item listener for both Km grids, so
 * onClick and onItemClick tell sources apart by comparing references.
 */
@Deprecated
public class HaLogo extends Activity implements OnClickListener, AdapterView.OnItemClickListener{
	
	/**
	 * Extra key for a Bw name; HaBwIntClass, HaBwIntProcess and HaBwLink all send to HaBwBrowser
	 * under this key.
	 */
	static final String mBuWeiName = "com.jx.healthaadvisor.buweiname";
	
	static final String mExtraStrTag = "com.jx.healthaadvisor.extraStr";

	/**
	 * Request code 0, which HaStatusIntClass passes to startActivityForResult; on RESULT_OK,
	 * onActivityResult puts the Bw panel back in front.
	 */
	static final int mEscFromExtrCode = 0;		// 来自外经问答，标识从外经问答界面返回
	/**
	 * Request code for the HaResouceComb check started from onCreate; its result triggers
	 * initUiData.
	 */
	static final int mEscFromResouceComb = 1;	// 来自资源检测，标识从资源检测界面返回（启动界面）
	static final int mEscFromMz = 2;
	/**
	 * Read in onCreate with default 0 and stored through HaApp.setMode before initUi reads
	 * getMode.
	 */
	public static final String mRunMode = "com.jx.healthaadvisor.mode";	// 启动方式
	
	public static final String mContentIndex = "com.jx.healthaadvisor.contentIndex";
	public static final String mContentName = "com.jx.healthaadvisor.contentName";
	
	/**
	 * Title extra for HaExtrAboutSingle and HaExtrAboutBrowser, taken from the mLaunchStr entry
	 * that was tapped.
	 */
	static final String mSubTitle = "com.jx.healthaadvisor.subTitle";
	/**
	 * Extra carrying the int[] row of mLaunchIndex for the chosen entry.
	 */
	static final String mSubIndexArray = "com.jx.healthaadvisor.subIndexArray";
	/**
	 * Boolean extra; only the example button sets it.
	 */
	static final String mSubSingleCol = "com.jx.healthaadvisor.subSingleCol";
	/**
	 * Extra holding a position in mKmNameLst for HaKmBrowser.
	 */
	static final String mSubjectIndex = "com.jx.healthaadvisor.subjectIndex";
	
	static final String mSearchStrTag = "com.jx.healthaadvisor.searchStr";
	
	static final String VersionCheckServeUrl = "http://downloads.example/download/";	// 版本更新通道地址
	static final String VersionDespFile = "zbbb_versioninfo.txt";					// 版本描述文件
	
	// 部位名称字符串列表
	static final String [] mBwStr = {"全身", "头部", "颈部", "肩部", "胸部", "背部", "腹部", "腰部",			
										 "手部", "腿部", "二阴部", "肛门直肠部"};

	// about index
	static final int [] exampleIndex = {0};
	/**
	 * Values for mBwKmState: the Bw panel or the Km panel is in front.
	 */
	private static final int BUWEI_STATE = 0;
	private static final int KEMU_STATE = 1;
	static final int [] aboutIndex = {1,2,3,4};
	
	// 数据工厂
	private HaDataFactory dataF = null;

	// logo ui
	private RelativeLayout mLgLayout = null;
	private RelativeLayout mBwLayout = null;
	private RelativeLayout mKmLayout = null;
	private GridView mKmGv = null;
	private HaKmAdapter mKmAdapter = null;
	private AutoCompleteTextView mSearchEdit = null;
	private Button mSearchBtn = null;
	private Button mRecentBtn = null;
	private HaClickTextView mBwTv = null;
	
	private Button mNewsTip = null;
	
	
	private Button mSwitchBwBtn = null;
	private Button mSwitchKmBtn = null;
	private Button mExampleBtn = null;
	private Button mAboutBtn = null;
	
	private HaLaunchBar mLaunchBar = null;
	
	// separate
	private RelativeLayout mCharactorLayout = null;
	private GridView mKmGv1 = null;
	private HaClickTextView mBwTv1 = null;
	
	// 科目适配器
	private HaKmAdapter1 mKmAdapter1 = null;
	
	// 科目链接索引（主索引、次索引）
	private ArrayList<Integer> mIndexLst = null;
	// 科目名称集合
	private ArrayList<String> mKmNameLst = null;
	
	// 搜索用字符串列表
	private ArrayList<String> mSortNameLst = null;
	// 部位名称列表
	private ArrayList<String> mBwNameLst = null;
	
	private ArrayList<String> mBwLst = null;
	
	private ArrayAdapter<String> mEditAdapter = null;
	// 人体图片
	private HaBwImageView mBwImageView = null;
	
	// 部位内部回掉类
	private HaBwIntClass mBwBodyInt = null;
	
	/**
	 * Starts at BUWEI_STATE, so initUi shows the Bw panel first; onClick and onActivityResult
	 * change it.
	 */
	private int mBwKmState = BUWEI_STATE;
	
	/**
	 * mLaunchStr, mLaunchIcon and mLaunchDownIcon are parallel by entry; entry 0 feeds the example
	 * button and entries 1 to 6 feed the launch bar. mLaunchIndex row n holds the index array sent
	 * for entry n.
	 */
	final int [] mLaunchStr = {R.string.classic_example,R.string.launch_zln,R.string.launch_mrmt,R.string.launch_bj,R.string.launch_nxb,R.string.launch_fkb,R.string.launch_ajc};
	final int [] mLaunchIcon = {R.drawable.status_logo,R.drawable.logo_zln_nor,R.drawable.logo_mt_nor,R.drawable.logo_bj_nor,R.drawable.logo_nk_nor,R.drawable.logo_fk_nor,R.drawable.logo_cs_nor};
	final int [] mLaunchDownIcon = {R.drawable.status_logo,R.drawable.logo_zln_down,R.drawable.logo_mt_down,R.drawable.logo_bj_down,R.drawable.logo_nk_down,R.drawable.logo_fk_down,R.drawable.logo_cs_down};
	// 各启动项对应的索引
	final int [][] mLaunchIndex = {{0},{5},{6},{7},{8},{9},{1,2,3,4},{10}};
	/**
	 * Passed to mKmGv and to both Km adapters so they share one vertical spacing.
	 */
	final int VeritcalSpacing = 3;
	
	/**
	 * @param dirIndex 当前目录下拥有子目录的地址的子目录
	 */
	private void getDirItemLst(int dirIndex) {
		// Without a data factory the lists are left unchanged.
		if(null == dataF) return;
		dataF.setDirAddr(dirIndex);						// 设置当前目录地址
		int dirSubCount = dataF.getDirSubItemCount();	// 取得目录拥有子目录的数目
		// At the root the last subdirectory is dropped; for example, 5 subdirectories give names
		// for only the first 4 index entries.
		if((0 == dirIndex) && (dirSubCount > 0)) 		// 如果是根目录,去掉最后一个子目录
			dirSubCount -= 1;
		mIndexLst.clear();
		mKmNameLst.clear();
		// 得到主-次索引列表
		dataF.getDirSubItemNameIndex(mIndexLst);
		int itemIndex;
		
		// 取得链接-名称的索引
		String keyStr;
		for(int i = 0; i < dirSubCount; i++) {
			itemIndex = mIndexLst.get(i);
			keyStr = dataF.getDirItemName(itemIndex);
			mKmNameLst.add(keyStr);
		}
	}
	
	/**
	 * 取得搜索字符串用词条列表
	 */
	private void getSortNameList() {
		// Appends without clearing, so a second call would add duplicate suggestions.
		if(null == dataF) return; 
		// 取得拼音名称个数
		int count = dataF.getDirItemSortNameCount();		
		// 将名称放如列表
		if(count > 0) {
			// 遍历名称字符串
			String nameStr;
			for(int i = 0; i < count; i++) {
				// 判断字符串的类型
				if(HaDataFactory.TYPE_ITEM == dataF.getDirItemSortNameType(i)) {
					nameStr = dataF.getDirItemSortName(i);
					mSortNameLst.add(nameStr);
				}
			}
		}
	}
	
	/**
	 * Appends every Bw name in data-factory order; sortBwNameLst later picks the display order.
	 */
	private void getBuWeiNameList() {
		if(null == dataF) return;
		// 部位个数
		int count = dataF.getBuWeiCount();	
		String buWeiName;
		// 遍历部位名称
		for(int i = 0; i < count; i++) {
			buWeiName = dataF.getBuWeiName(i);
			mBwNameLst.add(buWeiName);
		}
	}
	
	/**
	 * 科目浏览模块
	 * 1.列出全部科目
	 */
	
	private void creatKmBrowserContent() {
		// Joins the names with two spaces and records each name's start and end offsets. For
		// example, names "A" and "BC" give "A  BC", begin {0,3} and end {1,5}; each range gets an
		// HaKmLink carrying its list position.
		int size = mKmNameLst.size();
		StringBuffer sb = new StringBuffer();
		int [] begin = new int[size];
		int [] end = new int[size];
		for(int i = 0; i < size; i++) {
			begin[i] = sb.length();
			sb.append(mKmNameLst.get(i)); 
			end[i] = sb.length();
			if(i != (size - 1))
				sb.append(new String("  "));
		}
		SpannableString ss = new SpannableString(sb);
		for(int i = 0; i < size; i++)
			ss.setSpan(new HaKmLink(mKmNameLst.get(i), i), begin[i], end[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		// The adapter keeps mKmNameLst itself, so grid position equals the index in that list.
		mKmAdapter = new HaKmAdapter(this, mKmNameLst,
				R.layout.diritem, mKmGv, VeritcalSpacing);
		mKmAdapter.setOnItemClickListener(this);
		mKmGv.setAdapter(mKmAdapter);
		mKmGv.setOnItemClickListener(this);
		
		
		// A second adapter over the same names fills mKmGv1 in the character layout.
		mKmAdapter1 = new HaKmAdapter1(this, mKmNameLst,
				R.layout.diritem, mKmGv, VeritcalSpacing);
		mKmAdapter1.setOnItemClickListener(this);
		mKmGv1.setAdapter(mKmAdapter1);
		mKmGv1.setOnItemClickListener(this);
	}
	
	/**
	 * 部位浏览模块
	 * 1.按照部位`关键字`字符串定义顺序排列
	 */
	private void sortBwNameLst() {

		// Reuses mIndexLst, overwriting the indices from getDirItemLst, so the Km content must
		// already be built. The result follows mBwStr order: if mBwNameLst holds mBwStr[1] at 0
		// and mBwStr[0] at 1, mIndexLst becomes [1,0]. Names not in mBwStr are left out, and
		// mBwStr names not found are logged.
		mIndexLst.clear();		// 复用索引列表
		for(int i = 0; i < mBwStr.length; i++) {
			int index = mBwNameLst.indexOf(mBwStr[i]);
			if(index != -1) mIndexLst.add(index);
			else Log.v("bwstr", "no found namestr: " + mBwStr[i]);
		}
	}
	
	/**
	 * Builds mBwLst in mBwStr order; HaBwIntProcess later reads it by click index, so both text
	 * views and the click handler share one ordering.
	 */
	private void creatBwBrowserContent() {
		int size = mBwNameLst.size();
		StringBuffer sb = new StringBuffer();
		int [] begin = new int[size];
		int [] end = new int[size];
		for(int i = 0; i < mIndexLst.size(); i++){
			begin[i] = sb.length();
			sb.append(mBwNameLst.get(mIndexLst.get(i)));
			end[i] = sb.length();
			if(i != (size - 1))
				sb.append(new String("  "));
			mBwLst.add(mBwNameLst.get(mIndexLst.get(i)));
		}
		SpannableString ss = new SpannableString(sb);
		for(int i = 0; i < mIndexLst.size(); i++){
			ss.setSpan(new HaBwLink(mBwNameLst.get(mIndexLst.get(i)), mIndexLst.get(i)), begin[i], end[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		// Each text view gets the same mBwLst and its own HaBwIntProcess.
		mBwTv.setNodeLst1(mBwLst);
		mBwTv.setClickInt(new HaBwIntProcess());
		
		
		mBwTv1.setNodeLst1(mBwLst);
		mBwTv1.setClickInt(new HaBwIntProcess());
	}
	
	/**
	 * 初始化UI
	 */
	private void initUi() {


		mLgLayout = (RelativeLayout)findViewById(R.id.layout_logo);
		mBwLayout = (RelativeLayout) findViewById(R.id.layout_buwei);
		mKmLayout = (RelativeLayout) findViewById(R.id.layout_km);
		mSearchEdit = (AutoCompleteTextView)findViewById(R.id.search_edit);
		mSearchBtn = (Button)findViewById(R.id.search_btn);
		mRecentBtn = (Button)findViewById(R.id.recent_btn);
		mKmGv = (GridView) findViewById(R.id.list_km_lv);
		mKmGv.setVerticalSpacing(VeritcalSpacing);
		mBwTv = (HaClickTextView)findViewById(R.id.bw_tv);
		mBwImageView = (HaBwImageView)findViewById(R.id.bw_imageview);
		
		mCharactorLayout = (RelativeLayout)findViewById(R.id.layout_character);
		mKmGv1 = (GridView) findViewById(R.id.list_km_lv1);
		mBwTv1 = (HaClickTextView)findViewById(R.id.bw_tv1);
		
		mLaunchBar = (HaLaunchBar)findViewById(R.id.logo_bar);
		ArrayList<LaunchItem> itemLst = new ArrayList<LaunchItem>(10);
		// Starts at 1 because entry 0 belongs to the example button, so bar item k is entry k+1,
		// as HaLaunchIntClass expects.
		for(int i = 1; i < mLaunchStr.length; i++)
			itemLst.add(new LaunchItem(0, 0, mLaunchIcon[i], mLaunchDownIcon[i], getResources().getString(mLaunchStr[i])));
		mLaunchBar.setLaunchItemLst(itemLst);
		mLaunchBar.setLaunchInt(new HaLaunchIntClass());
		
		
		mNewsTip = (Button)findViewById(R.id.newstip);
		
		mSwitchBwBtn = (Button)findViewById(R.id.switchbw_btn);
		mSwitchKmBtn = (Button)findViewById(R.id.switchkm_btn);
		mExampleBtn = (Button)findViewById(R.id.logo_example_btn);
		mAboutBtn = (Button)findViewById(R.id.logo_about_btn);
		mSwitchBwBtn.setOnClickListener(this);
		mSwitchKmBtn.setOnClickListener(this);
		mExampleBtn.setOnClickListener(this);
		mAboutBtn.setOnClickListener(this);
		mNewsTip.setOnClickListener(this);
		
		Button btn = (Button)findViewById(R.id.btn_return);
		// In these two modes the return button finishes the activity, the title changes and the
		// character layout goes to the front. Otherwise the return button is hidden and the Bw or
		// Km panel is shown according to mBwKmState.
		if((((HaApp)getApplication()).getMode() == HaApp.MODE_FROM_JJIUADVISOR)
				|| (((HaApp)getApplication()).getMode() == HaApp.MODE_FROM_XUEWEI)) {
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) { finish(); }});
			TextView textView = (TextView)findViewById(R.id.title_text);
			textView.setText(getResources().getString(R.string.ajzbb_app_name));
			mLgLayout.bringChildToFront(mCharactorLayout);
		} else {
			btn.setVisibility(View.INVISIBLE);
			RelativeLayout tb = (RelativeLayout)findViewById(R.id.tb_logo);
			tb.setBackgroundResource(R.drawable.title_bar);
			// The empty listener makes the title bar clickable, so it consumes its own touches.
			tb.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {}
			});
			
			if(mBwKmState == BUWEI_STATE)
				mLgLayout.bringChildToFront(mBwLayout);
			else
				mLgLayout.bringChildToFront(mKmLayout);
		}
		// Keeps the soft keyboard hidden when the window first shows, even though the search box
		// is present.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
	}
	
	private void checkNews(final Handler h) {
		// Runs on a new thread because it does network I/O. Any IOException, including
		// UnknownHostException, counts as no news. Message 1 is posted only when news exists.
		new Thread(){
			@Override
			public void run() {
				boolean bHasNew = false;
				try {
					int latestNewsNo = WebDatasCache.getInstance(null).getCacheDataInt("latest_news_no"); 
					bHasNew = WebInfoService.ifHasNews(latestNewsNo);
				} catch (UnknownHostException e) {
					e.printStackTrace();
					bHasNew = false;
				} catch (IOException e) {
					e.printStackTrace();
					bHasNew = false;
				}
				if(bHasNew) {
					h.sendMessage(h.obtainMessage(1, null));
				}
			}
		}.start();
	}
	
	/**
	 * 初始化数据
	 */
	private void initUiData() {
		// All lists are created here, so none exist until initUiData runs. When onCreate defers to
		// HaResouceComb, they stay null until onActivityResult.
		mIndexLst = new ArrayList<Integer>(100);	
		mKmNameLst = new ArrayList<String>(100);
		mSortNameLst = new ArrayList<String>(100);
		mBwNameLst = new ArrayList<String>(100);
		mBwBodyInt = new HaBwIntClass();
		mBwLst = new ArrayList<String>();
		// 取得搜索名称列表
		getSortNameList();
		// Created after getSortNameList, so the dropdown starts with the loaded suggestions.
		mEditAdapter = new ArrayAdapter<String>(this, R.layout.simple_dropdown, mSortNameLst);
		mSearchEdit.setAdapter(mEditAdapter);
		
		mSearchBtn.setOnClickListener(this);
		mRecentBtn.setOnClickListener(this);
		
		// Picks on the image view come back through mBwBodyInt and open HaBwBrowser.
		mBwImageView.setHaDirHisInt(mBwBodyInt);
		
		// 取得科目主页
		getDirItemLst(0);
		// 取得部位名称列表
		getBuWeiNameList();
		// 科目浏览模块
		creatKmBrowserContent();
		// 部位浏览模块
		sortBwNameLst();
		// Needs the mIndexLst order that sortBwNameLst just wrote.
		creatBwBrowserContent();
		
		// In these two modes no news check starts, so the news tag stays hidden.
		if((((HaApp)getApplication()).getMode() == HaApp.MODE_FROM_JJIUADVISOR)
				|| (((HaApp)getApplication()).getMode() == HaApp.MODE_FROM_XUEWEI)) return;
		// Created while initUiData runs on the main thread, so handleMessage can change the view
		// safely after the worker posts.
		Handler h = new Handler(){
			@Override
			public void handleMessage(Message msg){
				if(msg.what == 1) {
					findViewById(R.id.newstag).setVisibility(View.VISIBLE);
				}
			}
		};
		checkNews(h);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		             WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.logo_y);
		// 取得启动方式
		int runMode = getIntent().getIntExtra(mRunMode, 0);
		((HaApp)getApplication()).setMode(runMode);
		
        // 触发资源检查
        dataF = null;
		// The factory is requested only when existResouce reports the resources present; otherwise
		// dataF stays null.
		if(HaResouceComb.existResouce(this, 0)) {
		    dataF = ((HaApp)getApplication()).getDataFactory(this, false);
        }
		
		if(dataF == null) {
			// initUi still runs so the views exist, but data loading waits for onActivityResult
			// with mEscFromResouceComb.
			startActivityForResult(new Intent(this, HaResouceComb.class), mEscFromResouceComb);
			initUi();
		} else { 
			// 初始化
			initUi();
			initUiData();
		}
		
		Log.v("HaLogo", "on create");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the factory only if one was acquired.
		if(dataF != null)
		    ((HaApp)getApplication()).releaseDataFactory();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Launch bar timing stops while the activity is paused and starts again in onResume.
		mLaunchBar.pauseTimeHandle();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		mLaunchBar.startTimeHandle();
	}
	
	public void onClick(View v) {
		if (v == mSearchBtn) {								// 搜索
			String str = mSearchEdit.getText().toString();
			// An empty or all-blank query only shows a hint toast 80 pixels from the top;
			// otherwise the untrimmed text goes to HaSearchBrowser.
			if (str.trim().equals("")) {
				Toast toast = Toast.makeText(this, this
						.getResources().getString(R.string.search_hint),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 80);
				toast.show();
			} else {
				Intent mIntent = new Intent(this, HaSearchBrowser.class);
				mIntent.putExtra(mSearchStrTag, str);
				startActivity(mIntent);
				overridePendingTransition(R.anim.a2, R.anim.a1);
			}
		} else if(mRecentBtn == v) {						// 读取最近浏览记录
			Intent intent = new Intent(this, HaRvBrowser.class);
			startActivity(intent);
			overridePendingTransition(R.anim.a2, R.anim.a1);
		} else if(mSwitchBwBtn == v) {						// 点击切换到科目浏览
			// Acts only from the Bw state, so repeated taps do nothing.
			if (mBwKmState != BUWEI_STATE)
				return;
			else {
				mLgLayout.bringChildToFront(mKmLayout);
				// Asks for a new layout after the child order changes, then the Km panel slides in
				// right to left.
				mLgLayout.requestLayout();
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_rtl);
				mKmLayout.setAnimation(animation);
				mBwKmState = KEMU_STATE;
			}
		} else if (mSwitchKmBtn == v) {						// 点击切换到部位浏览
			if (mBwKmState == KEMU_STATE) {
				mLgLayout.bringChildToFront(mBwLayout);
				mLgLayout.requestLayout();
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_ltr);
				mBwLayout.setAnimation(animation);
				mBwKmState = BUWEI_STATE;
			} else
				return;
		} else if (mExampleBtn == v) {						// 点击示例
			// mLaunchIndex[0] is {0}, so the single branch runs and sets mSubSingleCol to true.
			int [] indexs = mLaunchIndex[0];
			if (indexs.length == 1) {
				Intent intent = new Intent(this, HaExtrAboutSingle.class);
				intent.putExtra(mSubTitle, getResources().getString(mLaunchStr[0]));
				intent.putExtra(mSubIndexArray, indexs);
				intent.putExtra(mSubSingleCol, true);
				startActivity(intent);
				overridePendingTransition(R.anim.a2, R.anim.a1);
			} else {
				Intent intent = new Intent(this, HaExtrAboutBrowser.class);
				intent.putExtra(mSubTitle, getResources().getString(mLaunchStr[0]));
				intent.putExtra(mSubIndexArray, indexs);
				startActivity(intent);
				overridePendingTransition(R.anim.a2, R.anim.a1);
			}
		} else if (mAboutBtn == v) { 						// 点击关于
			Intent intent = new Intent();
			intent.setClass(HaLogo.this, AboutActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.a2, R.anim.a1);
		} else if (mNewsTip == v) {
			// Hides the news tag that the checkNews handler showed, before opening the news
			// screen.
			findViewById(R.id.newstag).setVisibility(View.INVISIBLE);
			Intent intent = new Intent();
			intent.setClass(HaLogo.this, CenterOfNewsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.a2, R.anim.a1);
		}
			
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Only clicks from mKmGv are handled; pos is the index in mKmNameLst and is sent as the
		// subject index.
		if (parent == mKmGv) {
			mKmAdapter.setSelection(pos);
			Intent intent = new Intent(this, HaKmBrowser.class);
			intent.putExtra(mSubjectIndex, pos);
			startActivity(intent);
			overridePendingTransition(R.anim.a2, R.anim.a1);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// Return from HaExtrBrowser: on RESULT_OK the Bw panel comes to the front without
		// animation.
		if((requestCode == mEscFromExtrCode)) {
			if(resultCode == RESULT_OK) { 
				if( mBwKmState == KEMU_STATE) {
					mLgLayout.bringChildToFront(mBwLayout);
					mBwKmState = BUWEI_STATE;
				}
			}
		} else if(requestCode == mEscFromResouceComb) {
			// initUiData runs on both branches, so the lists always exist afterward. After a
			// cancel dataF stays null, the helpers return early and the lists stay empty.
			if(resultCode == RESULT_OK) {
			    dataF = ((HaApp)getApplication()).getDataFactory(this, true);
				initUiData();
				if(((HaApp) getApplication()).getMode() == HaApp.MODE_FROM_LAUNCHER) 
					launchMianZe();
			} else initUiData();
		}
	}
	
	private void launchMianZe() {
	}
	
	
	class HaStatusIntClass implements HaStatusBar.OnStatusBtnListener {
		@Override
		public void onClick(String tag) {
			Log.v("status_bar",tag);
			// The left tag sends extra 0 and the right tag sends extra 1, both with request code
			// 0, so onActivityResult handles the return.
			if(tag == "leftbtn") {
				Intent intent = new Intent(HaLogo.this, HaExtrBrowser.class);
				intent.putExtra(mExtraStrTag, 0);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.a2, R.anim.a1);
			} else if(tag == "rightbtn") { 
				Intent intent = new Intent(HaLogo.this, HaExtrBrowser.class);
				intent.putExtra(mExtraStrTag, 1);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.a2, R.anim.a1);	
			}
		}
	}
	
	class HaLaunchIntClass implements HaLaunchInt {
		@Override
		public void processClickIndex(int index) {
			// Bar index k maps to entry k+1. For example, index 5 gives entry 6, whose row
			// {1,2,3,4} has four items and opens HaExtrAboutBrowser; index 0 gives row {5} and
			// opens HaExtrAboutSingle.
			int launchIndex = index + 1;
			// Indices past the last row of mLaunchIndex are ignored.
			if ( launchIndex >= mLaunchIndex.length) return;
			int [] indexs = mLaunchIndex[launchIndex];
			if (indexs.length == 1) {
				Intent intent = new Intent(HaLogo.this, HaExtrAboutSingle.class);
				intent.putExtra(mSubTitle, getResources().getString(mLaunchStr[launchIndex]));
				intent.putExtra(mSubIndexArray, indexs);
				startActivity(intent);
				overridePendingTransition(R.anim.a2, R.anim.a1);
			} else {
				Intent intent = new Intent(HaLogo.this, HaExtrAboutBrowser.class);
				intent.putExtra(mSubTitle, getResources().getString(mLaunchStr[launchIndex]));
				intent.putExtra(mSubIndexArray, indexs);
				startActivity(intent);
				overridePendingTransition(R.anim.a2, R.anim.a1);
			}
		}
	}
		
	class HaBwIntClass implements HaBwIndexInt {
		@Override
		public void retrieveDirHisLayer(int index, String pathName) {
			// Only pathName from the image view is sent; index is not used.
			Intent intent = new Intent(HaLogo.this, HaBwBrowser.class);
			intent.putExtra(mBuWeiName, pathName);
			startActivity(intent);
			overridePendingTransition(R.anim.a2, R.anim.a1);
		}
	}
	
	class HaKmIntProcess implements HaClickInt {
		@Override
		public void processClickIndex(int clickIndex) {
			// clickIndex is sent unchanged as the subject index.
			Intent intent = new Intent(HaLogo.this, HaKmBrowser.class);
			intent.putExtra(mSubjectIndex, clickIndex);
			startActivity(intent);
			overridePendingTransition(R.anim.a2, R.anim.a1);
		}
	}
	
	class HaBwIntProcess implements HaClickInt {
		@Override
		public void processClickIndex(int clickIndex) {
			Intent intent = new Intent(HaLogo.this, HaBwBrowser.class);
			// clickIndex is a position in mBwLst, so the name sent follows mBwStr order.
			intent.putExtra(mBuWeiName, mBwLst.get(clickIndex));
			startActivity(intent);
			overridePendingTransition(R.anim.a2, R.anim.a1);
		}
	}
	/**
	 * 科目超级链接
	 * 1.由科目名称和在科目名称列表中的索引组成
	 */
	class HaKmLink extends URLSpan {
		
		private int mIndex;
		private String mUrl;
		
		/**
		 * url is the Km name shown in the span; index is its position in mKmNameLst.
		 */
		HaKmLink(String url, int index) {
			super(url);
			mIndex = index;
			mUrl = url;
		}
		
		@Override
		public void onClick(View view) {
			Context context = view.getContext();
			Intent mIntent = new Intent(context, HaKmBrowser.class);
			// Sends the stored position, not the name.
			mIntent.putExtra(mSubjectIndex, mIndex);
			startActivity(mIntent);
		}
	}
	
	/**
	 * 部位超级链接
	 * 1.由部位名称字符串和在部位名称列表中的索引组成
	 */
	class HaBwLink extends URLSpan {
		private int mIndex;
		private String mUrl;
		
		/**
		 * url is the Bw name and index is its position in mBwNameLst.
		 */
		HaBwLink(String url, int index) {
			super(url);
			mIndex = index;
			mUrl = url;
		}
		
		@Override
		public void onClick(View view) {
			Context context = view.getContext();
			Intent mIntent = new Intent(context, HaBwBrowser.class);
			// Sends the name in mUrl, not mIndex.
			mIntent.putExtra(mBuWeiName, mUrl);
			startActivity(mIntent);
		}
	}
}
