/*
 * Binds LectureItem objects to home-page list rows, each showing a remote picture, a title and two
 * counts. getView inflates the row layout only when no recycled view is passed in, caches the
 * child views in a ViewHolder stored as the view's tag, and on every call rebinds those views from
 * the item at that position in getList().
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.LectureItem;
import com.welnenix.yangsheng.view.RemoteImageView2;

public class HomePageLectureAdapter extends ArrayListAdapter<LectureItem> {
    
    private Context            mContext = null;
    private LayoutInflater     mInflater  = null;
    
    public HomePageLectureAdapter(Context context) {
        super(context);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }
    
    
    /**
     * Child views of one row, found once at inflation so recycled rows skip findViewById.
     */
    class ViewHolder{
        RemoteImageView2 mIcon;
        TextView mtitle;
        TextView mPointnum;
        TextView mCommentnum;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder ;
        
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_page_lecture_item, null);
            holder = new ViewHolder() ;
            holder.mIcon     = (RemoteImageView2)convertView.findViewById(R.id.audioicon);
            holder.mIcon.setDefaultImage(R.drawable.defuat_load_pic, false);
            holder.mtitle    = (TextView)convertView.findViewById(R.id.title);
            holder.mPointnum = (TextView)convertView.findViewById(R.id.pointnum);
            holder.mCommentnum  = (TextView)convertView.findViewById(R.id.commentnum);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        LectureItem item = getList().get(position);
        holder.mIcon.setImageUrl(item.getmPictureUrl());
        holder.mtitle.setText(item.getmTitle());
        // Prefixing with an empty string turns the int count into text; passing the int alone
        // would pick TextView's resource-id overload of setText.
        holder.mPointnum.setText(""+item.getmPointNum());
        holder.mCommentnum.setText(""+item.getmCommentNum());
        
        return convertView;
    }

    
}
