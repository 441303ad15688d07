/*
 * Hosts the app's main screen: a ViewPager over four fragments, with tab icons and labels
 * recoloured as pages are selected. On creation it registers in-app broadcast receivers, restores
 * or refreshes the saved login on a background thread, and decides whether to fetch an advert
 * dialog. That dialog's showings are limited per day through a private preferences file.
 * Background threads send their results to mHandler, which runs the red-dot indicators and the
 * collect-result toast on the main thread. The receivers registered in onCreate and the delayed
 * user-action report are removed again in onDestroy.
 */
package com.syrodex.acupoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.binioter.guideview.GuideBuilder;
import com.dalvoria.checkupgrade.InstallUtil;
import com.dalvoria.checkupgrade.UpdateManager;
import com.google.gson.Gson;
import com.syrodex.acupoint.bean.TongueMaskComponent;
import com.syrodex.acupoint.fragment.DiscoverFragment;
import com.syrodex.acupoint.fragment.HomeFragment;
import com.syrodex.acupoint.fragment.NewMineFragment;
import com.syrodex.acupoint.receiver.NewMsgRemindReceiver;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.study.DataBase.StudyDBHelper;
import com.syrodex.acupoint.study.StudyService.CardDualSyncEngine;
import com.syrodex.acupoint.study.StudyService.StudyService;
import com.syrodex.acupoint.study.fragment.StudyFragment;
import com.syrodex.acupoint.util.EventActionHelper;
import com.syrodex.acupoint.util.JPushUtil;
import com.syrodex.acupoint.util.UpdateHelper;
import com.welnenix.common.base.BaseCompatActivity;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.BindMobileVerifyActivity;
import com.welnenix.yangsheng.activity.DialogActivity;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.activity.MallFragment;
import com.welnenix.yangsheng.activity.ModifyLoginPassWordActivity;
import com.welnenix.yangsheng.activity.ShareActivity;
import com.welnenix.yangsheng.bean.AdvDialog;
import com.welnenix.yangsheng.database.DatabaseMessage;
import com.welnenix.yangsheng.jiuyou.util.MenuItem;
import com.welnenix.yangsheng.jiuyou.util.PopupWindowUtil;
import com.welnenix.yangsheng.model.DataCacheManager;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebFavoriteService;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.service.WebUserService;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.UMengUtils;
import com.other.acupointEx.WebViewActivity;
import com.other.news.NewsEntry;
import com.other.utils.ScreenSizeUtil;
import com.other.utils.SharedPreferenceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the message-remind callback, so NEW_SYSTEM_MESSAGE broadcasts reach onNewSystemMsg.
 * It also implements the news-center callback, so the more button in WebViewActivity opens a share
 * popup anchored in this activity.
 */
public class NewMainActivity extends BaseCompatActivity implements NewMsgRemindReceiver.OnMessageResultListener,
        WebViewActivity.ClickNewsCenterListen {

    private static final String TAG = "NewMainActivity";

    private ViewPager mPager = null; //ViewPager
    /**
     * Built once in initView. Its size also sets the last page that intentMineFragment jumps to.
     */
    private List<Fragment> mList; // Tab页面列表
    private MyFragmentPagerAdapter mAdapter; // Tab页面适配器
    /**
     * mTab1, mTab3, mTab4 and mTab5 belong to pages 0, 1, 2 and 3 in the order getFragmentList
     * builds.
     */
    private ImageView mTab1, mTab3, mTab4, mTab5; // 动画图片
    private TextView mTv1, mTv3, mTv4, mTv5;
    /**
     * The layouts around each tab image get the same page listener as the image, so a tap on
     * either selects the page.
     */
    private LinearLayout mLayout1, mLayout3;
    private RelativeLayout mLayout4, mLayout5;
    private ImageView mTabImg;// 动画图片
    private ImageView mRedPoint; //红点
    private ImageView mMessageRedPoint; //消息红点
    private View bottomLoginHintView;
    private ViewGroup layoutTongue;
    private TextView mTitle;
    private PopupWindow mPopupWindow;

    /**
     * Holds the selected page. It is updated only at the end of onPageSelected, so
     * resetButtonColor can still read the previous page. It starts at 0, matching the home tab
     * that initPagerViewer highlights.
     */
    private int currIndex = 0; // 当前页卡编号
    private boolean hasNewNews = false;
    /**
     * Written by the background threads in checkHasNoRead and userLogin just before they send a
     * message. A NO_NEW message is ignored while this flag or hasNewNews is true.
     */
    private boolean hasNoRead = false;
    private NewMsgRemindReceiver mMsgRemindReceiver;
    private boolean isSetAlias = true;
    /**
     * Set only by the double-back exit. onDestroy therefore destroys the shop module only when the
     * user quits this way, and not on any other destroy.
     */
    private boolean recycleShop = false;
    /**
     * Cleared by startLogin. userLogin starts the token refresh only while this is still true.
     */
    private boolean isNeedAutoLogin = true;
    private LoginBroadcastReceiver mLoginReceiver = null;
    private BroadcastReceiver mAdvReceiver = null;
    private Intent mJumpIntent;
    private MallFragment mMallFragment;
    private NewMineFragment mMineFragment;
    private DiscoverFragment mDiscoverFragment;
    private StudyFragment mStudyFragment;
    private HomeFragment mHomeFragment;
    /**
     * Request code used when ifNeedBindPhone starts the bind-phone screen for a result.
     */
    private static final int REQUEST_BINDPHONE = 0x160;

    private static final int LOGIN_REQUESTCODE = 0x0;
    /**
     * Public what-codes handled by mHandler. HAS_NEW shows the red dot; NO_NEW hides it unless an
     * unread flag is set.
     */
    public static final int HAS_NEW = 0;
    public static final int NO_NEW = 1;
    /**
     * The entry last passed to onClickMore. The share item and addCollect read it later, so it
     * must be set before a popup item is tapped.
     */
    private NewsEntry news;
    private Bundle mBundle;
    /**
     * Sent for every collect attempt, whether it succeeded or not. arg1 carries the returned code,
     * and 0 means success.
     */
    private final int ADD_COLLECT_SUCCEED = 100;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so background threads use it to reach the views. Example: checkHasNoRead
     * finding three new comments sets hasNoRead and sends HAS_NEW. An empty list sends NO_NEW,
     * which hides the dot only when neither unread flag is set.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == HAS_NEW) {
                showRedPoint();
            } else if (msg.what == NO_NEW) {
                if (hasNewNews || hasNoRead) {
                    return;
                }
                hideRedPoint();
            } else if (msg.what == ADD_COLLECT_SUCCEED) {
                int result = msg.arg1;
                if (result == 0) {
                    mToast(R.string.add_collect_succeed);
                    // Only a successful collect closes the popup; on an error the popup stays open
                    // under the toast.
                    mPopupWindow.dismiss();
                } else {
                    // The error text is followed directly by the code: a result of -5 shows the
                    // error string with -5 appended.
                    String tip = String.format("%s%s", getString(R.string.add_collect_error), result);
                    mToast(tip);
                }
            }
        }

        ;
    };
    /**
     * Private preferences file. It holds the isNew flag and one "adv" + id entry per advert, each
     * a JSON array of the yyyy-MM-dd days the advert was shown.
     */
    private SharedPreferences jlxw;
    /**
     * Filled by the advert fetch callbacks before popNewAdv is posted. popNewAdv reads its id and
     * count.
     */
    private AdvDialog advDialog=null;
    /**
     * Hex colour strings, parsed with Color.parseColor, for the selected and unselected tab
     * labels.
     */
    String pressed="#42C493";
    String unpressed="#959192";
    /**
     * Double-back exit window. A second back press less than waitTime milliseconds after touchTime
     * finishes the activity.
     */
    long waitTime = 2000;
    long touchTime = 0;

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_main;
    }

    @Override
    public boolean toolbarIsShow() {
        return false;
    }

    /**
     * Switches the pager to a fixed page. ViewPager then calls onPageSelected, which does the
     * recolouring, but only when the page actually changes.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    @Override
    public void onNewSystemMsg(int unreadCount, String type, boolean toUser) {
        if (toUser) {
            showMessageRedPoint();
            if (mMineFragment != null && mMineFragment.isVisible()) {
                mMineFragment.updateMessageCount(unreadCount);
            }
        }

    }


    //上报用户行为
    private final Runnable userActionRunnable = new Runnable() {
        @Override
        public void run() {
            EventActionHelper.INSTANCE.postAction();
        }
    };

    //右上角点击分享之后给的回调
    @Override
    public void onClickMore(View v, NewsEntry news) {
        Log.i("TAG", "this is newscenter call back");
        this.news = news;
        mPopupWindow = PopupWindowUtil.makePopupWindow(this, getList(), new MyItemClickListen());
        mPopupWindow.showAsDropDown(v, 0, 30);
    }

    //弹框内容
    private List<MenuItem> getList() {
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem(getString(R.string.news_share)));
        return list;
    }

    private class MyItemClickListen implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Log.i("TAG", "MyItemClickListen" + position);
            String title, content;
            switch (position) {
                // 分享
                case 0:
                    if (news != null) {
                        // An empty title or summary falls back to the default share strings. A
                        // null news entry makes the tap do nothing.
                        title = TextUtils.isEmpty(news.getTitle()) ? getString(R.string.acupoint_share) : news.getTitle();
                        content = TextUtils.isEmpty(news.getSummary()) ? getString(R.string.default_share_content) : news.getSummary();
                        doShareThread(title, content, news.getLinkUrl());
                    }
                    break;
                default:
                    break;
            }
        }
    }


    //分享
    protected void doShareThread(String title, String summary, String linkUrl) {
        Intent intent = new Intent(NewMainActivity.this, ShareActivity.class);
        ShareItem shareItem = new ShareItem();
        shareItem.setTitle(title);
        shareItem.setContent(summary);
        shareItem.setLinkUrl(linkUrl);
        intent.putExtra("shareItem", shareItem);
        startActivity(intent);
    }


    //收藏
    private Runnable addCollect = new Runnable() {
        @Override
        public void run() {
            try {
                int errcode = WebService.addInfoFavorite(news.getId() + "");
                android.os.Message ms = new android.os.Message();
                ms.what = ADD_COLLECT_SUCCEED;
                ms.arg1 = errcode;
                mHandler.sendMessage(ms);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

        }
    };




    private void needShowHaveLookInLogin() {
        boolean showHaveLook = ConfigUtil.getIsShowCasualButton(getApplicationContext());
        if (showHaveLook) {
            ConfigUtil.setIsShowCasualButton(getApplicationContext(), false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLoginReceiver();
        registerNewMessageReceiver();
        ShopModule.getInstance().initialize(this);
        SharedPreferenceUtil.init(getApplicationContext());
        DataCacheManager.getInstance(this);
        initView();
        userLogin();
        // Registers this activity as the news-center listener, so onClickMore receives taps from
        // the web view.
        WebViewActivity.setOnClickNewsCenterListen(this);
        UpdateHelper.INSTANCE.init(this);
        startPostAction();
        isNewUser();
    }
    /**
     * Two paths. When isNew is true, it fetches the advert now and posts popNewAdv only if the
     * advert allows more than one showing and a non-empty day list is already stored for it.
     * Otherwise it waits for the in-app advert broadcast, and loginFun fetches and posts without
     * those checks.
     */
    private void isNewUser(){
        // The "isNew" flag is false when it has never been written.
        jlxw = this.getSharedPreferences("jlxw", Context.MODE_PRIVATE);
        Boolean isNew=jlxw.getBoolean("isNew",false);
        if (isNew){
            WebFavoriteService.RetrofitCollectAPI API = RetrofitManager.getRetrofit().create(WebFavoriteService.RetrofitCollectAPI.class);
            Call<String> call = API.getAdvNewDialog();
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String body = response.body();
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(body);
                            // A missing error key falls back to a non-zero code, so that body
                            // counts as a failure and is skipped.
                            int errCode = jsonObject.optInt("error", -10010);
                            if (errCode == 0) {
                                String data=jsonObject.getString("data");
                                // Both an empty value and the literal text null are skipped before
                                // Gson parses the advert.
                                if (!TextUtils.isEmpty(data)&&!data.equals("null")){
                                    Gson gson = new Gson();
                                    advDialog = gson.fromJson(data, AdvDialog.class);
                                    String advJson=jlxw.getString("adv"+advDialog.getId(),"");
                                    // An empty stored string makes Gson return null, which the
                                    // null check below covers. Example: an advert with count 3 and
                                    // one stored day passes the check; count 1 or no stored day
                                    // means nothing is shown on this path.
                                    ArrayList<String> advList=new Gson().fromJson(advJson, ArrayList.class);
                                    if (advDialog.getCount()>1&&advList!=null&&advList.size()>0){
                                        // The one-second delay is posted on mHandler, so popNewAdv
                                        // runs on the main thread and can start the dialog
                                        // activity.
                                        mHandler.postDelayed(() -> popNewAdv(),1000);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }else {
            // When the user is not flagged new, the ad is fetched only after a
            // "welnenix.acupoint.New.User_Adv" broadcast from inside the app.
            mAdvReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    loginFun();
                }
            };
            // Stays registered until onDestroy, so each broadcast repeats the fetch. popNewAdv's
            // per-day list still limits the dialog to one showing a day.
            registerReceiver(mAdvReceiver, new IntentFilter("welnenix.acupoint.New.User_Adv"), Context.RECEIVER_NOT_EXPORTED);
        }
    }
    /**
     * Unlike the isNew path, this posts popNewAdv for any advert that parses. The count and
     * per-day limits are left to popNewAdv.
     */
    private void loginFun() {
        WebFavoriteService.RetrofitCollectAPI API = RetrofitManager.getRetrofit().create(WebFavoriteService.RetrofitCollectAPI.class);
        Call<String> call = API.getAdvNewDialog();
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String body = response.body();
                if (!TextUtils.isEmpty(body)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(body);
                        int errCode = jsonObject.optInt("error", -10010);
                        if (errCode == 0) {
                            String data=jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)&&!data.equals("null")){
                                Gson gson = new Gson();
                                advDialog = gson.fromJson(data, AdvDialog.class);
                                mHandler.postDelayed(() -> popNewAdv(),1000);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    /**
     * 弹出新用户广告，每天最多一次，总次数不超过广告设定的次数
     */
    private void popNewAdv() {
        // The day key uses a fixed pattern and locale, so stored strings always compare in the
        // same format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String dataList = jlxw.getString("adv"+advDialog.getId(), "");
        // An empty string means this advert was never shown. The else branch starts a new list
        // with today when count is positive and does not touch isNew.
        if (!dataList.isEmpty()){
            ArrayList<String> stringList = new Gson().fromJson(dataList, ArrayList.class);
            // Example: count 2 and stored [day1]. Today is day2, which is not in the list, and 2 >
            // 1, so it logs the event, stores [day1, day2] and opens DialogActivity. The size now
            // equals 2, so isNew is cleared below.
            if (advDialog.getCount()>stringList.size()&&!stringList.contains(format)){
                UMengUtils.newAdvPop(advDialog.getId());
                stringList.add(format);
                // The list is saved before the dialog starts. A second call on the same day then
                // finds today in the list and shows nothing.
                jlxw.edit().putString("adv"+advDialog.getId(), new Gson().toJson(stringList)).apply();
                Intent intent = new Intent(MyApp.getContext(), DialogActivity.class);
                intent.putExtra("advData", advDialog);
                startActivity(intent);
            }
            // Checked after the possible add, so the showing that reaches the count also switches
            // the user off the isNew path.
            if (advDialog.getCount()==stringList.size()){
                jlxw.edit().putBoolean("isNew", false).apply();
            }
        }else {
            if (advDialog.getCount()>0){
                ArrayList<String> stringList = new ArrayList<>();
                UMengUtils.newAdvPop(advDialog.getId());
                stringList.add(format);
                jlxw.edit().putString("adv"+advDialog.getId(), new Gson().toJson(stringList)).apply();
                Intent intent = new Intent(MyApp.getContext(), DialogActivity.class);
                intent.putExtra("advData", advDialog);
                startActivity(intent);
            }
        }
    }

    private void ifNeedStartSignPage() {
        mHandler.postDelayed(() -> {
            boolean enterSignPage = ConfigUtil.isEnterSignPage();
            if (!enterSignPage) {
                String signUrl = ConfigUtil.getSignUrl();
                WebSignActivity.Companion.start(getContext(), signUrl);
            }
        }, 3000L);
    }

    private void isJumpLoginInFirstTime() {
        boolean showHaveLook = ConfigUtil.getIsShowCasualButton(getApplicationContext());
        if (showHaveLook) {
            startLogin();
        }
    }

    /**
     * One receiver serves four in-app actions, which LoginBroadcastReceiver dispatches.
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
     */
    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("welnenix.acupoint.LoginOK");
        intentFilter.addAction("welnenix.acupoint.action.broadcast");
        intentFilter.addAction("welnenix.acupoint.action.more_subject");
        intentFilter.addAction("welnenix.acupoint.action.study");
        mLoginReceiver = new LoginBroadcastReceiver();
        registerReceiver(mLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The receiver is given this activity as its listener, so NEW_SYSTEM_MESSAGE broadcasts end in
     * onNewSystemMsg.
     */
    private void registerNewMessageReceiver() {
        mMsgRemindReceiver = new NewMsgRemindReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NEW_SYSTEM_MESSAGE");
        registerReceiver(mMsgRemindReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * The saved access string is a uid and a token separated by one space. Example: "u1 t1" gives
     * uid u1 and token t1. Any string that does not split into exactly two parts leaves both null.
     * Offline, the user is filled from the cached JSON and the method returns. Online with no
     * saved pair, it returns without logging in.
     */
    private void userLogin() {
        String localAccess = ConfigUtil.getLocalAccessTokenAndUid(this);
        String localUserJson = ConfigUtil.getUserInfoData(this);

        String uid = null;
        String localToken = null;

        if (!TextUtils.isEmpty(localAccess)) {
            String[] split = localAccess.split(" ");
            if (split != null && split.length == 2) {
                uid = split[0];
                localToken = split[1];
            }
        }

        if (!MyApp.isNetworkConnected()) {
            //网络不通,填充用户信息
            if (!TextUtils.isEmpty(localUserJson)) {
                MyApp.sUserInfo.fill(localUserJson);
            }
            return;
        }else if (uid==null||localToken==null){
            return;
        }

        // The refresh needs the network, so it runs on a new thread. The uid and token are copied
        // into final locals because the anonymous Runnable can only capture final values.
        if (isNeedAutoLogin) {
            final String finalUid = uid;
            final String finalLocalToken = localToken;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //判断token是否失效
                        String json = WebUserService.refreshToken(finalUid);
                        JSONObject jObj = new JSONObject(json);

                        //返回错误
                        int errorCode = jObj.optInt("error", -10000);
                        //token
                        String token = jObj.optString("token");
                        //用户ID
                        String uid = jObj.optString("uid");

                        // A non-empty returned token replaces the saved pair. An empty one keeps
                        // using the local token. In both cases the user info is loaded before
                        // onLoginOK, so checkHasNoRead sees a logged-in user.
                        if (errorCode == 0) {
                            if (!TextUtils.isEmpty(token)) {
                                MyApp.token = token;
                                ConfigUtil.setLocalAccessTokenAndUid(getApplicationContext(), uid, token);
                            } else {
                                MyApp.token = finalLocalToken;
                            }
                            // 获取用户信息
                            WebService.getUserInfo(uid, MyApp.sUserInfo);
                            MyApp.onLoginOK();

                            checkHasNoRead();
                        } else {
                            // Codes -12 and -100 open the login screen and keep the stored user.
                            // Any other non-zero code first clears the user info and logs out.
                            if (errorCode == -12 || errorCode == -100) {
                                startActivity(new Intent(getBaseContext(), LoginActivity.class));
                            } else {
                                MyApp.sUserInfo.clear();
                                MyApp.getInstance().unLogin();
                                startActivity(new Intent(getBaseContext(), LoginActivity.class));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here, including unreadable JSON, clears hasNoRead and sends
                        // NO_NEW.
                        e.printStackTrace();

                        hasNoRead = false;
                        mHandler.sendEmptyMessage(NO_NEW);
                    }
                }
            }).start();

            return;
        }
    }

    private String getAlias() {
        return MyApp.sUserInfo.getJiuDFname();
    }

    /**
     * Each call, from onResume and after login, starts its own thread. A logged-out user is never
     * checked.
     */
    private void checkHasNoRead() {
        //若未登录，则不检查消息
        if (!MyApp.isLoginOK()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String username = MyApp.sUserInfo.mUsername;
                    ArrayList<String> list = WebResService.checkHasQuestionNewComment(username);

                    // A null result counts as zero new comments and so hides the dot.
                    int size = list == null ? 0 : list.size();
                    if (size <= 0) {
                        hasNoRead = false;
                        mHandler.sendEmptyMessage(NO_NEW);
                    } else {
                        hasNoRead = true;
                        mHandler.sendEmptyMessage(HAS_NEW);
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    hasNoRead = false;
                    mHandler.sendEmptyMessage(NO_NEW);
                }
            }
        }).start();
    }

    /**
     * Order matters. The adapter must exist before initPagerViewer sets it, and initTextView must
     * bind the tab views before initPagerViewer recolours mTab1. The launch intent's deep link is
     * handled last.
     */
    private void initView() {
        mPager = (ViewPager) findViewById(R.id.viewpage);
        mRedPoint = (ImageView) findViewById(R.id.disc_point);
        mMessageRedPoint = (ImageView) findViewById(R.id.disc_message_point);
        mTitle = (TextView) findViewById(R.id.title);

        mList = getFragmentList();

        // 创建适配器
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mList);
        initTextView();
        initPagerViewer();
        goToModuleDetails(getIntent().getData());
    }

    /**
     * Reads the id, title and type query parameters. Only type tcm acts: for example
     * ?type=tcm&id=7 opens StudyTcmDetailsActivity with studyTcmId 7. A missing or different type
     * does nothing.
     */
    private void goToModuleDetails(Uri data) {
        if (data != null) {
            Log.i(TAG, "goToModuleDetails: ->" + data.toString());
            String id = data.getQueryParameter("id");
            String title = data.getQueryParameter("title");
            String type = data.getQueryParameter("type");
            Log.i(TAG, "initView: id ->" + id);
            if (type == null) {
                return;
            }
            switch (type) {
                case "tcm": {
                    mJumpIntent = new Intent(this, StudyTcmDetailsActivity.class);
                    mJumpIntent.putExtra("studyTcmId", id);
                    startActivity(mJumpIntent);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Each fragment is created once and reused. Calling this again, as intentTab does, returns a
     * new list of the same four instances. The order, 0 home, 1 study, 2 discover and 3 mine,
     * fixes every page index used in this class.
     */
    private List<Fragment> getFragmentList() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
        }
        if (mStudyFragment == null) {
            mStudyFragment = new StudyFragment();
        }
        if (mDiscoverFragment == null) {
            mDiscoverFragment = new DiscoverFragment();
        }
        if (mMineFragment == null) {
            mMineFragment = new NewMineFragment();
        }
        fragmentList.add(mHomeFragment);
        fragmentList.add(mStudyFragment);
        fragmentList.add(mDiscoverFragment);
        fragmentList.add(mMineFragment);
        return fragmentList;
    }

    /**
     * 初始化头标
     */
    private void initTextView() {
        mTab1 = (ImageView) findViewById(R.id.img_weixin);
        mTab3 = (ImageView) findViewById(R.id.img_learn);
        mTab4 = (ImageView) findViewById(R.id.img_friends);
        mTab5 = (ImageView) findViewById(R.id.img_settings);
        mTabImg = (ImageView) findViewById(R.id.img_tab_now);
        mTab1.setOnClickListener(new MyOnClickListener(0));
        mTab3.setOnClickListener(new MyOnClickListener(1));
        mTab4.setOnClickListener(new MyOnClickListener(2));
        mTab5.setOnClickListener(new MyOnClickListener(3));

        mLayout1 = (LinearLayout) findViewById(R.id.ll_weixin);
        mLayout3 = (LinearLayout) findViewById(R.id.ll_learn);
        mLayout4 = (RelativeLayout) findViewById(R.id.ll_friends);
        mLayout5 = (RelativeLayout) findViewById(R.id.ll_settings);
        mLayout1.setOnClickListener(new MyOnClickListener(0));
        mLayout3.setOnClickListener(new MyOnClickListener(1));
        mLayout4.setOnClickListener(new MyOnClickListener(2));
        mLayout5.setOnClickListener(new MyOnClickListener(3));

        mTv1 = (TextView) findViewById(R.id.tv_weixin);
        mTv3 = (TextView) findViewById(R.id.tv_study);
        mTv4 = (TextView) findViewById(R.id.tv_friends);
        mTv5 = (TextView) findViewById(R.id.tv_settings);
    }

    /**
     * 初始化Viewpager页
     */
    private void initPagerViewer() {
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);
        this.setTitleText(-1);
        mTab1.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouye));
        mTv1.setTextColor(Color.parseColor(pressed));
    }

    /**
     * Serves pages straight from the list it is given. getCount treats a null or empty list as
     * zero pages.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;

        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            if (list == null || list.isEmpty()) {
                return 0;
            } else {
                return list.size();
            }
        }

        /**
         * Left empty, so fragments are not detached when they leave the off-screen limit, and
         * their views stay in place once created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }

    /**
     * 显示我的消息的红点
     */
    public void showMessageRedPoint() {
        if (mMessageRedPoint != null) {
            mMessageRedPoint.setVisibility(View.VISIBLE);
        }
    }

    public void hideMessageRedPoint() {
        if (mMessageRedPoint != null) {
            mMessageRedPoint.setVisibility(View.GONE);
        }
    }


    public void showRedPoint() {
    }

    public void hideRedPoint() {
    }

    /**
     * A view-based adapter. instantiateItem adds the view at that position and returns that same
     * view, so isViewFromObject can compare identity.
     */
    public class MyPagerAdapter extends PagerAdapter {
        List<View> list = new ArrayList<>();

        public MyPagerAdapter(ArrayList<View> list) {
            this.list = list;
        }

        /**
         * The constructor keeps the caller's list itself, not a copy, so clear() empties the list
         * the previous caller handed in before the new one takes its place.
         */
        public void setList(ArrayList<View> list) {
            this.list.clear();
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(list.get(position));
        }

        @Override
        public int getCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }


    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    NewMainActivity.this.setTitleText(-1);
                    resetButtonColor();
                    mTab1.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouye));
                    mTv1.setTextColor(Color.parseColor(pressed));
                    break;
                case 1:
                    NewMainActivity.this.setTitleText(R.string.study);
                    resetButtonColor();
                    mTab3.setImageDrawable(getResources().getDrawable(R.drawable.icon_xuexi));
                    mTv3.setTextColor(Color.parseColor(pressed));
                    break;
                case 2:
                    NewMainActivity.this.setTitleText(R.string.discovery);
                    resetButtonColor();
                    mTab4.setImageDrawable(getResources().getDrawable(R.drawable.icon_faxian));
                    mTv4.setTextColor(Color.parseColor(pressed));
                    break;
                case 3:
                    NewMainActivity.this.setTitleText(R.string.mine);
                    resetButtonColor();
                    mTab5.setImageDrawable(getResources().getDrawable(R.drawable.icon_wode));
                    mTv5.setTextColor(Color.parseColor(pressed));
                    break;
            }
            currIndex = position;
        }
    }

    private Set<String> setTag() {
        return null;
    }


    private void setTitleText(int resId) {

    }

    /**
     * The guide is recorded as shown through setIndexGuideShowed only when it is dismissed.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(layoutTongue).setAlpha(150).setHighTargetCorner(20).setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                ConfigUtil.setIndexGuideShowed(getApplicationContext(), true);
            }
        });

        TongueMaskComponent tongueMaskComponent = new TongueMaskComponent();
        builder.addComponent(tongueMaskComponent);
        builder.createGuide().show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - touchTime >= waitTime) {
                Toast.makeText(this, getText(R.string.exit_hint).toString(), Toast.LENGTH_SHORT)
                        .show();
                touchTime = secondTime;
            } else {
                recycleShop = true;
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();

        showTongueMask();
        checkHasNoRead();
        sendBroadcast(new Intent("userinfo_change"));
        updateMessageDots();
        isShowBottomView();
    }


    /**
     * Only the exact string 0 hides the dot. A count such as 5 or 99+ shows it, and a logged-out
     * user always gets 0.
     */
    private void updateMessageDots() {
        String unReadCount = updateMessageRedDots();
        if ("0".equals(unReadCount)) {
            hideMessageRedPoint();
        } else {
            showMessageRedPoint();
        }
    }

    private void showTongueMask() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        goToModuleDetails(intent.getData());
        intentTab(intent);
    }

    private void intentTab(Intent intent) {
        // The extra defaults to -1. The valid range is 0 to 3 from the four fragments: 3 opens the
        // mine tab, while 4 or -1 is ignored.
        int index = intent.getIntExtra("index", -1);
        if (index >= 0 && index < getFragmentList().size()) {
            mPager.setCurrentItem(index);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removePostAction();
        if (recycleShop) {
            ShopModule.getInstance().destroy();
        }
        if (mLoginReceiver != null) {
            unregisterReceiver(mLoginReceiver);
        }
        if (mAdvReceiver != null) {
            unregisterReceiver(mAdvReceiver);
            mAdvReceiver = null;
        }
        if (mMsgRemindReceiver != null) {
            mMsgRemindReceiver.removeOnMessageResultListener();
            unregisterReceiver(mMsgRemindReceiver);
            mMsgRemindReceiver = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 安装更新包
        if (requestCode == InstallUtil.REQUEST_INSTALL_PERMISSION) {
            InstallUtil.installApk(this, UpdateManager.saveFileName);
        }
    }


    /**
     * Caps the label. Zero or a negative count gives 0, 1 to 99 stay as they are, and anything
     * above 99 gives 99+. Example: 150 unread gives 99+.
     */
    private String updateMessageRedDots() {
        if (!MyApp.isLoginOK()) {
            return "0";
        }
        int unread = DatabaseMessage.getInstance(this).mQuery("0");
        if (unread <= 0) {
            return "0";
        } else if (unread <= 99) {
            return String.valueOf(unread);
        } else {
            return "99+";
        }
    }

    public int getPageIndex() {
        return currIndex;
    }


    /**
     * Greys the page in currIndex. Any index other than 0, 1 or 2 falls into the last branch and
     * greys the mine tab.
     */
    private void resetButtonColor() {
        if (currIndex == 0) {
            mTab1.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouye_weixuanzhong));
            mTv1.setTextColor(Color.parseColor(unpressed));
        } else if (currIndex == 1) {
            mTab3.setImageDrawable(getResources().getDrawable(R.drawable.iocn_xuexi_weixuanzhong));
            mTv3.setTextColor(Color.parseColor(unpressed));
        } else if (currIndex == 2) {
            mTab4.setImageDrawable(getResources().getDrawable(R.drawable.icon_faxian_weixuanzhong));
            mTv4.setTextColor(Color.parseColor(unpressed));
        } else {
            mTab5.setImageDrawable(getResources().getDrawable(R.drawable.icon_wode_weixuanzhong));
            mTv5.setTextColor(Color.parseColor(unpressed));
        }
    }

    /**
     * need true also wipes the local message, study and note data and resets the study flags.
     * Either way, the cart count is zeroed, the login is exited and the push alias is cleared.
     */
    private void logoutAccount(boolean need) {
        ShopModule.setShopCartCount(0);
        if (need) {
            DatabaseMessage.getInstance(this).deleteAll();
            StudyDBHelper.getInstance(this).deleteStudyDatabase(this);
            ConfigUtil.cleanStudyConfigs(this);
            ConfigUtil.setUserCardInit(this, false);
            ConfigUtil.setUpdateStudyFragment(this, true);
            new NoteCacheDao(this).deleteAllData();
        }

        MyApp.getInstance().exitLogin(NewMainActivity.this);

        //清除jpush别名
        clearJPushAlias();
    }

    /**
     * Binds the push alias to the username after LoginOK; clearJPushAlias removes it on logout.
     */
    private void setJPushAlias() {
        JPushUtil.setJPushAlias(MyApp.sUserInfo.mUsername);
    }

    private void clearJPushAlias() {
        JPushUtil.clearAlias();
    }


    /**
     * The GET runs on a new thread. The reply must be JSON with errcode, where 0 logs success and
     * any other value logs errmsg. Every exception is printed rather than thrown.
     */
    private void logoutJiuYouQuan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 拼出来完整的URL
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet();
                StringBuilder sb = new StringBuilder();
                String url = "";
                // 查看后面是否有斜线
                if (WebService.JIUYOU_URL.endsWith("/")) {
                    url = WebService.JIUYOU_URL + "index.php?m=mobile&c=user&a=logout";
                } else {
                    url = WebService.JIUYOU_URL + "/index.php?m=mobile&c=user&a=logout";
                }
                System.out.println("url=" + url);
                try {
                    httpGet.setURI(new URI(url));
                    HttpResponse response = httpClient.execute(httpGet);
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent()));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    // 解析Json并返回
                    JSONObject jObject = new JSONObject(sb.toString());
                    System.out.println(sb.toString());
                    if (jObject.getInt("errcode") == 0) {
                        MyLog.logi("csl", "jiuyouquan logout success");
                    } else {
                        MyLog.logi("csl", "jiuyouquan logout failer errmsg:" + jObject.getString("errmsg"));
                    }

                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }).start();
    }


    // 获取状态栏高度――方法1
    public int getSattusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            Log.e("tag", "get status bar height fail");
            e1.printStackTrace();
            return 0;
        }
        return statusBarHeight;
    }





    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //获取titleBar的高度
            if (ScreenSizeUtil.getTitleBarHeight() <= 0) {
                Rect outRect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                ScreenSizeUtil.setTitleBarHeight(outRect.top);
                System.out.println("outRect.top" + outRect.top);
            }
            if (ScreenSizeUtil.getTitleBarHeight() <= 0) {
                System.out.println("getSattusBarHeight()=" + getSattusBarHeight());
                ScreenSizeUtil.setTitleBarHeight(getSattusBarHeight());
            }
        }
    }

    /**
     * When logged in, an empty mobile number opens the bind screen in bind mode. When logged out,
     * the user goes to login instead.
     */
    private void ifNeedBindPhone() {
        if (MyApp.isLoginOK()) {
            if (TextUtils.isEmpty(MyApp.sUserInfo.getMobile())) {
                Intent i = new Intent(this, BindMobileVerifyActivity.class);
                i.putExtra("extra_opt_mode", "bind");
                startActivityForResult(i, REQUEST_BINDPHONE);
            }
        } else {
            //跳转至登陆界面
            startLogin();
        }
    }

    /**
     * Clears isNeedAutoLogin first, so a later userLogin does not start a token refresh while the
     * login screen is open. The extra sets LoginActivity's isShowCasualButton flag.
     */
    private void startLogin() {
        isNeedAutoLogin = false;
        Intent noLoginIntent = new Intent(this, LoginActivity.class);
        noLoginIntent.putExtra("isShowCasualButton", true);
        startActivity(noLoginIntent);
    }

    /**
     * Opens the set-password screen only when the account reports no password (ifHasPwd not 1) and
     * no password is stored locally.
     */
    private void ifNeedSetPassword() {
        if (MyApp.isLoginOK()) {
            int ifHasPwd = MyApp.sUserInfo.getIfHasPwd();
            boolean hasPwd = (ifHasPwd == 1);
            String localPwd = ConfigUtil.getUserPassword(this);
            if (!hasPwd && TextUtils.isEmpty(localPwd)) {
                Intent i = new Intent(this, ModifyLoginPassWordActivity.class);
                i.putExtra("type_set_pwd", "login_set_pwd");
                startActivity(i);
            }
        } else {
            //跳转至登陆界面
            startLogin();
        }
    }


    /**
     * 跳转至MineFragment
     */
    public void intentMineFragment() {
        if (mPager != null && mList != null && !mList.isEmpty()) {
            mPager.setCurrentItem(mList.size()-1);
        }

    }

    /**
     * The delay is 5000 ms. removePostAction cancels the report if the activity is destroyed
     * first.
     */
    private void startPostAction() {
        mHandler.postDelayed(userActionRunnable, 5000);
    }

    private void removePostAction() {
        if (mHandler != null && userActionRunnable != null) {
            mHandler.removeCallbacks(userActionRunnable);
        }
    }

    private void isShowBottomView() {
        String name = ConfigUtil.getUserName(getApplicationContext());
        boolean show = !MyApp.isLoginOK() && TextUtils.isEmpty(name);
    }

    /**
     * Dispatches the four actions registered in registerLoginReceiver. more_subject selects page 2
     * (discover) and study selects page 1. An exitApp type on the general action logs out and
     * wipes local data.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("welnenix.acupoint.LoginOK")) {
                StudyService studyService = new StudyService(getApplicationContext());
                studyService.initStudyData();

                // The flag is set before the pull thread starts, so a second LoginOK does not
                // start another pull. The pull runs off the main thread because a receiver's
                // onReceive runs on it.
                boolean cardsInit = ConfigUtil.getUserCardsInit(NewMainActivity.this);
                if (!cardsInit) {
                    ConfigUtil.setUserCardInit(NewMainActivity.this, true);
                    new Thread() {
                        @Override
                        public void run() {
                            new CardDualSyncEngine(getApplicationContext()).pull(0);
                        }
                    }.start();
                }

                // 设置极光推送别名
                setJPushAlias();
                // 绑定手机
                ifNeedBindPhone();
            } else if (action.equals("welnenix.acupoint.action.broadcast")) {
                String type = intent.getStringExtra("type");
                if (TextUtils.equals(type, "exitApp")) {
                    logoutAccount(true);
                }
            } else if (action.equals("welnenix.acupoint.action.more_subject")) {
                mPager.setCurrentItem(2);
            } else if (action.equals("welnenix.acupoint.action.study")) {
                mPager.setCurrentItem(1);
            }

        }
    }


}
