/*
 * Screen whose image toggles the view between two states: one tap hides a layout, shows a button
 * and swaps the image background, and the next tap reverses all three. The flag records which
 * state is shown.
 */
package com.welnenix.yangsheng.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnenix.yangsheng.R;

public class CollectDetailsActivity extends Base2Activity implements View.OnClickListener{
	private ImageView img;
	private LinearLayout mLayout;
	private Button vince;
	private boolean flag;
	/**
	 * The image background from before the swap, kept so the second tap can put it back.
	 */
	private Drawable imgBackground;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_collectdetails);
		initUI();
	}

	private void initUI() {

		setCaption(R.string.my_collect);
		img=(ImageView) findViewById2(R.id.image_voicetext);
		img.setOnClickListener(this);
		mLayout=(LinearLayout) findViewById2(R.id.layout_ed);
		mLayout.setOnClickListener(this);
		vince=(Button) findViewById2(R.id.btn_clickvince);
		vince.setOnClickListener(this);
	}

	public void onClick(View v){
		switch(v.getId()){
		case R.id.image_voicetext:
			if(flag==false){
				flag=true;
				mLayout.setVisibility(View.GONE);
				vince.setVisibility(View.VISIBLE);
				// Captured each time the swap happens, so the restore puts back whatever was
				// showing just before.
				imgBackground=img.getBackground();
				img.setBackgroundResource(R.drawable.cai);

			}else{
				flag=false;
				mLayout.setVisibility(View.VISIBLE);
				vince.setVisibility(View.GONE);
				img.setBackgroundDrawable(imgBackground);

			}
			break;

		}
	}
}
