/*
 * Shows the user's collected notes in a list and lets them open a note, preview its images, or
 * delete a collection after confirming. Each time the screen resumes, getNoteList fetches the
 * collection from the server and hands it to the inner adapter, which keeps that list and binds
 * one row per note. A long press opens a confirm dialog whose listener calls cancelCollect. On
 * success, cancelCollect removes the row with the matching id from the adapter's list. The
 * adapter's list is null until the first successful response, and getCount treats that as empty so
 * the empty layout shows meanwhile.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.ImageGridViewAdapter2;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.model.NoteListBean;
import com.welnenix.yangsheng.model.RequestBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebFavoriteService;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.GridView;
import com.welnenix.yangsheng.view.RemoteImageView2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  随手记收藏页面
 */
public class NoteCollectActivity extends Base2Activity {

    private String TAG = getClass().getSimpleName();
    private ListView mListView;
    private NoteCollectAdapter adapter;
    private LinearLayout emptyView;
    private TextView emptyViewHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_collect);

        getExtra();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate loads the list on first start and again whenever
        // the user returns to this screen.
        getNoteList();
    }

    private void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.layout_no_data_acupoint_detail);
        mListView = (ListView) findViewById(R.id.listview_note_collect);
        adapter = new NoteCollectAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClickListener);
        mListView.setOnItemLongClickListener(itemLongClickListener);
        // The empty layout is shown while getCount returns 0, which covers the time before the
        // first response and a list with no entries.
        mListView.setEmptyView(emptyView);
    }

    private void getExtra() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("collect_title");
        // The caption is only replaced when the intent carries a non-empty collect_title;
        // otherwise it stays as it was.
        if (!TextUtils.isEmpty(title)) {
            setCaption(title);
        }
    }

    /**
     * 删除收藏
     * @param collectId
     */
    private void cancelCollect(String collectId){
        WebFavoriteService.RetrofitCollectAPI scoreAPI = RetrofitManager.getRetrofit().create(WebFavoriteService.RetrofitCollectAPI.class);

        // The request is asynchronous, so the list may have been reloaded before the callback
        // runs; the callback therefore works from collectId, not from a position.
        Call<RequestBean> call = scoreAPI.deleteCollect("cmt",collectId);

        call.enqueue(new Callback<RequestBean>() {
            @Override
            public void onResponse(Call<RequestBean> call, Response<RequestBean> response) {
                RequestBean requestResult = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status, and that case ends
                // here with no toast and no change to the list.
                if (requestResult != null) {
                    // An error code of 0 marks success; any other code shows the server's message
                    // and leaves the list untouched.
                    if (requestResult.getError() == 0) {
                        // The row removed is the one looked up by collectId, so a later long
                        // press does not change which row is removed.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            if (TextUtils.equals(collectId, adapter.getItem(i).getId())) {
                                // If no row has this id, for example after a reload without it,
                                // nothing is removed but the success toast still appears.
                                adapter.removeItem(i);
                                break;
                            }
                        }
                        showToast(R.string.delete_success);
                    } else {
                        showToast(requestResult.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestBean> call, Throwable t) {
                // A failed delete is only printed to the log; unlike the list request, the user
                // sees no message.
                t.printStackTrace();
            }
        });

    }

    /**
     * 获取收藏列表
     */
    private void getNoteList(){
        WebFavoriteService.RetrofitCollectAPI scoreAPI = RetrofitManager.getRetrofit().create(WebFavoriteService.RetrofitCollectAPI.class);

        Call<NoteListBean> call = scoreAPI.getNoteCollectList(WebFavoriteService.RetrofitCollectAPI.Type.GET_ALL_LIST);
        call.enqueue(new Callback<NoteListBean>() {
            @Override
            public void onResponse(Call<NoteListBean> call, Response<NoteListBean> response) {
                NoteListBean requestResult = response.body();
                if(requestResult == null){
                    Log.e(TAG, "getNoteList error the response NoteListBean is null ");
                    return ;
                }
                if (requestResult.getError() == 0) {
                    List<NoteBean> noteBeanList = requestResult.getData();
                    // The adapter keeps this list object itself, so later removals change it
                    // directly; a null list simply counts as zero rows.
                    adapter.setList(noteBeanList);
                }
            }

            @Override
            public void onFailure(Call<NoteListBean> call, Throwable t) {
                t.printStackTrace();
                showToast(R.string.error_network);
            }
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NoteBean item = (NoteBean) parent.getAdapter().getItem(position);

            // The note detail screen is reached through an action string, with the note passed as
            // a Serializable under note_data.
            Intent intent = new Intent("com.welnenix.action.NoteDetail");
            Bundle bundle = new Bundle();
            bundle.putSerializable("note_data", item);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            NoteBean item = (NoteBean) parent.getAdapter().getItem(position);
            // The note object chosen now is captured by the dialog listener, so the id to delete
            // is fixed at the moment of the long press.
            showDialog(getString(R.string.sure_delete_this_collect), new DialogConfirmListener(item));
            // Returning true consumes the long press, so the ordinary item click does not also
            // open the detail screen.
            return true;
        }
    };

    private class DialogConfirmListener implements View.OnClickListener {
        private NoteBean item ;
        public DialogConfirmListener(NoteBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            cancelCollect(item.getId());
        }
    }

    private class NoteCollectAdapter extends BaseAdapter {

        private List<NoteBean> data;
        private LayoutInflater inflater;

        public NoteCollectAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setList(List<NoteBean> list) {
            data = list;
            notifyDataSetChanged();
        }

        public void removeItem(int position) {
            // Only an index past the end is rejected; callers pass an index found by scanning the
            // current list.
            if (position >= data.size()) {
                return;
            }
            data.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public NoteBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the list has no stable ids and rows are matched by note
            // id in cancelCollect instead.
            return 0;
        }

        /**
         * Caches a row's child views in its tag, so findViewById runs only when a row is inflated,
         * not on each reuse.
         */
        private class Holder {
            private RemoteImageView2 icon;
            private TextView title;
            private TextView time;
            private TextView content;
            private GridView gridView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                Holder holder = new Holder();
                convertView = inflater.inflate(R.layout.item_list_common, null);
                holder.icon = (RemoteImageView2) convertView.findViewById(R.id.image_head_item_common);
                holder.title = (TextView) convertView.findViewById(R.id.text_title_item_common);
                holder.time = (TextView) convertView.findViewById(R.id.text_date_item_common);
                holder.content = (TextView) convertView.findViewById(R.id.text_content_item_common);
                holder.gridView = (GridView) convertView.findViewById(R.id.gv_showImage_item);

                convertView.setTag(holder);
            }

            Holder holder = (Holder) convertView.getTag();
            final NoteBean item = getItem(position);
            String head = item.getAvatar();
            // The default image is set first so that a recycled row does not keep the previous
            // note's avatar when this note has no usable head icon.
            holder.icon.setDefaultImage(R.drawable.icon1, true);
            if (UserItem.hasHeadIcon(head)) {
                holder.icon.setImageUrl(head);
            }
            holder.title.setText(item.getNickname());
            holder.time.setText(item.getCreated_at());
            holder.content.setText(PubFunc.decode(item.getContent()));
            // The count is compared as the string "0"; any other value, including an empty string,
            // shows the image grid.
            if (item.getImg_num().equals("0")) {
                holder.gridView.setVisibility(View.GONE);
            } else {
                holder.gridView.setVisibility(View.VISIBLE);
                // A new grid adapter and listener are attached on every bind because the row may
                // have been recycled from another note; the final item makes the listener open
                // this row's images.
                holder.gridView.setAdapter(new ImageGridViewAdapter2(NoteCollectActivity.this, item.getThreeThumb()));
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        Intent intent = new Intent(NoteCollectActivity.this, PreviewImageActivity.class);
                        // The cast needs getThreePath to return an ArrayList at runtime; any other
                        // List type would throw a ClassCastException here.
                        intent.putStringArrayListExtra("list", (ArrayList<String>) item.getThreePath());
                        intent.putExtra("mode", 0);
                        // This position is the tapped thumbnail's index within the grid, not the
                        // list row, and the preview screen starts at that image.
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }
}
