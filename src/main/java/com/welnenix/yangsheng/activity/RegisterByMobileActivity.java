/*
 * Adds a code row to the registration form. The code button sends a request for an SMS code to the
 * typed mobile number through GetAuthCodeHelp, and the typed code feeds getVerifyCode, which the
 * base class passes to AsyncRegister. mCanGetCode blocks new requests from the moment one is sent
 * until its callback reports data or a network error.
 */
package com.welnenix.yangsheng.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.GetAuthCodeHelp;
import com.welnenix.yangsheng.util.PubFunc;

/**
 * 用手机号注册：手机号、短信验证码和密码。
 */
public class RegisterByMobileActivity extends RegisterActivity {
	private EditText mCodeEdit = null;
	private Button mGetCodeButton = null;
	private GetAuthCodeHelp mCodeHelp = null;
	private boolean mCanGetCode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAccountEdit.setHint(R.string.bind_input_mobile);
		findViewById2(R.id.layout_register_code).setVisibility(View.VISIBLE);
		mCodeEdit = (EditText) findViewById2(R.id.register_code);
		mCodeEdit.setHint(R.string.register_code_hint);
		mGetCodeButton = (Button) findViewById2(R.id.btn_get_register_code);
		mGetCodeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCodeHelp != null) {
			// mCodeHelp stays null until a code is requested, hence the check before stopping its
			// time updates.
			mCodeHelp.stopUpdateTime();
		}
	}

	@Override
	public void onClick(View v) {
		// The code button is handled here; every other click goes to the base class, which handles
		// the register button.
		if (v.getId() == R.id.btn_get_register_code) {
			getCode();
		} else {
			super.onClick(v);
		}
	}

	private boolean verifyMobile(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			shakeMessage(R.string.bind_input_mobile, mAccountEdit);
			return false;
		}
		// The number format itself is decided by PubFunc.isNormalMobileNO.
		if (!PubFunc.isNormalMobileNO(mobile)) {
			shakeMessage(R.string.phone_error, mAccountEdit);
			return false;
		}
		return true;
	}

	private void getCode() {
		String mobile = mAccountEdit.getText().toString().trim();
		// Returns silently while a request is still pending, so repeated taps send only one
		// request.
		if (!mCanGetCode || !verifyMobile(mobile)) {
			return;
		}
		hideInputMethod();
		mCanGetCode = false;
		mCodeHelp = new GetAuthCodeHelp(new GetAuthCodeHelp.AuthCodeCallback() {
			@Override
			public void authCodeCallback(String[] data) {
				mCanGetCode = true;
			}

			@Override
			public void networkError() {
				mCanGetCode = true;
			}
		}, mGetCodeButton);
		mCodeHelp.getAuthCode(GetAuthCodeHelp.REGIST, mobile);
	}

	@Override
	protected String getVerifyCode() {
		return mCodeEdit.getText().toString().trim();
	}

	@Override
	protected boolean verifyInput(String account, String password) {
		// Order: mobile number, then code, then the base checks; the base repeats the
		// empty-account check, which has already passed by then.
		if (!verifyMobile(account)) {
			return false;
		}
		if (TextUtils.isEmpty(getVerifyCode())) {
			shakeMessage(R.string.forgot_input_code, mCodeEdit);
			return false;
		}
		return super.verifyInput(account, password);
	}
}
