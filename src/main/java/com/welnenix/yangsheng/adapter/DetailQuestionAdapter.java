/*
 * Renders each reply under a question as one text row. A prefix tells the asker's follow-ups apart
 * from doctors' answers, and picture or voice replies show a fixed tag instead of their text. Rows
 * come from SimpleTextRow.of, so recycled rows are reused.
 */
package com.welnenix.yangsheng.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.QuestionCommentItem;
import com.welnenix.yangsheng.util.QuestionItem;

/**
 * 提问详情中的回复：提问者的追问标为"提问者"，其余为医生的回答；图片、录音显示为标记
 */
public class DetailQuestionAdapter extends ArrayListAdapter<QuestionCommentItem> {
    private final QuestionItem mQuestion;

    public DetailQuestionAdapter(Context context, Activity activity, QuestionItem question) {
        super(context);
        mQuestion = question;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionCommentItem item = mList.get(position);
        SimpleTextRow row = SimpleTextRow.of(mContext, convertView);
        // The asker is matched by username. With no question, or no username on the reply, the
        // reply is shown as a doctor's answer.
        boolean fromAsker = mQuestion != null && item.getmUsername() != null
                && item.getmUsername().equals(mQuestion.getUsername());
        String who = mContext.getString(fromAsker ? R.string.questioner_tag : R.string.doctor_tag);
        String content;
        // The picture flag is checked first, so a reply flagged with both picture and recording
        // shows the picture tag.
        if (item.getmHasPicture() == 1) {
            content = mContext.getString(R.string.comment_picture_tag);
        } else if (item.getmHasRecord() == 1) {
            content = mContext.getString(R.string.comment_record_tag);
        } else {
            content = item.getmContent();
        }
        row.title.setText(who + "：" + content);
        // A null or empty creation time hides the summary.
        row.setSummary(item.getmCreatTime());
        return row;
    }
}
