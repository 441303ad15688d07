/*
 * Shows a local picture page in a WebView and turns single taps into page coordinates for a
 * listener. Construction sets up zoom and wide-viewport settings and registers the view as its own
 * touch listener. After setImageInfo has supplied an image size, onSizeChanged computes a vertical
 * centering offset. onTouch converts each touch into page units, tracks drags and double taps, and
 * on a lone tap posts a delayed callback with the position shifted by scroll and offset. The
 * offset is copied into fOffset only on the first touch, so it must already be set by then.
 */
package com.other.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.other.utils.ScreenSizeUtil;

import java.io.File;

public class ClickReadView extends WebView implements View.OnTouchListener{

    ///图片的原始尺寸
    private int resImageWidth = 0;
    /**
     * Stays 0 until setImageInfo runs; calculateOffset uses it as the guard for a usable image
     * size.
     */
    private int resImageHeight = 0;
    /**
     * Vertical gap in pixels above the image when it is scaled to the view width and centered;
     * written by calculateOffset.
     */
    private float offset = 0;
    /**
     * Cleared on the first touch so that fOffset is derived from offset just once.
     */
    private boolean isOnlyOneInit = true;

    public ClickReadView(Context context) {
        super(context);
        init();
    }

    public ClickReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickReadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        final WebSettings setting = this.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setOnTouchListener(this);

        measureAllScreenOffset();
    }

    /**
     * Reads screen metrics from ScreenSizeUtil and logs them, and on tall screens also derives the
     * height beyond 16:9. Example: 1080 by 2340 gives a ratio of about 2.17, which is above 1.778,
     * so extraHeight = 2340 - 1080 / 9 * 16 = 2340 - 1920 = 420. Offset is only read here, for
     * logging.
     */
    private void measureAllScreenOffset() {
        Context c = getContext();
        if (ScreenSizeUtil.isAllScreenDevice(c)) {
            //直接获取显示屏的真实宽高
            float screenWidth = ScreenSizeUtil.getScreenSize(c)[0];
            float screenHeight = ScreenSizeUtil.getScreenSize(c)[1];
            //获取虚拟导航栏的高度
            float navigationHeight = ScreenSizeUtil.getNavigationHeight(c);
            //获取状态栏高度
            float statusHeight = ScreenSizeUtil.getStatusHeight(c);
            //获取高清没有处理过的高度
            int displayHeight = ScreenSizeUtil.getDisplayHeight();
            //这个是经过处理之后的高度
            int realHeight = ScreenSizeUtil.getRealHeight();
            android.util.Log.i("TAG",String.format("=====screenWidth=%s===screenHeight=%s===statusHeight=%s======displayHeight=%s=====realHeight" +
                    "=== offset=%s",screenWidth,screenHeight,statusHeight,displayHeight,realHeight,offset));
            // True when the real height minus the status bar equals the display height.
            boolean isNavigationBar = (realHeight - statusHeight) == displayHeight;
            //屏幕高宽比例
            float ratio = screenHeight / screenWidth;
            //1.778 约为 16:9 的屏幕高宽比
            if ( ratio > 1.778 ) {
                //屏幕高度超出 16:9 部分的高度
                float extraHeight = screenHeight - screenWidth / 9 * 16;
                if (extraHeight > 0 && extraHeight > statusHeight + navigationHeight) {
                    android.util.Log.i("TAG",String.format("=============measureAllScreenOffset: -=isNavigationBar=%s====noNavigationBar=%s=========-" +
                            "==navigationHeight=%s======--offset=%s",false,isNavigationBar,navigationHeight,offset));
                }
            }
        }
    }
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        Log.i("TAG",String.format("======onSizeChanged: w=%s    h=%s   ow=%s   oh=%s   ",w,h,ow,oh));
        calculateOffset(w,h);
    }

    /**
     * Centers the scaled image vertically. Example: w=1080, h=1920 and a stored size of 1380 by
     * 2000 give realImageHeight = 1080*2000/1380 = 1565 in integer math, height = 355 and offset =
     * 177.5. A negative result means the image is taller than the view.
     */
    private void calculateOffset(int w,int h){
        if (resImageHeight>0){
            int realImageHeight = w*resImageHeight/resImageWidth;
            int height = h-realImageHeight;
            this.offset = (float) height/2;
        }
    }

    /**
     * Stores the size used by calculateOffset: the width is always the constant 1380 and size.x is
     * not read. A null size leaves both values unchanged, and a new size takes effect at the next
     * onSizeChanged.
     */
    public void setImageInfo(Point size){
        if (size!=null){
            resImageWidth = 1380;
            resImageHeight = size.y;
        }

    }

    /**
     * Below API 18 a "jpic" file is renamed on disk before loading. Only the trailing "jpic"
     * extension is changed; the rest of the path is kept.
     */
    public void loadLocalPic(String path) {
        String url = "file://" + path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            loadUrl(url);
        } else {
// 低版本api不支持jpic格式
            if (path.endsWith("jpic")) {
                // For example book/1.jpic becomes book/1.jpg, and the URL built from that new name
                // is the one loaded.
                String newPath = path.substring(0, path.length() - "jpic".length()) + "jpg";
                File file = new File(path);
                file.renameTo(new File(newPath));
                url = "file://" + newPath;
                loadUrl(url);
            } else {
                loadUrl(url);
            }
        }
    }

    //======================================基础事件回调实现分割线===================================================
    private OnActionListener mOnActionListener = null;
    /**
     * Receives a single tap as a content position in page units, already shifted by scroll and
     * fOffset, plus the raw pixel position within the view.
     */
    public interface OnActionListener {
        public void onClickReadClick(float x, float y, int touchX, int touchY);
    }

    public void setOnActionListener(OnActionListener l) {
        mOnActionListener = l;
    }
//    ====================定义触摸事件====================================================
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final Context mContext = getContext();
        // The density conversions cancel out: x = (event.getX() / density) / (getScale() /
        // density) = event.getX() / getScale(). Example: 600 px at density 3 and zoom 2 gives 200
        // / 0.667 = 300.
        float scale = getScale();
        scale = getDensityIndependentValue(scale,mContext);
        if (isOnlyOneInit){
            fOffset = getDensityIndependentValue(offset,mContext)/scale;
            isOnlyOneInit = false;
        }
        final float x = getDensityIndependentValue(event.getX(),mContext)/scale;
        final float y =getDensityIndependentValue( event.getY(),mContext)/scale;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = x;
                mLastTouchY = y;
                final long nowTime = System.currentTimeMillis();
                // A down within 300 ms of the previous down marks a double tap; for example, downs
                // at 0 ms and 200 ms set the flag.
                mIsDoubleClick = nowTime - mLastTouchTime < DOUBLE_INTERVAL;
                mLastTouchTime = nowTime;
                break;
            case MotionEvent.ACTION_UP:
                // A finished drag is consumed here and reports no tap.
                if (mScrolling) {
                    mScrollDiffX = 0;
                    mScrollDiffY = 0;
                    mScrolling = false;
                    return true;
                }
                mScrollDiffX = 0;
                mScrollDiffY = 0;
                if (mOnActionListener != null) {
                    //滚动的偏移
                    final float ScrollX = getDensityIndependentValue(getScrollX(),mContext)/scale;
                    final float ScrollY = getDensityIndependentValue(getScrollY(),mContext)/scale;
                    final float px = ScrollX + x ;
                    // Subtracting fOffset removes the vertical centering gap, so py is measured
                    // from the top of the image.
                    final float py = ScrollY + y - fOffset;
                    // The raw touch position in px.
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    // The check runs 300 ms later and reads mIsDoubleClick at that moment. A
                    // second down inside that window sets the flag and cancels this tap, and the
                    // second tap's own callback is skipped too while the flag stays set.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsDoubleClick) {
                                synchronized (ClickReadView.this) {
                                    int viewHeight =  getHeight();
                                    int viewWidth =  getWidth();
                                    Log.d("wsh","=====onClickReadClick=>=fOffset="+fOffset+"===front==: ("+px+","+py+"),("+touchX+","+touchY+")view height="+viewHeight
                                            +",view width="+viewWidth);
                                    mOnActionListener.onClickReadClick(px,py,touchX,touchY);
                                }
                            }
// 延迟是为了区分双击事件
                        }
                    }, DOUBLE_INTERVAL);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drift accumulates in the same page units as x and y until the finger lifts; more
                // than 10 on either axis counts as scrolling.
                mScrollDiffX += (x - mLastTouchX);
                mScrollDiffY += (y - mLastTouchY);
                mLastTouchX = x;
                mLastTouchY = y;
                mScrolling = Math.abs(mScrollDiffX) > 10 || Math.abs(mScrollDiffY) > 10;
                break;
        }
        return false;
    }


    /**
     * Converts dp to px using density = densityDpi / 160; for example, 480 dpi gives 3, so 10
     * becomes 30.
     */
    public float getDensityDependentValue(float val, Context context) {
//dp 转 px
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.densityDpi / 160.0f;
        return val * density;
    }



    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public float getDensityIndependentValue(float val, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.densityDpi / 160.0f;
        return val / density;
    }

    private long mLastTouchTime = 0;
    private boolean mIsDoubleClick = false;
    /**
     * Serves both as the double-tap window and as the delay before a tap is reported.
     */
    private final int DOUBLE_INTERVAL = 300;
    private boolean mScrolling = false;
    private float mScrollDiffY = 0;
    private float mLastTouchY = 0;
    private float mScrollDiffX = 0;
    private float mLastTouchX = 0;
    /**
     * Copied from offset on the first touch and converted to page units; later changes to offset
     * do not reach it.
     */
    private float fOffset = 0;
}
