/*
 * Shows photos full screen in a pager, over a screenshot of the activity that opened it. A caller
 * registers itself through setCaller before starting this activity; onCreate moves it into
 * mCallerActivity and clears the static, and initMainView screenshots it for the background. Photo
 * paths and a start index come from the intent extras. Each photo gets an ImageView page, with an
 * empty page at each end, so swiping past the first or last photo closes the viewer. Bitmaps are
 * decoded only for the current page and its neighbours.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.ImageUtil;
import com.welnenix.yangsheng.view.TimerViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends Activity implements ViewPager.OnPageChangeListener
{
	/**
	 * Handoff slot filled by setCaller and emptied in onCreate, so the static stops holding the
	 * caller once this activity has taken it.
	 */
	private static Activity sCallerActivity = null;

	public static void setCaller(Activity activity) {
		sCallerActivity = activity;
	}

	private Activity mCallerActivity = null;

	public Activity getCaller_2() {
		return mCallerActivity;
	}

	private TimerViewPager mViewPager = null;
	private List<View> mViewList = new ArrayList<>();
	/**
	 * Runs parallel to the photo pages: entry i holds the drawable for page i + 1 of mViewList, or
	 * null while that photo is not loaded.
	 */
	private ArrayList<Drawable> mDrawableList = new ArrayList<>();
	private ArrayList<String> mPhotoPathList = null;
	private int mIndex = 0;
	private Drawable mBrokePhoto = null;
	private static final int MAX_PHOTO_HEIGHT = 3000;
	private static final int MAX_PHOTO_WIDTH = 3000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before initMainView, which reads mCallerActivity to take the screenshot.
		mCallerActivity = sCallerActivity;
		sCallerActivity = null;

		initMainView();
		mBrokePhoto = getResources().getDrawable(R.drawable.broke_photo);

		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			mPhotoPathList = (ArrayList<String>)bundle.getSerializable("list");
			mIndex = (Integer)bundle.getSerializable("index");
		}
		initPageView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//回收已加载的图片
		for (Drawable drawable : mDrawableList) {
			// The broken-photo drawable is shared by every page whose decode failed, so it is
			// skipped here and only bitmaps decoded by loadAround are recycled.
			if (drawable != mBrokePhoto &&
					drawable instanceof BitmapDrawable) {
				BitmapDrawable b = (BitmapDrawable) drawable;
				if(b != null && !b.getBitmap().isRecycled()){
					b.getBitmap().recycle();
				}
			}
		}
	}

	private void initMainView()
	{
		mViewPager = new TimerViewPager(this);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setShowDots(false);
		mViewPager.setTimeInterval(0);

		FrameLayout viewLayout = new FrameLayout(this);
		viewLayout.addView(mViewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(viewLayout);

		if (null != mCallerActivity)
		{
			Bitmap bitmap = ImageUtil.takeScreenShot(mCallerActivity);
			if (null != bitmap)
			{
				BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)viewLayout.setBackground(drawable);
				else viewLayout.setBackgroundDrawable(drawable);
			}
		}
	}

	private void initPageView()
	{
		if (mPhotoPathList != null){
			for (String photoPath : mPhotoPathList)
			{
				// The bitmap is decoded by loadAround when its page comes near.
				Drawable drawable = null;

				ImageView imageView = new ImageView(this);
				imageView.setImageDrawable(drawable);
				imageView.setBackgroundResource(R.drawable.white_background);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				mDrawableList.add(drawable);
				mViewList.add(imageView);
			}
		}

		FrameLayout emptyView = new FrameLayout(this);
		// Page 0 and the last page are empty placeholders, so photo i sits at page i + 1; with 3
		// photos the pages are empty, 0, 1, 2, empty.
		mViewList.add(0, emptyView);
		emptyView = new FrameLayout(this);
		mViewList.add(emptyView);

		mViewPager.setViewList(mViewList);
		mViewPager.setCurrentPage(mIndex + 1);
		loadAround(mIndex + 1);
	}

	/**
	 * Keeps decoded images only within one page of the given page: page 3 loads photos 1, 2 and 3
	 * and clears every other slot. A photo already loaded is left as it is, and a failed decode
	 * falls back to the broken-photo drawable.
	 */
	private void loadAround(int page)
	{
		for (int i = 0; i < mDrawableList.size(); i++)
		{
			ImageView imageView = (ImageView) mViewList.get(i + 1);
			Drawable drawable = mDrawableList.get(i);
			if (Math.abs(i + 1 - page) <= 1)
			{
				if (null == drawable)
				{
					Bitmap bitmap = ImageUtil.loadBitmap(mPhotoPathList.get(i), MAX_PHOTO_WIDTH, MAX_PHOTO_HEIGHT);
					drawable = (null != bitmap) ? new BitmapDrawable(getResources(), bitmap) : mBrokePhoto;
					mDrawableList.set(i, drawable);
					imageView.setImageDrawable(drawable);
				}
			}
			else if (null != drawable)
			{
				// Resetting the slot to null lets a later call decode this photo again when the
				// user comes back near it.
				imageView.setImageDrawable(null);
				mDrawableList.set(i, null);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	@Override
	public void onPageSelected(int index)
	{
		// Landing on either empty edge page means the user swiped past the first or last photo, so
		// the viewer closes.
		if (0 == index || index == mViewList.size() - 1) finish();
		else loadAround(index);
	}

}
