/*
 * Provides a base activity that lays out a full-screen container with a sliding MyScrollView over
 * it, and shows at most one MainPopupPage at a time in that scroll view. Pages arrive through
 * showPopupPage, which hands them mIPopupView; that callback object swaps the current page into
 * the scroll view and forwards lifecycle calls. hideView, the back key and the scroll view's
 * disappear callback (beanGone) all clear the page through stopPopupPage. mPopupPage is the single
 * shared state: onResume and onStop forward to it, and it is null whenever no page is up. For its
 * lifetime the activity is registered with MyActivityManager and with a background observer.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.model.IPopupView;
import com.welnenix.yangsheng.model.IScrollViewGone;
import com.welnenix.yangsheng.model.ISysBackground;
import com.welnenix.yangsheng.model.MyActivityManager;
import com.welnenix.yangsheng.model.ObersverManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.view.MyScrollView;

/**
 * activity基类
 */
public class BaseActivity extends FragmentActivity implements IScrollViewGone {

	/**
	 * Width in pixels of the default display. initScreenSize fills it before initScrollView uses
	 * it to place the scroll view.
	 */
	private int mScreenWidth = 0;
	private FrameLayout mContainerLayout = null;
	private MyScrollView mBaseScrollView = null;
	/**
	 * The page currently shown in the scroll view, or null. Only popupView assigns a page and only
	 * stopPopupPage clears it.
	 */
	private MainPopupPage mPopupPage = null;
	protected MenuItemClink mItemClink = null;

	/**
	 * Registered in onCreate so a background-change notification repaints the container. Once
	 * setBackground2 deregisters it, notifyChanged no longer reaches this activity.
	 */
	ISysBackground mISysBackground = new ISysBackground() {

		@Override
		public void notifyChanged() {
			ConfigUtil.resetBackground(BaseActivity.this, mContainerLayout);
		}

	};
	IPopupView mIPopupView = new IPopupView() {

		@Override
		public void popupView(MainPopupPage popupPage) {
			// Shorthand that uses direction 1 and full-screen true.
			popupView(popupPage, 1, true);
		}

		@Override
		public void popupView(MainPopupPage popupPage, int direction,
				boolean isFull) {
			if (popupPage == null) {
				return;
			}
			// The outgoing page receives onStop before the new one replaces it and receives
			// onResume.
			if (mPopupPage != null) {
				mPopupPage.onStop();
				mPopupPage = popupPage;
				mBaseScrollView.setDirection(direction);
				mBaseScrollView.setTop(true);
				setScrollView(mPopupPage);
				mPopupPage.onResume();
			} else {
				// No page was on top, so there is none to stop; the activity itself stays started.
				mPopupPage = popupPage;
				mBaseScrollView.setDirection(direction);
				mBaseScrollView.setTop(true);
				setScrollView(mPopupPage);
				mPopupPage.onResume();
			}
		}

		@Override
		public boolean hideView(MainPopupPage popupPage) {
			boolean ret = true;
			// Only the page currently on top can be hidden; a request for any other page returns
			// false and changes nothing.
			if (mPopupPage != popupPage) {
				ret = false;
			} else {
				stopPopupPage();
				// The hide animation is started only while the scroll view is visible, and it is
				// passed the view's current width and height.
				if (mBaseScrollView.isShown()) {
					int width = mBaseScrollView.getWidth();
					int height = mBaseScrollView.getHeight();
					mBaseScrollView.hideView(width, height);
				}
			}
			return ret;
		}

		@Override
		public void exitApp() {
			MyApp myApp = MyApp.getInstance();
			myApp.exitLogin(BaseActivity.this);
		}
		
        @Override
        public void doAction(String action, String ...str) {
            doPopupViewAction(action, str);
        }

		@Override
		public void onActionResult(Activity caller, String action, Object resultData) {
			// Results are dropped when no page is up.
			if (mPopupPage != null) {
				mPopupPage.onActionResult(caller, action, resultData);
			}
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses super so the base layout is set on the window itself; a subclass override of
		// setContentView does not affect this call.
		super.setContentView(R.layout.activity_base);
		initView();
		// Undone in onDestroy, or earlier by setBackground2.
		ObersverManager.getInstance().registObersver(mISysBackground);
		MyActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPopupPage != null) {
			mPopupPage.onResume();
		}
	}

	@Override
	protected void onStop() {
		// The page is stopped before the activity's own onStop, mirroring onResume where it
		// resumes after the activity.
		if (mPopupPage != null) {
			mPopupPage.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		MyActivityManager.getInstance().removeActivity(this);
		ObersverManager.getInstance().deregistObersver(mISysBackground);
		recycle();
		super.onDestroy();
	}

	/**
	 * 设置背景
	 * 
	 * @param background
	 *            背景
	 */
	protected void setBackground2(Drawable background) {
		// Stops following the shared background setting before applying a custom drawable, so a
		// later notifyChanged cannot replace it.
		ObersverManager.getInstance().deregistObersver(mISysBackground);
		recycle();
		// setBackground exists from API 16 (Jelly Bean); older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mContainerLayout.setBackground(background);
		} else {
			mContainerLayout.setBackgroundDrawable(background);
		}
	}

	/**
	 * 跳转界面，带参数
	 * 
	 * @param cls
	 *            目标类
	 * @param data
	 *            参数
	 */
	protected void jumpIntent(Class<?> cls, Bundle data) {
		Intent intent = new Intent(this, cls);
		if (data != null) {
			// Extras go under the key "bundle". A null data bundle sends the intent with no extra,
			// so the target must handle its absence.
			intent.putExtra("bundle", data);
		}
		startActivity(intent);
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param color
	 *            颜色
	 */
	protected void setBackgroundColor2(int color) {
		mContainerLayout.setBackgroundColor(color);
	}

	/**
	 * 设置主界面模块
	 * 
	 * @param view
	 *            子view
	 */
	protected void setBaseView(View view) {
		// Existing children are removed first, so each call replaces the content; passing null
		// just empties the container.
		mContainerLayout.removeAllViewsInLayout();
		if (view != null) {
			mContainerLayout.addView(view, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 设置滚动界面子模块
	 * 
	 * @param view
	 *            子view
	 */
	private void setScrollView(View view) {
		mBaseScrollView.removeAllViewsInLayout();
		if (view != null) {
			mBaseScrollView.addView(view, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// abortAnimation runs before resumeShow, so an animation in progress is cut off before
			// the new page is shown.
			mBaseScrollView.abortAnimation();
			mBaseScrollView.resumeShow();
		}
	}

	/**
	 * 键盘预处理按键函数
	 * 
	 * @param keyCode
	 *            键编号
	 * @param event
	 *            事件
	 * @return 是否已经处理
	 */
	protected boolean onPreKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// While the scroll view is visible, back closes the popup page instead of the activity.
		// The event is then consumed and never reaches the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && mBaseScrollView.isShown()) {
			mIPopupView.hideView(mPopupPage);
			ret = true;
		}
		return ret;
	}

	/**
	 * 键盘按键处理函数
	 * 
	 * @param keyCode
	 *            键编号
	 * @param event
	 *            事件
	 * @return 是否已经处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Subclasses can override onPreKeyDown to claim keys; only unclaimed keys reach the
		// framework's default handling.
		if (onPreKeyDown(keyCode, event)) {
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// Order matters: initScrollView needs mScreenWidth from initScreenSize.
		initScreenSize();
		initBaseView();
		initScrollView();
	}

	/**
	 * 获取屏幕宽度
	 */
	private void initScreenSize() {
		WindowManager windowsManager = (WindowManager) getBaseContext()
				.getSystemService(Context.WINDOW_SERVICE);
		mScreenWidth = windowsManager.getDefaultDisplay().getWidth();
	}

	/**
	 * 初始化主界面
	 */
	private void initBaseView() {
		// super.findViewById bypasses any subclass override of findViewById, so the container is
		// found in this activity's own layout.
		mContainerLayout = (FrameLayout) super.findViewById(R.id.layout_container);
		ConfigUtil.initBackground(this, mContainerLayout);
	}

	/**
	 * 初始化滚动界面
	 */
	private void initScrollView() {
		mBaseScrollView = (MyScrollView) super.findViewById(R.id.scrollView);
		// Registers this activity so the scroll view can call beanGone when it disappears.
		mBaseScrollView.setOnDisappearListener(this);
		mBaseScrollView.initScrollViewLocation(mScreenWidth);
	}

	@Override
	public void beanGone(View view) {
		// After hideView this finds mPopupPage already null and does nothing; otherwise it stops
		// and clears the page.
		stopPopupPage();
	}

	/**
	 * 获取界面切换类
	 * 
	 * @return 界面切换类
	 */
	IPopupView getIPopupView() {
		return mIPopupView;
	}

	/**
	 * 结束滚动界面
	 */
	private void stopPopupPage() {
		if (mPopupPage != null) {
			// The activity itself was never stopped for the page, so it is not resumed again here.
			mPopupPage.onStop();
			mPopupPage = null;
		}
	}

	/**
	 * 显示滚动界面
	 * 
	 * @param window
	 *            滚动界面
	 */
	protected void showPopupPage(MainPopupPage window) {
		// The page receives the callback object before it is shown, so it can hide itself or
		// trigger actions through it.
		window.setIPopupView(mIPopupView);
		mIPopupView.popupView(window);
	}

	/**
	 * @return 是否有滚动界面显示
	 */
	protected boolean popupPageIsShown() {
		// Returns false when no page is set or the page's view is not currently shown.
		return (mPopupPage != null) && mPopupPage.isShown();
	}
	
    public void onGlobalLayoutReady() {
        
    }
    
    protected void doPopupViewAction(String action, String ...str) {
        
    }
    
    public MenuItemClink getmItemClink() {
        return mItemClink;
    }

    public void setmItemClink(MenuItemClink mItemClink) {
        this.mItemClink = mItemClink;
    }
    
    public interface MenuItemClink {
        void onCustomItemClick(String item);
    }
    
    protected void mToast(int resId) {
        mToast(getString(resId));
    }
    
    protected void mToast(String msg) {
        // Skipped while the activity is finishing or when the message is null.
        if (isFinishing() || null == msg) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    
    private void recycle() {

    }
}
