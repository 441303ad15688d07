/*
 * Lists acupoints from study records, one row per record with its name and how many times it was
 * answered wrong. The record list is held by reference from the constructor and has no setter. The
 * caller therefore changes that list and notifies the adapter itself. Row taps go to an optional
 * OnClickListener with the bound position and the record's name.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.beans.StudyRecord;

import java.util.List;

public class LearntAcupointListAdapter extends RecyclerView.Adapter<LearntAcupointListAdapter.ViewHolder> {

    private List<StudyRecord> mRecordList;
    private Context mContext;
    private OnClickListener onClickListener;

    public LearntAcupointListAdapter(Context context, List<StudyRecord> records) {
        this.mContext = context;
        this.mRecordList = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_learnt_acupoint, parent, false);
        return new LearntAcupointListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LearntAcupointListAdapter.ViewHolder holder, final int position) {
        final StudyRecord studyRecord = mRecordList.get(position);
        // Null entries show as a blank row with no click listener.
        if (studyRecord != null){
            holder.learntAcupointNameTV.setText(studyRecord.getName());
            // The error text is the localized tip followed by the wrong count and a trailing " >";
            // a record with 3 wrong answers shows the tip, then 3, then " >".
            holder.learntAcupointErrorTV.setText(mContext.getString(R.string.wrong_times_tips_text) + studyRecord.getWrongTimes() + " >");
            // onClickListener is read at click time, so setOnClickListener can be called after
            // rows are already bound.
            holder.learntAcupointLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null){
                        onClickListener.onClick(position, studyRecord.getName());
                    }
                }
            });
        } else {
            holder.learntAcupointNameTV.setText("");
            holder.learntAcupointErrorTV.setText("");
            // Clearing the listener matters because the holder may be recycled from a row that had
            // one.
            holder.learntAcupointLayout.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // A null record list shows no rows instead of failing.
        return mRecordList == null ? 0 : mRecordList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout learntAcupointLayout;
        private TextView learntAcupointNameTV;
        private TextView learntAcupointErrorTV;


        public ViewHolder(View itemView) {
            super(itemView);
            learntAcupointLayout = (RelativeLayout) itemView.findViewById(R.id.learnt_acupoint_layout);
            learntAcupointNameTV = (TextView) itemView.findViewById(R.id.learnt_acupoint_name_tv);
            learntAcupointErrorTV = (TextView) itemView.findViewById(R.id.learnt_acupoint_error_tv);
        }
    }

    /**
     * The position passed is the one captured at bind time, not the holder's current adapter
     * position.
     */
    public interface OnClickListener {
        void onClick(int position, String name);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
