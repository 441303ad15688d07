/*
 * Application object that, at process start, sets up logging, the stored login user, the app-wide
 * managers and third-party SDKs, then serves as a static hub that other code queries. onCreate
 * assigns the static instance before loading user info and building managers, because loadUserInfo
 * and the static getters read it. Login state lives in the shared static sUserInfo and token plus
 * the mIsLoginOK flag. loginInBackground fills and saves sUserInfo, onLoginOK starts per-user
 * managers and broadcasts, and exitLogin tears all of this down and opens the login screen. The
 * data-collecting SDKs start fully only after the privacy agreement, and reInitSdk repeats those
 * steps later.
 */
package com.welnenix.yangsheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.bean.UserVip;
import com.welnenix.yangsheng.download.DownloadManager;
import com.welnenix.yangsheng.model.FavoriteManager;
import com.welnenix.yangsheng.model.JingLuoDataManager;
import com.welnenix.yangsheng.model.MessageManager;
import com.welnenix.yangsheng.model.MyActivityManager;
import com.welnenix.yangsheng.model.QuestionNewCommentManager;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.model.UserBehaviorManager;
import com.welnenix.yangsheng.model.UserManager;
import com.welnenix.yangsheng.service.JPushNewService;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.AppHelper;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.MachineInfoUtil;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.RemoteImageView2;
import com.jx.HaApp;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.other.service.WebInfoService;
import com.other.utils.JingLuoData;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.net.UnknownHostException;

import org.mockito.internal.matchers.Any;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApp extends HaApp {

    /**
     * Shared, mutable record of the current user. currentUser points at the same object as long as
     * neither field is reassigned, so changes to its fields show through both names.
     */
    public static UserItem sUserInfo = new UserItem();

    public static String sAppChannel = null;
    public static String mPhone =null;
    /**
     * Created on first use by getRequestQueue and reused afterwards.
     */
    private static RequestQueue requestQueue = null;
    public static boolean isShowJiuYouModle = false;
    public static String token = "";
    public static final int apiVersion = Build.VERSION.SDK_INT;
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WEIXIN = "weixin";
    public static final String TYPE_DYNAMIC = "dynamic";
    public static String sBindPhone ="";// 绑定手机号
    public static boolean dialogIsShowingInHome = false;
    public static Boolean isNewPop =false;
    // 艾灸模块沿用的名字：instance 即 getInstance()，currentUser 即 sUserInfo
    public static MyApp instance = null;
    public static UserItem currentUser = sUserInfo;
    public static UserVip mUserVip = new UserVip();
    /**
     * Set only once configJPush gets past the privacy check; isInitJpush reads it.
     */
    private static boolean sInitJpush = false;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.initXlog(new AppHelper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, WebView data directories cannot be shared between processes, so
            // each process gets a suffix from its own name. This must run before any WebView is
            // created in the process.
            WebView.setDataDirectorySuffix(getProcessName());
        }
        // Both static handles must be set before loadUserInfo and the static getters run, because
        // they read sInstance.
        sInstance = this;
        instance = this;
        sAppChannel = getString(R.string.channel);
        Log.i("Channel: " + sAppChannel);

        // Restores the last saved login fields into sUserInfo before the managers are built.
        loadUserInfo();

        initOnCreate();
        UserBehaviorManager.add(this, "onCreate");

        // Runs after the managers exist; the UMeng, JPush and Tencent steps each check the privacy
        // agreement themselves.
        initSdks();
        initImageLoader();
    }

    private void initSdks() {
        ttsInit();
        configUMeng();

        configJPush();

        initSplashAD();
        //腾讯SDK
        tencentSDKInit();
    }

    private void tencentSDKInit() {
        // Without the agreement the SDK is not granted permission; reInitSdk can call this again
        // later.
        if (!ConfigUtil.getPrivacyAgreement()) {
           return;
        }
        Tencent.setIsPermissionGranted(true);
    }

    private void configUMeng() {
        //只进行预初始化，不采集设备唯一标识信息
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "jingluoxuewei");
        // Full initialisation happens only with consent; otherwise only the pre-initialisation
        // above has run.
        if (ConfigUtil.getPrivacyAgreement()) {
            //真正初始化SDK
            initUMeng();
        }
        /**
         * 设置页面收集模式
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        //在测试阶段打开Debug信息，否则默认关闭
        UMConfigure.setLogEnabled(false);
        // The later call wins, so SDK logging follows whether the build is debuggable.
        UMConfigure.setLogEnabled(isDebugVersion());

    }

    /**
     * Hook for subclasses; does nothing here.
     */
    protected void initSplashAD(){
       return;
    }

    public void initUMeng() {
        // Full initialisation, reached from configUMeng after the consent check and from
        // reInitSdk.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
    /**
     * Repeats the consent-gated SDK steps. The JPush and Tencent steps check the agreement again,
     * while the UMeng initialisation here runs unconditionally.
     */
    public void reInitSdk(){
        initUMeng();
        configJPush();
        tencentSDKInit();
    }

    private void configJPush() {

        JPushInterface.setDebugMode(true);//调用配置自启动方法，在JPushInterface.init 之前调用
        JCollectionAuth.enableAutoWakeup(this, false);
        JPushInterface.onKillProcess(this);
        // Without consent, data-collection authorisation is switched off and JPush is not
        // initialised, so sInitJpush stays false.
        if (!ConfigUtil.getPrivacyAgreement()) {
            JCollectionAuth.setAuth(this,false);
            return;
        }
        JPushInterface.init(this);
        sInitJpush = true;
        JCollectionAuth.setAuth(this,true);
        // Read straight after init and sent to the server as is.
        String regisID = JPushInterface.getRegistrationID(this);
        //JPUSH
        RetrofitManager.getRetrofit()
                .create(JPushNewService.class)
                .jPushNewAdd(regisID, "", "")
                .enqueue(new Callback<RestResponse<Any>>() {
                    @Override
                    public void onResponse(Call<RestResponse<Any>> call, Response<RestResponse<Any>> response) {
                    }

                    @Override
                    public void onFailure(Call<RestResponse<Any>> call, Throwable t) {

                    }
                });
        Log.e("jguangId::"+regisID);
    }


    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Bound to sInstance, the application context, so the queue does not hold on to any
            // activity.
            requestQueue = Volley.newRequestQueue(sInstance);
        }

        return requestQueue;
    }

    public static UserItem getUserInfo() {
        return sUserInfo;
    }

    public static boolean hasSDcard() {
        String status = Environment.getExternalStorageState();
        // True only for MEDIA_MOUNTED; a read-only mount or any other state returns false.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    // /// main of program /////////////////////////////////////
    private static MyApp sInstance;
    /**
     * Cached login flag; isLoginOK recomputes it from the stored token on every call.
     */
    private boolean mIsLoginOK = false;

    private MessageManager mMessageManager = null;
    private DownloadManager mDownloadManager = null;
    private UserManager mUserManager = null;
    private JingLuoDataManager mJingLuoDataManager = null;

    /**
     * Builds managers in dependency order: JingLuoDataManager takes the DownloadManager, so that
     * one must exist first.
     */
    private void initOnCreate() {
        UserBehaviorManager.init(this);
        mDownloadManager = new DownloadManager(this);
        mUserManager = new UserManager(this);
        mMessageManager = new MessageManager(this);
        mJingLuoDataManager = new JingLuoDataManager(this, mDownloadManager);
    }

    /**
     * Restarts downloads, resets the data manager and prepares data on a background thread. The
     * null checks cover managers cleared by onExit.
     */
    private void startSomeThing() {
        if (mDownloadManager != null) {
            mDownloadManager.startAll();
        }
        if (mJingLuoDataManager != null) {
            mJingLuoDataManager.reset();
        }
        doSomeThingInThread();
    }
    public void unLogin(){
        mIsLoginOK = false;
    }

    /**
     * Starts per-user state: it registers sUserInfo, notifies messaging and loads favorites by
     * username, so sUserInfo.mUsername must already hold the logged-in name.
     */
    private void initOnLoginOK() {
        mIsLoginOK = true;
        mUserManager.addUser(sUserInfo);
        mMessageManager.onLogin();
        FavoriteManager.getInstance().loadData(sUserInfo.mUsername);
        QuestionNewCommentManager.getInstance().checkHasNewComment();
    }

    /**
     * Reverses initOnLoginOK. Red-point errors are only logged, so they do not stop the rest of
     * the logout.
     */
    private void onLogout() {
        UserBehaviorManager.add(this, "onLogout");
        try {
            QuestionNewCommentManager.getInstance().hideAllRedPoint();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMessageManager.onLogout();
        // Reads the username before exitLogin clears it in its finally block; reversing that order
        // would delete an empty name.
        mUserManager.deteleUser(sUserInfo.mUsername);
        mIsLoginOK = false;

        // The server logout does network I/O, so it runs on its own thread and nothing waits for
        // it.
        new Thread() {

            @Override
            public void run() {
                try {
                    WebService.logout();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Broadcast so that other components can react to the logout.
        Intent intent = new Intent(
                "welnenix.acupoint.Logout");
        sInstance.sendBroadcast(intent);
    }

    /**
     * Destroys and nulls three managers, after which their getters return null and
     * getDownloadManager logs an error. JingLuoDataManager is left as it is.
     */
    private void onExit() {
        if (mMessageManager != null) {
            mMessageManager.destroy();
            mMessageManager = null;
        }
        if (mDownloadManager != null) {
            mDownloadManager.destroy();
            mDownloadManager = null;
        }
        if (mUserManager != null) {
            mUserManager.destroy();
            mUserManager = null;
        }
    }

    @Override
    public void onTerminate() {
        MyLog.log("app onTerminate");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Static entry point that runs startSomeThing on the single application instance.
     */
    public static void resume() {
        getInstance().startSomeThing();
    }

    /**
     * Must follow a successful login that filled sUserInfo, since the broadcast carries its
     * username, nickname and icon URL.
     */
    public static void onLoginOK() {
        getInstance().initOnLoginOK();
        Intent intent = new Intent(
                "welnenix.acupoint.LoginOK");
        Bundle bundle = new Bundle();
        bundle.putString("userId", sUserInfo.mUsername);
        bundle.putString("nickName", sUserInfo.getNickname());
        bundle.putString("iconUrl", sUserInfo.getHeadIconUrl());
        intent.putExtras(bundle);
        sInstance.sendBroadcast(intent);
    }

    public static boolean isLoginOK() {
        // Derives login state from the stored access token on each call: any non-empty value other
        // than a single space counts as logged in, and the cached flag is overwritten to match.
        if (sInstance != null && isHasToken(sInstance)) {
            sInstance.mIsLoginOK = true;
        } else {
            sInstance.mIsLoginOK = false;
        }

        return getInstance().mIsLoginOK;
    }

    public static boolean isLogin() {
        return isLoginOK();
    }

    /**
     * True once JPush has been initialised, i.e. after the privacy agreement was accepted.
     */
    public static boolean isInitJpush() {
        return sInitJpush;
    }

    public void onMoxaStarted() {
        UserBehaviorManager.add(this, "onMoxaStarted");
    }

    public static File getAppExternalCacheDir() {
        return getAppCacheDir();
    }

    private static boolean isHasToken(Context context) {
        String token = ConfigUtil.getLocalAccessTokenAndUid(context);
        if (TextUtils.isEmpty(token) || token.equals(" ")) {
            return false;
        }
        return true;
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static MessageManager getMessageManager() {
        return sInstance.mMessageManager;
    }

    public static DownloadManager getDownloadManager() {
        // Null after onExit; the error is logged, but null is still returned.
        if (sInstance.mDownloadManager == null) {
            MyLog.loge("DownloadManager is null!!!!!!!");
        }
        return sInstance.mDownloadManager;
    }

    public static UserManager getUserManager() {
        return sInstance.mUserManager;
    }

    public static JingLuoDataManager getJingLuoDataManager() {
        return sInstance.mJingLuoDataManager;
    }

    // all env contants /////
    public static boolean isNetworkConnected() {
        return MachineInfoUtil.isNetworkConnected(sInstance);
    }

    public static boolean isWifi() {
        return MachineInfoUtil.isWifi(sInstance);
    }

    public static String getAndroidDeviceID() {
        // Returns a stored device ID when there is one; otherwise it reads the ID from the device
        // once and stores it, so later calls return the same value.
        String deviceID = ConfigUtil.getDeviceId();
        if (!TextUtils.isEmpty(deviceID)) {
            return deviceID;
        }
        deviceID = MachineInfoUtil.getAndroidDeviceID(sInstance);
        ConfigUtil.setDeviceId(deviceID);
        return deviceID;
    }

    public static int getVersionCode() {
        return MachineInfoUtil.getVersionCode(sInstance.getApplicationContext());
    }

    public static String getVersionName() {
        return MachineInfoUtil.getVersionName(sInstance);
    }

    public static boolean isDebugVersion() {
        try {
            // Reads FLAG_DEBUGGABLE from the application info; any exception, such as sInstance
            // not yet being set, gives false.
            return (0 != (sInstance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // program exist function///////////////////////////
    public void exit() {

        // Finishes every activity and destroys the managers, then kills the process in finally, so
        // the exit happens even if cleanup throws.
        try {
            MyActivityManager.getInstance().finishAll();
            onExit();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Finishes every activity except the given one and runs onLogout, with any errors only logged.
     * The finally block always wipes the saved login, the access token and the in-memory user and
     * token, then starts LoginActivity from the given activity.
     */
    public void exitLogin(Activity activity) {

        try {
            try {
                MyActivityManager.getInstance().finishAllOther(activity);

                onLogout();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            ConfigUtil.clearSavedLoginUserInfo(MyApp.this);
            // delete access token
            ConfigUtil.setLocalAccessTokenAndUid(MyApp.this, "", "");
            sUserInfo.mPasswd = "";
            sUserInfo.setOpenId("", "");
            sUserInfo.clear();
            sUserInfo.mUsername = "";
            token = "";
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    // related with login/////////////
    public static int loginInBackground(String userName, String passwd)
            throws UnknownHostException {
        // Password login: no open ID and an empty open type.
        return loginInBackground(userName, passwd, null, "", null);
    }

    public static int loginInBackgroundByOpenId(String openid, String openType)
            throws UnknownHostException {
        // No username, so the open type alone picks the QQ, WeChat or verify-code path.
        return loginInBackground(null, null, openid, openType, null);
    }

    /**
     * Returns 0 on success, otherwise a WebService error code. For example, name "a" with password
     * "p" goes to WebService.login; a null name with type "qq" goes to loginByQQ and takes the
     * username that call writes back; type "dynamic" with no name reads three values from args.
     */
    public static int loginInBackground(String userName, String passwd,
                                        String openid, String openType, String[] args)
            throws UnknownHostException {
        if (TextUtils.isEmpty(openType)) {
            openType = "";
        }
        // A login needs a username or an open ID, unless it is the dynamic type, which takes its
        // inputs from args.
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(openid)
                && !openType.equals(TYPE_DYNAMIC)) {
            return WebService.ERROR_INVALID_NAME;
        }
        if (!isNetworkConnected()) {
            return WebService.ERROR_UNKNOW_HOST;
        }
        if (passwd == null) {
            passwd = "";
        }
        int ret;
        // One-element out-parameter: the login call writes the resolved username into it.
        String[] username = new String[1];
        if (!TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(passwd)) {
                ret = WebService.login(userName, passwd);
            } else {
                // With a username but no password, an empty open ID or the dynamic type selects
                // verify-code login using the stored mobile; any other open ID selects open-ID
                // login.
                if (TextUtils.isEmpty(openid) || openType.equals(TYPE_DYNAMIC)) {
                    ret = WebService.loginByVerifyCode(sUserInfo.mMobile,
                            openid, true, username);
                    userName = username[0];
                } else {
                    ret = WebService.loginByOpenId(userName, openid, openType);
                }
            }
        } else {
            if (openType.equals(TYPE_QQ)) {
                ret = WebService.loginByQQ(openid, username);
            } else if (openType.equals(TYPE_WEIXIN)) {
                ret = WebService.loginByWeiXin(openid, username);
            } else {
                ret = WebService.loginByVerifyCode(args[0], args[1], true,
                        username,args[2]);
            }
            userName = username[0];
        }
        MyLog.log("login errorCode: " + ret);
        // On success the new username is set before profile details are fetched. If that fetch
        // fails, the previous username is put back and the fetch's error code is returned instead
        // of 0.
        if (ret == 0 && !userName.equals("")) {

            UserItem userInfo = new UserItem();
            String oldUserName = sUserInfo.mUsername;
            sUserInfo.mUsername = userName;

            int getuserResult = WebService.getUserInfo(userName, userInfo);
            if (getuserResult == 0) {
                // For dynamic login, the open ID saved with the user becomes args[1].
                if (openType.equals(TYPE_DYNAMIC) && args != null) {
                    openid = args[1];
                }
                userInfo.setOpenId(openid, openType);
                saveUserInfo(userName, passwd, userInfo);
            } else {
                sUserInfo.mUsername = oldUserName;
                ret = getuserResult;// 返回游客信息时错误信息显示
            }

        }

        return ret;
    }

    public static void loadUserInfo() {

        // The returned array holds username, password, mobile, open ID and open type, in that
        // order.
        String[] info = ConfigUtil.getLoginUserInfo(sInstance);
        sUserInfo.mUsername = info[0];
        sUserInfo.mPasswd = info[1];
        sUserInfo.setMobile(info[2]);
        sUserInfo.setOpenId(info[3], info[4]);

        sUserInfo.buildLoginHeadIcon();
    }

    public static void saveUserInfo(String userName, String passwd,
                                    UserItem userInfo) {
        // Overwrites the name and password, plus the open ID and extra fields when userInfo is
        // given, then persists the whole record.
        sUserInfo.mUsername = userName;
        sUserInfo.mPasswd = passwd;
        if (userInfo != null) {
            sUserInfo.setOpenId(userInfo.getOpenId(),
                    userInfo.getOpenType());
            sUserInfo.copyExtra(userInfo);
        }
        ConfigUtil.saveLoginUserInfo(sInstance, sUserInfo);
    }

    public static void setToken(String token) {
        MyApp.token = token;
        // Keeps MyApp.token and WebInfoService holding the same value.
        WebInfoService.setToken(token);
    }

    private void ttsInit() {
    }

    public static void setNewAdv(Boolean isNewAdv) {
        isNewPop = isNewAdv;
    }
    private void doSomeThingInThread() {
        // Data preparation runs off the main thread, and nothing waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JingLuoData.readyJingLuoData(sInstance);
            }
        }).start();
    }
    private void initImageLoader() {

        // The memory cache gets a quarter of the heap limit; for example, a 256 MB maxMemory gives
        // 64 MB.
        int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 4.0F);
        L.writeLogs(false);
        File cacheDir = StorageUtils.getOwnCacheDirectory(this,
                RemoteImageView2.getMd5CacheDir());
        // Loader threads run two steps below normal priority, one more than the core count (9 on 8
        // cores), and disk files are named by the MD5 of the image key.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(Runtime.getRuntime().availableProcessors() + 1)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LruMemoryCache(maxCacheSize))
                .diskCacheSize(50 * 1024 * 1024).build();
        ImageLoader.getInstance().init(config);
    }

    public static void clearGlideMemory(){
        // Clears only Glide's in-memory cache, which Glide requires to happen on the main thread.
        Glide.get(getInstance().getApplicationContext()).clearMemory();
    }
}
