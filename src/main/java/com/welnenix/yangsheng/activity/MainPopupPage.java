/*
 * Extends MainPage with a title bar, holding a return button and caption, above a container that
 * an optional content layout is inflated into. The return button hides the page through the
 * IPopupView given to setIPopupView; when none is set it finishes mActivity, and with neither set
 * a tap does nothing. The rest are helpers for the owner: toggling the title bar and return
 * button, setting the caption, hiding the soft keyboard, showing a short toast and shaking a view
 * that holds bad input.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.model.IPopupView;

/**
 * 带标题栏的页：标题栏（返回按钮、标题、保存按钮）下面是内容区layout_container。
 * 由BaseActivity弹出时，返回按钮收起本页；否则返回按钮关闭所在的界面。
 */
public class MainPopupPage extends MainPage implements View.OnClickListener {
	private View mTitleView = null;
	private View mBackView = null;
	private TextView mCaptionView = null;
	private IPopupView mIPopupView = null;

	public MainPopupPage(Context context) {
		// Passes 0 as the content layout, so the container stays empty.
		this(context, 0);
	}

	/**
	 * @param layoutId 内容布局，放进内容区；0表示暂无内容
	 */
	public MainPopupPage(Context context, int layoutId) {
		super(context, R.layout.main_popup_page);
		mTitleView = findViewById(R.id.layout_popup_title);
		mBackView = findViewById(R.id.button_return);
		mCaptionView = (TextView) findViewById(R.id.text_popup_caption);
		mBackView.setOnClickListener(this);
		if (layoutId != 0) {
			LinearLayout container = (LinearLayout) findViewById(R.id.layout_container);
			// With attachToRoot true the inflated views are added straight into the container,
			// beneath the title bar.
			LayoutInflater.from(context).inflate(layoutId, container, true);
		}
	}

	@Override
	public void onClick(View v) {
		// A popup host takes precedence, so a page shown as a popup hides itself instead of
		// closing the screen.
		if (mIPopupView != null) {
			mIPopupView.hideView(this);
		} else if (mActivity != null) {
			mActivity.finish();
		}
	}

	public void setIPopupView(IPopupView iPopupView) {
		mIPopupView = iPopupView;
	}

	/**
	 * 弹出本页的界面收到某个动作的结果时调用
	 */
	public void onActionResult(Activity caller, String action, Object resultData) {
	}

	public void setTitleVisibility(int flag) {
		mTitleView.setVisibility(flag);
	}

	public void setBackViewVisibility(int flag) {
		mBackView.setVisibility(flag);
	}

	public void setCaption(int captionId) {
		mCaptionView.setText(captionId);
	}

	public void setCaption(String caption) {
		mCaptionView.setText(caption);
	}

	public View getTitleView() {
		return mTitleView;
	}

	public View getBackView() {
		return mBackView;
	}

	public void setBackground2(Drawable background) {
		setBackground(background);
	}

	public void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Uses this view's window token; flag 0 hides the keyboard whether it was opened
		// explicitly or implicitly.
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	public void showToast(int msgId) {
		showToast(mContext.getString(msgId));
	}

	public void showToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	public void shakeMessage(int msgId, View tipView) {
		shakeMessage(mContext.getString(msgId), tipView);
	}

	/**
	 * 提示信息，并左右晃动出错的控件
	 */
	public void shakeMessage(String message, View tipView) {
		showToast(message);
		if (tipView != null) {
			// Moves the view 10 px right with CycleInterpolator(5) over 500 ms, so it swings
			// between -10 and +10 px five times, one swing per 100 ms.
			TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
			shake.setDuration(500);
			shake.setInterpolator(new CycleInterpolator(5));
			tipView.startAnimation(shake);
			// Focus moves to the shaken view so the user can correct that input at once.
			tipView.requestFocus();
		}
	}
}
