/*
 * Hosts a screen's content inside a MainPopupPage and sends title, caption, background, view
 * lookup, toasts and content inflation to that page instead of the activity window. onCreate
 * builds the page list once. Normally it holds only the main page at index 0. When getCanBeSlide
 * returns true, empty pages sit on both sides with the main page at index 1, and onPageSelected
 * finishes the activity when the user moves off it. Every delegating method dereferences
 * mMainPage, so they work only after onCreate has run initMainView.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.util.JDFStatService;

import java.util.ArrayList;
import java.util.List;

public class Base2Activity extends Base2TabActivity {
    private MainPopupPage mMainPage = null;
    Context mContext = null;
	Activity mActivity = null;
	List<MainPage> mPageList = null;
	/**
	 * Nothing here assigns it, so sliding mode depends on a subclass overriding getCanBeSlide.
	 * That method is read both when the page list is built and on every page selection.
	 */
	private boolean mbCanBeSlide = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
		// Calls the parent's version explicitly because this class's override forwards to
		// mMainPage, which does not exist until initMainView runs on the next line.
		super.setTitleVisibility(View.GONE);
		initMainView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	    recycle();
	}
	@Override
	protected void onResume() {
		super.onResume();
		JDFStatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		 JDFStatService.onPause(this);
	}
	public static void setCaller(Activity caller) {
	}
	/**
	 * @return 可以关闭界面的标志
	 */
	protected boolean getCanBeSlide() {
		return mbCanBeSlide;
	}
	private void initMainView() {
		mMainPage = new MainPopupPage(this);
		mPageList = new ArrayList<MainPage>();
		// The left and right pages get no content here. The index passed to setViewList is the
		// main page's position in the list: 1 in this branch and 0 in the single-page branch.
		if (getCanBeSlide()) {
			MainPage leftWindow = new MainPage(this);
				MainPage rightWindow = new MainPage(this);
				// Colour 0 is fully transparent in ARGB, and it is applied only in sliding mode.
				super.setBackgroundColor2(0);
				mPageList.add(leftWindow);
					mPageList.add(mMainPage);
					mPageList.add(rightWindow);
				setViewList(null, mPageList, 1);
		} else {
			mPageList.add(mMainPage);
			setViewList(null, mPageList, 0);
		}
	}
	
	@Override
	protected void setTitleVisibility(int flag) {
		mMainPage.setTitleVisibility(flag);
	}
	
	protected void setBackViewVisibility(int flag) {
		mMainPage.setBackViewVisibility(flag);
	}
	
	@Override
	protected void setCaption(int captionId) {
		mMainPage.setCaption(captionId);
	}
	
	protected View getTitleView() {
	    return mMainPage.getTitleView();
	}
	
	protected View getBackView() {
	    return mMainPage.getBackView();
	}
	
	@Override
	protected void setCaption(String caption) {
        mMainPage.setCaption(caption);
	}
	
    @Override
    public void setContentView(int layoutResID) {
        // Layout resources go into the main page's container rather than replacing the window
        // content, so a subclass calling setContentView lands in the same place as
        // setContentView2.
        setContentView2(layoutResID);
    }
    
    public void setContentView2(int layoutResID) {
        // Resolved through mMainPage, so the layout_container found is the one inside the main
        // page; the cast throws if that view is not a LinearLayout.
        LinearLayout lv = (LinearLayout) findViewById2(R.id.layout_container);
        LayoutInflater.from(this).inflate(layoutResID, lv, true);
    }
    
    public void setContentView2(View view ) {
        LinearLayout lv = (LinearLayout) findViewById2(R.id.layout_container);
        lv.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
	
	@Override
	protected void setBackground2(Drawable background) {
	    mMainPage.setBackground2(background);
	}
	
	protected void setSaveButtonClickListener(View.OnClickListener lis) {
		View saveButton = findViewById2(R.id.button_save);
		// Registering a listener also makes the save button visible, so callers need no separate
		// visibility call.
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(lis);
	}
	
	protected void setSaveButtonText(int resId) {
		Button saveButton = (Button) findViewById2(R.id.button_save);
		saveButton.setText(resId);
	}
	
	protected void setBackViewIsShow(boolean flag) {
		View backView = findViewById2(R.id.button_return);
		backView.setVisibility(flag ? View.VISIBLE : View.GONE);
	}
	/**
	 * 选择标签页
	 * @param index
	 */
	@Override
	protected void onPageSelected(int index) {
		// Without sliding there is only one page, so no selection can close the screen.
		if (!getCanBeSlide()) {
			return;
		}
		// 滑离主页面即关闭界面
		if (1 != index) {
			finish();
		}
	}
	
	/**
	 * 查找子控件
	 * @param resId
	 * @return
	 */
	public View findViewById2(int resId) {
		return mMainPage.findViewById(resId);
	}
	
	@Override
	public View findViewById(int id) {
	    return findViewById2(id);
	}
	
	protected void hideInputMethod() {
	    mMainPage.hideInputMethod();
	}
	
	protected void showToast(int msgId) {
	    mMainPage.showToast(msgId);
	}
	
	protected void showToast(String message){
		mMainPage.showToast(message);
	}
	
	protected void shakeMessage(int str, View tipView){
	    mMainPage.shakeMessage(str, tipView);
	}
	
	protected void shakeMessage(String message, View tipView){
	    mMainPage.shakeMessage(message, tipView);
	}
	
	protected void showDialog(String tip, String msg, View.OnClickListener listener) {
		MyAlertDialog myDialog = new MyAlertDialog(this).builder();
		// A null or empty title falls back to the default hint string.
		myDialog.setTitle(TextUtils.isEmpty(tip) ? getString(R.string.dialog_hint)
				: tip);
		myDialog.setMsg(msg);
		myDialog.setPositiveButton(getString(R.string.dialog_sure), listener);
		// The cancel listener has an empty body, so only the positive button runs caller code.
		myDialog.setNegativeButton(getString(R.string.dialog_dismiss),
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

							}
						});
		myDialog.show();
	}
	protected void showDialog(String msg, View.OnClickListener listener) {
		showDialog(null, msg, listener);
	}
	
    protected void showDialog(String msg) {
        // Supplies an empty positive listener, so this variant only shows a message.
        showDialog(msg, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
    }
	
	private void recycle() {

	}
}
