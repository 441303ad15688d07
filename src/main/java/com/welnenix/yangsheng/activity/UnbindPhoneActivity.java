/*
 * Lets the signed-in user move the account to a new mobile number. The current number is shown
 * masked; the user can pick a country code, request a verification code, and submit the code with
 * either the stored open id or the typed password. getAuthCode and submitFrom both read the number
 * field and apply the same country-dependent check. submitFrom packs the inputs into a map, and
 * submitTask sends it off the UI thread, then passes the shared user to WebService.getUserInfo.
 * currentCountryCode is set by onActivityResult, is read by every step, and stays empty for the
 * default code.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.GetAuthCodeHelp;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.LabelBgEditView;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindPhoneActivity extends Base2Activity implements View.OnClickListener{
    private final int IS_FINISH = 88;
    /**
     * Request code for CountryListActivity; onActivityResult only reacts to this value combined
     * with RESULT_OK.
     */
    private final int REQUEST_COUNTRY = 200;
    private TextView oldPhone,countryLabel;
    private LabelBgEditView newMobileView,passwordView;
    private EditText securityCode;
    private Button submit,getSecurityCode;
    /**
     * Keys of the map built by putUserInfo and read back in submitTask.doInBackground; both sides
     * must use the same constants.
     */
    private final String KEYCODE = "keyCode",PHONE = "phone",
            PWD_OR_OPENID = "pwd_or_openid";
    private String keyCode,phone,password,openId;
    /**
     * canGetCode blocks repeated code requests: getAuthCode clears it, and only the
     * GetAuthCodeHelp callback sets it again, on success or network error. isVisibility tracks
     * whether the password is shown in plain text.
     */
    private boolean canGetCode = true, isVisibility;
    private GetAuthCodeHelp help;

    /**
     * Same object as MyApp.sUserInfo; submitTask passes it to WebService.getUserInfo after a
     * change and reads mUsername from it.
     */
    private UserItem userinfo = MyApp.sUserInfo;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Masks the number only when it has exactly 11 characters: the first three, four asterisks,
     * then the last four, so 12345678901 becomes 123****8901. Any other length, including empty,
     * is shown unchanged.
     */
    private void loadData(){
        String mobile = userinfo.getMobile();
        if(!TextUtils.isEmpty(mobile)&&mobile.length()==11){
            String start = mobile.substring(0,3);
            String end = mobile.substring(7,mobile.length());
            oldPhone.setText(start+"****"+end);
        }else{
            oldPhone.setText(mobile);
        }
        MyLog.logi("TAG","TEL:"+mobile);
    }
    /**
     * The default code shown on the label; choosing it again resets currentCountryCode to empty.
     * currentCountryCode holds the prefix put before the number, and empty means the default
     * country.
     */
    private String defaultCountryCode = "+86";
    private String currentCountryCode = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_unbind_phone);
        // openId is read before the UI is built; getpwdOrOpenID prefers it over the password
        // field.
        openId = userinfo.getOpenId();
        initUI();
        loadData();
    }
    /**
     * Check run before requesting a code. Missing network gives a toast and returns before the
     * field is inspected. With the default country the number must pass PubFunc.isNormalMobileNO;
     * with any other country only a leading 0 is rejected, because the country prefix is added
     * separately.
     */
    private boolean checkNewPhone(){
        String newPhone = newMobileView.getText().toString().trim();
        if (!MyApp.isNetworkConnected()) {
            showToast(R.string.check_network2);
            return  false;
        }
        if (TextUtils.isEmpty(newPhone)) {
            shakeMessage(R.string.bind_input_mobile,newMobileView);
            return  false;
        }else {
            if (TextUtils.equals("", currentCountryCode)) {
	    	if (!PubFunc.isNormalMobileNO(newPhone)) {
                    shakeMessage(R.string.phone_error, newMobileView);
                    return false;
		}
            }else if(newPhone.startsWith("0")) {
		shakeMessage(R.string.phone_error, newMobileView);
                return false;
	    }
        }

        return true;
    }
    private void initUI(){
        setCaption(R.string.change_bind_phone);
        oldPhone = (TextView)findViewById2(R.id.text_oldphone_unbind);
        securityCode = (EditText)findViewById2(R.id.edit_getcode_unbind);

        submit = (Button)findViewById2(R.id.btn_commit_unbind);
        submit.setOnClickListener(this);

        getSecurityCode = (Button)findViewById2(R.id.btn_getcode_unbind);
        getSecurityCode.setOnClickListener(this);

        passwordView = (LabelBgEditView)findViewById2(R.id.input_password_unbind_mobile);
        passwordView.setLabelText(getString(R.string.old_password));
        passwordView.setEditTextMargin(getLabelTextWidth(passwordView),0,0,0);
        passwordView.setClearImageResoutce(R.drawable.eye_clost,passwordVisibilityListener);

        newMobileView = (LabelBgEditView)findViewById2(R.id.input_account_unbind_mobile);
        countryLabel = newMobileView.setLabelText(defaultCountryCode);
        countryLabel.setOnClickListener(this);
        // Offsets the new-number input by the password row's label width, not by its own label's
        // width.
        newMobileView.setEditTextMargin(getLabelTextWidth(passwordView),0,0,0);

        // The password row is shown only when the user has a password (value 1); submitFrom
        // likewise requires a password only in that case.
        int type = MyApp.sUserInfo.getIfHasPwd();
        passwordView.setVisibility(type == USER_HAS_PASSWORD?View.VISIBLE:View.GONE);
    }
    private int getLabelTextWidth(LabelBgEditView labelBgEditView) {
        return labelBgEditView.getLabelTextWidth();
    }
    private final int USER_HAS_PASSWORD = 1;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_getcode_unbind){
            getAuthCode();
        }else if(id == R.id.btn_commit_unbind){
            submitFrom();
        }else if(v==countryLabel){
            Intent intent = new Intent(this, CountryListActivity.class);
            startActivityForResult(intent, REQUEST_COUNTRY);
        }
    }
    /**
     * 发送验证码
     */
    private void getAuthCode(){
        phone = newMobileView.getText().toString();
        if (!checkNewPhone()) {
            return;
        }
        // Only one request runs at a time. The country prefix is added only to the value sent
        // here; submitFrom re-reads the field, so the prefix is not applied twice.
        if (canGetCode) {
            phone = currentCountryCode + phone;
            help = new GetAuthCodeHelp(callback, getSecurityCode);
            // "change" is passed as the request type; the helper also gets the button, and
            // onDestroy stops its timer through stopUpdateTime.
            help.getAuthCode("change", phone);
            canGetCode = false;
        }
    }
    private long mLastClickTime = 0;
    /**
     * Checks the network, then the password (only when the account has one), then whether the
     * number and the code are empty, then the same number rule as checkNewPhone. The first failure
     * shows a message and returns without sending. Missing network shows a different message here
     * than in checkNewPhone.
     */
    private void submitFrom(){
        phone = newMobileView.getText().toString();
        keyCode = securityCode.getText().toString();
        password = passwordView.getText().toString();
        if (!MyApp.isNetworkConnected()) {
            showToast(R.string.send_error_none_net);
            return;
        }
        if (TextUtils.isEmpty(password)&&MyApp.sUserInfo.getIfHasPwd()==USER_HAS_PASSWORD) {
            showToast(R.string.password_empty);
            return;
        } else if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phone_empty);
            return;
        } else if (TextUtils.isEmpty(keyCode)) {
            showToast(R.string.vcode_empty);
            return;
        }else{
            if (TextUtils.equals("", currentCountryCode)) {
                if (!PubFunc.isNormalMobileNO(phone)) {
                    shakeMessage(R.string.phone_error, newMobileView);
                    return;
                }
            }else if(phone.startsWith("0")) {
                shakeMessage(R.string.phone_error, newMobileView);
                return;
            }
        }
        // Snapshot of the current inputs; the task reads this map rather than the fields.
        Map<String, String> userinfo = putUserInfo();
        submitTask submitTask = new submitTask();
        submitTask.execute(userinfo);
    }
    /**
     * The chosen code replaces the label text. The default code clears currentCountryCode; any
     * other code has + replaced by 00, so +1 becomes 001, which later goes in front of the number.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_COUNTRY:
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("country");
                    String code = data.getStringExtra("code");
                    countryLabel.setText(name);
                    newMobileView.setLabelText(code);
                    if (defaultCountryCode.equals(code)) {
                        currentCountryCode = "";
                    } else {
                        currentCountryCode = code.replace("+", "00");
                    }
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // help exists only after a code has been requested.
        if (help != null) {
            help.stopUpdateTime();
        }
    }
    // 网络访问
    public class submitTask extends AsyncTask<Map<String, String>, Void, String> {
        @Override
        protected String doInBackground(Map<String, String>... maps) {
            Map<String, String> info = maps[0];
            String keyCode = maps[0].get(KEYCODE);
            String phone = info.get(PHONE);
            String psdOrOpenid = info.get(PWD_OR_OPENID);
            String username = userinfo.mUsername;
            String user = null;
            try {
                // No prefix is added for the default country or for a number starting with 0.
                // Otherwise the 00-form code is prepended: 001 plus 5551234 gives 0015551234.
                if (TextUtils.equals(currentCountryCode, "") || phone.startsWith("0")) {
                } else {
                    phone = currentCountryCode + phone;
                }
                user = WebService.modifyPhone(psdOrOpenid, phone, keyCode);
                WebService.getUserInfo(username,userinfo);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return user;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (TextUtils.isEmpty(result)) {
                showToast(R.string.modify_error);
                return;
            }
            try {
                if (result!=null) {
                    JSONObject json = new JSONObject(result);
                    String error = json.getString("error");
                    String msg = json.optString("msg");
                    showResult(msg,Integer.valueOf(error));
                    MyLog.logi("TAG", "UnbindPhoneActivity==" + result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 0 is success: the saved login info is cleared and the screen closes. An invalid password
         * has its own message. Other codes show the server msg, except that a msg containing
         * "incorrect mobile number" is replaced by a local string; an empty msg falls back to the
         * generic failure text.
         */
        private void showResult(String msg, int error) {
            switch (error) {
                case 0:
                    showToast(R.string.modify_succeed);
                    ConfigUtil.clearSavedLoginUserInfo(getApplicationContext());
                    finish();
                    break;
                case WebService.ERROR_INVALID_PASSWD:
                    showToast(R.string.fail_by_password_error);
                    break;
                default:
                    if (TextUtils.isEmpty(msg)) {
                        showToast(R.string.modify_error);
                    } else {
                        if (msg.contains("incorrect mobile number")) {
                            showToast(R.string.phone_number_error);
                        } else {
                            showToast(msg);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Either outcome of the code request re-enables getAuthCode; the code values passed in are not
     * used.
     */
    private GetAuthCodeHelp.AuthCodeCallback callback = new GetAuthCodeHelp.AuthCodeCallback() {
        @Override
        public void authCodeCallback(final String[] samleCode) {
            canGetCode = true;
        }
        @Override
        public void networkError() {
            canGetCode = true;
        }
    };
    /**
     * Credential sent with the change: the open id when it is non-null and non-empty, otherwise
     * the typed password.
     */
    public String getpwdOrOpenID() {
        if (openId != null && openId.length() != 0) {
            return openId;
        } else {
            return passwordView.getText().toString();
        }
    }
    /**
     * Toggles the password between masked and plain text, swaps the eye icon to match, then flips
     * isVisibility.
     */
    private final View.OnClickListener passwordVisibilityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (passwordView != null) {
                EditText editText = passwordView.getEditText();
                if (isVisibility) {
                    passwordView.setClearImageResoutce(R.drawable.eye_clost);
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordView.setClearImageResoutce(R.drawable.eye_open);
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isVisibility = !isVisibility;
                editText.postInvalidate();
                // 光标移到文本末尾
                editText.setSelection(editText.getText().length());
            }
        }
    };
    /**
     * Must run after submitFrom has read keyCode and phone, since it puts those fields in as they
     * stand.
     */
    public Map<String, String> putUserInfo() {
        Map<String, String> userInfo = new HashMap<String, String>();
        userInfo.put(KEYCODE, keyCode);
        userInfo.put(PHONE, phone);
        userInfo.put(PWD_OR_OPENID, getpwdOrOpenID());
        return userInfo;
    }
}
