/*
 * A RecyclerView adapter that shows each meridian as a row with its name, a group select image and
 * a grid of its acupoints built with AcupointGridViewAdapter. Status flows both ways through the
 * shared Meridian objects. A tap on the group toggle writes 0 or 1 to the meridian and to each of
 * its acupoints not at status 2. A tap on a single acupoint makes the grid adapter call back,
 * which sets the meridian to 1 when all its acupoints are selected and to 0 otherwise. After each
 * change refreshData rebinds the rows.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.beans.Meridian;
import com.syrodex.acupoint.view.MyGridView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.ToastUtil;

import java.util.ArrayList;

public class AcupointGroupRecyclerViewAdapter extends RecyclerView.Adapter<AcupointGroupRecyclerViewAdapter.ViewHodler> {
    private Context mContext;
    private ArrayList<Meridian> mMeridianLuoList;
    /**
     * Holds the grid adapter built by the latest bind of a row that had an acupoint list; each
     * bind replaces it.
     */
    private AcupointGridViewAdapter acupointGridViewAdapter;
    public AcupointGroupRecyclerViewAdapter(Context context, ArrayList<Meridian> meridianList) {
        mContext = context;
        mMeridianLuoList = meridianList;
    }

    @NonNull
    @Override
    public AcupointGroupRecyclerViewAdapter.ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_acupoint_group, parent, false);
        return new AcupointGroupRecyclerViewAdapter.ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHodler holder, final int position) {
        final Meridian meridian = mMeridianLuoList.get(position);
        if( meridian != null) {
            final String name = meridian.getName();

            ArrayList<Meridian.Acupoint> acupointList = mMeridianLuoList.get(position).getAcupointList();
            if(acupointList != null) {
                // A fresh grid adapter is built on every bind and given this row's position, so
                // its callback can find the meridian again.
                acupointGridViewAdapter = new AcupointGridViewAdapter(mContext, acupointList,position);
                acupointGridViewAdapter.setOnAcupointStatusListener(new AcupointGridViewAdapter.OnAcupointStatusListener() {
                    @Override
                    public void acupointStatusListener(boolean isSelectAllAcupoint,int groupPosition) {
                        // The meridian's status is overwritten with 1 or 0 whatever it held
                        // before, including 2.
                        if(isSelectAllAcupoint){
                            mMeridianLuoList.get(groupPosition).setStatus(1);
                        }else {
                            mMeridianLuoList.get(groupPosition).setStatus(0);
                        }
                        refreshData();
                    }
                });
                holder.itemAcupointGroupGV.setAdapter(acupointGridViewAdapter);
            }

            holder.itemMeridianNameTV.setText(name);
            // Status 0 and 1 leave the select image enabled, unselected or selected; status 2
            // shows it selected but disabled. Any other value leaves the recycled view's state as
            // it was.
            switch (meridian.getStatus()) {
                case 0:
                    holder.itemAcupointGroupSelectImg.setEnabled(true);
                    holder.itemAcupointGroupSelectImg.setSelected(false);
                    break;
                case 1:
                    holder.itemAcupointGroupSelectImg.setEnabled(true);
                    holder.itemAcupointGroupSelectImg.setSelected(true);
                    break;
                case 2:
                    holder.itemAcupointGroupSelectImg.setSelected(true);
                    holder.itemAcupointGroupSelectImg.setEnabled(false);
                    break;
            }

            holder.itemAcupointGroupSelectImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network connection the tap only shows a toast and changes nothing.
                    if(!MyApp.isNetworkConnected()) {
                        ToastUtil.showMessage(mContext, R.string.has_no_network, Toast.LENGTH_SHORT);
                        return;
                    }
                    // Status 1 goes to 0 and any other status goes to 1. refreshAcupointStatus
                    // pushes the new value to the acupoints and rebinds the rows.
                    if (meridian.getStatus() == 1) {
                        mMeridianLuoList.get(position).setStatus(0);
                        refreshAcupointStatus(position,0);
                        holder.itemAcupointGroupSelectImg.setSelected(true);
                    } else {
                        mMeridianLuoList.get(position).setStatus(1);
                        refreshAcupointStatus(position,1);
                        holder.itemAcupointGroupSelectImg.setSelected(false);
                    }
                }
            });
        }
    }

    /**
     * Sets every acupoint of the meridian at groupPosition to status, except those at status 2,
     * then refreshes; statuses 0, 2, 1 with status 1 become 1, 2, 1. Nothing changes when the
     * meridian list is null or empty or the acupoint list is null.
     */
    private void refreshAcupointStatus(int groupPosition,int status) {
        if(mMeridianLuoList != null && mMeridianLuoList.size() > 0) {
            ArrayList<Meridian.Acupoint> acupointList = mMeridianLuoList.get(groupPosition).getAcupointList();
            if(acupointList != null) {
                for(Meridian.Acupoint acupoint : acupointList){
                    if(acupoint.getStatus() != 2) {
                        acupoint.setStatus(status);
                    }
                }
                refreshData();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null meridian list shows no rows.
        if( mMeridianLuoList != null) {
            return mMeridianLuoList.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once, when the row is created, so binding only fills them in.
     */
    public static class ViewHodler extends RecyclerView.ViewHolder {
        private RelativeLayout itemAcupointGroupLayout;
        private TextView itemMeridianNameTV;
        private ImageView itemAcupointGroupSelectImg;
        private LinearLayout itemAcupointGroupSelectImgLayout;
        private MyGridView itemAcupointGroupGV;

        public ViewHodler( View itemView) {
            super(itemView);

            itemAcupointGroupLayout = (RelativeLayout) itemView.findViewById(R.id.item_acupoint_group_layout);
            itemMeridianNameTV = (TextView) itemView.findViewById(R.id.item_meridian_name_tv);
            itemAcupointGroupSelectImg = (ImageView) itemView.findViewById(R.id.item_acupoint_group_select_img);
            itemAcupointGroupSelectImgLayout = (LinearLayout) itemView.findViewById(R.id.item_acupoint_group_select_img_layout);
            itemAcupointGroupGV = (MyGridView) itemView.findViewById(R.id.item_acupoint_group_gv);

        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and each rebind builds a new grid adapter;
     * the second call also refreshes the grid adapter held in the field.
     */
    public void refreshData() {
        notifyDataSetChanged();
        if(acupointGridViewAdapter != null){
            acupointGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the grid's height to four times the height of its first cell, measured without
     * constraints, and sets 10 px margins on every side. It returns early when the grid has no
     * adapter.
     */
    private void setGridViewHeightByChildren(GridView gridView) {

        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight() * 4;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        marginParams.setMargins(10, 10, 10, 10);

        gridView.setLayoutParams(params);
    }
}
