/*
 * Shows a popup window with the signed-in user's details above a menu list read from a string
 * array, dropped below an anchor view and offset to centre on the screen width. popup fills the
 * user fields from MyApp.sUserInfo each time before showing. After the window closes, a menu row
 * click reports its text to the registered listener, and a click on the head icon or user info
 * area reports onHeadIconClick. Menu key events are counted while the popup is shown, the second
 * one closes it, and the count resets whenever the window closes.
 */
package com.welnenix.yangsheng.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.PopupSettingsAdapter;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.UserItem;

public class MainPopupMenu implements View.OnClickListener, AdapterView.OnItemClickListener
	, View.OnKeyListener, PopupWindow.OnDismissListener {
	/**
	 * Popup width in dp, converted to pixels with PubFunc.dipToPixels.
	 */
	private static final int DIALOG_WIDTH = 200;
	private Context mContext = null;
	private View mRootView = null;
	private PopupWindow mPopupWindow = null;

	private ListView mListView = null;
	private String[] mNameList = null;
	private int mPositionX = 0;
	/**
	 * Menu key events seen while the popup is shown; hide and onDismiss reset it.
	 */
	private int mMenuKeyTap = 0;

	private ImageView mHeadIcon = null;
	private TextView mIdTextView = null;
	private TextView mNickameTextView = null;
	private TextView mMobileTextView = null;
	private TextView mInfoTextView = null;

	private OnMenuItemClickListener mOnItemClickListener = null;

	public MainPopupMenu(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.popupwindow_settings, null);
		// The root view takes key events so that onKey can count the menu key.
		mRootView.setOnKeyListener(this);
		mRootView.setFocusableInTouchMode(true);
		initPopupWindow();
		initChildView();
	}

	private void initChildView() {
		// 头像
		mHeadIcon = (ImageView) mRootView.findViewById(R.id.head_icon);
		mHeadIcon.setOnClickListener(this);

		// id
		mIdTextView = (TextView) mRootView.findViewById(R.id.id_textview);

		// 昵称
		mNickameTextView = (TextView) mRootView.findViewById(R.id.name_textview);

		// 电话
		mMobileTextView = (TextView) mRootView.findViewById(R.id.mobile_textview);

		// 个人信息
		mInfoTextView = (TextView) mRootView.findViewById(R.id.info_textview);

		mListView = (ListView) mRootView.findViewById(R.id.setting_list);
		mRootView.findViewById(R.id.frm_user_info).setOnClickListener(this);
	}

	private void initUserInfo() {
		// MyApp.sUserInfo must be set before popup is called.
		UserItem userInfo = MyApp.sUserInfo;
		mIdTextView.setText(mContext.getString(R.string.detail_id, userInfo.mUsername));
		mNickameTextView.setText(userInfo.getNickname());
		mMobileTextView.setText(userInfo.getMobile());
		mInfoTextView.setText(mContext.getString(R.string.settings_info, 20));
		mHeadIcon.setImageDrawable(userInfo.getHeadIcon());
	}

	//创建弹出的选项
	private void initPopupWindow() {
		mListView = (ListView) mRootView.findViewById(R.id.listview);
		mNameList = mContext.getResources().getStringArray(R.array.popup_menu_list);
		PopupSettingsAdapter menuAdapter = new PopupSettingsAdapter(mContext);
		mListView.setAdapter(menuAdapter);
		menuAdapter.setList(mNameList);

		mListView.setOnItemClickListener(this);

		int width = PubFunc.dipToPixels(mContext, DIALOG_WIDTH);
		mPopupWindow = new PopupWindow(mRootView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOnDismissListener(this);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// With a background drawable set, touches outside the window and the back key can close
		// it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(outMetrics);
		int screenWidth = outMetrics.widthPixels;
		// x offset for showAsDropDown, measured from the anchor's left edge. With a 1080 px screen
		// and a 600 px window it is 540 - 300 = 240, which centres the window when the anchor
		// starts at the screen's left.
		mPositionX = screenWidth / 2 - mPopupWindow.getWidth() / 2;
	}

	public void popup(View parent) {
		initUserInfo();
		mPopupWindow.showAsDropDown(parent, mPositionX, 0);
	}

	public boolean isShown() {
		return mRootView.isShown();
	}

	public void hide() {
		if (mPopupWindow  != null) {
			mPopupWindow.dismiss();
		}
		mMenuKeyTap = 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hide();
		if (mOnItemClickListener == null) {
			return;
		}
		// position indexes the same string array given to the adapter, so the listener gets the
		// label shown on that row.
		String itemText = mNameList[position];
		mOnItemClickListener.onItemClick(itemText);
	}

	@Override
	public void onClick(View view) {
		hide();
		if (mOnItemClickListener == null) {
			return;
		}

		switch(view.getId()) {
			case R.id.head_icon:
			case R.id.frm_user_info:
				mOnItemClickListener.onHeadIconClick();
				break;
		}
	}

	public void setOnSettingsItemClickListener(OnMenuItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Down and up events both reach this listener, so the count can reach 2 within one press.
		// Returning false lets others handle the key too.
		if (keyCode == KeyEvent.KEYCODE_MENU && isShown()) {
			mMenuKeyTap++;

			if (mMenuKeyTap == 2) {
				hide();
			}
		}
		return false;
	}

	@Override
	public void onDismiss() {
		mMenuKeyTap = 0;
	}

	public interface OnMenuItemClickListener {
		public void onItemClick(String text);
		public void onHeadIconClick();
	}
}
