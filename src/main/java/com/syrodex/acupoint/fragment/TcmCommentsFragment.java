/*
 * Shows a list of comments in a WrapRecyclerView, with a header that holds a write-comment button
 * and a footer text line for load hints. The host hands in the click, scroll and praise listeners,
 * which are attached two seconds later through the inherited handler, and only if the fragment is
 * still added by then. The host pushes data with the notify methods, which replace, append or
 * prepend adapter items, and updates the footer text to show loading or no more data.
 */
package com.syrodex.acupoint.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.adapter.StatusAdapter;
import com.syrodex.acupoint.bean.StudyTcmDetailsCommentEntity;
import com.welnenix.common.views.WrapRecyclerView;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

public class TcmCommentsFragment extends BaseAcupointFragment {
    private WrapRecyclerView recyclerView;
    private StatusAdapter adapter;
    private Button writeCommentBtn;
    private AppCompatTextView footerView;
    private OnLoadmoreListener listener;

    public TcmCommentsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tcm_comments, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView_comments);
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        //设置item添加和移除的动画
        recyclerView.setItemAnimator(itemAnimator);
        adapter = new StatusAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The header and footer are added after the adapter is set; the header's button and the
        // footer view are kept for the setters and for notifyFooterLoadHint.
        View headerView = recyclerView.addHeaderView(R.layout.recycleview_item_comments);
        writeCommentBtn = headerView.findViewById(R.id.bt_study_tcm_write_discuss);
        // The cast needs the root of picker_item to be an AppCompatTextView, or it fails when the
        // view is built.
        footerView = (AppCompatTextView) recyclerView.addFooterView(R.layout.picker_item);
    }

    public void setHeaderClick(final View.OnClickListener listener) {
        if (listener != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        // writeCommentBtn is only assigned in initView, so the delayed post relies
                        // on the view having been created within the two seconds.
                        writeCommentBtn.setOnClickListener(listener);
                    }
                }
            }, 2000);
        }

    }

    public void setOnLoadMoreListener(final RecyclerView.OnScrollListener scrollListener) {
        if (scrollListener != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        // Each call adds another scroll listener; earlier ones are not removed.
                        recyclerView.addOnScrollListener(scrollListener);
                    }
                }
            }, 2000);
        }

    }

    public void setOnPraiseClickListener(final StatusAdapter.OnPraiseClickListener listener) {
        if (listener != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        adapter.setOnPraiseClickListener(listener);
                    }
                }
            }, 2000);
        }

    }

    public void notifyNewData(List<StudyTcmDetailsCommentEntity> list) {
        adapter.addData(list);
    }

    public void notifyData(List<StudyTcmDetailsCommentEntity> list) {
        adapter.setData(list);
    }

    public void notifyNewDataToFirst(StudyTcmDetailsCommentEntity item) {
        if (item != null) {
            // The new comment goes to the first position in the list, and position 0 is then
            // refreshed.
            adapter.addItem(0, item);
            adapter.notifyItemChanged(0);
        }
    }

    public void notifyFooterLoadHint(boolean isLoading) {
        // getString needs the fragment to be attached, so the hint is skipped when there is no
        // activity.
        if (getActivity() == null) {
            return;
        }
        String hint;
        if (isLoading) {
            hint = getString(R.string.loading_data_1);
        } else {
            hint = getString(R.string.common_no_more_data);
        }
        footerView.setText(hint);
    }
}
