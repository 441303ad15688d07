/*
 * Collects an account and password, checks them locally through verifyInput, then starts
 * AsyncRegister with them and the value of getVerifyCode. On result 0 it puts the user name and
 * typed password into the result intent and closes; any other code is turned into a toast by
 * WebService.getErrorString. Subclasses change the account hint, and may override getVerifyCode
 * and verifyInput to add fields, as the mobile variant does.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.AsyncRegister;
import com.welnenix.yangsheng.util.LoginUtil;

/**
 * 注册账号：账号（手机号或九大夫序列号）和密码。服务器按账号的样子区分手机号和序列号。
 * 注册成功后把账号（username）和密码（passwd）交回调用的界面，由它去登录。
 */
public class RegisterActivity extends Base2Activity implements View.OnClickListener {
	protected EditText mAccountEdit = null;
	protected EditText mPasswordEdit = null;
	/**
	 * Holds the password exactly as submitted, so the result callback returns that value even if
	 * the field is edited while the request runs.
	 */
	private String mPassword = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_register);
		setCaption(R.string.register_user);

		mAccountEdit = (EditText) findViewById2(R.id.register_account);
		mPasswordEdit = (EditText) findViewById2(R.id.register_password);
		mPasswordEdit.setHint(R.string.register_password_hint);
		findViewById2(R.id.register_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.register_button) {
			register();
		}
	}

	/**
	 * @return 短信验证码，没有时为null
	 */
	protected String getVerifyCode() {
		// The base form has no code field, so null is passed to AsyncRegister.
		return null;
	}

	/**
	 * Checks run in order: empty account, empty password, too short, too long; the first failure
	 * shakes the offending field and stops. The length limits come from LoginUtil.
	 */
	protected boolean verifyInput(String account, String password) {
		if (TextUtils.isEmpty(account)) {
			shakeMessage(R.string.bind_input_mobile, mAccountEdit);
			return false;
		}
		if (TextUtils.isEmpty(password)) {
			shakeMessage(R.string.modify_input_password, mPasswordEdit);
			return false;
		}
		if (LoginUtil.isTooShort(password)) {
			shakeMessage(R.string.login_passwd_short, mPasswordEdit);
			return false;
		}
		if (LoginUtil.isTooLong(password)) {
			shakeMessage(R.string.login_passwd_long, mPasswordEdit);
			return false;
		}
		return true;
	}

	private void register() {
		// The account is trimmed but the password is not, so leading or trailing spaces count as
		// part of the password.
		String account = mAccountEdit.getText().toString().trim();
		mPassword = mPasswordEdit.getText().toString();
		if (!verifyInput(account, mPassword)) {
			return;
		}
		hideInputMethod();
		new AsyncRegister(this, account, mPassword, getVerifyCode(),
				new AsyncRegister.RegisterResultCallBack() {
					@Override
					public void notifyUIThread(int res, String userName) {
						// 0 is the only result treated as success; userName is the name reported
						// back by AsyncRegister.
						if (res == 0) {
							showToast(getString(R.string.register_ok) + userName);
							Intent data = new Intent();
							data.putExtra("username", userName);
							data.putExtra("passwd", mPassword);
							setResult(RESULT_OK, data);
							finish();
						} else {
							showToast(WebService.getErrorString(mContext, res));
						}
					}
				});
	}
}
