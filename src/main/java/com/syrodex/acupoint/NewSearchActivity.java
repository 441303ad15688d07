/*
 * Runs a search screen. Typed text, the Enter key, the search button or a tapped label each lead
 * to search, which fills mXueWeiResultList from mXueWeiMaps and JingLuoData, and fills
 * mChuFangResultList from AjzbbDataDB. addSearchName then picks which one of three areas is
 * visible: the result list, the hot/history panels or the not-found text. Hot labels come from a
 * keyword list stored in SharedPreferenceUtil plus a resource array; getHotKeywordList only
 * rewrites that stored copy, so a fetched list shows on a later onCreate. History lives in
 * mHistoryList with the most recent entry first, and is written back as one comma-joined string on
 * every onStop. Tapping a result adds it to history, reports it to the server and opens a detail
 * activity.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.adapter.SearchAcupointAdapter;
import com.syrodex.acupoint.bean.HotKeywordListBean;
import com.syrodex.acupoint.listener.OnLabelItemClickListener;
import com.syrodex.acupoint.service.JLSearchService;
import com.syrodex.acupoint.view.SudokuLabelView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.database.AjzbbDataDB;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.UMengUtils;
import com.other.utils.JingLuoData;
import com.other.utils.JsonUtil;
import com.other.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewSearchActivity extends Activity implements View.OnClickListener, OnLabelItemClickListener {

    /**
     * Passed as the label limit to mLabelHot.addChildView; the history label uses a literal 10
     * instead.
     */
    private final int MAX_HOT_NUM = 10;
    private ImageView mIvGoBack;
    private Button mBtClearSearchMsg;
    private TextView mBtSearch;
    private EditText mEtSearchMsg;
    private TextView mTvNotFindMsg;
    private LinearLayout mLlSearchBeforeLayout;
    private RecyclerView mRcvSearchData;

    private SudokuLabelView mLabelHot;
    private SudokuLabelView mLabelHistroy;
    private TextView mTvClearHistoryMsg;
    private RelativeLayout mRlHistoryLayout;
    private SearchAcupointAdapter mAdapter;

    private InputMethodManager mInputMethodManager;

    /**
     * Created lazily by autoShowSoftInput and cancelled in onDestroy, so a pending keyboard
     * request cannot fire after the screen is gone.
     */
    private Timer mAutoSoftInputTimer;
    /**
     * Most recent entry first; addNewHistory moves a repeated entry to the front, and
     * putHistoryToShared trims the list to 10 before storing.
     */
    private List<String> mHistoryList = new ArrayList<>();

    /**
     * Assigned in onResume, not onCreate, and reloaded on each resume; searchXuewei checks it for
     * null.
     */
    private List<Map<String, String>> mXueWeiMaps;
    /**
     * Cleared at the start of every search and refilled, then handed to the adapter as it is.
     */
    private List<String> mXueWeiResultList = new ArrayList<>();
    /**
     * Holds recipe rows for the current search, without repeated ids (see containsDataItem).
     */
    private List<AjzbbDataDB.DataItem> mChuFangResultList = new ArrayList<>();
    /**
     * Stored keywords first, then any default keywords not already present (see
     * loadHotSearchData).
     */
    private List<String> mHotKeywordList; // 热门搜索的考穴列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        // Must run before loadHotSearchData and loadHistoryRecordData, which both read stored
        // values.
        SharedPreferenceUtil.init(this);

        // initElement must come first: initClickListener attaches listeners to the views and
        // adapter created there.
        initElement();
        initClickListener();
        // Reads the cached hot list before getHotKeywordList refreshes it, so this launch shows
        // the previously stored keywords.
        loadHotSearchData();
        loadHistoryRecordData();
        getHotKeywordList(); // 获取热门搜索关键字列表
    }

    @Override
    protected void onResume() {
        super.onResume();
        mXueWeiMaps = JingLuoData.getXueWeiSearchKeyMaps();
    }

    @Override
    protected void onStop() {
        // Saved before super.onStop, so history survives whenever the screen stops, not only when
        // it finishes.
        putHistoryToShared();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mAutoSoftInputTimer != null) {
            mAutoSoftInputTimer.cancel();
            mAutoSoftInputTimer = null;
        }
        if (mInputMethodManager != null) {
            mInputMethodManager = null;
        }
        super.onDestroy();
    }

    private void initElement() {
        // Fetched before autoShowSoftInput runs at the end of initElement, because the timer task
        // uses it.
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mIvGoBack = (ImageView) findViewById(R.id.iv_go_back);
        mBtClearSearchMsg = (Button) findViewById(R.id.bt_clear);
        mBtSearch = (TextView) findViewById(R.id.bt_search);
        mEtSearchMsg = (EditText) findViewById(R.id.et_search_input);
        mTvNotFindMsg = (TextView) findViewById(R.id.tv_empty_view_search);
        mLlSearchBeforeLayout = (LinearLayout) findViewById(R.id.ll_search_before_layout);
        mRcvSearchData = (RecyclerView) findViewById(R.id.rcv_search_data_list);

        mLabelHot = (SudokuLabelView) findViewById(R.id.label_hot_search);
        mLabelHistroy = (SudokuLabelView) findViewById(R.id.label_history_search);
        mTvClearHistoryMsg = (TextView) findViewById(R.id.tv_search_clear_history);
        mRlHistoryLayout = (RelativeLayout) findViewById(R.id.rl_history_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRcvSearchData.setLayoutManager(layoutManager);
        mRcvSearchData.setHasFixedSize(true);
        mAdapter = new SearchAcupointAdapter(this);
        mRcvSearchData.setAdapter(mAdapter);
        // Runs last so the EditText and the input manager already exist when the delayed task
        // fires.
        autoShowSoftInput();
    }

    private void initClickListener() {
        mIvGoBack.setOnClickListener(this);
        mBtClearSearchMsg.setOnClickListener(this);
        mBtSearch.setOnClickListener(this);

        mLabelHot.setOnSudokuLabelItemClickListener(this);
        mLabelHistroy.setOnSudokuLabelItemClickListener(this);
        mTvClearHistoryMsg.setOnClickListener(this);

        mEtSearchMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on every edit, so results follow the typing. Whitespace-only text such
                // as "  " still reaches search, which trims it to empty and shows the toast.
                if (!"".equals(s.toString())) {
                    search(s.toString());
                } else {
                    // Empty text restores the hot and history panels and hides both the results
                    // and the not-found text.
                    mRcvSearchData.setVisibility(View.GONE);
                    mLlSearchBeforeLayout.setVisibility(View.VISIBLE); // 热门搜索和历史记录
                    mTvNotFindMsg.setVisibility(View.GONE);
                }
            }
        });
        mEtSearchMsg.setOnKeyListener(new View.OnKeyListener() {//输入键盘回车键事件监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one Enter press searches once instead of on both
                // key down and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String keyword = mEtSearchMsg.getText().toString().trim();
                    search(keyword);
                    hideSoftInput();
                    // The trimmed keyword is stored; an empty one is skipped by addNewHistory's
                    // check.
                    addNewHistory(keyword);
                    // Returning true consumes the Enter key so the EditText does not also handle
                    // it.
                    return true;
                }
                return false;
            }
        });
        mAdapter.setOnAcupointItemClickListener(new SearchAcupointAdapter.OnAcupointItemClickListener() {
            @Override
            public void onRecipeItemClick(View v, int pos, AjzbbDataDB.DataItem dataItem) {
                // A recipe tap stores the name in history, opens its detail screen and reports it
                // under the "BingZheng" tag.
                addNewHistory(dataItem.name);
                doViewRecipe(dataItem);
                UMengUtils.newSearchStatistic("BingZheng", dataItem.name);
            }

            @Override
            public void onItemClick(String sign, String name, int pos) {
                // A name tap follows the same steps, but opens the scroll view and reports under
                // "XueWei".
                addNewHistory(name);
                doViewXueWei(name);
                UMengUtils.newSearchStatistic("XueWei", name);
            }
        });
    }

    /**
     * Only the name is passed, as "title" inside a nested Bundle under the "Bundle" extra; the
     * receiving activity must read it from there.
     */
    private void doViewRecipe(AjzbbDataDB.DataItem dataItem) {
        String title = dataItem.name;
        Intent intent = new Intent(this, DiseaseDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        intent.putExtra("Bundle", bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.a2, R.anim.a1);
    }

    private void doViewXueWei(String name) {
        Intent intent = new Intent();
        intent.setClass(this, NewXueWeiScrollActivity.class);
        // The list is either every name sharing the entry's mJingLuoName, or just the name itself
        // (see getXWListByName).
        ArrayList<String> list = getXWListByName(name);
        // If the name is not in the list, position stays at list.size(); for a three-name list
        // without it, clickPosition is 3.
        int position = list.size();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(name)) {
                position = i;
                break;
            }
        }
        Bundle bundle = new Bundle();
        // The receiving activity gets the whole list as "post_xwArray" and the index to open as
        // "clickPosition".
        bundle.putInt("clickPosition", position);
        bundle.putStringArrayList("post_xwArray", list);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_tran_in, R.anim.activity_tran_out);
    }

    /**
     * 根据穴位名称，返回穴位所在的经络上所有的穴位
     *
     * @param xwName
     * @return
     */
    private ArrayList<String> getXWListByName(String xwName) {
        // Looks up the entry's mJingLuoName, then scans the groups linearly for the first one
        // whose mName equals it. That group's own mXueWeiList reference is returned.
        ArrayList<JingLuoData.JLJingLuoItem> jingLuoItems = JingLuoData.getJingLuoData();
        JingLuoData.JLXueWeiItem xueWeiItem = JingLuoData.getJLXueWeiItem(xwName);
        if (xueWeiItem != null) {
            String jinglouName = xueWeiItem.mJingLuoName;
            if (jingLuoItems != null) {
                for (JingLuoData.JLJingLuoItem item : jingLuoItems) {
                    if (jinglouName.equals(item.mName)) {
                        return item.mXueWeiList;
                    }
                }
            }
        }
        // 没有获得所在经络的穴位时，把该穴位作为唯一的穴位
        ArrayList<String> list = new ArrayList<>(1);
        list.add(xwName);
        return list;
    }

    /**
     * 加载热搜数据
     */
    private void loadHotSearchData() {
        // The stored value is a JSON string turned into a list by JsonUtil; an empty value or a
        // null result leaves an empty list.
        String result = SharedPreferenceUtil.getAcuNames();
        if (!TextUtils.isEmpty(result)) {
            mHotKeywordList = JsonUtil.string2List(result);
        }
        if (mHotKeywordList == null) {
            mHotKeywordList = new ArrayList<>();
        }
        // 添加本地预设的热搜词组
        String[] hotKeys = getResources().getStringArray(R.array.default_hot_keyword_list);
        // Defaults are added only when absent, after the stored ones. Stored [A, B] with defaults
        // [B, C] becomes [A, B, C].
        for (String hotKey : hotKeys) {
            if (!mHotKeywordList.contains(hotKey)) {
                mHotKeywordList.add(hotKey);
            }
        }

        // At most MAX_HOT_NUM labels are shown, even when the merged list is longer.
        mLabelHot.addChildView(mHotKeywordList, MAX_HOT_NUM);
    }

    private void loadHistoryRecordData() {
        String mHistoryName = SharedPreferenceUtil.getHistoryName();
        // No stored history clears the label, the list and the stored value, and hides the history
        // area.
        if (TextUtils.isEmpty(mHistoryName)) {
            clearHistoryRecord();
            return;
        }
        // Entries come back in the stored order, most recent first, matching how
        // putHistoryToShared writes them.
        String[] historyLists = mHistoryName.split(",");
        if (historyLists != null && historyLists.length > 0) {
            if (mHistoryList == null) {
                mHistoryList = new ArrayList<>();
            }
            int length = historyLists.length;
            for (int i = 0; i < length; i++) {
                mHistoryList.add(historyLists[i]);
            }
            // At most 10 labels are shown, the same limit addNewHistory uses.
            mLabelHistroy.addChildView(mHistoryList, 10);
            if (mRlHistoryLayout.getVisibility() == View.GONE) {
                mRlHistoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void goBack() {
        // Works on two levels: with results showing it resets to the start panels, and otherwise
        // it closes the screen. While the not-found text shows, the list is gone, so this path
        // finishes.
        if (mRcvSearchData.getVisibility() == View.VISIBLE) {
            mLlSearchBeforeLayout.setVisibility(View.VISIBLE);
            // Clearing the text also fires afterTextChanged with empty input, which sets the same
            // start visibility.
            mEtSearchMsg.setText("");// 清除输入框
            mAdapter.notifyAllData(null, null);
            mRcvSearchData.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * The keyword is sent to the server before any check, so even input the list does not store is
     * reported.
     */
    private synchronized void addNewHistory(String text) {
        // 记录服务器
        recordSearchKeyword(text);

        if (mHistoryList == null) {
            mHistoryList = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(text) || !"".equals(text)) {
            // Moves a repeated keyword to the front: [A, B, C] plus B gives [B, A, C]. The list is
            // not trimmed here, only when stored.
            if (mHistoryList.contains(text)) {
                mHistoryList.remove(text);
            }
            mHistoryList.add(0, text);
            mLabelHistroy.addChildView(mHistoryList, 10);
            if (mRlHistoryLayout.getVisibility() == View.GONE) {
                mRlHistoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void putHistoryToShared() {
        // 如果列表长度大于 10，则清除多的内容
        if (mHistoryList.size() > 10) {
            mHistoryList.subList(10, mHistoryList.size()).clear();
        }
        int realSize = mHistoryList.size();
        // An empty list writes nothing, so an older stored value stays unless clearHistoryRecord
        // removed it.
        if (realSize > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < realSize; i++) {
                sb.append(mHistoryList.get(i)).append(",");
            }
            // Drops the trailing comma: [A, B] is written as "A,B".
            sb.deleteCharAt((sb.length() - 1));
            SharedPreferenceUtil.putHistoryName(sb.toString());
        }
    }

    private void autoShowSoftInput() {
        if (mAutoSoftInputTimer == null) {
            mAutoSoftInputTimer = new Timer();
        }
        // The task runs on the Timer's own thread 500 ms after scheduling and asks the input
        // manager to show the keyboard for the search field.
        mAutoSoftInputTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputMethodManager.showSoftInput(mEtSearchMsg, 0);
            }
        }, 500);
    }

    private void hideSoftInput() {
        // Hides the keyboard only while the input manager reports it as active.
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mEtSearchMsg.getWindowToken(), 0);
        }
    }

    private void search(String inputText) {
        // Single quotes are removed after trimming, so input such as "'" ends up empty and gets
        // the toast instead of a search.
        inputText = inputText.trim();
        if (inputText.indexOf("'") != -1) {
            inputText = inputText.replaceAll("'", "");
        }

        if (TextUtils.isEmpty(inputText) || "".equals(inputText)) {
            Toast.makeText(this.getBaseContext(), getResources().getString(R.string.input_sth), Toast.LENGTH_SHORT).show();
            return;
        }

        // Both result lists are cleared so a new search does not add to the previous one.
        mXueWeiResultList.clear();
        mChuFangResultList.clear();
        // Must run before searchRecipe, because addSearchName decides what to show from both
        // lists.
        searchXuewei(mXueWeiMaps, inputText);
        searchRecipe(inputText, inputText);
    }

    private void searchXuewei(List<Map<String, String>> resource, String input) {
        // The input type picks the matching rule. "zh" matches any "value" containing the input,
        // "char" matches "key" prefixes in upper case ("bh" checks "BH"), and "mix" takes only the
        // first entry whose "i18n" equals the upper-cased input. "num" and "other" skip the map
        // entirely.
        String type = getStringType(input);
        // This local name refers to the same list object as the field, so the adds below fill the
        // field.
        List<String> mXueWeiResultList = this.mXueWeiResultList;
        if (type.equals("zh")) {
            if (resource != null && resource.size() > 0) {
                for (int i = 0; i < resource.size(); i++) {
                    if (hasContainStr(resource.get(i).get("value"), input)) {
                        mXueWeiResultList.add(resource.get(i).get("value"));
                    }
                }
            }
        }

        if (type.equals("char")) {
            if (resource != null && resource.size() > 0) {
                String upperInput = input.toUpperCase();
                for (int i = 0; i < resource.size(); i++) {
                    if (resource.get(i).get("key").startsWith(upperInput)) {
                        mXueWeiResultList.add(resource.get(i).get("value"));
                    }
                }
            }
        }

        if (type == "mix") {
            if (resource != null && resource.size() > 0) {
                String upperInput = input.toUpperCase();

                for (int i = 0; i < resource.size(); i++) {
                    if (resource.get(i).get("i18n").equals(upperInput)) {
                        mXueWeiResultList.add(resource.get(i).get("value"));
                        break;
                    }
                }
            }
        }

        // Whatever the type, every entry whose mDataList has at least four items is also checked.
        // If item 3's mContent contains the raw input, its name is added unless already listed.
        ArrayList<JingLuoData.JLXueWeiItem> arrayList = JingLuoData.getXueWeiData();
        int num = arrayList == null ? 0 : arrayList.size();
        for (int i = 0; i < num; i++) {
            JingLuoData.JLXueWeiItem xingWeiItem = arrayList.get(i);
            if (arrayList.get(i).mDataList.size() > 3) {
                if (arrayList.get(i).mDataList.get(3).mContent.contains(input)) {
                    if (!mXueWeiResultList.contains(xingWeiItem.mName)) {
                        mXueWeiResultList.add(xingWeiItem.mName);
                    }
                }
            }
        }
    }

    /**
     * search passes the same text twice: inputKey goes to the database query, and inputShow is
     * given to the adapter through setKeyWord.
     */
    private void searchRecipe(String inputKey, String inputShow) {
        // A new AjzbbDataDB is created on every search.
        List<AjzbbDataDB.DataItem> recipeNames = new AjzbbDataDB(this).searchDataItem(inputKey);
        addSearchName(recipeNames, inputShow);
    }

    private void addSearchName(List<AjzbbDataDB.DataItem> recipeNames, String inputText) {
        // Rows appear only when something matched. If no recipe matched, only acupoint names are
        // shown. If nothing matched at all, both panels are hidden and the not-found text is shown.
        if (recipeNames != null && recipeNames.size() != 0) {
            for (AjzbbDataDB.DataItem item : recipeNames) {
                // Rows are kept only if no earlier row has the same id.
                if (!containsDataItem(item)) {
                    mChuFangResultList.add(item);
                }
            }
            if ((mChuFangResultList != null && mChuFangResultList.size() > 0)
                    || (mXueWeiResultList != null && mXueWeiResultList.size() > 0)) {
                // 有查询数据，将Recycle View滚到头部
                mRcvSearchData.scrollToPosition(0);

                mAdapter.setKeyWord(inputText);
                mAdapter.notifyAllData(mXueWeiResultList, mChuFangResultList);
                showRecyclerView();
            }
        } else {
            if (mXueWeiResultList != null && mXueWeiResultList.size() != 0) {
                mRcvSearchData.scrollToPosition(0);
                mAdapter.setKeyWord(inputText);
                // With no recipe rows, only the name list is given to the adapter; null stands for
                // the recipe part.
                mAdapter.notifyAllData(mXueWeiResultList, null);
                showRecyclerView();
            } else {
                // Nothing matched: the results and the start panels are both hidden, leaving only
                // the not-found text.
                mRcvSearchData.setVisibility(View.GONE);
                mLlSearchBeforeLayout.setVisibility(View.GONE);
                mTvNotFindMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showRecyclerView() {
        // Each visibility is changed only if it differs, ending with only the result list showing.
        if (mRcvSearchData.getVisibility() == View.GONE) {
            mRcvSearchData.setVisibility(View.VISIBLE);
        }
        if (mLlSearchBeforeLayout.getVisibility() == View.VISIBLE) {
            mLlSearchBeforeLayout.setVisibility(View.GONE);
        }
        if (mTvNotFindMsg.getVisibility() == View.VISIBLE) {
            mTvNotFindMsg.setVisibility(View.GONE);
        }
    }

    private boolean containsDataItem(AjzbbDataDB.DataItem item) {
        for (AjzbbDataDB.DataItem dataItem : mChuFangResultList) {
            // Rows count as the same when their id fields are equal.
            if (dataItem.id == item.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Body中是否含有subStr
     */
    private boolean hasContainStr(String body, String subStr) {
        // The text is used as a regex group and find() looks for it anywhere in body, so "ab"
        // matches "xaby". Regex characters in the text, such as "." or "*", act as operators, not
        // literal characters.
        String pStr = "(" + subStr + ")";
        Pattern pattern = Pattern.compile(pStr);
        Matcher matcher = pattern.matcher(body);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /***
     * 判断输入的关键词的类型
     *
     * @param inputKey	输入的关键词
     * @return 字符串 ，zh:全中文字符     char: 全英文字符    num:全数字字符    mix：包含两种及以上字符    other:其他字符
     *
     */
    public String getStringType(String inputKey) {
        // Empty input counts as "char".
        if (TextUtils.isEmpty(inputKey)) {
            return "char";
        }
        // Returns the type of the first character if all characters share it, and "mix" otherwise:
        // "12" gives "num", and "ab1" gives "mix" at the digit.
        char[] chars = inputKey.toCharArray();
        char ch0 = chars[0];
        String type0 = getCharType(ch0);
        for (int i = 1; i < chars.length; i++) {
            char ch = chars[i];
            if (!getCharType(ch).equals(type0)) {
                return "mix";
            }
        }
        return type0;
    }


    /**
     * @param c :要判断的单个字符
     * @return 字符类型  zh:全中文字符     char: 全英文字符    num:全数字字符    other:其他字符
     */
    public String getCharType(char c) {
        // Checks run in this order on a one-character string: digit, Latin letter, CJK range
        // U+4E00 to U+9FA5, then "other".
        String str = "" + c;
        // 判断是否为数字
        Pattern p0 = Pattern.compile("[0-9]*");
        Matcher m0 = p0.matcher(str);
        if (m0.matches()) {
            return "num";
        }
        // 判断是否全为字母
        Pattern p1 = Pattern.compile("[a-zA-Z]");
        Matcher m1 = p1.matcher(str);
        if (m1.matches()) {
            return "char";
        }
        // 判断是否全为中文
        Pattern p2 = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m2 = p2.matcher(str);
        if (m2.matches()) {
            return "zh";
        }
        return "other";
    }

    private void recordSearchKeyword(String keyword) {
        // Fire-and-forget: the call is queued asynchronously, and the reply or failure is only
        // logged.
        JLSearchService client = RetrofitManager.getRetrofit().create(JLSearchService.class);
        Call<String> call = client.record(MyApp.token, keyword);
        call.enqueue(new Callback<String>() {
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
     * Shared by the clear-history button and by loadHistoryRecordData when nothing is stored. It
     * empties the label, the list and the stored value, then hides the history area.
     */
    private void clearHistoryRecord() {
        if (mLabelHistroy.getChildCount() > 0) {
            mLabelHistroy.removeAllViews();
        }
        if (mHistoryList != null && mHistoryList.size() > 0) {
            mHistoryList.clear();
        }
        SharedPreferenceUtil.removeHistoryName();
        mRlHistoryLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled, so holding the key does not step back
        // several times; it is then consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                goBack();
                break;
            // The clear button empties the input while the not-found text shows; otherwise it
            // reuses goBack, so from the start panels it closes the screen.
            case R.id.bt_clear:
                if (mTvNotFindMsg.getVisibility() == View.VISIBLE) {
                    mEtSearchMsg.setText("");
                } else {
                    goBack();
                }
                break;
            case R.id.bt_search:
                // Unlike Enter, the search button does not add the keyword to history.
                hideSoftInput();
                String key = mEtSearchMsg.getText().toString().trim();
                search(key);
                UMengUtils.acupointSearchBtnClick(key);
                break;
            case R.id.tv_search_clear_history:
                clearHistoryRecord();
                break;

        }
    }

    @Override
    public void onItemClick(String sign, String label, int position) {
        hideSoftInput();
        // setText fires afterTextChanged, which runs the search for the label; setSelection puts
        // the cursor after the text.
        addNewHistory(label);
        mEtSearchMsg.setText(label);
        mEtSearchMsg.setSelection(label.length());
    }

    // 获取热门搜索关键词列表
    private void getHotKeywordList() {
        // On success with error 0, the keywords are stored as JSON for loadHotSearchData.
        // mLabelHot is not redrawn here, and a null body is ignored.
        JLSearchService jlSearchService = RetrofitManager.getRetrofit().create(JLSearchService.class);
        Call<HotKeywordListBean> call = jlSearchService.getHotList(MyApp.token);
        call.enqueue(new Callback<HotKeywordListBean>() {
            @Override
            public void onResponse(Call<HotKeywordListBean> call, Response<HotKeywordListBean> response) {
                HotKeywordListBean bean = response.body();
                if (bean == null) return;
                if (bean.getError() == 0) {
                    List<HotKeywordListBean.DataBean> keyList = bean.getData();
                    List<String> list = new ArrayList<>();
                    for (HotKeywordListBean.DataBean dataBean : keyList) {
                        list.add(dataBean.getKeyword());
                    }
                    SharedPreferenceUtil.putAcuNames(JsonUtil.list2Strng(list));
                }
            }

            @Override
            public void onFailure(Call<HotKeywordListBean> call, Throwable t) {
                Log.e(t.getMessage());
            }
        });

    }
}
