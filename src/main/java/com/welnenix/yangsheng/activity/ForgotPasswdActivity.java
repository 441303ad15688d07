/*
 * Resets a forgotten password by phone number. The user may pick a country through
 * CountryListActivity, requests an SMS code with getCodeBtn, then enters the code and a new
 * password. verifyAll checks the phone, code and password in that order, and ModifyTask sends them
 * to WebService.modifyPasswdByMobile in the background. On success the account and password are
 * stored with ConfigUtil and returned to the caller as "username" and "passwd" extras before the
 * screen closes. mAccount, mCode and mPassword are filled by the verify methods and read later by
 * ModifyTask, so verification must run first.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.GetAuthCodeHelp;
import com.welnenix.yangsheng.util.LoginUtil;
import com.welnenix.yangsheng.util.MachineInfoUtil;
import com.welnenix.yangsheng.util.PasswordAcceptRange;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.ToastUtil;
import com.welnenix.yangsheng.view.LabelBgEditView;
import com.welnenix.yangsheng.view.MyWaitDialog;

public class ForgotPasswdActivity extends Base2Activity implements View.OnClickListener {

	private LinearLayout mInputView = null;

	private EditText mMobileEditText = null;
	private EditText mCodeEditText = null;
	private EditText mNewPasswdEditText = null;
	private EditText mNewPasswdEditTextCopy = null;

	private String mAccount = null;
	private String mCode = null;
	private String mUsername = null;
	private String mPassword = null;


	private TextView countryLabel;
	/**
	 * Request code matched in onActivityResult for the country picker's result.
	 */
	private final int REQUEST_COUNTRY = 200;
	/**
	 * currentCountryCode stays empty for this default code; for any other picked code it holds the
	 * "00" form that is prepended to the number.
	 */
	private String defaultCountryCode = "+86";
	private String currentCountryCode = "";


	private LabelBgEditView mMobile;
	private LabelBgEditView mAuthCode;
	private LabelBgEditView newPassword;
	private LabelBgEditView confirmPassword;


	private Button getCodeBtn;
	private GetAuthCodeHelp help;

	/**
	 * Blocks a new code request while one is pending; either callback resets it.
	 */
	private boolean canGetCode = true;

	private Handler mHandler = new Handler();
	private boolean isVisibility;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_forgot_passwd);

		initForgotPassword();
	}



	private void initForgotPassword() {
		setCaption(R.string.find_password);

		mInputView = (LinearLayout) findViewById2(R.id.forgot_input_view);

		mMobileEditText = (EditText) findViewById2(R.id.mobile_text);
		mCodeEditText = (EditText) findViewById2(R.id.code_text);
		mNewPasswdEditText = (EditText) findViewById2(R.id.new_password_text);
		mNewPasswdEditTextCopy = (EditText) findViewById2(R.id.copy_password_text);

		findViewById2(R.id.local_mobile_button).setOnClickListener(this);
		findViewById2(R.id.make_verify_code).setOnClickListener(this);
		findViewById2(R.id.start_found).setOnClickListener(this);

		countryLabel = (TextView) findViewById2(R.id.text_country_forgot_passwd);
		countryLabel.setOnClickListener(this);

		getCodeBtn = (Button) findViewById2(R.id.btn_get_dynamic_code_forgot_passwd);
		getCodeBtn.setOnClickListener(this);

		mMobile = (LabelBgEditView) findViewById2(R.id.input_account_forgot_passwd);
		mMobile.setLabelText(getString(R.string.china_code)+"：");
		// Offsets the input by the label's width so typed text starts after the label.
		mMobile.setEditTextMargin(getLabelTextWidth(mMobile),0,0,0);

		mAuthCode = (LabelBgEditView) findViewById2(R.id.input_authcode_forgot_passwd);
		mAuthCode.setLabelText(getString(R.string.register_mobile_code)+"：");
		mAuthCode.setEditTextMargin(getLabelTextWidth(mAuthCode),0,0,0);

		newPassword = (LabelBgEditView) findViewById2(R.id.input_new_pwd_forgot_passwd);
		newPassword.setLabelText(getString(R.string.new_password)+"："); 
		newPassword.setEditTextMargin(getLabelTextWidth(newPassword),0,0,0);
		// The key listener restricts which characters the password field accepts.
		newPassword.getEditText().setKeyListener(new PasswordAcceptRange()); 

		// The eye icon toggles password visibility through passwordVisibilityListener.
		newPassword.setClearImageResoutce(R.drawable.eye_clost, passwordVisibilityListener);

		confirmPassword = (LabelBgEditView) findViewById2(R.id.input_confirm_pwd_forgot_passwd);
		confirmPassword.setLabelText(getString(R.string.confirm_password)+"：");
		confirmPassword.setEditTextMargin(getLabelTextWidth(confirmPassword),0,0,0);
		confirmPassword.getEditText().setKeyListener(new PasswordAcceptRange());

		// Only the new password is entered and checked; the confirm field is hidden and
		// verifyPasswd never reads it.
		confirmPassword.setVisibility(View.GONE);
	}

	private int getLabelTextWidth(LabelBgEditView labelEditView){
		return labelEditView.getLabelTextWidth();
	}



	private void showForgotInputView() {
		mInputView.setVisibility(View.VISIBLE);
	}

	private void showForgotSuccessView() {
		mInputView.setVisibility(View.GONE);

	}

	/**
	 * Stores the typed number in mAccount, then fails with a message when there is no network, the
	 * number is empty, or its format is bad. With no picked country the number must pass
	 * PubFunc.isNormalMobileNO; with one, any number starting with "0" is rejected because the
	 * country prefix is added separately.
	 */
	private boolean verifyMobile() {
		mAccount = mMobile.getText().toString();

		// check network
		boolean netWorkConnect = MyApp.isNetworkConnected();
		if (!netWorkConnect) {
			ToastUtil.showMessage(getApplicationContext(),
					R.string.send_error_none_net);
			return false;
		}

		if (TextUtils.isEmpty(mAccount)) {
			shakeMessage(R.string.bind_input_mobile, mMobile);
			return false;
		}

		if(TextUtils.equals("",currentCountryCode)){
			if(!PubFunc.isNormalMobileNO(mAccount)){
				shakeMessage(R.string.phone_error,mMobile);
				return false;
			}
		}else{
			if(mAccount.startsWith("0")){
				shakeMessage(R.string.phone_error,mMobile);
				return false;
			}
		}

		return true;
	}

	private boolean verifyCode() {

		mCode = mAuthCode.getText().toString();
		if (TextUtils.isEmpty(mCode)) {
			shakeMessage(R.string.forgot_input_code, mAuthCode);
			return false;
		}

		return true;
	}

	private boolean verifyPasswd() {
		mPassword = newPassword.getText().toString();
		if (TextUtils.isEmpty(mPassword)) {
			shakeMessage(R.string.modify_input_password, newPassword);
			return false;
		}

		// check password
		if (LoginUtil.isTooShort(mPassword)) {
			shakeMessage(R.string.login_passwd_short, newPassword);
			return false;
		}else if (LoginUtil.isTooLong(mPassword)) {
			shakeMessage(R.string.login_passwd_long, newPassword);
			return false;
		}

		return true;
	}

	/**
	 * Stops at the first failing check, so only one error message is shown at a time.
	 */
	private boolean verifyAll() {
		if (!verifyMobile()) {
			return false;
		}

		if (!verifyCode()) {
			return false;
		}

		if (!verifyPasswd()) {
			return false;
		}

		return true;
	}



	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.local_mobile_button) {
			// Tries to fill in the number from the device; if none is available the user is told
			// so and the field gets focus.
			String number = MachineInfoUtil.getMobileNum(mActivity);
			if (!TextUtils.isEmpty(number)) {
				mMobile.getEditText().setText(number);
			} else {
				showToast(R.string.cannot_get_local_mobile_numer);
				mMobile.getEditText().requestFocus();
			}
		} else if (id == R.id.btn_get_dynamic_code_forgot_passwd) {
			if(verifyMobile() && canGetCode){
				hideInputMethod();

				// The code request uses the prefixed number, for example "0044" followed by the
				// typed digits when +44 was picked.
				String mobile = currentCountryCode+mAccount;
				GetAuthCodeHelp.AuthCodeCallback cb = new GetAuthCodeHelp.AuthCodeCallback() {
					@Override
					public void authCodeCallback(String[] data) {
						canGetCode = true;
					}

					@Override
					public void networkError() {
						canGetCode = true;
					}
				};

				help = new GetAuthCodeHelp(cb, getCodeBtn);
				help.getAuthCode("forgot", mobile); 
				// Set after the request starts, so repeated taps send nothing until a callback
				// sets it back.
				canGetCode = false;
			}
		} else if (id == R.id.start_found) {
			if (verifyAll()) {
				hideInputMethod();
				new ModifyTask().execute();
			}
		} else if (id == R.id.text_country_forgot_passwd) {
			Intent intent = new Intent(this,CountryListActivity.class);
			startActivityForResult(intent,REQUEST_COUNTRY);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK){
			String country = data.getStringExtra(CountryListActivity.COUNTRY);
			String code  = data.getStringExtra(CountryListActivity.CODE);
			countryLabel.setText(country);
			mMobile.setLabelText(code);
			// Example: "+86" leaves currentCountryCode empty, while "+44" becomes "0044". The
			// label still shows the code as picked.
			if(defaultCountryCode.equals(code)){
				currentCountryCode = "";
			}else{
				currentCountryCode = code.replace("+","00");
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// help is null if no code was ever requested.
		if(help != null)
			help.stopUpdateTime();
	}

	private void showResultMessage(int error, String msg) {
		// 0 means success. Any other code shows the server's message, or WebService's text for
		// that code when the message is empty.
		if (error == 0) {
			showToast(R.string.modify_passwd_ok);

			Intent intent = new Intent();
			intent.putExtra("username", mUsername);
			intent.putExtra("passwd", mPassword);

			setResult(RESULT_OK, intent);

			finish();
		} else {
			showToast(TextUtils.isEmpty(msg) ? WebService.getErrorString(mContext, error) : msg);
		}
	}

	public int dp2px(float dp) {
		return DensityUtil.dip2px(this, dp);
	}

	private class ModifyTask extends AsyncTask<Void, Void, Integer> {

		private MyWaitDialog mWaitDialog = null;

		private String mErrorMsg = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (null == mWaitDialog) {
				mWaitDialog = new MyWaitDialog(mContext, 0, R.string.wait_processing);
				mWaitDialog.setCancelable(false);
				mWaitDialog.setCanceledOnTouchOutside(false);
			}

			mWaitDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int ret = 0;

			try {
				// verifyAll reloads mAccount from the field before each task, so the prefix is
				// added once per attempt. Numbers already starting with "0" are sent unchanged.
				if(!TextUtils.equals("",currentCountryCode) && !mAccount.startsWith("0")){
					mAccount = currentCountryCode+mAccount;
				}

				String[] items = WebService.modifyPasswdByMobile(
						mAccount, mCode, mPassword);



				// Reply layout: items[0] is the status code, and items[1] is the username on
				// success or the error text otherwise.
				ret = Integer.valueOf(items[0]);
				mErrorMsg = items[1];
				if (ret == 0) {
					mUsername = items[1];
					mErrorMsg = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ret = -102;
			}

			return ret;
		}

		@Override
		protected void onPostExecute(Integer ret) {
			if (null != mWaitDialog && mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}

			if (ret != null && ret == 0) {
				// Stores the account as it was sent, with any country prefix, along with the new
				// password.
				ConfigUtil.setUserName(ForgotPasswdActivity.this, mAccount);
				ConfigUtil.setUserPassword(ForgotPasswdActivity.this, mPassword);
			}

			showResultMessage(ret, mErrorMsg);

			super.onPostExecute(ret);
		}
	}

	private final View.OnClickListener passwordVisibilityListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(newPassword == null) return;
			final EditText ediText = newPassword.getEditText();

			// isVisibility starts false, so the first tap reveals the text and shows the open-eye
			// icon; the next tap masks it again.
			if(isVisibility){
				newPassword.setClearImageResoutce(R.drawable.eye_clost);
				ediText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}else{
				newPassword.setClearImageResoutce(R.drawable.eye_open);
				ediText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			isVisibility = !isVisibility;
			//让文字保持在原来的位置
			ediText.postInvalidate();
			//切换后将EditText光标置于末尾
			ediText.setSelection(ediText.getText().length());
		}
	};

}
