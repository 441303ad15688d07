/*
 * Shows a horizontally scrolling row of episode items, one per StudyTcmDetailsEntity.Contents, and
 * keeps one of them selected. addItems copies the list and rebuilds the row. During the rebuild,
 * the item at the remembered selection index is marked selected and reported to the listener with
 * isInit true. Taps, and setSelectNextVideo through performClick, move the selection and report it
 * with isInit false. isSelectionFree and setParts must be called before addItems, because the
 * badges are decided only while the row is built.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.StudyTcmDetailsEntity;
import com.syrodex.acupoint.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectionSetHorizontalView extends HorizontalScrollView implements View.OnClickListener{
    private LayoutInflater           mInflater;
    private LinearLayout             mLlItemLayout;
    private List<StudyTcmDetailsEntity.Contents>    mItems;
    /**
     * Index of the selected item; it starts at 0, so the first item is selected on the first
     * build, and it survives addItems, so a rebuilt row reselects the same index.
     */
    private int                      mOldItemSelectPosition;
    private Context                  mContext;
    private OnSelectionSetItemClickListener    mItemClickListener;
    private int                      itemRightMargin;
    /**
     * Read during itemToView: while false, items whose limitsee is 0 show the type badge.
     */
    private boolean mFree;
    private boolean mHasBuy;
    /**
     * Ids of bought parts; a match turns the badge into the already-bought text.
     */
    private List<String> partIds;
    public SelectionSetHorizontalView(Context context) {
        this(context, null);
    }

    public SelectionSetHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionSetHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        itemRightMargin = DisplayUtils.dipToPix(mContext, 15);
        mOldItemSelectPosition = 0;
        mInflater = LayoutInflater.from(mContext);
        mItems = new ArrayList<StudyTcmDetailsEntity.Contents>(); // 保存子项列表

        mLlItemLayout = new LinearLayout(mContext);
        mLlItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLlItemLayout.setGravity(Gravity.CENTER_VERTICAL);

        // A HorizontalScrollView holds one direct child, so every item goes into this single
        // horizontal layout.
        this.addView(mLlItemLayout);
    }

    /**
     * 填充子项数据
     */
    public void addItems(List<StudyTcmDetailsEntity.Contents> contents) {
        // A null or empty list is ignored and the current row stays in place.
        if (null == mItems || contents == null || contents.size() <= 0) {
            return;
        }
        mItems.clear();
        mItems.addAll(contents);
        itemToView(mItems);
    }

    public void isSelectionFree(boolean mFree) {
        this.mFree = mFree;
    }

    public void hasBuy(boolean mHasBuy) {
        this.mHasBuy = mHasBuy;
    }

    public void setParts(List<String> partIds) {
        this.partIds = partIds;
    }

    public boolean setSelectNextVideo(int position) {
        int nextVideoPosition = position + 1;
        if (nextVideoPosition < mItems.size()) {
            View layoutView = mLlItemLayout.getChildAt(nextVideoPosition);
            // Scrolls so the next item's right edge lines up with the view's right edge: an item
            // ending at 900px in a 720px-wide view gives scrollX 180. performClick then runs
            // onClick, which moves the selection and notifies the listener.
            smoothScrollTo(layoutView.getRight() - getMeasuredWidth(), 0);
            layoutView.performClick();
            return true;
        }
        // Returns false when position is already the last item, so no next item exists.
        return false;
    }

    public int getLayoutSize() {  return mLlItemLayout.getChildCount(); }

    private void itemToView(List<StudyTcmDetailsEntity.Contents> items) {
        if (null == items || items.size() <= 0) {
            return;
        }
        mLlItemLayout.removeAllViews();
        // 添加子项
        int size = items.size();
        for (int i = 0; i < size; i++) {
            StudyTcmDetailsEntity.Contents contents = items.get(i);
            View view = mInflater.inflate(R.layout.item_video_selection_view, mLlItemLayout, false);
            // The tag equals the child index; onClick reads it back to find the item in mItems.
            view.setTag(i);

            if (i == mOldItemSelectPosition) {
                view.setSelected(true);
                // Only a listener set before this build hears the initial selection.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(true, i, mItems.get(i));
                }
            } else {
                view.setSelected(false);
            }
            TextView tvVideoTitle = (TextView)view.findViewById(R.id.tv_video_selection_title);
            TextView tvVideoTime = (TextView)view.findViewById(R.id.tv_video_selection_time);
            TextView tvVideoTypeTips = (TextView)view.findViewById(R.id.tv_video_type_tips);
            if (contents.getLimitsee() == 0 && !mFree) {
                tvVideoTypeTips.setVisibility(View.VISIBLE);
            } else {
                tvVideoTypeTips.setVisibility(View.INVISIBLE);
            }
            // This check runs after the free and limit check, so a bought part shows the badge
            // even in free mode or when limitsee is not 0.
            if (partIds != null && partIds.contains(contents.getId())) {
                tvVideoTypeTips.setText(R.string.already_buy);
                tvVideoTypeTips.setVisibility(View.VISIBLE);
            }

            tvVideoTitle.setText(contents.getName());
            tvVideoTime.setText(contents.getVideoLength());

            view.setOnClickListener(this);
            mLlItemLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        StudyTcmDetailsEntity.Contents contents = mItems.get(position);
        int mSelectedPosition = mOldItemSelectPosition;
        // Tapping the item that is already selected does nothing and sends no callback.
        if (mSelectedPosition == position) {
            return;
        }

        // The tag set in itemToView equals the child index, so the old position maps straight to
        // its child view, which is absent when a shorter list replaced the items.
        View oldView = mLlItemLayout.getChildAt(mSelectedPosition);
        if (oldView != null) {
            oldView.setSelected(false);
        }
        v.setSelected(true);
        mOldItemSelectPosition = position;
        // 点击回调
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(false, position, mItems.get(position));
        }
    }

    public void setOnVideoSelectionItemClickListener(OnSelectionSetItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnSelectionSetItemClickListener {
        void onItemClick(boolean isInit, int position,StudyTcmDetailsEntity.Contents contents);
    }
}
