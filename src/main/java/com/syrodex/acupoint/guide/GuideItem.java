/*
 * Describes one highlighted region of the guide: a view, a rect relative to that view, a hole
 * shape (rectangle unless setType changes it), a tip image resource, a tip gravity and extra
 * padding. getItemRect turns the stored rect into screen coordinates on every call, so the region
 * follows the view if it moves.
 */
package com.syrodex.acupoint.guide;

import android.graphics.RectF;
import android.view.View;

public class GuideItem {
    public static final int TYPE_CIRCLE = 0; //圆形
    public static final int TYPE_RECTANGLE = 1; //矩形
    public static final int TYPE_OVAL = 2; // 椭圆

    private View view ;
    private int type; // 镂空的形状
    private RectF itemRect; //镂空区域大小
    private int tipResID; //绑定提示图片
    private int gravity; // 图片相对镂空区域的位置
    private int padding; // 镂空之外的留白

    public GuideItem(View view, RectF itemRect, int tipResID, int gravity) {
        this.view = view;
        setItemRect(itemRect);
        setTipResID(tipResID);
        setGravity(gravity);
        setType(TYPE_RECTANGLE);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RectF getItemRect() {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RectF rect = new RectF();
        // Offsets by the view's screen position and grows by padding on every side; itemRect
        // (0,0,100,40), a view at (20,300) and padding 5 give (15,295,125,345).
        rect.left = itemRect.left + location[0] - padding;
        rect.top = itemRect.top + location[1] - padding;
        rect.right = itemRect.right + location[0] +  padding;
        rect.bottom = itemRect.bottom + location[1] + padding;

        return rect;
    }

    public void setItemRect(RectF itemRect) {
        // With null the rect spans the whole view, using its width and height at call time, so a
        // view not yet laid out yields an empty rect.
        if(itemRect == null) {
            this.itemRect = new RectF();
            this.itemRect.right = view.getWidth();
            this.itemRect.bottom = view.getHeight();
        } else {
            this.itemRect = itemRect;
        }
    }

    public int getTipResID() {
        return tipResID;
    }

    public void setTipResID(int tipResID) {
        this.tipResID = tipResID;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getRadius() {
        // Half of the shorter side plus padding; for example, a 100 by 40 rect with padding 5
        // gives 40/2 + 5 = 25.
        return Math.min((int)(itemRect.right - itemRect.left), (int)(itemRect.bottom - itemRect.top))/2 + padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
