/*
 * Shows text folded to a line or character limit, with a tappable link appended that toggles
 * between the folded text and the full text. Each setTextString call runs limitTextViewString,
 * which lays out the text with a StaticLayout through getLastCharIndexFroLimitTextView to find
 * where the line limit is passed. It then cuts the string and builds two SpannableStrings whose
 * ClickableSpans switch the view to each other. maxLine is read at measuring time, so
 * setLimitMaxLine must come before setTextString to have effect. During each toggle the view's own
 * click listener is cleared and restored after a short delay.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.syrodex.acupoint.R;

public class SpannableTextView extends AppCompatTextView {

    /**
     * Line limit used when measuring. It defaults to 3 and is overridden by the first styleable
     * attribute or by setLimitMaxLine.
     */
    private int maxLine = 3;

    public SpannableTextView(Context context) {
        this(context, null);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        if (attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpannableTextView);
            if (typedArray!=null){
                // Reads index 0 of the SpannableTextView styleable, falling back to 3 when the
                // attribute is unset.
                final int count = typedArray.getInteger(0, 3);
                maxLine = count;
                typedArray.recycle();
            }
        }
        // Folds whatever text the layout XML supplied, with the fixed 140-character cap and an
        // empty click listener. At construction the width is still 0, so the 1000-pixel fallback
        // is used for measuring.
        limitTextViewString(getText().toString(), 140, SpannableTextView.this, new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Only later setTextString calls use the new limit; the text already shown is not folded
     * again.
     */
    public void setLimitMaxLine(int max){
        this.maxLine = max;
    }

    /**
     *
     * @param tvWidth 传入的textView宽度，需要设置固定值（越大越耗时）
     */
    private int getLastCharIndexFroLimitTextView(TextView textView, String sb, int tvWidth, int maxLine) {
        // Lays out sb at tvWidth and returns the offset where line maxLine (0-based) starts, which
        // is the first character past the allowed lines, or -1 when the text fits. Example: with
        // maxLine 3 and five laid-out lines, it returns the start of the fourth line.
        final TextPaint tvPaint = textView.getPaint();
        final StaticLayout staticLayout = new StaticLayout(sb, tvPaint, tvWidth, Layout.Alignment.ALIGN_NORMAL,1,0, false);
        final int lineCount = staticLayout.getLineCount();
        if (lineCount > maxLine){
            //超出maxLine行
            return staticLayout.getLineStart(maxLine);
        }
        return -1;
    }

    public void setTextString(String str){
        // No listener is passed, so after a toggle the view-level click listener stays cleared.
        limitTextViewString(str, 140, SpannableTextView.this, null);
    }

    public void setTextString(String str, View.OnClickListener listener){
        limitTextViewString(str, 140, SpannableTextView.this, listener);
        // The listener is also set on the whole view, so taps outside the link reach it.
        setOnClickListener(listener);
    }

    /**
     * 折叠歌词框
     * @param content 歌词内容
     * @param maxCharNumber 正常模式下最大显示字符数(也可设置显示一行的字符数)
     */
    private void limitTextViewString(String content, final int maxCharNumber, final TextView textView, final View.OnClickListener clickListener) {
        final long startTime = System.currentTimeMillis();
        if (textView == null){
            return;
        }
        int textViewW = textView.getWidth();
        // An unmeasured view (width 0, as before layout) is measured as if it were 1000 pixels
        // wide.
        textViewW = textViewW==0?1000:textViewW; //暂设置为1000
        String strGoal = content;
        final int lastCharIndex = getLastCharIndexFroLimitTextView(textView, content, textViewW, maxLine);
        // Folding happens when either the line limit or the character cap is passed. Otherwise the
        // plain text is set and no link is added.
        if (lastCharIndex >= 0 || content.length()> maxCharNumber){
            //设置textView可点击移动
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            //最后一行最大可显示字符开始的index，比如8就是显示0~7
            int lastSubIndex = (lastCharIndex >maxCharNumber || lastCharIndex < 0)?maxCharNumber:lastCharIndex;
            // The cut point is the line-based offset, or maxCharNumber when that offset is larger
            // or the lines fit. Example: 200 with cap 140 gives 140; 90 gives 90. A newline at the
            // cut ends the text there. Otherwise 12 more characters are dropped to make space on
            // the last line for the ellipsis and link, and a cut point of 12 or less leaves the
            // text whole.
            if (lastSubIndex< content.length()
                    && content.charAt(lastSubIndex)!=-1){

                if (content.charAt(lastSubIndex)=='\n'){
                    strGoal = content.substring(0, lastSubIndex);
                }else {
                    if (lastSubIndex>12){
                        strGoal = content.substring(0, lastSubIndex-12);
                    }
                }
            }
        }else {
            textView.setText(content);
            return;
        }
        //截断后文本的长度
        final int lastIndex = strGoal.length();
        final String hideString =  strGoal+ "..."
                + getResources().getString(R.string.continue_read);
        final SpannableString mSpan = new SpannableString(hideString);
        // Expanded form: the full content followed by the hidelrc string, which becomes the
        // collapse link.
        final String allString = content + getResources().getString(R.string.hidelrc);
        final SpannableString mSpanAll = new SpannableString(allString);

        // Collapse link, drawn darksalmon and underlined; tapping it shows the folded mSpan again.
        ClickableSpan clickableSpanAll = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.darksalmon));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true); // 设置下划线
            }

            @Override
            public void onClick(View view) {
                textView.setText(mSpan);
                // Clears the view listener for this tap so the same tap does not also reach it.
                // clickListener is put back 20 ms later through a Handler on the current thread,
                // and only if it is non-null.
                textView.setOnClickListener(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickListener!=null){
                            textView.setOnClickListener(clickListener);
                        }
                    }
                }, 20);
            }
        };
        // The span covers only the appended collapse text, from content.length() to the end.
        mSpanAll.setSpan(clickableSpanAll, content.length(), allString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Expand link, drawn near_blue and underlined. Tapping it shows mSpanAll, with the same
        // listener clearing and restoring as the collapse link.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.near_blue));
                ds.setAntiAlias(true);
                ds.setUnderlineText(true); // 设置下划线
            }

            @Override
            public void onClick(View view) {
                textView.setText(mSpanAll);
                textView.setOnClickListener(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickListener!=null){
                            textView.setOnClickListener(clickListener);
                        }
                    }
                }, 20);

            }
        };
        // The folded text is shown first. Each span holds the other's string, so successive taps
        // alternate between the folded and full forms.
        mSpan.setSpan(clickableSpan, lastIndex + 3, hideString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpan);
        // Logs how many milliseconds the whole folding step took.
        Log.i("SpannableTextView", "字符串处理耗时时间: "+ (System.currentTimeMillis()-startTime) + "ms");

    }

}
