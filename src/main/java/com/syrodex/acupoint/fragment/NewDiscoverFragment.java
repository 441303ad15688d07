/*
 * Hosts a discovery screen whose single list shows a banner, an article block and a paged
 * study-course list, all filled through a presenter that calls back onSuccess or onFail with the
 * tag given at request time. A pull-to-refresh or the first view creation resets to page 1 and
 * fires all three requests. Scrolling to the bottom fetches further study pages while a next-page
 * URL is known. Adapter clicks are routed to web, course, acupoint or disease screens. Course
 * screens are opened for a result so that a purchase made there can update the list.
 */
package com.syrodex.acupoint.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.util.NetUtils;
import com.syrodex.acupoint.DiseaseDetailsActivity;
import com.syrodex.acupoint.NewXueWeiScrollActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.StudyTcmDetailsActivity;
import com.syrodex.acupoint.WebNewsActivity;
import com.syrodex.acupoint.adapter.NewDiscoverAdapter;
import com.syrodex.acupoint.bean.DiscoverEntity;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.bean.BaseEntity;
import com.welnenix.yangsheng.bean.PagingEntity;
import com.welnenix.yangsheng.mvp.controller.DiscoverStudyTcmController;
import com.welnenix.yangsheng.mvp.presenter.DiscoverStudyTcmPresenter;
import com.welnenix.yangsheng.util.UMengUtils;
import com.jx.HaLogoActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class NewDiscoverFragment extends Fragment implements NewDiscoverAdapter.OnDiscoverAdapterViewClickListener, DiscoverStudyTcmController.IStudyTcmView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag; no call in the shown code reads it.
     */
    private static final String TAG = "NewDiscoverFragment";
    private Context mContext;
    private RecyclerView mRcvContent;
    private SwipeRefreshLayout mRefresh;
    private NewDiscoverAdapter mAdapter;
    /**
     * One-based page of the study list; page 1 replaces the adapter's study items and higher pages
     * append to them.
     */
    private int page;
    /**
     * The three tags are passed to the presenter and matched by identity in onSuccess, so a tag
     * that is an equal but distinct String would match no branch.
     */
    private static final String REQUEST_BACK_TYPE_BANNER = "banner";
    private static final String REQUEST_BACK_TYPE_ARTICLE_LIST = "articleList";
    private static final String REQUEST_BACK_TYPE_STUDY_TCM_LIST = "studyTcmList";
    /**
     * Shared by every navigation method and rebuilt on each jump, so it carries no state between
     * clicks.
     */
    private Intent mJumpIntent;
    private static final int STUDY_TCM_DETAIL_REQUEST_CODE = 4741;//跳转到微学习详情页面的请求码
    /**
     * Set when a course screen returns RESULT_OK; onResume consumes it once to reload page 1 of
     * the study list.
     */
    private boolean isNeedRefresh = false;//是否需要刷新
    private Gson mGson;
    /**
     * Cleared as soon as a next-page request is sent, so repeated idle scroll events cannot fetch
     * the same page twice; set again only when a response carries a non-empty next-page URL.
     */
    private boolean hasLoadMore;//是否可以加载更多数据
    private DiscoverStudyTcmPresenter mPresenter;
    private String mNextPageUrl;//标记是否还有下一页
    /**
     * Filled by the article response; until it arrives, onLookMoreArticle shows a toast instead of
     * opening a page.
     */
    private String mArticleHomeUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach mContext is null, so callbacks that arrive later and use it for toasts or
        // intents depend on the fragment being attached.
        if (mContext != null) {
            mContext = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (STUDY_TCM_DETAIL_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                isNeedRefresh = true;
                // Missing extras fall back to id -1 and status 0. The adapter is patched at once,
                // and onResume then reloads the list from the server.
                int studyTcmId = data.getIntExtra("subjectId",-1);
                int studyTcmHasBuyStatus = data.getIntExtra("hasBuyStatus",0);
                if (mAdapter != null) {
                    mAdapter.setItemHasBuyStatus(studyTcmId,studyTcmHasBuyStatus);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        // The presenter is rebuilt here because onDestroyView detaches and nulls it, so a
        // recreated view gets a fresh one.
        page = 1;
        mPresenter = new DiscoverStudyTcmPresenter(this);
        mGson = new GsonBuilder().serializeNulls().create();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.isNeedRefresh){
            isNeedRefresh = false;
            hasLoadMore = false;//重置加载更多标记
            // Resetting to 1 makes the reload replace the study items rather than append to them.
            this.page = 1;
            //刷新微学习数据
            mPresenter.requestStudyTcmList(REQUEST_BACK_TYPE_STUDY_TCM_LIST);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefresh = view.findViewById(R.id.refresh);
        mRcvContent = view.findViewById(R.id.recyclerView);
        mRcvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        mRcvContent.setHasFixedSize(true);
        // A zero change duration lets in-place updates such as setItemHasBuyStatus redraw without
        // a cross-fade.
        mRcvContent.getItemAnimator().setChangeDuration(0);

        mAdapter = new NewDiscoverAdapter(mContext);
        mAdapter.setOnDiscoverAdapterClickListener(this);
        mRcvContent.setAdapter(mAdapter);
        initOnListener();
        // Starts the first load with the spinner showing.
        refreshData();
    }

    private void initOnListener() {
        mRefresh.setOnRefreshListener(this);
        mRcvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Fires only when scrolling stops with the adapter's last item visible. Example:
                // page 1 returns a next URL, so hasLoadMore is true; reaching the bottom sends
                // page 2 and clears the flag; if page 2 returns an empty next URL, no further
                // request is made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && visibleItemCount > 0) {
                    //准备加载更多数据
                    if (hasLoadMore) {
                        page += 1;
                        mPresenter.requestStudyTcmList(REQUEST_BACK_TYPE_STUDY_TCM_LIST);
                        hasLoadMore = false;
                    }
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the presenter and dropping the view references lets responses that arrive
        // after the view is gone be handled by the presenter's detach logic rather than by
        // released widgets.
        if (mPresenter != null) {
            mPresenter.onDetach();
            mPresenter = null;
        }
        if (mRcvContent != null) {
            mRcvContent.clearOnScrollListeners();
            mRcvContent = null;
        }
        if (mRefresh != null) {
            if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            }
            mRefresh = null;
        }
    }

    private void refreshData() {
        // setRefreshing(true) does not notify the refresh listener, so onRefresh is called
        // directly; the isRefreshing guard keeps a second load from starting while one is running.
        if (mRefresh != null && !mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(true);
            onRefresh();
        }
    }

    private void refreshDataComplete() {
        // Both onSuccess and onFail call this, so the first of the three responses stops the
        // spinner.
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
    }

    private void requestServer() {
        // page must be 1 before the study request is sent, so the response replaces the list
        // instead of appending to it.
        mAdapter.resetRefreshCode();//下拉刷新的时候，重置刷新扩展功能区数据
        page = 1;
        mAdapter.refreshAjzbbData();//刷新智能设备功能区
        //请求新数据
        mPresenter.requestDiscoverBanner(REQUEST_BACK_TYPE_BANNER);
        mPresenter.requestDiscoverArticle(REQUEST_BACK_TYPE_ARTICLE_LIST);
        mPresenter.requestStudyTcmList(REQUEST_BACK_TYPE_STUDY_TCM_LIST);//刷新中医微学习数据
    }

    private void jumpToWebActivity(boolean isGoToWeb, StringBuffer jumpUrl) {
        mJumpIntent = new Intent(mContext, WebNewsActivity.class);
        if (!TextUtils.isEmpty(MyApp.token) && isGoToWeb) {
            jumpUrl.append("?token=");
            jumpUrl.append(MyApp.token);
        }
        mJumpIntent.putExtra("link_url", jumpUrl.toString());
        startActivity(mJumpIntent);
    }

    @Override
    public <T extends BaseEntity> void onItemClick(int position, int typePosition, String typeStr, View view, T data) {
        System.out.println("position ->"+position+" typePosition ->"+typePosition+" typeStr ->"+typeStr);
        // Cases 0, 2 and 3 are handled; any other typePosition does nothing. The cast in each case
        // depends on the adapter sending the matching entity type.
        switch (typePosition) {
            case 0:
                //点击发现首页的banner，跳转到二级页面
                DiscoverEntity.Banner bannerData = (DiscoverEntity.Banner) data;
                String jumpUrl = bannerData.getLinkUrl();
                System.out.println("jumpUrl ->" + jumpUrl);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    if (jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://")) {//跳转到web页面
                        UMengUtils.advertStatistic(jumpUrl,"DiscoverBanner");
                        // Plain web banners open without a token.
                        jumpToWebActivity(false,new StringBuffer(jumpUrl));
                    } else if (jumpUrl.startsWith("app:///")) {
                        UMengUtils.advertStatistic(jumpUrl,"DiscoverBanner");
                        String[] splits = jumpUrl.split("///");//例如：app:///{"type": "diseases","id":"22","title":"风湿性心脏病"}'
                        // The JSON after the first "///" must carry "id" and "type". Either
                        // missing throws JSONException, which is logged, and no screen opens.
                        // "title" is optional.
                        String urlJsonStr = splits[1];
                        try {
                            JSONObject jObject = new JSONObject(urlJsonStr);
                            String id = jObject.getString("id");
                            String title = jObject.optString("title");
                            String type = jObject.getString("type");
                            if ("tcm".equals(type) || "tcmx".equals(type)) {
                                //study tcm
                                mJumpIntent = new Intent(mContext, StudyTcmDetailsActivity.class);
                                mJumpIntent.putExtra("studyTcmId",id);
                                startActivityForResult(mJumpIntent,STUDY_TCM_DETAIL_REQUEST_CODE);
                            } else if ("acupoint".equals(type)) {
                                //穴位详情
                                if (!TextUtils.isEmpty(title)) {
                                    Intent intent = new Intent(mContext, NewXueWeiScrollActivity.class);
                                    // The acupoint screen reads the title under the app's package
                                    // name as the extra key.
                                    intent.putExtra(mContext.getPackageName(), title);
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.not_have_this_acupoint_details), Toast.LENGTH_SHORT).show();
                                }
                            } else if ("disease".equals(type)) {
                                //DiseaseDetailsActivity
                                if (!TextUtils.isEmpty(title)) {
                                    Intent intent = new Intent(mContext,DiseaseDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", title);
                                    intent.putExtra("Bundle", bundle);
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.not_have_this_disease_details), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (jumpUrl.startsWith("app_module:///")) {
                        UMengUtils.advertStatistic(jumpUrl,"DiscoverBanner");
                        // This scheme handles only the course types, and its "id" is optional;
                        // other types parse but open nothing.
                        String jsonStr = jumpUrl.split("///")[1];
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String id = jsonObject.optString("id");
                            String type = jsonObject.getString("type");
                            if ("tcm".equals(type) || "tcmx".equals(type)) {//study tcm
                                mJumpIntent = new Intent(mContext, StudyTcmDetailsActivity.class);
                                mJumpIntent.putExtra("studyTcmId", id);
                                startActivityForResult(mJumpIntent, STUDY_TCM_DETAIL_REQUEST_CODE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    //Banner广告点击统计
                    mPresenter.requestDiscoverBannerStatistics(bannerData.getId(), null);
                }
                break;
            case 2:
                //点击发现的文章数据条目
                DiscoverEntity.Article.Info infoData = (DiscoverEntity.Article.Info) data;
                String articleId = infoData.getId();
                // The detail URL comes from the presenter. A token is added only when the user is
                // logged in and a token is set.
                String link_url = mPresenter.requestArticleSingleDetails(articleId, null);
                StringBuffer articleOneDetailsUrl = new StringBuffer(link_url);
                mJumpIntent = new Intent(mContext, WebNewsActivity.class);
                boolean isLoginOK = MyApp.isLoginOK();
                if (isLoginOK && !TextUtils.isEmpty(MyApp.token)) {
                    //当前已经登录
                    articleOneDetailsUrl.append("?token=");
                    articleOneDetailsUrl.append(MyApp.token);
                }
                mJumpIntent.putExtra("link_url", articleOneDetailsUrl.toString());
                startActivity(mJumpIntent);
                break;
            case 3:
                //点击发现微学习的选项条目
                DiscoverEntity.StudyTCM studyTcmData = (DiscoverEntity.StudyTCM) data;
                mJumpIntent = new Intent(mContext, StudyTcmDetailsActivity.class);
                mJumpIntent.putExtra("studyTcmId", studyTcmData.getId());
                mJumpIntent.putExtra("studyTcmPrice",studyTcmData.getPrice());
                // Opened for a result so that onActivityResult can update the item's purchase
                // state and trigger a reload.
                startActivityForResult(mJumpIntent, STUDY_TCM_DETAIL_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onLookMoreArticle() {
        if (TextUtils.isEmpty(mArticleHomeUrl)) {
            Toast.makeText(mContext,mContext.getResources().getString(R.string.not_have_more_article),Toast.LENGTH_SHORT).show();
        } else {
            jumpToWebActivity(true,new StringBuffer(mArticleHomeUrl));
        }
    }

    @Override
    public void onSuccess(int statusCode, String message, Object tag, String data) {
        // Runs for each response, whatever its tag.
        refreshDataComplete();
        //请求成功数据
        if (tag == REQUEST_BACK_TYPE_STUDY_TCM_LIST) {//中医微学习数据
            PagingEntity<DiscoverEntity.StudyTCM> studyTCMPagingEntity = mGson.fromJson(data, new TypeToken<PagingEntity<DiscoverEntity.StudyTCM>>(){}.getType());
            if (studyTCMPagingEntity != null && studyTCMPagingEntity.getData() != null) {
                mNextPageUrl = studyTCMPagingEntity.getNextPageUrl();
                // A non-empty next-page URL both enables load-more and switches the footer to the
                // loading text; otherwise the footer shows the end text.
                if (!TextUtils.isEmpty(mNextPageUrl)) {
                    hasLoadMore = true;
                    mAdapter.setBottomMoreText(mContext.getResources().getString(R.string.data_loading_tips_text));
                } else {
                    hasLoadMore = false;
                    mAdapter.setBottomMoreText(mContext.getResources().getString(R.string.study_tcm_bottom_more));
                }
                if (page == 1) {
                    mAdapter.refreshStudyTcmData(studyTCMPagingEntity.getData());
                }else {
                    mAdapter.notifyNewStudyTcmData(studyTCMPagingEntity.getData());
                }

            } else {
                // A null page or null data also ends load-more, so the scroll listener stops
                // requesting.
                mAdapter.noDataAccumulate();
                hasLoadMore = false;
                mAdapter.setBottomMoreText(mContext.getResources().getString(R.string.study_tcm_bottom_more));
            }
        } else if (tag == REQUEST_BACK_TYPE_BANNER) {//发现Banner
            // The parsed list is passed through unchecked, so a null result reaches the adapter as
            // null.
            List<DiscoverEntity.Banner> bannerList = mGson.fromJson(data, new TypeToken<List<DiscoverEntity.Banner>>(){}.getType());
            mAdapter.refreshBannerData(bannerList);
        } else if (tag == REQUEST_BACK_TYPE_ARTICLE_LIST) {//文章列表
            DiscoverEntity.Article article = mGson.fromJson(data, DiscoverEntity.Article.class);
            if (article != null) {
                mArticleHomeUrl = article.getUrl();
                mAdapter.refreshArticleData(article.getInfo());
            }
        }
    }

    @Override
    public void onFail(int statusCode, String message, Object tag) {
        // Traced mapping: statusCode 10003 with no network gives 17; 10003 with network, 10002 and
        // -10001 keep 18; any other code gives 10002. The adapter receives this value to choose
        // its empty-state view.
        int where = 18;
        refreshDataComplete();
        //请求失败数据
        if (10003 == statusCode) {
            boolean hasNetWork = NetUtils.hasNetwork(mContext);
            if (!hasNetWork) {
                where = 17;
            }
        } else if(10002 != statusCode && -10001 != statusCode) {
            where = 10002;
        }
        mAdapter.notifyNoDateUpdate(where);
    }

    @Override
    public int getPage() {
        // Exposes the current page through the IStudyTcmView contract.
        return this.page;
    }

    /**
     * Retry from the adapter's error state runs the same full reload as a pull-to-refresh, but
     * without showing the spinner.
     */
    @Override
    public void onRefreshInNetwork() {
        //点击数据请求加载网络数据
        requestServer();
    }

    @Override
    public void onGoAjzbb() {
        //跳转到爱脉博界面
        mJumpIntent = new Intent(mContext, HaLogoActivity.class);
        startActivity(mJumpIntent);
    }

    @Override
    public void onSingleDiseaseDetails(String title) {
        // Builds the same Bundle shape, a "title" string under the "Bundle" extra, as the banner
        // disease branch.
        mJumpIntent = new Intent(mContext, DiseaseDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        mJumpIntent.putExtra("Bundle", bundle);
        startActivity(mJumpIntent);
    }

    /**
     * Called by the pull gesture and directly by refreshData.
     */
    @Override
    public void onRefresh() {
        requestServer();
    }
}
