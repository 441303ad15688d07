/*
 * Binds a list of JLAndPosition items to a RecyclerView with two row kinds: items of type 2 get a
 * button row with a top icon, and all other items get a plain text row. Both row kinds report taps
 * through a single onItemClickLister with the adapter position. The button row shows itself
 * pressed when its name equals the text set by setSelectedText.
 */
package com.syrodex.acupoint.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.JLAndPosition;

import java.util.List;

public class JingLuoSelectAdapter extends RecyclerView.Adapter<JingLuoSelectAdapter.ViewHolder> {
    private Context mContext;
    private List<JLAndPosition> mDataset;
    private LayoutInflater mInflater;
    private onItemClickLister mItemClickLister;

    /**
     * Never null, because setSelectedText maps null to the empty string; the equals check in
     * PeixueViewHolder therefore always compares against a string.
     */
    private String mSelectedText = "";

    public interface onItemClickLister {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(onItemClickLister listener) {
        mItemClickLister = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        protected View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // Whole-row click, set once per holder. It asks for the current position at click
            // time, so it stays correct when the holder is rebound to another item.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickLister != null) {
                        mItemClickLister.onItemClick(getPosition());
                    }
                }
            });
        }

        /**
         * The base binding does nothing; each subclass fills its own views.
         */
        public void setData(JLAndPosition jlPos) {

        }
    }

    public class NormalViewHolder extends ViewHolder {

        public NormalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(JLAndPosition jlName) {
            String text = jlName.getjLName();
            // An empty or null name clears the TextView, so a recycled row does not keep its
            // earlier text.
            if (!TextUtils.isEmpty(text)) {
                TextView tv = (TextView) itemView.findViewById(R.id.tv);
                tv.setText(text);
            } else {
                ((TextView) itemView.findViewById(R.id.tv)).setText("");
            }
        }
    }


    public class PeixueViewHolder extends ViewHolder {

        public PeixueViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(JLAndPosition jlName) {
            TextView button = (TextView) mView.findViewById(R.id.button_peixue);
            button.setText(jlName.getjLName());
            // The pressed state marks the selected entry. Because it is reset on every bind, a
            // recycled row does not keep an earlier highlight.
            button.setPressed(jlName.getjLName().equals(mSelectedText));
            Drawable img = mContext.getResources().getDrawable(jlName.getIconId());
            button.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
            // The button gets its own listener, replaced on each bind, so a tap on it reaches the
            // same listener with the same position as a row tap.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickLister != null) {
                        mItemClickLister.onItemClick(getPosition());
                    }
                }
            });
        }
    }


    public JingLuoSelectAdapter(Context context, List<JLAndPosition> dataSet) {
        this.mContext = context;
        this.mDataset = dataSet;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Affects only rows bound after this call; visible rows show the new selection only once they
     * are bound again.
     */
    public void setSelectedText(String selectedText) {
        this.mSelectedText = selectedText != null ? selectedText : "";
    }


    @Override
    public int getItemViewType(int position) {
        // Type 2 maps to the button row; every other item type, such as 0 or 1, falls back to view
        // type 0.
        return mDataset.get(position).getType() == 2 ? 2 : 0;
    }

    @Override
    public JingLuoSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so each row's layout follows its own item's type.
        if (viewType == 2) {
            View view = mInflater.inflate(R.layout.item_peixue_selector, parent, false);
            return new PeixueViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_jingluo_select, parent, false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding is delegated to the holder's setData, so the row kind decides which views are
        // filled.
        holder.setData(mDataset.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


}
