/*
 * Builds a focusable popup whose list shows the names of the given menu items, in order. The
 * window is returned unshown, for the caller to position and show. A click closes the popup first
 * and then passes the same position to the caller's listener, so position i maps to items.get(i).
 */
package com.welnenix.yangsheng.jiuyou.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welnenix.yangsheng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单：一列菜单项，点一项后菜单收起，再交给调用者的监听器
 */
public class PopupWindowUtil {
	public static PopupWindow makePopupWindow(Context context, List<MenuItem> items,
			final AdapterView.OnItemClickListener listener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
		ListView listView = (ListView) contentView.findViewById(R.id.listview);
		List<String> names = new ArrayList<String>();
		for (MenuItem item : items) {
			names.add(item.getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_popup_menu, names));
		// Focusable, with a background and outside touches on, so a touch outside or the back key
		// closes the popup.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		popupWindow.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				listener.onItemClick(parent, view, position, id);
			}
		});
		return popupWindow;
	}
}
