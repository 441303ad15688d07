/*
 * Shows the current deck's not-yet-learned acupoint records in the same layout as the learned
 * list, using StudyNoAdapter. onCreate loads the records, and onViewCreated fills the header and
 * binds the adapter, doing neither if the DAO returned null. onResume refetches favourites to mark
 * records, and onPause lets the adapter fold the current checkbox state into its change lists.
 * Leaving edit mode makes the adapter compute the collect and un-collect lists, then sends them
 * with the deleted records to the host StudyListActivity. The private card helpers set cards to
 * type 2, reschedule them through the Anki singleton and save them.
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
import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Card;
import com.syrodex.acupoint.study.beans.StudyRecord;
import com.welnenix.yangsheng.model.CollectAcupointBean;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebFavoriteService;
import com.welnenix.yangsheng.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyNoListFragment extends Fragment implements AdapterView.OnItemClickListener {
    // 页面头部的相关控件
    private TextView mTvStudyProgress = null;
    private TextView mTvStudyTime = null;
    private TextView mTvLeftTime = null;
    private ProgressBar mProgressStudy = null;
    // 列表标题
    private TextView mTvListHeader = null;
    // 数据源
    private List<StudyRecord> mNotStudyRecordList = null;
    // 列表适配器
    private StudyNoAdapter mNotStudyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_already_study, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no records, the header, adapter and click listener are all skipped, so
        // mNotStudyAdapter stays null; onPause and the favourites callback check for this.
        if (mNotStudyRecordList == null) {
            return;
        }
        // 初始化固定信息数据
        initDataView(view);
        // 列表标题
        mTvListHeader = view.findViewById(R.id.tv_data_header);
        // Sets the non-edit header background, the same one restored when edit mode is left.
        mTvListHeader.setBackgroundResource(R.drawable.bg_no_study_list_header_01);
        // 初始化列表数据
        ListView listView = view.findViewById(R.id.list_acupoint);
        mNotStudyAdapter = new StudyNoAdapter(getContext(), mNotStudyRecordList);
        listView.setAdapter(mNotStudyAdapter);
        listView.setOnItemClickListener(this);
    }


    /**
     * Any editType other than 0 or 1 does nothing.
     */
    public void editNotStudyList(int editType, boolean canDelete) {
        switch (editType) {
            // 进入编辑状态
            case 0:
                enableNotStudyListEdit(canDelete);
                break;

            // 退出编辑状态
            case 1:
                disableNotStudyListEdit();
                break;
        }
    }

    private void initData() {
        DeckDao deckDao = new DeckDao(getContext());
        int deckId = deckDao.getUsingDeckID();

        CardsDao cardsDao = new CardsDao(getContext());
        // Loaded once per fragment instance; may be null, which the rest of the class guards
        // against.
        mNotStudyRecordList = cardsDao.getNotLearnedRecord(deckId);
    }

    private void initDataView(View view) {
        // 获取传来的参数
        Bundle args = getArguments();
        // Arguments must be set by the creator; missing keys read as 0.
        int progress = args.getInt("study_percent");
        int sum = args.getInt("total_study_days");
        int day = args.getInt("left_study_days");

        // 顶部区域的信息栏
        mTvStudyProgress = view.findViewById(R.id.tv_study_progress);
        mTvStudyTime = view.findViewById(R.id.tv_study_time);
        mTvLeftTime = view.findViewById(R.id.tv_left_time);
        mProgressStudy = view.findViewById(R.id.progress_blue);

        // 数据
        mTvStudyProgress.setText(progress + "%");
        mProgressStudy.setProgress(progress);
        mTvStudyTime.setText(String.valueOf(sum));
        mTvLeftTime.setText(String.valueOf(day));
    }

    private void enableNotStudyListEdit(boolean canDelete) {
        // canDelete picks the header background variant and whether rows show a delete button.
        if (canDelete) {
            // 同时可以对收藏状态和删除进行编辑
            mTvListHeader.setBackgroundResource(R.drawable.bg_no_study_list_header_02);
            mNotStudyAdapter.setEditEnable(true, true);
        } else {
            // 单独对收藏状态进行编辑
            mTvListHeader.setBackgroundResource(R.drawable.bg_no_study_list_header_03);
            mNotStudyAdapter.setEditEnable(true, false);
        }
    }

    private void disableNotStudyListEdit() {
        mTvListHeader.setBackgroundResource(R.drawable.bg_no_study_list_header_01);
        // Must run before saveChangedData: leaving edit mode is what fills the adapter's collect
        // and un-collect lists that are sent next.
        mNotStudyAdapter.setEditEnable(false, false);

        saveChangedData();
    }

    private void saveChangedData() {
        // 获取当前使用的卡组ID
        DeckDao deckDao = new DeckDao(getContext());
        // Read fresh so the changes go to the deck in use now. The host must be a
        // StudyListActivity or the casts fail, and "xw" is passed unchanged to both collection
        // calls.
        int deckId = deckDao.getUsingDeckID();

        //删除当前卡组的穴位
        ((StudyListActivity) getActivity()).deleteAcupointFromDeck(deckId, mNotStudyAdapter.getDeleteRecordList());
        ((StudyListActivity) getActivity()).collectionAcupointFromDeck("xw", mNotStudyAdapter.getCollectionRecordList());
        ((StudyListActivity) getActivity()).cancelCollectionAcupointFromDeck("xw", mNotStudyAdapter.getNoCollectionRecordList());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetched on every resume; the response arrives later on the main thread and marks the
        // records then.
        getCollectData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is null when onViewCreated returned early for a null list.
        if (mNotStudyAdapter != null) {
            mNotStudyAdapter.saveList();
        }
    }

    private void getCollectData() {
        RetrofitManager.getRetrofit().create(WebFavoriteService.RetrofitCollectAPI.class)
                .getAcupointCollectList(WebFavoriteService.RetrofitCollectAPI.Type.GET_ALL_LIST)
                .enqueue(new Callback<CollectAcupointBean>() {
                    @Override
                    public void onResponse(Call<CollectAcupointBean> call, Response<CollectAcupointBean> response) {
                        CollectAcupointBean body = response.body();
                        if (body != null && body.getError() == 0) {
                            //获取收藏列表成功
                            List<CollectAcupointBean.DataBean> mCollectList = body.getData();
                            // No records means no adapter either, so the response is ignored.
                            if (mNotStudyRecordList == null) {
                                return;
                            }
                            for (CollectAcupointBean.DataBean bean : mCollectList) {
                                String id = bean.getTarget_id();
                                for (StudyRecord record : mNotStudyRecordList) {
                                    // Integer.valueOf throws on a non-numeric target_id. Records
                                    // the user un-collected locally stay unmarked, and flags are
                                    // only set to true, never cleared.
                                    if (record.getAcupointID() == Integer.valueOf(id)) {
                                        if (!mNotStudyAdapter.getNoCollectionRecordList().contains(record)) {
                                            record.setCollection(true);
                                        }
                                    }
                                }
                            }
                            mNotStudyAdapter.notifyDataSetChanged();
                        } else if (body != null) {
                            // A non-zero error shows the server message; a null body, e.g. on a
                            // non-2xx status, is only logged below.
                            ToastUtil.showMessage(getContext(), body.getMsg());
                        }
                        Log.d("StudyNoListFragment", "onResponse: " + body);
                    }

                    @Override
                    public void onFailure(Call<CollectAcupointBean> call, Throwable t) {
                        // On failure the records keep their current flags.
                        t.printStackTrace();
                    }
                });
    }


    private void saveMasterCard(CardsDao cardDao, ArrayList<Card> masterList) {
        // 改变掌握穴位的卡片的属性值
        for (Card card : masterList) {
            // Every card is changed in memory first; then all are written in one updateCards call.
            addCardToDueType(card);
        }

        // 保存掌握穴位卡片
        cardDao.updateCards(masterList);
    }

    private void addCardToDueType(Card card) {
        // The factor is set to 2500 first, so the factor read below and passed to getDueInterval
        // is 2500.
        card.setType(2);
        card.setFactor(2500);

        // Reps grows by one, e.g. 0 becomes 1, and that new count is used for the interval and
        // stored.
        int reps = card.getReps() + 1;
        int ivl = card.getIvl();
        int factor = card.getFactor();
        card.setIvl(Anki.getInstance().getDueInterval(reps, ivl, factor, 0.0));
        // Due time and the new factor are read from the same Anki instance right after
        // getDueInterval.
        card.setDue(Anki.getInstance().getDueTime());
        card.setFactor(Anki.getInstance().getFactor());
        card.setReps(reps);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header rows are added, so position indexes the shared record list directly.
        StudyRecord record =  mNotStudyRecordList.get(position);
        Intent intent = new Intent();
        intent.setClass(getContext(), StudyDetailActivity.class);
        intent.putExtra("detail_url", record.getDetailUrl());
        intent.putExtra("target_id", record.getAcupointID());
        intent.putExtra("target_name", record.getName());
        intent.putExtra("show_type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
