/*
 * Lets the user bind a phone number, with an SMS code and an invite code, to the account that is
 * logged in. Picking a country sets a prefix (currentCountryCode) that goes before the number both
 * when a code is requested and when the number is bound. A code request goes through
 * GetAuthCodeHelp, and canGetCode blocks a second request until the helper calls back. Confirm
 * runs BindMobileTask off the main thread; on success it refreshes MyApp.sUserInfo, saves the
 * number through ConfigUtil and finishes with RESULT_OK. Leaving by the back key or the back view
 * sends an "exitApp" broadcast and opens LoginActivity.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.GetAuthCodeHelp;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.ToastUtil;
import com.welnenix.yangsheng.view.LabelBgEditView;
import com.welnenix.yangsheng.view.MyWaitDialog;

public class BindMobileVerifyActivity extends Base2Activity implements View.OnClickListener{

    private String mMobile = null;
    private String mCode = null;
    private String mInviteCode = null;

    private LabelBgEditView mMobileView;
    private LabelBgEditView mAuthCodeView;
    private LabelBgEditView mInviteCodeView;

    /**
     * Request code that onActivityResult uses to pick out the result from CountryListActivity.
     */
    private final int REQUEST_COUNTRY = 200;
    private TextView countryLabel;
    /**
     * Picking this code gives an empty currentCountryCode, so the number is sent with no prefix
     * and checked as a local number.
     */
    private String defaultCountryCode = "+86";
    /**
     * Empty means the default country. Otherwise it holds the picked code with "+" replaced by
     * "00", so "+852" becomes "00852".
     */
    private String currentCountryCode = "";
    /**
     * A new helper is made for each code request; onDestroy calls stopUpdateTime on the last one
     * made.
     */
    private GetAuthCodeHelp help;
    private TextView getCodeBtn;
    /**
     * Cleared when a request starts and set again by either callback method, so further taps send
     * nothing until the server answers or the network fails.
     */
    private boolean canGetCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2(R.layout.activity_bind_mobile);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first code request.
        if (help != null){
        	help.stopUpdateTime();
        }
    }

    private void initView(){
        setCaption(R.string.bind_mobile);

        countryLabel = (TextView)findViewById2(R.id.text_country_bind_mobile);
        countryLabel.setOnClickListener(this);

        mMobileView = (LabelBgEditView)findViewById2(R.id.input_account_bind_mobile);
        mMobileView.setLabelText(getString(R.string.china_code) + "：");
        // Moves the input text right by the label's width so typing starts after the label. Each
        // field is measured on its own because the label texts differ.
        int labelTextWidth = getLabelTextWidth(mMobileView);
        mMobileView.setEditTextMargin(labelTextWidth, 0, 0, 0);

        mAuthCodeView = (LabelBgEditView)findViewById2(R.id.input_authcode_bind_mobile);
        mAuthCodeView.setLabelText(getString(R.string.register_mobile_code) + "：");
        labelTextWidth = getLabelTextWidth(mAuthCodeView);
        mAuthCodeView.setEditTextMargin(labelTextWidth, 0, 0, 0);

        mInviteCodeView = (LabelBgEditView)findViewById2(R.id.input_invite_bind_mobile);
        mInviteCodeView.setLabelText(getString(R.string.invitation_code) + "：");
        // The invite code field takes digits only; it is not validated anywhere else here.
        mInviteCodeView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        labelTextWidth = getLabelTextWidth(mInviteCodeView);
        mInviteCodeView.setEditTextMargin(labelTextWidth, 0, 0, 0);


        getCodeBtn = (TextView)findViewById2(R.id.btn_get_dynamic_code_bind_mobile);
        getCodeBtn.setOnClickListener(this);

        findViewById2(R.id.confirm_button).setOnClickListener(this);

        // The on-screen back view goes to the login screen, like the back key, instead of only
        // closing this screen.
        this.getBackView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reLogin();
            }
        });
    }

    /**
     * Stores the number and invite code in fields that the tasks read later, even when a check
     * then fails. The default country must pass PubFunc.isNormalMobileNO; any other country only
     * rejects a leading "0".
     */
    private boolean verifyMobile(){

        mMobile = mMobileView.getText().toString();
        mInviteCode = mInviteCodeView.getText();

        if (!MyApp.isNetworkConnected()){
            ToastUtil.showMessage(getApplicationContext(), R.string.send_error_none_net);
            return false;
        }

        if (TextUtils.isEmpty(mMobile)){
            shakeMessage(R.string.bind_input_mobile, mMobileView);
            return false;
        }

        // An empty prefix means the default country is selected.
        if(TextUtils.equals("", currentCountryCode)) {
            if (!PubFunc.isNormalMobileNO(mMobile)) {
                shakeMessage(null, mMobileView);
                ToastUtil.showMessage(getApplicationContext(), R.string.phone_error);
                return false;
            }
        }else {
            if(mMobile.startsWith("0")) {
                shakeMessage(null, mMobileView);
                ToastUtil.showMessage(getApplicationContext(), R.string.phone_error);
                return false;
            }
        }
        return true;
    }

    /**
     * Only an empty code is rejected; any other text is sent as typed.
     */
    private boolean verifyCode(){
        mCode = mAuthCodeView.getText().toString();
        if (TextUtils.isEmpty(mCode)){
            shakeMessage(R.string.input_verify_code, mAuthCodeView);
            return false;
        }
        return true;
    }

    private int getLabelTextWidth(LabelBgEditView lbEdt){
        return lbEdt.getLabelTextWidth();
    }

    public void onClick(View v) {
    	int vId = v.getId();
        if (vId == R.id.btn_get_dynamic_code_bind_mobile) {
            // verifyMobile runs before canGetCode is checked, so its messages still show while a
            // request is pending.
            if (verifyMobile() && canGetCode) {
                hideInputMethod();
                // With prefix "00852" and number "91234567" this sends "0085291234567"; for the
                // default country the number is sent alone.
                String newmobile = currentCountryCode + mMobile;
                help = new GetAuthCodeHelp(callback, getCodeBtn);
                help.getAuthCode("bind", newmobile);
                canGetCode = false;
            }
        } else if (vId == R.id.confirm_button) {
            // The && skips verifyCode when the number fails, so only one field shakes at a time.
            if (verifyMobile() && verifyCode()) {
                hideInputMethod();
                // Runs on the shared thread pool, not the default serial executor, so other queued
                // tasks cannot delay it.
                new BindMobileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (v.getId() == R.id.text_country_bind_mobile) {
                Intent intent = new Intent(this, CountryListActivity.class);
                startActivityForResult(intent, REQUEST_COUNTRY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The label shows the raw code (for example "+852"), while the prefix that is sent uses
        // the "00" form.
        if (requestCode == REQUEST_COUNTRY) {
            if (resultCode == RESULT_OK) {
                String country = data.getStringExtra("country");
                final String code = data.getStringExtra("code");
                countryLabel.setText(country);
                mMobileView.setLabelText(code);
                // Choosing the default code again clears the prefix, which brings back the
                // stricter local format check.
                if (defaultCountryCode.equals(code)) {
                    currentCountryCode = "";
                } else {
                    currentCountryCode = code.replace("+", "00");
                }
            }
        }
    }


    /**
     * Both outcomes only re-enable requests; the result array is not read.
     */
    private GetAuthCodeHelp.AuthCodeCallback callback = new GetAuthCodeHelp.AuthCodeCallback() {
        @Override
        public void authCodeCallback(String[] result) {
            canGetCode = true;
        }

        @Override
        public void networkError() {
            canGetCode = true;
        }
    };

    /**
     * Asks the server for a bind code for mMobile as typed, with no country prefix, behind a wait
     * dialog that cannot be cancelled.
     */
    private class MakeBindVerifyCodeTask extends AsyncTask<Void, Void, Integer>{

        private MyWaitDialog mWaitDialog = null;
        private String mErrorMsg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mWaitDialog == null){
                mWaitDialog = new MyWaitDialog(mContext, 0, R.string.wait_processing);
                mWaitDialog.setCancelable(false);
                mWaitDialog.setCanceledOnTouchOutside(false);
            }
            mWaitDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int errorCode = 0;

            try{
                String[] results = WebService.makeBindVerifyCode(mMobile);
                // results[0] holds the numeric error code and results[1] the message. A
                // non-numeric code or a short array throws, and the catch turns that into
                // ERROR_UNKNOW_HOST.
                errorCode = Integer.valueOf(results[0]);
                mErrorMsg = results[1];
            }catch(Exception e){
                e.printStackTrace();
                errorCode = WebService.ERROR_UNKNOW_HOST;
            }

            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (mWaitDialog != null && mWaitDialog.isShowing()){
                mWaitDialog.dismiss();
            }

            // 0 is success; any other code goes to showResultMessage with the server text.
            if (result == 0){
                showToast(R.string.make_verify_code_ok);
            }else{
                showResultMessage(result, mErrorMsg);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Sends the bind request off the main thread; the code path in doInBackground decides whether
     * the screen closes in onPostExecute.
     */
    private class BindMobileTask extends AsyncTask<Void, Void, Integer>{

        private MyWaitDialog mWaitDialog = null;
        private String mErrorMsg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mWaitDialog == null){
                mWaitDialog = new MyWaitDialog(mContext, 0, R.string.wait_processing);
                mWaitDialog.setCancelable(false);
                mWaitDialog.setCanceledOnTouchOutside(false);
            }

            mWaitDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int errorCode = 0;

            try{
            	// The prefix is written back into mMobile so onPostExecute saves the full number.
            	// No prefix is doubled on a retry, because verifyMobile reads the field again
            	// before each run.
            	if(!TextUtils.equals("", currentCountryCode) && !mMobile.startsWith("0")) {
                	mMobile = currentCountryCode + mMobile;  
            	}
                String[] results = WebService.bindMobile(mMobile, mCode, mInviteCode);
                errorCode = Integer.parseInt(results[0]);
                mErrorMsg = results[1];

                // On success the message is cleared and the user profile is reloaded into
                // MyApp.sUserInfo. An exception from that reload is caught below and reported as
                // ERROR_UNKNOW_HOST.
                if (errorCode == 0){
                    mErrorMsg = null;
                    WebService.getUserInfo(MyApp.sUserInfo.mUsername,
                            MyApp.sUserInfo);
                }
            }catch(Exception e){
                e.printStackTrace();
                errorCode = WebService.ERROR_UNKNOW_HOST;
            }

            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (mWaitDialog != null && mWaitDialog.isShowing()){
                mWaitDialog.dismiss();
            }

            if (result == 0){
                // Saves the number as it was sent, including any country prefix, as the stored
                // user name.
                ConfigUtil.setUserName(BindMobileVerifyActivity.this,  mMobile);
                showToast(R.string.bind_mobile_success);
                setResult(RESULT_OK);
                finish();
            }else{
                showResultMessage(result, mErrorMsg);
            }

            super.onPostExecute(result);
        }

    }

    /**
     * An empty message is replaced by the text for the error code. A server message containing
     * "incorrect mobile number" becomes a localized toast instead of a dialog. Any other message
     * is shown in a dialog.
     */
    private void showResultMessage(int errorCode, String msg){
        if (TextUtils.isEmpty(msg)) {
            msg = WebService.getErrorString(mContext, errorCode);
        } else if(msg.contains("incorrect mobile number")) {
        	showToast(R.string.phone_number_error);
        	return;
        }
        showDialog(msg);
    }

    private void showMessage(String msg) {
        final MyAlertDialog dialog = new MyAlertDialog(this).builder();
        dialog.setTitle(getString(R.string.delete_remind));
        dialog.setMsg(msg);

        dialog.setPositiveButton(getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

        dialog.show();
    }

    /**
     * Sends the exit broadcast, clears MyApp.sBindPhone, and opens LoginActivity with CLEAR_TOP
     * and SINGLE_TOP, passing the last read number (null if none was ever read) as "bindPhone".
     */
    private void reLogin() {
        sendBroadcastByType("exitApp");
        MyApp.sBindPhone = null;
        Intent intent = new Intent(BindMobileVerifyActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("bindPhone", mMobile);
        startActivity(intent);
        finish();
    }

    /**
     * Sent only while the network is connected; offline, no broadcast goes out.
     */
    private void sendBroadcastByType(String type) {
        if (MyApp.isNetworkConnected()) {
            Intent mIntent = new Intent();
            mIntent.setAction("welnenix.acupoint.action.broadcast");
            mIntent.putExtra("type", type);
            sendBroadcast(mIntent);
        }
    }

    /**
     * Default back handling runs first, then reLogin opens the login screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        reLogin();
    }
}
