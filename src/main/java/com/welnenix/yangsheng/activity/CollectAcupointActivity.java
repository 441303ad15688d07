/*
 * Shows the user's saved favourites, acupoint entries ("xw") and meridian entries ("jingluo"),
 * fetched with Retrofit from WebFavoriteService when the screen is created. The response list goes
 * to the adapter, and the list view shows the empty layout whenever the adapter has no rows. A tap
 * opens a detail screen through an implicit action chosen by the entry's type. A long press asks
 * for confirmation; DialogConfirmListener then sends a delete with the entry's type and id, and on
 * success the row with the same type and id is removed from the adapter.
 */
package com.welnenix.yangsheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.model.CollectAcupointBean;
import com.welnenix.yangsheng.model.RequestBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebFavoriteService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectAcupointActivity extends Base2Activity {

    private CollectAcupointAdapter adapter;
    private ListView mListView;
    private LinearLayout emptyView;
    /**
     * Index of the last long-pressed row. The delete response finds the row to remove by its
     * type and id, so a later long press does not change which row is removed.
     */
    private int mPosition;
    /**
     * Tag used for the debug log of each list response.
     */
    private String TAG = getClass().getSimpleName();
    private TextView emptyViewHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_collect_acupoint);
        getExtra();
        initViews();
        getCollectData();
    }

    private void initViews() {

        // The ListView shows this layout while the adapter count is 0: before data arrives, after
        // a failed load, and after the last row is deleted.
        emptyView = (LinearLayout) findViewById(R.id.layout_no_data_acupoint_detail);
        mListView = (ListView) findViewById2(R.id.list_collect_acupoint);
        adapter = new CollectAcupointAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClickListener);
        mListView.setOnItemLongClickListener(itemLongClickListener);
        mListView.setEmptyView(emptyView);
    }

    private void getExtra() {
        String caption = getIntent().getStringExtra("collect_title");
        if (!TextUtils.isEmpty(caption)) {
            setCaption(caption);
        }
    }

    /**
     * Loads the full favourites list in the background. Retrofit on Android delivers the callbacks
     * on the main thread, so the adapter is updated directly in them.
     */
    private void getCollectData() {
        RetrofitManager.getRetrofit()
                .create(WebFavoriteService.RetrofitCollectAPI.class)
                .getAcupointCollectList(WebFavoriteService.RetrofitCollectAPI.Type.GET_ALL_LIST)
                .enqueue(new Callback<CollectAcupointBean>() {
                    @Override
                    public void onResponse(Call<CollectAcupointBean> call, Response<CollectAcupointBean> response) {
                        CollectAcupointBean result = response.body();

                        // A null body leaves the list as it is, and a non-zero error shows the
                        // server message. onFailure only prints the stack trace, so a network
                        // failure leaves the empty view showing.
                        if (result != null) {
                            if (result.getError() == 0) {
                                adapter.setList(result.getData());
                            } else showToast(result.getMsg());
                        }
                        Log.d(TAG, "onResponse: " + result);
                    }

                    @Override
                    public void onFailure(Call<CollectAcupointBean> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The instanceof check also skips null items.
            Object obj = parent.getAdapter().getItem(position);
            if (obj instanceof CollectAcupointBean.DataBean) {
                CollectAcupointBean.DataBean item = (CollectAcupointBean.DataBean) parent.getAdapter().getItem(position);
                // Both types pass the target name as the "jingluo_name" extra; other types do
                // nothing on tap.
                if ("xw".equals(item.getTarget_type())) {
                    start2PreviewActivity(item.getTarget_name(), "com.welnenix.action.XueWeiScroll");
                } else if ("jingluo".equals(item.getTarget_type())) {
                    start2PreviewActivity(item.getTarget_name(), "com.welnenix.action.JingLuoDetail");
                }
            }
        }
    };

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            mPosition = position;
            Object object = parent.getAdapter().getItem(position);
            if (object instanceof CollectAcupointBean.DataBean) {

                CollectAcupointBean.DataBean item = (CollectAcupointBean.DataBean) object;
                showDialog(CollectAcupointActivity.this.getString(R.string.sure_delete_this_collect), new DialogConfirmListener(item));
            }
            // Returns true so the long press is used up and no item click follows it.
            return true;
        }
    };

    /**
     * Returns null once the activity is finishing; otherwise it inflates the empty-row layout with
     * no parent.
     */
    private View getEmptyView() {
        if (isFinishing()) {
            return null;
        }
        return LayoutInflater.from(this).inflate(R.layout.view_empty_item, null);
    }

    private void start2PreviewActivity(String jlTag, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("jingluo_name", jlTag);
        startActivity(intent);
    }

    private void cancelCollect(String type, String id) {
        RetrofitManager.getRetrofit().create(WebFavoriteService.RetrofitCollectAPI.class)
                .deleteCollect(type, id)
                .enqueue(new Callback<RequestBean>() {
                    @Override
                    public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                        RequestBean requestBean = response.body();
                        if (null != requestBean) {
                            if (requestBean.getError() == 0) {
                                // Looks up the row again by type and id, because the list may have
                                // changed since the dialog opened. If no row matches, nothing is
                                // removed but the success toast still shows.
                                int index = indexOfCollect(type, id);
                                if (index >= 0) adapter.removeItem(index);
                                showToast(R.string.delete_success);
                            } else showToast(requestBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestBean> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Linear scan for the first row whose type and id both match; returns -1 if none does.
     * TextUtils.equals counts two nulls as equal.
     */
    private int indexOfCollect(String type, String id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            CollectAcupointBean.DataBean item = adapter.getItem(i);
            if (TextUtils.equals(type, item.getTarget_type()) && TextUtils.equals(id, item.getTarget_id())) {
                return i;
            }
        }
        return -1;
    }

    private class CollectAcupointAdapter extends BaseAdapter {

        private List<CollectAcupointBean.DataBean> data;
        private final LayoutInflater inflater;

        public CollectAcupointAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the given list object, so removeItem changes the same list the response returned.
         * A null list gives a count of 0.
         */
        public void setList(List<CollectAcupointBean.DataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Only the upper bound is checked; indexOfCollect never passes a negative index.
         */
        public void removeItem(int position) {
            if (position >= data.size()) return;
            data.remove(position);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Returns the typed bean so indexOfCollect and getView can read its fields without a cast.
         */
        @Override
        public CollectAcupointBean.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are matched by type and target id instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;
            // A new row view is inflated only when none is recycled; the Holder saves the child
            // lookups on reuse.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.item_collect_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.image_icon_collect_item);
                holder.names = (TextView) convertView.findViewById(R.id.text_name_collect_item);
                holder.times = (TextView) convertView.findViewById(R.id.text_count_collect_item);
                convertView.setTag(holder);
            }
            holder = (Holder) convertView.getTag();
            // The icon is hidden on every row, including recycled ones.
            holder.icon.setVisibility(View.GONE);
            CollectAcupointBean.DataBean item = getItem(position);

            // "xw" rows show the meridian name after a fixed label. "jingluo" rows show the
            // entry's time. Other rows show no second line.
            if ("xw".equals(item.getTarget_type())) {
                holder.times.setText(getString(R.string.guijing_tips_text) + item.getJl_name());
            } else if ("jingluo".equals(item.getTarget_type())) {
                holder.times.setText(item.getJl_time());
            } else {
                holder.times.setText("");
            }

            holder.names.setText(item.getTarget_name());

            return convertView;
        }

        private class Holder {
            private ImageView icon;
            private TextView names, times;
        }
    }

    /**
     * Holds the confirmed entry so that its type and id go to the delete request. The list row
     * removed afterwards is chosen by the same type and id.
     */
    private class DialogConfirmListener implements View.OnClickListener {
        private CollectAcupointBean.DataBean item;

        public DialogConfirmListener(CollectAcupointBean.DataBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            cancelCollect(item.getTarget_type(), item.getTarget_id());
        }
    }
}
