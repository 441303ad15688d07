/*
 * Shows a bottom-docked dialog with a grid of share targets and copy actions, built from six icons
 * and the R.array.share_titles strings. A click reads the title of the tapped cell, runs the
 * matching action and dismisses the dialog. Which data the action uses depends on the constructor:
 * a ShareItem, when given, takes priority, and otherwise the separate title, link and thumbnail
 * path fields are used. Copy actions put text on the clipboard and show a toast for either success
 * or empty text.
 */
package com.syrodex.acupoint.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.adapter.ShareAdapter;
import com.welnenix.yangsheng.share.ShareItem;
import com.brimezo.demo.ShareFunction;

public class ShareDialog extends Dialog implements AdapterView.OnItemClickListener {
	private ShareItem mShareItem;
	private String mShareTitle;
	private String mShareLink;
	private String mThumbPath;
	
	/**
	 * Created in the theme constructor, which every public constructor reaches, so it is ready
	 * before any click.
	 */
	private ShareFunction mShareFunction = null;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		mShareFunction = new ShareFunction(context);

		Window window = getWindow();
		window.setContentView(R.layout.dialog_share);

		// The dialog is full width, as tall as its content, and docked at the bottom.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);

		initViews();
	}

	/**
	 * Private, so callers must pass either a ShareItem or the three fields; it applies
	 * R.style.AlertDialogStyle.
	 */
	private ShareDialog(Context context) {
		this(context, R.style.AlertDialogStyle);
	}
	
	public ShareDialog(Context context, ShareItem item) {
		this(context);
		mShareItem = item;
	}
	
	public ShareDialog(Context context, String shareTitle,String shareLink,
				String thumbPath) {
		this(context);
		mShareTitle = shareTitle;
		mShareLink = shareLink;
		mThumbPath = thumbPath;
	}

	/**
	 * Six icons handed to the adapter together with the titles array.
	 */
	private int[] getIcons() {
		return new int[] { 
				R.drawable.icon_wechat, 
				R.drawable.icon_friend, 
				R.drawable.icon_link, 
				R.drawable.icon_text_share, 
				R.drawable.icon_link, 
				R.drawable.icon_text_share };
	}

	private String[] getTitles() {
		return getContext().getResources().getStringArray(
				R.array.share_titles);
	}

	private GridView gridView;// 数据展示

	private void initViews() {
		gridView = (GridView) findViewById(R.id.gv_share_dialog);
		gridView.setAdapter(new ShareAdapter(getContext(), getIcons(),getTitles()));
		gridView.setOnItemClickListener(this);
	}

	public void showDialog() {
		if (!isShowing()) {
			show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter item is cast to String, so the grid must supply the title text as its item;
		// that text then picks the action.
		String title = (String) parent.getAdapter().getItem(position);
		doShareAction(title);
		
		// Dismissed after the action is started, whether or not the title matched any branch.
		dismiss();
	}

	// 根据所点击的标题执行对应的分享操作
	private void doShareAction(String title) {
		// Titles are compared with the resource strings; a title that matches none does nothing.
		// With a ShareItem, copy text adds its link to the content, and without one only the title
		// is copied.
		if(mShareItem != null){
			if (title.equals(getString(R.string.qq_friend))) {
				mShareFunction.shareToQQBuddy(mShareItem);
			} else if (title.equals(getString(R.string.qq_zone))) {
				mShareFunction.shareToQQZone(mShareItem);
			} else if (title.equals(getString(R.string.wechat))) {
				mShareFunction.shareToWXBuddy(mShareItem);
			} else if (title.equals(getString(R.string.wechat_circle))) {
				mShareFunction.shareToWXFriends(mShareItem);
			} else if (title.equals(getString(R.string.copy_link))) {
				copyText(mShareItem.getLinkUrl(), R.string.copy_url_success, R.string.copy_url_empty);
			}else if (title.equals(getString(R.string.copy_text))) {
				copyText(getShareTextContent(mShareItem.getContent(), mShareItem.getLinkUrl()),R.string.copy_content_success, R.string.copy_content_empty);
			}
		}else {
			if (title.equals(getString(R.string.qq_friend))) {
				mShareFunction.shareQQfrien(mShareTitle, mShareLink,mThumbPath);
			} else if (title.equals(getString(R.string.qq_zone))) {
				mShareFunction.shareQQqzone(mShareTitle, mShareLink,mThumbPath);
			} else if (title.equals(getString(R.string.wechat))) {
				mShareFunction.ShareToWXFriend(mShareTitle, mShareLink,mThumbPath);
			} else if (title.equals(getString(R.string.wechat_circle))) {
				mShareFunction.ShareToWXCircleofFriends(mShareTitle, mShareLink,mThumbPath);
			} else if (title.equals(getString(R.string.copy_link))) {
				copyText(mShareLink, R.string.copy_url_success, R.string.copy_url_empty);
			}else if (title.equals(getString(R.string.copy_text))) {
				copyText(mShareTitle, R.string.copy_content_success, R.string.copy_content_empty);
			}
		}
	}

	/* 根据资源Id获取String值 */
	private String getString(int res) {
		Resources mResources = getContext().getResources();
		return mResources.getString(res);
	}
	
	// 复制文本
	private void copyText(String content,int successRes, int emptyRes) {
		// Null and empty content both lead to the emptyRes toast, and the clipboard is left
		// untouched then.
		if (!TextUtils.isEmpty(content)) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(content);
			mToast(successRes);
		} else {
			mToast(emptyRes);
		}
	}
	
	private void mToast(int resId) {
		Toast.makeText(getContext(), getString(resId), Toast.LENGTH_SHORT).show();
	}
	
	// 对分享的文本添加链接
	private String getShareTextContent(String shareContent, String shareLink) {
		// A null link becomes empty, so the format argument never prints as null; content X with
		// no link yields X followed by share_text_end formatted with an empty string.
		shareLink = (shareLink == null ? "":shareLink);
		return shareContent+getContext().getString(R.string.share_text_end, shareLink);
	}

}
