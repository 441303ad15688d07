// Stand-in for GuideView's Guide, written from the app's calls. show() lays a dark mask over the
// activity's window with a clear rounded hole over the target view, and the components placed
// beside the hole; a tap anywhere dismisses it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide keeps at most one MaskView: show adds it to the decor view and does nothing while one is
 * already up, and dismiss removes it and clears the field so that show can run again. The
 * builder's listener hears both. The mask measures each component only within the space on its
 * anchor side of the hole, then places it against the hole's edges, moved by its dp offsets times
 * the density.
 */
public class Guide {

    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            mask.addComponent(component, view);
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private final class MaskView extends ViewGroup {

        private final List<Component> components = new ArrayList<>();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();
        private final float density;

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            density = getResources().getDisplayMetrics().density;
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void addComponent(Component component, View view) {
            components.add(component);
            addView(view);
        }

        /** The target's bounds in this view, grown by the padding. */
        private void findHole() {
            View target = builder.targetView;
            if (target == null) {
                hole.setEmpty();
                return;
            }
            int[] mine = new int[2];
            int[] its = new int[2];
            getLocationInWindow(mine);
            target.getLocationInWindow(its);
            float pad = builder.paddingDp * density;
            float left = its[0] - mine[0];
            float top = its[1] - mine[1];
            hole.set(left - pad, top - pad, left + target.getWidth() + pad,
                    top + target.getHeight() + pad);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            findHole();
            for (int i = 0; i < getChildCount(); i++) {
                int availableWidth = width;
                int availableHeight = height;
                switch (components.get(i).getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        availableWidth = (int) hole.left;
                        break;
                    case Component.ANCHOR_RIGHT:
                        availableWidth = width - (int) hole.right;
                        break;
                    case Component.ANCHOR_TOP:
                        availableHeight = (int) hole.top;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        availableHeight = height - (int) hole.bottom;
                        break;
                    default:
                        break;
                }
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                child.measure(
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, availableWidth),
                                MeasureSpec.AT_MOST), 0, lp.width),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(0, availableHeight),
                                MeasureSpec.AT_MOST), 0, lp.height));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            findHole();
            for (int i = 0; i < getChildCount(); i++) {
                Component component = components.get(i);
                View child = getChildAt(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int anchor = component.getAnchor();
                int fit = component.getFitPosition();
                boolean beside = anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT;
                float x;
                float y;
                if (beside) {
                    x = anchor == Component.ANCHOR_LEFT ? hole.left - w : hole.right;
                    y = fit == Component.FIT_START ? hole.top
                            : fit == Component.FIT_END ? hole.bottom - h : hole.centerY() - h / 2f;
                } else {
                    x = fit == Component.FIT_START ? hole.left
                            : fit == Component.FIT_END ? hole.right - w : hole.centerX() - w / 2f;
                    y = anchor == Component.ANCHOR_TOP ? hole.top - h
                            : anchor == Component.ANCHOR_BOTTOM ? hole.bottom : hole.centerY() - h / 2f;
                }
                int left = (int) (x + component.getXOffset() * density);
                int top = (int) (y + component.getYOffset() * density);
                child.layout(left, top, left + w, top + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            findHole();
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
            float corner = builder.cornerDp * density;
            canvas.drawRoundRect(hole, corner, corner, clearPaint);
            canvas.restoreToCount(save);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
