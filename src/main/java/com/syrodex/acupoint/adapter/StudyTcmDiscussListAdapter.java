/*
 * Lists discussion comments followed by one footer row, whose text says either that more comments
 * are loading or that none remain; with no comments the list shows a single header row instead.
 * The adapter keeps the caller's list and changes it in place through notifyNewData (append),
 * notifyData (replace) and notifyNewDataToFirst (prepend), each sending the matching RecyclerView
 * notification. Like taps go to the listener handed to each DiscussHolder when it is created.
 */
package com.syrodex.acupoint.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.StudyTcmDetailsCommentEntity;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class StudyTcmDiscussListAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private DiscussHolder mHolder;
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<StudyTcmDetailsCommentEntity> mList;
	
	/**
	 * 是否可以加载评论
	 */
	private boolean hasCanLoadComment;
	
	private OnStudyTcmDiscussItemClickListener mItemClickListener;
	
	private static final int ITEM_TYPE_DATA = 0;
	private static final int ITEM_TYPE_FOOTER_LOAD_HINT = 1;
	private static final int ITEM_TYPE_HEADER = 2;
	
	public StudyTcmDiscussListAdapter(Context context) {
		this(context,new ArrayList<StudyTcmDetailsCommentEntity>());
	}
	
	public StudyTcmDiscussListAdapter(Context context , List<StudyTcmDetailsCommentEntity> data) {
		mContext = context;
		mList = data;
		mInflater = LayoutInflater.from(mContext);
		// Starts in the loading state, so the footer reads as loading until
		// notifyFooterLoadHint(false) is called.
		hasCanLoadComment = true;
	}
	
	public void notifyNewData(List<StudyTcmDetailsCommentEntity> newData) {
		if (newData == null || newData.size() <= 0) {
			return;
		}
		// The old size is the first inserted position: with 5 comments and 3 new ones, positions 5
		// to 7 are reported as inserted.
		int count = mList.size();
		mList.addAll(newData);
		notifyItemRangeInserted(count, newData.size());
	}
	
	public void notifyData(List<StudyTcmDetailsCommentEntity> newData) {
		// A null or empty list is ignored, so the current comments stay on screen instead of being
		// cleared.
		if (newData != null && newData.size() > 0) {
			mList.clear();
			mList.addAll(newData);
			notifyDataSetChanged();
		}
	}
	
	public void notifyNewDataToFirst(StudyTcmDetailsCommentEntity newData) {
		if (newData != null) {
			mList.add(0, newData);
			notifyItemInserted(0);
		}
	}
	
	public void notifyFooterLoadHint(boolean hasCanLoadComment) {
		this.hasCanLoadComment = hasCanLoadComment;
		// When comments exist, the footer sits at position mList.size(), right after the last
		// comment, so only that row is rebound.
		notifyItemChanged(mList.size());
	}
	
	@Override
	public int getItemViewType(int position) {
		// With no comments, every position maps to the header; otherwise positions below the list
		// size are comments and the one after them is the footer. For 3 comments, positions 0 to 2
		// are data and 3 is the footer.
		if (mList == null || mList.size() == 0) {
			return ITEM_TYPE_HEADER;
		}else if ( position < mList.size()) {
			return ITEM_TYPE_DATA;
		} else {
			return ITEM_TYPE_FOOTER_LOAD_HINT;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == ITEM_TYPE_DATA) {
			// The listener and the list are captured when the holder is created, so
			// setOnDiscussItemClickListener must be called before the first comment rows are built
			// for like taps to reach it.
			return  new DiscussHolder(mInflater.inflate(R.layout.recycler_study_tcm_discuss_item, parent,false), mItemClickListener, mList);
		}else if (viewType == ITEM_TYPE_HEADER) {
			return new HeaderHolder(mInflater.inflate(R.layout.recycleview_item_comments, parent,false));
		}else {
			return  new FooterLoadHintHolder(mInflater.inflate(R.layout.recycler_footer_load_hint_item, parent,false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof DiscussHolder) {
			mHolder = (DiscussHolder) holder;
			final StudyTcmDetailsCommentEntity mAdapter  = mList.get(position);
			mHolder.mTvNickName.setText(mAdapter.getNickName());
			mHolder.mTvContent.setText(Uri.decode(mAdapter.getContent()));
			mHolder.mTvCreateTime.setText(Utils.timestampToStr(mAdapter.getTime()));
			mHolder.mTvLike.setText(mAdapter.getLikes());
			mHolder.mTvLike.setSelected(mAdapter.getLike() == 1 ? true : false);
			GlideManager.loaderCircle(mContext,
					mAdapter.getHeadImg(), 
					R.drawable.icon_login_default_head,
					R.drawable.icon_login_default_head,
					mHolder.mIvHeader);
		}else if (holder instanceof FooterLoadHintHolder) {
			// The footer text follows hasCanLoadComment, which is updated through
			// notifyFooterLoadHint.
			if (hasCanLoadComment) {
				((FooterLoadHintHolder)holder).mTvHint.setText(mContext.getResources().getString(R.string.loading_please_wait_text));
			}else {
				((FooterLoadHintHolder)holder).mTvHint.setText(mContext.getResources().getString(R.string.not_more_comment_msg));
			}
		}
	}

	@Override
	public int getItemCount() {
		// One extra row is always counted: the footer after the comments, or the header when there
		// are none.
		if (mList != null && mList.size() > 0 ) {
			return mList.size() + 1 ;
		}else {
			return 1;
		}
	}
	
	public void setOnDiscussItemClickListener(OnStudyTcmDiscussItemClickListener l) {
		this.mItemClickListener = l;
	}
	
	/**
	 * 评论条目的点击回调
	 */
	public interface OnStudyTcmDiscussItemClickListener {
		void onItemClick(int position , View itemView , StudyTcmDetailsCommentEntity mAdapter);
		/**
		 * onLickClick receives the like view's selected state from before the tap, the view itself
		 * and its comment.
		 */
		void onLickClick(boolean select , TextView view , StudyTcmDetailsCommentEntity mAdapter);
	}
	
	
	public static class FooterLoadHintHolder extends RecyclerView.ViewHolder {
        private TextView mTvHint;

        public FooterLoadHintHolder(View itemView) {
            super(itemView);
            mTvHint = (TextView) itemView.findViewById(R.id.tv_footer_load_hint);
        }
    }
	
	public static class HeaderHolder extends RecyclerView.ViewHolder {
		private TextView addComments;

		public HeaderHolder(View itemView) {
			super(itemView);
			addComments = (TextView) itemView.findViewById(R.id.bt_study_tcm_write_discuss);
		}
	}
    
    public static class DiscussHolder extends RecyclerView.ViewHolder {
    	
    	private View itemView;
    	
        private ImageView mIvHeader;
        private TextView mTvNickName;
        private TextView mTvCreateTime;
        private TextView mTvContent;
        private TextView mTvLike;

        public DiscussHolder(View itemView, final OnStudyTcmDiscussItemClickListener itemClickListener, final List<StudyTcmDetailsCommentEntity> list) {
            super(itemView);
            this.itemView = itemView;
            mIvHeader = (ImageView) itemView.findViewById(R.id.iv_item_discuss_icon);
            mTvNickName = (TextView) itemView.findViewById(R.id.tv_item_discuss_name);
            mTvCreateTime = (TextView) itemView.findViewById(R.id.tv_item_discuss_create_time);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_item_discuss_content);
            mTvLike = (TextView) itemView.findViewById(R.id.tv_item_discuss_like);
            mTvLike.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
                        // The comment is found by the holder's adapter position taken at tap time,
                        // so the list index reflects inserts made since the row was bound.
                        itemClickListener.onLickClick(mTvLike.isSelected(), mTvLike, list.get(getAdapterPosition()) );
                    }
				}
			});
        }
    }

}
