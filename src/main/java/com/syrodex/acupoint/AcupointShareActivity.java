/*
 * A share sheet. onCreate reads the ShareItem and, when the shared-app flag is set, picks one of
 * two pre-saved images by the share source and previews it if it decodes. The grid rows pair a
 * fixed icon array with the share_titles string array. onItemClick dispatches on the tapped row's
 * text: it copies the link or content, sends the image, or sends the ShareItem. Every tap, handled
 * or not, ends by finishing the activity.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syrodex.acupoint.adapter.ShareAdapter;
import com.syrodex.acupoint.databinding.ActivityAcupointShareBinding;
import com.syrodex.acupoint.util.AcupointConstant;
import com.welnenix.common.cons.ShareFrom;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.util.Constants;
import com.brimezo.demo.ShareFunction;

/**
 * 分享页。extra：object_data 为要分享的 ShareItem；shared_app 为 true 时分享一张图片
 * （推荐本应用的图片，share_from 为 TONGUE 时为舌诊分享图），图片在页面上预览，分享到 QQ、微信时发的是图片；
 * 否则按 ShareItem 分享链接。“复制链接”“复制内容”复制 ShareItem 的链接与文字。
 */
public class AcupointShareActivity extends Activity implements AdapterView.OnItemClickListener {

	/** MainActivity 启动时存入临时图片目录的两张分享图 */
	static final String APP_IMAGE = "icon_shared_app.jpg";
	static final String TONGUE_IMAGE = "icon_shared_tongue.jpg";

	private ActivityAcupointShareBinding binding;
	private ShareFunction mShareFunction;
	private ShareItem mShareItem;
	private String mImageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityAcupointShareBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		mShareFunction = new ShareFunction(this);

		mShareItem = (ShareItem) getIntent().getSerializableExtra(Constants.OBJECT_DATA);
		if (getIntent().getBooleanExtra(AcupointConstant.TO_IS_SHARED_APP, false)) {
			Object from = getIntent().getSerializableExtra(AcupointConstant.SHARE_FROM);
			// Any share source other than TONGUE, including a missing extra, selects the app
			// image.
			mImageName = from == ShareFrom.TONGUE ? TONGUE_IMAGE : APP_IMAGE;
		}

		if (mShareItem != null && !TextUtils.isEmpty(mShareItem.getTitle())) {
			binding.textTitleShareActivity.setText(mShareItem.getTitle());
		}
		// If the file is missing or unreadable, decodeFile gives null and the preview is hidden.
		// mImageName stays set, though, so share taps still take the image route.
		Bitmap image = mImageName == null ? null
				: BitmapFactory.decodeFile(Constants.PICTURE_TEMP_CACHE_DIR + mImageName);
		if (image != null) {
			binding.ivSharedAppIcon.setImageBitmap(image);
			binding.llSharedAcupointLayout.setVisibility(View.VISIBLE);
		} else {
			binding.llSharedAcupointLayout.setVisibility(View.GONE);
		}

		// Icons and titles are paired by index, so the two arrays must keep the same length and
		// order.
		binding.gvShareActivity.setAdapter(new ShareAdapter(this, getIcons(), getTitles()));
		binding.gvShareActivity.setOnItemClickListener(this);
		binding.btSharedCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 与 share_titles 同序同长。
	 */
	private int[] getIcons() {
		return new int[]{
				R.drawable.icon_wechat,
				R.drawable.icon_friend,
				R.drawable.icon_link,
				R.drawable.icon_text_share,
				R.drawable.icon_link,
				R.drawable.icon_text_share};
	}

	private String[] getTitles() {
		return getResources().getStringArray(R.array.share_titles);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dispatch compares the row's text with string resources, not its position. A title that
		// equals none of them does nothing but close the page.
		String title = (String) parent.getAdapter().getItem(position);
		if (title.equals(getString(R.string.copy_link))) {
			copyText(mShareItem == null ? null : mShareItem.getLinkUrl(), R.string.copy_url_success, R.string.copy_url_empty);
		} else if (title.equals(getString(R.string.copy_text))) {
			copyText(mShareItem == null ? null : mShareItem.getContent(), R.string.copy_content_success, R.string.copy_content_empty);
		} else if (mImageName != null) {
			shareImage(title);
		} else if (mShareItem != null) {
			shareItem(title);
		}
		finish();
	}

	private void shareImage(String title) {
		if (title.equals(getString(R.string.qq_friend))) {
			// The QQ calls receive the bare file name, while the WeChat calls below receive the
			// full path under PICTURE_TEMP_CACHE_DIR.
			mShareFunction.sharedOnlyImageToQQ(false, mImageName);
		} else if (title.equals(getString(R.string.qq_zone))) {
			mShareFunction.sharedOnlyImageToQQ(true, mImageName);
		} else if (title.equals(getString(R.string.wechat))) {
			mShareFunction.sharedOnlyImageToWx(false, Constants.PICTURE_TEMP_CACHE_DIR + mImageName);
		} else if (title.equals(getString(R.string.wechat_circle))) {
			mShareFunction.sharedOnlyImageToWx(true, Constants.PICTURE_TEMP_CACHE_DIR + mImageName);
		}
	}

	private void shareItem(String title) {
		if (title.equals(getString(R.string.qq_friend))) {
			mShareFunction.shareToQQBuddy(mShareItem);
		} else if (title.equals(getString(R.string.qq_zone))) {
			mShareFunction.shareToQQZone(mShareItem);
		} else if (title.equals(getString(R.string.wechat))) {
			mShareFunction.shareToWXBuddy(mShareItem);
		} else if (title.equals(getString(R.string.wechat_circle))) {
			mShareFunction.shareToWXFriends(mShareItem);
		}
	}

	private void copyText(String text, int successMsg, int emptyMsg) {
		// Null or empty text shows emptyMsg and leaves the clipboard untouched.
		if (!TextUtils.isEmpty(text)) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
			Toast.makeText(this, successMsg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, emptyMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
