/*
 * Shows a pushed message's details from its intent extras. If MyApp.isWxMiniAction accepts the
 * "contentUrl" extra, the URL goes to MyApp.startMini and the screen closes before any view setup.
 * Otherwise it marks messages read, shows the "content" text with links rewrapped as MyURLSpan,
 * and loads the URL in a WebView.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.MyURLSpan;
import com.welnenix.yangsheng.util.PushMessageUtils;

public class MessageDetailsActivity extends Base2Activity {

    private WebView webView;
    private String mContent;
    private TextView mText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_message_content);
        setCaption(R.string.message_content);

        Intent intent=getIntent();
        String strMessageContent=intent.getStringExtra("contentUrl");
        String content=intent.getStringExtra("content");

        MyApp myApp=MyApp.getInstance();
        // The null check on MyApp keeps this path from failing when there is no instance. finish
        // plus return skip all view setup, so webView stays null here.
        if (!TextUtils.isEmpty(strMessageContent)&&myApp!=null&&myApp.isWxMiniAction(strMessageContent)){
            myApp.startMini(strMessageContent);
            finish();
            return;
        }

        String str = intent.getStringExtra("whichclick");
        // Only the presence of "whichclick" matters, not its value. setReadable receives the whole
        // list from getPushList.
        if (str != null) {
            PushMessageUtils.setReadable(this,
                    PushMessageUtils.getPushList(this));
        }
        Bundle b=intent.getExtras();
        b.getString("notification");

        webView=(WebView)findViewById2(R.id.webview_message_content);
        mText=(TextView)findViewById2(R.id.text_message_message_content);

        // mContent is not assigned in this class, so the text view is hidden whenever a URL was
        // given, and shows the plain content otherwise.
        if(!TextUtils.isEmpty(strMessageContent)&&mContent==null){
            mText.setVisibility(View.GONE);
        }else{
            mText.setVisibility(View.VISIBLE);
            mText.setText(content);
            resetText();
        }

        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(strMessageContent);
    }

    /**
     * Every URLSpan becomes a MyURLSpan over the same start and end. Text that is not Spannable
     * carries no spans and is left unchanged.
     */
    private void resetText() {
        CharSequence text = mText.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] current = sp.getSpans(0, end, URLSpan.class);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Without this, the copied URLSpans would stay on the same ranges beside the new
            // MyURLSpans.
            style.clearSpans();// should clear old spans
            for (URLSpan url : current) {
                MyURLSpan mu = new MyURLSpan(url.getURL());
                style.setSpan(mu, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mText.setText(style);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On the mini-program path webView was never assigned. Nulling it after destroy stops the
        // released view from being used again.
        if (webView!=null){
            webView.destroy();
            webView=null;
        }
    }
}
