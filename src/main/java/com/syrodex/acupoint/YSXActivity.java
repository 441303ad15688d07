/*
 * Shows one YSXFrame for each entry of the ysx_key string array, paired with the drawable at the
 * same index, and opens NewXueWeiScrollActivity when an entry is tapped. It passes the full name
 * list and the tapped name's index, so the next screen receives every entry along with its
 * starting position.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.other.utils.YSXFrame;

import java.util.ArrayList;

public class YSXActivity extends Activity {

	private ArrayList<String> mYSXList;
	/**
	 * Indexed in step with ysx_key, so that array may hold at most ten entries.
	 */
	private int[] drawables = new int[]{R.drawable.sign_yx_01,R.drawable.sign_yx_02,
			R.drawable.sign_yx_03,R.drawable.sign_yx_04,R.drawable.sign_yx_05,
			R.drawable.sign_yx_06,R.drawable.sign_yx_07,R.drawable.sign_yx_08,
			R.drawable.sign_yx_09,R.drawable.sign_yx_10,};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ysx);
		findViewById(R.id.id_btn_return).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.id_llayout_ysx);
		String[] strArray = getResources().getStringArray(R.array.ysx_key);
		mYSXList = new ArrayList<String>();
		for (int i = 0; i < strArray.length; i++) {
			mYSXList.add(strArray[i]);
		}
		for (int i = 0; i < strArray.length; i++) {
			YSXFrame YSXFrame = new YSXFrame(this);
			YSXFrame.SetYSXInfo(drawables[i], strArray[i]);
			YSXFrame.SetOnClickYSXListener(new YSXFrame.OnClickYSXListener() {
				
				@Override
				public void onYSXClick(CharSequence name) {
					Intent intent=new Intent();
			    	//切换至详细信息,同时传输穴位信息
					intent.setClass(YSXActivity.this, NewXueWeiScrollActivity.class);
					Bundle bundle=new Bundle();
					// The index is looked up from the name the frame reports, not taken from the
					// loop variable.
					bundle.putInt("clickPosition", getIndexInYSX(name));
					bundle.putStringArrayList("post_xwArray", mYSXList);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_tran_in,R.anim.activity_tran_out);
					
				}
			});
			linearLayout.addView(YSXFrame);
		}
	}
	
	private int getIndexInYSX(CharSequence name) {
		if (mYSXList != null && !mYSXList.isEmpty()) {
			for (int i = 0; i < mYSXList.size(); i++) {
				if (mYSXList.get(i).equals(name)) {
					return i;
				}
			}
		}
		// A name not found in the list, or an empty list, yields 0, so the first entry is opened.
		return 0;
	}
}
