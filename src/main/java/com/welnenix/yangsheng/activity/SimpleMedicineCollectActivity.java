/*
 * Lists the user's collected entries in a pull-to-refresh RecyclerView, filled page by page from
 * SimpleCollectService through Retrofit. onResume and pull-to-refresh reset currentPage and
 * replace the list, while load-more appends; currentPage advances only after a response with error
 * 0, so a failed request is retried with the same page. Tapping a row opens a detail screen by
 * action string with the row's id, and a long press asks for confirmation before cancelCollect
 * asks DiscoverModuleService to drop the collect and removes the matching row locally. All network
 * results arrive through enqueue callbacks, and the adapter changes only on success.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.bean.SimpleMedicineCollectBean;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.DiscoverModuleService;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.SimpleCollectService;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.view.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 用来显示药包用户视频收藏的Activity
 */
public class SimpleMedicineCollectActivity extends Base2Activity{
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SimpleMedicineCollectActivity.QuickAdapter mAdapter;
    /**
     * Page number the next requestData sends; onResume and onRefresh set it to 0 before their
     * request, and each successful response adds one.
     */
    private int defaultPage = 1;
    private int currentPage = defaultPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_medicine_collect);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0, the same page onRefresh requests.
        currentPage = 0;
        // Because this runs on every resume, including the first one after onCreate, the list is
        // fetched again each time the screen returns to the front.
        requestData(true);
    }

    /**
     * isRreshData picks replace (true) or append (false) for the page at currentPage; the call is
     * asynchronous, so code that runs right after it still sees the old list.
     */
    private void requestData(boolean isRreshData) {
        Retrofit retrofit = RetrofitManager.getRetrofit();
        SimpleCollectService service = retrofit.create(SimpleCollectService.class);
        Call<RestResponse<SimpleMedicineCollectBean>> call = service.getCollectVideoData(currentPage);
        call.enqueue(new Callback<RestResponse<SimpleMedicineCollectBean>>() {
            @Override
            public void onResponse(Call<RestResponse<SimpleMedicineCollectBean>> call, Response<RestResponse<SimpleMedicineCollectBean>> response) {
                if (response == null){
                    return;
                }
                RestResponse<SimpleMedicineCollectBean> body = response.body();
                if (body == null){
                    return;
                }
                int error = body.getError();
                if (error == 0){
                    SimpleMedicineCollectBean simpleMedicineCollectBean = body.getData();
                    List<SimpleMedicineCollectBean.CollectBean> listData = simpleMedicineCollectBean.getData();
                    if (isRreshData) {
                        mAdapter.replaceData(listData);
                    }else{
                        mAdapter.addData(listData);
                    }
                    // Load-more is turned off once the adapter holds at least total rows, e.g.
                    // total 12 with 12 rows after two pages gives 12 >= 12; a total of 0 turns it
                    // off after the first load.
                    int dataSize = mAdapter.getData().size();
                    int total = simpleMedicineCollectBean.getTotal();
                    if (dataSize >= total){
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    // The empty view is set only by a replacing load that leaves zero rows.
                    if (isRreshData && dataSize == 0) {
                        View emptyView = getEmptyView();
                        if (emptyView != null) {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }
                    // Advanced only on success: a null body, a non-zero error or a failed call
                    // leaves currentPage as it was, so the next request asks for the same page.
                    currentPage++;
                }
            }

            // Network failures show no message, and the list and page stay unchanged.
            @Override
            public void onFailure(Call<RestResponse<SimpleMedicineCollectBean>> call, Throwable t) {

            }
        });
    }

    private void initViews(){
        super.setCaption(R.string.collect_item_6);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout_medicine_collect);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_medicine_collect);
        mAdapter = new SimpleMedicineCollectActivity.QuickAdapter();
        refreshLayout.setOnRefreshLoadmoreListener(refreshLoadmoreListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.setOnItemLongClickListener(onItemLongClickListener);
    }

    private OnRefreshLoadmoreListener refreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            requestData(false);
            // finishLoadmore runs right after the request is queued, so the footer indicator
            // closes before the page arrives; finishRefresh below works the same way.
            refreshLayout.finishLoadmore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            currentPage = 0;
            requestData(true);
            refreshLayout.finishRefresh();
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
           Object o =  adapter.getData().get(position);
           if (o instanceof SimpleMedicineCollectBean.CollectBean){
               SimpleMedicineCollectBean.CollectBean item = (SimpleMedicineCollectBean.CollectBean) o;
               // The row's id goes as the studyTcmId extra to whatever activity is registered for
               // this action string.
               Intent intent = new Intent("com.welnenix.action.StudyTcmDetailsActivity");
               intent.putExtra("studyTcmId",item.getId());
               startActivity(intent);
           }
        }
    };

    private BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            Object o = adapter.getData().get(position);
            if (o instanceof SimpleMedicineCollectBean.CollectBean){
                SimpleMedicineCollectBean.CollectBean item = (SimpleMedicineCollectBean.CollectBean) o;
                // item is captured at the long press, and the delete acts on it once confirmed.
                showDialog(getString(R.string.sure_delete_this_collect), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("TAG", "onClick: " + position);
                        cancelCollect(item.getId(),position);
                    }
                });
            }
            // Returns true to mark the long press as handled, whether or not the item matched.
            return true;
        }
    };

    /**
     * Sends the id with the fixed arguments "collect" and 2 and reads the reply as raw JSON text;
     * only the id, not position, is used to find the row to drop.
     */
    private void cancelCollect(String id, final int position){
        Retrofit retrofit = RetrofitManager.getRetrofit();
        DiscoverModuleService service = retrofit.create(DiscoverModuleService.class);
        Call<String> stringCall = service.getStudyTcmSingleDetailsCollect("collect", id, 2);
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("TAG", "onResponse: "+response.body());
                // Retrofit gives a null body for a non-2xx status, and that case shows no message
                // at all.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A reply without an error field falls back to -10086 and goes to the
                        // message branch, e.g. {"error":0} removes the row, while
                        // {"error":1,"msg":"x"} shows x as a toast.
                        int error = jsonObject.optInt("error",-10086);
                        if (error == 0) {
                            // Removes the row whose id matches, wherever it now sits in the list.
                            List<SimpleMedicineCollectBean.CollectBean> data = mAdapter.getData();
                            for (int i = 0; i < data.size(); i++) {
                                // The id != null check guards the equals call, so a null id
                                // removes nothing even on success; break stops at the first match
                                // if ids repeat.
                                if (id != null && id.equals(data.get(i).getId())) {
                                    mAdapter.remove(i);
                                    break;
                                }
                            }
                        }else{
                            String msg = jsonObject.optString("msg");
                            mToast(msg);
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON ends here and shows the generic
                        // cancel-failure text.
                        e.printStackTrace();
                        mToast(R.string.cancel_collect_fail_tips_text);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mToast(R.string.cancel_collect_fail_tips_text);
            }
        });
    }

    private View getEmptyView() {
        // A response can arrive after the screen has started closing; returning null then lets
        // requestData skip setting the empty view.
        if (isFinishing()) {
            return null;
        }
        // Inflated with a null parent, so the root layout params in view_empty_item are not
        // applied at this point.
        return LayoutInflater.from(SimpleMedicineCollectActivity.this).inflate(R.layout.view_empty_item, null);
    }

    public class QuickAdapter extends BaseQuickAdapter<SimpleMedicineCollectBean.CollectBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_medicine_collect);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleMedicineCollectBean.CollectBean item) {
            // A null title is shown as an empty string, while lecturer and view count are always
            // formatted through string resources.
            helper.setText(R.id.text_title_collect_item,item.getTitle()==null?"":item.getTitle())
                    .setText(R.id.text_author_collect_item,
                            getString(R.string.lecturer_of,item.getLecturer()))
                    .setText(R.id.text_view_count_collect_item,getString(R.string.views_count,item.getViews()));

            ImageView imageView = (ImageView) helper.getView(R.id.image_cover_collect_item);
            // The cover is loaded through GlideManager.loaderRound with the application context,
            // not the activity.
            GlideManager.loaderRound(SimpleMedicineCollectActivity.this.getApplicationContext(),item.getCover(),
                    R.drawable.default_map,R.drawable.default_map,imageView,10);
        }
    }

}
