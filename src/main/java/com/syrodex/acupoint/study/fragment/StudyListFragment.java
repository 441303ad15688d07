/*
 * Shows the current deck's learned acupoint records, as returned by CardsDao.getAllLearnedRecord.
 * onCreate loads the records, and onViewCreated fills the header from the fragment arguments and
 * binds the records to a StudyAdapter. onResume asks the favourites web service for the user's
 * saved acupoints and marks the matching records. The host activity switches edit mode through
 * editStudyList; leaving edit mode takes the delete, collect and un-collect lists from the adapter
 * and passes them to the host StudyListActivity.
 */
package com.syrodex.acupoint.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.Activity.StudyDetailActivity;
import com.syrodex.acupoint.study.Activity.StudyListActivity;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.adapter.StudyAdapter;
import com.syrodex.acupoint.study.beans.StudyRecord;
import com.welnenix.yangsheng.model.CollectAcupointBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebFavoriteService;
import com.welnenix.yangsheng.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 已学完穴位卡片的界面
 */
public class StudyListFragment extends Fragment implements AdapterView.OnItemClickListener {
    // 页面头部的相关控件
    private TextView mTvStudyProgress = null;
    private TextView mTvStudyTime = null;
    private TextView mTvLeftTime = null;
    private ProgressBar mProgressStudy = null;
    // 列表标题
    private TextView mTvListHeader = null;
    // 列表数据
    private List<StudyRecord> mRecordList = null;
    // 列表适配器
    private StudyAdapter mStudyAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so the records are loaded by the time onViewCreated
        // builds the adapter from them.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_already_study, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取传来的参数
        Bundle args = getArguments();
        // The creator must have set an arguments Bundle or this line fails; a missing key reads as
        // 0, so the header would show "0%" and 0 days.
        int progress = args.getInt("study_percent");
        int sum = args.getInt("total_study_days");
        int day = args.getInt("left_study_days");

        // 顶部区域的信息栏
        mTvStudyProgress = view.findViewById(R.id.tv_study_progress);
        mTvStudyTime = view.findViewById(R.id.tv_study_time);
        mTvLeftTime = view.findViewById(R.id.tv_left_time);
        mProgressStudy = view.findViewById(R.id.progress_blue);
        // 列表标题
        mTvListHeader = view.findViewById(R.id.tv_data_header);

        // 数据
        mTvStudyProgress.setText(progress + "%");
        // The same percent drives both the text and the bar, e.g. 40 shows "40%" and fills the bar
        // to 40 of its maximum.
        mProgressStudy.setProgress(progress);
        mTvStudyTime.setText(String.valueOf(sum));
        mTvLeftTime.setText(String.valueOf(day));

        // Built here, after the record list from onCreate exists; the adapter must exist before
        // onResume's callback and onPause use it.
        mStudyAdapter = new StudyAdapter(getActivity(), mRecordList);
        ListView listView = view.findViewById(R.id.list_acupoint);
        listView.setAdapter(mStudyAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Any editType other than 0 or 1 is ignored. Pending deletes and favourite changes are only
     * sent to the activity when edit mode is left.
     */
    public void editStudyList(int editType, boolean canDelete) {
        switch (editType) {
            case 0:
                // 进入编辑状态
                enableListEditStatus(canDelete);
                break;

            case 1:
                // 退出编辑状态
                disableListEditStatus();
                break;
        }
    }

    private void initData() {
        // 获取当前使用的卡组ID
        DeckDao deckDao = new DeckDao(getContext());
        int deckId = deckDao.getUsingDeckID();

        // 根据卡组ID获取对应的已学习穴位的列表
        CardsDao cardsDao = new CardsDao(getContext());
        // The list is read once per fragment instance; later changes in the database are not
        // reloaded here.
        mRecordList = cardsDao.getAllLearnedRecord(deckId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches favourites on every resume, so changes made elsewhere show up when the user
        // returns; the request is asynchronous and the list is refreshed only in its callback.
        getCollectData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the adapter's saveList sees the records as they stand when the
        // fragment leaves the screen.
        mStudyAdapter.saveList();
    }

    private void getCollectData() {
        RetrofitManager.getRetrofit().create(WebFavoriteService.RetrofitCollectAPI.class)
                .getAcupointCollectList(WebFavoriteService.RetrofitCollectAPI.Type.GET_ALL_LIST)
                .enqueue(new Callback<CollectAcupointBean>() {
                    @Override
                    public void onResponse(Call<CollectAcupointBean> call, Response<CollectAcupointBean> response) {
                        CollectAcupointBean body = response.body();
                        // An error field of 0 is treated as success. A non-zero error shows the
                        // server's message. A null body, which Retrofit returns for a non-2xx
                        // status, is only logged.
                        if (body != null && body.getError() == 0) {
                            //获取收藏列表成功
                            List<CollectAcupointBean.DataBean> mCollectList = body.getData();
                            // Each favourite id is checked against every record. Integer.valueOf
                            // throws NumberFormatException if target_id is not numeric. Records
                            // listed in the adapter's getNoCollectionRecordList are not re-marked,
                            // so the server list does not undo a local un-collect. Flags are only
                            // ever set to true here, never cleared.
                            for (CollectAcupointBean.DataBean bean : mCollectList) {
                                String id = bean.getTarget_id();
                                for (StudyRecord record : mRecordList) {
                                    if (record.getAcupointID() == Integer.valueOf(id)) {
                                        if (!mStudyAdapter.getNoCollectionRecordList().contains(record)) {
                                            record.setCollection(true);
                                        }
                                    }
                                }
                            }
                            // Retrofit on Android delivers this callback on the main thread by
                            // default, so the adapter can be notified directly.
                            mStudyAdapter.notifyDataSetChanged();
                        } else if (body != null) {
                            ToastUtil.showMessage(getContext(), body.getMsg());
                        }
                        Log.d("StudyNoListFragment", "onResponse: " + body);
                    }

                    @Override
                    public void onFailure(Call<CollectAcupointBean> call, Throwable t) {
                        // A network failure is only printed; the list keeps the flags it already
                        // had.
                        t.printStackTrace();
                    }
                });
    }

    private void enableListEditStatus(boolean canDelete) {
        // canDelete picks both the header background variant and whether the adapter shows delete
        // buttons.
        if (canDelete) {
            // 同时可以对收藏状态和删除进行编辑
            mTvListHeader.setBackgroundResource(R.drawable.bg_no_study_list_header_02);
            mStudyAdapter.setEditEnable(true, true);
        } else {
            // 单独对收藏状态进行编辑
            mTvListHeader.setBackgroundResource(R.drawable.bg_no_study_list_header_03);
            mStudyAdapter.setEditEnable(true, false);
        }
    }

    private void disableListEditStatus() {
        // The header returns to the non-edit background.
        mTvListHeader.setBackgroundResource(R.drawable.bg_study_list_header_01);
        mStudyAdapter.setEditEnable(false, false);

        // 获取当前使用的卡组ID
        DeckDao deckDao = new DeckDao(getContext());
        // The deck id is read again, so the changes apply to the deck in use when edit mode is
        // left. The three lists are read after setEditEnable(false, false) and passed to the host,
        // which must be a StudyListActivity or the casts fail. "xw" is passed unchanged as the
        // first argument of both collection calls.
        int deckId = deckDao.getUsingDeckID();
        //删除当前卡组的穴位
        ((StudyListActivity) getActivity()).deleteAcupointFromDeck(deckId, mStudyAdapter.getDeleteRecordList());
        ((StudyListActivity) getActivity()).collectionAcupointFromDeck("xw", mStudyAdapter.getCollectionRecordList());
        ((StudyListActivity) getActivity()).cancelCollectionAcupointFromDeck("xw", mStudyAdapter.getNoCollectionRecordList());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view has no header rows, so position indexes mRecordList directly.
        StudyRecord record = mRecordList.get(position);
        Intent intent = new Intent();
        intent.setClass(getContext(), StudyDetailActivity.class);
        intent.putExtra("detail_url", record.getDetailUrl());
        intent.putExtra("target_id", record.getAcupointID());
        intent.putExtra("target_name", record.getName());
        intent.putExtra("show_type", 1);
        // The detail screen gets the record's URL, id and name plus show_type 1, and is started
        // with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
