/*
 * Runs the sign-in screen. It shows a two-page ViewPager kept in step with a RadioGroup, and it
 * starts account, QQ or WeChat login. Every path ends in showResultMessage, which on success
 * returns RESULT_OK and finishes. If the launching intent has no "login_params" and a stored
 * account and password both exist, onCreate passes control straight to FirstLoginActivity. WeChat
 * authorization comes back as an "author_ok" broadcast whose code feeds LoginByWeiXinTask. QQ
 * authorization comes back through onActivityResult into loginListener, which starts LoginByQQTask
 * while a second listener fills the shared item field with the QQ profile that handler later
 * uploads.
 */
package com.welnenix.yangsheng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.LoginViewPagerAdapter;
import com.welnenix.yangsheng.bean.AdvDialog;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebCommonService;
import com.welnenix.yangsheng.service.WebFavoriteService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.ImageUtil;
import com.welnenix.yangsheng.util.LoginHelper;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.UMengUtils;
import com.welnenix.yangsheng.util.Utils;
import com.welnenix.yangsheng.util.WXInformationItem;
import com.welnenix.yangsheng.util.WXUserInfoItem;
import com.welnenix.yangsheng.view.MyWaitDialog;
import com.brimezo.demo.ShareFunction;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends Base2Activity implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Result-intent key that tells the caller whether this login came right after a successful
     * registration (mIsRegisterSuccess).
     */
    public static final String KEY_IS_REGIST_SUCCESS = "isRegisterSuccess";
    public static final String KEY_VERSIONCODE = "versionCode";
    /**
     * Preference file, used with KEY_VERSIONCODE, that stores the app version code for which the
     * quick-login tab was last preselected.
     */
    public static final String SHAREDPREFERENCES_NAME = "login_version_code_pref";
    private final int PERMISSION_CODE = 0x1234;

    private ViewPager mViewPager;
    private RadioGroup mGroup;// 用于切换登录方式：一般登录、快速登录
    private RadioButton mNormalLoginRbtn;// 一般登录
    private RadioButton mQuickLoginRbtn;// 快速登录
    private TextView mtvTitle;// 登录界面文字提示
    private ImageView mHeadIcon = null;
    private Bitmap mRoundHeadBitmap = null;

    private View mTitleView;

    /**
     * Filled by loginFun before it schedules message 0x122; popNewAdv reads it without a null
     * check, so that message must only be sent after this is set.
     */
    private AdvDialog advDialog = null;

    /**
     * Request codes that onActivityResult matches against the register and forgot-password screens
     * started from onClick.
     */
    private static final int REQUEST_REGISTER = 300;
    private static final int REQUEST_GETPASSWORD = 301;

    /**
     * Credentials that LoginTask sends; they must be set, by setAutoLogin or by a registration
     * result, before a LoginTask is executed.
     */
    private String mAccount = null;// 账号
    private String mPassword = null;// 密码

    /**
     * When true, the login tasks show no wait dialog, and the first failed login switches the
     * screen back to manual login and clears this flag.
     */
    private boolean mIsAutoLogin = false;

    private SharedPreferences mPreferences;

    private Tencent mTencent = null;
    private IWXAPI mWxApi = null;

    /**
     * QQ profile filled asynchronously by the BaseUiListener built with a marker value;
     * LoginByQQTask and the LOAD_QQ_INFO_OK message both read it, so it may still be null.
     */
    private WXUserInfoItem item = null;

    /**
     * Message codes dispatched by handler; background tasks post them so the toasts and uploads
     * run on the handler's thread.
     */
    private static final int ERROR = 0x65;
    private static final int LOAD_QQ_INFO_OK = 0x67;
    private static final int OVERSEAS_NUM = 0x66;
    protected static final int SEND_OK = 0x64;

    private boolean mIsRegisterSuccess = false;

    /**
     * Stays -1 until onCreate reads the installed version code, which must happen before
     * initMainView compares it with the stored one.
     */
    private int mVersionCode = -1;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView2( R.layout.activity_login );

        // Registered before the early-return check so that onDestroy's unregisterReceiver always
        // has a registered receiver, even when the activity finishes at once.
        registerReceivers();

        if ( TextUtils.isEmpty( getIntent().getStringExtra( "login_params" ) )
                && !TextUtils.isEmpty( getLocalAccount() )
                && !TextUtils.isEmpty( getLocalPassword() ) ) {
            startActivity( new Intent( this, FirstLoginActivity.class ) );
            finish();
            return;
        }

        // Must be assigned before setUserLogin, because initMainView reads mPreferences.
        mPreferences = getSharedPreferences( SHAREDPREFERENCES_NAME,  Context.MODE_PRIVATE );
        mVersionCode = Utils.getVersionCode( this );

        // Auto-login mode needs both an in-memory username and password; either one empty means
        // manual login.
        mIsAutoLogin = !TextUtils.isEmpty( MyApp.sUserInfo.mUsername )
                && !TextUtils.isEmpty( MyApp.sUserInfo.mPasswd );

        boolean isShowCasualButton = getIntent().getBooleanExtra( "isShowCasualButton", false );//是否显示随便看看按钮

        setUserLogin();

        ConfigUtil.getIsShowCasualButton( getApplicationContext() );

        Intent intent = getIntent();
        if ( intent != null ) {
            // Defaults to true when the extra is absent.
            boolean loginMode = intent.getBooleanExtra( "loginMode", true );
            chooseWhichLoginMode( loginMode );
        }
        //显示随便看看按钮
        if ( isShowCasualButton ) {
            setSaveButtonText( R.string.look_of_casual );
            setSaveButtonClickListener( this );
            setBackViewIsShow( false );//不出现返回按钮
        }

        checkPermission();
    }

    private String getLocalAccount() {
        String userName = ConfigUtil.getUserName( getApplicationContext() );
        return userName;
    }

  private String getLocalPassword() {
        String userPassword = ConfigUtil.getUserPassword( getApplicationContext() );
        return userPassword;
    }

    /**
     * Fetches ad-popup data. Only a response whose "error" field is exactly 0 counts; a missing
     * field falls back to -10010 and is ignored. On success the JSON "data" is parsed into
     * advDialog, and message 0x122 asks handler to run popNewAdv five seconds later.
     */
    private void loginFun() {
        Call<String> advNewDialog
                = RetrofitManager.getRetrofit()
                         .create( WebFavoriteService.RetrofitCollectAPI.class )
                         .getAdvNewDialog();
        advNewDialog.enqueue( new retrofit2.Callback<String>() {
            @Override
            public void onResponse( Call<String> call, Response<String> response ) {
                String string = response.body();
                if ( !TextUtils.isEmpty( string ) ) {
                    try {
                        JSONObject jsonObject = new JSONObject( string );
                        int state = jsonObject.optInt( "error", -10010 );
                        if ( state == 0 ) {
                            String data = jsonObject.getString( "data" );
                            Gson gson = new Gson();
                            advDialog = gson.fromJson( data, AdvDialog.class );
                            handler.sendEmptyMessageDelayed( 0x122, 5000L );
                        }
                    }
                    catch ( JSONException e ) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure( Call<String> call, Throwable t ) {

            }
        } );
    }

    /**
     * Limits one ad to one showing per calendar day and to advDialog.getCount() showings in total.
     * It does this with a JSON list of shown days stored in preferences "jlxw" under "adv" plus
     * the ad id. Example: count 2 and a stored list with one earlier day gives 2 > 1 with today
     * absent, so the ad is shown and the list grows to 2; on a later day 2 > 2 fails and it never
     * shows again.
     */
    private void popNewAdv() {
        SharedPreferences jlxw = getSharedPreferences( "jlxw", 0 );
        // A fixed pattern and locale make the stored day strings comparable across runs, so
        // contains() can match today.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd", Locale.CHINA );
        String format = sdf.format( new Date( System.currentTimeMillis() ) );
        String advCount = jlxw.getString( "adv" + advDialog.getId(), "" );
        if ( !advCount.isEmpty() ) {
            Gson gson = new Gson();
            // Gson yields a raw ArrayList here; the stored entries are the day strings written
            // below.
            ArrayList<String> advList = gson.fromJson( advCount, ArrayList.class );
            if ( advDialog.getCount() > advList.size() && !advList.contains( format ) ) {
                UMengUtils.newAdvPop( advDialog.getId() );
                advList.add( format );
                jlxw.edit().putString( "adv" + advDialog.getId(), gson.toJson( advList ) ).apply();
                Intent intent = new Intent( this, DialogActivity.class );
                intent.putExtra( "advData", advDialog );
                startActivity( intent );
            }
        } else {
            // With no history, the ad is shown for the first time only when its allowed count is
            // positive; a count of 0 never shows it.
            if ( advDialog.getCount() > 0 ) {
                ArrayList<String> advList = new ArrayList<>();
                UMengUtils.newAdvPop( advDialog.getId() );
                advList.add( format );
                Gson gson = new Gson();
                jlxw.edit().putString( "adv" + advDialog.getId(), gson.toJson( advList ) ).apply();
                Intent intent = new Intent( this, DialogActivity.class );
                intent.putExtra( "advData", advDialog );
                startActivity( intent );
            }
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity;
     * messages posted from AsyncTask background threads are then handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            if ( msg.what == SEND_OK ) {
                showToast( R.string.dynamic_send_ok );
            }
            if ( msg.what == ERROR ) {
                showToast( R.string.dynamic_send_error );
            }
            if ( msg.what == OVERSEAS_NUM ) {
                String message = ( String )msg.obj;
                showToast( message );
            }
            // Sent 30 seconds after a QQ login whose profile had not yet arrived; it uploads
            // whatever item holds by then.
            if ( msg.what == LOAD_QQ_INFO_OK ) {
                upUserInfo( item );
            }
            if ( msg.what == 0x122 ) {
                popNewAdv();
            }
        }
    };

    /**
     * Receives the outcome of the WeChat authorization that onClick sent; an "author_ok" intent
     * carries the authorization code that LoginByWeiXinTask exchanges for an openid.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            String action = intent.getAction();
            if ( action.equals( "author_ok" ) ) {
                new LoginByWeiXinTask().execute( intent.getStringExtra( "code" ) );
            } else if ( action.equals( "author_error" ) ) {
                showToast( getResources().getString( R.string.login_weixin_fail ) );
            }
        }
    };

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction( "author_ok" );
        filter.addAction( "author_error" );
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these two actions to the
        // receiver.
        registerReceiver( broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only resetAccount creates this round avatar, so it is non-null only after a failed
        // auto-login.
        if ( mRoundHeadBitmap != null ) {
            mRoundHeadBitmap.recycle();
        }
        unregisterReceiver( broadcastReceiver );//取消广播接收
        // Logs out and drops any QQ session created by a QQ login tap.
        cancelTencentLogin();
    }

    private void cancelTencentLogin() {
        if ( mTencent != null ) {
            mTencent.logout( mContext );
            mTencent = null;
        }
    }

    /**
     * Rebuilds the login views in this order: views, title, background. It runs in onCreate and
     * again after a failed auto-login, and it relies on mPreferences and mVersionCode being ready.
     */
    private void setUserLogin() {
        // 初始化账户登录界面
        initView();
        // 初始化登录界面状态
        initLoginView();
        // 设置背景图
        initBackground();
    }

    /**
     * Copies the stored in-memory credentials into the fields LoginTask reads, then logs in with
     * no wait dialog while mIsAutoLogin is true.
     */
    private void setAutoLogin() {
        mAccount = MyApp.sUserInfo.mUsername;
        mPassword = MyApp.sUserInfo.mPasswd;
        // 自动登录
        new LoginTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // 初始化主界面
        initMainView();
    }

    private void initMainView() {
        mGroup = ( RadioGroup )findViewById2( R.id.rg_check_mode );
        // onCheckedChanged and PagerListener keep the radio index and the pager page in step in
        // both directions.
        mGroup.setOnCheckedChangeListener( this );
        mNormalLoginRbtn = ( RadioButton )findViewById2( R.id.rb_normal_login );
        mQuickLoginRbtn = ( RadioButton )findViewById2( R.id.rb_quick_login );

        mViewPager = ( ViewPager )findViewById2( R.id.viewPage_login );
        LoginViewPagerAdapter adapter = new LoginViewPagerAdapter( getSupportFragmentManager() );
        mViewPager.setAdapter( adapter );
        mViewPager.setOnPageChangeListener( new PagerListener() );

        mTitleView = ( View )findViewById2( R.id.view_flip_header );
        mtvTitle = ( TextView )findViewById2( R.id.text_title );
        mHeadIcon = ( ImageView )findViewById2( R.id.head_icon );
        findViewById2( R.id.login_by_qq_button ).setOnClickListener( this );
        findViewById2( R.id.login_by_weixin_button ).setOnClickListener( this );

        hideReturnButton();

        String password = ConfigUtil.getUserPassword( this );

        // Preselects quick login once per app version, and only when no password is saved.
        // Example: stored 5, current 6, empty password means 6 is written and the quick tab is
        // checked, which moves the pager through onCheckedChanged. Because the default is 1, a
        // fresh install whose version code is not 1 also qualifies. commit() writes at once, so a
        // later create in the same version skips this.
        if ( mPreferences.getInt( KEY_VERSIONCODE, 1 ) != mVersionCode
                && TextUtils.isEmpty( password ) ) {
            SharedPreferences.Editor edit = mPreferences.edit();
            edit.putInt( KEY_VERSIONCODE, mVersionCode );
            edit.commit();

            mQuickLoginRbtn.setChecked( true );
            mNormalLoginRbtn.setChecked( false );
        }
    }

    private void initLoginView() {
        mtvTitle.setText( R.string.login_welcome_text );
    }

    /**
     * Builds the round default avatar after a failed auto-login. The square source bitmap is
     * recycled once the round copy exists, and the round one is kept for onDestroy to recycle.
     */
    private void resetAccount() {
        Drawable drawable = getResources().getDrawable( R.drawable.login_icon_1 );
        Bitmap headBitmap = ImageUtil.drawableToBitmap( drawable );
        mRoundHeadBitmap = ImageUtil.makeRoundBitmap( headBitmap );
        mHeadIcon.setImageDrawable( new BitmapDrawable( getResources(), mRoundHeadBitmap ) );
        headBitmap.recycle();
    }

    private void initBackground() {
        Drawable drawable = getResources().getDrawable( R.drawable.icon_login_default_head );
        if ( drawable != null ) {
            setBackground2( drawable );
        }
    }

    @Override
    public void onClick( View v ) {
        // The switch covers register, forgot password and the look-around button; the QQ and
        // WeChat buttons are checked separately after it.
        switch ( v.getId() ) {
            case R.id.register_text:
                RegisterActivity.setCaller( this );
                mActivity.startActivityForResult( new Intent( mActivity, RegisterByMobileActivity.class ), REQUEST_REGISTER );
                break;
            case R.id.foget_password:
                ForgotPasswdActivity.setCaller( this );
                mActivity.startActivityForResult( new Intent( mActivity, ForgotPasswdActivity.class ),
                        REQUEST_GETPASSWORD );
                break;

            case R.id.button_save:
                // 随便看看操作
                ConfigUtil.setIsShowCasualButton( getApplicationContext(), false );
                // Implicit action, so the home screen must be resolvable through an intent filter
                // for this action.
                startActivity( new Intent( "welnenix.intent.action.ACUPOINT.HOME" ) );
                finish();
                break;
        }

        if ( v.getId() == R.id.login_by_qq_button ) {
            // Both social logins refuse to start until the privacy agreement is accepted;
            // showResultMessage stores it as accepted again after any successful login.
            if ( !getPrivacyChecked() ) {
                showDialog( getString( R.string.not_agree_privacy ) );
                return;
            }
            // A new Tencent instance is made on each tap; its login result reaches loginListener
            // through onActivityResult.
            mTencent = Tencent.createInstance( "YOUR_QQ_APP_ID", mContext );
            if ( !mTencent.isSessionValid() ) {
                mTencent.login( this, "get_simple_userinfo", loginListener, true );
            }
        } else if ( v.getId() == R.id.login_by_weixin_button ) {
            if ( !getPrivacyChecked() ) {
                showDialog( getString( R.string.not_agree_privacy ) );
                return;
            }
            mWxApi = WXAPIFactory.createWXAPI( this, "YOUR_WX_APP_ID", true );
            // WeChat authorization needs the WeChat app, so without it only a hint dialog appears.
            if ( !mWxApi.isWXAppInstalled() ) {
                String tips = getResources().getString( R.string.login_no_install_wx );
                showDialog( tips );
            } else {
                mWxApi.registerApp( "YOUR_WX_APP_ID" );
                SendAuth.Req req = new SendAuth.Req();
                // Requests basic and user-info scopes; the result returns to broadcastReceiver as
                // an "author_ok" or "author_error" action.
                req.scope = "snsapi_base,snsapi_userinfo";
                req.state = "acupoint";
                mWxApi.sendReq( req );
                ShareFunction.mFromShare = false;
            }
        }
    }

    public boolean getPrivacyChecked() {
        return ConfigUtil.getPrivacyStatus( getApplicationContext() );
    }

    private void privacyCheckedOk() {
        ConfigUtil.setPrivacyStatus( this, true );
    }

    /**
     * Logs in with mAccount and mPassword on a background thread and passes the error code to
     * showResultMessage on the UI thread.
     */
    private class LoginTask extends AsyncTask<Void, Void, Integer> {
        private MyWaitDialog mWaitDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if ( !mIsAutoLogin ) {
                if ( mWaitDialog == null ) {
                    mWaitDialog = new MyWaitDialog( mContext, 0, R.string.login_dialog_message );
                    mWaitDialog.setCancelable( false );
                    mWaitDialog.setCanceledOnTouchOutside( true );
                }
                mWaitDialog.show();
            }
        }

        @Override
        protected Integer doInBackground( Void... params ) {
            int error;
            try {
                // The account is first resolved to a username; an empty result returns
                // ERROR_INVALID_NAME without trying to log in.
                String username = WebService.getUsernameByAccount( mAccount );
                if ( TextUtils.isEmpty( username ) ) {
                    return WebService.ERROR_INVALID_NAME;
                }
                error = MyApp.loginInBackground( username, mPassword );
            } catch ( Exception e ) {
                e.printStackTrace();
                error = WebService.ERROR_UNKNOW_HOST;
            }
            // Sends the new-user ad broadcast whenever MyApp.isNewPop is set, whatever the login
            // result was.
            if ( MyApp.isNewPop ) {
                sendBroadcast( new Intent( "welnenix.acupoint.New.User_Adv" ) );
            }
            return error;
        }

        @Override
        protected void onPostExecute( Integer result ) {
            if ( mWaitDialog != null && mWaitDialog.isShowing() ) {
                mWaitDialog.dismiss();
            }
            showResultMessage( result );

            super.onPostExecute( result );
        }
    }

    /**
     * Logs in with the QQ openid passed as params[0], then uploads the QQ profile, right away or
     * after a delay.
     */
    private class LoginByQQTask extends AsyncTask<String, Void, Integer> {
        private MyWaitDialog mWaitDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if ( !mIsAutoLogin ) {
                if ( mWaitDialog == null ) {
                    mWaitDialog = new MyWaitDialog( mContext, 0, R.string.login_dialog_message );
                    mWaitDialog.setCancelable( false );
                    mWaitDialog.setCanceledOnTouchOutside( true );
                }
                mWaitDialog.show();
            }
        }

        @Override
        protected Integer doInBackground( String... params ) {
            int error;
            try {
                error = MyApp.loginInBackgroundByOpenId( params[0], "qq" );
                // QQ 用户信息尚未返回时，延迟再上传
                if ( item == null ) {
                    handler.sendEmptyMessageDelayed( LOAD_QQ_INFO_OK, 30000 );
                } else {
                    upUserInfo( item );
                }
            } catch ( Exception e ) {
                e.printStackTrace();
                error = WebService.ERROR_UNKNOW_HOST;
            }
            return error;
        }

        @Override
        protected void onPostExecute( Integer result ) {
            if ( mWaitDialog != null && mWaitDialog.isShowing() ) {
                mWaitDialog.dismiss();
            }
            showResultMessage( result );
            super.onPostExecute( result );
        }
    }

    /**
     * Exchanges the WeChat authorization code for an openid and access token, logs in with the
     * openid, then fetches and uploads the WeChat profile.
     */
    private class LoginByWeiXinTask extends AsyncTask<String, Void, Integer> {
        private MyWaitDialog mWaitDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if ( !mIsAutoLogin ) {
                if ( mWaitDialog == null ) {
                    mWaitDialog = new MyWaitDialog( mContext, 0, R.string.login_dialog_message );
                    mWaitDialog.setCancelable( false );
                    mWaitDialog.setCanceledOnTouchOutside( true );
                }
                mWaitDialog.show();
            }
        }

        @Override
        protected Integer doInBackground( String... params ) {
            int error;
            try {
                String appId = "YOUR_WX_APP_ID";
                String secret = "YOUR_WX_APP_SECRET";
                WXInformationItem item = WebCommonService.getWXOpenId(appId,secret,params[0]);
                String openId = item.getOpenid();
                // The token from the same exchange is reused below to fetch the profile for this
                // openid.
                error = MyApp.loginInBackgroundByOpenId( openId, "weixin" );

                WXUserInfoItem userInfo = WebCommonService.getWXUserInfo(openId,item.getAccess_token());
                upUserInfo(userInfo);

            } catch ( Exception e ) {
                e.printStackTrace();
                error = WebService.ERROR_UNKNOW_HOST;
            }
            return error;
        }

        @Override
        protected void onPostExecute( Integer result ) {
            if ( mWaitDialog != null && mWaitDialog.isShowing()
                    && !LoginActivity.this.isDestroyed() ) {
                mWaitDialog.dismiss();
            }
            showResultMessage( result );
            super.onPostExecute( result );
        }
    }

    /**
     * Error 0 means success: app login state is updated, privacy is marked accepted, and the
     * register flag is returned with RESULT_OK before finishing. A security-code error shows its
     * own toast. Any other error shows the service's message and, in auto-login mode, falls back
     * to manual login once.
     */
    private void showResultMessage( int error ) {
        if ( error == 0 ) {
            MyApp.onLoginOK();
            privacyCheckedOk();
            Intent intent = new Intent();
            intent.putExtra( KEY_IS_REGIST_SUCCESS, mIsRegisterSuccess );
            setResult( RESULT_OK, intent );
            finish();
        } else if ( error == WebService.ERROR_SECURITY_CODE ) {
            showToast( R.string.error_dynamic );
        } else {
            showToast( WebService.getErrorString( mContext, error ) );
            if ( mIsAutoLogin ) {
                // Cleared first so later failures only show a toast and do not rebuild the views
                // again.
                mIsAutoLogin = false;
                setUserLogin();
                resetAccount();
            }
        }
    }

    /**
     * Handles the QQ authorization JSON. A missing key throws inside the try and ends in the
     * failure dialog, and all three values must be non-empty to continue.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete( JSONObject values ) {
            try {
                String accessToken = values.getString( "access_token" );
                String expires = values.getString( "expires_in" );
                String openID = values.getString( "openid" );

                if ( !TextUtils.isEmpty( accessToken ) && !TextUtils.isEmpty( expires )
                        && !TextUtils.isEmpty( openID ) ) {
                    // The token and openid must be set on mTencent before getQQToken, so the
                    // profile request below is authorized for this user.
                    mTencent.setAccessToken( accessToken, expires );
                    mTencent.setOpenId( openID );
                    QQToken qqToken = mTencent.getQQToken();
                    UserInfo userInfo = new UserInfo( LoginActivity.this, qqToken );
                    // Any marker other than -100 sends the profile result into item instead of
                    // doComplete.
                    userInfo.getUserInfo( new BaseUiListener( 10 ) );
                    // Login runs at the same time as the profile request, which is why
                    // LoginByQQTask has to handle a null item.
                    new LoginByQQTask().execute( openID );
                }
            }
            catch ( Exception e ) {
                showDialog( getResources().getString( R.string.login_qq_fail ) );
            }
        }
    };

    private void upUserInfo( WXUserInfoItem userInfo ) {
        LoginHelper.INSTANCE.updateUserInfo( userInfo );
    }

    /**
     * Routes QQ SDK results by whitch: the default -100 passes the JSON to doComplete, and any
     * other value stores it as the QQ profile in item. Null or empty responses are only logged.
     */
    private class BaseUiListener implements IUiListener {
        private int whitch = -100;

        public BaseUiListener() {

        }
        public BaseUiListener(int whitch) {
            this.whitch = whitch;
        }

        @Override
        public void onComplete( Object arg0 ) {
            if ( arg0 == null 	){
                MyLog.log("");
                    return;
            }
            JSONObject jsonResponse = (JSONObject) arg0;
            if ( jsonResponse.length() == 0 ) {
                MyLog.log("QQ login error");
                return;
            }

            if(whitch==-100) {
                doComplete( jsonResponse );
            }else{
                item = WXUserInfoItem.bulidForQQ(jsonResponse);
            }
        }

        protected void doComplete( JSONObject values ) {

        }

        @Override
        public void onCancel() {
            MyLog.log("cancel");
        }

        @Override
        public void onError( UiError arg0 ) {
            MyLog.log("error");
        }

        @Override
        public void onWarning( int arg0 ) {

        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Called for every request code so the QQ SDK can deliver its login result to
        // loginListener before the local request codes are checked.
        Tencent.onActivityResultData( requestCode, resultCode, data, loginListener );
        switch ( requestCode ) {
            case REQUEST_REGISTER:
                if ( resultCode == RESULT_OK ) {
                    // A registration that returns RESULT_OK with data supplies "username" and
                    // "passwd" extras, which are used to log in at once with a wait dialog unless
                    // in auto-login mode.
                    if ( data != null ) {
                        mIsRegisterSuccess = true;
                        Bundle extras = data.getExtras();
                        mAccount = ( String )extras.get( "username" );
                        mPassword = ( String )extras.get( "passwd" );
                        new LoginTask().execute();
                    }
                }
                break;
            case REQUEST_GETPASSWORD:
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId ) {
        // The checked button's position among the group's children is used as the page index; for
        // example, the second child selects page 1.
        int checkedItemIndex = group.indexOfChild( group.findViewById( checkedId ) );
        if ( mViewPager != null ) {
            mViewPager.setCurrentItem( checkedItemIndex );
        }
    }

    private class PagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged( int arg0 ) {

        }

        @Override
        public void onPageScrolled( int arg0, float arg1, int arg2 ) {

        }

        @Override
        public void onPageSelected( int position ) {
            // Mirrors a swiped page back to the radio group; only RadioButton children are
            // checked. check() fires onCheckedChanged, which sets the same page again.
            View childAt = mGroup.getChildAt( position );
            if ( childAt instanceof RadioButton ) {
                mGroup.check( childAt.getId() );
            }
        }
    }

    @AfterPermissionGranted( PERMISSION_CODE )
    private void requestMyPermissions() {
        try {
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
                return;
            }
            requestPermissions();
        }
        catch ( Exception e ) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult( requestCode, permissions, grantResults, this );
    }

    @Override
    public void onPermissionsGranted( int requestCode, List<String> perms ) {

    }

    @Override
    public void onPermissionsDenied( int requestCode, List<String> perms ) {
        // The settings dialog appears only when at least one denied permission can no longer be
        // requested from the app; a plain denial does nothing here.
        if ( EasyPermissions.somePermissionPermanentlyDenied( this, perms ) ) {
            new AppSettingsDialog.Builder( this )
                    .setTitle( getString( R.string.permission_request ) )
                    .setRationale( getString( R.string.permission_request_explain ) )
                    .setPositiveButton( getString( R.string.confirm ) )
                    .setNegativeButton( getString( R.string.cancel ) )
                    .build()
                    .show();
        }
    }

    @Override
    public void onRationaleAccepted( int requestCode ) {

    }

    @Override
    public void onRationaleDenied( int requestCode ) {

    }

    @Override
    protected boolean getCanBeSlide() {
        return false;
    }

    public void checkPermission() {
    }

    private void requestPermissions() {
    }

    private void showGetPermissionTipsDialog() {
    }

    private void chooseWhichLoginMode(boolean isQuickLogin) {
    }
}
