/*
 * Drives a login and registration screen whose single layout is reconfigured into one of four
 * modes picked by the "type" argument: password login, verification-code login, account login, or
 * registration by mobile number. onCreateView reads the mode, then onViewCreated finds and wires
 * the views before initMode adjusts them for that mode. Button clicks go through onClick to
 * chooseLogin, getCode or confirmRegister, and validateInput fills the shared fields mAccount,
 * mPassword and mPhoneNumber that the background tasks and setLoginOk later read. LoginTask and
 * LoginByDynamic run the login off the main thread and pass a result code to showResultMessage,
 * where 0 stores the username and finishes the host activity with RESULT_OK. currentCountryCode is
 * shared state: empty for the default "+86" region, otherwise the picked code with "+" replaced by
 * "00", and it is put in front of numbers on several paths.
 */
package com.welnenix.yangsheng.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hyphenate.util.DensityUtil;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.AsyncRegister;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.GetAuthCodeHelp;
import com.welnenix.yangsheng.util.ImageUtil;
import com.welnenix.yangsheng.util.LoginUtil;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.PasswordAcceptRange;
import com.welnenix.yangsheng.util.PrivacyUtils;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.LabelBgEditView;
import com.welnenix.yangsheng.view.MyWaitDialog;

import java.net.UnknownHostException;

public class LoginFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Loaded on the first shake in shakeMessage and reused for every later shake.
     */
    private Animation mShakeAnim;
    /**
     * Seconds left on the code-button countdown; updateTimeRunnable decrements it and sets it back
     * to GET_CODE_INTERVAL once it reaches 0.
     */
    private int totalTime = 60;
    private TextView mForgetPassword;

    /**
     * Values for currentType; initMode and chooseLogin branch on them, and any other value leaves
     * the layout as inflated.
     */
    public static final int COMMON_LOGIN = 0;
    public static final int DYNAMIC_LOGIN = 1;
    public static final int OTHER_LOGIN = 2;
    public int currentType ;// 默认是0
    public static final int REGISTER_BY_MOBILE = 5;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int REQUEST_COUNTRY = 10;
    private final int REQUEST_GET_PASSWORD = 301;
    /**
     * SEND_CODE_OK, OVERSEAS_NUM and ERROR are Handler message codes read in mHandler, not request
     * codes.
     */
    private final int SEND_CODE_OK =303;
    private final int REQUEST_REGISTER = 300;

    private final int OVERSEAS_NUM = 102;
    private final int ERROR = 101;
    private final int GET_CODE_INTERVAL = 60;
    /**
     * Same value as Activity.RESULT_OK, so it matches results from the started activities and is
     * also the result set on the host activity.
     */
    public final int RESULT_OK = -1;

    public static final String TYPE = "type";

    private String defaultCountryCode = "+86";// 默认是中国区号
    /**
     * Empty while the default region is selected; onActivityResult sets it to the "00" form of any
     * other picked code.
     */
    private String currentCountryCode = "";

    private ImageView mHeadIcon;
    private RelativeLayout countryLayout;
    private TextView countryLabel;//国家名称
    /**
     * Depending on the mode, mInputPassword holds either a password or a verification code.
     */
    private LabelBgEditView mInputAccount,mInputPassword, mInvitationCode;
    private Button getDynamicCode ;//获取验证码按钮
    private Button loginBtn,registerBtn;

    /**
     * Set by validateInput or onActivityResult on the main thread, then read by LoginTask on a
     * worker thread and by setLoginOk.
     */
    private String mPassword, mAccount, mDynamic ,mPhoneNumber;

    /**
     * Blocks a second code request until callback reports back.
     */
    private boolean canGetCode = true;

    private GetAuthCodeHelp help;

    /**
     * When true, both tasks skip the wait dialog and a failed login resets the account field
     * through resetAccount.
     */
    private boolean mIsAutoLogin = false;
    /**
     * Set once a registration result comes back, then returned to the host in the
     * KEY_IS_REGIST_SUCCESS extra.
     */
    private boolean mIsRegisterSuccess = false;

    public static final String KEY_IS_REGIST_SUCCESS = "isRegisterSuccess";
    private Bitmap mRoundHeadBitmap;
    private String TAG = "TAG";
    private TextView loginPrivacy;
    private CheckBox loginPrivacyCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_login, container, false);
        Bundle data = getArguments();
        if (data != null) {
            // Without an arguments bundle currentType keeps its field default 0, which is
            // COMMON_LOGIN.
            currentType = data.getInt(TYPE, COMMON_LOGIN);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be found first, because initMode changes hints, input types and
        // visibility on them.
        initLoginView(view);
        initMode();
    }

    private void initMode() {
        if(currentType == COMMON_LOGIN) {
            initCommonLoginView();
        } else if(currentType == DYNAMIC_LOGIN) {
            initDynamicLoginView();
        } else if(currentType == OTHER_LOGIN) {
            initOtherLoginView();
        } else if(currentType == REGISTER_BY_MOBILE) {
            initRegisterView();
        }
    }
    private void initLoginView(View view) {
        countryLayout = (RelativeLayout) view.findViewById(R.id.layout_country);
        countryLayout.setOnClickListener(this);
        countryLabel = (TextView) view.findViewById(R.id.text_country);
        mHeadIcon = (ImageView) view.findViewById(R.id.head_icon);
        mInputAccount = (LabelBgEditView) view.findViewById(R.id.input_account);
        // The account label shows the default code until a country is picked, after which
        // onActivityResult replaces it.
        mInputAccount.setLabelText(defaultCountryCode);
        mInputPassword = (LabelBgEditView) view.findViewById(R.id.input_password);
        mInputPassword.setLabelText(getString(R.string.login_password));
        mRegisterPwd = (LabelBgEditView)view.findViewById(R.id.input_register_pwd);
        mInvitationCode = (LabelBgEditView)view.findViewById(R.id.input_invitation_code);
        mInputAccount.setImagePadding(10, 10, 10, 10);
        mInputAccount.setImageBackgroundResource(R.drawable.login_ic_user);
        mInputPassword.setImagePadding(10, 10, 10, 10);
        mInputPassword.setImageBackgroundResource(R.drawable.login_ic_password);

        getDynamicCode = (Button) view.findViewById(R.id.btn_get_dynamic_code);
        getDynamicCode.setOnClickListener(this);

        mInputAccount.getEditText().setKeyListener(new PasswordAcceptRange());
        mInputPassword.getEditText().setKeyListener(new PasswordAcceptRange());

        loginBtn = (Button) view.findViewById(R.id.login_button);
        loginBtn.setOnClickListener(this);

        registerBtn = (Button) view.findViewById(R.id.register_button);
        registerBtn.setOnClickListener(this);

        mForgetPassword = (TextView) view.findViewById(R.id.foget_password);
        // Wraps the text in <u> so Html.fromHtml shows it underlined.
        mForgetPassword.setText(Html.fromHtml("<u>" + getString(R.string.if_forgot_passwd) + "</u>"));
        mForgetPassword.setOnClickListener(this);

        // With a stored user, the field shows the stored mobile while mAccount and mPassword take
        // the stored username and password; validateInput overwrites both from the fields before
        // any login.
        if (!TextUtils.isEmpty(MyApp.sUserInfo.mUsername)&&"".equals(MyApp.sUserInfo.mUsername) == false) {
            mInputAccount.getEditText().setText(MyApp.sUserInfo.mMobile);
            mAccount = MyApp.sUserInfo.mUsername;
            mPassword = MyApp.sUserInfo.mPasswd;
            if (!TextUtils.isEmpty(MyApp.sUserInfo.mUsername)) {
                mInputAccount.getEditText().requestFocus();
            }
        }
        loginPrivacy = view.findViewById(R.id.text_login_privacy);
        loginPrivacy.setText(Html.fromHtml(getString(R.string.login_privacy)));
        loginPrivacy.setOnClickListener(this);
        loginPrivacyCheck = view.findViewById(R.id.checkbox_login_privacy);
        // The checkbox starts from the persisted consent, and each change is written straight
        // back.
        boolean privacyStatus = ConfigUtil.getPrivacyStatus(getContext());
        loginPrivacyCheck.setChecked(privacyStatus);
        loginPrivacyCheck.setOnClickListener(this);
        loginPrivacyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigUtil.setPrivacyStatus(getContext(),isChecked);
            }
        });

    }
    /**
     * Read by chooseLogin, which gates login on it only when hosted by LoginActivity.
     */
    public boolean getPrivacyChecked(){
        return loginPrivacyCheck.isChecked();
    }
    private void initCommonLoginView() {
        mInputAccount.getEditText().setHint(getString(R.string.login_mobile));
        mInputPassword.getEditText().setHint(R.string.login_input_password);
        mInputAccount.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mInputPassword.setFiltersLength(16);
        // The eye icon on the password field toggles masking through passwordVisibilityListener.
        mInputPassword.setClearImageResoutce(R.drawable.eye_clost, passwordVisibilityListener);
    }

    /**
     * Turns the password field into a numeric code field of at most 6 digits, shown in plain text,
     * and shows the get-code button.
     */
    private void initDynamicLoginView() {
        registerBtn.setVisibility(View.GONE);
        mForgetPassword.setVisibility(View.INVISIBLE);
        getDynamicCode.setVisibility(View.VISIBLE);
        mInputAccount.getEditText().setHint(getString(R.string.login_mobile));
        mInputPassword.setLabelText(getString(R.string.register_mobile_code));
        mInputPassword.getEditText().setHint(R.string.login_input_password_by_dynamic);
        mInputPassword.setFiltersLength(6);
        mInputAccount.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputPassword.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputPassword.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // The invitation field stays hidden but is still set up, because chooseLogin reads its
        // text and sends it with the login.
        mInvitationCode.setVisibility(View.GONE);
        mInvitationCode.setLabelText(getString(R.string.invitation_code));
        mInvitationCode.getEditText().setHint(getString(R.string.invitation_code_hint));
        mInvitationCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        if (getActivity() != null) {
            // The stored username is the one setLoginOk saved, which carries the "00" prefix when
            // the user signed in under another region.
            String username = ConfigUtil.getUserName(getActivity());
            if (!TextUtils.isEmpty(username)) {
                mInputAccount.setText(username);
            }
        }
    }

    private void initOtherLoginView() {
        registerBtn.setVisibility(View.GONE);
        // With the country picker hidden, currentCountryCode stays empty, so no prefix is ever
        // added in this mode.
        countryLayout.setVisibility(View.GONE);
        mInputAccount.setLabelText(getString(R.string.login_account));

        mInputAccount.getEditText().setKeyListener(new PasswordAcceptRange());
        mInputPassword.getEditText().setHint(R.string.login_input_password);
        mInputPassword.setFiltersLength(16);
        mInputPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * The login button is hidden, so the register button submits through confirmRegister;
     * mInputPassword is reused for the SMS code and mRegisterPwd takes the new password.
     */
    private void initRegisterView() {
        loginBtn.setVisibility(View.GONE);
        mForgetPassword.setVisibility(View.GONE);
        getDynamicCode.setVisibility(View.VISIBLE);
        getDynamicCode.setText(getString(R.string.get_register_code));
        mInputAccount.getEditText().setHint(getString(R.string.login_mobile));
        mInputAccount.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputPassword.setLabelText(getString(R.string.register_mobile_code));
        mInputPassword.getEditText().setHint(R.string.login_input_password_by_dynamic);
        mInputPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Overrides the hint set two lines above, so register_code_hint is the one shown.
        mInputPassword.getEditText().setHint(R.string.register_code_hint);

        mRegisterPwd.setVisibility(View.VISIBLE);
        mRegisterPwd.setLabelText(getString(R.string.register_password));
        mRegisterPwd.setFiltersLength(16);
        mRegisterPwd.getEditText().setHint(getString(R.string.register_password_hint));
    }

    private void forgetPassword() {
        Intent forgetPsw = new Intent(getActivity(), ForgotPasswdActivity.class);
        // The result comes back to onActivityResult under REQUEST_GET_PASSWORD, which reloads the
        // saved credentials.
        startActivityForResult(forgetPsw, REQUEST_GET_PASSWORD);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Most branches compare view identity; the login button and the privacy text are matched
        // by id instead.
        if (v == countryLayout) {
            Intent intent = new Intent(getActivity(), CountryListActivity.class);
            startActivityForResult(intent, REQUEST_COUNTRY);

        }
        else if(v == registerBtn) {
            // Outside registration mode this opens the registration screen, whose result under
            // REQUEST_REGISTER triggers an immediate login.
            if(currentType != REGISTER_BY_MOBILE) {
                RegisterActivity.setCaller(getActivity());
                Intent intent = new Intent(getActivity(), RegisterByMobileActivity.class);
                startActivityForResult(intent, REQUEST_REGISTER);
            } else {
                confirmRegister();
            }
        }
        else if(v == mForgetPassword) {
            forgetPassword();
        }
        else if(v == getDynamicCode) {
            getCode();
        } else if(id == R.id.login_button) {
            chooseLogin();
        }else if (id == R.id.text_login_privacy){
            //隐私政策
            if(getActivity() != null){
                PrivacyUtils.startPrivacy(getActivity());
            }
        }else if (v == loginPrivacyCheck){
            // Persists the click's state even though the change listener set in initLoginView also
            // writes it.
            boolean checked = loginPrivacyCheck.isChecked();
            ConfigUtil.setPrivacyStatus(getContext(),checked);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // help is created only by getCode, so it is null when no code was ever requested.
        if(help != null) {
            help.stopUpdateTime();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog was built with the activity, so it is dismissed and dropped here; the next
        // task creates a new one.
        hideWaitDialog();
        mWaitDialog = null;
    }

    private void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    private void chooseLogin() {

        // Hides the keyboard first so toasts and the shake stay visible.
        hideInputMethod();

        FragmentActivity activity = getActivity();
        if(activity instanceof LoginActivity) {
            if (!getPrivacyChecked()){
                mToast(getString(R.string.not_agree_privacy));
                return;
            }
        }

        // There is no branch for registration because the login button is hidden in that mode.
        int type = currentType;
        if(type == COMMON_LOGIN) {// 密码登录
            if (validateInput(type)) {
                // Uses the thread pool instead of the serial executor that LoginByDynamic's
                // execute call uses.
                new LoginTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if(type == DYNAMIC_LOGIN) {//动态密码登录
            if (validateInput(type)) {
                String phoneNumber = mInputAccount.getText().toString();
                String dynamicCode = mInputPassword.getText().toString();
                String invitation = mInvitationCode.getText();
                String temp = phoneNumber;
                // Example: with "+44" picked, currentCountryCode is "0044" and "7700900123" is
                // sent as "00447700900123"; a number beginning with "0" or any number under the
                // default region is sent unchanged.
                if (!TextUtils.equals("", currentCountryCode)
                        && !phoneNumber.startsWith("0")) {
                    temp = currentCountryCode + phoneNumber;
                }
                // Passed as one varargs element, so doInBackground reads it as params[0] in the
                // order number, code, invitation.
                String[] user = {temp, dynamicCode, invitation};

                LoginByDynamic task = new LoginByDynamic();
                task.execute(user);
            }
        } else if(type == OTHER_LOGIN) {
            if (validateInput(type)) {
                new LoginTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private void getCode() {
        // Strips runs of spaces, so "138 0013 8000" becomes "13800138000" before any check.
        String phoneNumber = mInputAccount.getText().toString().replaceAll(" +", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            shakeMessage(R.string.login_input_account_by_dynamic_hint,
                    mInputAccount);
            return;
        }

        if (!MyApp.isNetworkConnected()) {
            showToast(R.string.check_network2);
            return;
        }

        // Only the default region gets the full format check; other regions just reject a leading
        // "0", since that region's "00" prefix is added afterwards.
        if (TextUtils.equals("", currentCountryCode)) {
            if (!PubFunc.isNormalMobileNO(phoneNumber)) {
                shakeMessage(R.string.phone_error, mInputAccount);
                return;
            }
        } else if (phoneNumber.startsWith("0")) {
            shakeMessage(R.string.phone_error, mInputAccount);
            return;
        }

        if(canGetCode) {
            // Under the default region the prefix is empty and the number is sent as typed.
            phoneNumber = currentCountryCode + phoneNumber;
                // A new helper is made for each request, bound to the code button; callback clears
                // canGetCode again when it reports back.
                help = new GetAuthCodeHelp(callback,getDynamicCode);
            if(currentType == REGISTER_BY_MOBILE) {
                help.getAuthCode("regist",phoneNumber);
            } else {
                help.getAuthCode("login",phoneNumber);
            }
            canGetCode = false;
            // Clears any earlier code so the user has to enter the new one.
            mInputPassword.setText(null);
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage and every posted runnable run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SEND_CODE_OK) {
                showToast(R.string.dynamic_send_ok);
                // The countdown starts 100 ms after the success toast.
                mHandler.postDelayed(updateTimeRunnable, 100);
            } else if (msg.what == ERROR) {
                showToast(R.string.dynamic_send_error);
            } else if (msg.what == OVERSEAS_NUM) {
                String string = (String) msg.obj;

                mToast(string);
            }
        }
    };

    /**
     * Each tick re-posts itself after 1000 ms. Starting from 60, the first tick shows "59'", and
     * after 60 ticks totalTime is 0, so the next run restores the label, re-enables the button and
     * resets the count.
     */
    private Runnable updateTimeRunnable = new Runnable() {

        @Override
        public void run() {
            if (totalTime > 0) {
                totalTime--;
                getDynamicCode.setEnabled(false);
                getDynamicCode.setText(totalTime + "'");
                // The padding widens while counting and drops back to 5 dp once the button is
                // enabled again.
                getDynamicCode.setPadding(dp2px(20), dp2px(5),dp2px(20), dp2px(5));
                mHandler.postDelayed(this, 1000);

            } else {
                mHandler.removeCallbacks(this);
                getDynamicCode.setText(getString(R.string.get_register_code));
                getDynamicCode.setEnabled(true);
                getDynamicCode.setPadding(dp2px(5), dp2px(5),dp2px(5), dp2px(5));
                totalTime = GET_CODE_INTERVAL;
            }
        }
    };

    /**
     * Returns false at the first failed rule after a toast and shake on the field at fault. It
     * also sets mAccount, mPassword, mPhoneNumber and, when registering, mDynamic, which callers
     * and the background tasks read afterwards.
     */
    private boolean validateInput(int type) {
        // Lower-casing matters only for letters; a numeric account is unchanged.
        mAccount = mInputAccount.getText().toString().toLowerCase();
        mPassword = mInputPassword.getText().toString();

        if(type == COMMON_LOGIN) {
            if (TextUtils.isEmpty(mAccount)) {
                shakeMessage(R.string.login_input_account_by_dynamic_hint, mInputAccount);
                return false;
            }

            if (currentCountryCode.equals("")) {
                if (!PubFunc.isNormalMobileNO(mAccount)) {
                    shakeMessage(R.string.login_error_input_account, mInputAccount);
                    return false;
                } else {
                    mPhoneNumber = mInputAccount.getText().toString();
                }
            } else {
                // mAccount gets the prefix, as in "0044" plus the number, for both the check and
                // the server lookup, while mPhoneNumber keeps the raw text that setLoginOk
                // prefixes again.
                mAccount = currentCountryCode + mAccount;// 海外区号加到账号前面
                if (!PubFunc.isOverseaMobileNO(mAccount)) {
                    shakeMessage(R.string.login_error_input_account, mInputAccount);
                    return false;
                } else {
                    mPhoneNumber = mInputAccount.getText().toString();
                }
            }

            if (TextUtils.isEmpty(mPassword)) {
                shakeMessage(R.string.login_input_password, mInputPassword);
                return false;
            } else {
                if (LoginUtil.isTooShort(mPassword)) { // 用户密码太短
                    shakeMessage(R.string.login_passwd_short, mInputPassword);
                    return false;
                }
                if (LoginUtil.isTooLong(mPassword)) { // 用户密码太长
                    shakeMessage(R.string.login_passwd_long, mInputPassword);
                    return false;
                }
            }
        } else if(type == DYNAMIC_LOGIN) {
            String phoneNumber = mInputAccount.getText().toString();
            String dynamicCode = mInputPassword.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {  //手机号不为空
                shakeMessage(R.string.login_input_account_by_dynamic_hint,
                        mInputAccount);
                return false;
            }

            mPhoneNumber = mInputAccount.getText().toString();

            if (TextUtils.isEmpty(dynamicCode)) { // 验证码不为空
                shakeMessage(R.string.login_input_password_by_dynamic,
                        mInputPassword);
                return false;
            }

            // 校验输入的验证码
            if (LoginUtil.isDynamicTooShort(dynamicCode)) {
                shakeMessage(R.string.login_input_password_by_dynamic_error, mInputPassword);
                return false;
            }
        } else if(type == OTHER_LOGIN) {
            if (TextUtils.isEmpty(mAccount)) {
                shakeMessage(R.string.login_pls_input_account, mInputAccount);
                return false;
            }
            mPhoneNumber = mInputAccount.getText().toString();

            if (TextUtils.isEmpty(mPassword)) {
                shakeMessage(R.string.login_input_password, mInputPassword);
                return false;
            }
            else {
                if (LoginUtil.isTooShort(mPassword)) { // 用户密码太短
                    shakeMessage(R.string.login_passwd_short, mInputPassword);
                    return false;
                }
                if (LoginUtil.isTooLong(mPassword)) { // 用户密码太长
                    shakeMessage(R.string.login_passwd_long, mInputPassword);
                    return false;
                }
            }
        } else if (type == REGISTER_BY_MOBILE) {
            mAccount = mInputAccount.getText().toString();
            mDynamic = mInputPassword.getText().toString();
            mPassword = mRegisterPwd.getText().toString();

            //手机号不能为空
            if (TextUtils.isEmpty(mAccount)) {
                shakeMessage(R.string.login_pls_input_account, mInputAccount);
                return false;
            }
            //大陆手机号规则
            if (currentCountryCode.equals("")) {
                if (!PubFunc.isNormalMobileNO(mAccount)) {
                    shakeMessage(R.string.login_error_input_account, mInputAccount);
                    return false;
                }
                //验证码不能为空
                if (TextUtils.isEmpty(mDynamic)) {
                    shakeMessage(R.string.login_input_password_by_register, mInputAccount);
                    return false;
                }
            }

            //密码不能为空
            if (TextUtils.isEmpty(mPassword)) {
                shakeMessage(R.string.login_input_password, mRegisterPwd);
                return false;
            } else {
                if (LoginUtil.isTooShort(mPassword)) { // 用户密码太短
                    shakeMessage(R.string.login_passwd_short, mRegisterPwd);
                    return false;
                }
                if (LoginUtil.isTooLong(mPassword)) { // 用户密码太长
                    shakeMessage(R.string.login_passwd_long, mRegisterPwd);
                    return false;
                }
            }

        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes data is non-null whenever the result is RESULT_OK. Example: "+86" clears
        // currentCountryCode, while "+44" gives "0044".
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK) {
            String country = data.getStringExtra("country");
            String code = data.getStringExtra("code");
            countryLabel.setText(country);
            mInputAccount.setLabelText(code);
            if(defaultCountryCode.equals(code)) {
                currentCountryCode = "";
            } else {
                currentCountryCode = code.replace("+", "00");
            }

            // While registering, the code field and button are shown only for the default region.
            if(currentType == REGISTER_BY_MOBILE) {
                if(defaultCountryCode.equals(code)) {
                    mInputPassword.setVisibility(View.VISIBLE);
                    getDynamicCode.setVisibility(View.VISIBLE);
                } else {
                    getDynamicCode.setVisibility(View.GONE);
                    mInputPassword.setVisibility(View.GONE);
                }
            }
        } else if(requestCode == REQUEST_REGISTER) {
            if(resultCode == RESULT_OK) {
                if(data != null) {
                    mIsRegisterSuccess = true;
                    Bundle bundle = data.getExtras();
                    // Fills the fields from the registration result and logs in at once without
                    // validateInput; mPhoneNumber takes the username, so setLoginOk stores it.
                    mAccount = (String) bundle.get("username");
                    mPhoneNumber = mAccount;
                    mPassword = (String) bundle.get("passwd");
                    mInputAccount.getEditText().setText(mAccount);
                    mInputPassword.getEditText().setText(mPassword);
                    new LoginTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        } else if(requestCode == REQUEST_GET_PASSWORD) {
            if(resultCode == RESULT_OK) {
                if(getActivity() != null && mInputPassword != null) {
                    // Reloads whatever ConfigUtil now holds after the password reset, filling each
                    // field only when its stored value is non-empty.
                    String username = ConfigUtil.getUserName(getActivity());
                    if (!TextUtils.isEmpty(username)) {
                        mInputAccount.setText(username);
                    }
                    String password = ConfigUtil.getUserPassword(getActivity());
                    if (!TextUtils.isEmpty(password)) {
                        mInputPassword.setText(password);
                    }
                }
            }
        }
    }

    protected void shakeMessage(int messageid, final View view) {
        shakeMessage(getResources().getString(messageid), view);
    }

    /**
     * An empty message skips the toast but still focuses and shakes the view.
     */
    protected void shakeMessage(String message, final View view) {
        if (!TextUtils.isEmpty(message)) {
            mToast(message);
        }

        if (view != null) {
            view.requestFocus();
            if (null == mShakeAnim) {
                mShakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            }
            // Posting the animation runs it on a later pass of the looper, after the focus change.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    view.startAnimation(mShakeAnim);
                }
            });
        }
    }

    private void mToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void showToast(int messageid) {
        mToast(getString(messageid));
    }

    /**
     * Password login for COMMON_LOGIN, OTHER_LOGIN and the automatic login after registration. It
     * reads mAccount and mPassword as validateInput or onActivityResult left them.
     */
    private class LoginTask extends AsyncTask<Void, Void, Integer> {
        private Context mAppContext;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i(TAG,"onPreExecute: ======");
            // Takes the application context while still on the main thread, so doInBackground can
            // send the broadcast without going through getActivity.
            mAppContext = getActivity().getApplicationContext();
            if (!mIsAutoLogin) {
                if (mWaitDialog == null) {
                    mWaitDialog = new MyWaitDialog(getActivity(),
                            0, R.string.login_dialog_message);
                    // Unlike in LoginByDynamic, this dialog can be dismissed; whichever task
                    // creates mWaitDialog first decides its cancel behaviour, since an existing
                    // dialog is reused.
                    mWaitDialog.setCancelable(true);
                    mWaitDialog.setCanceledOnTouchOutside(true);
                }
                mWaitDialog.show();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.w(TAG,"doInBackground: ======");
            int result;
            try {
                // The account is first resolved to a username; an empty answer gives -2 without
                // logging in, and any exception gives -102.
                String username = WebService.getUsernameByAccount(mAccount);

                if (TextUtils.isEmpty(username)) {
                    return -2;
                }

                result = MyApp.loginInBackground(username, mPassword);
            } catch (Exception e) {
                e.printStackTrace();
                result = -102;
            }
            // Sends the broadcast whether or not the login succeeded, whenever MyApp.isNewPop is
            // set.
            if(MyApp.isNewPop){
                mAppContext.sendBroadcast(new Intent("welnenix.acupoint.New.User_Adv"));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.d(TAG,"onPostExecute: ======");
            showResultMessage(result);
            super.onPostExecute(result);
        }

    }

    /**
     * Shared by both tasks. It returns early when the fragment is detached, because every branch
     * needs the activity.
     */
    private void showResultMessage(int result) {
        MyLog.logi(TAG, "showResultMessage errorCode=" + result);
        if (getActivity() == null) {
            return;
        }
        hideWaitDialog();
        if (result == 0) {  // 登录成功
            setLoginOk();
        } else if (result == WebService.ERROR_SECURITY_CODE) {
            showToast(R.string.error_dynamic);
        } else {
            mToast(WebService.getErrorString(getActivity(), result));

            if (mIsAutoLogin) {
                mIsAutoLogin = false;
                resetAccount();
            }

        }
    }
    /**
     * Reads the saved username before overwriting it so the two can be compared, and takes the
     * password from MyApp.sUserInfo, not from the field.
     */
    private void setLoginOk() {
        String savedUsername = ConfigUtil.getUserName(getActivity());//获取已登录的用户名
        String password = MyApp.sUserInfo.mPasswd;//获取密码

        if (getActivity() != null) {
            // Saves the prefixed number, for example "0044" plus the number, or just the number
            // under the default region, and records privacy consent as given.
            String username = currentCountryCode+mPhoneNumber;
            ConfigUtil.setUserName(getActivity(), username);
            ConfigUtil.setPrivacyStatus(getActivity(),true);
            // 记录用户名和密码
            if (!TextUtils.isEmpty(password)) {//将密码记忆到本地
                ConfigUtil.setUserPassword(getActivity(), password);
            } else {
                // With no password to keep, a stored password is cleared only when the entered
                // number differs from the saved username.
                if (!mPhoneNumber.equals(savedUsername)) {//用户改变了用户名，清空密码
                    ConfigUtil.clearUserPassword(getActivity());
                }
            }
        }

        MyApp.onLoginOK();

        // The host activity gets RESULT_OK with whether this login followed a registration, and is
        // then finished.
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_REGIST_SUCCESS, mIsRegisterSuccess);
        getActivity().setResult(RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Fills the account from the stored username, else the stored mobile, else blanks it, and
     * shows a rounded head icon, falling back to login_icon_1.
     */
    private void resetAccount() {
        Drawable userIcon = null;
        if (!TextUtils.isEmpty(MyApp.sUserInfo.mUsername)) {
            mInputAccount.setText(MyApp.sUserInfo.mUsername);
            userIcon = MyApp.sUserInfo.getHeadIcon();
        } else if (!TextUtils.isEmpty(MyApp.sUserInfo.getMobile())) {
            mInputAccount.getEditText().setText(MyApp.sUserInfo.getMobile());
            userIcon = MyApp.sUserInfo.getHeadIcon();
        } else {
            mInputAccount.setText("");
        }

        if (null == userIcon) {
            userIcon = getResources().getDrawable(R.drawable.login_icon_1);
        }

        Bitmap headBitmap = ImageUtil.drawableToBitmap(userIcon);
        mRoundHeadBitmap = ImageUtil.makeRoundBitmap(headBitmap);
        mHeadIcon.setImageDrawable(new BitmapDrawable(getResources(), mRoundHeadBitmap));
        // Only the unrounded headBitmap is recycled; the rounded bitmap stays in mHeadIcon and
        // mRoundHeadBitmap.
        headBitmap.recycle();
    }

    /**
     * Whether the password is currently shown; passwordVisibilityListener flips it.
     */
    private boolean isVisibility;
    private LabelBgEditView mRegisterPwd;
    private MyWaitDialog mWaitDialog;
    /**
     * Swaps the eye icon and the transformation to mask or show the password, then puts the cursor
     * back at the end of the text.
     */
    private View.OnClickListener passwordVisibilityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mInputPassword != null) {
                EditText et = mInputPassword.getEditText();
                if (isVisibility) {
                    mInputPassword.setClearImageResoutce(R.drawable.eye_clost);
                    et.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    mInputPassword.setClearImageResoutce(R.drawable.eye_open);
                    et.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
                isVisibility = !isVisibility;
                et.postInvalidate();
                et.setSelection(et.getText().length());
            }
        }
    };

    protected void hideInputMethod() {
        // Hiding the keyboard needs a window token from the focused view, so nothing happens when
        // no view has focus.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Code login; it receives the number, code and invitation array built in chooseLogin.
     */
    class LoginByDynamic extends AsyncTask<String[], Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!mIsAutoLogin) {
                if (mWaitDialog == null) {
                    mWaitDialog = new MyWaitDialog(getActivity(),
                            0, R.string.login_dialog_message);
                    // Built non-cancelable so the code login cannot be dismissed while it runs.
                    mWaitDialog.setCancelable(false);
                    mWaitDialog.setCanceledOnTouchOutside(false);
                }

                mWaitDialog.show();
            }
        }

        @Override
        protected Integer doInBackground(String[]... params) {
            // 获取用户名
            String[] user = params[0];
            int result = 0;
            try {
                // Only UnknownHostException is mapped to -102; the result code otherwise comes
                // straight from MyApp.loginInBackground.
                result = MyApp.loginInBackground(null, null, null, "dynamic", user);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                result = -102;
            }
            if(MyApp.isNewPop){
                getContext().sendBroadcast(new Intent("welnenix.acupoint.New.User_Adv"));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            showResultMessage(result);
        }

    }
    /**
     * Success and network error both allow a new code request; the returned auth array is not
     * read.
     */
    GetAuthCodeHelp.AuthCodeCallback callback = new GetAuthCodeHelp.AuthCodeCallback() {
        @Override
        public void authCodeCallback(String[] auth) {
            canGetCode = true;
        }

        @Override
        public void networkError() {
            canGetCode = true;
        }
    };

    /**
     * Requests a login or registration code for phone, depending on currentType, and reports
     * through mHandler. msg[0] is parsed as the status: 0 sends SEND_CODE_OK, ERROR_OVERSEAS_NUM
     * sends the server text msg[1], and anything else or a host lookup failure sends ERROR.
     */
    class GetDynamicCodeThread implements Runnable {

        private String phone;

        public GetDynamicCodeThread(String phone) {
            this.phone = phone;
        }

        @Override
        public void run() {
            try {
                String msg[] = null;
                if(currentType != REGISTER_BY_MOBILE) {
                    msg = WebService.makeLoginVerifyCode(phone);
                } else {
                    msg = WebService.makeRegisterCode(phone);
                }
                if (Integer.parseInt(msg[0]) == 0) {
                    mHandler.sendEmptyMessage(SEND_CODE_OK);
                } else if (Integer.parseInt(msg[0]) == WebService.ERROR_OVERSEAS_NUM) {
                    Message message = mHandler.obtainMessage(OVERSEAS_NUM,
                            msg[1]);
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(ERROR);
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(ERROR);
            }
            MyLog.logi("TAG", "i=" + 0);
        }

    }
    /**
     * On result 0, saves the new user, shows the username, and finishes the host with username and
     * passwd extras, the same keys onActivityResult reads under REQUEST_REGISTER. Any other code
     * is shown as the WebService error text.
     */
    AsyncRegister.RegisterResultCallBack regCallBack = new AsyncRegister.RegisterResultCallBack() {
        @Override
        public void notifyUIThread(int result, String username) {
            if(result == 0) {
                UserItem userInfo = new UserItem();
                userInfo.mUsername = username;
                userInfo.mPasswd = mPassword;
                userInfo.setMobile(mAccount);
                MyApp.saveUserInfo(username, mPassword, userInfo);

                String str = getString(R.string.register_ok) + username;
                mToast(str);
                Intent intent = new Intent();
                intent.putExtra("username", username);
                intent.putExtra("passwd", mPassword);
                getActivity().setResult(RESULT_OK, intent);
                getActivity().finish();
            } else {
                String errString = WebService.getErrorString(getActivity(), result);
                mToast(errString);
            }
        }
    };
    private void confirmRegister() {
        if (validateInput(currentType)) {
            String email = mInputAccount.getText().toString();
            String dynamicCode = mInputPassword.getText().toString();
            String password = mRegisterPwd.getText().toString();
            // The submitted username is the number with the country prefix, so "0044" plus the
            // number outside the default region.
            String tempUsername = currentCountryCode + email;
            if(dynamicCode == null) {
                dynamicCode = "";
            }
            // Only the constructor is called here; the outcome arrives later through regCallBack.
            new AsyncRegister(getActivity(), tempUsername, password, dynamicCode, regCallBack);
        }

    }

    /**
     * Converts dp to pixels against the current activity for the countdown padding.
     */
    private int dp2px(float dp) {
        return DensityUtil.dip2px(getActivity(), dp);
    }
}
