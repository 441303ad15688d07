/*
 * Lists questions with their content, creation time and answer count, plus a red dot for questions
 * with new replies. Rows are built in code once, and their views are kept in a ViewHolder stored
 * as the row's tag. Recycled rows reuse the holder, and only the text and the dot's visibility are
 * rebound.
 */
package com.welnenix.yangsheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.MainPage;
import com.welnenix.yangsheng.util.QuestionItem;

/**
 * 问答列表：提问内容、时间与回答数；有新回复的问题带红点，点开后 setBlackIcon 去掉红点
 */
public class MyQuestionListAdapter extends ArrayListAdapter<QuestionItem> {
    public MyQuestionListAdapter(Context context, Activity activity, MainPage mainPage) {
        super(context);
    }

    /**
     * Holds the three views of one row and is stored as that row's tag. The two dot methods only
     * switch the dot between visible and gone.
     */
    public static class ViewHolder {
        TextView content;
        TextView info;
        TextView redPoint;

        public void setredIcon() {
            redPoint.setVisibility(View.VISIBLE);
        }

        public void setBlackIcon() {
            redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            // Pads each side by 12 dp, e.g. 24 px at density 2.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.redPoint = new TextView(mContext);
            holder.redPoint.setText("●");
            holder.redPoint.setTextColor(0xFFE53935);
            row.addView(holder.redPoint);
            holder.content = new TextView(mContext);
            holder.content.setTextColor(0xFF333333);
            holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Long questions are cut off at three lines.
            holder.content.setMaxLines(3);
            row.addView(holder.content);
            holder.info = new TextView(mContext);
            holder.info.setTextColor(0xFF999999);
            row.addView(holder.info);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionItem item = mList.get(position);
        holder.content.setText(item.getContent());
        // Time and count are separated by two spaces. answer_num is a format string that receives
        // the comment count.
        holder.info.setText(item.getCreatTime() + "  "
                + mContext.getString(R.string.answer_num, item.getCommentNum()));
        // Both branches are needed, because a recycled row may still show the dot from another
        // question.
        if (item.getHasNewComment() == 1) {
            holder.setredIcon();
        } else {
            holder.setBlackIcon();
        }
        return convertView;
    }
}
