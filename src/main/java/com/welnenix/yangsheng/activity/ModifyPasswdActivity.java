/*
 * A simpler change-password screen with three plain EditTexts and no set-password mode. The modify
 * button runs validatePasswd, which checks the fields in order and shakes the first bad one. It
 * then runs ModifyTask, which sends the old and new password through WebService.modifyPasswd and
 * saves the new one on success. showResultMessage closes the screen on success, shakes the
 * old-password field on a wrong old password, or toasts the server error.
 */
package com.welnenix.yangsheng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.LoginUtil;
import com.welnenix.yangsheng.view.MyWaitDialog;

public class ModifyPasswdActivity extends Base2Activity implements View.OnClickListener {
    private EditText mOldPasswdEditText = null;
    private EditText mNewPasswdEditText = null;
    private EditText mNewPasswdEditTextCopy = null;
    private String mOldPasswd = null;
    private String mNewPasswd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_modify_passwd);
        initView();
    }

    private void initView(){
        initMainView();
    }

    private void initMainView(){
        setCaption(R.string.modify_passwd);
        mOldPasswdEditText = (EditText) findViewById2(R.id.old_passwd_text);
        mNewPasswdEditText = (EditText) findViewById2(R.id.new_password_text);
        mNewPasswdEditTextCopy = (EditText) findViewById2(R.id.copy_password_text);
        // Only the modify button is registered, so onClick handles just that id.
        findViewById2(R.id.modify_button).setOnClickListener(this);
    }


    private boolean validatePasswd() {
        // The old and new values are saved for ModifyTask. Checks run old-empty, new-empty, too
        // short, too long, then confirm mismatch. The first failure shakes its field and returns
        // false.
        mOldPasswd = mOldPasswdEditText.getText().toString();
        mNewPasswd = mNewPasswdEditText.getText().toString();
        if (TextUtils.isEmpty(mOldPasswd)) {
            shakeMessage(R.string.modify_input_old_passwd,mOldPasswdEditText);
            return false;
        }
        if (TextUtils.isEmpty(mNewPasswd)) {
            shakeMessage(R.string.modify_input_password,mNewPasswdEditText);
            return false;
        }
        if (LoginUtil.isTooShort(mNewPasswd)) {
            shakeMessage(R.string.login_passwd_short,mNewPasswdEditText);
            return false;
        }
        if (LoginUtil.isTooLong(mNewPasswd)) {
            shakeMessage(R.string.login_passwd_long,mNewPasswdEditText);
            return false;
        }
        if (!(mNewPasswdEditTextCopy.getText().toString()).equals(mNewPasswdEditText.getText().toString())) {
            shakeMessage(R.string.copy_password_error,mNewPasswdEditTextCopy);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_button:
                if (validatePasswd()) {
                    hideInputMethod();
                    // A fresh task per valid click, since an AsyncTask can execute only once.
                    new ModifyTask().execute();
                }
                break;
            default:
                break;
        }

    }
    private class ModifyTask extends AsyncTask<Void, Void, Integer> {
        private MyWaitDialog mWaitDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mWaitDialog == null) {
                mWaitDialog = new MyWaitDialog(mContext, 0,
                        R.string.wait_processing);
                mWaitDialog.setCancelable(false);
                mWaitDialog.setCanceledOnTouchOutside(false);
            }
            mWaitDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Network failures, unparsable replies and other exceptions all come back as
            // ERROR_UNKNOW_HOST. showResultMessage therefore treats them all alike.
            int result = WebService.ERROR_UNKNOW_HOST;
            try {
                result = Integer.parseInt(WebService.modifyPasswd(
                        mOldPasswd, mNewPasswd)[0]);
                if (result == 0) {
                    // The locally saved credentials change only when the server reports 0.
                    MyApp.saveUserInfo(MyApp.sUserInfo.mUsername, mNewPasswd, null);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return WebService.ERROR_UNKNOW_HOST;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The dialog is closed before the result is shown, so the toast or shake is not hidden
            // behind it.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
            showResultMessage(result);
            super.onPostExecute(result);
        }
    }

    /**
     * Example: 0 shows a success toast and finishes. -3 refocuses and shakes the old-password
     * field. Any other code toasts the text from WebService.getErrorString.
     */
    private void showResultMessage(int result) {
        if (result == 0) {
            showToast(R.string.modify_passwd_ok);
            finish();
        } else {
            if (-3 == result) {
                shakeMessage(R.string.modify_invalid_old_passwd,mOldPasswdEditText);
            } else {
                String errString = WebService.getErrorString(mContext, result);
                showToast(errString);
            }
        }
    }
}
