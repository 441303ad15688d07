/*
 * Shows the detail page for one study target in a WebView loaded from the "detail_url" extra, and
 * lets the user collect or uncollect that target on the server and share it. onCreate reads the
 * target id and name from the intent, wires the three buttons to onClick, creates the NoteService
 * and then asks the server whether the target is already collected. That answer seeds mIsCollected
 * and the collect button's selected state, which addCollection later reads to choose between
 * adding and deleting. The continue button always just finishes the activity; only its label
 * changes in special review mode.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.beans.DataResponseBean;
import com.syrodex.acupoint.util.ShareXueWeiUtils;
import com.welnenix.yangsheng.model.RequestBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyDetailActivity extends StudyBaseActivity implements View.OnClickListener {
    public static final int SHOW_TYPE_STUDY = 0;
    public static final int SHOW_TYPE_SPECIAL_REVIEW = 1;
    private WebView webView;
    private Button mBtnContinue;
    private ImageView mBtnCollect;
    private ImageView mBtnShare;
    /**
     * Target type sent with every collect, uncollect and status request made from this screen.
     */
    private final String TARGET_TYPE="xw";
    /**
     * Local mirror of the server's collected state; it changes only after a successful server
     * reply, and addCollection reads it to pick add or delete.
     */
    private boolean mIsCollected=false;
    private int mTargetID=0;
    private String mTargetName=null;
    private NoteService mWebService=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_detail);
        mBtnCollect=findViewById(R.id.study_detail_collect_pager);
        mBtnShare=findViewById(R.id.study_detail_share_pager);
        webView = findViewById(R.id.webView_detail);
        Intent intent = getIntent();
        String url = intent.getStringExtra("detail_url");
        // Falls back to 0 when the extra is absent, and that 0 is still sent to the server in
        // every request.
        mTargetID=intent.getIntExtra("target_id",0);
        mTargetName=intent.getStringExtra("target_name");
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true); // 设置支持js
        webView.getSettings().setDomStorageEnabled(true); // 设置支持本地存储
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mBtnContinue=(Button) findViewById(R.id.btn_continue);
        mBtnContinue.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
        // Only the special review type relabels the continue button; any other value keeps the
        // study label.
        int type=intent.getIntExtra("show_type",SHOW_TYPE_STUDY);
        if(type==SHOW_TYPE_SPECIAL_REVIEW) {
            mBtnContinue.setText(R.string.study_detail_back_text);
        }
        // Must be created before getCollectStatus, which uses this service right away.
        mWebService=RetrofitManager.getRetrofit().create(NoteService.class);
        getCollectStatus();
    }

    private void getCollectStatus() {
        mWebService.isCollected(TARGET_TYPE,mTargetID).enqueue(new Callback<DataResponseBean>() {
            @Override
            public void onResponse(Call<DataResponseBean> call, Response<DataResponseBean> response) {
                DataResponseBean responseBean=response.body();
                // Only a data value of exactly 1 marks the target as collected; a null body, any
                // other value or a failed request leaves the initial uncollected state.
                if(responseBean!=null && 1==responseBean.getData()) {
                    mIsCollected=true;
                    mBtnCollect.setSelected(true);
                }
            }

            @Override
            public void onFailure(Call<DataResponseBean> call, Throwable t) {

            }
        });
    }

    private void addCollection() {
        // The flag chooses the request: uncollected sends addCollect, collected sends
        // deleteCollect. The flag and button flip only when the body reports error 0; a non-zero
        // error shows no message, while a network failure shows the failure toast.
        if(!mIsCollected) {
            mWebService.addCollect(TARGET_TYPE, String.valueOf(mTargetID)).enqueue(new Callback<RequestBean>() {
                @Override
                public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                    RequestBean requestBean = response.body();
                    if (requestBean != null && requestBean.getError() == 0) {
                        //collect sucess
                        mIsCollected = true;
                        mBtnCollect.setSelected(true);
                        ToastUtil.showMessage(StudyDetailActivity.this, getString(R.string.collect_success_tips_text));
                    }
                }

                @Override
                public void onFailure(Call<RequestBean> call, Throwable t) {
                    //collect failure
                    ToastUtil.showMessage(StudyDetailActivity.this, getString(R.string.collect_failure_tips_text));
                }
            });
        } else {
            mWebService.deleteCollect(TARGET_TYPE, String.valueOf(mTargetID)).enqueue(new Callback<RequestBean>() {
                @Override
                public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                    RequestBean requestBean = response.body();
                    if (requestBean != null && requestBean.getError() == 0) {
                        mIsCollected = false;
                        mBtnCollect.setSelected(false);
                        ToastUtil.showMessage(StudyDetailActivity.this, getString(R.string.cancel_collect_tips_text));
                    }
                }

                @Override
                public void onFailure(Call<RequestBean> call, Throwable t) {
                    //cancel collect failure
                    ToastUtil.showMessage(StudyDetailActivity.this, getString(R.string.cancel_failure_tips_text));
                }
            });
        }
    }

    private void shareThis() {
        // Shares by target name, which is null when the "target_name" extra was not supplied.
        ShareXueWeiUtils xweiUtils=new ShareXueWeiUtils(this,mTargetName);
        xweiUtils.startShare();
    }
    @Override
    public void onClick(View v) {
        // Dispatches on view id because this activity is the single listener for all three
        // buttons.
        switch(v.getId()) {
            case R.id.btn_continue:
                finish();
                break;
            case R.id.study_detail_collect_pager:
                addCollection();
                break;
            case R.id.study_detail_share_pager:
                shareThis();
                break;
        }
    }
}
