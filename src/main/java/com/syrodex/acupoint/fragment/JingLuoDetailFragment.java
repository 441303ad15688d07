/*
 * Shows one section of a JingLuoData entry's detail page, chosen by the "index" argument. Section
 * 1 inflates a title/content row for each entry of the jingluo_detail_title_list array, section 3
 * plays a GIF read from a path stored in the data, and any other index shows a single text.
 * Creation reads the arguments and loads the item list named by "xuewei_name"; the section views
 * are rebuilt on every onResume, and the GIF view is destroyed on every onPause. While a GIF
 * exists, touches on the host activity's scroll view pause it during a move and restart it on
 * release, and a tap on it opens a full preview.
 */
package com.syrodex.acupoint.fragment;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ant.liao.GifImageType;
import com.ant.liao.GifView;
import com.syrodex.acupoint.JingLuoDetailActivity;
import com.syrodex.acupoint.PreviewJingLuoActivity;
import com.syrodex.acupoint.R;
import com.other.utils.JingLuoData;

import java.util.ArrayList;

public class JingLuoDetailFragment extends Fragment {


    /**
     * Holds the generated rows or the GIF for sections 1 and 3; it is emptied at the start of each
     * initParams.
     */
    private LinearLayout layoutSummary;
    private TextView paramsText;


    /**
     * Non-null only from addImage until the next onPause, so the touch listener and
     * doGifViewPreDraw check it before use.
     */
    private GifView gifView;
    /**
     * Reset to false in addImage, so each new GIF view is sized once.
     */
    private boolean mHasDoneGifViewPreDraw;
    private ScrollView mScrollView;
    private String jingluoName;

    private String[] titles = null;
    private ArrayList<JingLuoData.JLDataItem> dataList;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Read from the "index" argument; it must be 0 to 3, because initParams uses it to index the
     * four-element getNames array.
     */
    private int currentIndex;

    /**
     * These two index values switch the page from the single text to layoutSummary.
     */
    private int BINGHOUZHUZHI = 1;
    private int XUNXINGTU = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because getExtra sets visibility on the views it finds, and
        // getExtra must come before loadingLocalData, which needs jingluoName.
        View view = inflater.inflate(R.layout.fragment_xuewei_detail, container, false);
        initView(view);
        getExtra();
        loadingLocalData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume recreates the GIF that onPause destroyed.
        initParams();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("csl", "setUserVisibleHint: " + currentIndex + "----" + isVisibleToUser + "---");
    }


    @Override
    public void onPause() {
        super.onPause();
        if (gifView != null) {
            gifView.destroy();
            gifView = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void initView(View view) {
        titles = getContext().getResources().getStringArray(R.array.jingluo_detail_title_list);
        layoutSummary = view.findViewById(R.id.layout_container_xuewei_detail_fragment);
        paramsText = view.findViewById(R.id.text_params_xuewei_detail_fragment);
        paramsText.setOnLongClickListener(longClickListener);
    }

    /**
     * When the name is empty, dataList stays null, and initParams then only clears the layout and
     * returns.
     */
    private void loadingLocalData() {
        if (!TextUtils.isEmpty(jingluoName)) {
            dataList = JingLuoData.getJLJingLuoItem(jingluoName).mDataList;
        }
    }

    public void getExtra() {
        getScrollView();
        // The bundle is read without a null check, so the fragment must be created with arguments.
        Bundle bd = getArguments();
        currentIndex = bd.getInt("index");
        jingluoName =  bd.getString("xuewei_name");
        if (currentIndex == BINGHOUZHUZHI || currentIndex == XUNXINGTU) {
            layoutSummary.setVisibility(View.VISIBLE);
            paramsText.setVisibility(View.GONE);
        } else {
            layoutSummary.setVisibility(View.GONE);
            paramsText.setVisibility(View.VISIBLE);
        }
    }

    private void getScrollView() {
        FragmentActivity fragmentActivity = getActivity();
        // The listener is registered only when the host is JingLuoDetailActivity; under any other
        // host the GIF keeps animating while the page scrolls.
        if (fragmentActivity instanceof JingLuoDetailActivity) {
            mScrollView = ((JingLuoDetailActivity) fragmentActivity).getScrollView();
            mScrollView.setOnTouchListener(touchListener);
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Actions other than MOVE and UP, such as DOWN or CANCEL, leave the animation as it
            // is.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (null != gifView) {
                        gifView.pauseGifAnimation();
                    }
                    break;
                case MotionEvent.ACTION_UP://手指离开屏幕时
                    if (null != gifView) {
                        gifView.restartGifAnimation();
                    }
                    break;
            }
            return false;//注意这里要返回 false, 以允许后续继续响应后续事件
        }
    };

    private void initParams() {
        // Clearing first keeps repeated resumes from stacking duplicate rows or GIF views.
        layoutSummary.removeAllViews();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // For index 3 this text is the GIF path, because getParamsByName returns mGifPath for that
        // section name.
        paramsText.setText(getParamsByName(getNames()[currentIndex])[1]);
        if (currentIndex == BINGHOUZHUZHI) {
            for (int i = 0; i < titles.length; i++) {
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_acupoint_detail, null);
                TextView titleTv = item.findViewById(R.id.text_title_item_acupoint_detail);
                TextView contentTv = item.findViewById(R.id.text_content_item_acupoint_detail);
                contentTv.setOnLongClickListener(longClickListener);
                // Each title uses the first item whose mTitle contains it; a title with no match
                // gives a row with null title and content.
                String[] data = getParamsByName(titles[i]);
                titleTv.setText(data[0]);
                contentTv.setText(data[1]);
                layoutSummary.addView(item);
            }
        }
        if (currentIndex == XUNXINGTU) {
            String path = getParamsByName(getNames()[currentIndex])[1];
            addImage(path);
        }
    }

    /**
     * Scans dataList in order and stops at the first item whose mTitle contains names, returning
     * {mTitle, mContent}, or {mTitle, mGifPath} when names equals the fourth section name; if
     * nothing matches, both slots stay null.
     */
    private String[] getParamsByName(String names) {
        String[] result = new String[2];
        for (JingLuoData.JLDataItem item : dataList) {
            if (item.mTitle != null && item.mTitle.contains(names)) {
                result[0] = item.mTitle;
                if (names.equals(getNames()[3])) {
                    result[1] = item.mGifPath;
                    break;
                } else {
                    result[1] = item.mContent;
                    break;
                }
            }
        }
        return result;
    }

    // Section titles; the index matches currentIndex
    private String[] getNames() {
        String[] names = new String[4];
        names[0] = getString(R.string.jingluo_circle);
        names[1] = getString(R.string.jingluo_indication);
        names[2] = getString(R.string.jingluo_operate);
        names[3] = getString(R.string.circle_image);
        return names;
    }


    private void addImage(String path) {
        byte[] stream = JingLuoData.readFile(path);
        // An unreadable file shows a hint text in place of the GIF.
        if (stream == null) {
            Log.e(TAG, "addImage: readFile error ");
            addHintView();
            return;
        }
        gifView = new GifView(getActivity());
        mHasDoneGifViewPreDraw = false;
        gifView.setGifImageType(GifImageType.COVER);
        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PreviewJingLuoActivity.class);
                intent.putExtra("jingluo_path", path);
                startActivity(intent);
            }
        });
        gifView.setGifImage(stream);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Posting defers sizing until after layout, when getWidth and getHeight report real
        // values.
        gifView.post(new Runnable() {
            @Override
            public void run() {
                doGifViewPreDraw();
            }
        });
        layoutSummary.addView(gifView, lp);
    }

    private void addHintView() {
        TextView hint = new TextView(getActivity());
        hint.setText(R.string.jingluo_no_circle_picture);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, 20, 0, 20);
        layoutSummary.addView(hint);
    }


    /**
     * Fits the GIF to the screen width and a target height. For example, on a 1080x1920 screen
     * with a 1080-wide view, screenH = 1920*3/5 = 1152. A 400x800 image gives rateX = 2.7 and
     * rateY = 1.44, so rate = 1.44, the scaled width is 576, and the left padding (1080-576)/2 =
     * 252 centres it.
     */
    private void doGifViewPreDraw() {
        if (gifView == null) {
            return;
        }
        if (gifView.getVisibility() != View.VISIBLE) {
            return;
        }

        // Sizing runs at most once per GIF view.
        if (mHasDoneGifViewPreDraw) {
            return;
        }

        mHasDoneGifViewPreDraw = true;

        int[] location = new int[2];
        gifView.getLocationOnScreen(location);
        int gifw = gifView.getWidth();
        int gifh = gifView.getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels * 3 / 5;

        // One fifth of the view's current height is a floor for the target height.
        int h = gifh / 5;
        if (screenH < h) {
            screenH = h;
        }
        Log.i("csl", "h=" + screenH);
        gifView.setLoopAnimation();
        Point gifSize = gifView.getImageSize();
        int imgWidth = gifSize.x;
        int imgHeight = gifSize.y;
        if (imgWidth > 0 && imgHeight > 0) {
            float rateX = (float) (screenW * 1.0 / imgWidth);
            float rateY = (float) (screenH * 1.0 / imgHeight);
            float rate = rateX < rateY ? rateX : rateY;

            Matrix matrix = new Matrix();
            matrix.setScale(rate, rate);

            int paddingX = (int) (gifw - rate * imgWidth) / 2;
            gifView.setPadding(paddingX, 0, 0, 0);

            gifView.setScaleType(ImageView.ScaleType.MATRIX);
            gifView.setImageMatrix(matrix);
        } else {
            gifView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        ViewGroup.LayoutParams layoutParams = gifView.getLayoutParams();
        // The view's height becomes the target height whichever scale type was chosen.
        layoutParams.height = screenH;
        gifView.setLayoutParams(layoutParams);

    }


    /**
     * Returning false leaves the long press unconsumed, so default handling of the text views
     * still runs.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

}
