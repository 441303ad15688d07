/*
 * Builds the home screen, which has a body-part panel and a subject panel stacked in one
 * RelativeLayout, a launch bar, a search box, and buttons that open other activities.
 * onViewCreated gets the data factory from HaApp. It then calls initUi to find and wire views, and
 * initUiData to fill the lists in a fixed order. mIndexLst is shared: getDirItemLst fills it with
 * subject indexes, then sortBwNameLst overwrites it with body-part positions, which
 * creatBwBrowserContent and HaBwIntProcess read later. A background thread checks for news and
 * posts message 1 to a main-thread Handler, which shows the news tag.
 */
package com.jx.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.fragment.app.Fragment;

import com.jx.HaApp;
import com.jx.HaBwBrowser;
import com.jx.HaClickTextView;
import com.jx.HaDataFactory;
import com.jx.HaExtrAboutBrowser;
import com.jx.HaExtrAboutSingle;
import com.jx.HaExtrBrowser;
import com.jx.HaKmAdapter;
import com.jx.HaKmAdapter1;
import com.jx.HaKmBrowser;
import com.jx.HaLaunchBar;
import com.jx.HaLogoActivity;
import com.jx.HaRvBrowser;
import com.jx.HaSearchBrowser;
import com.jx.HaStatusBar;
import com.jx.R;
import com.other.acupointEx.AboutActivity;
import com.other.acupointEx.CenterOfNewsActivity;
import com.other.service.WebInfoService;
import com.other.utils.WebDatasCache;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Serves as the click listener for the search, recent, switch, example, about and news buttons,
 * and as the item listener for both subject grids. onClick and onItemClick tell the sources apart
 * by comparing the view with the stored fields.
 */
public class HalogoFragment extends Fragment implements  View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Used for mKmGv's row spacing and also passed to both subject adapters.
	 */
	final int VeritcalSpacing = 3;
	private View mMainView;
	public final static String mRunMode = "com.jx.healthaadvisor.mode";
	
	//CONST
	static final int mEscFromExtrCode = 0;
	static final int mEscFromResouceComb = 1;
	static final int mEscFromMz = 2;
	public static final String mContentIndex = "com.jx.healthaadvisor.contentIndex";
	public static final String mContentName = "com.jx.healthaadvisor.contentName";
	/**
	 * Values of mBwKmState: the body-part panel or the subject panel is in front.
	 */
	private static final int BUWEI_STATE = 0;
	private static final int KEMU_STATE = 1;
	/**
	 * Intent extra keys read by the activities this fragment starts.
	 */
	static final String mBuWeiName = "com.jx.healthaadvisor.buweiname";
	static final String mExtraStrTag = "com.jx.healthaadvisor.extraStr";
	static final String mSearchStrTag = "com.jx.healthaadvisor.searchStr";
	static final String mSubjectIndex = "com.jx.healthaadvisor.subjectIndex";

	private HaDataFactory dataF = null;
	private RelativeLayout mLgLayout = null;
	private RelativeLayout mBwLayout = null;
	private RelativeLayout mKmLayout = null;

	// 搜索相关
	private GridView mKmGv = null;
	private HaKmAdapter mKmAdapter = null;
	private ArrayAdapter<String> mEditAdapter = null;
	private AutoCompleteTextView mSearchEdit = null;
	private Button mSearchBtn = null;
	private Button mRecentBtn = null;



	private HaClickTextView mBwTv = null;
	
	//新闻推送
	private Button mNewsTip  = null;


	private Button mSwitchBwBtn = null;
	private Button mSwitchKmBtn = null;
	private HaLaunchBar mLaunchBar = null;
	private Button mExampleBtn = null;
	private Button mAboutBtn = null;

	// 人物图及科目
	private RelativeLayout mCharactorLayout = null;
	private GridView mKmGv1 = null;
	private HaClickTextView mBwTv1 = null;
	static final String mSubTitle = "com.jx.healthaadvisor.subTitle";
	static final String mSubIndexArray = "com.jx.healthaadvisor.subIndexArray";
	static final String mSubSingleCol = "com.jx.healthaadvisor.subSingleCol";

	private HaKmAdapter1 mKmAdapter1 = null;
	/**
	 * Shared by two stages of initUiData: first it holds subject item indexes, then body-part
	 * positions in mBwNameLst in mBwStr order.
	 */
	private ArrayList<Integer> mIndexLst = null;
	private ArrayList<String> mKmNameLst = null;
	private ArrayList<String> mSortNameLst = null;

	private ArrayList<String> mBwNameLst = null;
	/**
	 * Body-part names in display order; a click position on the text views indexes this list.
	 */
	private ArrayList<String> mBwLst = null;
	private HaBwImageView mBwImageView = null;
	private HaBwIntClass mBwBodyInt = null;

	// BUWEI_STATE 或 KEMU_STATE，初始为部位状态
	private int mBwKmState = BUWEI_STATE;

	/**
	 * mLaunchStr, mLaunchIcon and mLaunchDownIcon are parallel arrays. Index 0 is the
	 * classic-example entry, used by mExampleBtn. Indexes 1 to 6 become the six launch bar items,
	 * so bar item k matches array index k + 1.
	 */
	final int[] mLaunchStr = { R.string.classic_example,
			R.string.launch_zln, R.string.launch_mrmt,
			R.string.launch_bj, R.string.launch_nxb, R.string.launch_fkb,
			R.string.launch_ajc };
	final int[] mLaunchIcon = { R.drawable.status_logo,
			R.drawable.logo_zln_nor, R.drawable.logo_mt_nor,
			R.drawable.logo_bj_nor, R.drawable.logo_nk_nor,
			R.drawable.logo_fk_nor, R.drawable.logo_cs_nor };
	final int[] mLaunchDownIcon = { R.drawable.status_logo,
			R.drawable.logo_zln_down, R.drawable.logo_mt_down,
			R.drawable.logo_bj_down, R.drawable.logo_nk_down,
			R.drawable.logo_fk_down, R.drawable.logo_cs_down };
	static final int exampleIndex[] = { 0 };
	static final int aboutIndex[] = { 1, 2, 3, 4 };
	/**
	 * Each row lists the content indexes for the entry at the same position in mLaunchStr. A
	 * one-element row opens HaExtrAboutSingle. The row at index 6, for example, holds the four
	 * aboutIndex values, so it opens HaExtrAboutBrowser.
	 */
	final int[][] mLaunchIndex = { 
			{0},
			{ 5},
			{ 6},
  { 7} ,
                { 8 },
                { 9},
			{ aboutIndex[0], aboutIndex[1], aboutIndex[2], aboutIndex[3] },
			{ 10} };

	/**
	 * Fixed display order for body parts; sortBwNameLst looks up each name in mBwNameLst.
	 */
	static final String[] mBwStr = { "全身", "头部", "颈部", "肩部", "胸部", "背部", "腹部",
			"腰部", "手部", "腿部", "二阴部", "肛门直肠部" };

	static final String VersionCheckServeUrl = "http://www.vendor.example/download/";
	static final String VersionDespFile = "zbbb_versioninfo.txt";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept so that the news Handler and onClick can find R.id.newstag later.
		mMainView = inflater.inflate(R.layout.fragment_logo_y, null);
		return mMainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((HaApp) getActivity().getApplication()).setMode(HaApp.MODE_FROM_LAUNCHER);
		dataF = null;
		// dataF may be null; each list loader then returns early and leaves its list empty.
		dataF = ((HaApp) getActivity().getApplication()).getDataFactory(
				getActivity(), false);
		// initUiData uses the views that initUi looks up, so this order is required.
		initUi(view);
		initUiData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the launch bar's timer while the fragment is hidden; onResume restarts it.
		// mLaunchBar is set in initUi, which runs before either call.
		mLaunchBar.pauseTimeHandle();
	}

	@Override
	public void onResume() {
		super.onResume();
		mLaunchBar.startTimeHandle();
	}

	private void initUi(View view) { 
		mLgLayout = (RelativeLayout) view.findViewById(R.id.layout_logo); 
		mBwLayout = (RelativeLayout) view.findViewById(R.id.layout_buwei);
		mKmLayout = (RelativeLayout) view.findViewById(R.id.layout_km);

		mSearchEdit = (AutoCompleteTextView) view
				.findViewById(R.id.search_edit);
		mSearchBtn = (Button) view.findViewById(R.id.search_btn);
		mRecentBtn = (Button) view.findViewById(R.id.recent_btn);

		mKmGv = (GridView) view.findViewById(R.id.list_km_lv);
		mKmGv.setVerticalSpacing(VeritcalSpacing);


		mBwTv = (HaClickTextView) view.findViewById(R.id.bw_tv);
		mBwImageView = (HaBwImageView) view.findViewById(R.id.bw_imageview);

		mCharactorLayout = (RelativeLayout) view
				.findViewById(R.id.layout_character);
		mKmGv1 = (GridView) view.findViewById(R.id.list_km_lv1);
		mBwTv1 = (HaClickTextView) view.findViewById(R.id.bw_tv1);
		
		//init launchbar
		mLaunchBar = (HaLaunchBar) view.findViewById(R.id.logo_bar);
		ArrayList<HaLaunchBar.LaunchItem> lst = new ArrayList<HaLaunchBar.LaunchItem>(10);
		HaLaunchBar.LaunchItem item;
		// Starts at 1 so the example entry at index 0 is left out of the bar. HaLaunchIntClass
		// therefore adds 1 to a clicked position. When the language is not local, each label is
		// looked up in TypeFragment.EnglishCh.
		for (int i = 1; i < mLaunchStr.length; ++i) {
			item = new HaLaunchBar.LaunchItem(0, 0, mLaunchIcon[i], mLaunchDownIcon[i],
					HaLogoActivity.LocalLanguage ?
							this.getResources().getString(mLaunchStr[i]) : 
								TypeFragment.EnglishCh.get(this.getResources().getString(mLaunchStr[i])));
			lst.add(item);
		}
		mLaunchBar.setLaunchItemLst(lst);
		mLaunchBar.setLaunchInt(new HaLaunchIntClass());
		
		mNewsTip = (Button) view.findViewById(R.id.newstip);
		mSwitchBwBtn = (Button) view.findViewById(R.id.switchbw_btn);
		mSwitchKmBtn = (Button) view.findViewById(R.id.switchkm_btn);
		mExampleBtn = (Button) view.findViewById(R.id.logo_example_btn);
		mAboutBtn = (Button) view.findViewById(R.id.logo_about_btn);
		mSwitchBwBtn.setOnClickListener(this);
		mSwitchKmBtn.setOnClickListener(this);
		mExampleBtn.setOnClickListener(this);
		mAboutBtn.setOnClickListener(this);
		mNewsTip.setOnClickListener(this);
		
		Button mReturnBtn = (Button) view.findViewById(R.id.btn_return);
		// In the two embedded modes, the return button finishes the host activity, the app title
		// is set and the character layout is brought to the front. In any other mode, the return
		// button is hidden and the panel matching mBwKmState goes in front.
		if (((HaApp) getActivity().getApplication()).getMode() == HaApp.MODE_FROM_JJIUADVISOR
				|| ((HaApp) getActivity().getApplication()).getMode() == HaApp.MODE_FROM_XUEWEI) {
			mReturnBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HalogoFragment.this.getActivity().finish();
				}
			});
			TextView titlet = ((TextView) view.findViewById(R.id.title_text));
			titlet.setText(getResources().getString(R.string.ajzbb_app_name));
			mLgLayout.bringChildToFront(mCharactorLayout);
		} else {
			mReturnBtn.setVisibility(View.INVISIBLE);
			RelativeLayout mTbLogo = (RelativeLayout) view
					.findViewById(R.id.tb_logo);
			mTbLogo.setBackgroundResource(R.drawable.title_bar);
			// This empty listener makes the title bar clickable, so it consumes taps instead of
			// passing them to views beneath it.
			mTbLogo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//do nothing
					
				}
			});
			if (mBwKmState == BUWEI_STATE)
				mLgLayout.bringChildToFront(mBwLayout);
			else
				mLgLayout.bringChildToFront(mKmLayout);

		}

		// Keeps the soft keyboard from opening on its own when the search box is on screen.
		this.getActivity().getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


	}

	/**
	 * Creates every list afresh, so calling it again from onActivityResult replaces the earlier
	 * data instead of adding to it.
	 */
	private void initUiData() {
		mIndexLst = new ArrayList<Integer>(100);
		mKmNameLst = new ArrayList<String>(100);
		mSortNameLst = new ArrayList<String>(100);
		mBwNameLst = new ArrayList<String>(100);
		mBwBodyInt = new HaBwIntClass();
		mBwLst = new ArrayList<String>();

		// Must run before the ArrayAdapter is built, because the adapter shows mSortNameLst as the
		// search box's suggestions.
		getSortNameList();
		mEditAdapter = new ArrayAdapter<String>(this.getActivity(),
				R.layout.simple_dropdown, mSortNameLst);
		mSearchEdit.setAdapter(mEditAdapter);
		mSearchBtn.setOnClickListener(this);
		mRecentBtn.setOnClickListener(this);
		mBwImageView.setHaDirHisInt(mBwBodyInt);

		// 填充科目，科目列表默认显示的是所有科目
		getDirItemLst(0);
		getBuWeiNameList();
		creatKmBrowserContent();
		// sortBwNameLst overwrites mIndexLst only after creatKmBrowserContent has used mKmNameLst;
		// creatBwBrowserContent then reads the new contents.
		sortBwNameLst();
		creatBwBrowserContent();
		// The embedded modes return here and skip the news check.
		if (((HaApp) getActivity().getApplication()).getMode() == HaApp.MODE_FROM_JJIUADVISOR
				|| ((HaApp) getActivity().getApplication()).getMode() == HaApp.MODE_FROM_XUEWEI)
			return;

		// Created on the main thread in this method, so handleMessage runs on the UI thread and
		// may touch views. Only what == 1 changes anything.
		Handler mHandler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					mMainView.findViewById(R.id.newstag).setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			};

		};
		checkNews(mHandler);

	}

	/**
	 * Asks WebInfoService whether there is news newer than the cached "latest_news_no". The
	 * network call runs off the main thread. An UnknownHostException or IOException leaves
	 * mHasNews false, so no message is sent.
	 */
	private void checkNews(final Handler mHandler) {

		Thread mUpdateInfoThread = new Thread() {
			@Override
			public void run() {
				boolean mHasNews = false;
				try {
					 mHasNews =
					 WebInfoService.ifHasNews(WebDatasCache.getInstance(null).getCacheDataInt(
					 "latest_news_no"));
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (mHasNews) {
					// 告诉主线程，去提示用户更新
					Message msg = mHandler.obtainMessage(1, null);
					mHandler.sendMessage(msg);
				}
			}

		};
		mUpdateInfoThread.start();
	}

	/**
	 * Adds only the sort names whose type is HaDataFactory.TYPE_ITEM. With a count of 0 the
	 * suggestion list stays empty.
	 */
	private void getSortNameList() {
		if (dataF == null)
			return;

		int num = dataF.getDirItemSortNameCount();
		if (num > 0) {
			for (int i = 0; i < num; ++i) {
				if (HaDataFactory.TYPE_ITEM == dataF.getDirItemSortNameType(i)) {
					String namestr = dataF.getDirItemSortName(i);
					mSortNameLst.add(namestr);
				}
			}
		}
	}

	/**
	 * Collects every body-part name from dataF in dataF's order, translated through EnglishCh when
	 * the language is not local.
	 */
	private void getBuWeiNameList() {
		if (dataF == null)
			return;
		int subcount = dataF.getBuWeiCount();
		for (int i = 0; i < subcount; ++i) {
			String namestr = dataF.getBuWeiName(i);
			mBwNameLst.add(HaLogoActivity.LocalLanguage ? namestr
					: TypeFragment.EnglishCh.get(namestr));
		}
	}

	/**
	 * setDirAddr changes the current directory held in dataF, and the count and index calls that
	 * follow read from it. At the root the last sub-item is dropped: 9 sub-items give 8 names. The
	 * first itemcount indexes from mIndexLst are turned into names.
	 */
	private void getDirItemLst(int addr) {
		if (dataF == null)
			return;

		dataF.setDirAddr(addr);
		int itemcount = dataF.getDirSubItemCount();
		if (addr == 0) {
			if (itemcount > 0) {
				itemcount -= 1; // 根目录不显示最后一项
			}
		}

		mIndexLst.clear();
		mKmNameLst.clear();
		dataF.getDirSubItemNameIndex(mIndexLst);
		for (int i = 0; i < itemcount; ++i) {
			int index = mIndexLst.get(i);
			String nextDir = dataF.getDirItemName(index);
			mKmNameLst.add(nextDir);
		}
	}

	/**
	 * Joins the subject names with two spaces and records each name's span. For names "A" and "BB"
	 * the text is "A  BB", with spans [0,1) and [3,5). Both grid adapters share mKmNameLst.
	 */
	private void creatKmBrowserContent() {
		int count = mKmNameLst.size();

		StringBuffer strBuf = new StringBuffer();
		int[] strStart = new int[count];
		int[] strEnd = new int[count];
		for (int i = 0; i < count; ++i) {
			strStart[i] = strBuf.length();
			strBuf.append(mKmNameLst.get(i));
			strEnd[i] = strBuf.length();
			if (i != count - 1)
				strBuf.append(new String("  "));
		}
		SpannableString ss = new SpannableString(strBuf);
		for (int i = 0; i < count; ++i) {
			ss.setSpan(new HaKmLink(mKmNameLst.get(i), i), strStart[i],
					strEnd[i], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		// 初始化科目目录
		mKmAdapter = new HaKmAdapter(this.getActivity(), mKmNameLst,
				R.layout.diritem, mKmGv, VeritcalSpacing);
		mKmAdapter.setOnItemClickListener(this);
		mKmGv.setAdapter(mKmAdapter);
		mKmGv.setOnItemClickListener(this);

		mKmAdapter1 = new HaKmAdapter1(this.getActivity(), mKmNameLst,
				R.layout.diritem, mKmGv, VeritcalSpacing);
		mKmAdapter1.setOnItemClickListener(this);
		mKmGv1.setAdapter(mKmAdapter1);
		mKmGv1.setOnItemClickListener(this);
	}

	/**
	 * For each name in mBwStr, in order, stores that name's position in mBwNameLst. Names not
	 * found are logged and skipped, so mIndexLst can have fewer than 12 entries. If 全身 is at
	 * position 1 in mBwNameLst, mIndexLst starts with 1.
	 */
	private void sortBwNameLst() {

		mIndexLst.clear();
		for (int i = 0; i < mBwStr.length; ++i) {
			int indexTmp = mBwNameLst.indexOf(HaLogoActivity.LocalLanguage ? mBwStr[i]
					: TypeFragment.EnglishCh.get(mBwStr[i]));
			if (indexTmp != -1) {
				mIndexLst.add(indexTmp);
			} else {
				Log.v("bwstr", "no found namestr: " + mBwStr[i]);
			}
		}
	}

	/**
	 * Click handler for the two body-part text views; both get their own instance.
	 */
	class HaBwIntProcess implements HaClickTextView.HaClickInt {
		public void processClickIndex(int index) {
			Intent intent = new Intent(getActivity(), HaBwBrowser.class);
			// index is a position in mBwLst, which holds the body-part names in display order;
			// HaBwBrowser is given the part's Chinese name, which mIndexLst finds in dataF.
			intent.putExtra(mBuWeiName, dataF.getBuWeiName(mIndexLst.get(index)));
			HalogoFragment.this.startActivity(intent);
			getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
		}
	}

	/**
	 * Opens HaKmBrowser and passes the clicked index as the subject index.
	 */
	class HaKmIntProcess implements HaClickTextView.HaClickInt {
		public void processClickIndex(int index) {
			Intent intent = new Intent(getActivity(), HaKmBrowser.class);
			intent.putExtra(mSubjectIndex, index);
			HalogoFragment.this.startActivity(intent);
			getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
		}
	}

	/**
	 * Walks mIndexLst, so names come out in mBwStr order. Each name is added to mBwLst and given a
	 * span over its text. mBwLst is not cleared here; it starts empty because initUiData creates
	 * it just before this call. Both text views share the same mBwLst.
	 */
	private void creatBwBrowserContent() {
		int count = mBwNameLst.size();
		StringBuffer strBuf = new StringBuffer();
		int[] strStart = new int[count];
		int[] strEnd = new int[count];
		for (int i = 0; i < mIndexLst.size(); ++i) {
			strStart[i] = strBuf.length();
			strBuf.append(mBwNameLst.get(mIndexLst.get(i)));
			strEnd[i] = strBuf.length();
			if (i != count - 1)
				strBuf.append(new String("  "));
			mBwLst.add(mBwNameLst.get(mIndexLst.get(i)));
		}
		SpannableString ss = new SpannableString(strBuf);
		for (int i = 0; i < mIndexLst.size(); ++i) {
			ss.setSpan(
					new HaBwLink(mBwNameLst.get(mIndexLst.get(i)), mIndexLst
							.get(i)), strStart[i], strEnd[i],
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		mBwTv.setNodeLst1(mBwLst);
		mBwTv.setClickInt(new HaBwIntProcess());
		mBwTv1.setNodeLst1(mBwLst);
		mBwTv1.setClickInt(new HaBwIntProcess());

	}

	/**
	 * Each branch ends with the same pair of slide-in and slide-out transitions used across this
	 * fragment.
	 */
	@Override
	public void onClick(View v) {

		if (v == mSearchBtn) {
			String searchstr = mSearchEdit.getText().toString();
			// A blank or whitespace-only query shows the search hint in a toast 80 px below the
			// top, and nothing is opened.
			if (searchstr.trim().equals("")) {

				String tipstr = this.getResources().getString(
						R.string.search_hint);

				Toast mToast = Toast.makeText(this.getActivity(), tipstr,
						Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.TOP, 0, 0 + 80);
				mToast.show();
			} else {
				Intent intent = new Intent(this.getActivity(),
						HaSearchBrowser.class);
				intent.putExtra(mSearchStrTag, searchstr);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
			}
		} else if (mRecentBtn == v) {
			Intent intent = new Intent(getActivity(), HaRvBrowser.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);

		}

		else if (mSwitchBwBtn == v) {
			// Each switch button acts only when the other panel is in front, so a second tap does
			// nothing. This button brings the subject panel forward with a right-to-left slide;
			// mSwitchKmBtn brings the body-part panel back with a left-to-right slide.
			if (mBwKmState == BUWEI_STATE) {
				mLgLayout.bringChildToFront(mKmLayout);
				mLgLayout.requestLayout();
				Animation anim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.translate_rtl);
				mKmLayout.setAnimation(anim);
				mBwKmState = KEMU_STATE;
			}
		} else if (mSwitchKmBtn == v) {
			if (mBwKmState == KEMU_STATE) {
				mLgLayout.bringChildToFront(mBwLayout);
				mLgLayout.requestLayout();
				Animation anim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.translate_ltr);
				mBwLayout.setAnimation(anim);
				mBwKmState = BUWEI_STATE;
			}
		}

		// 经典范例
		else if (mExampleBtn == v) {
			// exampleIndex has one element, so this branch runs and also sets mSubSingleCol. With
			// more indexes, the browser activity below would run instead.
			if (exampleIndex.length == 1) {
				Intent intent = new Intent(this.getActivity(),
						HaExtrAboutSingle.class);
				intent.putExtra(mSubTitle,
						HaLogoActivity.LocalLanguage ?
						this.getResources().getString(mLaunchStr[0]) : 
							TypeFragment.EnglishCh.get(this.getResources().getString(mLaunchStr[0])));
				intent.putExtra(mSubIndexArray, exampleIndex);
				intent.putExtra(mSubSingleCol, true);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
			} else {
				Intent intent = new Intent(this.getActivity(),
						HaExtrAboutBrowser.class);
				intent.putExtra(mSubTitle,
						HaLogoActivity.LocalLanguage ? 
								this.getResources().getString(mLaunchStr[0]) : 
									TypeFragment.EnglishCh.get(this.getResources().getString(mLaunchStr[0])));
				intent.putExtra(mSubIndexArray, exampleIndex);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
			}
		} else if (mAboutBtn == v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), AboutActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
		}

		else if (mNewsTip == v) {
			// Hides the news tag that the Handler in initUiData showed, then opens the news
			// centre.
			mMainView.findViewById(R.id.newstag).setVisibility(View.INVISIBLE);
			Intent intent = new Intent();
			intent.setClass(getActivity(), CenterOfNewsActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// mEscFromExtrCode returns to the body-part panel only when the result is RESULT_OK and
		// the subject panel is in front. mEscFromResouceComb rebuilds all list data either way. On
		// RESULT_OK it first asks HaApp for the data factory with true, so the lists are rebuilt
		// from that factory.
		switch (requestCode) {
		case mEscFromExtrCode:
			if (resultCode == Activity.RESULT_OK
					&& mBwKmState == KEMU_STATE) {
				mLgLayout.bringChildToFront(mBwLayout);
				mBwKmState = BUWEI_STATE;
			}
			break;
		case mEscFromResouceComb:
			if (resultCode == Activity.RESULT_OK) {
				dataF = ((HaApp) getActivity().getApplication())
						.getDataFactory(getActivity(), true);
				initUiData();
				if (((HaApp) getActivity().getApplication()).getMode() == HaApp.MODE_FROM_LAUNCHER)
					launchMianZe();
			} else {
				initUiData();
			}

			break;
		case mEscFromMz:
			break;
		}
	}

	private void launchMianZe() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only clicks on mKmGv open a subject. Clicks from mKmGv1 also reach this listener but do
		// nothing here. position is the position in mKmNameLst.
		if (parent == mKmGv) {
			mKmAdapter.setSelection(position);
			Intent intent = new Intent(getActivity(), HaKmBrowser.class);
			intent.putExtra(mSubjectIndex, position);

			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
		}
	}

	/**
	 * Receives the name of the body region tapped in mBwImageView and opens HaBwBrowser for it.
	 */
	class HaBwIntClass implements HaBwImageView.HaBwIndexInt {
		public void retrieveDirHisLayer(int action, String name) {
			Intent intent = new Intent(getActivity(), HaBwBrowser.class);
			intent.putExtra(mBuWeiName, name);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
		}
	}

	/**
	 * The left and right status buttons both open HaExtrBrowser, with extra 0 or 1. Both use
	 * mEscFromExtrCode, so the result comes back to the first case in onActivityResult.
	 */
	class HaStatusIntClass implements HaStatusBar.OnStatusBtnListener {
		public void onClick(String flag) {

			// 左边按钮处理
			Log.v("status_bar", flag);
			if (flag == "leftbtn") {
				Intent intent = new Intent(getActivity(), HaExtrBrowser.class);
				intent.putExtra(mExtraStrTag, 0);
				startActivityForResult(intent, mEscFromExtrCode);
				getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
			} else if (flag == "rightbtn") {
				Intent intent = new Intent(getActivity(), HaExtrBrowser.class);
				intent.putExtra(mExtraStrTag, 1);
				startActivityForResult(intent, mEscFromExtrCode);

				getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
			}
		}
	}

	/**
	 * launch bar int class
	 * 
	 * */
	class HaLaunchIntClass implements HaLaunchBar.HaLaunchInt {

		/**
		 * which is the launch bar position, offset by 1 because index 0 was left out of the bar.
		 * which = 0 selects row 1 ({5}) and the title mLaunchStr[1], and opens the single view. An
		 * index past the end of mLaunchIndex is ignored.
		 */
		@Override
		public void processClickIndex(int which) {
			if (which + 1 >= mLaunchIndex.length)
				return;
			int[] arr = mLaunchIndex[which + 1];
			if (arr.length == 1) {
				Intent intent = new Intent(getActivity(),
						HaExtrAboutSingle.class);
				intent.putExtra(mSubTitle,
						HaLogoActivity.LocalLanguage ?
						getResources().getString(mLaunchStr[which + 1]) : 
							TypeFragment.EnglishCh.get(getResources().getString(mLaunchStr[which + 1])));
				intent.putExtra(mSubIndexArray, arr);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);
			} else {
				Intent intent = new Intent(getActivity(),
						HaExtrAboutBrowser.class);
				intent.putExtra(mSubTitle,
						HaLogoActivity.LocalLanguage ? 
								getResources().getString(mLaunchStr[which + 1]) : 
									TypeFragment.EnglishCh.get(getResources().getString(mLaunchStr[which + 1])));
				intent.putExtra(mSubIndexArray, arr);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.a2, R.anim.a1);

			}

		}
	}

	/**
	 * A URLSpan whose URL text is the subject name. Its overridden onClick opens HaKmBrowser with
	 * the stored position.
	 */
	class HaKmLink extends URLSpan {
		private int mIndex;
		private String mUrl;

		HaKmLink(String url, int index) {
			super(url);
			mIndex = index;
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			Context cnt = widget.getContext();
			Intent intent = new Intent(cnt, HaKmBrowser.class);
			intent.putExtra(HalogoFragment.mSubjectIndex, mIndex);
			startActivity(intent);
		}
	}

	/**
	 * Passes the stored name (mUrl) to HaBwBrowser, as HaBwIntClass does. mIndex holds the
	 * mBwNameLst position given by creatBwBrowserContent.
	 */
	class HaBwLink extends URLSpan {
		private int mIndex;
		private String mUrl;

		HaBwLink(String url, int index) {
			super(url);
			mIndex = index;
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			Context cnt = widget.getContext();
			Intent intent = new Intent(cnt, HaBwBrowser.class);
			intent.putExtra(HalogoFragment.mBuWeiName, mUrl);
			startActivity(intent);
		}
	}

}
