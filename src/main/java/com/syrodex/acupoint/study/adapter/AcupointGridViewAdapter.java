/*
 * A grid adapter that lists one meridian's acupoints and lets the user toggle them. Each
 * Meridian.Acupoint has a status: 0 is shown white, 1 green, and 2 gray with the cell disabled. A
 * tap, when the network is up, switches the status between 0 and 1 in the list passed in, restyles
 * that cell directly and tells the OnAcupointStatusListener whether the whole list is now
 * selected, along with the meridian's position. The list is stored, not copied, so the caller's
 * Meridian sees every status change.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.beans.Meridian;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.ToastUtil;

import java.util.List;

public class AcupointGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<Meridian.Acupoint> acupointList;
    /**
     * Position of this meridian in the parent list; it is passed back unchanged with every status
     * callback.
     */
    private int meridianPosition;
    private OnAcupointStatusListener onAcupointStatusListener;

    public void setOnAcupointStatusListener(OnAcupointStatusListener onAcupointStatusListener) {
        this.onAcupointStatusListener = onAcupointStatusListener;
    }

    public interface OnAcupointStatusListener {
        /**
         * isSelectAllAcupoint is true only when the list is non-empty and no acupoint has status
         * 0.
         */
        void acupointStatusListener(boolean isSelectAllAcupoint,int groupPosition);
    }

    public AcupointGridViewAdapter(Context context, List<Meridian.Acupoint> acupointList,int meridianPosition) {
        mContext = context;
        this.acupointList = acupointList;
        this.meridianPosition = meridianPosition;
    }

    @Override
    public int getCount() {
        if (acupointList != null) {
            return acupointList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return acupointList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Meridian.Acupoint acupoint = acupointList.get(position);
        final ViewHodler holder;
        // A recycled view brings its holder in its tag; otherwise a new view is inflated and a new
        // holder is tagged onto it.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_acupoint_selected, null);
            holder = new ViewHodler();
            holder.setAcupointNameTv((TextView) view.findViewById(R.id.selected_item_acupoint_tv));
            holder.setAcupointLayout((LinearLayout) view.findViewById(R.id.selected_item_acupoint_layout));
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }
        if(acupoint != null) {
            holder.getAcupointNameTv().setText(acupoint.getName());
            // Each bind resets enabled state, background and text color, so a recycled cell
            // doesn't keep the previous item's look. A status other than 0, 1 or 2 leaves whatever
            // the recycled view showed.
            switch (acupoint.getStatus()) {
                case 0:
                    holder.getAcupointLayout().setEnabled(true);
                    holder.getAcupointNameTv().setEnabled(true);
                    holder.getAcupointLayout().setBackgroundResource(R.drawable.bg_white_rect);
                    holder.getAcupointNameTv().setTextColor(mContext.getResources().getColor(R.color.black));
                    break;
                case 1:
                    holder.getAcupointLayout().setEnabled(true);
                    holder.getAcupointNameTv().setEnabled(true);
                    holder.getAcupointLayout().setBackgroundResource(R.drawable.bg_green_corner);
                    holder.getAcupointNameTv().setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
                case 2:
                    holder.getAcupointLayout().setEnabled(false);
                    holder.getAcupointNameTv().setEnabled(false);
                    holder.getAcupointLayout().setBackgroundResource(R.drawable.bg_gray_corner);
                    holder.getAcupointNameTv().setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
            }

            // A new listener is set on every bind, so the position and acupoint it captures always
            // match this cell's current item.
            holder.getAcupointLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network connection the tap only shows a toast and changes nothing.
                    if(!MyApp.isNetworkConnected()) {
                        ToastUtil.showMessage(mContext, R.string.has_no_network, Toast.LENGTH_SHORT);
                        return;
                    }
                    // Status 0 becomes 1 and any other status becomes 0. The cell is restyled here
                    // rather than through notifyDataSetChanged.
                    if( acupoint.getStatus() == 0) {
                        acupointList.get(position).setStatus(1);
                        holder.getAcupointLayout().setBackgroundResource(R.drawable.bg_green_corner);
                        holder.getAcupointNameTv().setTextColor(mContext.getResources().getColor(R.color.white));
                    } else{
                        acupointList.get(position).setStatus(0);
                        holder.getAcupointLayout().setBackgroundResource(R.drawable.bg_white_rect);
                        holder.getAcupointNameTv().setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                    // Reported after the change, so the flag shows the new state. With statuses 1,
                    // 1, 0, tapping the third gives 1, 1, 1 and reports true.
                    if(onAcupointStatusListener != null) {
                        onAcupointStatusListener.acupointStatusListener(isSelectAllAcupoint(),meridianPosition);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Returns false at the first status 0 it finds. Status 2 counts as selected here, so statuses
     * 1 and 2 report true. A null or empty list reports false.
     */
    private boolean isSelectAllAcupoint() {
        boolean isSelectAllAcupoint = false;
        if(acupointList != null && acupointList.size() > 0) {
            for(Meridian.Acupoint acupoint : acupointList) {
                if(acupoint.getStatus() == 0) {
                    return isSelectAllAcupoint;
                }
            }
            isSelectAllAcupoint = true;
        }
        return isSelectAllAcupoint;
    }

    /**
     * Kept in each cell's tag so that reused cells skip findViewById.
     */
    private class ViewHodler {
        TextView acupointNameTv;
        LinearLayout acupointLayout;

        public TextView getAcupointNameTv() {
            return acupointNameTv;
        }

        public void setAcupointNameTv(TextView acupointNameTv) {
            this.acupointNameTv = acupointNameTv;
        }

        public LinearLayout getAcupointLayout() {
            return acupointLayout;
        }

        public void setAcupointLayout(LinearLayout acupointLayout) {
            this.acupointLayout = acupointLayout;
        }
    }
}
