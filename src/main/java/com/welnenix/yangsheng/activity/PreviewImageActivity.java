/*
 * Shows images full screen in a pager, in one of two modes chosen by the "mode" extra. In view
 * mode the title bar and check box are hidden, a row of dots tracks the page, and tapping a photo
 * closes the screen. In pick mode every photo starts checked, the check box toggles the current
 * one, and the title-bar button returns the checked paths under RESULT_LIST. Paths come from the
 * LIST extra, and PhotoViewAdapter builds each page on demand and loads its path through
 * GlideManager.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.bean.PhotoBean;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.Utils;
import com.welnenix.yangsheng.view.PhotoView;
import com.welnenix.yangsheng.view.PhotoViewAttacher;
import com.welnenix.yangsheng.view.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends BaseActivity3 implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener
{
	//查看相片
	public final static int MODE_PHOTO_VIEW = 0;
	//选择相片
	public final static int MODE_PHOTO_PICK = 1;

	public final static String LIST = "list";
	public final static String RESULT_LIST = "resultList";
	public final static String MODE = "mode";
	public final static String POSITION = "position";
	//显示操作模式
	private int currentMode = MODE_PHOTO_VIEW;
	//获取显示当前索引
	private int currentPosition = 0;
	//用于返回需要保存的相片
	private List<String> resultList;
	//用于显示相片
	private List<String> viewList;
	//用于显示相片时获取相片的属性
	private List<PhotoBean> pickList;
	//底部包含了dotGroup
	private RelativeLayout bottomLayout;
	//dot 小点
	private LinearLayout dotGroup;
	//显示已选择相片的小框
	private ImageView checkView;
	private PhotoViewPager viewPager;
	//返回
	private Button btnBack;
	//选定数
	private Button confirm;
	//相对布局
	private RelativeLayout layout_2;

	/**
	 * Page index used by setChecked; it stays 0 until onPageSelected reports a page.
	 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView finds the views that getExtra's mode setup uses, setTitleBar
		// needs viewList from getExtra, and initData moves the pager only after its adapter is
		// set.
		initializeContentView(R.layout.activity_preview_image_ys);
		initView();
		getExtra();
		setTitleBar();
		initData();
	}

	private void initData() {
		viewPager.setCurrentItem(currentPosition);
		// Setting the pager to the page it already shows reports no selection, so for position 0
		// the check box state is set here directly; other positions go through onPageSelected.
		if(currentPosition == 0 && pickList != null){
			checkedPhoto(currentPosition);
		}
	}

	private void setTitleBar() {
		setCommonTitle(null);
		confirm = (Button) this.getTitleBar().addActionButton(getString(R.string.post_dynamic), R.drawable.action_btn, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult();
			}
		});
		confirm.setPadding(20,12,20,12);
		confirm.setTextColor(this.getResources().getColor(R.color.white));
		// Starts as the total over the total, such as 4 of 4, because pick mode begins with every
		// photo checked.
		confirm.setText(getString(R.string.commit_num,viewList.size(), viewList.size()));
	}

	private void getExtra(){
		Intent intent = getIntent();
		if(intent == null){
			finish();
			return;
		}
		viewList = intent.getStringArrayListExtra(LIST);
		currentMode = intent.getIntExtra(MODE,0);
		currentPosition = intent.getIntExtra(POSITION,0);
		// 1 is MODE_PHOTO_PICK. resultList starts as the same list object as viewList, so
		// confirming without any toggle returns every path.
		if(currentMode == 1){
			resultList = viewList;
			convertList(resultList);
		}else{
			setPhotoViewList(viewList);
			initDot(0);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getPointerCount()<1){
			finish();
		}
		// Returning false leaves the event to the pager itself, so it still scrolls.
		return false;
	}

	/**
	 * Rebuilds one plain dot per photo and marks the dot at position; with 4 photos and position
	 * 2, the third dot gets the highlight drawable.
	 */
	private void initDot(int position) {
		bottomLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		dotGroup.removeAllViews();
		for(int i=0; i<viewList.size(); i++)
		{
			ImageView image = new ImageView(this);
			image.setBackgroundResource(R.drawable.product_dot_1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dotGroup.addView(image, layoutParams);
		}
		dotGroup.getChildAt(position).setBackgroundResource(R.drawable.ad_dot_2);
	}

	private void convertList(List<String> viewList) {
		pickList = new ArrayList<PhotoBean>();
		for (int i = 0; i < viewList.size(); i++) {
			PhotoBean bean = new PhotoBean();
			bean.setPath(viewList.get(i));
			bean.setCheck(true);
			pickList.add(bean);
		}
		setPhotoPickList(pickList);
	}

	private void initView() {
		viewPager = (PhotoViewPager) findViewById(R.id.viewpage_photoview_ys);
		viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this);
		checkView = (ImageView) findViewById(R.id.text_is_checked);
		checkView.setOnClickListener(this);
		dotGroup = (LinearLayout) findViewById(R.id.layout_dot_group_photoview);
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_preview_image);
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == checkView.getId()){
			setChecked();
		}
	}

	/**
	 * Flips the check flag of the photo at currentIndex, shows the new state in the check box,
	 * then rebuilds the result.
	 */
	private void setChecked() {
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


	/**
	 * Rebuilds resultList from scratch, in page order, from the checked beans and shows its size
	 * against the total: unchecking one of 4 shows 3 of 4.
	 */
	private void checkListSize() {
		resultList = new ArrayList<String>();
		for (int i = 0; i < pickList.size(); i++) {
			PhotoBean bean = pickList.get(i);
			if (bean.isCheck()) {
				resultList.add(bean.getPath());
			}
		}
		confirm.setText(getString(R.string.commit_num,resultList.size(), viewList.size()));
	}

	private void setResult() {
		Intent data = new Intent();
		// The cast holds because resultList is either built here as an ArrayList or comes from
		// getStringArrayListExtra.
		data.putStringArrayListExtra(RESULT_LIST, (ArrayList<String>) resultList);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		currentIndex = index;
		// Pick mode refreshes the check box, and view mode moves the highlighted dot.
		if (currentMode == MODE_PHOTO_PICK) {
			checkedPhoto(index);
		}
		if(this.currentMode == MODE_PHOTO_VIEW) {
			initDot(index);
		}
	}

	private void checkedPhoto(int index) {
		PhotoBean bean = pickList.get(index);
		checkView.setSelected(bean.isCheck());
	}

	public void setCurrentMode(int mode) {
		this.currentMode = mode;
	}


	public void setPhotoViewList(List<String> list) {
		setCurrentMode(MODE_PHOTO_VIEW);
		getTitleBar().setVisibility(View.GONE);
		checkView.setVisibility(View.GONE);
		viewPager.setAdapter(new PhotoViewAdapter());
	}

	public void setPhotoPickList(List<PhotoBean> pickList) {
		setCurrentMode(MODE_PHOTO_PICK);
		this.pickList = pickList;
		viewPager.setAdapter(new PhotoViewAdapter());
	}


	private class PhotoViewAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener
	{
		@Override
		public int getCount() {
			return viewList == null ? 0 : viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new PhotoView is created for each page the pager asks for, and destroyItem removes
			// it when the page leaves the pager's range.
			PhotoView view = new PhotoView(getBaseContext());
			Utils.getWidthInPx(getApplicationContext());
			String bitmapUrl = viewList.get(position);
			// Only view mode closes on a photo tap; in pick mode taps leave the screen open.
			if(currentMode != MODE_PHOTO_PICK){
				view.setOnPhotoTapListener(this);
			}
			if(!isURL(bitmapUrl)){
				bitmapUrl = "file://"+bitmapUrl;
			}
			GlideManager.loader(getApplicationContext(),bitmapUrl, R.drawable.default_map, R.drawable.default_map, view);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void onPhotoTap(View v, float x, float y) {
			finish();
		}
		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}
	}
	
	private boolean isURL(String path) { 
        if(path.startsWith("http") 
                ||path.startsWith("https")){  
            return true;  
        }else{  
            return false;  
        }  
    }  

}
