/*
 * Shares a ShareItem's title, summary, link and images to QQ chats, Qzone, WeChat chat or
 * timeline, and Sina Weibo through each platform's SDK. When a QQ, Qzone or Weibo callback reports
 * success, it broadcasts ACTION_NOTIFY_SHARE_RESULT with RESULT_SUCCESS. The constructor creates
 * the Tencent instance and registers the WeChat API. The QQShare, QzoneShare and Weibo API objects
 * are created on first use and kept in fields. QQ and Qzone sharing cast the context to Activity,
 * so those paths need the helper built from an Activity. Weibo results come back through
 * handleWeiboResponse, and onResponse turns code 0 into the broadcast; the WeChat path only sends
 * its request.
 */
package com.welnenix.yangsheng.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Implementing the Weibo response interface lets this helper itself be passed as the handler to
 * handleWeiboResponse.
 */
public class ShareHelper implements IWeiboHandler.Response{
	/**
	 * Keys handed to each SDK: QQ and WeChat at construction, Weibo lazily on first share or
	 * response.
	 */
	private final static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private final static String WX_APP_ID = "YOUR_WX_APP_ID";
	private final static String WB_APP_ID = "YOUR_WEIBO_APP_KEY";	
	
	public static final int RESULT_SUCCESS = 0;
	/**
	 * Receivers filter on this action and read the int extra "resultCode", which this class only
	 * ever sets to RESULT_SUCCESS.
	 */
	public static final String ACTION_NOTIFY_SHARE_RESULT = "com.welnenix.share.action.NOTIFY_SHARE_RESULT";
	
	public static boolean mFromShare = false;

	private Context mContext;
	
	public Tencent mTencent = null;
	
	private QzoneShare mQzoneShare = null;
	private QQShare mQQShare = null;
	
	private IWXAPI mWxApi;
	
	/**
	 * Sent as SHARE_TO_QQ_EXT_INT on every QQ share; nothing in this class changes it from 0.
	 */
	private int mExtarFlag = 0;
	
	private IWeiboShareAPI mWeiboShareAPI = null; 
	 
	private String mTextlocalPath = null;
	private String mTitle = null;
	private String mshareUrl = null;
	
	/**
	 * Screen size that judgmentSize divides by three to pick a sample size; the constructor
	 * replaces the -1 in every case.
	 */
	private int mScreenWithd = -1;
	private int mScreenHeight = -1;
	
	@SuppressWarnings("deprecation")
	public ShareHelper(Context context) {
		mContext = context;
		// Only an Activity exposes a window display here, so any other context falls back to a
		// fixed 800x1280 size.
		if (mContext instanceof Activity) {
    		Activity act = (Activity) mContext;
    		mScreenWithd = act.getWindowManager().getDefaultDisplay().getWidth();
    		mScreenHeight = act.getWindowManager().getDefaultDisplay().getHeight();
		} else {
			mScreenWithd = 800;
			mScreenHeight = 1280;
		}
		mTencent = Tencent.createInstance(QQ_APP_ID, mContext);
		// The WeChat API must be registered with the same id before sendReq is used.
		mWxApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
		mWxApi.registerApp(WX_APP_ID);
	}
	
	
	public void shareToQQBuddy(ShareItem sharedItem) {
		// Built once with the Tencent token and reused for later QQ shares.
		if (mQQShare == null) {
			mQQShare = new QQShare(mContext, mTencent.getQQToken());
		}
        Bundle bundle = new Bundle();
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, sharedItem.getTitle());
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, sharedItem.getContent());
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, sharedItem.getLinkUrl());
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, sharedItem.getThumbUrl());
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, sharedItem.getAppName());
        // Default type sends a link card, with title, summary, target URL and thumbnail URL taken
        // from the item.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
        doShareToQQ(bundle);
	}
	
	public void shareToQQZone(ShareItem sharedItem) {
		if (mQzoneShare == null) {
			mQzoneShare = new QzoneShare(mContext, mTencent.getQQToken());
		}
        final Bundle bundle = new Bundle();
        // Qzone uses plain string keys; "imageUrl" takes the item's whole list of image URLs.
        bundle.putString("title", sharedItem.getTitle());
        bundle.putString("summary", sharedItem.getContent());
        bundle.putInt("req_type", 0);
        bundle.putString("targetUrl", sharedItem.getLinkUrl());
        bundle.putStringArrayList("imageUrl", sharedItem.getImgeUrls());
        doShareToQQqzone(bundle);
	}
	
	
	private void shareToWX(int target, ShareItem sharedItem) {
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = sharedItem.getLinkUrl();
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = sharedItem.getTitle();
		msg.description = sharedItem.getContent();
		msg.mediaObject = webPage;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id for this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Any target other than 0 picks the timeline. For example, shareToWXBuddy passes 0x00 and
		// gets WXSceneSession, while shareToWXFriends passes 0x01 and gets WXSceneTimeline.
		req.scene = target == 0x00 ? 
			SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;

		mWxApi.sendReq(req);
	}
	
	public void shareToWXBuddy(ShareItem sharedItem) {
		shareToWX(0x00, sharedItem);
	}
	
	public void shareToWXFriends(ShareItem sharedItem) {
		shareToWX(0x01, sharedItem);
	}
	
	private WebpageObject getSinaWebPage(ShareItem sharedItem) {
		// Returns null without a link or without a loadable thumbnail, so the caller falls back to
		// text only.
		if (TextUtils.isEmpty(sharedItem.getLinkUrl())) {
			return null;
		}
		// 取出分享图片，如果没有图片，返回null
		Bitmap bitmap = new ImageUtils(mContext).getBitmap(sharedItem.getThumbUrl());
        if (bitmap != null) {
	    	WebpageObject webObj = new WebpageObject();
            webObj.title = sharedItem.getTitle();
            webObj.description = sharedItem.getContent();
            webObj.setThumbImage(bitmap);
            webObj.actionUrl = sharedItem.getLinkUrl();
            // A fresh GUID is generated for every page object.
            webObj.identify = Utility.generateGUID();
            return webObj;
	    } else {
	    	return null;
	    }
	}
	
	public void shareToSinaWeibo(ShareItem sharedItem) {
		// Created and registered only once per helper; handleWeiboResponse uses the same lazy
		// setup.
		if (mWeiboShareAPI == null) {
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, WB_APP_ID);
			mWeiboShareAPI.registerApp();
		}
        TextObject textObject = new TextObject();
        textObject.text = sharedItem.getContent();
        WebpageObject web = getSinaWebPage(sharedItem);
        
        // With no web card, the link is appended to the text. For example, content "Tea tips" with
        // link L becomes "Tea tips#L".
        if (web == null && !TextUtils.isEmpty(sharedItem.getLinkUrl())) {
        	textObject.text += ("#" + sharedItem.getLinkUrl());
        }
        
        WeiboMultiMessage msg = new WeiboMultiMessage();
        msg.textObject = textObject;
        // May be null, in which case only the text object is sent.
        msg.mediaObject = web;
        SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.multiMessage = msg;

        mWeiboShareAPI.sendRequest(req);
	}
	
	    
    /**
     * 生成图片缩略图
     */
    private Bitmap getZoomBitmap(String path){
    	// Decodes only paths that do not start with "http", downsampling by judgmentSize; anything
    	// else returns null.
    	if (path.startsWith("http") == false) {
	    	Bitmap zoomBitmap;
	    	BitmapFactory.Options options;
	    	
	        int size = judgmentSize(path);
	        Log.d("xzj", "xzj---------getBitmap    ---path = "+path+"---size = "+size);
	        options = new BitmapFactory.Options();
	        options.inSampleSize = size;
	        
	        zoomBitmap = BitmapFactory.decodeFile(path,options);
	        return zoomBitmap;
    	}
    	return null;
    }
    
    private int judgmentSize(String path){
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. The larger
        // side is divided by a third of the matching screen side, and equal sides use the height.
        // For example, a 2400x1600 image on an 800-wide screen gives 2400/266 = 9. Integer
        // division can give 0 or 1, and BitmapFactory treats those as no downsampling.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int size = 0;
        	if (options.outWidth > options.outHeight) {
            	size = options.outWidth / (mScreenWithd/3);
            } else{
            	size = options.outHeight / (mScreenHeight/3);
            }
       return size;
    }
    
    private void notifyShareResult() {
    	// Always reports success through this helper's own context.
    	notifyShareResult(mContext, RESULT_SUCCESS);
    }
    
    /**
     * Static so code holding only a Context can report a result. A null context is logged and
     * ignored.
     */
    public static void notifyShareResult(Context context, int resultCode) {
		if (context == null) {
			Log.e("ShareHelper", "Context is null when notify share result.");
			return;
		}
		Intent intent = new Intent();
		intent.setAction(ACTION_NOTIFY_SHARE_RESULT);
		intent.putExtra("resultCode", resultCode);
		context.sendBroadcast(intent);
    }
    
    
    private void doShareToQQ(final Bundle params) {
		// Requires mContext to be an Activity. Only onComplete broadcasts; cancel does nothing and
		// an error is only logged.
		mQQShare.shareToQQ((Activity) mContext, params, new IUiListener() {
			@Override
			public void onCancel() {
				
			}

			@Override
			public void onComplete(Object arg0) {
				Log.d("QQShare", "-------------share success------onComplete: " + arg0.toString());
				notifyShareResult();
			}

			@Override
			public void onError(UiError error) {
				Log.d("QQShare", "------------share fails ---onError:= " + error.errorMessage);
			}

		});
	}

	private void doShareToQQqzone(final Bundle params) {
		// Same contract as the QQ share: only completion broadcasts, while cancel and error are
		// only logged.
		mQzoneShare.shareToQzone((Activity) mContext, params, new IUiListener() {
			@Override
			public void onCancel() {
				Log.d("QzoneShare", "--------onCancel()------ ");
			}

			@Override
			public void onComplete(Object arg0) {
				Log.d("QzoneShare", "---------share success------onComplete: " + arg0.toString());
				notifyShareResult();
 			}

			@Override
			public void onError(UiError error) {
				Log.d("QzoneShare", "---------share fails ---onError:= " + error.errorMessage);
			}
		});
	}
	
	public void handleWeiboResponse(Intent data, IWeiboHandler.Response resp) {
		// Creates and registers the API if no share on this instance has done so, so a new helper
		// can still parse the response intent.
		if(mWeiboShareAPI == null) {
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, ShareHelper.WB_APP_ID);
			mWeiboShareAPI.registerApp();
		}
		mWeiboShareAPI.handleWeiboResponse(data, resp);
    }
    
	@Override
    public void onResponse(BaseResponse baseResp) {
        // Only code 0 (logged as OK) broadcasts success. Codes 1 and 2 are only logged, and any
        // other code is ignored.
        switch (baseResp.errCode) {
        case 0:
           Log.d("xzj", "xzj--------Wb-------ERR_OK--");
           notifyShareResult();
           break;
        case 1:
           Log.d("xzj", "xzj-----wb----------ERR_CANCEL--");
           break;
        case 2:
           Log.d("xzj", "xzj------wb---------ERR_FAIL--");
           break;
        }
    }
}
