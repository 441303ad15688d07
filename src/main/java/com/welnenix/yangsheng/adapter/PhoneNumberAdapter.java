/*
 * Lists doctors who can be called, with the name as the row's title and the telephone number as
 * its summary, reusing SimpleTextRow rows.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnenix.yangsheng.util.UserItem;

/**
 * 可拨打的医生电话：医生名和电话号码
 */
public class PhoneNumberAdapter extends ArrayListAdapter<UserItem> {

    public PhoneNumberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItem item = mList.get(position);
        SimpleTextRow row = SimpleTextRow.of(mContext, convertView);
        row.title.setText(item.getJiuDFname());
        // A null or empty number hides the summary.
        row.setSummary(item.getTelephone());
        return row;
    }
}
