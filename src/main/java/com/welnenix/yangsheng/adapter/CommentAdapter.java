/*
 * Fills a SimpleTextRow per comment, with the commenter's name and content as the title and the
 * creation time as the summary.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.LectureCommentItem;

/**
 * 讲座、资讯的评论：评论人和内容（图片、录音显示为标记），右侧为时间
 */
public class CommentAdapter extends ArrayListAdapter<LectureCommentItem> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mList is read directly; getView is asked only for positions below getCount, which is 0
        // while the list is null.
        LectureCommentItem item = mList.get(position);
        SimpleTextRow row = SimpleTextRow.of(mContext, convertView);
        String content;
        // The picture flag is checked first, so a comment with both a picture and a recording
        // shows only the picture tag; the text is shown only when neither flag is 1.
        if (item.getmHasPicture() == 1) {
            content = mContext.getString(R.string.comment_picture_tag);
        } else if (item.getmHasRecord() == 1) {
            content = mContext.getString(R.string.comment_record_tag);
        } else {
            content = item.getmContent();
        }
        // Name and content are joined by a full-width colon.
        row.title.setText(item.getmUserName() + "：" + content);
        row.setSummary(item.getmCreatTime());
        return row;
    }
}
