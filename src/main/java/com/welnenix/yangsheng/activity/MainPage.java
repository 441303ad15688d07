/*
 * Base for the pages hosted on the main screen. It inflates a layout into itself and offers empty
 * lifecycle and result hooks that subclasses override, and these run only when the owner calls
 * them.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

// 首页下面几个页的基类
public class MainPage extends FrameLayout {
	protected Activity mActivity = null;
	protected Context mContext = null;
	protected BaseActivity.MenuItemClink mItemClink = null;

	public MainPage(Context context) {
		this(context, 0);
	}

	public MainPage(Context context, int layoutId) {
		super(context);

		mContext = context;
		if(context instanceof Activity) {
			// mActivity stays null when the context is not an Activity.
			mActivity = (Activity) context;
		}

		if (layoutId != 0) {
			LayoutInflater.from(context).inflate(layoutId, this);
		}

		// onCreate runs inside this constructor, before a subclass's field initializers and
		// constructor body, so an override must not rely on subclass fields.
		onCreate();
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void onCreate() {

	}
	
	public void onStart() {
		
	}

	public void onResume() {
		
	}

	public void onPause() {
		
	}
	
	public void onStop() {
		
	}
	
	public void onDestroy() {
		
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public BaseActivity.MenuItemClink getmItemClink() {
		return mItemClink;
	}

	public void setmItemClink(BaseActivity.MenuItemClink mItemClink) {
		this.mItemClink = mItemClink;
	}
}
