/*
 * Either sets a first login password or changes an existing one, chosen by the TYPE_SET_PWD extra.
 * The value "login_set_pwd" also makes the step mandatory by hiding the back view and swallowing
 * back presses. The save button runs validatePasswd, which checks the fields in order and shakes
 * the first bad one. It then starts ModifyPassWordTask, which calls WebService off the main thread
 * and refreshes the stored user data. The result handler either records that a password now exists
 * and closes, or broadcasts an exit request. The flags isSetPwd and isLoginSetPwd are set once in
 * onCreate and read by the validation, the task and the result handler.
 */
package com.welnenix.yangsheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.database.DatabaseMessage;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.LoginUtil;
import com.welnenix.yangsheng.util.PasswordAcceptRange;
import com.welnenix.yangsheng.view.LabelBgEditView;
import com.welnenix.yangsheng.view.MyWaitDialog;

public class ModifyLoginPassWordActivity extends Base2Activity {
    /**
     * Intent extra key. Any non-empty value selects set mode, and "login_set_pwd" also selects the
     * mandatory login-time variant.
     */
    public static final String TYPE_SET_PWD = "type_set_pwd";
    private LabelBgEditView mOldPasswdEditText = null;
    private LabelBgEditView mNewPasswdEditText = null;
    private LabelBgEditView mNewPasswdEditTextCopy = null;
    private String mOldPasswd = null;
    private String mNewPasswd = null;
    private LinearLayout layoutPassword;

    private Handler mShakeHandler = null;
    private Animation mShakeAnim = null;
    private TextView mSetPwReminderTv;
    private boolean isSetPwd;
    /**
     * Only set inside the isSetPwd branch of onCreate, so it is true only when isSetPwd is true
     * too.
     */
    private boolean isLoginSetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.modify_login_password);
        String setPwd=getIntent().getStringExtra(TYPE_SET_PWD);
        if(!TextUtils.isEmpty(setPwd)){//设置密码
            if(setPwd.equals("login_set_pwd")){//登录时设置密码
                isLoginSetPwd=true;
            }
            isSetPwd=true;
        }
        setCaption(isSetPwd?R.string.set_login_password:R.string.modify_login_password);

        // Together with onBackPressed, this removes both ways back, so the user must finish
        // setting a password. The cancel button still calls finish.
        if(isLoginSetPwd){
            setBackViewVisibility(View.GONE);
        }

        initView();
    }
    @Override
    public void onBackPressed() {
        // In login-set mode the back press is consumed and ignored.
        if(!isLoginSetPwd){
            super.onBackPressed();
        }
    }
    private void initView() {
        layoutPassword=(LinearLayout)findViewById2(R.id.layout_modify_password);
        int paddingLeft=(int) getResources().getDimension(R.dimen.normal_edittext_pading_left);
        mSetPwReminderTv=(TextView)findViewById2(R.id.tv_setpassword_reminder);
        mSetPwReminderTv.setVisibility(isLoginSetPwd?View.VISIBLE:View.GONE);

        //原密码
        mOldPasswdEditText = (LabelBgEditView) findViewById2(R.id.edittext_old_pw);
        mOldPasswdEditText.setEditTextPaddingLeft(paddingLeft);
        // In set mode there is no old password to enter. validatePasswd also skips the
        // old-password check when isSetPwd is true.
        mOldPasswdEditText.setVisibility(isSetPwd?View.GONE:View.VISIBLE);
        mOldPasswdEditText.setLabelText(getString(R.string.original_passwrod)+"：");
        // Shifting the edit text right by the label's width starts the typed text after the label
        // inside the same background.
        mOldPasswdEditText.setEditTextMargin(getLabelTextWidth(mOldPasswdEditText),0,0,0);
        // Each field gets its own PasswordVisibilityListener, so each eye icon tracks its own
        // shown or hidden state.
        mOldPasswdEditText.setClearImageResoutce(R.drawable.eye_clost,new PasswordVisibilityListener(mOldPasswdEditText));

        //新密码
        mNewPasswdEditText = (LabelBgEditView) findViewById2(R.id.edittext_new_pw);
        mNewPasswdEditText.setEditTextPaddingLeft(paddingLeft);
        mNewPasswdEditText.setLabelText(getString(R.string.new_passwrod)+"：");
        mNewPasswdEditText.setEditTextMargin(getLabelTextWidth(mNewPasswdEditText),0,0,0);
        mNewPasswdEditText.setClearImageResoutce(R.drawable.eye_clost,new PasswordVisibilityListener(mNewPasswdEditText));

        //确认密码
        mNewPasswdEditTextCopy = (LabelBgEditView) findViewById2(R.id.edittext_confirm_pw);
        mNewPasswdEditTextCopy.setEditTextPaddingLeft(paddingLeft);
        mNewPasswdEditTextCopy.setLabelText(getString(R.string.confirm_passwrod)+"：");
        mNewPasswdEditTextCopy.setEditTextMargin(getLabelTextWidth(mNewPasswdEditTextCopy),0,0,0);
        mNewPasswdEditTextCopy.setClearImageResoutce(R.drawable.eye_clost,new PasswordVisibilityListener(mNewPasswdEditTextCopy));

        mOldPasswdEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mOldPasswdEditText.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        mNewPasswdEditText.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mNewPasswdEditText.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        mNewPasswdEditTextCopy.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mNewPasswdEditTextCopy.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_URI);

        // Typed characters in all three fields pass through PasswordAcceptRange.
        mOldPasswdEditText.getEditText().setKeyListener(new PasswordAcceptRange());
        mNewPasswdEditText.getEditText().setKeyListener(new PasswordAcceptRange());
        mNewPasswdEditTextCopy.getEditText().setKeyListener(new PasswordAcceptRange());

        findViewById2(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validatePasswd()) {
                    hideInputMethod();
                    // AsyncTask instances run only once, so each valid click builds a new task.
                    new ModifyPassWordTask().execute();
                }
            }
        });
        findViewById2(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private int getLabelTextWidth(LabelBgEditView view){
        return view.getLabelTextWidth();
    }

    /**
     * 判断修改登录密码输入框是否输入正确，以及密码的合法性
     */
    private boolean validatePasswd() {
        // The fields are saved here because ModifyPassWordTask reads mOldPasswd and mNewPasswd
        // later. The checks run in order, and the first failure focuses and shakes its field, then
        // returns false. Example: an empty new password with a filled confirm field stops at the
        // empty check, before the length checks.
        mOldPasswd = mOldPasswdEditText.getText().toString();
        mNewPasswd = mNewPasswdEditText.getText().toString();
        if (!isSetPwd&&TextUtils.isEmpty(mOldPasswd)) {
            shakeMessage(getString(R.string.modify_input_old_passwd),mOldPasswdEditText);
            return false;
        }
        if (TextUtils.isEmpty(mNewPasswd)) {
            shakeMessage(getString(R.string.modify_input_password),mNewPasswdEditText);
            return false;
        }
        if (LoginUtil.isTooShort(mNewPasswd)) {
            shakeMessage(getString(R.string.login_passwd_short),mNewPasswdEditText);
            return false;
        }
        if (LoginUtil.isTooLong(mNewPasswd)) {
            shakeMessage(getString(R.string.login_passwd_long),mNewPasswdEditText);
            return false;
        }
        // Exact string comparison, so a confirm field differing only by case or a trailing space
        // fails.
        if (!(mNewPasswdEditTextCopy.getText().toString()).equals(mNewPasswdEditText.getText().toString())) {
            shakeMessage(getString(R.string.copy_password_error),mNewPasswdEditTextCopy);
            return false;
        }
        return true;
    }


    /**
     * 隐藏软盘
     */
    @Override
    protected void hideInputMethod() {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if(getCurrentFocus()!=null){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void shakeMessage(String tip,final View view) {
        // An empty tip skips the toast, but the field is still focused and shaken.
        if(!TextUtils.isEmpty(tip)){
            mToast(tip);
        }
        if(view!=null) {
            view.requestFocus();

            // The animation and Handler are created on the first failure and reused. Posting
            // starts the shake on a later pass of the main loop, after requestFocus.
            if (mShakeAnim == null) {
                mShakeAnim = AnimationUtils.loadAnimation(this,
                        R.anim.shake);
                mShakeHandler = new Handler();
            }
            mShakeHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.startAnimation(mShakeAnim);
                }
            });
        }
    }

    /**
     * Tells listeners of "welnenix.acupoint.action.broadcast" to exit the app and resets the shop
     * cart count to 0. Stored messages are deleted only when isExit is true.
     */
    private void logoutAccount(boolean isExit) {
        // Receivers of "welnenix.acupoint.action.broadcast" get type "exitApp". The shop cart
        // count is reset first.
        Intent messageIntent = new Intent();
        messageIntent
                .setAction("welnenix.acupoint.action.broadcast");
        ShopModule.setShopCartCount(0);

        if(isExit){
            DatabaseMessage.getInstance(this).deleteAll();
        }
        messageIntent.putExtra("type", "exitApp");
        sendBroadcast(messageIntent);
    }

    private void goToMainActivity(){
        // Marks MyApp.sUserInfo as having a password, then closes this screen. No other activity
        // is started here.
        MyApp.sUserInfo.setIfHasPwd(1);
        finish();
    }

    private class ModifyPassWordTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Each task gets its own dialog, so this null check is always true on the first
         * onPreExecute.
         */
        private MyWaitDialog mWaitDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mWaitDialog == null) {
                mWaitDialog = new MyWaitDialog(getContext(), 0,
                        R.string.wait_processing);
                // The dialog cannot be dismissed by back or outside touches, so it stays up until
                // onPostExecute.
                mWaitDialog.setCancelable(false);
                mWaitDialog.setCanceledOnTouchOutside(false);
            }
            mWaitDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // -102 is returned for any exception, including a NumberFormatException from parsing
            // the modifyPasswd reply.
            int result = -102;
            try {
                if (isSetPwd) {
                    result = WebService.setPasswd(mNewPasswd);
                    if(result==0){
                        // After a successful set, MyApp.sUserInfo is refreshed from the server.
                        // The outcome of that refresh is not checked, and result stays 0.
                        WebService.getUserInfo(MyApp.sUserInfo.mUsername,MyApp.sUserInfo);
                    }
                } else {
                    // The first element of the modifyPasswd reply is parsed as the status code.
                    result = Integer
                            .parseInt(WebService.modifyPasswd(mOldPasswd,
                                    mNewPasswd)[0]);
                    if (result == 0) {
                        // Keeps the stored credentials in step with the new password, so later
                        // uses of them send the right one.
                        MyApp.saveUserInfo(MyApp.sUserInfo.mUsername, mNewPasswd,
                                null);
                    }
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return -102;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Checking isShowing avoids dismissing a dialog that is no longer shown.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
            showResultMessage2(result);
        }

        /**
         * Runs on the main thread. Example: 0 in login-set mode marks the user and closes. 0
         * otherwise broadcasts exitApp and keeps messages. -3 reports a wrong old password. -12 in
         * login-set mode exits and deletes stored messages. Any other code toasts
         * WebService.getErrorString.
         */
        private void showResultMessage2(int result) {
            if (result == 0) {
                mToast(isSetPwd?R.string.set_passwd_ok:R.string.modify_passwd_ok);
                // The new password is stored through ConfigUtil before either success branch runs.
                ConfigUtil.setUserPassword(ModifyLoginPassWordActivity.this, mNewPasswd);

                if(isLoginSetPwd&&isSetPwd){
                    goToMainActivity();
                }else{
                    logoutAccount(false);
                }


            } else if (-3 == result) {
               mToast(R.string.modify_invalid_old_passwd);
            } else {
                String errString = WebService.getErrorString(getContext(), result);
                mToast(errString);
                if(isLoginSetPwd&&-12==result){
                    logoutAccount(true);
                }
            }
        }
    }

    private Context getContext(){
        return this;
    }

    /**
     * 密码可见事件监听
     */
    private class PasswordVisibilityListener implements View.OnClickListener{
        private boolean isVisibility;
        private LabelBgEditView labelBgEditView;

        public PasswordVisibilityListener(LabelBgEditView labelBgEditView) {
            this.labelBgEditView = labelBgEditView;
        }

        @Override
        public void onClick(View v) {
            if(labelBgEditView!=null){
                EditText edt=labelBgEditView.getEditText();
                if (isVisibility){
                    labelBgEditView.setClearImageResoutce(R.drawable.eye_clost);
                    edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    labelBgEditView.setClearImageResoutce(R.drawable.eye_open);
                    edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isVisibility=!isVisibility;
                edt.postInvalidate();
                Spannable sp=edt.getText();
                // Moves the cursor to the end of the text after the transformation switch, so
                // typing continues after the last character.
                Selection.setSelection(sp,sp.length());
            }

        }
    }
}
