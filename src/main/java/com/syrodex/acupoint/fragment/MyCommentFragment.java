/*
 * Lists the signed-in user's public comments, fetched page by page through DiscoverModuleService
 * into a BaseQuickAdapter inside a SmartRefreshLayout. A refresh resets the page counter and
 * replaces the list, and a load-more appends the next page; currentPage advances only after a
 * successful response. Tapping a row opens StudyTcmDetailsActivity for that comment's id. A long
 * press asks for confirmation, then deletes the comment on the server by its cid and removes the
 * matching row once the server reports success.
 */
package com.syrodex.acupoint.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.StudyTcmDetailsActivity;
import com.welnenix.yangsheng.bean.PublicCommentBean;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.DiscoverModuleService;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.DateUtils;
import com.welnenix.yangsheng.view.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentFragment extends BaseAcupointFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private SimpleAdapter adapter;

    private int defaultPage = 1;
    /**
     * The next page to request; it starts at defaultPage and grows by one after each successful
     * page.
     */
    private int currentPage = defaultPage;
    /**
     * Set when a load-more starts and cleared in both callbacks of non-refresh requests, so
     * overlapping load-mores are skipped.
     */
    private boolean isLoadingMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
        // The first load runs as a refresh, so it replaces rather than appends.
        requestCommentData(true);
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout_my_comment_fragment);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_my_comment_fragment);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SimpleAdapter();
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnItemLongClickListener(onItemLongClickListener);
        mRecyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadmoreListener(refreshLoadmoreListener);
    }


    /**
     * isRefresh picks replace or append and decides whether isLoadingMore is cleared; the page
     * sent is whatever currentPage holds when the call is made.
     */
    private void requestCommentData(boolean isRefresh) {
        DiscoverModuleService service = RetrofitManager.getRetrofit().create(DiscoverModuleService.class);
        Call<RestResponse<PublicCommentBean>> call = service.getUserPublicComment(currentPage);
        call.enqueue(new Callback<RestResponse<PublicCommentBean>>() {
            @Override
            public void onResponse(Call<RestResponse<PublicCommentBean>> call, Response<RestResponse<PublicCommentBean>> response) {
                // The flag is cleared before the body is checked, so a null body or an error code
                // still lets the next load-more go out.
                if (!isRefresh) {
                    isLoadingMore = false;
                }
                RestResponse<PublicCommentBean> body = response.body();
                if (body != null) {
                    // Only error code 0 counts as success; any other code shows the empty view.
                    if (body.getError() == 0) {
                        PublicCommentBean data = body.getData();
                        List<PublicCommentBean.DataBean> dataBeans = data.getItemData();
                        if (isRefresh) {
                            adapter.replaceData(dataBeans);
                        } else {
                            adapter.addData(dataBeans);
                        }
                        int size = adapter.getData().size();
                        // For example, with a total of 25, once the list holds 25 rows the layout
                        // stops offering load-more.
                        if (size >= data.getTotal()) {
                            smartRefreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        if (isRefresh) {
                            // The empty view is set only on a refresh that returns no rows; an
                            // empty load-more page leaves it alone.
                            if (size == 0) {
                                setEmptyView();
                            }
                        }
                        // Only a successful page advances the counter, so after a failure the next
                        // request asks for the same page.
                        currentPage++;
                    } else {
                        setEmptyView();
                    }
                    Log.d("TAG", "onResponse: " + body);
                }
            }

            @Override
            public void onFailure(Call<RestResponse<PublicCommentBean>> call, Throwable t) {
                // A failed refresh changes nothing, and a failed load-more only clears its flag.
                if (!isRefresh) {
                    isLoadingMore = false;
                }
            }
        });
    }

    private void setEmptyView() {
        // No empty view is set while the fragment is detached from its activity.
        View emptyView = getEmptyView();
        if (emptyView != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    private View getEmptyView() {
        View view;
        if (getActivity() == null) {
            return null;
        }
        view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_item, null);
        return view;
    }

    private OnRefreshLoadmoreListener refreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // A second load-more while one is pending sends no request.
            if (!isLoadingMore) {
                isLoadingMore = true;
                requestCommentData(false);
            }
            refreshLayout.finishLoadmore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // The counter is reset before the request so the refresh fetches the first page.
            currentPage = defaultPage;
            requestCommentData(true);
            refreshLayout.finishRefresh();
        }
    };


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter parameter shadows the field; both refer to the same list here.
            Object item = adapter.getData().get(position);
            if (item instanceof PublicCommentBean.DataBean) {
                PublicCommentBean.DataBean dataBean = (PublicCommentBean.DataBean) item;
                Intent intent = new Intent(getActivity(), StudyTcmDetailsActivity.class);
                intent.putExtra("studyTcmId", dataBean.getId());
                startActivity(intent);
            }
        }
    };

    /**
     * On success the row is found again by cid rather than by the long-pressed position, which
     * could point at another row if the list changed while the request was pending.
     */
    private void deleteCommentData(String cid, int position) {
        DiscoverModuleService service = RetrofitManager.getRetrofit().create(DiscoverModuleService.class);
        Call<RestResponse> call = service.deleteUserPublicComment(cid);
        call.enqueue(new Callback<RestResponse>() {
            @Override
            public void onResponse(Call<RestResponse> call, Response<RestResponse> response) {
                RestResponse body = response.body();
                if (body != null) {
                    if (body.getError() == 0) {
                        // Removes the row that currently holds the deleted comment's cid.
                        int index = indexOfCid(cid);
                        if (index >= 0) {
                            adapter.remove(index);
                        }
                    } else {
                        // A server error is shown as its message; a network failure is ignored and
                        // the row stays.
                        mToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RestResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Linear scan returning the index of the first row whose cid equals the given one, or -1 when
     * cid is null or no row matches.
     */
    private int indexOfCid(String cid) {
        List<PublicCommentBean.DataBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (cid != null && cid.equals(data.get(i).getCid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returning true for comment rows consumes the long press; the delete runs only from the
     * dialog's confirm click.
     */
    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            Object item = adapter.getData().get(position);
            if (item instanceof PublicCommentBean.DataBean) {
                PublicCommentBean.DataBean dataBean = (PublicCommentBean.DataBean) item;
                String cid = dataBean.getCid();
                showDialog(getString(R.string.comment_delete_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteCommentData(cid, position);
                    }
                });
                return true;
            }
            return false;
        }
    };


    /**
     * One row layout, item_my_comment, serves all rows.
     */
    private class SimpleAdapter extends BaseQuickAdapter<PublicCommentBean.DataBean, BaseViewHolder> {
        private int TYPE_1 = 1;
        private int TYPE_2 = 2;

        public SimpleAdapter() {
            super(R.layout.item_my_comment);
        }

        @Override
        protected void convert(BaseViewHolder helper, PublicCommentBean.DataBean item) {
            // Title and content are URL-decoded, the time stamp is formatted by
            // DateUtils.stampToDate, and the like count is shown as text.
            helper.setText(R.id.text_title_my_comment_item, isEmpty(item.getTitle()))
                    .setText(R.id.text_content_my_comment_item, isEmpty(item.getContent()))
                    .setText(R.id.text_time_my_comment_item, DateUtils.stampToDate(item.getTime()))
                    .setText(R.id.text_prise_my_comment_item, String.valueOf(item.getLikes()));
        }

        /**
         * Maps null to an empty string and decodes percent escapes otherwise, so "a%20b" becomes
         * "a b".
         */
        private String isEmpty(String query){
            if (query == null) {
                return "";
            }
            return Uri.decode(query);
        }
    }


}
