/*
 * Shows the note list for one acupoint: the hand-picked list (index 0) or the user's own list
 * (index 1), as chosen by the fragment arguments. On each resume the list comes from the local
 * NoteCacheDao table when its first note is under a day old; otherwise a server fetch is forced.
 * Pull-to-refresh and load-more send cursor parameters built from the notes already shown, and
 * each reply is merged into the adapter and written back to the same cache table. The host must be
 * a NoteActivity, which supplies the acupoint id for both cache lookups and requests.
 */
package com.syrodex.acupoint.study.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.Activity.NoteActivity;
import com.syrodex.acupoint.study.Activity.NoteDetailActivity;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.study.adapter.NoteListAdapter;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.model.NoteListBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.view.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Response;

public class NoteFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private NoteActivity activity;
    private Context mContext;
    /**
     * Index values from the arguments: 0 selects the hand-picked list, 1 the user's own; they also
     * pick the cache table and the cursor key.
     */
    private int handPickNote = 0;
    private int mineNote = 1;
    private String TAG = getClass().getSimpleName();
    /**
     * Request modes: FORCE_REFRESH replaces the list and cache, REFRESH prepends to the list,
     * LOADING_MORE appends to it.
     */
    private final int FORCE_REFRESH = 0;
    private final int REFRESH = 1;
    private final int LOADING_MORE = 2;
    private RefreshLayout mRefreshLayout;
    /**
     * Request code for the detail screen, matched again in onActivityResult.
     */
    private final int NOTIFY_DATA = 100;
    /**
     * Mode of the latest request, read by getOptions, getSince, getLast and getOffset.
     */
    private int currentType;
    private int currentIndex;
    private String dataType;
    private List<NoteBean> localNotes;
    private String noteId;
    private NoteListAdapter adapter;
    private LinearLayout layoutNoData;
    /**
     * In seconds, compared with the current Unix time in seconds minus the first cached note's
     * timestamp.
     */
    private long MAX_INTERVAL_TIME = 24 * 60 * 60;//更新时间间隔

    public NoteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a NoteActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (NoteActivity) getActivity();
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both references lets network replies that arrive later detect the detach
        // through mContext being null.
        if (activity != null) {
            activity = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are read before initView, since setWithoutHead there depends on currentIndex.
        getParam();
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen re-checks the cache age and may
        // fetch again.
        getNoteData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: currentType:" + currentType + "=====" + isVisibleToUser);
    }


    private void getNoteData() {
        localNotes = getLocalNotes();
        Log.d(TAG, "onViewCreated: " + localNotes.size());
        if (localNotes != null && localNotes.size() > 0) {
            // Example: a first cached note stamped 90000 seconds ago exceeds 86400 and forces a
            // server fetch; one stamped an hour ago is shown from cache.
            long nowTime = System.currentTimeMillis() / 1000;
            long timestamp = localNotes.get(0).getTimestamp();
            long spacingTime = nowTime - timestamp;
            if (spacingTime > MAX_INTERVAL_TIME) {
                //exceed given time,update note from server by force
                requestNotes(FORCE_REFRESH);
            } else {
                //Still within the prescribed time, the data in the database will prevail
                setListData(localNotes);
            }
        } else {
            // An empty cache goes straight to the server.
            requestNotes(FORCE_REFRESH);
        }
    }

    private void getParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments currentIndex stays 0, the hand-picked list, and dataType stays
            // null.
            currentIndex = bundle.getInt("index");
            dataType = bundle.getString("type");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.swipeLayout_note_fragment);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.holo_blue_light));
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mRefreshLayout.setOnLoadListener(loadListener);
        mListView = (ListView) view.findViewById(R.id.lv_note_fragment);
        layoutNoData =(LinearLayout)view.findViewById(R.id.layout_no_data_acupoint_detail);

        mListView.setOnItemClickListener(this);
        adapter = new NoteListAdapter(mContext);
        mListView.setAdapter(adapter);
        // setWithoutHead is true for every list except the hand-picked one.
        adapter.setWithoutHead(currentIndex != handPickNote);
        // The no-data layout takes the ListView's place whenever the adapter is empty.
        mListView.setEmptyView(layoutNoData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoteBean bean = (NoteBean) parent.getAdapter().getItem(position);
        // The detail screen receives the note, the target type and this list's cache table name,
        // and is started for a result so onActivityResult can redraw the list.
        Intent intent = new Intent(mContext, NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("note_data", bean);
        bundle.putString("type", dataType);
        bundle.putString("data_string", currentIndex == handPickNote ? NoteCacheDao.SELECTED_NOTE : NoteCacheDao.MINE_NOTE);
        intent.putExtras(bundle);
        startActivityForResult(intent, NOTIFY_DATA);
    }

    /**
     * Load-more and swipe-refresh gestures map to LOADING_MORE and REFRESH requests.
     */
    private RefreshLayout.OnLoadListener loadListener = new RefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            loadMore();
        }
    };
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    private void loadMore() {
        requestNotes(LOADING_MORE);
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        requestNotes(REFRESH);
    }

    private void requestNotes(int type) {
        // Set before getParams, whose helpers choose opt, since, last and offset from currentType.
        currentType = type;
        retrofit2.Call<NoteListBean> call = RetrofitManager.getRetrofit().create(NoteService.class)
                .getNoteList(getParams());
        // The callback uses the captured type, not currentType, so a reply is handled in the mode
        // of its own request even after a later request has changed currentType.
        call.enqueue(new Callback<NoteListBean>() {
            @Override
            public void onResponse(retrofit2.Call<NoteListBean> call, Response<NoteListBean> response) {
                NoteListBean bean = response.body();
                // A reply that comes after the fragment is detached is dropped.
                if (mContext == null) return;
                NoteCacheDao dao = new NoteCacheDao(getActivity());
                // error 0 marks success; any other value, or a missing body, takes the else
                // branch.
                if (bean != null && bean.getError() == 0) {
                    if (type == FORCE_REFRESH) {
                        mRefreshLayout.setRefreshing(false);
                        setListData(bean.getData());
                        if (activity != null) {
                            // The delete by this acupoint's id runs before insertAll below, so the
                            // fresh rows written afterwards are not removed along with the old
                            // ones.
                            dao.deleteNote(getTableName(), NoteCacheDao.TARGET_ID, activity.getXueWeiId());
                        }
                    } else if (type == REFRESH) {
                        mRefreshLayout.setRefreshing(false);
                        //将刷新的数据添加到原有的列表的前面
                        adapter.addList(bean.getData(), true);
                    } else if (type == LOADING_MORE) {
                        // A null page counts as 0 and, like an empty one, shows the no-more toast.
                        int size = bean.getData() == null ? 0 : bean.getData().size();
                        adapter.addList(bean.getData());
                        mRefreshLayout.setLoading(false);
                        if (size == 0) mToast(getString(R.string.no_more_tips_text));
                    }
                    // Every successful non-empty page, in any mode, is also written to this list's
                    // cache table.
                    if (bean.getData() != null && bean.getData().size() > 0)
                        dao.insertAll(getTableName(), bean.getData(), dataType);
                } else {
                    // A refused or unreadable reply ends the refresh and the load-more as well.
                    mRefreshLayout.setRefreshing(false);
                    mRefreshLayout.setLoading(false);
                    if (bean != null) mToast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<NoteListBean> call, Throwable t) {
                // A network failure ends both indicators; the toast is skipped once detached.
                t.printStackTrace();
                mRefreshLayout.setRefreshing(false);
                mRefreshLayout.setLoading(false);
                if (mContext != null) mToast(getString(R.string.network_connect_failed_text));
            }
        });
    }

    private Map<String, String> getParams() {
        // Cursors come from the adapter's list when it has items; the cache copy is used only when
        // the adapter is empty.
        localNotes = getLocalNotes();
        List<NoteBean> adapterList = adapter.getList();
        if (adapterList != null && adapterList.size() > 0)
            localNotes = adapterList;
        Map<String, String> params = new HashMap<>();
        // A null dataType is sent as an empty string.
        params.put("target_type", dataType == null ? "" : dataType);
        params.put("target_id", activity.getXueWeiId());
        params.put("cate", currentIndex == handPickNote ? "selected" : "mine");
        params.put("opt", getOptions());
        params.put("since", getSince());
        params.put("last", getLast());
        params.put("offset", getOffset());
        params.put("uid","0");
        return params;
    }

    /**
     * FORCE_REFRESH and REFRESH both send refresh and differ only in since, last and offset; every
     * other mode sends more.
     */
    private String getOptions() {
        if (currentType == FORCE_REFRESH) {
            return "refresh";
        } else if (currentType == REFRESH) {
            return "refresh";
        } else {
            return "more";
        }
    }

    private String getSince() {
        // since is -1 with no local notes or on a forced fetch; on REFRESH it is the first shown
        // note's sort weight (hand-picked) or id (mine); on load-more it is empty.
        if (localNotes.size() == 0) return "-1";
        if (currentType == FORCE_REFRESH) {
            return "-1";
        } else if (currentType == REFRESH) {
            if (currentIndex == handPickNote) return localNotes.get(0).getSort_weight();
            else
                return localNotes.get(0).getId();
        } else if (currentType == LOADING_MORE) return "";
        return "-1";
    }

    private String getLast() {
        // last is the final shown note's key, but only on load-more with notes present; otherwise
        // it is empty.
        if (currentType == FORCE_REFRESH ||
                currentType == REFRESH ||
                localNotes.size() == 0) return "";
        if (currentIndex == handPickNote) return localNotes.get(localNotes.size() - 1).getSort_weight();
        else return localNotes.get(localNotes.size() - 1).getId();
    }


    /**
     * REFRESH counts matches of since and load-more counts matches of last; with no notes, or on a
     * forced fetch, the offset is 0.
     */
    private String getOffset() {
        if (localNotes == null || localNotes.size() == 0) return "0";
        if (currentType == FORCE_REFRESH) return "0";
        else if (currentType == REFRESH) {
            // The offset is the number of local notes that share the cursor value. For example,
            // three notes with sort weight 50 give offset 3.
            return indexOf(getSince());
        } else if (currentType == LOADING_MORE) {
            return indexOf(getLast());
        }
        return "0";
    }

    /**
     * 统计本地笔记中与给定值相同的条数（精选笔记比较排序权重，我的笔记比较id）
     */
    private String indexOf(String val) {
        // Returns a count of matches, not a position, as a decimal string; a null key never
        // matches.
        int index = 0;
        for (int i = 0; i < localNotes.size(); i++) {
            // The comparison key follows the list kind, as the cursor does.
            String key = currentIndex == handPickNote ? localNotes.get(i).getSort_weight() : localNotes.get(i).getId();
            if (val.equals(key))
                index++;
        }
        return index + "";
    }

    private List<NoteBean> getLocalNotes() {
        // Hand-picked notes are looked up by sort weight and the user's own by note id, the same
        // key the cursors use.
        String comparison_field = currentIndex == handPickNote ? NoteCacheDao.SORT_WEIGHT : NoteCacheDao.NOTE_ID;
        NoteCacheDao dao = new NoteCacheDao(mContext);
        return dao.getNoteList(getTableName(), NoteCacheDao.TARGET_ID, activity.getXueWeiId(),
                comparison_field, dataType);
    }

    private String getTableName() {
        if (currentIndex == handPickNote) {
            return NoteCacheDao.SELECTED_NOTE;
        } else if (currentIndex == mineNote) {
            return NoteCacheDao.MINE_NOTE;
        }
        // Any other index gives an empty table name.
        return "";
    }

    private void setListData(List<NoteBean> data) {
        adapter.setList(data);
    }

    private void mToast(String msg) {
        if (mContext == null) return;
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
        // Only a return from the detail screen, matched by NOTIFY_DATA, redraws the rows from the
        // adapter's current list without fetching again.
        if (requestCode == NOTIFY_DATA) {
            adapter.notifyDataSetChanged();
        }
    }
}
