/*
 * Builds a focusable popup holding a list of menu items, each row a TextView showing the item's
 * name, and passes row clicks to the caller's listener. Placing and showing the popup is left to
 * the caller.
 */
package com.syrodex.acupoint.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.MenuItem;

import java.util.List;

/**
 * 右上角“更多”弹出的菜单，每项显示 MenuItem 的名称；点外面关闭。
 */
public class PopupWindowUtil {

    public static PopupWindow makePopupWindow(Context context, List<MenuItem> items,
                                              AdapterView.OnItemClickListener listener) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        ListView listView = (ListView) content.findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<MenuItem>(context, R.layout.item_popup_menu, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when given one; the row layout's root must be a TextView
                // for this cast to hold.
                TextView view = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_popup_menu, parent, false));
                view.setText(getItem(position).getName());
                return view;
            }
        });
        listView.setOnItemClickListener(listener);

        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent, together with outside touch lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
