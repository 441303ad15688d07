/*
 * Shows a list of notes under one fixed header row: position 0 is always a header, followed by
 * either one empty-state row or one row per note. getItemCount must run before getItemViewType,
 * because it sets mTypeStyle from the list size. getItemViewType then picks header, empty or note
 * rows, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. A note row's
 * title comes from a JingLuoData lookup on the note's target type and id.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.util.DisplayUtils;
import com.welnenix.yangsheng.model.NoteBean;
import com.other.utils.JingLuoData;

import java.util.List;

public class NoteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two mode markers are compared only by equals against mTypeStyle, never shown to the
     * user.
     */
    private static final String TYPE_NO_DATA = "no_data";
    private static final String TYPE_HAVE_DATA = "have_data";
    /**
     * View type for the empty-state row. Header rows use type 0.
     */
    private static final int TYPE_EMPTY = 10001;
    private Context mContext;
    private List<NoteBean> mList;
    private int mHeaderHeight;
    private LayoutInflater mInflater;
    /**
     * Written by getItemCount on every call and read by getItemViewType. Its value is only current
     * once the list has been counted.
     */
    private String mTypeStyle = TYPE_NO_DATA;
    private boolean mIsOtherNote = false;
    
    public NoteRecyclerAdapter(Context context, List<NoteBean> list) {
        this(context, list, false);
    }

    public NoteRecyclerAdapter(Context context, List<NoteBean> list, boolean isOtherNote) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        mIsOtherNote = isOtherNote;
        // Header height is computed once here from 35 through DisplayUtils.dipToPix and reused for
        // every header view.
        mHeaderHeight = DisplayUtils.dipToPix(mContext, 35);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Position 0 is the header in both modes. In no-data mode every later position becomes
        // TYPE_EMPTY. Otherwise the type is the position itself, so each note row has its own view
        // type and lands in the final branch of onCreateViewHolder.
        if (position == 0) {
            type = 0;
        } else if (TYPE_NO_DATA.equals(mTypeStyle)) {
            type = TYPE_EMPTY;
        } else {
            type = position;
        }
        
        return type ;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The header is built in code rather than inflated. NoteHeaderHolder depends on its
            // item view being this TextView.
            TextView tvHeader = new TextView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
            tvHeader.setLayoutParams(params);
            tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvHeader.setTextColor(mContext.getResources().getColor(R.color.next_level_icon_bg));
            return new NoteHeaderHolder(tvHeader);
        } else if (viewType == TYPE_EMPTY) {
            View view = mInflater.inflate(R.layout.layout_list_no_data, parent, false);
            return new NoteEmptyHolder(view);
            
        } else {
            View view = mInflater.inflate(R.layout.recycler_note_list_item, parent, false);
            return new NoteHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoteHeaderHolder) {
            NoteHeaderHolder noteHeaderHolder = (NoteHeaderHolder) holder;
            String item = null;
            // The header text depends only on mIsOtherNote, fixed by the constructor.
            if (mIsOtherNote) {
                item = mContext.getResources().getString(R.string.other_note_text);
            } else {
                item = mContext.getResources().getString(R.string.my_note_text);
            }
            noteHeaderHolder.tvHeader.setText(item);
        } else if (holder instanceof NoteHolder){
            NoteHolder noteHolder = (NoteHolder) holder;
            // Shift by one for the header. With 3 notes, positions 1..3 read list indexes 0..2.
            NoteBean noteBean = mList.get(position - 1);
            String title = "";
            String targetType = noteBean.getTarget_type();
            // Only "xw" and "jingluo" targets get a title. Any other type, or a lookup that
            // returns null, leaves the title empty.
            if ("xw".equals(targetType)) {
                String[] xueweiNameById = JingLuoData.getXueWeiNameById(noteBean.getTarget_id());
                if (xueweiNameById != null) {
                    // Element 0 of the lookup result is shown first and element 1 inside
                    // parentheses, giving "a(b)".
                    title = xueweiNameById[0] + "(" + xueweiNameById[1] + ")";
                }
            } else if ("jingluo".equals(targetType)) {
                String name = JingLuoData.getJingluoById(noteBean.getTarget_id());
                if (name != null) {
                    title = name;
                }
            }
            
            noteHolder.mTvTitle.setText(title);
            noteHolder.mTvCreateTime.setText(noteBean.getCreated_at());
        }
    }

    @Override
    public int getItemCount() {
        // Three notes give a count of 4, the header plus three rows.
        if(mList != null && mList.size() > 0) {
            mTypeStyle = TYPE_HAVE_DATA;
            return mList.size() + 1;
        } else {
            mTypeStyle = TYPE_NO_DATA;
            // A null or empty list still yields two rows: the header and the empty-state row.
            return 2;
        }
    }
    
    private class NoteHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvCreateTime;
        TextView mTvIntro;
        TextView mTvLike;
        TextView mTvLook;
        public NoteHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_note_moxi_title);
            mTvCreateTime = (TextView)itemView.findViewById(R.id.tv_note_create_time);
            mTvIntro = (TextView)itemView.findViewById(R.id.tv_note_intro);
            mTvLike = (TextView)itemView.findViewById(R.id.tv_note_like_num);
            mTvLook = (TextView)itemView.findViewById(R.id.tv_note_look_num);
        }
    }
    
    private class NoteHeaderHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;
        public NoteHeaderHolder(View itemView) {
            super(itemView);
            // The item view is cast directly, since onCreateViewHolder passes in the header
            // TextView itself.
            tvHeader = (TextView) itemView;
        }
    }
    
    private class NoteEmptyHolder extends RecyclerView.ViewHolder {
        public NoteEmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
