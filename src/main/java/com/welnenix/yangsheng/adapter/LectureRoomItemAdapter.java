/*
 * Binds lecture rows: picture, title, content, author and a strip of star icons for the item's hot
 * degree. getView reuses a recycled row through the ViewHolder kept in its tag and otherwise
 * inflates a new one, then fills it from the element at that position in mList. Although the class
 * takes a type parameter, getView casts each element to LectureItem, so the list must hold
 * LectureItem objects.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.LectureItem;
import com.welnenix.yangsheng.view.RemoteImageView2;

public class LectureRoomItemAdapter<T> extends  ArrayListAdapter<T>{
    private Context            mContext = null;
    private LayoutInflater     mInflater  = null;
    
    public LectureRoomItemAdapter(Context context) {
        super(context);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }
    
    
    /**
     * Child views of one row, looked up once when the row is inflated and then reached through the
     * row's tag.
     */
    private class ViewHolder{
        RemoteImageView2 mLectureIcon;
        TextView mAuthor ;
        TextView mLectureTitle ;
        TextView mLectureContent ;
        LinearLayout mHotIcon;
        
        ViewHolder(){
            mLectureIcon =null;
            mAuthor = null ;
            mLectureTitle = null ;
            mLectureContent = null ;
            mHotIcon = null;
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lecture_room_item, null);
            holder = new ViewHolder() ;
            holder.mLectureIcon     = (RemoteImageView2)convertView.findViewById(R.id.lecture_icon);
            holder.mLectureIcon.setDefaultImage(R.drawable.defuat_load_pic, false);
            holder.mAuthor          = (TextView)convertView.findViewById(R.id.author);
            holder.mLectureTitle    = (TextView)convertView.findViewById(R.id.lecture_title);
            holder.mLectureContent  = (TextView)convertView.findViewById(R.id.lecture_content);
            holder.mHotIcon         = (LinearLayout)convertView.findViewById(R.id.hot_icon);
            
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The cast needs the element at this position to be a LectureItem whatever T is; any other
        // type throws ClassCastException.
        LectureItem item = (LectureItem) mList.get(position);
        holder.mLectureIcon.setImageUrl(item.getmPictureUrl());
        holder.mLectureTitle.setText(""+item.getmTitle());
        holder.mLectureContent.setText(""+item.getmContent());
        holder.mAuthor.setText(""+item.getmAuthor());
        showHotIcon(holder.mHotIcon,item.getmHotDegree());
        return convertView;
    }
    
    // Shows "degree" filled stars followed by empty stars up to five.
    private void showHotIcon(LinearLayout view ,int degree){
        // Recycled rows still hold the previous item's stars, so they are cleared first; without
        // this each bind would append more icons.
        view.removeAllViews();    
        for (int i = 0; i < degree; i++) {
            ImageView icon = new ImageView(mContext);
            icon.setBackgroundResource(R.drawable.star);
            view.addView(icon);
        }
        // Empty stars fill up to five: degree 3 gives three filled and two empty, while degree 5
        // or more gives no empty ones.
        for (int i = 0; i < (5-degree); i++) {
            ImageView icon = new ImageView(mContext);
            icon.setBackgroundResource(R.drawable.star_down);
            view.addView(icon);
        }
    }
    
    
    
}
