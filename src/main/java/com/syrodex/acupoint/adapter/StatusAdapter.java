/*
 * Renders discussion comments, each with an avatar, nickname, decoded content, time, like count
 * and like state, and lists any second-level replies below it. The holder finds its views once
 * through AppAdapter's layout-based holder. On each bind, onBindView fills those views for the
 * position, replaces the like click handler and rebuilds the reply rows. Like taps go to
 * OnPraiseClickListener with the state the like view shows at that moment, and the listener
 * decides the outcome.
 */
package com.syrodex.acupoint.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.StudyTcmDetailsCommentEntity;
import com.syrodex.acupoint.bean.StudyTcmSecondComment;
import com.welnenix.common.views.AppAdapter;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.Utils;

import java.util.List;

public final class StatusAdapter extends AppAdapter<StudyTcmDetailsCommentEntity> {

    private StatusAdapter.OnPraiseClickListener listener;

    public interface OnPraiseClickListener {

        /**
         * Receives the like state shown before the tap, the like view to update, and the comment
         * it belongs to.
         */
        void onLickClick(boolean c, TextView view, StudyTcmDetailsCommentEntity mAdapter);
    }

    public StatusAdapter(Context context) {
        super(context);
    }

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public StatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<StudyTcmDetailsCommentEntity>.ViewHolder {

        private ImageView mIvHeader;
        private TextView mTvNickName;
        private TextView mTvCreateTime;
        private TextView mTvContent;
        private TextView mTvLike;
        private LinearLayout secondCommentLayout;


        private ViewHolder() {
            super(R.layout.recycler_study_tcm_discuss_item);
            mIvHeader = (ImageView) findViewById(R.id.iv_item_discuss_icon);
            mTvNickName = (TextView) findViewById(R.id.tv_item_discuss_name);
            mTvCreateTime = (TextView) findViewById(R.id.tv_item_discuss_create_time);
            mTvContent = (TextView) findViewById(R.id.tv_item_discuss_content);
            mTvLike = (TextView) findViewById(R.id.tv_item_discuss_like);
            secondCommentLayout = (LinearLayout) findViewById(R.id.layout_second_comment);

        }

        @Override
        public void onBindView(int position) {
            StudyTcmDetailsCommentEntity comment = getItem(position);
            mTvNickName.setText(comment.getNickName());
            // Content is percent-decoded with Uri.decode before display, and reply contents are
            // decoded the same way.
            mTvContent.setText(Uri.decode(comment.getContent()));
            mTvCreateTime.setText(Utils.timestampToStr(comment.getTime()));
            mTvLike.setText(comment.getLikes());
            // A like value of 1 draws the like view as selected to mark the comment as liked; any
            // other value shows it unselected.
            mTvLike.setSelected(comment.getLike() == 1 ? true : false);
            GlideManager.loaderCircle(getContext(), comment.getHeadImg(),
                    R.drawable.icon_login_default_head, R.drawable.icon_login_default_head, mIvHeader);
            // The handler is replaced on each bind so that a reused holder reports the comment at
            // its current position, not an earlier one.
            mTvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLickClick(mTvLike.isSelected(), mTvLike, comment);
                    }
                }
            });
            List<StudyTcmSecondComment> secondComment = comment.getSecondComment();
            // A null or empty reply list hides the reply area, so a reused holder does not show
            // replies that belong to another comment.
            if (secondComment == null || secondComment.isEmpty()) {
                // 隐藏二级评论列表
                secondCommentLayout.setVisibility(View.GONE);
            } else {
                // 展示二级评论列表
                secondCommentLayout.setVisibility(View.VISIBLE);
                inflaterSecondComment(secondComment);
            }
        }

        /**
         * 填充评论数据
         */
        private void inflaterSecondComment(List<StudyTcmSecondComment> data) {
            // Old reply rows are removed first because the layout is reused between comments; each
            // reply then gets its own new TextView.
            secondCommentLayout.removeAllViews();
            for (StudyTcmSecondComment comment : data) {
                String nickname = comment.getNickname();
                String content = comment.getContent();
                TextView textView = new TextView(getContext());
                textView.setText(getStyleText(nickname, Uri.decode(content)));
                secondCommentLayout.addView(textView);
            }
        }

        private SpannableStringBuilder getStyleText(String nickname, String content) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.format("%s 回复：\n%s ", nickname, content));
            // The coloured span covers the nickname plus the 4 characters of " 回复：" (a space and
            // three characters). For nickname "abc" it spans 0 to 7, and the reply content keeps
            // the default colour.
            builder.setSpan(new ForegroundColorSpan(getColor(R.color.common_green)), 0, 4 + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }

}
