/*
 * Link span that opens its URL with an ACTION_VIEW intent when tapped and draws the link
 * underlined.
 */
package com.welnenix.yangsheng.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/**
 * 消息正文中的链接：带下划线，点击时用浏览器打开（没有浏览器时忽略）
 */
public class MyURLSpan extends URLSpan {

    public MyURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getURL()));
        // The widget's context may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            widget.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link color before the underline is set.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
