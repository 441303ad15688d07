/*
 * Renders the answer options of one quiz question as list rows. The caller passes in the answers
 * and the question type through setAnswersAndType. getView then reuses row views through a
 * ViewHolder kept in the view tag and picks a background by position. It shows either the answer
 * text or a remote image, depending on the type. A selected answer gets a blue radio plus a
 * correct or mistake icon taken from the answer's own flags. The adapter keeps the list reference
 * it was given, so later changes to that list show on the next redraw.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.beans.Answer;
import com.syrodex.acupoint.study.beans.Question;
import com.welnenix.yangsheng.view.RemoteImageView2;

import java.util.ArrayList;

public class AnswerAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private ArrayList<Answer> mAnswerList = null;
    /**
     * Compared against Question.TYPE_TEXT and Question.TYPE_IMAGE in getView; any other value
     * leaves both content views as they were last set on that recycled row.
     */
    private int mType = 0;

    public AnswerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * No notifyDataSetChanged is called here, so the caller must refresh the list view after
     * swapping the answers or the type.
     */
    public void setAnswersAndType(ArrayList<Answer> answerList, int type) {
        mAnswerList = answerList;
        mType = type;
    }

    @Override
    public int getCount() {
        if (mAnswerList != null) {
            return mAnswerList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mAnswerList != null) {
            return mAnswerList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed and swallowed; the row view is still returned,
        // possibly only partly bound.
        try {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_answer, null);
                viewHolder = new ViewHolder();
                viewHolder.itemAnswerLayout = (RelativeLayout) convertView
                        .findViewById(R.id.item_answer_layout);
                viewHolder.contentText = (TextView) convertView
                        .findViewById(R.id.answer_text_content);
                viewHolder.contentImage = (RemoteImageView2) convertView
                        .findViewById(R.id.answer_image_content);
                // Placeholder set once when the row is created; image rows replace it with
                // study_empty on every bind further down.
                viewHolder.contentImage.setDefaultImage(R.drawable.toast_trans_bg, false);
                viewHolder.radioImage = (ImageView) convertView.findViewById(R.id.answer_radio);
                viewHolder.resultImage = (ImageView) convertView.findViewById(R.id.answer_result);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mAnswerList != null) {
                Answer answer = mAnswerList.get(position);
                int back = R.drawable.answer_bg_corner_gray;
                // Positions 0 to 3 each get their own corner background resource; position 4 and
                // beyond keep the gray default, so a fifth answer at position 4 uses
                // answer_bg_corner_gray.
                switch (position) {
                    case 0:
                        back = R.drawable.answer_bg_top_left_radius;
                        break;
                    case 1:
                        back = R.drawable.answer_bg_top_right_radius;
                        break;
                    case 2:
                        back = R.drawable.answer_bg_bottom_left_radius;
                        break;
                    case 3:
                        back = R.drawable.answer_bg_bottom_right_radius;
                        break;
                    default:
                        break;
                }
                viewHolder.itemAnswerLayout.setBackgroundResource(back);
                if (mType == Question.TYPE_TEXT) {
                    viewHolder.contentImage.setVisibility(View.GONE);
                    viewHolder.contentText.setText(answer.getContent());
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                } else if (mType == Question.TYPE_IMAGE) {
                    viewHolder.contentText.setVisibility(View.GONE);
                    viewHolder.contentImage.setDefaultImage(R.drawable.study_empty, false);
                    String lastUrl = (String) viewHolder.contentImage.getTag();
                    String imageUrl = answer.getContent();
                    viewHolder.contentImage.setTag(imageUrl);
                    viewHolder.contentImage.setImageUrlNoScale(imageUrl);
                    viewHolder.contentImage.setVisibility(View.VISIBLE);
                }
                // Radio and result icons are reset on every bind because a recycled row may still
                // show the previous answer's state.
                int radio = R.drawable.answer_radio_gray;
                if (answer.isSelected()) {
                    radio = R.drawable.answer_radio_blue;
                }
                viewHolder.radioImage.setImageResource(radio);
                // An unselected answer hides the result icon entirely; a selected one shows the
                // correct icon unless isRight is false, so picking a wrong option shows its
                // mistake mark at once.
                if (answer.isSelected()) {
                    int result = R.drawable.answer_correct;
                    if (!answer.isRight()) {
                        result = R.drawable.answer_mistake;
                    }
                    viewHolder.resultImage.setImageResource(result);
                    viewHolder.resultImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.resultImage.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout itemAnswerLayout;
        public TextView contentText;
        public RemoteImageView2 contentImage;
        public ImageView radioImage;
        public ImageView resultImage;
    }

}
