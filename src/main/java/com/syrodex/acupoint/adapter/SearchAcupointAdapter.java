/*
 * Shows a two-part search result list. Position 0 is a single header that holds the matched
 * acupoint names in a label view, and every later position is one recipe row, read from the recipe
 * list at index position minus one. Callers set the keyword with setKeyWord and swap both lists
 * through notifyAllData, which also chooses which header sections are visible. Binding highlights
 * the keyword in red through Html.fromHtml. Label clicks from the header and taps on recipe rows
 * both go to one OnAcupointItemClickListener.
 */
package com.syrodex.acupoint.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.listener.OnLabelItemClickListener;
import com.syrodex.acupoint.view.SearchResultAcupointItemsView;
import com.welnenix.yangsheng.database.AjzbbDataDB;

import java.util.ArrayList;
import java.util.List;

public class SearchAcupointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 样式category
     */
    private static final int TYPE_POSITION_HEADER = 0; // 显示标题
    /**
     * The header constant is both the header's view type and its fixed adapter position, so
     * getItemViewType and onBindViewHolder compare the position itself against it.
     */
    private static final int TYPE_POSITION_CONTENET = 1; // 显示内容

    /**
     * 头部 title
     */
    private int haderHideInType = 0;
    /**
     * hader 样式
     */
    private static final int HEADER_TITLE_ALL = 0;
    /**
     * Values for haderHideInType: ALL shows both section titles, ACUPOINT hides the acupoint title
     * and label view, and RECIPE hides the recipe title; showOrHideTitle reads the value each time
     * the header is bound.
     */
    private static final int HEADER_TITLE_ACUPOINT = 1;
    private static final int HEADER_TITLE_RECIPE = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mAcupointList; // 穴位数据
    private List<AjzbbDataDB.DataItem> mRecipeList; // 方剂数据

    /**
     * Holds the holder from the most recent header bind; it is overwritten each time position 0 is
     * bound.
     */
    private HeaderHolder mHeaderHolder;

    private String mSearchName;
    private OnAcupointItemClickListener mItemClickListener;
    /**
     * Set by notifyAllData and cleared on the next header bind, so the label view is folded back
     * once per data load rather than on every rebind while scrolling.
     */
    private boolean reload = false;

    public SearchAcupointAdapter(Context context) {
        this(context, null, null);
    }

    public SearchAcupointAdapter(Context context, List<String> AcupointList, List<AjzbbDataDB.DataItem> recipelist) {
        mContext = context;
        // Null lists become empty lists so that getItemCount, clear and get can run without null
        // checks.
        mAcupointList = AcupointList == null ? new ArrayList<>() : AcupointList;
        mRecipeList = recipelist == null ? new ArrayList<>() : recipelist;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setKeyWord(String keyword) {
        mSearchName = keyword;
    }

    /**
     * Replaces each list only when the new one is non-empty; otherwise the current list is cleared
     * and haderHideInType records which section to hide. When both arguments are null, both lists
     * are cleared and the hide flag keeps its previous value.
     */
    public void notifyAllData(List<String> acupointList, List<AjzbbDataDB.DataItem> recipeList) {
        if (acupointList != null || recipeList != null) {
            reload = true;
            haderHideInType = HEADER_TITLE_ALL;
            if (acupointList != null && acupointList.size() > 0) {
                mAcupointList = acupointList;
            } else {
                haderHideInType = HEADER_TITLE_ACUPOINT;
                mAcupointList.clear();
            }
            if (recipeList != null && recipeList.size() > 0) {
                mRecipeList = recipeList;
            } else {
                haderHideInType = HEADER_TITLE_RECIPE;
                mRecipeList.clear();
            }
        } else {
            mRecipeList.clear();
            mAcupointList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_POSITION_HEADER) {
            return new HeaderHolder(mInflater.inflate(R.layout.item_search_acupoint, parent, false));
        } else {
            return new ContentHolder(mInflater.inflate(R.layout.item_search_recipe, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header re-adds all acupoint labels on each bind, using the current keyword for
        // highlighting.
        if (position == TYPE_POSITION_HEADER) {
            mHeaderHolder = (HeaderHolder) holder;
            if (reload) {
                mHeaderHolder.mLabelAcupoint.setIsUnfoldMore(false);
                reload = false;
            }
            mHeaderHolder.mLabelAcupoint.addChildViews(mAcupointList, mSearchName);
            mHeaderHolder.showOrHideTitle();
        } else {
            // Recipe rows are shifted by one to make room for the header: position 3 reads recipe
            // index 2.
            AjzbbDataDB.DataItem item = mRecipeList.get(position -1);
            ContentHolder contentHolder = (ContentHolder) holder;
            contentHolder.mTvTitle.setText(getHtmlText(item.name,mSearchName));
            String content = "";
            // Row text uses gaishu when it is not the empty string, otherwise zhengzhuang, and
            // stays empty when both are empty strings.
            if (!"".equals(item.gaishu)) {
                content = item.gaishu;
            } else if(!"".equals(item.zhengzhuang)) {
                content = item.zhengzhuang;
            }
            contentHolder.mTvContent.setText(getHtmlText(content,mSearchName));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the recipes plus one header row whenever either list has data. With 3 recipes and
        // no acupoints the count is 4, with no recipes and 2 acupoints it is 1, and with both
        // lists empty it is 0, so no header appears.
        int itemCount = 0;
        if (mRecipeList.size() > 0) {
            itemCount = mRecipeList.size();
        }
        if(itemCount != 0 || mAcupointList.size() != 0) {
            itemCount++;
        }
        return itemCount;
    }

    public void setOnAcupointItemClickListener(OnAcupointItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Wraps every occurrence of the keyword in a red font tag, then parses the string as HTML;
     * with no keyword the content is parsed unchanged. For content "ab ab" and keyword "b", both
     * b's come out red.
     */
    private Spanned getHtmlText(String content,String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return Html.fromHtml(content);
        } else {
            content = content.replace(keyword, "<font color=\"#ff0000\">" + keyword
                    + "</font>");
            return Html.fromHtml(content);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == TYPE_POSITION_HEADER) {
            return TYPE_POSITION_HEADER;
        } else {
            return TYPE_POSITION_CONTENET;
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle1;

        private TextView mTvTitle2;

        private SearchResultAcupointItemsView mLabelAcupoint;

        public HeaderHolder(View itemView) {
            super(itemView);

            mTvTitle1 = (TextView) itemView.findViewById(R.id.tv_item_subtitle);

            mTvTitle2 = (TextView) itemView.findViewById(R.id.tv_item_subtitle_2);

            mLabelAcupoint = (SearchResultAcupointItemsView) itemView.findViewById(R.id.label_item_acupoint);
            // Label clicks are forwarded to the adapter's listener, which is read at click time,
            // so a listener set after the header was created still receives them.
            mLabelAcupoint.setOnLabelItemClickListener(new OnLabelItemClickListener() {
            	public void onItemClick(String language, String name, int position) {
                    if (mItemClickListener != null) {
                    	mItemClickListener.onItemClick(language, name, position);
                    }
                }
			});
        }

        // 显示和隐藏title
        private void showOrHideTitle() {
            // Each case sets all three views, so a recycled header never keeps the visibility left
            // by an earlier hide mode.
            switch (haderHideInType) {
                case HEADER_TITLE_ALL: // 全部显示
                    mTvTitle1.setVisibility(View.VISIBLE);
                    mLabelAcupoint.setVisibility(View.VISIBLE);
                    mTvTitle2.setVisibility(View.VISIBLE);
                    break;
                case HEADER_TITLE_ACUPOINT: // 隐藏穴位title
                    mTvTitle1.setVisibility(View.GONE);
                    mLabelAcupoint.setVisibility(View.GONE);
                    mTvTitle2.setVisibility(View.VISIBLE);
                    break;
                case HEADER_TITLE_RECIPE: // 隐藏方剂title
                    mTvTitle1.setVisibility(View.VISIBLE);
                    mLabelAcupoint.setVisibility(View.VISIBLE);
                    mTvTitle2.setVisibility(View.GONE);
                    break;
            }
        }

    }

    public class ContentHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;

        private TextView mTvContent;

        public ContentHolder(View itemView) {
            super(itemView);

            mTvTitle = (TextView) itemView.findViewById(R.id.tv_item_recipe_title);

            mTvContent = (TextView) itemView.findViewById(R.id.tv_item_recipe_content);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The recipe index is the adapter position minus one to skip the header,
                        // the same offset used when binding.
                        mItemClickListener.onRecipeItemClick(v, getAdapterPosition() - 1,
                                mRecipeList.get(getAdapterPosition() - 1));
                    }
                }
            });
        }

    }

    /**
     * Adds a recipe-row callback to the label click callback, so one listener object serves both
     * the header labels and the recipe rows.
     */
    public interface OnAcupointItemClickListener extends OnLabelItemClickListener{
        void onRecipeItemClick(View v, int position, AjzbbDataDB.DataItem item);
    }

}
