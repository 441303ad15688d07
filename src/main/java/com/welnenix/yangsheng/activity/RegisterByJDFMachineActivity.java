/*
 * Reuses RegisterActivity's form and flow unchanged, only replacing the account hint with a
 * serial-number prompt.
 */
package com.welnenix.yangsheng.activity;

import android.os.Bundle;

import com.welnenix.yangsheng.R;

/**
 * 用九大夫设备的序列号注册。用这个账号登录即是VIP。
 */
public class RegisterByJDFMachineActivity extends RegisterActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAccountEdit.setHint(R.string.input_jdf_serial);
	}
}
