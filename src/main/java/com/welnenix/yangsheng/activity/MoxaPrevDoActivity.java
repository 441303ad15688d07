/*
 * Acts as a pass-through: on create it launches MoxaMainActivity, passing the VIP flag and
 * username when logged in. It finishes once that activity returns, first refreshing user info if
 * the result is RESULT_OK and a session exists.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welnenix.moxibustadvisor.MoxaMainActivity;
import com.welnenix.yangsheng.MyApp;

public class MoxaPrevDoActivity extends Base2Activity {
	private static final int REQUEST_START_MOXA = 301;
	
	private void initView(){
		Intent intent = new Intent(mActivity, MoxaMainActivity.class);
		if (MyApp.isLogin()) {
			intent.putExtra("vip", MyApp.sUserInfo.isVip());
			intent.putExtra("username", MyApp.sUserInfo.mUsername);
		}
		mActivity.startActivityForResult(intent, REQUEST_START_MOXA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes leave this activity open.
		if(requestCode == REQUEST_START_MOXA){			
			if(MyApp.isLogin()){
				if(resultCode == Activity.RESULT_OK){
					MyApp.sUserInfo.refresh();
				}
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	

}
