/*
 * One horizontal row shared by several adapters. It has a title on the left that takes the free
 * width and a gray summary on the right that appears only when it has text. Adapters get rows
 * through of, which reuses a recycled view only when it is a SimpleTextRow.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置、菜单等列表共用的一行：左边文字，右边可选的说明文字
 */
class SimpleTextRow extends LinearLayout {
    final TextView title;
    final TextView summary;

    SimpleTextRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Pads each side by 15 dp, e.g. 45 px at density 3.
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1 lets the title take whatever width the summary leaves.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        summary = new TextView(context);
        summary.setTextColor(0xFF999999);
        summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        summary.setVisibility(View.GONE);
        addView(summary, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    static SimpleTextRow of(Context context, View convertView) {
        // Any other kind of recycled view is dropped and a new row is built.
        return convertView instanceof SimpleTextRow ? (SimpleTextRow) convertView : new SimpleTextRow(context);
    }

    void setSummary(CharSequence text) {
        summary.setText(text);
        // Null or empty text hides the summary, so stale text from a recycled row never shows.
        summary.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
