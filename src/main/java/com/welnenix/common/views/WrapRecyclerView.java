/*
 * Wraps whatever adapter is set in a private WrapAdapter, whose positions run headers first, then
 * the inner adapter's items, then footers. Header and footer views live in lists owned by this
 * view. Each one gets its own reserved view type, so RecyclerView builds a holder around that
 * exact view. The inner adapter's observer shifts its change positions by the current header
 * count.
 */
package com.welnenix.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView that shows header views above and footer views below its adapter's items. The
 * adapter's own change notices reach the list shifted past the headers.
 */
public class WrapRecyclerView extends RecyclerView {
    /**
     * Header types start at Integer.MIN_VALUE and footer types 1000 above that, so the two ranges
     * stay apart while there are fewer than 1000 headers.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final ArrayList<View> mHeaders = new ArrayList<View>();
    private final ArrayList<View> mFooters = new ArrayList<View>();
    private WrapAdapter mWrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter clears the wrapper as well; the inner adapter reaches RecyclerView only
        // through the wrapper.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** Inflates the layout as a new header and returns its view. */
    public View addHeaderView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mHeaders.add(view);
        if (mWrapAdapter != null) {
            // The new header is last among the headers, so with 2 already present it lands at
            // position 2. Before an adapter is set nothing is notified, and the header is simply
            // counted once one is set.
            mWrapAdapter.notifyItemInserted(mHeaders.size() - 1);
        }
        return view;
    }

    /** Inflates the layout as a new footer and returns its view. */
    public View addFooterView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mFooters.add(view);
        if (mWrapAdapter != null) {
            // getItemCount already includes the new footer, so its position is the last one.
            mWrapAdapter.notifyItemInserted(mWrapAdapter.getItemCount() - 1);
        }
        return view;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Inner position 0 becomes position 2 when there are 2 headers.
                    notifyItemRangeChanged(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + mHeaders.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // Moves are reported as a full change rather than as shifted positions.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // With 2 headers, 5 items and 1 footer this is 8.
            return mHeaders.size() + mInner.getItemCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaders.size()) {
                return TYPE_HEADER + position;
            }
            int inner = position - mHeaders.size();
            if (inner < mInner.getItemCount()) {
                return mInner.getItemViewType(inner);
            }
            // Position 7 in that example gives inner 5, past the 5 items, so footer index 0 and
            // type TYPE_FOOTER.
            return TYPE_FOOTER + inner - mInner.getItemCount();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only types inside the ranges of the current headers or footers are taken as fixed
            // views; the inner adapter builds everything else.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
                return new FixedHolder(mHeaders.get(viewType - TYPE_HEADER));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
                return new FixedHolder(mFooters.get(viewType - TYPE_FOOTER));
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - mHeaders.size();
            // Header and footer holders already carry their view and need no binding; other
            // holders are bound at the inner position.
            if (!(holder instanceof FixedHolder)) {
                mInner.onBindViewHolder(holder, inner);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Passes attachment on, so the inner adapter sees the same RecyclerView.
            mInner.onAttachedToRecyclerView(recyclerView);
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}
