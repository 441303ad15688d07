/*
 * Shows the signed-in user's saved tongue reports as a paged list with pull-to-refresh and
 * automatic load-more. Refresh and load-more both go through requestData, which fetches one page
 * for the current username. buildData then merges the page into the adapter and advances
 * mCurrentPage, the page counter both paths share. Tapping a row opens TongueReportActivity with
 * that record's data, and a long press asks for confirmation before deleteRecord calls the server
 * and drops the row. Every list request ends by stopping the refresh or load-more indicator that
 * started it.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.bean.TongueRecordBean;
import com.syrodex.acupoint.service.TongueApiService;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TongueRecordActivity extends TongueStatisticsActivity {
    private RecyclerView recyclerView;
    private QuickRecordAdapter recordAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Rows requested per page; sent with every list request.
     */
    private final int defaultPageSize = 10;
    private final int DEFAULT_PAGE_NO = 1;
    /**
     * Next page to fetch. It starts at 1, is reset to 1 by a refresh and only moves forward in
     * buildData, so a failed or rejected request leaves it unchanged and the next load-more asks
     * for the same page again.
     */
    private int mCurrentPage = DEFAULT_PAGE_NO;

    private OnRefreshLoadmoreListener refreshLoadMoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // Keeps mCurrentPage, so this fetches the page after the last one loaded.
            requestData(false);
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // A refresh restarts from page 1 and clears the no-more-data state, so load-more works
            // again after the end of the list was reached earlier.
            mCurrentPage = DEFAULT_PAGE_NO;
            smartRefreshLayout.resetNoMoreData();
            requestData(true);
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object item = adapter.getData().get(position);
            if (item instanceof TongueRecordBean) {
                TongueRecordBean record = (TongueRecordBean) item;
                // The visceral bean already carries the create time and tongue image, copied in by
                // buildData.
                TongueBean.SearchDataBean data = record.getVisceral();

                // Only search_data is set on the bean passed on; TongueReportActivity switches to
                // its final-report layout when the bean's classify list is null.
                TongueBean bean = new TongueBean();
                bean.setSearch_data(data);

                Intent intent = new Intent(getContext(), TongueReportActivity.class);
                intent.putExtra("data", bean);
                startActivity(intent);
            }
        }
    };

    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            // Returns true, consuming the long press, once the confirm dialog is shown; returns
            // false only for rows that are not records.
            if (removeRecord(adapter, position)) return true;
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.tongue_record);
        initView();
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.refresh_layout_tongue_record);
        smartRefreshLayout.setOnRefreshLoadmoreListener(refreshLoadMoreListener);
        smartRefreshLayout.setEnableAutoLoadmore(true);
        // autoRefresh starts the refresh animation and its listener, so the first page is
        // requested through onRefresh rather than by a direct call here.
        smartRefreshLayout.autoRefresh();

        recyclerView = findViewById(R.id.recyclerview_tongue_record);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recordAdapter = new QuickRecordAdapter();
        recyclerView.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(onItemClickListener);
        recordAdapter.setOnItemLongClickListener(onItemLongClickListener);
        // Shown by the adapter while its data list is empty, for example when the first page
        // returns no records.
        recordAdapter.setEmptyView(getEmptyView());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tongue_record;
    }

    /**
     * isRefresh decides whether the page replaces the list or is appended, and which indicator is
     * stopped. The page number and size are read when the call is made, not when it returns.
     */
    private void requestData(final boolean isRefresh) {
        TongueApiService apiService = RetrofitManager.getRetrofit().create(TongueApiService.class);
        String accountName = MyApp.sUserInfo.mUsername;
        apiService.tongueReportList(accountName, mCurrentPage, defaultPageSize)
                .enqueue(new Callback<RestResponse<List<TongueRecordBean>>>() {
                    @Override
                    public void onResponse(Call<RestResponse<List<TongueRecordBean>>> call, Response<RestResponse<List<TongueRecordBean>>> response) {
                        if (response != null && response.body() != null) {
                            RestResponse<List<TongueRecordBean>> dataResponse = response.body();
                            // Only error code 0 loads data; any other code, a null body or a
                            // network failure just stops the indicator and shows no message.
                            if (dataResponse.getError() == 0) {
                                buildData(dataResponse, isRefresh);
                            }
                        }
                        // Runs on every response so the spinner is stopped even when nothing was
                        // loaded.
                        setRefreshStatus(isRefresh);
                    }

                    @Override
                    public void onFailure(Call<RestResponse<List<TongueRecordBean>>> call, Throwable t) {
                        t.printStackTrace();
                        setRefreshStatus(isRefresh);
                    }
                });

    }

    /**
     * position is the adapter index from the long press when the dialog opened. The row is looked
     * up again by id and removed locally only after the server reports error 0; a failure is only
     * logged.
     */
    private void deleteRecord(final String id, final int position) {
        TongueApiService apiService = RetrofitManager.getRetrofit().create(TongueApiService.class);
        String accountName = MyApp.sUserInfo.mUsername;
        apiService.deleteReport(id, accountName)
            .enqueue(new Callback<RestResponse>() {
                @Override
                public void onResponse(Call<RestResponse> call, Response<RestResponse> response) {
                    if (response != null && response.body() != null) {
                        RestResponse restResponse = response.body();
                        if (restResponse.getError() == 0) {
                            List<TongueRecordBean> records = recordAdapter.getData();
                            for (int i = 0; i < records.size(); i++) {
                                if (TextUtils.equals(id, records.get(i).getId())) {
                                    records.remove(i);
                                    // getData returns the adapter's own backing list, so removing
                                    // from it and then notifying that index keeps RecyclerView in
                                    // step with a single removal animation instead of a full
                                    // rebind.
                                    recordAdapter.notifyItemRemoved(i);
                                    break;
                                }
                            }
                            mToast(getString(R.string.delete_record_succeed));
                        } else {
                            // On a non-zero code the server's message is shown and the row stays.
                            String msg = restResponse.getMsg();
                            mToast(msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<RestResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
    }

    /**
     * Copies each record's create_time and tongue_image onto its visceral bean, because both the
     * list rows and the report screen read them from that bean. Each record must carry a visceral
     * bean, or this loop throws NullPointerException.
     */
    private void buildData(RestResponse<List<TongueRecordBean>> dataResponse, boolean isRefresh) {
        List<TongueRecordBean> data = dataResponse.getData();
        for (TongueRecordBean record : data) {
            TongueBean.SearchDataBean mainData = record.getVisceral();
            mainData.setCreateTime(record.getCreate_time());
            mainData.setUser_tongue_image(record.getTongue_image());
        }

        if (isRefresh) {
            recordAdapter.replaceData(data);
            smartRefreshLayout.finishRefresh();
        } else {
            recordAdapter.addData(data);
            smartRefreshLayout.finishLoadmore();
        }

        int size = recordAdapter.getData().size();
        // End of list is declared only for an empty page after the first. Example: with pages of
        // 10, a user with 23 records loads pages 1, 2 and 3 (3 rows); the next load-more asks for
        // page 4, gets an empty list and turns load-more off. An empty page 1 instead leaves the
        // empty view showing.
        if (mCurrentPage != DEFAULT_PAGE_NO && data.isEmpty()) {
            smartRefreshLayout.finishLoadmoreWithNoMoreData();
        }

        mCurrentPage++;
    }

    /**
     * Stops whichever indicator the caller of requestData started, whether or not data was loaded.
     */
    private void setRefreshStatus(boolean isRefresh) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadmore();
        }
    }

    private View getEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.view_empty_item, null);
    }

    /**
     * Shows a confirm/cancel dialog for the pressed row; confirming dismisses it and deletes by
     * the record's id. The row object is captured now, so the id stays correct even if the list
     * changes while the dialog is open.
     */
    private boolean removeRecord(final BaseQuickAdapter adapter, final int position) {
        Object item = adapter.getData().get(position);
        if (item instanceof TongueRecordBean) {
            final TongueRecordBean data = (TongueRecordBean) item;
            final MyAlertDialog dialog = new MyAlertDialog(getContext()).builder();
            dialog.setMsg(getString(R.string.confirm_to_deletel)).setTitle(getString(R.string.tips));

            dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String id = data.getId();
                    deleteRecord(id, position);
                }
            }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            return true;
        }

        return false;
    }

    /**
     * Binds each record to a layout_tongue_record row: visceral name, the create time copied in by
     * buildData, and the main visceral text.
     */
    private class QuickRecordAdapter extends BaseQuickAdapter<TongueRecordBean, BaseViewHolder> {
        public QuickRecordAdapter() {
            super(R.layout.layout_tongue_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, TongueRecordBean item) {
            TextView nameText = helper.getView(R.id.tv_name_tongue_record_item);
            TextView createText = helper.getView(R.id.tv_time_tongue_record_item);
            TextView contenText = helper.getView(R.id.tv_content_tongue_record_item);

            TongueBean.SearchDataBean body = item.getVisceral();
            nameText.setText(body.getVisceral_name());
            createText.setText(body.getCreateTime());
            contenText.setText(body.getMain_visceral_language());
        }
    }
}
