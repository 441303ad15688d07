/*
 * Lists the user's bought videos in pages fetched with Retrofit, showing each cover in a
 * RecyclerView inside a SmartRefreshLayout. initViews wires the adapter and the load-more listener
 * once. onResume then resets paging and asks for page 1, so the list is reloaded every time the
 * screen comes back to the front. requestData shares mCurrentPage with the listeners: a refresh
 * replaces the adapter data, a load-more appends to it, and each successful answer moves the page
 * forward by one. Load-more is switched off once the adapter holds as many items as the server's
 * total.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.bean.MyBuyVideoBean;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.MyBuyVideoService;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.GlideManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyBuyVideoActivity extends Base2Activity {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    /**
     * Next page to ask the server for, counted from 1; it is set back to 1 before each refresh and
     * advanced only after a successful response.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybuy_video);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads the list from the first page.
        mSmartRefreshLayout.resetNoMoreData();
        mCurrentPage = 1;
        requestData(true);
    }

    /**
     * Asks for the page in mCurrentPage for the logged-in user's name, with "Android" as the
     * platform value. The call runs asynchronously and its callback updates the adapter. isRefresh
     * decides whether the answer replaces the list or extends it.
     */
    private void requestData(final boolean isRefresh) {
        final Retrofit retrofit = RetrofitManager.getRetrofit();
        Call<RestResponse<MyBuyVideoBean>> call = retrofit.create(MyBuyVideoService.class).getMyBuyVideoData(mCurrentPage, MyApp.sUserInfo.mUsername, "Android");
        call.enqueue(new Callback<RestResponse<MyBuyVideoBean>>() {
            @Override
            public void onResponse(Call<RestResponse<MyBuyVideoBean>> call, Response<RestResponse<MyBuyVideoBean>> response) {
                if (null == response) return;
                final RestResponse<MyBuyVideoBean> restResponse = response.body();
                // Only a body whose error code is 0 is used; a missing body or any other code
                // leaves both the list and the page counter as they were.
                if (null != restResponse && restResponse.getError()==0) {
                    final MyBuyVideoBean data = restResponse.getData();
                    final List<MyBuyVideoBean.DataBean> beans = data.getData();
                    if (isRefresh) {
                        mAdapter.replaceData(beans);
                    } else {
                        mAdapter.addData(beans);
                    }
                    // Example: with a total of 25 and 10 items per page, the third answer brings
                    // size to 25, which meets the total, so later load-more gestures report no
                    // more data.
                    int size = mAdapter.getData().size();
                    if (size >= data.getTotal()) {
                        mSmartRefreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // The empty placeholder is set only after a refresh that returned nothing, not
                    // after an empty appended page.
                    if (isRefresh && size == 0) {
                        View emptyView = getEmptyView();
                        if (null != emptyView) {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }
                    // The counter moves on only here, so a rejected answer leaves the next
                    // load-more asking for the same page.
                    mCurrentPage ++;
                }
            }

            @Override
            public void onFailure(Call<RestResponse<MyBuyVideoBean>> call, Throwable t) {

            }
        });
    }

    private void initViews() {
        super.setCaption(getResources().getString(R.string.my_buy_video_text));
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout_mybuy_video);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_mybuy_video);
        mAdapter = new QuickAdapter();
        mSmartRefreshLayout.setOnLoadmoreListener(refreshLoadmoreListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Binds one bought item: its cover, loaded rounded, and a tip label that is hidden when the
     * item's vid is 0 and shown otherwise.
     */
    public class QuickAdapter extends BaseQuickAdapter<MyBuyVideoBean.DataBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_mybuy_video);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyBuyVideoBean.DataBean item) {
            ImageView imageView = helper.getView(R.id.image_mybuy_video_item);
            TextView textView = helper.getView(R.id.tv_mybuy_type_tips);
            textView.setVisibility(item.getVid() == 0 ? View.GONE : View.VISIBLE);
            // The same placeholder drawable is passed for both image slots, and the image is
            // loaded with the application context.
            GlideManager.loaderRound(getApplicationContext(), item.getCover(), R.drawable.icon_place_holder, R.drawable.icon_place_holder, imageView, 10);
        }
    }

    private OnRefreshLoadmoreListener refreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            requestData(false);
            // Ends the load-more animation as soon as the request is queued, before its answer
            // arrives.
            refreshLayout.finishLoadmore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Applies the same reset as onResume: it clears no-more-data, goes back to page 1 and
            // replaces the list.
            refreshLayout.resetNoMoreData();
            mCurrentPage = 1;
            requestData(true);
            refreshLayout.finishRefresh();
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            mCurrentPage--;
            // Opens the study detail screen through an implicit action, passing the item's
            // subject_id as the string extra "studyTcmId".
            final Object o = adapter.getData().get(position);
            if (o instanceof MyBuyVideoBean.DataBean) {
                final MyBuyVideoBean.DataBean bean = (MyBuyVideoBean.DataBean) o;
                final Intent intent = new Intent("com.welnenix.action.StudyTcmDetailsActivity");
                intent.putExtra("studyTcmId", String.valueOf(bean.getSubject_id()));
                startActivity(intent);
            }
        }
    };

    private View getEmptyView() {
        // Returns null while the activity is finishing, so no view is inflated for a closing
        // screen; the caller then skips setting an empty view.
        if (isFinishing()) return null;
        final View view = LayoutInflater.from(this).inflate(R.layout.view_empty_item, null);
        return view;
    }
}
