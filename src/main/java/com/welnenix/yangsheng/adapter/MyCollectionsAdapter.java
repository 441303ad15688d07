/*
 * Backs a list of saved items in one of two modes, fixed by whichever public constructor is used.
 * One mode shows article entries as a title, a rounded image and up to four tag labels. The other
 * shows CollectionMode records whose row layout depends on the type code. getCount shows the hint
 * layout when the active list is null or empty and hides it otherwise, so the hint updates each
 * time the list view asks for the count. getView picks one of two row builders by the mode flag;
 * each builder reuses rows through a holder kept as the row's tag, and the record mode fills user
 * names and head icons later through the user manager.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.bean.SiftArticleCollectItemEntity;
import com.welnenix.yangsheng.model.CollectionMode;
import com.welnenix.yangsheng.model.UserManager;
import com.welnenix.yangsheng.shop.ImageOptionsUtils;
import com.welnenix.yangsheng.shop.model.SmileyParser;
import com.welnenix.yangsheng.util.DensityUtil;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.RemoteImageView2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectionsAdapter extends BaseAdapter {

    private Context context;
    private List<CollectionMode> data;
    private List<SiftArticleCollectItemEntity> mList;
    private LinearLayout layout_hint;
    private int type;
    private LayoutInflater mInflater;

    //是否是新样式的收藏
    private boolean hasNewCollectStyle;

    private String headIconUrl;
    private final int HAS_PIC = 1;

    /**
     * Makes every instance go through one of the two public constructors, each of which sets the
     * mode flag.
     */
    private MyCollectionsAdapter() {
    }

    /**
     * Article mode: data stays null and type stays 0, so only the mList paths are used.
     */
    public MyCollectionsAdapter(List<SiftArticleCollectItemEntity> list, Context context, LinearLayout layout_hint) {
        this.hasNewCollectStyle = true;
        this.mList = list;
        this.context = context;
        this.layout_hint = layout_hint;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Record mode: mList stays null, and type selects how oldCollectView fills each row (10, 11 or
     * 12).
     */
    public MyCollectionsAdapter(List<CollectionMode> data,
                                Context context, LinearLayout layout_hint, int type) {
        this.hasNewCollectStyle = false;
        this.data = data;
        this.context = context;
        this.layout_hint = layout_hint;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    public boolean getIsNewCollectStyle() {
        return hasNewCollectStyle;
    }

    /**
     * Builds one tag label with wrap-content size, 12sp text and a 10dp right margin converted to
     * pixels, so labels added side by side in the tag row are spaced apart.
     */
    private TextView createLabelView(String content) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 10), 0);
        textView.setText(content);
        textView.setTextSize(12f);
        textView.setTextColor(context.getResources().getColor(R.color.dialog_text_title));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Besides returning the size of the active list, this sets the hint layout's visibility as a
     * side effect, so the hint follows every data change the list view picks up.
     */
    @Override
    public int getCount() {
        if (hasNewCollectStyle) {
            if (mList == null || mList.size() == 0) {
                layout_hint.setVisibility(View.VISIBLE);
                return 0;
            } else {
                layout_hint.setVisibility(View.GONE);
                return mList.size();
            }
        } else {
            if (data == null || data.size() == 0) {
                layout_hint.setVisibility(View.VISIBLE);
                return 0;
            } else {
                layout_hint.setVisibility(View.GONE);
                return data.size();
            }
        }

    }

    @Override
    public Object getItem(int position) {
        if (hasNewCollectStyle) {
            return mList.get(position);
        } else {
            return data.get(position);
        }
    }

    /**
     * The id is just the position, so ids shift when an earlier item is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Works only on the record-mode list; positions outside 0..size-1 are ignored.
     * notifyDataSetChanged makes the list call getCount again, which shows the hint once the last
     * item is gone.
     */
    public void removeDataAtPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }

        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (hasNewCollectStyle) {
            return newCollectView(position, convertView, parent);
        } else {
            return oldCollectView(position, convertView, parent);
        }
    }

    private View oldCollectView(int position, View convertView, ViewGroup parent) {

        // A holder is created only for a newly inflated row; a reused row already carries its
        // holder as its tag, which is read back just below.
        if (convertView == null) {
            final MyHolder holder = new MyHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_common, null);
            convertView.findViewById(R.id.layout_commentbar).setVisibility(
                    View.GONE);
            holder.headIcon = (RemoteImageView2) convertView
                    .findViewById(R.id.image_head_item_common);
            holder.hasrecord = (ImageView) convertView
                    .findViewById(R.id.image_hasrecord_item_common);
            holder.hasPic = (ImageView) convertView.findViewById(R.id.image_has_pic_item_common);
            holder.title = (TextView) convertView
                    .findViewById(R.id.text_title_item_common);
            holder.time = (TextView) convertView
                    .findViewById(R.id.text_date_item_common);
            holder.content = (TextView) convertView
                    .findViewById(R.id.text_content_item_common);
            convertView.setTag(holder);
        }
        final MyHolder holder = (MyHolder) convertView.getTag();
        final CollectionMode collectionMode = data.get(position);
        String saveName = null;

        String content = null;
        switch (type) {
            // Type 10 uses the username as the user lookup key and create_time as the date, and
            // shows the record marker only when hasrecord is 1.
            case 10:// 助手
                saveName = collectionMode.getUsername();

                if (collectionMode.getHasrecord() == 1) {
                    holder.hasrecord.setVisibility(View.VISIBLE);
                } else {
                    holder.hasrecord.setVisibility(View.GONE);
                }

                holder.time.setText(collectionMode.getCreate_time());
                if (collectionMode.getHasrecord() == 1) {
                    holder.hasrecord.setVisibility(View.VISIBLE);
                } else {
                    holder.hasrecord.setVisibility(View.GONE);
                }
                content = collectionMode.getContent();
                break;
            // Type 11 uses created_userid as the lookup key, the subject as the row text and
            // created_time as the date.
            case 11:// 笔记
                saveName = collectionMode.getCreated_userid();
                content = collectionMode.getSubject();
                holder.time.setText(collectionMode.getCreated_time());

                //0 为无图片，１为有图片
                if (collectionMode.getIfupload() == HAS_PIC) {
                    holder.hasPic.setVisibility(View.VISIBLE);
                } else {
                    holder.hasPic.setVisibility(View.GONE);
                }

                break;
            // Type 12 fills every field from the record itself and loads picture_url as the head
            // image, so it needs no user lookup and leaves saveName null.
            case 12:
                saveName = null;
                holder.title.setText(collectionMode.getUsername());
                holder.title.setTextSize(16);
                holder.title.setSingleLine(true);
                holder.time.setText(collectionMode.getCreate_time());
                holder.content.setText(collectionMode.getContent());
                holder.content.setTextSize(14);

                holder.headIcon.setDefaultImage(R.drawable.icon_login_default_head, true);
                String headUrl = collectionMode.getPicture_url();
                ImageLoader.getInstance().displayImage(
                        headUrl,
                        holder.headIcon,
                        ImageOptionsUtils.onCreateImageOptions());
            default:
                break;
        }

        // For types 10 and 11, non-empty text goes through SmileyParser.replace before being
        // shown; null or empty text is set unchanged.
        if (type != 12) {
            if (!TextUtils.isEmpty(content)) {
                SmileyParser sp = new SmileyParser(context);
                CharSequence cs = sp.replace(content);

                holder.content.setText(cs);
            } else {
                holder.content.setText(content);
            }
        }


        // For types 10 and 11, the head icon and title come from the user record for saveName. The
        // callback writes only while this row still shows saveName, and overwrites headIconUrl on
        // each call.
        if (type != 12) {
            final String userName = saveName;
            holder.title.setTag(userName);
            MyApp.getUserManager().getUser(saveName,
                    new UserManager.LoadCompletClink() {

                        @Override
                        public void UpdataUI(UserItem userItem) {
                            // The tag is compared by identity, so the callback writes only while
                            // the tag is still the exact String object stored above.
                            if (holder.title.getTag() != userName) {
                                return;
                            }
                            headIconUrl = userItem.getHeadIconUrl();
                            holder.headIcon
                                    .setDefaultImage(
                                            R.drawable.icon_login_default_head,
                                            true);
                            holder.headIcon.setImageUrl(headIconUrl);
                            holder.title.setText(userItem.getShowName());
                        }
                    });
        }

        return convertView;
    }

    private View newCollectView(int position, View convertView, ViewGroup parent) {

        NewMyHolder holder = null;
        if (convertView == null) {
            holder = new NewMyHolder();
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = mInflater.inflate(R.layout.item_sift_article_collect_layout, parent, false);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_sift_article_collect_title);
            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_sift_article_collect_icon);
            holder.mLlTag = (LinearLayout) convertView.findViewById(R.id.ll_sift_article_collect_tag);
            convertView.setTag(holder);
        } else {
            holder = (NewMyHolder) convertView.getTag();
        }
        SiftArticleCollectItemEntity item = mList.get(position);
        holder.mTvTitle.setText(item.getTitle());

        // The same placeholder drawable fills both drawable slots, and 15 converted with px2dip is
        // passed as the last argument.
        GlideManager.loaderRound(context, item.getHeadImgUrl(), R.drawable.icon_place_holder, R.drawable.icon_place_holder,
                holder.mIvIcon, DensityUtil.px2dip(context, 15));

        String itemTag = item.getTag();

        // Clearing first is required because a reused row still holds the labels of the item it
        // showed before.
        holder.mLlTag.removeAllViews();
        if (!TextUtils.isEmpty(itemTag)) {
            if (!itemTag.contains(",")) {
                holder.mLlTag.addView(createLabelView(itemTag));
            } else {
                // Example: "a,b,c,d,e" splits into 5 parts, labelCount is capped at 4, and labels
                // a to d are shown. String.split drops trailing empty parts, so "a,b," gives 2
                // labels.
                String[] tags = itemTag.split(",");
                int labelCount = tags.length;
                //最多只显示四个标签
                if (labelCount > 4) {
                    labelCount = 4;
                }

                for (int i = 0; i < labelCount; i++) {
                    holder.mLlTag.addView(createLabelView(tags[i]));
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the views of a record-mode row so rebinding skips findViewById.
     */
    class MyHolder {
        private RemoteImageView2 headIcon;
        private ImageView hasrecord, hasPic;
        private TextView title, time, content;
    }

    /**
     * Caches the views of an article-mode row.
     */
    class NewMyHolder {
        private TextView mTvTitle;
        private ImageView mIvIcon;
        private LinearLayout mLlTag;
    }

}
