/*
 * Lets the user choose the menu background from a grid made of the images listed under the bkgs
 * asset folder plus, if it exists, the user's own wallpaper file. The images are decoded at half
 * the screen size the first time the screen resumes, in an AsyncTask on Jelly Bean and later.
 * Tapping a cell saves its path through ConfigUtil and notifies observers; the gallery and camera
 * buttons bring in a new picture that is copied to the wallpaper path and becomes the last cell,
 * then selected. mPathList and the adapter's drawable list stay index-aligned, and their bitmaps
 * are recycled when the screen is destroyed.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.DrawableAdapter;
import com.welnenix.yangsheng.model.ObersverManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.ImageUtil;
import com.welnenix.yangsheng.util.PubFunc;
import com.welnenix.yangsheng.util.Utils;
import com.welnenix.yangsheng.view.RemoteImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BackgroundSettingsActivity extends Base2Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView mGridView = null;
	private DrawableAdapter mDataAdapter = null;
	private ArrayList<String> mPathList = null;
	private int mImageMaxWidth = 0;
	private int mImageMaxHeight = 0;
	/**
	 * Keeps images from loading twice: set on the first resume, or earlier if a picked image
	 * arrives before that.
	 */
	private boolean mIsLoadedImages = false;
	/**
	 * Set in onDestroy so a background load that finishes late frees its bitmaps instead of giving
	 * them to the adapter.
	 */
	private boolean mIsDestoried = false; 
	private View mLoopLayout = null;
	private AnimationDrawable mLoopAnimationDrawable = null;

	// 拍照方式添加时的图片路径
	private String mPhotoPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null != savedInstanceState) {
			// The camera target path has to survive the activity being recreated while the camera
			// app is in front; otherwise the requestCode 2 result would have no file to read.
			mPhotoPath = savedInstanceState.getString("photo_path");
		}
		setContentView2(R.layout.activity_background);
		initSize();
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photo_path", mPhotoPath);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mIsLoadedImages) {
			mIsLoadedImages = true;
			loadImages();
		}
	}

	/**
	 * Only BitmapDrawables are recycled, and bitmaps already recycled are skipped, so calling this
	 * twice on the same list is harmless.
	 */
	private void freeImages(ArrayList<Drawable> drawables) {
		if (null != drawables) {
			for (Drawable d : drawables) {
				if (d instanceof BitmapDrawable) {
					BitmapDrawable bd = (BitmapDrawable) d;
					if (null != bd && !bd.getBitmap().isRecycled()) {
						bd.getBitmap().recycle();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		mIsDestoried = true;
		
		// Frees the adapter's bitmaps before the base class tears the screen down.
		freeImages(mDataAdapter.getList());
		
		super.onDestroy();
	}

	private void initSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080x1920 screen gives a decode limit of 540x960 for each image.
		mImageMaxWidth = dm.widthPixels / 2;
		mImageMaxHeight = dm.heightPixels / 2;
	}

	private void initView() {
		initMainView();
		initLoopView();
	}

	private void initMainView() {
		setCaption(R.string.change_background);
		mGridView = (GridView) findViewById2(R.id.grd_content);
		mDataAdapter = new DrawableAdapter(mContext);
		mGridView.setAdapter(mDataAdapter);
		mGridView.setOnItemClickListener(this);
		findViewById2(R.id.btn_camera_add).setOnClickListener(this);
		findViewById2(R.id.btn_camera_snap).setOnClickListener(this);
	}

	private void initLoopView() {
		mLoopLayout = findViewById2(R.id.web_loading_animation);
		ImageView iv = (ImageView) findViewById2(R.id.loop_view);
		mLoopAnimationDrawable = (AnimationDrawable) iv.getDrawable();
	}

	private void initPathList() {
		AssetManager am = mContext.getAssets();
		String[] backgrounds = null;
		try {
			backgrounds = am.list("bkgs");
		} catch (IOException e) {
			e.printStackTrace();
		}
		ArrayList<String> pathList = new ArrayList<String>(backgrounds.length);
		int len = backgrounds.length;
		for (int i=0; i<len; ++i) {
			// Asset entries are stored with this prefix, e.g. "bkgs/a.jpg". The saved selection is
			// always one of these entries, so it compares equal in getSelectionIndex.
			pathList.add("bkgs/"+backgrounds[i]);
		}
		File file = new File(ConfigUtil.USER_WALLPAPER_PATH);
		if (file.exists()) {
			// The user wallpaper, when present, is always the last entry, and setUserImage relies
			// on that.
			pathList.add(ConfigUtil.USER_WALLPAPER_PATH);
		}
		mPathList = pathList;
	}

	/**
	 * Linear search for the saved background among mPathList; returns -1 when it is not listed.
	 */
	private int getSelectionIndex() {
		String select = ConfigUtil.getSysBackgroundPath(mContext);
		int index = 0;
		for (String s : mPathList) {
			if (s.equals(select)) {
				return index;
			}
			index++;
		}
		return -1;
	}

	private void loadImages() {
		// From Jelly Bean on, decoding runs off the main thread behind the loading animation;
		// older versions decode synchronously on the main thread.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			new LoadDataTask().execute();
		} else {
			setList(loadData());
		}
	}

	private ArrayList<Drawable> loadData() {
		ArrayList<Drawable> drawables = new ArrayList<Drawable>();
		// Rebuilds mPathList first, so the drawable at index i always comes from entry i.
		initPathList();
		for (String path : mPathList) {
			drawables.add(ImageUtil.loadPicResource(mContext, path,
					mImageMaxWidth, mImageMaxHeight));
		}
		return drawables;
	}

	private void setList(ArrayList<Drawable> dataList) {
		// The selection index is computed against mPathList as just rebuilt by loadData.
		mDataAdapter.setSelection(getSelectionIndex());
		mDataAdapter.setList(dataList);
	}

	private class LoadDataTask extends
			AsyncTask<Void, Void, ArrayList<Drawable>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoopLayout.setVisibility(View.VISIBLE);
			mLoopAnimationDrawable.start();
		}

		@Override
		protected ArrayList<Drawable> doInBackground(Void... params) {
			return loadData();
		}

		@Override
		protected void onPostExecute(ArrayList<Drawable> result) {
			// If the activity was destroyed while loading, nothing will show these bitmaps, so
			// they are recycled here.
			if (!mIsDestoried) {
				setList(result);
				mLoopAnimationDrawable.stop();
				mLoopLayout.setVisibility(View.GONE);
			} else {
				freeImages(result);
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.grd_content) {
			setSelection(position);
		}
	}

	private void setSelection(int selection) {
		// Tapping the current cell does nothing; otherwise the path is saved, the grid redrawn and
		// observers told that the menu background changed.
		if (selection != mDataAdapter.getSelection()) {
			String path = mPathList.get(selection);
			ConfigUtil.setSysBackgroundPath(mContext, path);
			mDataAdapter.setSelection(selection);
			mDataAdapter.notifyDataSetChanged();
			ObersverManager.getInstance().notifyMenuBackgroundChanged();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_camera_add) {
			doAction("doGetImage");
		} else if (id == R.id.btn_camera_snap) {
			doAction("doGetCamera");
		}
	}

	private void doAction(String select) {
		String cachePath = RemoteImageView.getCacheDir();
		if (select.equals("doGetImage")) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 1 is the gallery pick, resolved in onActivityResult through a media
			// store query.
			startActivityForResult(intent, 1);
		} else if (select.equals("doGetCamera")) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// If no camera app can handle the intent, the method returns without feedback.
			if (null == intent.resolveActivity(getPackageManager())) {
				return;
			}

			// A null cache directory shows the no-storage toast; otherwise that directory is
			// created if missing, though the photo itself is written to USER_WALLPAPER_PATH.
			if (cachePath != null) {
				File f = new File(cachePath);
				if (!f.exists()) {
					f.mkdirs();
				}
				mPhotoPath = ConfigUtil.USER_WALLPAPER_PATH;
				File file = new File(mPhotoPath);
				Uri photoFileUri;
				// From Android 7.0 on, the file is shared through FileProvider under the authority
				// of the package name plus ".fileprovider".
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
					try {
						photoFileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName()+".fileprovider",file );
					} catch (Exception e) {
						e.printStackTrace();
						// If the provider call throws, the VM policy is replaced with one that has
						// no checks, and a plain file Uri is passed instead.
						StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
						StrictMode.setVmPolicy(builder.build());
						photoFileUri = Uri.fromFile(new File(mPhotoPath));
					}
				}else{
					photoFileUri = Uri.fromFile(new File(mPhotoPath));
				}
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
						photoFileUri);
				startActivityForResult(intent, 2);
			} else {
				Toast.makeText(mContext, R.string.no_sdCard, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	/**
	 * Copies the chosen file to the wallpaper path unless it already is that path. If the last
	 * entry is already the wallpaper, its old drawable is removed and recycled so the new one
	 * takes the same index; otherwise the path is appended. Both branches keep mPathList and the
	 * drawable list the same length.
	 */
	private boolean setUserImage(String user, Bitmap b) {
		String path = ConfigUtil.USER_WALLPAPER_PATH;
		if (user.equals(path) || PubFunc.copyFile(new File(user), new File(path), true)) {
			int lastIndex = mPathList.size()-1;
			ArrayList<Drawable> list = mDataAdapter.getList();
			if (mPathList.get(lastIndex).equals(path)) {
				Drawable d = list.get(lastIndex);
				list.remove(lastIndex);
				if (d instanceof BitmapDrawable) {
					BitmapDrawable bd = (BitmapDrawable) d;
					if (null != bd && !bd.getBitmap().isRecycled()) {
						bd.getBitmap().recycle();
					}
				}
			} else {
				mPathList.add(path);
			}
			// Without a bitmap, the image is decoded again from the copied file at the half-screen
			// limits.
			if (null == b) {
				list.add(ImageUtil.loadPicResource(mContext, path, mImageMaxWidth, mImageMaxHeight));
			} else {
				list.add(new BitmapDrawable(mContext.getResources(), b));
			}
			
			mDataAdapter.setList(list);
			// Resetting to -1 makes setSelection below see a change even if the wallpaper cell was
			// already selected, so the new image is saved and observers are notified.
			mDataAdapter.setSelection(-1);
			setSelection(list.size()-1);
			return true;
		}
		return false;
	}
	
	/**
	 * Writes the bitmap to the wallpaper path first; the copy in the other overload is then
	 * skipped because source and target match.
	 */
	private boolean setUserImage(Bitmap b) {
		if (ImageUtil.saveToFile(b, ConfigUtil.USER_WALLPAPER_PATH)) {
			return setUserImage(ConfigUtil.USER_WALLPAPER_PATH, b);
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			String path = null;
			if (requestCode == 1) {
				Uri uri = data.getData();

                ContentResolver cr = mContext.getContentResolver();

                Cursor cursor = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                    cursor.close();
                } else {
                    if(uri != null && uri.toString().startsWith("file://")){
                        path = Uri.decode(uri.toString().substring("file://".length()));
                    } else {
                    	Toast.makeText(mContext, R.string.error_image_path,
        						Toast.LENGTH_SHORT).show();
        				return;
                    }
                }
			} else if (requestCode == 2) {
				// The camera file at mPhotoPath is passed to Utils.amendRotatePhoto, and the path
				// it returns is the one used.
				path = Utils.amendRotatePhoto(mPhotoPath);
			}
			
			if (null == path) {
				Toast.makeText(mContext, R.string.error_image_path,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// If the result arrives before the first resume has loaded anything, for example after
			// the activity was recreated, the grid is loaded synchronously so setUserImage has
			// both lists to work on.
			if (!mIsLoadedImages) {
				mIsLoadedImages = true;
				setList(loadData());
			}
			if (!setUserImage(path, null)) {
				Toast.makeText(mContext, R.string.error_image_path,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Decodes the image within the full screen size and stores it through the bitmap overload of
	 * setUserImage.
	 */
	private void onGetImageResult(Activity act, String path) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		setUserImage(ImageUtil.loadBitmap(path, dm.widthPixels, dm.heightPixels));
	}
	
	/**
	 * Scales the camera bitmap to the full screen size and stores it the same way.
	 */
	private void onGetCameraResult(Activity act, Bitmap bitmap) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		setUserImage(ImageUtil.resizeImage(bitmap, dm.widthPixels, dm.heightPixels));
	}

}
