package com.syrodex.acupoint.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.MyApp;

/**
 * Settings list whose right side depends on the row's type. NORMAL shows nothing, NEXT shows an
 * arrow or an unread-count badge, and SWITCH shows a toggle.
 */
public class MineSettingRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_RIGHT_NORMAL = 0;
    public static final int ITEM_TYPE_RIGHT_NEXT = 1;
    public static final int ITEM_TYPE_RIGHT_SWITCH = 2;

    private static final String RESPONSE_PATIENT_QUIZ = "接收患者提问";

    private Context mContext;
    private String[] mTitles;
    private int[] mIcons;
    private int[] mRecyclerType;    //设置每一项Item右侧的类型，是箭头icon，或是右侧开关按钮icon

    private boolean[] mHasRecyclerLine;

    private LayoutInflater mInflater;
    private int itemCount;

    private OnRecyclerAdapterItemClickListener mListener;

    private int mItemViewType = 1;
    private String mUpdateUnreadMsgNum = "0";
    private int mUpdateIndex = -1;          //在特定项时对消息数量的刷新

    private boolean mHasDoctor;
    private boolean mIsLogin;

    /**
     * All arrays are indexed by position, and the row count is itemTitles.length.
     * itemRecyclerLine, and itemRightType when non-empty, need at least that many entries; icons
     * may be shorter.
     */
    public MineSettingRecyclerAdapter(int[] icons, @NonNull String[] itemTitles, boolean[] itemRecyclerLine,
                                      @NonNull int[] itemRightType, boolean hasDoctorId, @NonNull Context context) {
        this.mContext = context;
        this.mIcons = icons;
        this.mTitles = itemTitles;
        this.mRecyclerType = itemRightType;
        this.mHasRecyclerLine = itemRecyclerLine;
        this.mInflater = LayoutInflater.from(context);
        this.itemCount = mTitles.length;

        mHasDoctor = hasDoctorId;
        // Login state is read once here; later logins or logouts do not change which rows are
        // hidden.
        mIsLogin = MyApp.isLoginOK();
    }

    /**
     * 更新消息通知的数量
     * @param unreadMsgNum      未读消息数
     * @param pos               需要刷新的项位置
     */
    public void updateUnreadMsgNum(String unreadMsgNum, int pos) {
        // Only one row is tracked at a time. A new call moves the target, and the previous row is
        // not reset when it is rebound.
        this.mUpdateUnreadMsgNum = unreadMsgNum;
        this.mUpdateIndex = pos;
        notifyItemChanged(pos, "update");
    }

    @Override
    public int getItemViewType(int position) {
        if (mRecyclerType != null && mRecyclerType.length > 0) {
            // A null or empty type array makes every row ITEM_TYPE_RIGHT_NEXT.
            return mRecyclerType[position];
        }
        return ITEM_TYPE_RIGHT_NEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps its own right type; mItemViewType only records the last one created.
        mItemViewType = viewType;
        return new SettingHolder(mInflater.inflate(R.layout.recycler_mine_setting_item,
                parent, false), mTitles, mItemViewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingHolder settingHolder = (SettingHolder) holder;
        boolean hasLine = mHasRecyclerLine[position];
        // A true flag hides the divider and false shows it.
        settingHolder.mLineView.setVisibility(hasLine ? View.GONE : View.VISIBLE);
        settingHolder.mTvTitle.setText(mTitles[position]);
        if (mIcons != null && mIcons.length > position) {
            //设置左侧Icon，一般没有就不添加
            settingHolder.mTvTitle.setCompoundDrawables(getBoundDrawable(mIcons[position]), null, null, null);
        }

        // GONE plus 0x0 layout params make the row take no space in the list, not just draw
        // nothing.
        if (RESPONSE_PATIENT_QUIZ.equals(mTitles[position]) && (!mHasDoctor || !mIsLogin)) {        //未绑定医生或未登录，隐藏项
            settingHolder.mItemView.setEnabled(false);
            settingHolder.mItemView.setVisibility(View.GONE);
            settingHolder.mItemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }

        if (mUpdateIndex != -1 && mUpdateIndex == position) {   //只在指定项刷新未读消息数
            ((SettingHolder) holder).setShowViewInType(mUpdateUnreadMsgNum);
        }

        // Called on every bind with the switch's current state, so the listener can apply a stored
        // on/off value. New switches start selected.
        if (null != mListener) {                                //更新Switch开关默认状态
            mListener.onItemRightSwitchDefaultChange(position, settingHolder.mIvRightSwitch, settingHolder.mIvRightSwitch.isSelected());
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * {@link SettingHolder#itemView} 添加点击事件
     * {@link SettingHolder#mIvRightSwitch} 添加点击事件
     */
    private class SettingHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView mTvTitle;
        TextView mTvRedDot;
        ImageView mIvRightIcon;
        ImageView mIvRightSwitch;
        View mLineView;         //用于分割线的显示

        private int mItemRightType;     //每一项所需要给出的右侧资源类型（没有就直接隐藏View）

        public SettingHolder(View itemView, String[] titles, int itemRightType) {
            super(itemView);
            mItemView = itemView;
            mTvTitle = itemView.findViewById(R.id.tv_setting_title);
            mTvRedDot = itemView.findViewById(R.id.red_ponit);
            mIvRightIcon = itemView.findViewById(R.id.iv_right_next_icon);
            mIvRightSwitch = itemView.findViewById(R.id.iv_switch_right_btn);
            mLineView = itemView.findViewById(R.id.view_line);
            mItemRightType = itemRightType;

            // Initial state: the arrow shows without a badge; a switch row starts selected with
            // its click handler set.
            setShowViewInType("0");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        // Position is read at click time. It is RecyclerView.NO_POSITION (-1)
                        // while a removal is pending.
                        int position = getAdapterPosition();
                        mListener.onItemClick(itemView, position, titles[position]);
                    }
                }
            });
        }

        /**
         * "0" means nothing unread, so the arrow shows. Any other string appears as-is in the red
         * dot, e.g. "3".
         */
        protected void setShowViewInType(String pointNum) {
            switch (mItemRightType) {
                case ITEM_TYPE_RIGHT_NEXT:
                    mIvRightSwitch.setVisibility(View.GONE);

                    if ("0".equals(pointNum)) {
                        mIvRightIcon.setVisibility(View.VISIBLE);
                        mTvRedDot.setVisibility(View.GONE);
                        mTvRedDot.setText("");
                    } else {
                        mIvRightIcon.setVisibility(View.GONE);
                        mTvRedDot.setVisibility(View.VISIBLE);
                        mTvRedDot.setText(pointNum);
                    }
                    break;
                case ITEM_TYPE_RIGHT_SWITCH:
                    mIvRightIcon.setVisibility(View.GONE);
                    mTvRedDot.setVisibility(View.GONE);

                    // Each call resets a switch row to selected.
                    mIvRightSwitch.setSelected(true);
                    mIvRightSwitch.setVisibility(View.VISIBLE);
                        /*
                            添加点击事件
                         */
                    mIvRightSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The state is flipped before the listener runs, so isSelected passed
                            // on is the new state.
                            if (!view.isSelected()) {       //未选中
                                view.setSelected(true);
                            } else {
                                view.setSelected(false);
                            }
                            if (null != mListener) {
                                mListener.onItemRightSwitchChange(itemView, view,
                                        getAdapterPosition(), mTitles[getAdapterPosition()],
                                        view.isSelected());
                            }
                        }
                    });
                    break;
                case ITEM_TYPE_RIGHT_NORMAL:
                    mIvRightIcon.setVisibility(View.GONE);
                    mIvRightSwitch.setVisibility(View.GONE);
                    mTvRedDot.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * adapter的接口
     */
    public interface OnRecyclerAdapterItemClickListener {
        void onItemClick(View view, int position, String itemTitle);

        void onItemRightSwitchChange(View parentView, View rightView, int position, String itemTitle, boolean isSelected);

        void onItemRightSwitchDefaultChange(int position, View rightView, boolean isSelected);
    }

    /**
     * 设置条目点击监听器
     * @param listener  监听器
     */
    public void setOnRecyclerAdapterItemClickListener(OnRecyclerAdapterItemClickListener listener) {
        this.mListener = listener;
    }




    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size. Without them the icon has zero bounds and does not show.
     */
    private Drawable getBoundDrawable(@DrawableRes int drawable) {
        Drawable drawable_title = mContext.getResources().getDrawable(drawable);
        drawable_title.setBounds(0, 0, drawable_title.getMinimumWidth(), drawable_title.getMinimumHeight());
        return drawable_title;
    }

}
