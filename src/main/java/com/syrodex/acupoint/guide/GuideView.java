/*
 * Draws a dimmed overlay with see-through holes for each GuideItem, plus each item's tip image.
 * setGuideItems unions the items' screen rects into mBitmapRect and creates a bitmap of that size
 * filled with the dim colour. onDraw clears the item shapes out of that bitmap and draws it at the
 * union's position. It then strokes a very wide border around the bitmap so the rest of the screen
 * is dimmed too. recycler frees the bitmap and must only be called once the view will no longer
 * draw.
 */
package com.syrodex.acupoint.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.syrodex.acupoint.R;

import java.util.List;

public class GuideView extends RelativeLayout {
    /**
     * ARGB black with alpha 0xb2, roughly 70% opaque, used both for the bitmap fill and for the
     * surrounding stroke.
     */
    private final int GUIDE_BG_COLOR = 0xb2000000;

    private Context mContext;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPaint;
    private PorterDuffXfermode pdf;

    private List<GuideItem> mItemList;
    private RectF mBitmapRect; // Bitmap 画布大小;
    private float mStrokeWidth;

    /**
     * Constructors taking attrs leave mItemList null, so onDraw draws nothing until setGuideItems
     * is called.
     */
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GuideView(Context context, List<GuideItem> itemList) {
        super(context);
        init(context);
        setGuideItems(itemList);
    }

    private void init(Context context) {
        // CLEAR makes drawn shapes erase pixels, so holes become transparent whatever the paint
        // colour; the INNER blur of radius 10 applies to every shape drawn with this paint.
        pdf = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(GUIDE_BG_COLOR);
        mPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));

        mBitmapRect = new RectF();

        // Being clickable lets the overlay consume touches rather than pass them to the views
        // beneath.
        setClickable(true);
        // 关闭 willNotDraw，使 onDraw() 被调用
        setWillNotDraw(false);
        mContext = context;
    }

    public void setGuideItems(List<GuideItem> itemList) {
        mItemList = itemList;
        if(mItemList != null && !mItemList.isEmpty()) {
            for(GuideItem item : mItemList) {
                // mBitmapRect starts empty, and RectF.union on an empty rect takes the other rect
                // as is, so the first item sets the starting bounds.
                mBitmapRect.union(item.getItemRect());
            }
        }
        //根据最大外接矩形，求满足条件的填充长度
        mStrokeWidth = Math.max( Math.max(mBitmapRect.left, mBitmapRect.top),
                Math.max(ScreenUtils.getScreenWidth(getContext()) - mBitmapRect.right, ScreenUtils.getScreenHeight(getContext()) - mBitmapRect.bottom));

        // If there are no items or all rects are empty, a 10 by 10 bitmap is created and
        // UnsupportedOperationException is thrown, so construction fails.
        if(mBitmapRect.width() > 0 && mBitmapRect.height() > 0) {
            mBitmap = Bitmap.createBitmap((int)mBitmapRect.width(), (int)mBitmapRect.height(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(GUIDE_BG_COLOR);
        } else {
            mBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            throw new UnsupportedOperationException(getContext().getString(R.string.create_guideview_failure_tips_text));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(mItemList != null && mItemList.size() > 0) {
            mPaint.setXfermode(pdf);
            mPaint.setStyle(Paint.Style.FILL);
            for(GuideItem item : mItemList) {
                RectF rect = item.getItemRect();
                // Item rects are in screen coordinates, and shifting by the union's top-left maps
                // them into the bitmap; clearing the same pixels again on later draws changes
                // nothing.
                rect.offset(-mBitmapRect.left, -mBitmapRect.top);
                switch (item.getType()) {
                    case GuideItem.TYPE_CIRCLE:
                        mCanvas.drawCircle(rect.centerX(), rect.centerY(), item.getRadius(), mPaint);
                        break;
                    case GuideItem.TYPE_RECTANGLE:
                        mCanvas.drawRect(rect, mPaint);
                        break;
                    case GuideItem.TYPE_OVAL:
                        mCanvas.drawOval(rect, mPaint);
                        break;
                    // Other type values draw no hole.
                    default:
                        break;
                }
            }

            canvas.drawBitmap(mBitmap, mBitmapRect.left, mBitmapRect.top, null);

            mPaint.setXfermode(null);
            mPaint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on fillRect, the union grown by half the width, so its inner
            // edge lies on the union and it reaches mStrokeWidth outward, the largest gap to any
            // screen edge. On a 1080 by 1920 screen with union (100,400,600,700), the gaps are
            // 100, 400, 480 and 1220, so the width is 1220 and every side reaches or passes the
            // screen edge.
            mPaint.setStrokeWidth(mStrokeWidth + 0.1f);
            RectF hollowRect = fillRect(mBitmapRect);
            // 边框
            canvas.drawRect(hollowRect, mPaint);

            // 绘制提示图片
            drawTips(canvas);

        }
    }

    private void drawTips(Canvas canvas) {
        if(mItemList == null || mItemList.isEmpty()) {
            return;
        }

        for(GuideItem item : mItemList) {
            int resId = item.getTipResID();
            if(resId == 0) {
                continue;
            }
            // Each tip is decoded on every draw and recycled right after drawing; a resId of 0
            // means the item has no tip.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);

            System.out.println("item rect : " + item.getItemRect());
            int[] point = getDrawPoint(item, bitmap.getWidth(), bitmap.getHeight());
            System.out.println("hit img : left = " + point[0] + ", top = " + point[1]);
            canvas.drawBitmap(bitmap, point[0], point[1], null);

            bitmap.recycle();
        }
    }

    public int[] getDrawPoint(GuideItem item, int dw, int dh) {
        int[] point = new int[2];
        RectF rect = item.getItemRect();
        int gravity = item.getGravity();
        int w = (int) (rect.right-rect.left);
        int h = (int) (rect.bottom-rect.top);
        switch (gravity) {
            // Positions are in screen coordinates, and only these exact gravity values are
            // matched; anything else leaves the point at (0,0). For LEFT, a rect (100,400,300,460)
            // with an 80 by 120 tip gives x = 100 - 80 = 20 and y = 400 - (120 - 60)/2 = 370, so
            // the tip sits vertically centred beside the rect.
            case Gravity.LEFT:
                // x 轴在左侧
                point[0] = (int)(rect.left - dw);
                // y 轴垂直居中
                point[1] = (int)(rect.top - (dh - h)/2);
                break;
            case Gravity.RIGHT:
                // x 轴在右侧
                point[0] = (int)(rect.right);
                // y 轴垂直居中
                point[1] = (int)(rect.top - (dh - h)/2);
                break;
            case Gravity.LEFT | Gravity.CENTER_VERTICAL:
                // Here the tip's top edge sits at the rect's vertical middle; circles measure from
                // the centre by getRadius, and oval items keep x at 0.
                if(item.getType() == GuideItem.TYPE_RECTANGLE) {
                    point[0] = (int)(rect.left - dw);
                } else if(item.getType() == GuideItem.TYPE_CIRCLE) {
                    point[0] = (int)(rect.centerX() - item.getRadius() - dw);
                }
                point[1] = (int)(rect.top + h/2);
                break;
            case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
                if(item.getType() == GuideItem.TYPE_RECTANGLE) {
                    point[0] = (int)(rect.right);
                } else if(item.getType() == GuideItem.TYPE_CIRCLE) {
                    point[0] = (int)(rect.centerX() + item.getRadius());
                }
                point[1] = (int)(rect.top + h/2);
                break;
            case Gravity.BOTTOM:
                // x 轴水平居中
                point[0] = (int)(rect.left - (dw - w)/2);
                // y 轴在下方
                point[1] = (int)(rect.bottom);
                break;
            case Gravity.TOP:
                // x 轴水平居中
                point[0] = (int)(rect.left - (dw - w)/2);
                // y 轴垂直向上
                point[1] = (int)(rect.top - dh);
                break;
            // Unlike TOP, the tip's left edge starts at the rect's horizontal midpoint instead of
            // being centred over it.
            case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
                // x 轴从中线开始
                point[0] = (int)(rect.left + w/2);
                // y 轴垂直向上
                point[1] = (int)(rect.top - dh);
                break;
            default:
                break;
        }

        return point;
    }

    private RectF fillRect(RectF rect) {
        RectF newRect = new RectF();
        newRect.left = rect.left - mStrokeWidth/2;
        newRect.top = rect.top - mStrokeWidth/2;
        newRect.right = rect.right + mStrokeWidth/2;
        newRect.bottom = rect.bottom + mStrokeWidth/2;
        return newRect;
    }

    /**
     * Releases the overlay bitmap; a second call finds it null and does nothing.
     */
    public void recycler() {
        if(mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
