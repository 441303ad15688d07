/*
 * Backs a list of study records with a display mode and an edit mode. Display mode shows
 * wrong-answer counts and a collected/not-collected label. Edit mode shows a checkbox that writes
 * each record's collection flag directly, plus an optional delete button that moves the record
 * into deleteItems. Starting edit mode takes a snapshot of the records that are collected. Leaving
 * edit mode, or calling saveList, compares the items against that snapshot to build two lists:
 * records newly uncollected and records newly collected.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.beans.StudyRecord;

import java.util.ArrayList;
import java.util.List;

public class StudyAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * The rows shown. The delete button removes entries from this same list.
     */
    private List<StudyRecord> items;
    /**
     * Records removed with the delete button. It is cleared only when edit mode starts.
     */
    private List<StudyRecord> deleteItems;

    // 是否处于编辑状态
    private boolean mEditEnable = false;

    // 是否允许删除
    private boolean mCanDelete = false;

    /**
     * Records that were collected in the snapshot but are no longer flagged.
     */
    private List<StudyRecord> noCollectionRecordList;
    /**
     * Snapshot of the collected records, taken at construction and again at each edit start.
     */
    private List<StudyRecord> hadCollectionRecordList;
    /**
     * Records flagged as collected that are not in the snapshot.
     */
    private List<StudyRecord> collectionRecordList;

    public StudyAdapter(Context context, List<StudyRecord> items) {
        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(context);
        deleteItems = new ArrayList<StudyRecord>();
        collectionRecordList = new ArrayList<>();
        noCollectionRecordList = new ArrayList<>();
        hadCollectionRecordList = new ArrayList<>();
        for (StudyRecord record : items) {
            if (record.isCollection()) {
                hadCollectionRecordList.add(record);
            }
        }

    }

    public List<StudyRecord> getNoCollectionRecordList() {
        return noCollectionRecordList;
    }

    public List<StudyRecord> getItems() {
        return items;
    }

    public List<StudyRecord> getCollectionRecordList() {
        return collectionRecordList;
    }

    /**
     * 是否能够编辑
     * 
     * @param enable
     */
    public void setEditEnable(boolean enable, boolean canDelete) {
        this.mEditEnable = enable;
        this.mCanDelete = canDelete;
        if (mEditEnable) {
            deleteItems.clear();
            collectionRecordList.clear();
            noCollectionRecordList.clear();
            hadCollectionRecordList.clear();
            for (StudyRecord record : items) {
                if (record.isCollection()) {
                    hadCollectionRecordList.add(record);
                }
            }

        } else {
            // The no-collection pick must run first, because the collection pick removes its
            // result from the snapshot. Example: A is collected at edit start and B is not; the
            // user unchecks A and checks B. The first pick gives [A], and the second gives [B].
            noCollectionRecordList.addAll(pickOutNoCollectionRecord(items));
            collectionRecordList.addAll(pickOutCollectionRecord(items));
            // The snapshot keeps its own copy of the list. The next edit start empties the
            // snapshot before it is refilled.
            hadCollectionRecordList = new ArrayList<>(collectionRecordList);
        }
        notifyDataSetChanged();
    }

    /**
     * Does the same diffing as leaving edit mode, but keeps the current mode and does not rebind
     * rows.
     */
    public void saveList() {
        noCollectionRecordList.addAll(pickOutNoCollectionRecord(items));
        collectionRecordList.addAll(pickOutCollectionRecord(items));
        hadCollectionRecordList = new ArrayList<>(collectionRecordList);
    }

    private List<StudyRecord> pickOutNoCollectionRecord(List<StudyRecord> records) {
        List<StudyRecord> tmpList = new ArrayList<>();
        for (StudyRecord record : records) {
            // Records are matched against the snapshot with contains, so StudyRecord equality
            // decides the match.
            if (record.isCollection() == false && hadCollectionRecordList.contains(record)) {
                tmpList.add(record);
            }
        }
        return tmpList;
    }

    private List<StudyRecord> pickOutCollectionRecord(List<StudyRecord> records) {
        List<StudyRecord> tmpList = new ArrayList<>();
        for (StudyRecord record : records) {
            if (record.isCollection()) {
                tmpList.add(record);
            }
        }
        // This removes the newly uncollected records from the snapshot. Subtracting the snapshot
        // from the currently collected records then leaves only the ones that were not collected
        // before.
        hadCollectionRecordList.removeAll(noCollectionRecordList);
        tmpList.removeAll(hadCollectionRecordList);
        return tmpList;
    }

    public List<StudyRecord> getDeleteRecordList() {
        return deleteItems;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public StudyRecord getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever a record is deleted.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_already_study, parent, false);
            holder.tvName = (TextView) view.findViewById(R.id.item_tv_name);
            holder.tvWrongTimes = (TextView) view.findViewById(R.id.item_tv_wrong_times);
            holder.btnDelete = (ImageButton) view.findViewById(R.id.item_btn_delete);
            holder.isCollection = (TextView) view.findViewById(R.id.tv_collection_or_no);

            holder.layoutCheck = (LinearLayout) view.findViewById(R.id.layout_check);
            holder.checkCollection = (CheckBox) view.findViewById(R.id.item_check_master);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StudyRecord item = items.get(position);
        holder.tvName.setText(item.getName());
        if (mEditEnable) {
            holder.layoutCheck.setVisibility(View.VISIBLE);
            holder.tvWrongTimes.setVisibility(View.GONE);
            holder.isCollection.setVisibility(View.GONE);
            // Each control is tagged with its row position. The shared click and check listeners
            // use the tag to find the record.
            holder.btnDelete.setTag(position);
            holder.btnDelete.setOnClickListener(this);

            holder.checkCollection.setTag(position);
            // The tag and listener are set before setChecked, so any callback fired while
            // rebinding a recycled row writes the current row's own flag back.
            holder.checkCollection.setOnCheckedChangeListener(this);
            if (items != null) {
                holder.checkCollection.setChecked(items.get(position).isCollection());
            }
            if (mCanDelete) { // 显示删除按钮
                holder.btnDelete.setTag(position);
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.btnDelete.setOnClickListener(this);
            } else {
                holder.btnDelete.setVisibility(View.GONE);
            }
        } else {
            // Display mode hides the editing controls and shows the saved flag as text along with
            // the wrong-answer count.
            holder.btnDelete.setVisibility(View.GONE);
            holder.layoutCheck.setVisibility(View.GONE);
            holder.tvWrongTimes.setVisibility(View.VISIBLE);
            holder.isCollection.setVisibility(View.VISIBLE);

            String string;
            if (!item.isCollection()) {
                string = context.getString(R.string.no_tips_text);
            } else {
                string = context.getString(R.string.yes_tips_text);
            }
            holder.isCollection.setText(string);
            holder.tvWrongTimes.setText(String.valueOf(item.getWrongTimes()));
        }

        return view;

    }

    class ViewHolder {
        TextView tvName;
        TextView tvWrongTimes;
        ImageButton btnDelete;

        TextView isCollection;
        LinearLayout layoutCheck;
        CheckBox checkCollection;
    }

    @Override
    public void onClick(View view) {
        // After the removal every later position shifts down by one. notifyDataSetChanged rebinds
        // the rows so their tags match again.
        int position = (Integer) view.getTag();
        StudyRecord studyRecord = items.remove(position);
        deleteItems.add(studyRecord);
        notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The flag is written at once to the record. Which records changed is worked out only when
        // edit mode ends or saveList runs.
        int position = (Integer) compoundButton.getTag();
        items.get(position).setCollection(isChecked);
    }
}
