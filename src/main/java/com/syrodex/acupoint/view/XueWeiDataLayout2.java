/*
 * Builds a vertical list of sections for one acupoint record. Each heading from a string resource
 * array becomes its own block, and the first two blocks are filled with title and content rows
 * whose text is looked up on the current data bean. A row can also gain clickable disease tags,
 * split from a comma-separated value, or an embedded video player with a cover image. setData
 * stores the bean and rebuilds the whole view through init, which also records the heading views
 * so getIndexViewByText can find one by its plain name. onStop releases the video player, and tag
 * clicks are forwarded to a listener set from outside.
 */
package com.syrodex.acupoint.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.XueWeiDataBean;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Utils;
import com.welnenix.yangsheng.view.TagListView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

public class XueWeiDataLayout2 extends LinearLayout {

    /**
     * Section headings; entry 0 gets the gaiShu rows, entry 1 the skill rows, and any other
     * heading gets an empty container.
     */
    private String[] indexNames;
    private String[] gaiShuArray;
    private String[] skillArray;
    private String[] diseaseArray;
    /**
     * Entries 0 and 1 are keys for video URLs and entries 2 and 3 keys for cover images, so this
     * array needs at least four entries.
     */
    private String[] videoArray;
    /**
     * Null until setData runs; while null, rows are still added but get no text, tags or video.
     */
    private XueWeiDataBean.DataBean data;

    public XueWeiDataLayout2(Context context) {
        this(context, null);
    }

    public XueWeiDataLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every key array is loaded once here; later lookups match keys by text, so if two arrays
     * share an entry, the first matching branch in getValuesByName wins.
     */
    public XueWeiDataLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        indexNames = getResources().getStringArray(R.array.xuewei_index_names);
        gaiShuArray = getResources().getStringArray(R.array.xuewei_gaishu_array);
        skillArray = getResources().getStringArray(R.array.xuewei_skill_array);
        diseaseArray = getResources().getStringArray(R.array.xuewei_disease_array);
        videoArray = getResources().getStringArray(R.array.xuewei_video_array);
    }

    /**
     * Rebuilds from scratch: old children are removed and indexViews is replaced, so
     * getIndexViewByText only ever sees the current headings.
     */
    public void init() {
        removeAllViews();
        indexViews = new ArrayList<>();
        for (int i = 0, length = indexNames.length; i < length; i++) {
            View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_xuewei_data2, null);
            TextView indexText = (TextView) layoutView.findViewById(R.id.text_index_xuewei_data2);
            LinearLayout containerLayout = (LinearLayout) layoutView.findViewById(R.id.layout_container_xuewei_data2);
            String indexName = indexNames[i];
            // A heading "X" is shown as "— X —"; getIndexViewByText applies the same format before
            // comparing.
            indexText.setText(getFormatText(indexName));
            indexViews.add(indexText);
            // Comparison is by text, so a later heading equal to the first one would also receive
            // the gaiShu rows.
            if (TextUtils.equals(indexNames[0], indexName)) {
                inflaterByArray(containerLayout, gaiShuArray);
            } else if (TextUtils.equals(indexNames[1], indexName)) {
                inflaterByArray(containerLayout, skillArray);
            }
            addView(layoutView);
        }
    }

    private String getFormatText(String name) {
        return String.format("— %s —", name);
    }

    /**
     * Adds one row per title, looking up each title's content on the data bean, then hides, fills,
     * or extends the row with tags or a video.
     */
    private void inflaterByArray(LinearLayout containerLayout, String[] titleArray) {
        for (int i = 0, length = titleArray.length; i < length; i++) {
            ViewGroup skillLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_xuewei_layout, null);
            TextView titleText = (TextView) skillLayout.findViewById(R.id.text_title_item_xuewei_layout);
            TextView contentText = (TextView) skillLayout.findViewById(R.id.text_content_item_xuewei_layout);
            if (data != null) {
                String title = titleArray[i];
                String contentStr = getValuesByName(title);
                // disease tags or video url shown in addition to the text content
                String extraStr = "";
                // gaiShu entries 1 and 2 get tags from diseaseArray entries 0 and 1; skill entries
                // 1 and 2 get a video from videoArray pairs 0/2 and 1/3.
                if (TextUtils.equals(title, gaiShuArray[1])) {
                    String disease = getValuesByName(diseaseArray[0]);
                    extraStr = disease;
                    inflateDisease(disease, skillLayout);
                } else if (TextUtils.equals(title, gaiShuArray[2])) {
                    String disease = getValuesByName(diseaseArray[1]);
                    extraStr = disease;
                    inflateDisease(disease, skillLayout);
                } else if (TextUtils.equals(title, skillArray[1])) {
                    String videoUrl = getValuesByName(videoArray[0]);
                    String coverUrl = getValuesByName(videoArray[2]);
                    extraStr = videoUrl;
                    inflateVideoView(videoUrl, coverUrl, skillLayout);
                } else if (TextUtils.equals(title, skillArray[2])) {
                    String videoUrl = getValuesByName(videoArray[1]);
                    String coverUrl = getValuesByName(videoArray[3]);
                    extraStr = videoUrl;
                    // The reminder text is appended only when acupuncture text exists, so a row
                    // with no content does not show the reminder alone.
                    if (!TextUtils.isEmpty(contentStr)) {
                        contentStr += " \n\n" + getResources().getString(R.string.remind_of_needle);
                    }
                    inflateVideoView(videoUrl, coverUrl, skillLayout);
                }
                // A row is fully hidden only when it has neither text nor tags or video; with tags
                // or video but no text, the title stays and only the content view is hidden.
                if (TextUtils.isEmpty(contentStr) && TextUtils.isEmpty(extraStr)) {
                    contentText.setVisibility(GONE);
                    titleText.setVisibility(GONE);
                } else {
                    if (TextUtils.isEmpty(contentStr)) {
                        contentText.setVisibility(GONE);
                    }
                    contentText.setText(contentStr);
                    titleText.setText(title);
                }
            }
            containerLayout.addView(skillLayout);
        }
    }

    /**
     * Splits on commas with no trimming, so "a,b" gives two tags and "a, b" gives "a" and " b".
     * Each tag carries its own name for the click callback. The tag list is added with 20dp side
     * margins.
     */
    private void inflateDisease(String disease, ViewGroup skillLayout) {
        if (TextUtils.isEmpty(disease)) {
            return;
        }
        String[] disTitles = disease.split(",");
        TagListView tagListView = new TagListView(getContext());
        for (String title : disTitles) {
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.selector_tag_disease);
            textView.setOnClickListener(new DiseaseClickListener(title));
            tagListView.addView(textView);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(dp2px(20), 0, dp2px(20), 0);
        skillLayout.addView(tagListView, params);
    }

    /**
     * Skips creating the player when the context is null or its Activity is finishing, and adds
     * nothing when the URL is empty.
     */
    private void inflateVideoView(String videoUrl, String cover, ViewGroup skillLayout) {
        Context context = getContext();
        if (isBreak(context)) {
            return;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            NiceVideoPlayer mNiceVideoPlayer = new NiceVideoPlayer(context);
            TxVideoPlayerController controller = new TxVideoPlayerController(context);
            mNiceVideoPlayer.setController(controller);
            controller.setTitle("");
            controller.setLenght(0L);
            Glide.with(context)
                    .load(cover)
                    .placeholder(R.drawable.video_loading)
                    .crossFade()
                    .into(controller.imageView());
            // Each player starts from the beginning rather than from a saved position, and
            // downloads go to the cache path from ConfigUtil.
            mNiceVideoPlayer.continueFromLastPosition(false);
            mNiceVideoPlayer.setUp(videoUrl, null);
            mNiceVideoPlayer.setDownloadPath(ConfigUtil.VIDEO_CACHE);
            // The player fills the row width at a fixed height of 203dp.
            skillLayout.addView(mNiceVideoPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(203)));
        }

    }

    private boolean isBreak(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the bean and then rebuilds, so every call recreates all rows, tags and players.
     */
    public void setData(XueWeiDataBean.DataBean data) {
        this.data = data;
        init();
    }

    private List<TextView> indexViews;

    /**
     * Call only after init or setData has run, because indexViews is created there. Takes the
     * plain heading name, formats it the same way as the display, and returns null when no heading
     * matches.
     */
    public View getIndexViewByText(String index) {
        for (TextView textView : indexViews) {
            if (TextUtils.equals(textView.getText().toString(), getFormatText(index))) {
                return textView;
            }
        }
        return null;
    }

    /**
     * Maps a key name to a bean getter; some keys fall back to a second field when the first is
     * empty. Returns "" for null data, an empty name, or a name that matches no key, and turns
     * each "<br>" into a newline.
     */
    private String getValuesByName(String name) {
        String content = "";
        if (data == null || TextUtils.isEmpty(name)) {
            return content;
        }
        if (TextUtils.equals(name, gaiShuArray[0])) {
            content = data.getTedingxue();
        } else if (TextUtils.equals(name, gaiShuArray[1])) {
            content = data.getDisease();
            if (TextUtils.isEmpty(content)) {
                content = data.getZhuzhibingzheng();
            }
        } else if (TextUtils.equals(name, gaiShuArray[2])) {
            content = data.getExperience();
            if (TextUtils.isEmpty(content)) {
                content = data.getJingyanyingyong();
            }
        } else if (TextUtils.equals(name, skillArray[0])) {
            content = data.getMoxa();
            if (TextUtils.isEmpty(content)) {
                content = data.getAijiucanshu();
            }
        } else if (TextUtils.equals(name, skillArray[1])) {
            content = data.getMassage();
        } else if (TextUtils.equals(name, skillArray[2])) {
            content = data.getAcupuncture();
        } else if (TextUtils.equals(name, diseaseArray[0])) {
            content = data.getDisease_treat();
        } else if (TextUtils.equals(name, diseaseArray[1])) {
            content = data.getExperience_treat();
        } else if (TextUtils.equals(name, videoArray[0])) {
            content = data.getMassage_video();
        } else if (TextUtils.equals(name, videoArray[1])) {
            content = data.getAcupuncture_video();
        } else if (TextUtils.equals(name, videoArray[2])) {
            content = data.getMassage_cover();
        } else if (TextUtils.equals(name, videoArray[3])) {
            content = data.getAcupuncture_cover();
        }
        content = content.replaceAll("<br>", "\n");
        return content;
    }

    /**
     * Releases through the library's shared manager instance rather than through the individual
     * players this view created.
     */
    public void onStop() {
        releasePlayer();
    }

    public void onStart() {
    }

    private void releasePlayer() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Converts density-independent pixels using this view's context; used here for tag margins and
     * player height.
     */
    public int dp2px(float value) {
        return Utils.dip2px(getContext(), value);
    }

    /**
     * May be null, in which case tag clicks do nothing.
     */
    private OnDiseaseClickListener listener;

    public void setOnDiseaseClickListener(OnDiseaseClickListener listener) {
        this.listener = listener;
    }

    public interface OnDiseaseClickListener {
        void onDiseaseClick(View view, String disease);
    }

    /**
     * Holds the clicked tag's own name so the callback receives that tag's text rather than the
     * whole disease string.
     */
    private class DiseaseClickListener implements OnClickListener {
        private String diseaseName;

        public DiseaseClickListener(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onDiseaseClick(v, diseaseName);
            }
        }
    }
}
