/*
 * Lists the learnt records of the deck currently in use and opens a record's study detail on tap.
 * loadRecords asks DeckDao for the deck id, then asks CardsDao for that deck's learned records. It
 * refills the one list the adapter was given. It runs on create and on every swipe-to-refresh.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrodex.acupoint.BaseActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.databinding.ActivityLearntAcupointBinding;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.adapter.LearntAcupointListAdapter;
import com.syrodex.acupoint.study.beans.StudyRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 已学穴位：正在使用的牌组中学过的穴位及各自答错的次数，点击进入穴位的学习详情。
 */
public class LearntAcupointActivity extends BaseActivity {
    private ActivityLearntAcupointBinding mBinding;
    /**
     * Final and shared with the adapter, so reloads clear and refill it in place instead of
     * replacing it.
     */
    private final List<StudyRecord> mRecordList = new ArrayList<>();
    private LearntAcupointListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLearntAcupointBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.learnt_acupoint_title);

        mAdapter = new LearntAcupointListAdapter(this, mRecordList);
        mAdapter.setOnClickListener(new LearntAcupointListAdapter.OnClickListener() {
            @Override
            public void onClick(int position, String name) {
                // The position indexes mRecordList directly, which works because the adapter
                // displays that same list.
                StudyRecord record = mRecordList.get(position);
                Intent intent = new Intent(LearntAcupointActivity.this, StudyDetailActivity.class);
                intent.putExtra("detail_url", record.getDetailUrl());
                intent.putExtra("target_id", record.getAcupointID());
                intent.putExtra("target_name", name);
                intent.putExtra("show_type", 1);
                startActivity(intent);
            }
        });
        mBinding.learntAcupointRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.learntAcupointRecyclerview.setAdapter(mAdapter);
        mBinding.learntAcupointSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords();
                // The refresh spinner is stopped as soon as loadRecords returns.
                mBinding.learntAcupointSwiperefreshlayout.setRefreshing(false);
            }
        });
        loadRecords();
    }

    private void loadRecords() {
        int deckId = new DeckDao(this).getUsingDeckID();
        mRecordList.clear();
        mRecordList.addAll(new CardsDao(this).getAllLearnedRecord(deckId));
        // notifyDataSetChanged redraws every row, since the whole list may have changed.
        mAdapter.notifyDataSetChanged();
    }
}
