/*
 * Draws each KeMuItem of the inherited list as a centred TextView with the item's icon as its top
 * drawable. The view and its fixed styling are created once; text and icon are filled in again
 * each time it is reused.
 */
package com.jx.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.jx.bean.KeMuItem;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;

import java.util.List;

/**
 * Subject tiles: the subject's icon above its name.
 */
public class KeMuAdapter extends ArrayListAdapter<KeMuItem> {
    public KeMuAdapter(Context context, List<KeMuItem> list, GridView gridView) {
        super(context);
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            // 8 dp in pixels: at density 2.0 this is 16 px of vertical padding, and 8 px between
            // icon and text.
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            view.setCompoundDrawablePadding(pad / 2);
            // Grid children need AbsListView.LayoutParams; MATCH_PARENT fills the column width.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        KeMuItem item = mList.get(position);
        view.setText(item.getName());
        // Set on every call because a recycled view still shows the previous item's icon.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getResId(), 0, 0);
        return view;
    }
}
