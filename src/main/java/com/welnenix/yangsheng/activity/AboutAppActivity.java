package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;

public class AboutAppActivity extends Base2Activity {

	private TextView mLicenceTextView= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_about);
		initView();
	}
	
	private void initView() {
		initMainView();
		initTextView();
	}

	private void initMainView() {
		this.setCaption(R.string.about);
	}

	private void initTextView() {
		TextView view = (TextView) findViewById2(R.id.about_text);
		String appName="";

		// Only the com.syrodex.acupoint package shows the acupoint app name; every other package
		// name falls back to app_name.
		if(getPackageName().equals("com.welnenix.yangsheng")){
			appName=mContext.getString(R.string.app_name);
		}else if(getPackageName().equals("com.syrodex.acupoint")){
			appName=mContext.getString(R.string.app_acupoint_name);
		}else{
			appName=mContext.getString(R.string.app_name);
		}

		// The about_text format receives three arguments: the chosen app name, the version name
		// from MyApp, and an empty string for the third placeholder.
		view.setText(mContext.getString(R.string.about_text,
				appName, MyApp.getVersionName(), ""));

        mLicenceTextView = (TextView) findViewById2(R.id.view_licence);
		String str = mContext.getResources().getString(R.string.register_licence1);
		String licence=mContext.getResources().getString(R.string.copyright_text);
        // The whole register_licence1 string, from index 0 to its length, becomes the clickable
        // region; INCLUSIVE_EXCLUSIVE means text inserted at its start would join the span but
        // text added at its end would not.
        SpannableString spanableInfo = new SpannableString(str );
		spanableInfo.setSpan(new NoLineClickSpan(mLicenceTextView),0,str.length(), 
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mLicenceTextView.setText("");
        mLicenceTextView.append(spanableInfo);
		mLicenceTextView.append(licence); 
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // onClick would never fire.
        mLicenceTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Keeps the TextView so it can be asked to redraw after the span restyles its paint.
	 */
	private class NoLineClickSpan extends ClickableSpan {
		TextView mTextView ;
		public NoLineClickSpan( TextView textView) {
			mTextView = textView;
		}
		
		@Override
		public void updateDrawState(TextPaint paint) {
		     super.updateDrawState(paint);
		     paint.setColor(Color.RED); 
		     paint.setUnderlineText(false);  	
		     mTextView.invalidate();
		}
		
		@Override
		public void onClick(View widget) {
			// mActivity comes from the base class; the licence screen is opened on top, and this
			// screen is not finished.
			mActivity.startActivity(new Intent(mActivity, LicenceActivity.class));
			
		}	
	}
}
