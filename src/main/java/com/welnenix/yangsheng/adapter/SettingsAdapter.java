/*
 * Renders settings rows with text and an optional left icon. Entries of type CHECKBOX also get a
 * Switch that only mirrors the entry's checked state.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.welnenix.yangsheng.util.SettingEntry;

/**
 * 设置项列表：文字，开关类的设置项右侧显示开关的状态
 */
public class SettingsAdapter extends ArrayListAdapter<SettingEntry> {

    public SettingsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingEntry entry = mList.get(position);
        SimpleTextRow row = SimpleTextRow.of(mContext, convertView);
        // Literal text wins; the resource id is used only when the text is null.
        row.title.setText(entry.getText() != null ? entry.getText() : mContext.getString(entry.getTextId()));
        row.title.setCompoundDrawablesWithIntrinsicBounds(entry.getDrawable(), null, null, null);
        // The switch is found by its tag, so a recycled row reuses the one added earlier instead
        // of adding another.
        Switch toggle = (Switch) row.findViewWithTag("switch");
        if (entry.getType() == SettingEntry.Type.CHECKBOX) {
            if (toggle == null) {
                toggle = new Switch(mContext);
                toggle.setTag("switch");
                // 点击整行时由列表的点击事件切换，开关只显示状态
                toggle.setClickable(false);
                // A focusable child would stop the list row from receiving its item click.
                toggle.setFocusable(false);
                row.addView(toggle);
            }
            toggle.setChecked(entry.getChecked());
            toggle.setVisibility(View.VISIBLE);
        } else if (toggle != null) {
            // Rows recycled from a checkbox entry still hold a switch, so it must be hidden here.
            toggle.setVisibility(View.GONE);
        }
        return row;
    }
}
