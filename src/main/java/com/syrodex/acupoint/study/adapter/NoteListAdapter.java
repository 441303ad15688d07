/*
 * Backs a paged note feed in a ListView. setList replaces the notes, while addList merges new
 * ones, skips ids already present and can insert at the top. getView binds the author, content and
 * counts, plus an optional round avatar and a three-column thumbnail grid whose taps open
 * PreviewImageActivity. setWithoutHead hides the avatar. The inner NoteDeleteListener handles a
 * delete result for one row. It updates NoteCacheDao, drops the row on success and shows a toast
 * either way.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.Activity.PreviewImageActivity;
import com.syrodex.acupoint.study.DataBase.NoteCacheDao;
import com.syrodex.acupoint.util.NoteCollectUtils;
import com.welnenix.yangsheng.interfaces.OnRecyclerViewItemClickListener;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.PubFunc;

import java.util.ArrayList;
import java.util.List;

public class NoteListAdapter extends BaseAdapter {
    private Context context;
    private boolean withoutHead;
    private List<NoteBean> data;
    private NoteCollectUtils mNoteCollect;

    public NoteListAdapter(Context context) {
        this.context = context;
        mNoteCollect = new NoteCollectUtils(context,null);
    }

    public void setList(List<NoteBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addList(List<NoteBean> list) {
        addList(list, false);
    }

    public void addList(List<NoteBean> list, boolean addToTop) {
        if (list == null || list.size() == 0) {
            return;
        }

        // When the current list is empty or not set yet, the whole batch is added with no
        // duplicate check.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (data.size() == 0 && list.size() > 0) {
            data.addAll(list);
            notifyDataSetChanged();
            return;
        }

        // Each incoming note is checked against data as it grows, so a repeated id later in the
        // same batch is dropped too. With addToTop each note goes to index 0, which reverses the
        // batch: adding [A, B] on top of [X] gives [B, A, X].
        for (int i = 0; i < list.size(); i++) {
            NoteBean item = list.get(i);
            if (!contains(item.getId())) {
                if (addToTop) {
                    data.add(0, item);
                } else {
                    data.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Linear scan that compares each stored note's id with equals. The whole list is walked even
     * after a match, so each incoming note costs one full pass.
     */
    private boolean contains(String id) {
        boolean ret = false;
        for (int i = 0; i < data.size(); i++) {
            NoteBean item = data.get(i);
            if (item.getId().equals(id)) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Inserts the batch before the last existing note: with 5 notes the index is 4, and with 0
     * notes Math.max(-1, 0) gives 0. No refresh is triggered here, so the caller must notify the
     * adapter itself.
     */
    public void addLists(List<NoteBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        data.addAll(Math.max(data.size() - 1, 0), list);
    }

    /**
     * Returns the live backing list, so edits made through it change what the adapter shows.
     */
    public List<NoteBean> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Read on every getView, so it applies to rows bound after the next refresh.
     */
    public void setWithoutHead(boolean withoutHead) {
        this.withoutHead = withoutHead;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_note, null);
            holder.headIcon = (ImageView) convertView.findViewById(R.id.image_headicon_note_item);
            holder.ImgGridView = (RecyclerView) convertView.findViewById(R.id.gv_showImage_item);
            holder.noteNickname = (TextView) convertView.findViewById(R.id.text_name_note_detail);
            holder.noteCreateTime = (TextView) convertView.findViewById(R.id.text_time_note_detail);
            holder.noteViewCount = (TextView) convertView.findViewById(R.id.text_viewCount_note_item);
            holder.notePraiseCount = (TextView) convertView.findViewById(R.id.text_praiseCount_note_item);
            holder.noteContent = (TextView) convertView.findViewById(R.id.text_content_note_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Visibility is set on every bind because a recycled row may come from the other head
        // state.
        holder.headIcon.setVisibility(withoutHead ? View.GONE : View.VISIBLE);
        final NoteBean dataBean = data.get(position);

        holder.noteNickname.setText(dataBean.getNickname());
        String txt = dataBean.getContent();
        holder.noteContent.setText(PubFunc.decode(txt));
        holder.noteCreateTime.setText(dataBean.getCreated_at());
        holder.notePraiseCount.setText(dataBean.getLikes());

        holder.noteViewCount.setText(dataBean.getViews());
        // The avatar is loaded only when the head is shown, with icon_login_default_head passed
        // for both fallback drawables.
        if (!withoutHead) {
            GlideManager.loaderCircle(context, dataBean.getAvatar(), R.drawable.icon_login_default_head,
                    R.drawable.icon_login_default_head, holder.headIcon);
        }

        // The grid appears only when getThreePath has entries. It then shows getThumb, capped at
        // three cells, and a tap sends getThreeThumb with the tapped image index to the preview.
        if (dataBean.getThreePath() != null && dataBean.getThreePath().size() > 0) {
            holder.ImgGridView.setVisibility(View.VISIBLE);
            ImageGridViewAdapter imageAdapter = new ImageGridViewAdapter(context, dataBean.getThumb());
            holder.ImgGridView.setLayoutManager(new GridLayoutManager(context, 3));
            holder.ImgGridView.setAdapter(imageAdapter);

            imageAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<String>() {
                @Override
                public void onItemClick(View view, int position, String value) {
                    Intent intent = new Intent(context, PreviewImageActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList) dataBean.getThreeThumb());
                    intent.putExtra("mode", PreviewImageActivity.MODE_PHOTO_VIEW);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.ImgGridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class Holder {
        private  TextView noteContent;
        private TextView noteNickname;
        private  TextView notePraiseCount;
        private TextView noteCreateTime;
        private TextView noteViewCount;
        private TextView noteDel;
        private ImageView headIcon;
        private RecyclerView ImgGridView;
    }

    /**
     * Ties a delete result to the row index given at construction; that index is used as-is when
     * the result arrives.
     */
    private class NoteDeleteListener implements NoteCollectUtils.NoteDeleteListener {
        private int position = 0;

        public NoteDeleteListener(int position) {
            this.position = position;
        }

        @Override
        public void noteDeleteStatus(String note_id, int code, String message) {
            String tips = "";
            NoteCacheDao cacheDao = new NoteCacheDao(context);
            // Code 0 means success: the note is removed from the MINE_NOTE cache, and also from
            // SELECTED_NOTE when its is_selected flag is anything other than "0".
            if (code == 0) {
                cacheDao.deleteNote(NoteCacheDao.MINE_NOTE, NoteCacheDao.NOTE_ID, note_id);
                NoteBean noteBean = data.get(position);
                if (noteBean != null && !noteBean.getIs_selected().equals("0")) {
                    cacheDao.deleteNote(NoteCacheDao.SELECTED_NOTE, NoteCacheDao.NOTE_ID, note_id);
                }
                // Removes the row by its stored index and then refreshes the list.
                data.remove(position);
                notifyDataSetChanged();
                tips = context.getString(R.string.note_delete_succeed);
            } else {
                // Other codes show the server message, except when it contains the fixed phrase
                // tested below. That case is reported with the success text and only the MINE_NOTE
                // cache entry is removed, so the row stays in the list.
                tips = message;

                if (tips.contains("已被删除")) {
                    tips = context.getString(R.string.note_delete_succeed);
                    try {
                        cacheDao.deleteNote(NoteCacheDao.MINE_NOTE, NoteCacheDao.NOTE_ID, note_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The toast is shown in both branches, with the success text or the message chosen
            // above.
            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();

        }
    }
}
