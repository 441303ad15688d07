/*
 * Backs a ListView of study records with two modes. Read mode shows a favourite or not-favourite
 * label per row. Edit mode shows a favourite checkbox per row and, optionally, a delete button.
 * The adapter keeps the caller's list, not a copy, so checkbox taps write the favourite flag onto
 * the shared records and delete taps remove records from that list. hadCollectionRecordList is the
 * favourite baseline; when edit mode ends or saveList runs, current flags are compared against it
 * to fill the newly collected and newly un-collected lists, which the owner reads through the
 * getters.
 */
package com.syrodex.acupoint.study.fragment;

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

public class StudyNoAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    // 上下文，用于获取资源
    private Context mContext;
    // 普通界面数据源
    private List<StudyRecord> recordList;
    // 数据页面使用
    private LayoutInflater mInflater;
    // 普通界面是否可以编辑
    private boolean mCanEdit = false;
    // 普通界面是否可以删除穴位卡片
    private boolean mCanDelete = false;
    //需要删除的卡片
    private List<StudyRecord> deleteRecordList;
    //收藏的卡片
    private List<StudyRecord> collectionRecordList;
    //未收藏的卡片
    private List<StudyRecord> noCollectionRecordList;

    /**
     * Favourite baseline for change detection. After edit mode ends it refers to the same list
     * object as collectionRecordList.
     */
    private List<StudyRecord> hadCollectionRecordList;

    public StudyNoAdapter(Context context, List<StudyRecord> records) {
        this.mContext = context;
        this.recordList = records;
        this.mInflater = LayoutInflater.from(context);

        // 删除和收藏集合初始化
        deleteRecordList = new ArrayList<>();
        // 被勾选为收藏的卡片
        collectionRecordList = new ArrayList<>();
        noCollectionRecordList = new ArrayList<>();
        hadCollectionRecordList = new ArrayList<>();

        // 挑出已收藏的卡片
        for (StudyRecord record : recordList) {
            if (record.isCollection()) {
                hadCollectionRecordList.add(record);
            }
        }
    }

    public List<StudyRecord> getRecordList() {
        return recordList;
    }

    /**
     * 是否可以进行编辑
     *
     * @param isEdit   是否可以进行编辑
     * @param canDel   是否可以删除穴位
     */
    public void setEditEnable(boolean isEdit, boolean canDel) {
        mCanEdit = isEdit;
        mCanDelete = canDel;
        // Entering edit mode discards earlier change lists and takes a fresh baseline from the
        // current flags.
        if (isEdit) {
            deleteRecordList.clear();
            collectionRecordList.clear();
            noCollectionRecordList.clear();
            // A new list is assigned rather than cleared because this field may share its object
            // with collectionRecordList, which was just cleared.
            hadCollectionRecordList = new ArrayList<>();
            // 挑出已收藏的卡片
            for (StudyRecord record : recordList) {
                if (record.isCollection()) {
                    hadCollectionRecordList.add(record);
                }
            }
        } else {
            // Un-collects must be computed first, against the intact baseline. Example: baseline
            // {A, B}, user unchecks B and checks C. The un-collect pass gives [B]. The collect
            // pass finds {A, C}, drops B from the baseline leaving {A}, and returns [C].
            noCollectionRecordList.addAll(pickOutNoCollectionRecord(this.recordList));
            collectionRecordList.addAll(pickOutCollectionRecord(this.recordList));
            // From here the baseline and the collect list are one object until edit mode is
            // entered again.
            hadCollectionRecordList = collectionRecordList;
        }
        notifyDataSetChanged();
    }

    /**
     * Runs the same change detection as leaving edit mode, but keeps the current mode and does not
     * refresh the view.
     */
    public void saveList() {
        noCollectionRecordList.addAll(pickOutNoCollectionRecord(this.recordList));
        collectionRecordList.addAll(pickOutCollectionRecord(this.recordList));
        hadCollectionRecordList = collectionRecordList;
    }

    public List<StudyRecord> getDeleteRecordList() {
        return deleteRecordList;
    }

    public List<StudyRecord> getCollectionRecordList() {
        return collectionRecordList;
    }

    public List<StudyRecord> getNoCollectionRecordList() {
        return noCollectionRecordList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return recordList != null ? recordList.size() : 0;
    }

    @Override
    public StudyRecord getItem(int position) {
        return recordList != null ? recordList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a delete.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // Step 1: 复用或新建View和ViewHolder
        if (convertView == null) {
            // A new row gets its views looked up once and cached in the tag; recycled rows reuse
            // the cached holder.
            vh = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_not_study, parent, false);
            vh.tvName = convertView.findViewById(R.id.item_tv_name);
            vh.tvCollectionOrNo = convertView.findViewById(R.id.tv_master_or_no);
            vh.layoutCheck = convertView.findViewById(R.id.layout_check);
            vh.checkCollection = convertView.findViewById(R.id.item_check_master);
            vh.btnDelete = convertView.findViewById(R.id.btn_delete);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        StudyRecord record = recordList.get(position);
        // 设置数据
        setViewHolderData(vh, record, position);
        return convertView;
    }

    // 设置ViewHolder的数据
    private void setViewHolderData(ViewHolder vh, StudyRecord record, int position) {
        vh.tvName.setText(record.getName());

        // 列表是否可以进行编辑
        if (!mCanEdit) {
            // Read mode hides the checkbox and delete controls and shows only the favourite label.
            vh.layoutCheck.setVisibility(View.GONE);
            vh.btnDelete.setVisibility(View.GONE);
            vh.tvCollectionOrNo.setVisibility(View.VISIBLE);
            String str;
            if (!record.isCollection()) {
                str = mContext.getString(R.string.no_tips_text);
            }else {
                str = mContext.getString(R.string.yes_tips_text);
            }
            vh.tvCollectionOrNo.setText(str);
        } else {
            vh.tvCollectionOrNo.setVisibility(View.GONE);
            vh.layoutCheck.setVisibility(View.VISIBLE);
            vh.checkCollection.setVisibility(View.VISIBLE);
            // The tag is set before setChecked because setChecked fires onCheckedChanged, which
            // reads the tag. On a recycled row, a stale tag would write the flag onto the row's
            // previous record.
            vh.checkCollection.setTag(position);
            vh.checkCollection.setOnCheckedChangeListener(this);
            if (recordList != null) {
                // This triggers onCheckedChanged, which writes the record's own value back to it,
                // so the record is left unchanged.
                vh.checkCollection.setChecked(recordList.get(position).isCollection());
            }

            // 判断是否可以进行删除操作
            if (mCanDelete) {
                // The position is stored in the tag so onClick knows which record to remove.
                vh.btnDelete.setTag(position);
                vh.btnDelete.setVisibility(View.VISIBLE);
                vh.btnDelete.setOnClickListener(this);
            } else {
                vh.btnDelete.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        // Writes straight onto the shared record; the change lists are only derived later from
        // these flags.
        recordList.get(position).setCollection(isChecked);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The record leaves the shared list and goes to the delete list. The refresh rebinds tags,
        // e.g. after deleting row 2 of 5, the old row 3 is tagged 2.
        deleteRecordList.add(recordList.remove(position));
        notifyDataSetChanged();
    }


    // 列表缓存
    class ViewHolder {
        // 穴位名称
        TextView tvName;
        // 显示收藏或非收藏
        TextView tvCollectionOrNo;
        LinearLayout layoutCheck;
        // 是否收藏该穴位
        CheckBox checkCollection;
        // 删除按钮
        ImageButton btnDelete;
    }

    /**
     * Returns records flagged now but not in the baseline. As a side effect, it removes the
     * current un-collect list's entries from the baseline first.
     */
    private List<StudyRecord> pickOutCollectionRecord(List<StudyRecord> recordList) {
        List<StudyRecord> noCollectionRecordList = new ArrayList<>();
        for (StudyRecord record : recordList) {
            if (record.isCollection()) {
                noCollectionRecordList.add(record);
            }
        }
        // 减少收藏
        hadCollectionRecordList.removeAll(this.noCollectionRecordList);
        // 新增收藏
        noCollectionRecordList.removeAll(hadCollectionRecordList);
        return noCollectionRecordList;
    }

    private List<StudyRecord> pickOutNoCollectionRecord(List<StudyRecord> recordList) {
        List<StudyRecord> collectionRecordList = new ArrayList<>();
        for (StudyRecord record : recordList) {
            // A record counts as un-collected only if it is unflagged now but was in the baseline;
            // deleted records are no longer in recordList and are never counted.
            if (!record.isCollection()&&hadCollectionRecordList.contains(record)) {
                collectionRecordList.add(record);
            }
        }
        return collectionRecordList;
    }
}
