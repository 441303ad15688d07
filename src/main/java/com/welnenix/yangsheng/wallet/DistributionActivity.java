/*
 * Shows and shares this user's distribution link. onCreate wires the views and starts
 * loadShareInfo. Its POST response fills mShareItem, and bindData then puts the title, summary, a
 * QR code of the link and the thumbnail on screen. The share button passes a copy of mShareItem to
 * ShareActivity, with its thumbnail swapped for a local cached file. The four platform icons pass
 * mShareItem straight to ShareFunction. The title-bar menu has a single entry, which opens
 * DistRuleActivity.
 */
package com.welnenix.yangsheng.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.ShareActivity;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.net.CustomStringRequest;
import com.welnenix.yangsheng.util.QRCodeHelper;
import com.welnenix.yangsheng.util.UiUtils;
import com.welnenix.yangsheng.util.Utils;
import com.welnenix.yangsheng.wallet.bean.MenuItem;
import com.welnenix.yangsheng.wallet.ui.MenuDialog;
import com.welnenix.yangsheng.wallet.utils.RESTApi;
import com.brimezo.demo.ShareFunction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionActivity extends WalletBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

	private TextView mShareTitle;

	private ImageView mShareThumb;

	private TextView mShareSummary;

	private Button mShareBtn;

	private ImageView mQRCode;

	private ImageView mActionMore;

	private MenuDialog mMenuDialog;

	private ArrayList<MenuItem> mMenuItems;

	/**
	 * Stays null until the first successful response builds it; startShare and bindData return
	 * early while it is null.
	 */
	private ShareItem mShareItem;

	private ImageView wechat;

	private ImageView friends;

	private ImageView qq;

	private ImageView qq_zone;

	private ShareFunction mShareFunction=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.share);

		setContentView(R.layout.activity_distribution);
		mShareFunction = new ShareFunction(DistributionActivity.this);
		
		mShareTitle = (TextView) findViewById(R.id.share_title);
		mShareSummary = (TextView) findViewById(R.id.share_surmmary);
		mShareThumb = (ImageView) findViewById(R.id.share_thumb);
		mQRCode = (ImageView) findViewById(R.id.qr_code);
		
		this.qq = (ImageView)findViewById(R.id.qq);
		this.qq.setOnClickListener(this);
		this.qq_zone=(ImageView)findViewById(R.id.qq_zone);
		this.qq_zone.setOnClickListener(this);
		this.wechat = (ImageView)findViewById(R.id.weixin);
		this.wechat.setOnClickListener(this);
		this.friends = (ImageView)findViewById(R.id.pengyouquan);
		this.friends.setOnClickListener(this);
		
		mShareBtn = (Button) findViewById(R.id.action_share);
		mShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startShare();
			}
		});
		// Called last, so every view is already found before the asynchronous response reaches
		// bindData.
		loadShareInfo();
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.qq){
			this.mShareFunction.shareToQQBuddy(mShareItem);
		}else if(v.getId()==R.id.qq_zone){
			this.mShareFunction.shareToQQZone(mShareItem);
		}else if(v.getId()==R.id.weixin){
			this.mShareFunction.shareToWXBuddy(mShareItem);
		}else if(v.getId()==R.id.pengyouquan){
			this.mShareFunction.shareToWXFriends(mShareItem);
		}

	}

	private static final int ITEM_RECRUIT_NOTICE = 1;

	@Override
	protected void onDestroy() {
		UiUtils.dismissDialog(mMenuDialog);
		super.onDestroy();
	}

	protected void showMenu() {
		// Builds the list anew on each call; onItemClick indexes into this field by position, so
		// it must match the list given to the dialog.
		mMenuItems = new ArrayList<MenuItem>();
		mMenuItems.add(new MenuItem(ITEM_RECRUIT_NOTICE, "招募公告"));
		mMenuDialog = new MenuDialog(this, getTitleBar(), mMenuItems, this);
		mMenuDialog.show();
	}

	private void startShare() {
		if (mShareItem == null) {
			return;
		}

		// A copy, so replacing the thumbnail below does not change mShareItem, which the icon
		// shares and bindData still use.
		ShareItem shareItem = new ShareItem();
		shareItem.setTitle(mShareItem.getTitle());
		shareItem.setContent(mShareItem.getContent());
		shareItem.setLinkUrl(mShareItem.getLinkUrl());
		// The remote thumbnail URL becomes the absolute path of ImageLoader's disk-cache file, or
		// "" when that URL has no cached file yet.
		shareItem.setThumbUrl(getLocalPath(mShareItem.getThumbUrl()));

		Intent intent = new Intent();
		intent.setClass(this, ShareActivity.class);
		intent.putExtra("shareItem", shareItem);
		startActivity(intent);
	}

	private String getLocalPath(String url) {
		File file = ImageLoader.getInstance().getDiskCache().get(url);
		if (file != null) {
			return file.getAbsolutePath();
		} else {
			return "";
		}
	}

	private void bindData() {
		if (mShareItem == null) {
			return;
		}

		mShareTitle.setText(mShareItem.getTitle());
		mShareSummary.setText(mShareItem.getContent());

		// Encodes the link URL in a square of 160 dp per side, converted to pixels; if no bitmap
		// comes back, the QR view keeps its earlier image.
		Bitmap bitmap = QRCodeHelper.generateQRCode(mShareItem.getLinkUrl(), new QRCodeHelper.ImageSize(Utils.dip2px(getApplicationContext(), 160), Utils.dip2px(getApplicationContext(), 160)));
		if (bitmap != null) {
			mQRCode.setImageBitmap(bitmap);
		}

		ImageLoader.getInstance().displayImage(mShareItem.getThumbUrl(), mShareThumb);
	}

	private void loadShareInfo() {
		// token and uid go in the query string even though the request is a POST.
		String url = RESTApi.API_GET_SHARE_INFO+"?token="+MyApp.token +"&uid=" +MyApp.sUserInfo.mUsername ;
		CustomStringRequest request = new CustomStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject result = new JSONObject(response);
					mShareItem = new ShareItem();
					mShareItem.setTitle(result.getString("title"));
					mShareItem.setContent(result.getString("content"));
					mShareItem.setThumbUrl(result.getString("img"));
					// The username is appended directly to the server's URL: url "X" with username
					// "u1" gives the link "Xu1".
					mShareItem.setLinkUrl(result.getString("url") + MyApp.sUserInfo.mUsername);

					bindData();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		// Volley delivers the listeners on the main thread, so the callbacks may touch views
		// directly.
		ShopModule.getInstance().getRequestQueue().add(request);
	}

	private void showRecruitNotice() {

		Intent intent = new Intent();
		intent.setClass(this, DistRuleActivity.class);
		intent.putExtra("title", getString(R.string.recruit_notice));
		intent.putExtra("contentUrl", "http://static-page.example/notice.html");
		startActivity(intent);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is closed first, then the id of the chosen item decides the action.
		UiUtils.dismissDialog(mMenuDialog);
		if (mMenuItems.get(position).getId() == ITEM_RECRUIT_NOTICE) {
			showRecruitNotice();
		}
	}

}
