/*
 * An edit text that can insert an image span over a short text code at the cursor, so the stored
 * text keeps the code while the view shows the picture.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 评论、反馈用的输入框，可以在光标处插入表情图片（文字里是表情的代码，如 "/01"）
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在光标处插入表情：文字为 tag，显示为 resId 的图片
     */
    public void insertPhoto(String tag, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // With a 40px text size the image is 52px square.
        int size = (int) (getTextSize() * 1.3f);
        drawable.setBounds(0, 0, size, size);
        SpannableString face = new SpannableString(tag);
        face.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, tag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getSelectionStart is -1 without a cursor, so that case inserts at the start; a selected
        // range is not replaced, and the face goes before it.
        int start = Math.max(getSelectionStart(), 0);
        getText().insert(start, face);
    }
}
