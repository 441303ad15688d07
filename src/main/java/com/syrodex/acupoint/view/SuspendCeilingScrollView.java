/*
 * ScrollView that ties together two menus whose children correspond by index. setRelevanceView
 * binds click listeners to each child by index, and select marks the same index selected in both
 * menus and reports it. On each scroll, the in-content menu's offset within the scroll content is
 * summed from its ancestors' tops. The fixed copy is shown once the scroll position reaches that
 * offset.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 带吸顶菜单的滚动页：页内的选项菜单滚出顶部后，显示固定在顶部的同一菜单的副本。
 * 两个菜单的选中项保持一致，点任一菜单的第 N 项都回调 {@link OnMenuLayoutSelectListener#onItemSelect(int)}。
 */
public class SuspendCeilingScrollView extends ScrollView {

    public interface OnMenuLayoutSelectListener {
        void onItemSelect(int index);
    }

    private ViewGroup mCeilingMenu;
    private ViewGroup mMenu;
    private OnMenuLayoutSelectListener mListener;
    /**
     * Selected index shared by both menus; it stays -1 until the first selection.
     */
    private int mSelected = -1;

    public SuspendCeilingScrollView(Context context) {
        super(context);
    }

    public SuspendCeilingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuspendCeilingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param ceilingMenu   固定在顶部（滚动区外）的菜单副本，起初隐藏
     * @param menu          滚动内容中的菜单
     * @param titleBar      标题栏（副本就显示在它下面），可为 null
     * @param selectedIndex 起初选中的项
     */
    public void setRelevanceView(ViewGroup ceilingMenu, ViewGroup menu, View titleBar, int selectedIndex) {
        mCeilingMenu = ceilingMenu;
        mMenu = menu;
        // Children are matched by position, so both menus need their items in the same order.
        bindItems(ceilingMenu);
        bindItems(menu);
        ceilingMenu.setVisibility(GONE);
        // The initial selection marks both menus without calling the listener. Passing -1 leaves
        // every item unmarked, because it equals the starting mSelected.
        select(selectedIndex, false);
    }

    public void setOnMenuLayoutSelectListener(OnMenuLayoutSelectListener listener) {
        mListener = listener;
    }

    private void bindItems(ViewGroup menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            final int index = i;
            menu.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, true);
                }
            });
        }
    }

    private void select(int index, boolean notify) {
        // Tapping the item that is already selected does nothing and sends no callback.
        if (index == mSelected) {
            return;
        }
        mSelected = index;
        markSelected(mCeilingMenu, index);
        markSelected(mMenu, index);
        if (notify && mListener != null) {
            mListener.onItemSelect(index);
        }
    }

    private static void markSelected(ViewGroup menu, int index) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing to do before setRelevanceView has run.
        if (mMenu == null || mCeilingMenu == null) {
            return;
        }
        // 页内菜单相对滚动内容顶部的位置
        int menuTop = 0;
        View view = mMenu;
        // Walks up through the parents, adding each top until reaching this view; a menu top of
        // 200 inside a child at 400 gives 600.
        while (view != null && view != this) {
            menuTop += view.getTop();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // With menuTop 600, a scroll of 600 or more shows the copy and anything less hides it.
        mCeilingMenu.setVisibility(t >= menuTop ? VISIBLE : GONE);
    }
}
