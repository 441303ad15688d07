/*
 * Base activity that wraps every screen in a shared frame with a title bar and a content area.
 * onCreate installs the frame, wires the back button and lets subclasses add title-bar actions.
 * setContentView then inflates subclass layouts into the content area, and title changes are
 * copied into the title text. The back button and the system back key both go through onBackClick.
 */
package com.welnenix.yangsheng.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welnenix.yangsheng.R;

/**
 * 钱包界面的基类：标题栏（返回按钮、标题、右边的操作按钮）下面是界面内容
 */
public class WalletBaseActivity extends FragmentActivity {
	private View mTitleBar;
	private TextView mTitleView;
	private ViewGroup mContentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the parent's setContentView directly, because this class's override needs the
		// content area, which does not exist yet. Subclasses must therefore call setContentView
		// only after super.onCreate.
		super.setContentView(R.layout.wallet_activity_base);
		mTitleBar = findViewById(R.id.wallet_title_bar);
		mTitleView = (TextView) findViewById(R.id.wallet_title_text);
		mContentLayout = (ViewGroup) findViewById(R.id.wallet_content);
		findViewById(R.id.wallet_button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackClick();
			}
		});
		LinearLayout actionContainer = (LinearLayout) findViewById(R.id.wallet_action_container);
		// The container stays visible only when the subclass reports that it added buttons.
		if (!onCreateActionMenu(actionContainer)) {
			actionContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		mContentLayout.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, mContentLayout, true);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		mTitleView.setText(title);
	}

	public View getTitleBar() {
		return mTitleBar;
	}

	/**
	 * 在标题栏右边放操作按钮
	 *
	 * @return 放了按钮时为true
	 */
	protected boolean onCreateActionMenu(LinearLayout container) {
		return false;
	}

	/**
	 * 点返回按钮或按返回键时调用，默认关闭界面
	 */
	protected void onBackClick() {
		finish();
	}

	@Override
	public void onBackPressed() {
		onBackClick();
	}
}
