/*
 * Shows the list of meridians and their acupoints in a scroll view, with a sidebar and a floating
 * settings panel for jumping between them. A background thread polls for the data and hands it to
 * mMsgHandler as LOAD_DATA_OK. The handler builds one row per meridian, then a delayed SHOW_UI_OK
 * measures where each row sits, so the sidebar and SettingsView can scroll to it. The settings
 * panel can also swap the meridian rows for peixue groups, whose subtypes are picked with radio
 * buttons. onViewCreated must run its setup steps in a fixed order before any of these paths work.
 */
package com.syrodex.acupoint.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvoria.checkupgrade.InstallUtil;
import com.dalvoria.checkupgrade.UpdateManager;
import com.syrodex.acupoint.ClickReadActivity;
import com.syrodex.acupoint.NewSearchActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.YSXActivity;
import com.syrodex.acupoint.bean.JLAndPosition;
import com.syrodex.acupoint.service.AjzbbDataService;
import com.syrodex.acupoint.util.UpdateFileUtils;
import com.syrodex.acupoint.util.Utils;
import com.syrodex.acupoint.view.AdLoopViewPager;
import com.syrodex.acupoint.view.SettingsView;
import com.syrodex.acupoint.view.Sidebar;
import com.syrodex.acupoint.view.XueWeiListView;
import com.welnenix.common.utils.JDFToast;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.ITimeoutListener;
import com.welnenix.yangsheng.model.JingLuoDataManager;
import com.welnenix.yangsheng.service.WebUserService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.DensityUtil;
import com.welnenix.yangsheng.util.JDFStatService;
import com.welnenix.yangsheng.util.LoginUtil;
import com.welnenix.yangsheng.view.FloatButton;
import com.welnenix.yangsheng.view.ObservableScrollView;
import com.jx.HaLogoActivity;
import com.other.imageloader.CommonUtil;
import com.other.utils.JingLuoData;
import com.other.utils.JingLuoNamesUtil;
import com.other.utils.PermissionUtils;
import com.other.utils.SharedPreferenceUtil;
import com.other.utils.WebDatasCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click, radio-group and permission callback. Clicks dispatch on view id in
 * onClick, subtype radio changes go to onCheckedChanged, and permission results are forwarded
 * through PermissionUtils.
 */
public class AcupointFragment extends BaseAcupointFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {
    /**
     * Run mode read from the host activity's intent in initUI; it stays MODE_FROM_LAUNCHER when
     * the extra is absent.
     */
    int mCurrMode = 0;
    public static final int MODE_FROM_LAUNCHER = 0;
    public static final int MODE_FROM_JIUADVISOR = 1;
    /**
     * Intent extra key, not a mode value; the int stored under this key becomes mCurrMode.
     */
    public static final String mRunMode = "com.other.acupointEx.runmode";//runMode
    /**
     * Loading overlay with a frame animation and a hint text. readyDoTask shows it, endDoTask
     * hides it, and showDataOnUI writes load-failure reasons into its hint.
     */
    private View mLoopLayout = null;
    private TextView mLoopHint = null;
    private AnimationDrawable mLoopAnimationDrawable = null;

    /**
     * The three lists are written by the loader thread in loadDataThread and read on the handler's
     * thread after LOAD_DATA_OK. They stay null until the data files exist.
     */
    private ArrayList<JingLuoData.JLJingLuoItem> mJLJingLuoList = null; //经络列表
    private ArrayList<JingLuoData.JLXueWeiItem> mJLXueWeiList = null; //所有穴位
    private ArrayList<JingLuoData.JLPeiXueItem> mJLPeiXueList = null; //配穴列表

    /**
     * Display titles, one per meridian in list order; these are the English titles when
     * HaLogoActivity.LocalLanguage is false.
     */
    private ArrayList<String> mJLNameList = new ArrayList<>();
    
    /**
     * Starts false, so JingLuoData.readyJingLuoData runs on the first successful showDataOnUI and
     * not again afterwards.
     */
    private boolean isLoadSuccess = false; //数据加载成功与否

    /**
     * Tracks whether mFloatButton is detached from the window. showFloatButton and hideFloatButton
     * check it so the view is not added while attached or removed while detached, both of which
     * WindowManager rejects.
     */
    private boolean isViewRemoved = true; //控制floatbutton时存在的变量，true已经隐藏了，false没有隐藏
    private SettingsView mSettingsView;
    private FloatButton mFloatButton;
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private Animation mShowAnimation, mHideAnimation;
    /**
     * Editor on the activity's private preferences; it stores the float button's dragged x and y
     * so initFloatButton can restore them.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Poll counter of loadDataThread, written on the loader thread; a value of 30 means the data
     * never appeared.
     */
    private int sleepCount = 1;//判断原有数据是否存在
    /**
     * Last vertical scroll offset, passed to reSetSidebarHeight by initSider; the initial -1 falls
     * into the unscrolled branch.
     */
    private int offetY = -1;//当前viewedScrollView 的位置
    /**
     * Both lists live in the same scroll view and only one is visible at a time; showPeiXueUI and
     * onJingLuoAllClicked switch between them.
     */
    XueWeiListView mJingLuoXueWeiLayout, mJLPeiXueLayout; //普通经络穴位显示，配穴分类穴位显示
    View mJLPeiXueSubTypeLayout;
    /**
     * Peixue item currently shown; onCheckedChanged redraws it with the newly chosen subtype.
     */
    JingLuoData.JLPeiXueItem mCurrentPeiXueItem;
    private RelativeLayout mReload;
    private ObservableScrollView mScrollView;
    private RelativeLayout sideBarLayout;
    private RelativeLayout searchLayout;
    private View mView = null; //碎片的总布局文件
    /**
     * Source meridian names, kept when titles are translated so that name lookups still receive
     * the source names.
     */
    private ArrayList<String> mJLNameList2 = new ArrayList<>();

    private Sidebar sidebar;
    /**
     * Maps source meridian names to English titles. It is filled only when LocalLanguage is false,
     * and a name missing from it yields a null title.
     */
    public HashMap<String, String> dirStrConver = new HashMap<>();

    private final String[] STORAGE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int STORAGE_PERMISSION_REQUEST = 104;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout_* attributes on the XML root are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_jxinput, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored before initUI because initSider looks up the sidebar layout through mView rather
        // than through its parameter.
        mView = view;
        // The translation table must be filled before showUIAfterLoadData runs. Loading is
        // asynchronous, so filling it here, ahead of the loader start, is enough.
        if (!HaLogoActivity.LocalLanguage) {
            dirStrConver.put("手太阴肺经", "Lung meridian of hand Taiyin");
            dirStrConver.put("手阳明大肠经", "Hand Yangming large intestine meridian");
            dirStrConver.put("足阳明胃经", "Stomach meridian of Foot Yangming");
            dirStrConver.put("足太阴脾经", "Spleen meridian of foot Taiyin");
            dirStrConver.put("手少阴心经", "Hand Shaoyin heart meridian");
            dirStrConver.put("足太阳膀胱经", "Foot Taiyang bladder meridian");
            dirStrConver.put("足少阴肾经", "Kidney meridian of foot Shaoyin");
            dirStrConver.put("手厥阴心包经", "Pericardial meridian of hand Jueyin");
            dirStrConver.put("手少阳三焦经", "Three jiao meridians of hand Shaoyang");
            dirStrConver.put("足少阳胆经", "Gallbladder meridian of foot Shaoyang");
            dirStrConver.put("足厥阴肝经", "Liver meridian of foot Jueyin");
            dirStrConver.put("督脉", "Governor vessel");
            dirStrConver.put("任脉", "Renmai");
            dirStrConver.put("经外奇穴", "Extra meridian acupoint");
        }

        // Order matters. initUI finds mSettingsView and the two lists. initLoopView must come
        // before loadDataThread because readyDoTask uses the overlay. initFloatButton needs
        // mSettingsView for its toggle.
        initUI(view);
        initLoopView(view);
        loadDataThread(false);
        initFloatButton();
        // Starts the app-wide data manager alongside the polling thread; its timeout surfaces as
        // SHOW_NET_UNGEILIABLE.
        checkJingLuoFiles();
    }

    @Override
    public void onResume() {
        super.onResume();
        JDFStatService.onResume(activity);
        refreshTopAd();
        // Re-attaches the float button removed in onPause. On the first resume it is still
        // attached from initFloatButton, so this call returns early.
        showFloatButton();
    }
    private void checkPermission(){
        if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(STORAGE_PERMISSION))){
            requestPermissions(STORAGE_PERMISSION, STORAGE_PERMISSION_REQUEST);
        } else if (!PermissionUtils.hasPermission(STORAGE_PERMISSION)) {
            PermissionUtils.requestPermissions(this,
                    getString(R.string.storage_permission_intro), STORAGE_PERMISSION_REQUEST, STORAGE_PERMISSION);
        }
    }

    /**
     * Forwards the raw result to PermissionUtils with this fragment as the callback target.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        Log.i("TAG", "onPermissionsGranted: "+ Arrays.toString(list.toArray()));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial shows the dialog that sends the user to the app settings screen;
        // an ordinary denial is ignored here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.app_setting_dialog_title_text))
                    .setRationale(getString(R.string.app_setting_dialog_rationale_text_storage))
                    .setPositiveButton(getString(R.string.app_setting_dialog_pos_text))
                    .setNegativeButton(getString(R.string.app_setting_dialog_neg_text))
                    .build().show();
        }
    }

    private void refreshTopAd() {
        // Reloads the ad pager only while the shared LoginUtil flag asks for it and a pager
        // exists.
        if (LoginUtil.HOME_TOP_AD_NEED_REFRESH && mAdPager != null) {
            mAdPager.loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JDFStatService.onPause(activity);
        // Collapses the settings panel and detaches the float button. The button is attached to
        // the activity's window rather than to the fragment view, so it would otherwise stay on
        // screen.
        hideFloatButton();
    }

    private void initUI(View v) {
        // Called for its side effect of creating the shared cache with this activity; onDestroy
        // releases it.
        WebDatasCache.getInstance(activity);

        Intent intent = activity.getIntent();
        if (intent != null) {
            mCurrMode = intent.getIntExtra(mRunMode, MODE_FROM_LAUNCHER);
        }
        mSettingsView = (SettingsView) v.findViewById(R.id.settingLayout);
        mSettingsView.setActivity(activity);
        mSettingsView.setJingLuoPositionListener(mJingLuoPositionListener);
        searchLayout = (RelativeLayout) v.findViewById(R.id.layout_search_layout);
        searchLayout.setBackgroundColor(Color.argb(255, 66, 196, 147));

        View searchView = v.findViewById(R.id.id_etext_searchinput);
        searchView.setClickable(true);
        searchView.setOnClickListener(this);
        // Keeps the keyboard hidden; the search field is only a click target that opens
        // NewSearchActivity.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ((Button) v.findViewById(R.id.id_btn_ysx)).setOnClickListener(this);

        mReload = (RelativeLayout) v.findViewById(R.id.rl_reload);
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the reload button before retrying so it cannot be pressed again during the
                // retry; the failure messages show it again.
                mReload.setVisibility(View.GONE);
                reloadJingLuoData();
            }
        });
        mScrollView = (ObservableScrollView) v.findViewById(R.id.id_sview_jx);
        mJLPeiXueSubTypeLayout = (View) v.findViewById(R.id.layout_peixue_subtype);
        RadioGroup mJLPeiXueTypeGroups = (RadioGroup) v.findViewById(R.id.rg_groups_peixue_subtype);
        mJLPeiXueTypeGroups.setOnCheckedChangeListener(this);

        mJingLuoXueWeiLayout = (XueWeiListView) v.findViewById(R.id.id_llayout_jx);
        mJLPeiXueLayout = (XueWeiListView) v.findViewById(R.id.id_llayout_peixue);

        mJingLuoXueWeiLayout.setActivity(activity);
        mJLPeiXueLayout.setActivity(activity);

        // The touch listener only closes the settings panel on drag. It returns false, so the
        // scroll view still scrolls.
        mScrollView.setOnTouchListener(mOnTouchListener);
        initSider(mView);
    }

    /*初始化sidebar
    * 如果sidebar已经init,视图重建时会把它挂到新的布局上
    * */
    private void initSider(View v) {
        // Reuses one Sidebar across view re-creation. It is built once (30dp wide, full parent
        // height), detached from any old layout, and added only if the new sidebar_layout is
        // empty.
        if (v != null) {
            if (sidebar == null) {
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(Utils.dp2px(getContext(), 30), LinearLayout.LayoutParams.MATCH_PARENT);
                sidebar = new Sidebar(getContext());
                sidebar.setLayoutParams(linearParam);
            }
            // Looks up through mView rather than v; both are the same view when called from
            // initUI.
            sideBarLayout = (RelativeLayout) mView.findViewById(R.id.sidebar_layout);
            if (sidebar.getParent() != null && sidebar.getParent() != sideBarLayout) {
                ((ViewGroup) sidebar.getParent()).removeView(sidebar);
            }
            if (sideBarLayout.getChildCount() == 0) {
                sideBarLayout.addView(sidebar);
            }
        }
        // Applies the padding for the last known scroll offset, so a rebuilt view starts with the
        // same sidebar placement.
        reSetSidebarHeight(offetY);
    }

    /**
     * Pads sideBarLayout so the sidebar sits below the header and moves up as the content scrolls.
     * The header height is the ad pager's height, or 150dp without a pager, plus a 40dp bottom
     * margin. Example with a 450px header and a 120px margin: topMargins 570, afMargins 345,
     * offect 225. scrollY 100 gives padding 470/220, and from 225 onward it is 345/345.
     */
    private void reSetSidebarHeight(int scrollY) {
        if (sideBarLayout != null) {
            try {
            int viewHeight;
            if(mAdPager != null){
                viewHeight = mAdPager.getHeight();
            }else{
                viewHeight = Utils.dp2px(getContext(), 150);
            }
                int bottomMargins = Utils.dp2px(getContext(), 40);
                int topMargins = viewHeight+bottomMargins;
                int afMargins = (topMargins + bottomMargins) / 2;
                // At scrollY equal to offect, the sliding padding equals afMargins (570-225 =
                // 345), so moving from one branch to the next does not make the sidebar jump.
                int offect = viewHeight / 2;
                // Posted to the view's message queue, so the padding change runs after the current
                // layout work.
                sideBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // ALIGN_PARENT_RIGHT is added on every call; setting the params again
                        // requests a new layout with the new padding.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sideBarLayout.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        if (scrollY <= 0) {//未滑动
                            sideBarLayout.setPadding(0, topMargins, 0, bottomMargins);
                        } else if (scrollY > 0 && scrollY <= viewHeight) {
                            if (viewHeight > offect && scrollY <= offect) {
                                sideBarLayout.setPadding(0, topMargins - scrollY, 0, bottomMargins + scrollY);
                            } else {
                                sideBarLayout.setPadding(0, afMargins, 0, afMargins);
                            }
                        } else {
                            sideBarLayout.setPadding(0, afMargins, 0, afMargins);
                        }
                        sideBarLayout.setLayoutParams(layoutParams);
                    }
                });
            } catch (Exception e) {
                com.welnenix.yangsheng.util.Log.e(e);
            }
        }
    }

    private void checkUpdate() {
        if (mCurrMode == MODE_FROM_JIUADVISOR){
            return;
        }
        if (ConfigUtil.getAutoCheckVersion(activity)) {
            UpdateFileUtils mUpdateFileUtils = new UpdateFileUtils(activity);
            mUpdateFileUtils.checkApk();
        }
    }

    /*ajzbb数据下载*/
    private void checkAjzbbData() {
        // getActivity is null once the fragment is detached, and then no service is started.
        Context context = getActivity();
        if (context != null) {
            Intent intent = new Intent(context, AjzbbDataService.class);
            // From Android O a background start must use startForegroundService, and the started
            // service is then expected to call startForeground shortly after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    private void initLoopView(View v) {
        mLoopLayout = v.findViewById(R.id.web_loading_animation);
        mLoopHint = (TextView) mLoopLayout.findViewById(R.id.loop_hint);
        ImageView loopView = (ImageView) mLoopLayout.findViewById(R.id.loop_view);
        // The loop_view image must hold an AnimationDrawable, or this cast fails.
        mLoopAnimationDrawable = (AnimationDrawable) loopView.getDrawable();
    }

    private AdLoopViewPager mAdPager;
    private int viewpageHeight;
    private void initAdView(View view) {
        mAdPager = (AdLoopViewPager) view.findViewById(R.id.ad_loop_header);
        mAdPager.setActivity(activity);
        mAdPager.setType(20);
        mAdPager.loadData();
        mAdPager.post(getViewHeightRunnable);
        RelativeLayout.LayoutParams adPagerParams = new RelativeLayout.LayoutParams(mAdPager.getLayoutParams());
        adPagerParams.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(55), DensityUtil.dip2px(10), DensityUtil.dip2px(10));
        mAdPager.setLayoutParams(adPagerParams);
    }

    private Runnable getViewHeightRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdPager != null){
                viewpageHeight = mAdPager.getHeight();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mAdPager != null) {
            mMsgHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdPager.startRoll();
                }
            }, 100);
        } else if (mAdPager != null) {
            mAdPager.stopRoll();
        }
    }

    private List<JLAndPosition> mJingLuoAndPositions;
    /**
     * Message codes for mMsgHandler. LOAD_DATA_OK and SHOW_UI_OK form the display chain;
     * LOAD_DATA_TIMEOUT and SHOW_NET_UNGEILIABLE end the overlay and show the reload button.
     */
    private static final int LOAD_DATA_OK = 100;
    private static final int SHOW_UI_OK = 200;
    private static final int SHOW_NET_UNGEILIABLE = 300;
    private static final int LOAD_DATA_TIMEOUT = 400;
    private static final int GET_JINGLUO_STATUS_OK = 500;
    /**
     * Rebuilds the meridian rows from mJLJingLuoList in list order, with one addData call per
     * meridian; adjustJingLuoPosition relies on this to pair row i with meridian i. It ends with a
     * delayed SHOW_UI_OK so that positions are measured after the new rows are laid out.
     */
    private void showUIAfterLoadData() {
        if (activity == null) return;
        // Clears the old rows and names so a reload does not append duplicates.
        mJingLuoXueWeiLayout.clear();
        mJLNameList.clear();
        mJLNameList2.clear();
        if (mJLJingLuoList != null) {
            bindingSidebarStatus();
            for (JingLuoData.JLJingLuoItem jingluo : mJLJingLuoList) {
                // With LocalLanguage false, a source name found in dirStrConver is shown as its
                // English value, and the source name itself goes to mJLNameList2.
                String jlName = HaLogoActivity.LocalLanguage ? jingluo.mName : dirStrConver.get(jingluo.mName);
                if (!HaLogoActivity.LocalLanguage) {
                    mJLNameList2.add(jingluo.mName);
                }

                mJLNameList.add(jlName);
                ArrayList<String> jlXueweis = jingluo.mXueWeiList;
                // When translated, each acupoint entry is looked up and shown by its pinyin field.
                // getJLXueWeiItem has to find every entry here, because item is dereferenced
                // directly.
                if (!HaLogoActivity.LocalLanguage) {
                    jlXueweis = new ArrayList<>();
                    for (int i = 0; i < jingluo.mXueWeiList.size(); i++) {
                        JingLuoData.JLXueWeiItem item = JingLuoData.getJLXueWeiItem(jingluo.mXueWeiList.get(i));
                        jlXueweis.add(item.mPinYin);
                    }
                }
                ArrayList<String> codeList = jingluo.codeList;

                // A non-empty time is formatted through R.string.time as the row's subtitle; null
                // or empty gives no subtitle.
                if (jingluo.time != null && !jingluo.time.equals("")) {
                    String time = getString(R.string.time, jingluo.time);
                    mJingLuoXueWeiLayout.addData(jlName, getString(R.string.time, jingluo.time), jlXueweis, codeList, true);
                } else {
                    mJingLuoXueWeiLayout.addData(jlName, null, jlXueweis, codeList, true);
                }
                int count = jingluo.mXueWeiList.size();
            }
            // Both branches hand over source names: mJLNameList holds them when LocalLanguage is
            // true, and mJLNameList2 when it is false.
            JingLuoNamesUtil.setNameList(HaLogoActivity.LocalLanguage ? mJLNameList : mJLNameList2);
            mJingLuoXueWeiLayout.setJLNameList(HaLogoActivity.LocalLanguage ? mJLNameList : mJLNameList2);
            mJLPeiXueLayout.setJLNameList(HaLogoActivity.LocalLanguage ? mJLNameList : mJLNameList2);
        }
        // Sent even when the list is null; adjustJingLuoPosition then returns without changing the
        // stored positions.
        sendDelayMessage(SHOW_UI_OK);
    }

    /**
     * 记下每条经络在滚动内容中的位置（按经络列表的顺序），供侧边索引和经络选择跳转。
     */
    private void adjustJingLuoPosition() {
        // Returns without touching the stored positions when the data or views are missing.
        if (mJLJingLuoList == null || mJingLuoXueWeiLayout == null || mScrollView == null) {
            return;
        }
        int left = 0;
        int top = 0;
        // Sums each ancestor's offset from the list view up to, but not including, the scroll
        // view, which gives the list's position inside the scroll content. Example: a list at top
        // 300 inside a child at top 0 of the scroll view gives top 300, and a row at top 800 is
        // then stored at 1100.
        for (View v = mJingLuoXueWeiLayout; v != null && v != mScrollView; v = (View) v.getParent()) {
            left += v.getLeft();
            top += v.getTop();
            // Stops at the view root if the scroll view turns out not to be an ancestor.
            if (!(v.getParent() instanceof View)) {
                break;
            }
        }
        List<JLAndPosition> positions = new ArrayList<>();
        // Uses the smaller count so that a mismatch between rows and meridians never indexes past
        // either one.
        int count = Math.min(mJingLuoXueWeiLayout.getChildCount(), mJLJingLuoList.size());
        for (int i = 0; i < count; i++) {
            View row = mJingLuoXueWeiLayout.getChildAt(i);
            positions.add(new JLAndPosition(mJLJingLuoList.get(i).mName, left + row.getLeft(), top + row.getTop()));
        }
        // Replaced as a whole list, so the sidebar callback always reads one complete set.
        mJingLuoAndPositions = positions;
        mSettingsView.setJingLuoPositionList(positions);
    }

    private ObservableScrollView.ScrollViewListener scrollViewListener = new ObservableScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
            offetY = y;
            reSetSidebarHeight(y);
            if (y <= 0) {
                //设置搜索栏背景为透明
                searchLayout.setBackgroundColor(Color.argb(0, 66, 196, 147));
            } else if (y > 0 && y <= viewpageHeight) {
                //处于渐变区域效果
                float scale = (float) y / viewpageHeight;
                float alpha = (255 * scale);
                searchLayout.setBackgroundColor(Color.argb((int) alpha, 66, 196, 147));
            } else {
                //设置搜索栏完全不透明
                searchLayout.setBackgroundColor(Color.argb(255, 66, 196, 147));
            }


        }
    };

    /*sidebar 绑定到经络模板上*/
    private void bindingSidebarStatus() {
        // Shows the sidebar only when there is at least one meridian, and routes its index taps to
        // the stored row positions.
        try {
            if (sidebar != null && sideBarLayout != null) {
                if (mJLJingLuoList != null && mJLJingLuoList.size() > 0) {
                    sideBarLayout.setVisibility(View.VISIBLE);
                    //侧边栏的点击回调事件
                    sidebar.setOnAlphabetChangeListener((view, alphabet, index) -> {

                        // Positions stay null until the first SHOW_UI_OK, so a tap before that
                        // scrolls nowhere. The sidebar index is used directly as the meridian's
                        // list position.
                        JLAndPosition jlAndPosition = null;
                        if(mJingLuoAndPositions != null && mJingLuoAndPositions.size() > 0){
                            jlAndPosition = mJingLuoAndPositions.get(index);
                        }
                        if (mScrollView != null && jlAndPosition != null) {
                            //改变右侧字母条的时候，滚动到对应经络
                            mScrollView.smoothScrollTo(jlAndPosition.getLeft(), jlAndPosition.getTop());
                        }
                    });
                } else {
                    sideBarLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            com.welnenix.yangsheng.util.Log.e(e);
        }
    }

    /**
     * Created without a looper argument, so messages run on the thread that constructs the
     * fragment; the loader and delay threads use it to get back onto that thread.
     */
    private Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Displays first and only then starts the data service, so the service starts
                // after each successful poll.
                case LOAD_DATA_OK:
                    showDataOnUI();
                    checkAjzbbData();
                    break;

                case SHOW_UI_OK:
                    adjustJingLuoPosition();
                    break;

                // Both failure codes hide the overlay and offer the reload button; the network
                // code also shows a toast.
                case LOAD_DATA_TIMEOUT:
                    endDoTask();
                    mReload.setVisibility(View.VISIBLE);
                    break;
                case SHOW_NET_UNGEILIABLE:
                    JDFToast.normalShow(R.string.net_ungeiliable);
                    endDoTask();
                    mReload.setVisibility(View.VISIBLE);

                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases JingLuoData and the WebDatasCache created in initUI.
        JingLuoData.release();
        WebDatasCache.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries installing the saved update APK on return from the install-permission screen,
        // whatever the resultCode.
        if (requestCode == InstallUtil.REQUEST_INSTALL_PERMISSION) {
            InstallUtil.installApk(getActivity(), UpdateManager.saveFileName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_etext_searchinput:
                startActivity(new Intent(activity, NewSearchActivity.class)); //需要在AndroidManifest中注册这个activity
                activity.overridePendingTransition(R.anim.activity_tran_in, R.anim.activity_tran_out);
                break;
            case R.id.id_btn_ysx:
                // Stores in shared preferences whether an all-screen device shows a navigation
                // bar, before opening ClickReadActivity.
                if (Utils.isAllScreenDevice(getActivity()) && Utils.isNavigationBarExist(getActivity())){
                    SharedPreferenceUtil.init(getContext());
                    SharedPreferenceUtil.setIsNavigationBarShow(true);
                }else {
                    SharedPreferenceUtil.setIsNavigationBarShow(false);
                }

                Intent intent = new Intent();
                intent.setClass(activity, ClickReadActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void readyDoTask(int id) {
        mLoopLayout.setVisibility(View.VISIBLE);
        // An id of 0 keeps the current hint text; any other value is a string resource id.
        if (id != 0) {
            mLoopHint.setText(id);
        }
        mLoopAnimationDrawable.start();

    }

    private void endDoTask() {
        mLoopAnimationDrawable.stop();
        mLoopLayout.setVisibility(View.GONE);
    }

    /**
     * Polls once a second, up to 30 times, for the data files. On success it reads the three lists
     * and sends LOAD_DATA_OK. When started by the reload button and all 30 polls fail, it runs
     * checkJingLuoFiles again from this thread; a start from onViewCreated just ends after about
     * 30s.
     */
    private void loadDataThread(final boolean isByUser) {
        readyDoTask(0);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reset on each call; a second thread started while one is running shares this
                // counter.
                sleepCount = 0;
                while (sleepCount < 30) {
                    if (JingLuoData.jsonDataIsExist()) {
                        mJLJingLuoList = JingLuoData.getJingLuoData(); //经络列表
                        mJLPeiXueList = JingLuoData.getPeiXueData();   //辩证配穴列表
                        mJLXueWeiList = JingLuoData.getXueWeiData();   //所有穴位说明

                        mMsgHandler.sendEmptyMessage(LOAD_DATA_OK);
                        Log.i("TAG", "loadDataThread: ==========");
                        break;
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (Exception oe) {
                        oe.printStackTrace();
                    }

                    sleepCount++; //不能一直再后台等待，这里设定最多等30s
                }

                // sleepCount reaches 30 only when the loop ran out; a successful break leaves it
                // at 29 or less.
                if (isByUser && sleepCount > 29) {
                    checkJingLuoFiles(); // 尝试重新拷贝文件
                }

            }
        }).start();
    }

    /**
     * Sends what after 300ms from a new thread, which gives the views time to lay out before
     * SHOW_UI_OK measures them.
     */
    private void sendDelayMessage(final int what) {
/*300ms 后发送message*/
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                }
                mMsgHandler.sendEmptyMessage(what);
            }
        }).start();
    }

    /**
     * Builds the rows first, then checks the outcome. Missing lists put a reason in the overlay
     * and show the reload button; present lists get their data prepared once.
     */
    private void showDataOnUI() {
        showUIAfterLoadData();
        Log.d("xq", "showDataOnUI test is null " + (activity == null) + "====== " + System.currentTimeMillis());
        if (activity == null) {
            Log.d("wsh", "LoadDataTask getActivity is null");
            return;
        }
        // Reasons are checked in order: storage not mounted first, then cannot-load when the
        // network is up, otherwise a network hint.
        if ((mJLJingLuoList == null || mJLXueWeiList == null)) {
            String buttonState = Environment.getExternalStorageState();
            if (!buttonState.equals(Environment.MEDIA_MOUNTED)) {
                mLoopHint.setText(R.string.error_sdcard_unmount);
            } else {
                if (CommonUtil.checkNetState(activity)) {
                    mLoopHint.setText(R.string.cannot_load_data);
                } else {
                    mLoopHint.setText(R.string.check_network2);
                }
            }
            mLoopLayout.setVisibility(View.VISIBLE);
            mReload.setVisibility(View.VISIBLE);

        } else {
            if (!isLoadSuccess) { //如果一开始读取失败(各种原因，读取不到)，而后来又读取成功，就需要重新准备数据
                JingLuoData.readyJingLuoData(activity);
            }

            isLoadSuccess = true;
        }

        endDoTask();
    }

    /**
     * Prepares the data on one thread while loadDataThread(true) polls on another; the poll picks
     * up the result once jsonDataIsExist reports it. synchronized only orders the two thread
     * starts between concurrent callers.
     */
    private synchronized void reloadJingLuoData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                JingLuoData.readyJingLuoData(activity);
            }
        }).start();

        loadDataThread(true); //参数设为true表示是点击后线程读数据的, 如果是false，和onCreate后线程读数据类似

    }

    private void checkJingLuoFiles() {
        // Does nothing when the app has no data manager. Otherwise the timeout callback only sends
        // a message, so it can fire on any thread.
        JingLuoDataManager jingLuoDataManager = MyApp.getJingLuoDataManager();
        if (jingLuoDataManager != null) {
            jingLuoDataManager.start(activity, new ITimeoutListener() {

                @Override
                public void onTimeOut() {
                    mMsgHandler.sendEmptyMessage(SHOW_NET_UNGEILIABLE);
                }
            });
        }
    }

    public String getCharType(char a) {
        String temp = "" + a;

        if (Pattern.compile("[0-9]*").matcher(temp).matches()) {
            return "num";
        }

        if (Pattern.compile("[a-zA-Z]").matcher(temp).matches()) {
            return "char";
        }

        if (Pattern.compile("[\u4e00-\u9fa5]").matcher(temp).matches()) {
            return "zh";
        }

        return "other";

    }

    /**
     * str must contain at least one character, because array[0] is read. Returns the first
     * character's type if every character shares it, else mix; for example "abc" gives char and
     * "ab1" gives mix.
     */
    public String getStringType(String str) {
        char[] array = str.toCharArray();

        String firstType = getCharType(array[0]);

        for (int i = 1; i < array.length; i++) {
            if (!getCharType(array[i]).equals(firstType)) {
                return "mix";
            }
        }

        return firstType;
    }

    /**
     * Creates the float button and the panel animations, then attaches the button to the
     * activity's window at the stored or default position. It must run after initUI, because the
     * toggle drives mSettingsView.
     */
    private void initFloatButton() {
        SharedPreferences mSharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // Uses the application context, so the button view does not hold the activity.
        mFloatButton = new FloatButton(activity.getApplicationContext());
        mFloatButton.setClickable(true);
        mFloatButton.setBackgroundResource(R.drawable.selector_btn_more_set); //浮动icon
        mFloatButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Checking makes the panel visible and slides it in; unchecking only starts the
                // slide-out, whose end hides the panel.
                if (isChecked) {
                    mSettingsView.setVisibility(View.VISIBLE);
                    mSettingsView.startAnimation(mShowAnimation);
                } else {
                    mSettingsView.startAnimation(mHideAnimation);
                }
            }

        });

        mFloatButton.setMoveListener(new FloatButton.MoveListener() {

            @Override
            public void onMove(float x, float y) {
                // Every move writes the new position to preferences with commit, so the last
                // position survives restarts.
                wmParams.x = (int) x;
                wmParams.y = (int) y;
                mWindowManager.updateViewLayout(mFloatButton, wmParams);

                mEditor.putInt("x", wmParams.x);
                mEditor.putInt("y", wmParams.y);
                mEditor.commit();
            }

        });


        // Slides in from one own-height below to the rest position over 300ms.
        mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAnimation.setDuration(300);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set again at the end, and the panel state is reset once it has
                // arrived.
                mSettingsView.setVisibility(View.VISIBLE);
                mSettingsView.resetState();
            }

        });

        // Slides from rest down by one own height; INVISIBLE at the end keeps the panel's space in
        // the layout.
        mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHideAnimation.setDuration(300);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSettingsView.setVisibility(View.INVISIBLE);
            }

        });

        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        wmParams = new WindowManager.LayoutParams();

        // An application-level window over the activity. FLAG_NOT_FOCUSABLE and
        // FLAG_NOT_TOUCH_MODAL let keys, and touches outside the button, reach the activity.
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888;

        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // A stored (0,0) counts as no stored position and falls back to the default: an x derived
        // from the display width, and a y of two-fifths of the display height, e.g. 768 on a
        // 1920px-high display.
        int x = mSharedPreferences.getInt("x", 0);
        int y = mSharedPreferences.getInt("y", 0);
        if (x == 0 && y == 0) {
            x = dm.widthPixels - wmParams.width;
            y = dm.heightPixels * 2 / 5;
        }
        wmParams.x = x;
        wmParams.y = y;

        // TOP|LEFT makes x and y offsets from the top-left corner, matching the raw coordinates
        // passed to onMove.
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;

        mWindowManager.addView(mFloatButton, wmParams);

        isViewRemoved = false;
    }

    /**
     * 按键重新有效之后（比如跳转到别的activity还有回来），调用一下
     *
     */
    public void showFloatButton() {
        // Adds the button only when it is detached and initFloatButton has built the manager,
        // button and params.
        if (!isViewRemoved) {
            return;
        }

        if (mWindowManager != null && mFloatButton != null && wmParams != null) {
            mWindowManager.addView(mFloatButton, wmParams);
            isViewRemoved = false;
        }
    }

    /**
     * 界面被切换走时, 调用一下
     *
     */
    public void hideFloatButton() {
        // Closes an open panel first, even when the button is already detached, so the panel is
        // not left open on return.
        if (mFloatButton != null && mFloatButton.isChecked()) {
            mSettingsView.startAnimation(mHideAnimation);
            mFloatButton.setChecked(false);
        }

        if (isViewRemoved) {
            return;
        }

        if (mWindowManager != null && mFloatButton != null) {
            mWindowManager.removeView(mFloatButton);
            isViewRemoved = true;
        }

    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a drag closes the panel, so taps on rows inside the scroll view leave it open.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mFloatButton.isChecked()) {
                    mSettingsView.startAnimation(mHideAnimation);
                    mFloatButton.setChecked(false);
                }
            }
            return false;
        }
    };

    /**
     * Receives choices from SettingsView: jump to a meridian, show a peixue group, or go back to
     * the full meridian list.
     */
    private SettingsView.JingLuoPositionListener mJingLuoPositionListener = new SettingsView.JingLuoPositionListener() {

        @Override
        public void onJingLuoPositionChanged(int pos, JLAndPosition jlPos) {
            // Position 0 scrolls to the very top, so the header above the first row is shown too.
            if (pos == 0) {
                mScrollView.smoothScrollTo(0, 0);
            } else {
                mScrollView.smoothScrollTo(jlPos.getLeft(), jlPos.getTop());
            }
        }

        @Override
        public void onJingLuoPeixueChanged(int pos, String name) {
            if (mJLPeiXueList == null) {
                Toast.makeText(activity, R.string.data_not_ready, Toast.LENGTH_SHORT).show();
                return;
            }
            boolean findPeixueJingluo = false;
            for (JingLuoData.JLPeiXueItem peixue : mJLPeiXueList) {
                // Takes the first type equal to or containing name (name X matches type XY) and
                // shows its subtype 0.
                if (name.equals(peixue.mType) || peixue.mType.contains(name)) {
                    showPeiXueUI(peixue, 0);
                    findPeixueJingluo = true;
                    break;
                }
            }

            if (!findPeixueJingluo) { //没有找到对应的配穴，跳转到穴位界面
                Intent intent = new Intent();
                intent.setClass(activity, YSXActivity.class);
                startActivity(intent);
            } else {
                // The sidebar indexes meridian rows, so it is hidden while peixue rows are shown.
                if (sideBarLayout != null) {
                    sideBarLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onJingLuoAllClicked() {
            if (sideBarLayout != null) {
                sideBarLayout.setVisibility(View.VISIBLE);
            }
            mJLPeiXueLayout.setVisibility(View.GONE);
            mJingLuoXueWeiLayout.setVisibility(View.VISIBLE);
            // Hides the subtype radios, then remeasures the meridian rows after they are visible
            // again.
            initSubTypeLayout(null, 0);
            sendDelayMessage(SHOW_UI_OK);
        }
    };

    /**
     * 布局和显示配穴数据
     *
     * @param item
     * @param selectedIndex 选中的分类索引
     */
    private void showPeiXueUI(JingLuoData.JLPeiXueItem item, int selectedIndex) {
        // Returns when the fragment is detached or nothing is selected; onCheckedChanged can pass
        // a null mCurrentPeiXueItem.
        if (activity == null || item == null) {
            return;
        }

        mJingLuoXueWeiLayout.setVisibility(View.GONE);
        mJLPeiXueLayout.setVisibility(View.VISIBLE);
        mCurrentPeiXueItem = item;

        // Setting the radios can check a button and re-enter this method through onCheckedChanged
        // with the same index. That nested pass finds the button already checked, so the recursion
        // stops there.
        initSubTypeLayout(item.getSubTypeList(), selectedIndex); //配穴子类名字初始化
        mJLPeiXueLayout.clear();

        // Reads at most 20 combinations for the chosen subtype; each one is a title followed by
        // acupoints, and entries shorter than two are skipped. Example: ["", A, B] becomes title
        // mType with acupoints A and B.
        for (int i = 0; i < 20; ++i) {
            ArrayList<String> combination = item.getContent(i, selectedIndex);
            if (combination == null || combination.size() < 2) continue;

            int length = combination.size();
            String title = combination.get(0);  //标题
            if (TextUtils.isEmpty(title)) {
                title = item.mType;
            }

            ArrayList<String> xueweis = new ArrayList<String>(); //穴位
            for (int j = 1; j < length; ++j) {
                xueweis.add(combination.get(j));
            }

            mJLPeiXueLayout.addData(title, null, xueweis, null);
        }

        mCurrentPeiXueItem = item;
        // Remeasures after the peixue rows lay out; adjustJingLuoPosition still measures the
        // meridian list rows.
        sendDelayMessage(SHOW_UI_OK);
    }


    /**
     * 初始化子分类的布局
     *
     * @param list
     * @param selectedIndex
     */
    private void initSubTypeLayout(String[] list, int selectedIndex) {
        // A null or empty list hides the whole radio row.
        if (list == null || list.length == 0) {
            mJLPeiXueSubTypeLayout.setVisibility(View.GONE);
            return;
        } else {
            mJLPeiXueSubTypeLayout.setVisibility(View.VISIBLE);
        }

        // Five fixed buttons: names beyond the fifth are dropped and unused buttons are hidden.
        // Example: three names show buttons one to three and hide four and five.
        int[] array = new int[]{R.id.rb_subtype1, R.id.rb_subtype2, R.id.rb_subtype3, R.id.rb_subtype4, R.id.rb_subtype5};
        int count = list.length;
        if (count >= array.length) count = array.length;

        int i = 0;
        RadioButton subTyp = null;
        for (i = 0; i < count; ++i) {
            subTyp = (RadioButton) mJLPeiXueSubTypeLayout.findViewById(array[i]);
            subTyp.setText(list[i]);
            subTyp.setVisibility(View.VISIBLE);
            if (selectedIndex == i) {
                subTyp.setChecked(true);
            }
        }

        for (; i < array.length; ++i) {
            subTyp = (RadioButton) mJLPeiXueSubTypeLayout.findViewById(array[i]);
            subTyp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View view = group.findViewById(checkedId);
        // The index is the button's position among the group's children, so the radios must be
        // direct children in subtype order.
        int index = group.indexOfChild(view);
        showPeiXueUI(mCurrentPeiXueItem, index);
    }

    public static final String UPDATE_URL = "http://data.vendor.example/apk/";
    public static final String UPDATE_APK_INFO = "jingluoxuewei_version.json";

    private String action_float = "floatBtnClick";
    private String action_bright = "brightBtnClick";
    private View.OnClickListener brightClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            sendAction(action_bright);
        }
    };

    private void sendAction(final String action) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    WebUserService.collectAction(action);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
