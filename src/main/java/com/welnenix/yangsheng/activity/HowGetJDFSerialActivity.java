/*
 * Displays a static help layout under the register-user caption; its return button just finishes
 * the activity.
 */
package com.welnenix.yangsheng.activity;

import android.os.Bundle;
import android.view.View;

import com.welnenix.yangsheng.R;

/**
 * 如何获取设备序列号
 */
public class HowGetJDFSerialActivity extends Base2Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_howget_jdf_machine_serial);
		initView();
	}	
	
	private void initView(){
		setCaption(R.string.register_user);
		findViewById2(R.id.howto_return_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
