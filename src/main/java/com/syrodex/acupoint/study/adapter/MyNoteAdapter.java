/*
 * Shows the user's own notes in a ListView. Each row holds the note's target name, creation time,
 * view and like counts, decoded content and a nested three-column image grid. The target name
 * comes from JingLuoData lookups keyed by the note's target type and id. Tapping a grid image
 * opens PreviewImageActivity in photo-view mode with the note's path list and the tapped index.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.Activity.PreviewImageActivity;
import com.welnenix.yangsheng.interfaces.OnRecyclerViewItemClickListener;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.util.PubFunc;
import com.other.utils.JingLuoData;

import java.util.ArrayList;
import java.util.List;

public class MyNoteAdapter extends BaseAdapter {
    private Context context;
    private List<NoteBean> data;

    public MyNoteAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<NoteBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public NoteBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_note, null);

            holder.name = (TextView) convertView.findViewById(R.id.text_name_my_note);
            holder.time = (TextView) convertView.findViewById(R.id.text_time_my_note);
            holder.content = (TextView) convertView.findViewById(R.id.text_content_my_note);
            holder.views = (TextView) convertView.findViewById(R.id.text_views_my_note);
            holder.like = (TextView) convertView.findViewById(R.id.text_like_my_note);
            holder.ImgGridView = (RecyclerView) convertView.findViewById(R.id.gv_showImage_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final NoteBean dataBean = data.get(position);

        holder.name.setText(getName(dataBean));
        holder.time.setText(dataBean.getCreated_at());
        holder.views.setText(dataBean.getViews());
        holder.like.setText(dataBean.getLikes());

        String txt = dataBean.getContent();
        holder.content.setText(PubFunc.decode(txt));

        // A new ImageGridViewAdapter and GridLayoutManager are built on every bind, so a recycled
        // row never keeps the previous note's images. The grid is made visible even when the note
        // has no thumbnails, and it shows at most three cells.
        holder.ImgGridView.setVisibility(View.VISIBLE);
        ImageGridViewAdapter imageAdapter = new ImageGridViewAdapter(context, dataBean.getThreeThumb());
        holder.ImgGridView.setLayoutManager(new GridLayoutManager(context, 3));
        holder.ImgGridView.setAdapter(imageAdapter);
        // The grid displays getThreeThumb while the preview receives getThreePath; the position
        // parameter here is the tapped image index and shadows the row position.
        imageAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String value) {
                Intent intent = new Intent(context, PreviewImageActivity.class);
                // The raw cast requires getThreePath to return an ArrayList; any other List type
                // fails here with ClassCastException at tap time.
                intent.putStringArrayListExtra("list", (ArrayList) dataBean.getThreePath());
                intent.putExtra("mode", PreviewImageActivity.MODE_PHOTO_VIEW);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Returns an empty string when the lookup finds nothing. A target type of exactly "jingluo"
     * uses the meridian lookup. Every other type, including null, uses the acupoint lookup and
     * takes the first name of the returned array.
     */
    private String getName(NoteBean item) {
        String name = "";
        if ("jingluo".equals(item.getTarget_type())) {
            String jingLuoName = JingLuoData.getJingluoById(item.getTarget_id());
            if (jingLuoName != null) {
                name = jingLuoName;
            }
        } else {
            String[] xueWeiNamesArr = JingLuoData.getXueWeiNameById(item.getTarget_id());
            if (xueWeiNamesArr != null) {
                name = xueWeiNamesArr[0];
            }
        }
        return name;
    }

    private class Holder {
        private TextView name;
        private TextView time;
        private TextView views;
        private TextView like;
        private TextView content;
        private RecyclerView ImgGridView;
    }

}
