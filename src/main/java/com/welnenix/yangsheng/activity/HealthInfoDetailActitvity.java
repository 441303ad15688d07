/*
 * Shows one health-info article in a WebView, using the item passed through the static setInfoItem
 * before launch, with share and favorite buttons. Tapping favorite only flips the on-screen state,
 * and a tap while logged out opens the login screen instead. In onDestroy the on-screen state is
 * compared with FavoriteManager's local record, and if they differ an add or delete is sent to the
 * server.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.model.FavoriteManager;
import com.welnenix.yangsheng.util.InfoItem;
import com.welnenix.yangsheng.view.RemoteImageView2;

public class HealthInfoDetailActitvity extends Base2Activity implements View.OnClickListener {
	private static final String 	TAG = "qiu";
	
	private TextView 				mShareBtn = null;
	private TextView 				mCollectBtn = null;
	private WebView					mWebView = null;
	/**
	 * Static, so a caller must set it before starting the activity; it keeps the last item until
	 * replaced. With null the page stays blank and share does nothing.
	 */
	private static InfoItem			mstItem;
	/**
	 * On-screen favorite state written only by showCollectState; onDestroy compares it with the
	 * local record.
	 */
	private boolean					isMyfavorite = false;

	public static void setInfoItem(InfoItem item) {
		mstItem = item;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_health_info_detail);
		setCaption(R.string.health_info);
		initView();
	}

	
	private void initView() {
		mWebView = (WebView)findViewById2(R.id.hi_webview);
		if(mstItem != null) {
			mWebView.loadUrl(mstItem.getLinkUrl());
			mWebView.getSettings().setBlockNetworkImage(false);
		}
		mShareBtn = (TextView)findViewById2(R.id.share_btn);
		mShareBtn.setOnClickListener(this);
		mCollectBtn = (TextView)findViewById2(R.id.collect_btn);
		// The starting state comes from FavoriteManager's local record; a null item starts as not
		// favorited.
		if(mstItem == null || !FavoriteManager.getInstance().checkIsMyInfoFavorite(mstItem.getId())) {
			showCollectState(false);
		} else {
			showCollectState(true);
		}
		mCollectBtn.setOnClickListener(this);
	}

	
	private void showCollectState(boolean isFavoriteItem) {
		if(isFavoriteItem) {
			Drawable cancelDrawable = getResources().getDrawable(R.drawable.health_info_cancle_favorites);
			mCollectBtn.setCompoundDrawablesWithIntrinsicBounds(null, cancelDrawable, null, null);
			mCollectBtn.setText(R.string.cancle_collect);
			isMyfavorite = true;
		} else {
			Drawable addDrawable = getResources().getDrawable(R.drawable.health_info_favorites);
			mCollectBtn.setCompoundDrawablesWithIntrinsicBounds(null, addDrawable, null, null);
			mCollectBtn.setText(R.string.collect);
			isMyfavorite = false;
		}
	}
	
	private void doCollectEvent() {
		// Decides by the button's current label: the "collect" label means the item is not yet a
		// favorite, so a tap marks it.
		if(mCollectBtn.getText().equals(getResources().getString(R.string.collect))) {
			// 收藏
			showCollectState(true);
		} else {
			// 取消收藏
			showCollectState(false);
		}
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_btn && mstItem != null) {
			Intent shareItem = new Intent(this, ShareActivity.class);
			shareItem.putExtra("share_title", mstItem.getTitle());
			shareItem.putExtra("share_url", mstItem.getLinkUrl());
			// Passes the local cached copy of the article image for sharing.
			shareItem.putExtra("Img_local_path", RemoteImageView2.getImageLocalPath(mstItem.getImgUrl()));
			
			
			startActivity(shareItem);
		} else if (id == R.id.collect_btn) {
            if(MyApp.isLoginOK()) {
                doCollectEvent();
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mActivity.startActivity(intent);
            }
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mstItem == null) {
			return;
		}
		// Only a change made during this visit is synced. Example: the local record says not
		// favorite and the user tapped collect, so isMyfavorite is true and an add is sent.
		// Tapping twice restores the original state and sends nothing.
		boolean isLocalFavorite = FavoriteManager.getInstance().checkIsMyInfoFavorite(mstItem.getId());
		
		if(isLocalFavorite != isMyfavorite) {
			if(isMyfavorite) {
				// 本地没有收藏，需要提交到自己的服务
				FavoriteManager.getInstance().addInfoFavoriteToSercie(mstItem.getId());
			} else {
				FavoriteManager.getInstance().deleteInfoFavoriteFromSercie(mstItem.getId());
			}
		}
		
		
		
	}
	

	
}
