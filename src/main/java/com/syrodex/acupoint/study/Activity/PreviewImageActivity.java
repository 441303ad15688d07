/*
 * Full-screen image pager with two modes chosen by intent extras: view mode shows the pictures
 * with a dot indicator and closes on a tap, while pick mode shows a check mark per picture and
 * returns the paths that are still checked. onCreate must bind the views before getExtra, because
 * getExtra installs the pager adapter and hides views. setTitleBar comes after getExtra because
 * the confirm label needs viewList's size. viewList drives the pager in both modes; in pick mode,
 * pickList holds a PhotoBean per path at the same index, and resultList is rebuilt from it after
 * every toggle.
 */
package com.syrodex.acupoint.study.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.PhotoView;
import com.syrodex.acupoint.study.View.PhotoViewAttacher;
import com.syrodex.acupoint.study.View.PhotoViewPager;
import com.syrodex.acupoint.study.beans.PhotoBean;
import com.welnenix.yangsheng.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener {

    /**
     * 展示照片
     */
    public static final int MODE_PHOTO_VIEW = 0;
    /**
     * 选择照片
     */
    public static final int MODE_PHOTO_PICK = 1;
    /**
     * 当前模式
     */
    private int currentMode = MODE_PHOTO_VIEW;
    private PhotoViewPager viewPager;
    private Button btnBack;
    /**
     * 传递过来的图片数据
     */
    private List<String> viewList;
    private List<PhotoBean> pickList;
    /**
     * 选中的图片路径
     */
    private List<String> resultList;
    /**
     * 当前显示的图片下标
     */
    private int currentPosition;
    private ImageView checkView;
    /**
     * Index of the page on screen, kept up to date by onPageSelected and used by setChecked to
     * find the bean to toggle; it stays 0 until the first page change.
     */
    private int currentIndex;
    private RelativeLayout layout;
    private LinearLayout dotGroup;
    private RelativeLayout bottomLayout;
    private TextView confirm;

    // 存放图片list集合
    public static final String LIST = "list";
    // 当前位置
    public static final String POSITION = "position";
    // 当前显示的模式
    public static final String MODE = "mode";
    // 返回的list集合
    public static final String RESULT_LIST = "resultList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeContentView(R.layout.activity_preview_image);
        initView();
        getExtra();
        setTitleBar();

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 默认位置
        viewPager.setCurrentItem(currentPosition);
        // 同步第一张图片的选中状态
        if (currentPosition == 0 && pickList != null) {
            // Only position 0 needs this: for any other start position, setCurrentItem changes the
            // page and onPageSelected syncs the check mark.
            checkedPhoto(currentPosition);
        }
    }

    /**
     * 设置actionbar
     */
    private void setTitleBar() {
        setCommonTitle(null);
        confirm = getTitleBar().addActionButton(getString(R.string.post_dynamic), R.drawable.action_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
            }
        });
        // In view mode, setPhotoViewList has already hidden the title bar, so this button is only
        // visible in pick mode.
        confirm.setPadding(20, 12, 20, 12);
        confirm.setTextColor(getResources().getColor(R.color.white));
        // The label starts as n of n because every picture begins checked.
        confirm.setText(getString(R.string.commit_num, viewList.size(), viewList.size()));
    }

    private void getExtra() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        viewList = intent.getStringArrayListExtra(LIST);
        currentMode = intent.getIntExtra(MODE, MODE_PHOTO_VIEW);
        currentPosition = intent.getIntExtra(POSITION, 0);

        if (currentMode == MODE_PHOTO_PICK) {
            // resultList starts as the same list object as viewList, matching the all-checked
            // start; checkListSize replaces it with a new list on the first toggle.
            resultList = viewList;
            convertList(resultList);
        } else {
            setPhotoViewList(viewList);
            // The dots start on index 0; onPageSelected moves the mark when another position is
            // shown.
            initDot(0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getPointerCount() < 1) {
            finish();
        }
        // Returning false leaves the touch to the pager for swiping and zooming.
        return false;
    }

    /**
     * Makes the bottom bar transparent, rebuilds one dot per picture and marks the dot at count;
     * count must be a valid index into a non-empty viewList.
     */
    private void initDot(int count) {
        bottomLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // 初始化点
        dotGroup.removeAllViews();
        for (int i = 0; i < viewList.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.product_dot_1);
            // 将imageview添加到dotGroup中
            dotGroup.addView(iv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 选中当前图片对应的点
        dotGroup.getChildAt(count).setBackgroundResource(R.drawable.ad_dot_2);
    }

    /**
     * 将前边的导连接过来的数据转换为规范的数据
     *
     * @param list
     */
    private void convertList(List<String> list) {
        // Every picture starts checked, so the first result equals the full input list.
        pickList = new ArrayList<PhotoBean>();
        for (int i = 0; i < list.size(); i++) {
            PhotoBean bean = new PhotoBean();
            bean.setPath(list.get(i));
            bean.setCheck(true);
            pickList.add(bean);
        }

        setPhotoPickList(pickList);
    }

    private void initView() {
        viewPager = (PhotoViewPager) findViewById(R.id.viewpage_photoview);
        viewPager.setOnTouchListener(this);
        viewPager.setOnPageChangeListener(this);
        checkView = (ImageView) findViewById(R.id.text_is_checked);
        checkView.setOnClickListener(this);
        dotGroup = (LinearLayout) findViewById(R.id.layout_dot_group_photoview);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        layout = (RelativeLayout) findViewById(R.id.layout_preview_image);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == checkView.getId()) {
            setChecked();
        }
    }

    private void setChecked() {
        // Flips the checked state of the bean on screen and of the check view together, then
        // recomputes the result list and the label.
        PhotoBean bean = pickList.get(currentIndex);
        if (bean.isCheck()) {
            checkView.setSelected(false);
            bean.setCheck(false);
        } else {
            checkView.setSelected(true);
            bean.setCheck(true);
        }
        checkListSize();
    }

    private void checkListSize() {
        // Collects the checked paths in pager order. Example: with 4 pictures and the second one
        // unchecked, the result holds three paths and the label is built from 3 and 4.
        resultList = new ArrayList<String>();
        for (int i = 0; i < pickList.size(); i++) {
            PhotoBean bean = pickList.get(i);
            if (bean.isCheck()) {
                resultList.add(bean.getPath());
            }
        }
        confirm.setText(getString(R.string.commit_num, resultList.size(), viewList.size()));
    }

    private void setResult() {
        Intent intent = new Intent();
        // The cast holds because resultList is either the ArrayList taken from the intent or one
        // built in checkListSize.
        intent.putStringArrayListExtra(RESULT_LIST, (ArrayList<String>) resultList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex is updated in both modes, but only pick mode reads it.
        currentIndex = position;
        if (currentMode == MODE_PHOTO_PICK) {
            checkedPhoto(position);
        }
        if (currentMode == MODE_PHOTO_VIEW) {
            initDot(position);
        }
    }

    private void checkedPhoto(int position) {
        PhotoBean bean = pickList.get(position);
        checkView.setSelected(bean.isCheck());
    }

    public void setCurrentMode(int mode) {
        this.currentMode = mode;
    }

    /**
     * Switches to view mode, hides the title bar and the check mark, and installs a fresh adapter
     * that reads viewList.
     */
    public void setPhotoViewList(List<String> list) {
        setCurrentMode(MODE_PHOTO_VIEW);
        getTitleBar().setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);
        viewPager.setAdapter(new PhotoViewAdapter());
    }

    /**
     * The adapter still draws its pages from viewList; pickList only supplies each page's checked
     * state at the same index, so both lists need the same order and length.
     */
    public void setPhotoPickList(List<PhotoBean> list) {
        setCurrentMode(MODE_PHOTO_PICK);
        pickList = list;
        viewPager.setAdapter(new PhotoViewAdapter());
    }

    /**
     * PhotoView PagerAdapter
     */
    private class PhotoViewAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public int getCount() {
            // Zero pages when no list was passed.
            return viewList == null ? 0 : viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built for every page the pager instantiates, and destroyItem
            // removes it again.
            final PhotoView photoView = new PhotoView(getBaseContext());
            Utils.getWidthInPx(getApplicationContext());

            String path = viewList.get(position);

            // Tapping a photo closes the screen only in view mode; in pick mode no tap listener is
            // attached.
            if (currentMode != MODE_PHOTO_PICK) {
                photoView.setOnPhotoTapListener(this);
            }
            if (!isURL(path)) {
                path = "file://" + path;
            }

            // With both memory and disk caching off, each page reloads its image every time it is
            // instantiated again, for example after scrolling away and back.
            Glide.with(getApplicationContext())
                    .load(path)
                    .error(R.drawable.default_map)
                    .placeholder(R.drawable.default_map)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(photoView);

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Closes the whole preview on any photo tap in view mode.
            finish();
        }

    }

    /**
     * Any path starting with http, which includes https, is treated as remote.
     */
    private boolean isURL(String path) {
        return path.startsWith("http") || path.startsWith("https");
    }

}
