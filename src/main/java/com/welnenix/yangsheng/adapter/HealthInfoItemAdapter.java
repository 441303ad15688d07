/*
 * Builds each row of an info list from mList: the item at that position fills a SimpleTextRow,
 * whose summary slot gets the creation time.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnenix.yangsheng.util.InfoItem;

/**
 * 健康资讯列表：标题和摘要，右侧为发布时间
 */
public class HealthInfoItemAdapter extends ArrayListAdapter<InfoItem> {

    public HealthInfoItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoItem item = mList.get(position);
        SimpleTextRow row = SimpleTextRow.of(mContext, convertView);
        // One text holds the title above the summary, separated by a newline.
        row.title.setText(item.getTitle() + "\n" + item.getSummary());
        row.setSummary(item.getCreateTime());
        return row;
    }
}
