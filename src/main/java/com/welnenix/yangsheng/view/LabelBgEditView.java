/*
 * A FrameLayout that stacks an EditText under an optional label, a left icon and a right button;
 * the setters show each piece on demand, and onMeasure shifts the label and input right of the
 * icon unless setEditTextMargin has positioned the input. Children added later draw on top, so the
 * label, icon and button overlay the input added first.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带标签的输入框：左侧是标签文字（或图标），中间是输入框，右侧是清除按钮
 * （也可换成别的图标和点击事件，如显示 / 隐藏密码）
 */
public class LabelBgEditView extends FrameLayout {
    private TextView mLabel;
    private ImageView mImage;
    private EditText mEditText;
    private ImageView mClearImage;
    /**
     * Set once setEditTextMargin is called; from then on onMeasure leaves the input's margins to
     * the caller.
     */
    private boolean mEditPlaced;

    public LabelBgEditView(Context context) {
        this(context, null);
    }

    public LabelBgEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setBackground(null);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));

        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER_VERTICAL);
        mLabel.setVisibility(View.GONE);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mImage = new ImageView(context);
        mImage.setVisibility(View.GONE);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mClearImage = new ImageView(context);
        mClearImage.setVisibility(View.GONE);
        addView(mClearImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * 调用方没有给输入框留位置时，标签放在图标右边，输入框放在两者右边
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A hidden label needs no room, so the input keeps whatever margin it already has.
        if (mEditPlaced || mLabel.getVisibility() != View.VISIBLE) {
            return;
        }
        // With a 48px icon and a 120px label, the label gets leftMargin 48 and the input 168; the
        // second measure applies those margins.
        int icon = mImage.getVisibility() == View.VISIBLE ? mImage.getMeasuredWidth() : 0;
        ((LayoutParams) mLabel.getLayoutParams()).leftMargin = icon;
        ((LayoutParams) mEditText.getLayoutParams()).leftMargin = icon + mLabel.getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        // The cursor moves to the end of the new text; for null the selection is left alone.
        if (text != null) {
            mEditText.setSelection(mEditText.length());
        }
    }

    public TextView setLabelText(String text) {
        mLabel.setText(text);
        // An empty or null text hides the label, which also makes onMeasure and getLabelTextWidth
        // treat it as absent.
        mLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return mLabel;
    }

    /**
     * 标签文字占的宽度（像素），用来把输入框放在标签右边
     */
    public int getLabelTextWidth() {
        if (mLabel.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // Measures the text with the label's paint rather than its laid-out width, so it works
        // before layout; the value is rounded up and includes horizontal padding.
        return (int) Math.ceil(mLabel.getPaint().measureText(mLabel.getText().toString()))
                + mLabel.getPaddingLeft() + mLabel.getPaddingRight();
    }

    public void setEditTextMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) mEditText.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        mEditText.setLayoutParams(lp);
        mEditPlaced = true;
    }

    public void setEditTextPaddingLeft(int paddingLeft) {
        mEditText.setPadding(paddingLeft, mEditText.getPaddingTop(), mEditText.getPaddingRight(),
                mEditText.getPaddingBottom());
    }

    public void setEditBackground(int resId) {
        mEditText.setBackgroundResource(resId);
    }

    /**
     * 最多可输入的字数
     */
    public void setFiltersLength(int maxLength) {
        // Replaces every existing input filter with this single length limit.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 左侧的图标（如搜索图标）
     */
    public void setImageBackgroundResource(int resId) {
        mImage.setBackgroundResource(resId);
        mImage.setVisibility(View.VISIBLE);
    }

    public void setImageMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) mImage.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        mImage.setLayoutParams(lp);
    }

    public void setImagePadding(int left, int top, int right, int bottom) {
        mImage.setPadding(left, top, right, bottom);
        // The same padding goes to both the left icon and the right button.
        mClearImage.setPadding(left, top, right, bottom);
    }

    /**
     * 右侧按钮的图标，点击时清空输入
     */
    public void setClearImageResoutce(int resId) {
        mClearImage.setImageResource(resId);
        mClearImage.setVisibility(View.VISIBLE);
        // A listener set earlier, such as by the two-argument overload, is kept; only a button
        // without one gets the clearing listener.
        if (!mClearImage.hasOnClickListeners()) {
            mClearImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText("");
                }
            });
        }
    }

    /**
     * 右侧按钮的图标和点击事件
     */
    public void setClearImageResoutce(int resId, OnClickListener listener) {
        mClearImage.setImageResource(resId);
        mClearImage.setVisibility(View.VISIBLE);
        // Replaces any existing listener, so the button no longer clears the text unless this
        // listener does.
        mClearImage.setOnClickListener(listener);
    }
}
