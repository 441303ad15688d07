/*
 * Shows the feature items of one category in a two-column grid and opens a preview screen when an
 * item is tapped. The category is passed as a Serializable under "feature_list" in the fragment
 * arguments and is read before the grid is built. FeatureChoseHelper holds the last checked
 * CheckBox and the last checked item, and these are used to keep a single selection. Both checkbox
 * clicks and preview results update the item beans, uncheck the previously recorded item and
 * record the new one, then redraw. A preview result brings back a position, and that item is
 * checked and scrolled into view.
 */
package com.syrodex.acupoint.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.BaseTongueFragment;
import com.syrodex.acupoint.PreviewFeatureActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.util.FeatureChoseHelper;
import com.welnenix.common.views.SpaceItemDecoration;
import com.welnenix.yangsheng.util.GlideManager;

import java.io.Serializable;
import java.util.List;

public class ChoseFeatureFragment extends BaseTongueFragment {
    private RecyclerView recyclerView;
    private TongueBean.ClassifyListBean listBean;
    private ChoseFeatureAdapter featureAdapter;
    /**
     * This is the spacing value 10, and the decoration is created once per fragment and added only
     * once, in initView.
     */
    private SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10);

    @Override
    protected void onInitViewCreated(View view, Bundle savedInstanceState) {
        // The arguments have to be read first because initView passes listBean's items to the
        // adapter.
        getIntentArguments();
        initView(view);
    }

    private void getIntentArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments must contain this key, because initView calls getItems on listBean
            // without checking it for null.
            listBean = (TongueBean.ClassifyListBean) bundle.getSerializable("feature_list");
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_chose_feature_fragment);
        // Sets two columns per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(spaceItemDecoration);
        featureAdapter = new ChoseFeatureAdapter(getActivity(), listBean.getItems());
        recyclerView.setAdapter(featureAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chose_feature;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // The grid is redrawn when the page becomes visible, so any checked states changed through
        // FeatureChoseHelper while it was hidden appear.
        if (isVisible && featureAdapter != null) {
            featureAdapter.notifyDataSetChanged();
        }
    }

    private class ChoseFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<TongueBean.ClassifyListBean.ItemsBean> items;
        private LayoutInflater mInflater;
        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the itemView tag set in onBindViewHolder. The whole item
                // list is sent along with it, and the answer arrives in onActivityResult under
                // REQUEST_FOR_PREVIEW.
                int position = (int) v.getTag();
                Intent intent = new Intent(getContext(), PreviewFeatureActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("feature_list", (Serializable) items);
                startActivityForResult(intent, REQUEST_FOR_PREVIEW);
            }
        };
        private View.OnClickListener checkboxClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) v;
                    // By the time this listener runs, the click has already toggled the box, so
                    // this value is the new state.
                    boolean isChecked = checkBox.isChecked();
                    // The previously recorded CheckBox view is unchecked directly so that it looks
                    // correct before the redraw, and this is skipped when the same box is clicked
                    // again.
                    if (getLastCheckBox() != null && getLastCheckBox() != checkBox) {
                        getLastCheckBox().setChecked(false);
                    }
                    // This expects the checkbox's parent to carry the Integer position tag that
                    // onBindViewHolder sets on itemView.
                    int position = (int) ((ViewGroup) checkBox.getParent()).getTag();
                    clearChecked(position, isChecked);
                    FeatureChoseHelper.setLastChecked(checkBox);
                    // Example: if item 1 is recorded and item 3's box is checked, item 1's box and
                    // bean are cleared, item 3's bean is checked and recorded, and the grid
                    // redraws from the beans. Clicking item 3 again only unchecks its bean, and
                    // item 3 stays recorded.
                    notifyDataSetChanged();
                }
            }
        };


        public ChoseFeatureAdapter(Context context, List<TongueBean.ClassifyListBean.ItemsBean> items) {
            this.context = context;
            this.items = items;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.item_rv_chose_feature, null);
            FeatureHolder holder = new FeatureHolder(view);
            // Listeners are attached once per holder rather than on every bind, and they locate
            // their item through view tags.
            holder.itemView.setOnClickListener(listener);
            holder.checkBox.setOnClickListener(checkboxClick);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The tag has to be set on every bind because holders are reused for different
            // positions.
            viewHolder.itemView.setTag(i);
            if (viewHolder instanceof FeatureHolder) {
                FeatureHolder holder = (FeatureHolder) viewHolder;
                TongueBean.ClassifyListBean.ItemsBean itemsBeans = items.get(i);
                //设置复选框是否被勾选
                holder.checkBox.setChecked(itemsBeans.isChecked());
                holder.textView.setText(itemsBeans.getMain_visceral());
                GlideManager.loader(getContext(), itemsBeans.getMain_visceral_image(), -1, -1, holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            // A null list produces an empty grid instead of an exception.
            return items == null ? 0 : items.size();
        }

        private class FeatureHolder extends RecyclerView.ViewHolder {
            protected CheckBox checkBox;
            protected ImageView imageView;
            protected TextView textView;

            public FeatureHolder(View view) {
                super(view);
                checkBox = view.findViewById(R.id.cb_checked_chose_feature_item);
                imageView = view.findViewById(R.id.iv_cover_chose_feature_item);
                textView = view.findViewById(R.id.tv_name_chose_feature_item);
            }
        }

        /**
         * 清除旧选
         */
        private void clearChecked(int position, boolean isChecked) {
            if (items == null) {
                return;
            }
            // The new state is applied to the clicked item first, and then the previously recorded
            // item is unchecked if equals says it is a different item.
            TongueBean.ClassifyListBean.ItemsBean item = items.get(position);
            item.setChecked(isChecked);
            if (getLastItem() != null && !getLastItem().equals(item)) {
                getLastItem().setChecked(false);
            }
            // The clicked item is recorded even if it was just unchecked.
            FeatureChoseHelper.setLastItem(item);
        }
    }

    /**
     * This request code is matched in onActivityResult to recognise results coming back from the
     * preview screen.
     */
    private final int REQUEST_FOR_PREVIEW = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful preview result is applied, so a cancelled return changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FOR_PREVIEW) {
            setItemChecked(data);
        }
    }

    private void setItemChecked(Intent data) {
        if (data != null) {
            // A value of -1 means no position was returned, and a position outside the list would
            // make get throw.
            int position = data.getIntExtra("position", -1);
            if (listBean != null && listBean.getItems() != null && position != -1) {
                TongueBean.ClassifyListBean.ItemsBean item = listBean.getItems().get(position);
                item.setChecked(true);
                if (getLastItem() != null && !getLastItem().equals(item)) {
                    getLastItem().setChecked(false);
                }
                FeatureChoseHelper.setLastItem(item);
                // The redraw rebinds every checkbox from the beans, and the newly chosen item is
                // scrolled into view.
                featureAdapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Both last-selection lookups read from FeatureChoseHelper instead of from fields of this
     * fragment.
     */
    private CheckBox getLastCheckBox() {
        return FeatureChoseHelper.getLastChecked();
    }

    private TongueBean.ClassifyListBean.ItemsBean getLastItem() {
        return FeatureChoseHelper.getLastItem();
    }
}
