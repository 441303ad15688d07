/*
 * Lets the user search acupoints and disease prescriptions by one keyword, which can be typed,
 * picked from the autocomplete drop-down, or tapped from up to ten hot-keyword labels. doSearch is
 * the single path for every search. It clears both result lists, fills the acupoint list from the
 * in-memory map loaded in onResume and the prescription list from AjzbbDataDB, and pushes them
 * into the meridian view and the list adapter. It then shows one of the two result panels
 * according to the radio group. Hot keywords come from shared preferences merged with a bundled
 * default array, and keywords that found results are reported to the server.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syrodex.acupoint.adapter.SearchChuFangAdapter;
import com.syrodex.acupoint.bean.HotKeywordListBean;
import com.syrodex.acupoint.service.JLSearchService;
import com.syrodex.acupoint.view.XueWeiListView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.database.AjzbbDataDB;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.Log;
import com.jx.HaItemContent;
import com.other.utils.JingLuoData;
import com.other.utils.JsonUtil;
import com.other.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索界面
 */
public class SearchActivity extends Activity
			implements AdapterView.OnItemClickListener, View.OnClickListener,
						RadioGroup.OnCheckedChangeListener {

//====================================================================================
// private members
	/**
	 * 显示热门搜索的布局
	 */
	private View mHotKeywordLayout;
	/**
	 * 显示搜索结果的布局
	 */
	private View mResultLayout;
	/**
	 * 热门搜索的关键词列表
	 */
	private List<String> mHotKeywordList;
	/**
	 * 热门关键词的id
	 */
	private final int[] HOT_KEYWORD_IDS = {R.id.textview_01, R.id.textview_02, R.id.textview_03,
					R.id.textview_04, R.id.textview_05, R.id.textview_06,
					R.id.textview_07, R.id.textview_08, R.id.textview_09,
					R.id.textview_10};
	/**
	 * 最大的热门搜索词数目
	 */
	private final int MAX_HOT_NUM = HOT_KEYWORD_IDS.length;

	/**
	 * 输入框
	 */
	private AutoCompleteTextView mInputTextView;
	/**
	 * 输入框适配器
	 */
	private AcupointAdapter<String> mInputAdapter;

	/**
	 * 显示搜索结果的布局，用与装载自定义view列表
	 */
	private View mXueWeiResultLayout;
	/**
	 * 自定义view列表，用于显示穴位
	 */
	private XueWeiListView mXueWeiListView;
	

	/**
	 * 病症处方列表，用于显示病症处方搜索结果
	 */
	private ListView mChuFangListView;
	/**
	 * 病症处方列表适配器
	 */
	private SearchChuFangAdapter mChuFangAdapter;

	/**
	 * 穴位列表数据源
	 */
	private List<String> mXueWeiResultList = new ArrayList<String>();
	/**
	 * 病症处方列表数据源
	 */
	private ArrayList<AjzbbDataDB.DataItem> mChuFangResultList = new ArrayList<AjzbbDataDB.DataItem>();

    
	/**
	 * 穴位字典
	 */
	private List<Map<String, String>> mXueWeiMaps;

    /**
     * 没有搜索结果时显示的布局
     */
    private View mNoResultLayout;
    /**
     * Shows the no-result message; doSearch sets its text with the current keyword before either
     * panel is shown.
     */
    private TextView mNoResultTextView;

    /**
     * Set by doSearch and cleared by the clear button; the show methods do nothing while it is
     * false, so switching the radio group before any search leaves the hot-keyword layout
     * untouched.
     */
    private boolean mIsShowingResult = false;
    
    /**
     * Message code that mMsgHandler recognises; any other what value is ignored.
     */
    private final int MSG_HIDE_INPUT_METHOD = 100;
    
    /**
     * Runs on the thread that created the activity, so hideInputMethod is called on the UI thread.
     */
    private Handler mMsgHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		if (msg.what == MSG_HIDE_INPUT_METHOD) {
    			hideInputMethod();
    		}
    	}
    };
    
//====================================================================================
// public methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must run before initView, because initHotKeywordList reads the stored hot keywords
		// through SharedPreferenceUtil.
		SharedPreferenceUtil.init(MyApp.getInstance());
		initView();

		// Runs after initView, so the labels are already filled from the stored list; the fresh
		// list fetched here is only saved to preferences and read on a later onCreate.
		getHotKeywordList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume; searchXuewei reads this map, so a search before the first
		// onResume would have no map to scan.
		mXueWeiMaps = JingLuoData.getXueWeiSearchKeyMaps();
		// 输入框里的穴位自动补齐列表
		List<String> dropList = JingLuoData.getXueWeiNameList();
		List<String> i18nList = JingLuoData.getJLXueWeiPyList();
		// The autocomplete adapter keeps its previous lists when either source list is null.
		if (dropList != null && i18nList != null ) {
			mInputAdapter.setList(dropList, i18nList);
		}
	}

//===============================================================
// override methods
	/**
	 * 病症处方列表项点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The autocomplete drop-down has its own listener, so only the prescription list reaches
		// this check.
		if(parent == mChuFangListView) {
			// 列表项点击回调
			AjzbbDataDB.DataItem data = mChuFangResultList.get(position);

			// The database id, not the list position, is what HaItemContent receives as its
			// content index.
			int position_t = data.id;
			String name = data.name;
			Intent intent = new Intent(this, HaItemContent.class);
			intent.putExtra("com.jx.healthaadvisor.contentIndex", position_t);
			intent.putExtra("com.jx.healthaadvisor.contentName", name);
			startActivity(intent);
			// The transition must follow startActivity to apply to this launch.
			overridePendingTransition(R.anim.a2, R.anim.a1);
		}
		
	}

	/**
	 * 按钮点击事件回调
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId(); 
		switch (id) {
		// 返回
		case R.id.id_btn_return:
			// goback only finishes the activity, so the previous screen reappears.
			goback();
			break;
			
		// 搜索
		case R.id.bt_search:
			// 按关键词搜索
			String searchKey = mInputTextView.getText().toString();
			// An empty input is rejected inside doSearch with a toast.
			doSearch(searchKey);
			break;
		
		// 清除输入框
		case R.id.bt_clear:
			// 清空输入框
			mInputTextView.setText("");
			
			// 隐藏搜索结果区域
			mHotKeywordLayout.setVisibility(View.VISIBLE);
			// Returning to the hot-keyword view also hides the no-result layout, which could
			// otherwise stay visible from the last search.
			mResultLayout.setVisibility(View.GONE);
			mNoResultLayout.setVisibility(View.GONE);
			// With this false, later radio changes do not reopen the result panels until the next
			// search.
			mIsShowingResult = false;

			break;
			
		// Hot-keyword labels share this listener, so any other id is matched against
		// HOT_KEYWORD_IDS; an id not in the array falls through and does nothing.
		default:
			// 点击热门搜索词，搜索该关键词对应的穴位信息
			int size = MAX_HOT_NUM;
			for (int i = 0; i < size; i ++) {
				if (id == HOT_KEYWORD_IDS[i]) {
					TextView tv = (TextView) findViewById(HOT_KEYWORD_IDS[i]);
					String keyword = tv.getText().toString();

					// The input shows the tapped keyword so the search term stays visible after
					// the hot layout is hidden.
					mInputTextView.setText(keyword);
					doSearch(keyword);
					break;
				}
				
			}
			
			break;
		}
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

//====================================================================================
// private methods

	private void initView() {
		// 返回按钮
		Button back = (Button) findViewById(R.id.id_btn_return);
		back.setOnClickListener(this);
		
		// 搜索按钮
		Button search = (Button) findViewById(R.id.bt_search);
		search.setOnClickListener(this);

		// 清除按钮
		Button clear = (Button) findViewById(R.id.bt_clear);
		clear.setOnClickListener(this);
		
		// 搜索结果
		mChuFangListView = (ListView) findViewById(R.id.lv_result);
		mChuFangListView.setOnItemClickListener(this);
		mChuFangAdapter = new SearchChuFangAdapter(getBaseContext());
		mChuFangListView.setAdapter(mChuFangAdapter);
		
		// 热门搜索布局
		mHotKeywordLayout = findViewById(R.id.layout_hot_keyword);
		// 搜索结果布局
		mResultLayout = findViewById(R.id.layout_result);
		
		// Must run before the input setup and after the layouts are found, because it uses
		// findViewById on the labels inside the hot layout.
		initHotKeywordList();
		
		// 输入框
		initInpuTextView();
		
		// 穴位搜索结果
		mXueWeiResultLayout = findViewById(R.id.sv_result);
		// 经络图显示
		mXueWeiListView = (XueWeiListView) findViewById(R.id.id_llayout_jx);
		// The meridian view receives the activity so it can work with it directly.
		mXueWeiListView.setActivity(this);

		// 搜索条件的单选框
		RadioGroup rgGroupsSearch = (RadioGroup)findViewById(R.id.rg_groups_search_type);
		rgGroupsSearch.setOnCheckedChangeListener(this);

		// 没有找到结果
		mNoResultLayout = findViewById(R.id.layout_no_result);
		mNoResultTextView = (TextView)findViewById(R.id.textview_no_result);
	}

	private void initInpuTextView() {
		// The adapter starts without data; onResume supplies the acupoint names and their pinyin
		// list.
		mInputAdapter = new AcupointAdapter<String>(getBaseContext(), R.layout.dropdown);
		mInputTextView = (AutoCompleteTextView) findViewById(R.id.textview_searchinput);

		mInputTextView.setAdapter(mInputAdapter);
		mInputTextView.setDropDownVerticalOffset(0);
		mInputTextView.setDropDownBackgroundResource(R.drawable.zzrounded_corners_pop);

		// List项点击事件
		mInputTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The drop-down row is assumed to be a TextView whose text is the acupoint name.
				String word = ((TextView) view).getText().toString();
				doSearch(word);
			}

		});
		// 监听文本输入改变事件
		mInputTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 获取热门搜索列表
	 */
	private void initHotKeywordList() {
		// Stored hot keywords come first, so they take the top labels; the defaults only fill the
		// remaining places.
		String str = SharedPreferenceUtil.getAcuNames();
		if (!TextUtils.isEmpty(str)) {
		  // A stored string that parses to null is replaced by an empty list on the next check.
		  mHotKeywordList = JsonUtil.string2List(str);
		}
		if (mHotKeywordList == null) {
			mHotKeywordList = new ArrayList<String>();
		}
		String[] names = getResources().getStringArray(R.array.default_hot_keyword_list);

		// Defaults already in the stored list are skipped, so no label repeats a keyword.
		for (String name : names) {
			if (!mHotKeywordList.contains(name)) { 
				mHotKeywordList.add(name);
			}
		}
		// For example, 3 stored keywords and 5 new defaults give 8 entries; labels 1–8 are filled
		// and labels 9 and 10 are made invisible below.
		int count = MAX_HOT_NUM;
		if (mHotKeywordList.size() < MAX_HOT_NUM) {
			count = mHotKeywordList.size();
		}
		
		// 装载前面count个热门搜索词
		for (int i = 0; i < count; i ++) {
            int id = HOT_KEYWORD_IDS[i];
            String keyword = mHotKeywordList.get(i);
            
            TextView tv = (TextView)findViewById(id);
            tv.setText(keyword);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(this);
		}
		
		// 隐藏后面的关键词, 最后最多只剩下MAX_HOT_NUM个关键词
		for (int i = count; i < MAX_HOT_NUM; i ++) {
			TextView tv = (TextView)findViewById(HOT_KEYWORD_IDS[i]);
			// INVISIBLE rather than GONE keeps the label grid's spacing fixed.
			tv.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 判断一段字符串里是否有含特定的字符串,正则匹配
	 * @param string
	 * @param regular
	 * @return 是否找到匹配
	 */
	private boolean hasContainStr(String string,String regular){
		
		// The argument is compiled as a regular expression; searchXuewei passes only all-Chinese
		// keywords here, so no pattern metacharacters reach it.
		Pattern pattern =Pattern.compile("("+regular+")") ;

		Matcher isNum = pattern.matcher(string);
		// find succeeds on a match anywhere in the string, so a keyword such as "三里" matches
		// "足三里".
		if(isNum.find()){
			return true;
		}else{
			return false;
		}
		
	}

	
	/**
	 * 用关键字进行搜索
	 * 同时搜索穴位和病症处方
	 * @param searchKey
	 */
	private void doSearch(String searchKey) {
		// Both null and "" are rejected before any state changes, so the previous results stay on
		// screen.
		if (TextUtils.isEmpty(searchKey)) {
			String msg = getResources().getString(R.string.input_sth);
			Toast.makeText(getBaseContext(), msg,
					Toast.LENGTH_SHORT).show();
			return;
		}
		mIsShowingResult = true;
		// Both lists are cleared before searching, because searchXuewei and addSearchName only
		// append.
		mXueWeiResultList.clear();
		mChuFangResultList.clear();
		
		searchXuewei(mXueWeiMaps, searchKey);
		searchSickness(searchKey);

		// 收起下拉框
		mInputTextView.dismissDropDown();
		// 热门搜索
		mHotKeywordLayout.setVisibility(View.GONE);
		// 搜索结果
		mResultLayout.setVisibility(View.VISIBLE);

		// 没有搜到时，显示的错误提示信息
		String error_msg = getString(R.string.no_search_result, searchKey);
		// The message is set every time even though the layout is shown only when the selected
		// panel has no results.
		mNoResultTextView.setText(error_msg);

		// 搜到的穴位数据放到mXueWeiListView里
		fillXueWeiResult();

		// 搜到的病症处方数据放到列表mChuFangResultList里
		fillSicknessReulst(searchKey);

		// 有搜到结果就记录该关键词
		if (mXueWeiResultList != null && mXueWeiResultList.size() > 0) {
		  recordSearchKeyword(searchKey);
		} else if (mChuFangResultList != null && mChuFangResultList.size() > 0) {
		  recordSearchKeyword(searchKey);
		}

		// 根据选中的单选框显示搜索结果
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_groups_search_type);
		// The selected button's position in the group decides the panel: index 0 shows acupoints,
		// and any other index, including -1 when nothing is checked, shows prescriptions.
		int checked = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
		if (checked == 0) {
			// 穴位搜索
			showXueWeiResult();
		} else {
			// 病症搜索
			showSicknessResult();
		}
	}

	/**
	 * 把搜到的穴位结果塞入到经络视图中
	 */
	private void fillXueWeiResult() {
		mXueWeiListView.clear();
		// The meridian view is cleared first, so results from an earlier search are not merged
		// with these.
		mXueWeiListView.addData(null, null, mXueWeiResultList, null);
	}
	
	/**
	 * 把搜到的病症处方结果塞入到列表中
	 */
	private void fillSicknessReulst(String searchKey) {
		// The keyword goes to the adapter together with the list on each search.
		mChuFangAdapter.setKeyword(searchKey);
		mChuFangAdapter.setList(mChuFangResultList);
		mChuFangAdapter.notifyDataSetChanged();
	}

	/**
	 * 展示穴位搜索结果
	 */
	private void showXueWeiResult() {
		if (!mIsShowingResult) {
			return;
		}
		// The acupoint panel and the prescription list share the result area, so each show method
		// hides the other one first.
		mChuFangListView.setVisibility(View.GONE);
		if (mXueWeiResultList.size() > 0) {
			mNoResultLayout.setVisibility(View.GONE);
			mXueWeiResultLayout.setVisibility(View.VISIBLE);
		} else {
		  mNoResultLayout.setVisibility(View.VISIBLE);
		  mXueWeiResultLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示病症搜索结果
	 */
	private void showSicknessResult() {
		if (!mIsShowingResult) {
			return;
		}

		mXueWeiResultLayout.setVisibility(View.GONE);
		mChuFangListView.setVisibility(View.VISIBLE);

		if (mChuFangResultList.size() > 0) {
			mNoResultLayout.setVisibility(View.GONE);
		} else {
		  mNoResultLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭当前界面
	 */
	private void goback() {
		finish();
	}
	
	private void addSearchXueWei(List<AjzbbDataDB.DataItem> items) {

	}

	/**
	 * 往病症处方list里添加搜到的结果
	 * @param items
	 */
	private void addSearchName(List<AjzbbDataDB.DataItem> items) {
		// The database search methods may return null, which is treated as no results.
		if (items == null) {
			return;
		}
		for (AjzbbDataDB.DataItem item : items) {
			// The same item can come back from the name, symptom and acupoint queries; the id
			// check keeps only its first copy.
			if (!containsDataItem(item)) {
				mChuFangResultList.add(item);
			}
		}
	}

	private boolean containsDataItem(AjzbbDataDB.DataItem item) {
		for (AjzbbDataDB.DataItem dataItem : mChuFangResultList) {
			// Identity is the database id alone; items with equal ids but other differing fields
			// count as duplicates.
			if (dataItem.id == item.id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否是穴位名称
	 * @param name
	 * @return
	 */
	private boolean isXueWeiName(String name) {
		List<String> list = JingLuoData.getXueWeiNameList();
		if (list == null) {
			return false;
		}
		return list.contains(name);
	}

	public String getCharType(char c) {
		// Classifies one character: a digit gives "num", an ASCII letter gives "char", a CJK
		// character in U+4E00–U+9FA5 gives "zh", and anything else gives "other".
		String charType = "";
		String str = "" + c;
		Pattern p = null;  
        Matcher m = null;  
        boolean b = false;  
        
        // character number
        p = Pattern.compile("[0-9]*");  
        m = p.matcher(str);  
        b = m.matches();
        if (b) {
        	return "num";//数字
        }
        
        // character english
        p = Pattern.compile("[a-zA-Z]");
        m = p.matcher(str);
        b = m.matches();
        if (b) {
        	return "char";//字母
        }
        
        // character chinese
        p = Pattern.compile("[\u4E00-\u9FA5]");
        m = p.matcher(str);
        b = m.matches();
        if (b) {
        	return "zh";//汉字
        } else {
        	return "other";//符号
        }
	}

	/**
	 * 判断字符串的类型，中文、英文字母、汉字混合、都是数字、都是符号
	 * @param str
	 * @return
	 */
	public String getStringType(String str) {
		// An empty or null string is classed as "char", which makes searchXuewei run the prefix
		// search.
		if (TextUtils.isEmpty(str)) {
			return "char";
		}
		
		char[] arr = str.toCharArray(); 
		int size = arr.length;
		// str中字符有不是同一种类型字符的，返回“mix”
		String ret_type = getCharType(arr [0]);
		for (int i = 1; i < size; i ++) {
			String char_type = getCharType(arr [i]);
			if (char_type.equals(ret_type)) {
				continue;
			}
			return "mix";//混合
		}
		
		return ret_type;
	}
	
	/**
     * 隐藏输入法
     */
    private void hideInputMethod() {
    	InputMethodManager imm = 
    		(InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive only shows that an input method is in use, and toggleSoftInput flips the
		// keyboard state rather than forcing it closed.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 启动显示穴位的Activity
	 * @param key
	 */
	private void doViewXueWei(String key) {
		//点击穴位进入新的页面
		Intent intent = new Intent();
		intent.setClass(SearchActivity.this, NewXueWeiScrollActivity.class);
		// Opening one acupoint shows all acupoints of its meridian, positioned on the chosen one.
		ArrayList<String> xwList = getXWListByName(key);
		int pos = 0;
		// Linear scan for the key; if it is absent, pos ends at the list size.
		for (; pos < xwList.size() && !xwList.get(pos).equals(key); pos ++);
		
		Bundle bundle = new Bundle();
		bundle.putInt("clickPosition", pos);
		bundle.putStringArrayList("post_xwArray", xwList);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_tran_in,
				R.anim.activity_tran_out);
	}
	
	/**
	 * 同一经络的所有穴位
	 * 如果没有找到，则为只有一个key的List
	 * @param key
	 * @return
	 */
	private ArrayList<String> getXWListByName(String key) {
		// Looks up the meridian of the acupoint, then returns that meridian's acupoint list from
		// the meridian data.
		JingLuoData.JLXueWeiItem item = JingLuoData.getJLXueWeiItem(key);
		ArrayList<JingLuoData.JLJingLuoItem> jingLuoList = JingLuoData.getJingLuoData();
		if(item != null) {
			String jlName = item.mJingLuoName;
			if(jingLuoList != null) {
				for(JingLuoData.JLJingLuoItem jingLuoItem : jingLuoList) {
					if(jlName.equals(jingLuoItem.mName))
						return jingLuoItem.mXueWeiList;

				}
			}
		}
		// Fallback when the acupoint or its meridian is not found, so the caller always gets a
		// list containing at least the key.
		ArrayList<String> list = new ArrayList<String>(1);
		list.add(key);
		return list;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 单选框选择事件：点击单选框显示列表
		int checked = group.indexOfChild(group.findViewById(checkedId));
		switch (checked) {
		case 0:
			showXueWeiResult();
			break;
		default:
			showSicknessResult();
			break;
		}
	}

	/**
     * 记录有搜索结果的关键词。
     */
    private void recordSearchKeyword(String searchContent) {
        // The call is queued in the background and its result is only logged, so a failure never
        // changes the screen.
        JLSearchService service = RetrofitManager.getRetrofit().create(JLSearchService.class);
        service.record(MyApp.token, searchContent).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d(response.toString());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(t.getMessage());
            }
        });
    }

    /**
     * 获取热门搜索词
     */
    private void getHotKeywordList() {
        JLSearchService service = RetrofitManager.getRetrofit().create(JLSearchService.class);
        service.getHotList(MyApp.token).enqueue(new Callback<HotKeywordListBean>() {
            @Override
            public void onResponse(retrofit2.Call<HotKeywordListBean> call, Response<HotKeywordListBean> response) {
                HotKeywordListBean hotKeywordListBean = response.body();
                // A response with no body, such as an HTTP error, leaves the stored hot keywords
                // unchanged.
                if (hotKeywordListBean == null) {
                    return;
                } else if (hotKeywordListBean.getError() == 0) {
                    List<HotKeywordListBean.DataBean> dataBeans = hotKeywordListBean.getData();
                    List<String> names = new ArrayList<>();
                    for (HotKeywordListBean.DataBean dataBean : dataBeans) {
                        names.add(dataBean.getKeyword());
                    }
                    // Overwrites the stored list that initHotKeywordList reads the next time the
                    // activity is created.
                    SharedPreferenceUtil.putAcuNames(JsonUtil.list2Strng(names));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HotKeywordListBean> call, Throwable t) {
                Log.e(t.getMessage());
            }
        });
    }

    /**
     * 根据关键词搜索穴位。
     * @param keyword 关键词
     */
    private void searchXuewei(List<Map<String, String>> xueweis, String keyword) {
        List<String> result;
        // The keyword's type chooses one match rule; "num" and "other" keywords match no acupoint.
        String type = getStringType(keyword);
        result = mXueWeiResultList;
        if (type.equals("zh")) {
            for (int i = 0; i < xueweis.size(); i ++) {
                // Chinese keywords are matched anywhere inside the acupoint name held under
                // "value".
                String value = xueweis.get(i).get("value");
                if (hasContainStr(value, keyword)) {
                    result.add(xueweis.get(i).get("value"));
                }
            }
        }
        if (type.equals("char")) {
            // Letter keywords are upper-cased and matched as a prefix of the "key" entry, so "zs"
            // finds every key starting with "ZS".
            keyword = keyword.toUpperCase();
            for (int i = 0; i < xueweis.size(); i ++) {
                if (xueweis.get(i).get("key").startsWith(keyword)) {
                    result.add(xueweis.get(i).get("value"));
                }
            }
        }
        if (type == "mix") {
            keyword = keyword.toUpperCase();
            for (int i = 0; i < xueweis.size(); i ++) {
                // Mixed keywords must equal the upper-cased "i18n" entry exactly, and only the
                // first matching acupoint is added.
                if (xueweis.get(i).get("i18n").equals(keyword)) {
                    result.add(xueweis.get(i).get("value"));
                    break;
                }
            }
        }
    }

    /**
     * 搜索病症处方
     * @param keyword
     */
    private void searchSickness(String keyword) {
        // Prescriptions are searched by name, then by symptom, then by acupoint, and addSearchName
        // merges the three results without duplicate ids in that order.
        AjzbbDataDB dataDB = new AjzbbDataDB(SearchActivity.this);
        List<AjzbbDataDB.DataItem> nameResultList = dataDB.searchName(keyword);
        addSearchName(nameResultList);
        addSearchXueWei(nameResultList);
        List<AjzbbDataDB.DataItem> zhengzhuangResultList = dataDB.searchZhengZhuang(keyword);
        addSearchName(zhengzhuangResultList);
        addSearchXueWei(zhengzhuangResultList);
        List<AjzbbDataDB.DataItem> xueweiResultList = dataDB.searchXueWei(keyword);
        addSearchName(xueweiResultList);
    }
}
