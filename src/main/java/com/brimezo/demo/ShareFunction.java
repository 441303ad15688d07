/*
 * Sends share requests to QQ friends and Qzone through the Tencent SDK, and to WeChat chats or
 * Moments through the WeChat open SDK. The constructor records the screen size, used to downsample
 * local thumbnails, then creates the Tencent instance and registers the WeChat API. Public methods
 * turn a title, link, image path, bitmap or ShareItem into a Bundle or WXMediaMessage. QQ requests
 * are handed to doShareToQQ or doShareToQQqzone, which call the SDK on a new thread, while WeChat
 * requests go straight to sendReq. Some WeChat paths also change the static flags mFromShare and
 * sAddJBOnShareOk.
 */
package com.brimezo.demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.util.Constants;
import com.welnenix.yangsheng.util.TempCacheUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.thirdparty.payment.wx.Util;

import java.util.ArrayList;

/**
 * 分享功能,QQ，微信
 */
public class ShareFunction {
    /**
     * Starts true; wechatShare and shareToWX set it to false after each request, and nothing in
     * this class sets it back.
     */
    public static boolean sAddJBOnShareOk = true;

    private Context mContext = null;
    public Tencent mTencent = null;
    /**
     * Holds the req_type last used by shareQQqzone or shareQQfrien, and both set it to 1 before
     * building their Bundle.
     */
    private int shareType = -1;        //qq的分享方式
    /**
     * Sent as the cflag of QQ friend shares. Nothing in this class assigns it, so it stays 0.
     */
    private int mExtarFlag = 0; //QQ分享 参数
    private String mTextlocalPath = null;
    private String mTitle = null;
    private String mshareUrl = null;
    private IWXAPI mWxApi;    //微信初始化对象
    /**
     * Read by judgmentSize to pick a decode sample size. The -1 values last only until the
     * constructor replaces them.
     */
    private int mScreenWithd = -1;//屏幕宽度
    private int mScreenHeight = -1;//屏幕的高度
    private final String TAG = getClass().getSimpleName();
    /**
     * Set to true by wechatShare after its request is sent; no other method here changes it.
     */
    public static boolean mFromShare;    //判断是否来自分享


    public ShareFunction(Context context) {
        mContext = context;
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // Size comes from the Activity's default display. Any other Context falls back to 800
            // by 1280, so judgmentSize always has positive sizes to divide by.
            mScreenWithd = activity.getWindowManager().getDefaultDisplay().getWidth();
            mScreenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

        }
        else {
            mScreenWithd = 800;
            mScreenHeight = 1280;
        }

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        // The WeChat API is registered under the same app id it was created with, before any
        // sendReq can run.
        mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * qq空间 只分享网页
     * @param ptitle
     * @param pshareUrl
     * @param imgUurl
     * @return void
     */
    public void shareQQqzone(String ptitle, String pshareUrl, String imgUurl) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        }
        // Qzone gets the image as a one-element list under imageUrl, whereas the QQ friend variant
        // passes a plain string.
        shareType = 1;
        final Bundle params = new Bundle();
        params.putString("title", ptitle);// 分享的标题
        params.putInt("req_type", shareType);
        params.putString("targetUrl", pshareUrl);// 点击分享内容的跳转链接。
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imgUurl);
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQQqzone(params);
    }

    /**
     * QQ好友 只分享网页
     * @param ptitle
     * @param pshareUrl
     * @param imgUurl
     * @return void
     */
    public void shareQQfrien(String ptitle, String pshareUrl, String imgUurl) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        }

        shareType = 1;
        final Bundle params = new Bundle();
        params.putString("title", ptitle);
        params.putString("targetUrl", pshareUrl);
        params.putString("imageUrl", imgUurl);
        // appName is filled from the app_name string resource.
        params.putString("appName", mContext.getResources().getString(R.string.app_name));
        params.putInt("req_type", shareType);
        params.putInt("cflag", mExtarFlag);
        doShareToQQ(params);
    }

    /**
     * 分享到微信好友
     * @param ptitle 标题
     * @param pshareUrl 分享链接
     * @param localPath 图片路径
     */
    public void ShareToWXFriend(String ptitle, String pshareUrl, String localPath) {
        wechatShare(0, ptitle, pshareUrl, localPath);
    }

    /**
     * 分享到微信朋友圈
     * @param ptitle 标题
     * @param pshareUrl 分享链接
     * @param localPath 图片路径
     */
    public void ShareToWXCircleofFriends(String ptitle, String pshareUrl, String localPath) {
        wechatShare(1, ptitle, pshareUrl, localPath);
    }

    private void wechatShare(
            int flag,
            String ptitle,
            String pshareUrl,
            String localPath) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = pshareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = ptitle;
        msg.description = mContext.getResources().getString(R.string.app_name);
        // The thumbnail is either a downsampled local file or, for a path starting with http, the
        // bundled app icon.
        Bitmap thumb = getZoomBitmap(localPath);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A flag of 0 targets a WeChat chat and any other value targets Moments; ShareToWXFriend
        // passes 0 and ShareToWXCircleofFriends passes 1.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWxApi.sendReq(req);
        mFromShare = true;
        sAddJBOnShareOk = false;
    }

    private String getSharedText() {
        return mTitle + "-" + mshareUrl + "\n";
    }

    private Bitmap getZoomBitmap(String path) {
        Bitmap bFile;
        // Only local paths are decoded, since nothing here downloads remote images. The icon
        // drawable is cast to BitmapDrawable, so that resource must be a bitmap.
        if (!path.startsWith("http")) {
            int size = judgmentSize(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = size;
            bFile = BitmapFactory.decodeFile(path, options);

        }
        else {
            Drawable icon = mContext.getResources().getDrawable(R.drawable.icon);
            bFile = ((BitmapDrawable) icon).getBitmap();
        }
        return bFile;
    }

    private int judgmentSize(String imagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the bounds, filling outWidth and outHeight without
        // allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        // 计算图片缩放比例
        opts.inJustDecodeBounds = false;
        int size;
        // The longer side is divided by a third of the matching screen side. For example, a
        // 4000x3000 image on a 1080-wide screen gives 4000 / 360 = 11, which BitmapFactory rounds
        // down to 8. An image smaller than a third of the screen gives 0, which BitmapFactory
        // treats as 1, meaning no scaling.
        if (opts.outWidth > opts.outHeight) {
            size = opts.outWidth / (mScreenWithd / 3);

        }
        else {
            size = opts.outHeight / (mScreenHeight / 3);
        }
        return size;
    }

    private void doShareToQQ(final Bundle params) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on a new thread. The cast requires this object to have been built with an
                // Activity context, and the listener does nothing with any outcome.
                mTencent.shareToQQ((Activity) mContext, params, new IUiListener() {

                    @Override
                    public void onWarning(int code) {

                    }

                    @Override
                    public void onError(UiError error) {

                    }

                    @Override
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }).start();

    }

    private void doShareToQQqzone(final Bundle params) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Uses the same thread and Activity cast as doShareToQQ, but calls shareToQzone.
                mTencent.shareToQzone((Activity) mContext, params, new IUiListener() {

                    @Override
                    public void onWarning(int code) {

                    }

                    @Override
                    public void onError(UiError error) {

                    }

                    @Override
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }).start();
    }

    /**********************************************************************************************/
    /*************************************** 分享抽象部分 ****************************************/
    /**********************************************************************************************/

    /**
     * 分享通用接口
     *
     * @param item
     */
    public void doShare(ShareItem item) {

    }

    /**
     * 分享到QQ好友
     *
     * @param item
     */
    public void shareToQQBuddy(ShareItem item) {

        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        }

        Bundle params = new Bundle();
        params.putString("title", item.getTitle());
        params.putString("summary", item.getContent());
        params.putString("targetUrl", item.getLinkUrl());
        params.putStringArrayList("imageUrl", item.getImgeUrls());
        params.putString("imageUrl", item.getThumbUrl());
        params.putString("appName", item.getAppName());
        params.putInt("req_type", 1);
        params.putInt("cflag", mExtarFlag);

        doShareToQQ(params);
    }

    /**
     * 分享到QQ空间
     *
     * @param item
     */
    public void shareToQQZone(ShareItem item) {

        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        }

        Bundle params = new Bundle();
        params.putString("title", item.getTitle());
        params.putString("summary", item.getContent());
        // Item shares to Qzone use req_type 0, pass the thumb as a local image path and also send
        // the item's image URL list.
        params.putInt("req_type", 0);
        params.putString("imageLocalUrl", item.getThumbUrl());
        params.putString("targetUrl", item.getLinkUrl());
        params.putStringArrayList("imageUrl", item.getImgeUrls());

        doShareToQQqzone(params);
    }

    private void shareToWX(int flag, ShareItem item) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = item.getLinkUrl();
        // The message starts empty and the webpage is attached later through mediaObject. The
        // thumbnail is always the app icon, never an image from the item.
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = item.getTitle();
        msg.description = item.getContent();
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
        msg.setThumbImage(thumb);
        msg.mediaObject = webpage;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWxApi.sendReq(req);

        // Unlike wechatShare, this leaves mFromShare unchanged.
        sAddJBOnShareOk = false;
    }

    /**
     * 分享到微信好友
     *
     * @param item
     */
    public void shareToWXBuddy(ShareItem item) {
        shareToWX(0, item);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param item
     */
    public void shareToWXFriends(ShareItem item) {
        shareToWX(1, item);
    }

    public void sharedOnlyImageToQQ(boolean qzone, String imagename) {
        // Uses the app_acupoint_name string as the title or app name.
        sharedOnlyImageToQQ(qzone, MyApp.getInstance().getString(R.string.app_acupoint_name), imagename);
    }

    /**
     * @param qzone     true 为qq空间.false 为qq好友
     * @param appname
     * @param imagename
     */
    public void sharedOnlyImageToQQ(boolean qzone, String appname, String imagename) {
        // Nothing is sent when the image is missing from the temp cache directory. The path is the
        // directory constant followed directly by the name.
        if (TempCacheUtils.newInstances().hasExistsFolder(Constants.PICTURE_TEMP_CACHE_DIR, imagename)) {
            String imagepath = Constants.PICTURE_TEMP_CACHE_DIR + imagename;
            Bundle params = new Bundle();
            // With true, the image goes to Qzone with req_type 1, a one-element URL list and a
            // fixed target URL. With false, it goes to a QQ friend with req_type 5 and the file as
            // imageLocalUrl.
            if (qzone) {

                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(imagepath);
                params.putInt("req_type", 1);
                params.putString("title", appname);// 分享的标题
                params.putString("summary", "");// 分享的摘要
                params.putString("targetUrl", "http://");// 需要跳转的链接。
                params.putStringArrayList("imageUrl", imageUrls);
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
                }
                doShareToQQqzone(params);

            }
            else {

                params.putInt("req_type", 5);
                params.putString("appName", appname);
                params.putString("imageLocalUrl", imagepath);
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
                }
                doShareToQQ(params);

            }

        }
    }

    /**
     * @param firend    是否是朋友圈 true 是朋友圈
     * @param imagePath
     * @return void
     */
    public void sharedOnlyImageToWx(boolean firend, String imagePath) {
        // decodeFile gives null for a file it cannot decode, which the Bitmap overload logs and
        // then stops on. Any exception thrown here is printed and swallowed.
        try {
            Bitmap bmp = BitmapFactory.decodeFile(imagePath);
            sharedOnlyImageToWx(firend, bmp);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param firend 是否是朋友圈 true 是朋友圈
     * @param resourcesId
     * @return void
     */
    public void sharedOnlyImageToWx(boolean firend, int resourcesId) {
        // If the resource cannot be decoded to a bitmap, the null result is stopped by the check
        // in the Bitmap overload.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), resourcesId);
        sharedOnlyImageToWx(firend, bmp);
    }


    /**
     * @param friend 是否是朋友圈 true 是朋友圈
     * @param bitmap
     * @return void
     */
    public void sharedOnlyImageToWx(boolean friend, Bitmap bitmap) {
        if (bitmap == null) {
            Log.e(TAG, "sharedOnlyImageToWx: this bitmap is null ");
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // 设置缩略图的大小
        int thumbImageSize = 100;
        // Scales to exactly 100x100, so a non-square image is stretched. The copy must be made
        // before recycle, because a recycled bitmap can no longer be read.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, thumbImageSize,
                thumbImageSize, true);
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true); // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Here true means Moments, the opposite sense of the int flag in wechatShare, where 0
        // means a chat.
        req.scene = friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);

    }

    private String buildTransaction(final String type) {
        // Returns the type followed by the current time in milliseconds, so "img" gives img plus
        // the millisecond count; a null type gives the count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
