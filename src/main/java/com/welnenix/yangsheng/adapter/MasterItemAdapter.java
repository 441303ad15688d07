/*
 * Binds doctor rows: the introduction comes straight from the DoctorDatumItem, while the head
 * picture and display name are fetched through the app's UserManager by user name and filled in by
 * a callback. The name view's tag holds the user name the row was last bound to, and the callback
 * checks it so a late answer for a recycled row is dropped. mContext, used in the constructor, is
 * inherited from the base adapter.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.model.UserManager;
import com.welnenix.yangsheng.util.DoctorDatumItem;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.RemoteImageView2;

public class MasterItemAdapter extends ArrayListAdapter<DoctorDatumItem> {

    private static final String TAG = "qiu";
    private LayoutInflater mInflater = null;
    
    public MasterItemAdapter(Context context) {
        super(context);
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }
    
    public class ViewHolder{
        private RemoteImageView2 mRemoteImageView;
        private TextView  mName;
        private TextView mAbstruct;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.master_item, null);
            holder = new ViewHolder() ;
            holder.mRemoteImageView = (RemoteImageView2) convertView.findViewById(R.id.hi_image);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mAbstruct = (TextView) convertView.findViewById(R.id.tv_abstruct);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        DoctorDatumItem item = getList().get(position);
        final ViewHolder holderRef = holder;

        // The placeholder image is set on every bind, before the user lookup supplies the real
        // picture.
        holder.mRemoteImageView.setDefaultImage(R.drawable.defuat_load_pic, false);
        
        final String DoctorUserName = getList().get(position).getmUserName();
        // The tag is set before the request so the callback's check sees this bind's name.
        holder.mName.setTag(DoctorUserName);
        
        // The callback captures the holder, not the position. It writes only while that row
        // still shows the same user when the user data arrives.
        MyApp.getUserManager().getUser(DoctorUserName, new UserManager.LoadCompletClink() {
            
            @Override
            public void UpdataUI(UserItem userItem) {
                // != compares references, so only the exact String object stored by the latest
                // bind passes; a callback from an earlier bind of this row returns even for an
                // equal name.
                if (holderRef.mName.getTag() != DoctorUserName) {
                    return;
                }
                holderRef.mRemoteImageView.setImageUrl(userItem.getHeadIconUrl());
                holderRef.mName.setText(userItem.getShowName());
            }
        });
        
        // Both <br> and </br> become newlines, so "a<br>b" is shown as a and b on separate lines.
        holder.mAbstruct.setText(item.getmIntroduction().replace("<br>", "\n").replace("</br>", "\n"));
        
        return convertView;

    }
}
