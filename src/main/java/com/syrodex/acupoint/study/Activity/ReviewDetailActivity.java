/*
 * Shows a fixed page in a WebView together with two pairs of collect and share image buttons that
 * swap visibility when tapped. The WebViewClient keeps every followed link inside the same
 * WebView. Only the "share off" and "collect off" buttons have listeners, and each one shows one
 * button of each pair and hides the other.
 */
package com.syrodex.acupoint.study.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.syrodex.acupoint.R;

public class ReviewDetailActivity extends StudyBaseActivity {

    private WebView wv;
    private ImageButton mImgCollect_offf;
    private ImageButton mImgCollect_onn;
    private ImageButton mImgshare_offf;
    private ImageButton mImgshare_onn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_detail);

        wv =findViewById(R.id.webView_detail_one);

        wv.loadUrl("http://info.example/xinfo/78?type=app%22");
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps the link inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

        });

        mImgCollect_offf = findViewById(R.id.collect_off);
        mImgCollect_onn = findViewById(R.id.collect_on);
        mImgshare_offf = findViewById(R.id.share_off);
        mImgshare_onn = findViewById(R.id.share_on);

        // Tapping "share off" shows "collect off" and "share on" and hides the other two.
        mImgshare_offf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgCollect_onn.setVisibility(View.INVISIBLE);
                mImgCollect_offf.setVisibility(View.VISIBLE);
                mImgshare_offf.setVisibility(View.INVISIBLE);
                mImgshare_onn.setVisibility(View.VISIBLE);
            }
        });

        // Tapping "collect off" shows "collect on" and "share off", hides the other two and
        // confirms with a long toast.
        mImgCollect_offf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgCollect_onn.setVisibility(View.VISIBLE);
                mImgCollect_offf.setVisibility(View.INVISIBLE);
                mImgshare_offf.setVisibility(View.VISIBLE);
                mImgshare_onn.setVisibility(View.INVISIBLE);
                Toast.makeText(ReviewDetailActivity.this, R.string.collected_tips_text, Toast.LENGTH_LONG).show();

            }
        });

    }

}
