/*
 * A collapsible section assembled in code. It is a vertical LinearLayout with a title row (text
 * with an optional left icon, plus a right indicator image) above a content TextView. The
 * constructor reads all attributes first and then builds the children, so every default is in
 * place before any view uses it. Tapping the title row toggles the content between GONE and
 * VISIBLE and mirrors the open state in the indicator's selected state. setCanOperation can lock
 * the toggle and hide the indicator.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;

/**
 * 单个可展开栏目的View
 *
 */
public class ExpandableAloneView extends LinearLayout {
    // 标题左侧的图标
    private Drawable mTitleIcon;
    // 标题右侧的图标
    private Drawable mTitleRightIcon;
    // 标题文字
    private String mTitleText;
    // 内容文字
    private String mContent;
    /**
     * 标题的默认高度
     */
    private int mTitleHeight;
    /**
     * 标题的背景色
     */
    private int mTitleBgColor;
    /**
     * 内容背景色
     */
    private int mContentBgColor;
    /**
     * 标题的边距
     */
    private int mTitlePadding;
    /**
     * 内容的边距
     */
    private int mContentPadding;
    /**
     * 标题的字体大小
     */
    private float mTitleTextSize;
    /**
     * 内容的字体大小
     */
    private float mContentTextSize;
    /**
     * 标题文字颜色
     */
    private int mTitleTextColor;
    /**
     * 内容文字颜色
     */
    private int mContentTextColor;
    /**
     * 是否展开
     */
    private boolean mIsOpen;


    /**
     * Created in initView, which the constructor always runs, so the public setters can use them
     * directly.
     */
    private TextView titleView;
    private ImageView titleRightImageView;
    private TextView contentView;

    /**
     * 是否可以点击展开
     */
    private boolean mHasCanOperation;

    public ExpandableAloneView(Context context) {
        this(context, null);
    }

    public ExpandableAloneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableAloneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //设置方向
        setOrientation(LinearLayout.VERTICAL);
        // The view starts selected; setCanOperation later sets selected to the operable flag.
        setSelected(true);
        mHasCanOperation = true;

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableAloneView);
            if (typedArray != null) {
                mTitleIcon = typedArray.getDrawable(R.styleable.ExpandableAloneView_titleIcon);
                mTitleText = typedArray.getString(R.styleable.ExpandableAloneView_titleText);
                mTitleRightIcon = typedArray.getDrawable(R.styleable.ExpandableAloneView_titleRightIcon);

                // Dimensions are in pixels, since getDimension returns pixels and the defaults
                // such as 90 are raw pixel values.
                mTitleHeight = (int) typedArray.getDimension(R.styleable.ExpandableAloneView_titleHeight, 90);
                mContent = typedArray.getString(R.styleable.ExpandableAloneView_contentText);

                mTitleBgColor = typedArray.getColor(R.styleable.ExpandableAloneView_titleBgColor, getResources().getColor(R.color.white));
                mContentBgColor = typedArray.getColor(R.styleable.ExpandableAloneView_contentBgColor, getResources().getColor(R.color.white));

                mTitlePadding = (int) typedArray.getDimension(R.styleable.ExpandableAloneView_titlePadding, 12);
                mContentPadding = (int) typedArray.getDimension(R.styleable.ExpandableAloneView_contentPadding, 16);

                // These pixel sizes are applied with COMPLEX_UNIT_PX in initView, so they are not
                // scaled a second time.
                mTitleTextSize = typedArray.getDimension(R.styleable.ExpandableAloneView_titleTextSize, 28);
                mContentTextSize = typedArray.getDimension(R.styleable.ExpandableAloneView_contentTextSize, 24);

                mTitleTextColor = typedArray.getColor(R.styleable.ExpandableAloneView_titleTextColor, getResources().getColor(R.color.text_default));
                mContentTextColor = typedArray.getColor(R.styleable.ExpandableAloneView_contentTextColor, getResources().getColor(R.color.content_color));

                // Initial open state. It decides whether the content starts visible and whether
                // the indicator starts selected.
                mIsOpen = typedArray.getBoolean(R.styleable.ExpandableAloneView_isOpenContent, false);

                typedArray.recycle();
            }
        }

        // 这里先获取完毕资源再进行View的布局搭建
        initView(context);
    }

    /**
     * Builds the title row and the content view from the fields read in init.
     */
    private void initView(Context context) {
        // 标题布局
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);//设置垂直居中
        titleLayout.setPadding(mTitlePadding, 0, mTitlePadding, 0);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mTitleHeight);
        titleLayout.setLayoutParams(llParams);

        // 标题文字布局
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        titleView.setTextColor(mTitleTextColor);
        titleView.setText(mTitleText);
        // A compound drawable is not drawn without bounds, so getDrawableBound sets them first. A
        // null icon leaves the left side empty.
        titleView.setCompoundDrawables(getDrawableBound(mTitleIcon), null, null, null);
        titleView.setCompoundDrawablePadding(6);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(params);
        titleLayout.addView(titleView);

        titleRightImageView = new ImageView(context);
        titleRightImageView.setImageDrawable(mTitleRightIcon);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        // The indicator's right margin uses the content padding, which adds to the title row's own
        // horizontal padding.
        params2.setMargins(0, 0, mContentPadding, 0);
        titleRightImageView.setLayoutParams(params2);
        titleLayout.addView(titleRightImageView);
        this.addView(titleLayout);

        // 内容布局
        contentView = new TextView(context);
        contentView.setText(mContent);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        contentView.setTextColor(mContentTextColor);
        contentView.setPadding(mContentPadding, 5, mContentPadding, 5);
        llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(llParams);
        this.addView(contentView);

        // A closed section uses GONE, so the content takes no space.
        if (!mIsOpen)
            contentView.setVisibility(View.GONE);
        // The indicator's selected state follows the open state, which lets a state-list drawable
        // show open or closed.
        titleRightImageView.setSelected(mIsOpen);

        // The whole title row is the tap target. Taps change nothing while mHasCanOperation is
        // false.
        titleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHasCanOperation) {
                    if (mIsOpen) {
                        mIsOpen = false;
                        contentView.setVisibility(View.GONE);
                    } else {
                        mIsOpen = true;
                        contentView.setVisibility(View.VISIBLE);
                    }
                    titleRightImageView.setSelected(mIsOpen);
                }
            }
        });
    }

    /**
     * Sets bounds to the drawable's minimum width and height and returns the same instance; null
     * passes through unchanged.
     */
    private Drawable getDrawableBound(Drawable drawable) {

        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        return drawable;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleTextSize(float textSize) {
        // This size is in sp, unlike the pixel size from the attributes. For example, 14 becomes
        // 14 sp, scaled by the user's font setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setContentText(String contentText) {
        contentView.setText(contentText);
    }

    /**
     * 设置是否可操作以及是否显示内容
     *
     * @param hasCanOperation 是否可操作
     * @param isShowContent   是否显示内容
     */
    public void setCanOperation(boolean hasCanOperation, boolean isShowContent) {
        // In every case the content is visible exactly when isShowContent is true. The indicator
        // is hidden when the section is not operable and shown when it is. The open flag is also
        // updated, so a later tap toggles from the new state.
        mHasCanOperation = hasCanOperation;
        setSelected(mHasCanOperation);
        mIsOpen = isShowContent;
        titleRightImageView.setSelected(mIsOpen);
        if (!mHasCanOperation) {
            if (isShowContent) {
                contentView.setVisibility(View.VISIBLE);
                titleRightImageView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.GONE);
                titleRightImageView.setVisibility(View.GONE);
            }
        } else {
            if (isShowContent) {
                contentView.setVisibility(View.VISIBLE);
                titleRightImageView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
                titleRightImageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
