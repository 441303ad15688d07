/*
 * Shows a static web page chosen by the intent's type extra in a transparent WebView, with a
 * looping loading animation until the page reports full progress. onCreate builds the views first,
 * then reads the title and type and maps the type to a URL, then starts loading. The order
 * matters: the caption from initIntent replaces the default caption set in initMainView, and
 * loadData needs both the views and the URL.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;

public class LicenceActivity extends Base2Activity {

    private WebView mWebView = null;

    private View mLoopLayout = null;
    private TextView mLoopHint = null;
    private AnimationDrawable mLoopAnimationDrawable = null;

    private String mTitle = null;
    private String mType = null;
    private String mUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2(R.layout.activity_licence);

        initView();
        initIntent();
        loadData();
    }

    private void loadData() {
        // The indicator stays visible until the chrome client sees progress reach 100, when
        // endDoTask hides it; a page that never completes keeps it showing.
        readyDoTask(R.string.online_loading);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    endDoTask();
                }
            }
        });
        mWebView.loadUrl(mUrl);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // A missing title falls back to the licence title, and a missing type is treated as
        // licence.
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mType = intent.getStringExtra("type");
        }

        if (mTitle != null) {
            setCaption(mTitle);
        } else {
            setCaption(R.string.licence_title);
        }

        if (mType == null) {
            mType = "licence";
        }

        // Each known type maps to a subfolder of root, the third-party page uses its own full
        // https address, and any unknown type gets the licence page.
        String root = "http://static-page.health-app.example/web/";
        if (mType.equals("aboutus")) {
            mUrl = root + "aboutus/";
        } else if (mType.equals("disclaimer")) {
            mUrl = root + "disclaimer/";
            mUrl = concatTime(root + "disclaimer/");
        } else if (mType.equals("after-service")) {
            mUrl = root + "after-service/";
        } else if (mType.equals("contact")) {
            mUrl = root + "contact/";
        } else if (mType.equals("common-question")) {
            mUrl = root + "common-question/";
        } else if(mType.equals("third")){
            mUrl = "https://static-page.health-app.example/web/privacyjlxw/third.html";
        }else {
            mUrl = root + "licence/";
            // Disclaimer and licence get a time query, so the address differs on each load, for
            // example root + "licence/?time=123456".
            mUrl = concatTime(root + "licence/");
        }
    }

    /**
     * Appends "?time=" and the current milliseconds, so it assumes the given URL has no query
     * string yet.
     */
    private String concatTime(String string) {
        StringBuilder sb = new StringBuilder(string);
        sb.append("?time=").append(System.currentTimeMillis());
        return sb.toString();
    }

    private void initView() {
        initMainView();
        initLoopView();
    }

    private void initMainView() {

        setCaption(R.string.licence_title);

        mWebView = (WebView) findViewById2(R.id.software_licence);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // The transparent background with zero alpha lets the layout behind show through the page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getBackground().setAlpha(0);
        // Sets the encoding used for pages that don't declare their own.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
    }

    private void initLoopView() {
        mLoopLayout = findViewById2(R.id.web_loading_animation);
        mLoopHint = (TextView) mLoopLayout.findViewById(R.id.loop_hint);
        ImageView view = (ImageView) mLoopLayout.findViewById(R.id.loop_view);
        // The loop image's drawable must be an AnimationDrawable, or this cast throws.
        mLoopAnimationDrawable = (AnimationDrawable) view.getDrawable();
    }

    private void readyDoTask(int hint) {
        mLoopLayout.setVisibility(View.VISIBLE);
        // A hint of 0 keeps the current hint text.
        if (hint != 0) {
            mLoopHint.setText(hint);
        }
        mLoopAnimationDrawable.start();
    }

    private void endDoTask() {
        mLoopAnimationDrawable.stop();
        mLoopLayout.setVisibility(View.GONE);
    }

    private class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            readyDoTask(R.string.online_loading);
        }

        @Override
        protected void onPostExecute(Void result) {
            endDoTask();
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

    }
}
