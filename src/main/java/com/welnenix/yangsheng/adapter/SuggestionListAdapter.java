/*
 * Lists the user's feedback from JSON objects. The content is the title, a reply follows on a
 * second line when present, and the creation time is the summary.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * 我的反馈：反馈内容，右侧为时间；有回复时下一行为回复
 */
public class SuggestionListAdapter extends ArrayListAdapter<JSONObject> {

    public SuggestionListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject item = mList.get(position);
        SimpleTextRow row = SimpleTextRow.of(mContext, convertView);
        // optString returns an empty string when the key is missing, so such items show only their
        // content.
        String reply = item.optString("reply");
        row.title.setText(reply.isEmpty() ? item.optString("content")
                : item.optString("content") + "\n" + reply);
        row.setSummary(item.optString("create_time"));
        return row;
    }
}
