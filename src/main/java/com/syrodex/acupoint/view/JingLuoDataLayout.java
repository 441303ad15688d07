/*
 * Builds a vertical stack of sections for one named meridian, with a "— name —" heading over a
 * container for each entry of a string-array resource. Calling setJingLuoName with a non-empty
 * name loads that meridian's data items and rebuilds every section. Each section's rows are filled
 * by getParamsByName, which matches item titles by substring. The fourth section shows an animated
 * GIF loaded through Glide from file bytes. The heading TextViews are kept so getIndexViewByText
 * can return one by its plain name.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ant.liao.GifImageType;
import com.ant.liao.GifView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrodex.acupoint.PreviewJingLuoActivity;
import com.syrodex.acupoint.R;
import com.other.utils.JingLuoData;

import java.util.ArrayList;
import java.util.List;

public class JingLuoDataLayout extends LinearLayout {

    private String jingluoName;
    /**
     * Holds the loaded meridian's items, and stays null until a non-empty name is set, so
     * getParamsByName must not run before that.
     */
    private List<JingLuoData.JLDataItem> dataList;
    /**
     * Read once in the constructor; positions 0 to 3 are read directly throughout, so the array
     * needs at least four entries.
     */
    private String[] indexNames;
    /**
     * Recreated on each rebuild and null before the first one, so getIndexViewByText needs a
     * loaded name first.
     */
    private List<TextView> indexViews;
    /**
     * Set once and never reset, so the GIF sizing in doGifViewPreDraw runs at most once per
     * instance.
     */
    private boolean mHasDoneGifViewPreDraw;

    public JingLuoDataLayout(Context context) {
        this(context, null);
    }

    public JingLuoDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JingLuoDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        indexNames = context.getResources().getStringArray(R.array.jingluo_detail_name_list);
    }

    public void setJingLuoName(String jingluoName) {
        this.jingluoName = jingluoName;
        // A null or empty name returns without changing data or views.
        loadingLocalData();
    }

    private void loadingLocalData() {
        if (!TextUtils.isEmpty(jingluoName)) {
            dataList = JingLuoData.getJLJingLuoItem(jingluoName).mDataList;
            init();
        }
    }

    private void init() {
        indexViews = new ArrayList<>();

        // Clearing first makes repeated loads replace the sections instead of appending new ones.
        removeAllViews();

        final int size = indexNames.length;
        for (int i = 0; i < size; i++) {
            LinearLayout parent = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_jingluo_data, null);
            TextView indexView = (TextView) parent.findViewById(R.id.text_index_jingluo_data);
            LinearLayout container = (LinearLayout) parent.findViewById(R.id.layout_container_jingluo_data);

            String indexName = indexNames[i];
            indexView.setText(getFormatText(indexName));
            indexViews.add(indexView);

            // The section is picked by comparing its name with fixed positions, and the first
            // equal branch wins. Positions 0 and 2 get one content row, 1 gets one row per title,
            // 3 gets the GIF, and any later entries get a heading with an empty container.
            if (TextUtils.equals(indexNames[0], indexName)) {
                inflaterByArray(container, getEmptyArray(), indexName);
            } else if (TextUtils.equals(indexNames[1], indexName)) {
                inflaterByArray(container, getTitleArray(), indexName);
            } else if (TextUtils.equals(indexNames[2], indexName)) {
                inflaterByArray(container, getEmptyArray(), indexName);
            } else if (TextUtils.equals(indexNames[3], indexName)) {
                inflaterGifView(container);
            }

            addView(parent);
        }
    }

    public View getIndexViewByText(String key) {
        for (TextView indexView : indexViews) {
            // The key is formatted before comparing, so a plain name "X" matches the heading "— X
            // —"; the first match is returned, or null if none.
            if (TextUtils.equals(indexView.getText().toString(), getFormatText(key))) {
                return indexView;
            }
        }
        return null;
    }

    private String[] getEmptyArray() {
        // A single element makes inflaterByArray add exactly one row, and its value is not read in
        // the branches that use it.
        return new String[]{""};
    }

    private String[] getTitleArray() {
        return getContext().getResources().getStringArray(R.array.jingluo_detail_title_list);
    }

    /**
     * categoryName decides which lookup fills each row; rows whose category matches no branch are
     * still added, with their default text.
     */
    private void inflaterByArray(LinearLayout container, String[] arrays, final String categoryName) {
        final int size = arrays.length;
        for (int i = 0; i < size; i++) {
            ViewGroup parentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_xuewei_layout, null);
            TextView titleView = (TextView) parentView.findViewById(R.id.text_title_item_xuewei_layout);
            TextView contentView = (TextView) parentView.findViewById(R.id.text_content_item_xuewei_layout);

            // 经脉循行
            if (TextUtils.equals(indexNames[0], categoryName)) {
                String[] params = getParamsByName("经脉循行");
                titleView.setVisibility(GONE);
                contentView.setText(params[1]);

            } else if (TextUtils.equals(indexNames[1], categoryName)) {
                // For the title section each array element is looked up, so one row appears per
                // title; both texts come back null when no item title contains it.
                String[] params = getParamsByName(arrays[i]);
                titleView.setText(params[0]);
                contentView.setText(params[1]);

            } else if (TextUtils.equals(indexNames[2], categoryName)) {
                // This section looks up data by its own heading name rather than by a fixed
                // string.
                String[] params = getParamsByName(categoryName);
                titleView.setVisibility(GONE);
                contentView.setText(params[1]);
            }

            container.addView(parentView);
        }
    }

    private String getFormatText(String origin) {
        return String.format("— %s —", origin);
    }

    /**
     * Returns the title and content of the first item whose title contains the name, as a
     * substring, so "A" also matches "AB". Both slots stay null when nothing matches.
     */
    private String[] getParamsByName(String categoryName) {
        String[] params = new String[2];

        for (JingLuoData.JLDataItem item : dataList) {
            if (item.mTitle != null && item.mTitle.contains(categoryName)) {
                params[0] = item.mTitle;

                // Only a lookup by the fourth heading name returns the GIF path in place of the
                // content.
                if (categoryName.equals(indexNames[3])) {
                    params[1] = item.mGifPath;
                } else {
                    params[1] = item.mContent;
                }
                break;
            }
        }
        return params;
    }

    private void inflaterGifView(LinearLayout container) {
        String[] params = getParamsByName(indexNames[3]);

        ImageView imageView = new ImageView(getContext());
        byte[] array = JingLuoData.readFile(params[1]);
        // Without file bytes no view is added, leaving that section with only its heading.
        if (array != null) {
            // Both listener methods return false, so Glide keeps its default handling: it shows
            // the error drawable on failure and sets the GIF on success.
            Glide.with(getContext()).load(array).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<byte[], GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, byte[] model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, byte[] model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).error(R.drawable.default_map).into(imageView);
            container.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Reads the file and shows a hint if that yields null. Otherwise it adds a tappable GifView
     * that opens the preview activity with the path as an extra, and posts its sizing so it runs
     * after the view has been laid out.
     */
    private void addImage(final String path, LinearLayout layout) {
        byte[] data = JingLuoData.readFile(path);
        if (data == null) {
            addHintView(layout);
            return;
        }

        gifView = new GifView(getContext());
        gifView.setGifImageType(GifImageType.COVER);
        gifView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PreviewJingLuoActivity.class);
                intent.putExtra("jingluo_path", path);
                getContext().startActivity(intent);
            }
        });
        gifView.setGifImage(data);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        gifView.post(new Runnable() {
            @Override
            public void run() {
                doGifViewPreDraw();
            }
        });
        layout.addView(gifView, params);
    }

    /**
     * Shared by addImage and doGifViewPreDraw; only the most recently created view is held.
     */
    private GifView gifView;

    private void addHintView(LinearLayout layout) {
        TextView hintView = new TextView(getContext());
        hintView.setText(R.string.jingluo_no_circle_picture);
        hintView.setGravity(Gravity.CENTER);
        // The padding values are raw pixels, not density-scaled units.
        hintView.setPadding(0, 20, 0, 20);
        layout.addView(hintView);
    }

    private void doGifViewPreDraw() {
        if (gifView == null) return;
        if (gifView.getVisibility() != VISIBLE) {
            return;
        }
        if (mHasDoneGifViewPreDraw) {
            return;
        }

        mHasDoneGifViewPreDraw = true;

        int[] location = new int[2];
        gifView.getLocationOnScreen(location);
        // Despite their names, top holds the view's laid-out width and bottom its height.
        int top = gifView.getWidth();
        int bottom = gifView.getHeight();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        // Target height starts at three fifths of the screen and is raised to a fifth of the
        // view's height if that is larger. For example, a screen 1920 high gives 1152, and a view
        // 7000 high gives 1400, which wins.
        int h = dm.heightPixels * 3 / 5;
        bottom /= 5;
        if (h < bottom) {
            h = bottom;
        }
        Log.i("csl", "h=" + h);
        gifView.setLoopAnimation();
        int width = gifView.getImageSize().x;
        int height = gifView.getImageSize().y;
        if (width > 0 && height > 0) {
            float scaleX = (float) (w * 1.0 / width);
            float scaleY = (float) (h * 1.0 / height);
            // Taking the smaller factor fits the image inside w by h with its aspect ratio kept.
            // For w=1080, h=1152 and a 540×288 image, scaleX=2 and scaleY=4, so scale=2 and the
            // drawn image is 1080×576.
            float scale = scaleX < scaleY ? scaleX : scaleY;

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // The left padding is half the space left beside the scaled image. A 1080-wide view
            // showing a 1080-wide scaled image gets 0, and one scaled to 880 gets 100.
            gifView.setPadding((int) (top - width * scale) / 2, 0, 0, 0);
            gifView.setScaleType(ImageView.ScaleType.MATRIX);
            gifView.setImageMatrix(matrix);
        } else {
            // With no known image size, the view falls back to centred, shrink-to-fit scaling.
            gifView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        ViewGroup.LayoutParams params = gifView.getLayoutParams();
        // The computed height is applied in both branches.
        params.height = h;
        gifView.setLayoutParams(params);
    }
}
