/*
 * Lets the user move and pinch a picture under a ClipView frame and save the framed area. The
 * picture path comes from the "crop" extra. Once layout is known, a one-shot pre-draw listener
 * stretches the MatrixImageView from its top edge to the bottom of the screen. On confirm, the
 * visible window is captured and the frame rectangle is cut out of it. That cut is JPEG-compressed
 * and written to crop.jpg in the cache directory, and the path is returned under "cropFilePath"
 * with RESULT_OK.
 */
package com.melderio.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.ImageUtil;
import com.welnenix.yangsheng.util.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CropImageActivity extends Base2Activity implements View.OnClickListener {

	private MatrixImageView mMatrixView = null;
	private ClipView mCropView = null;
	private DisplayMetrics mMetrics = null;
	private RelativeLayout mLayout = null;
	private String mImageFilePath = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_crop);
		super.setTitleVisibility(View.GONE);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the decoded picture held by the image view.
		mMatrixView.bitMapRelease();
	}
	
	private void initView() {
		setCaption(R.string.from_album);
		mMetrics = new DisplayMetrics();  
		this.getWindowManager().getDefaultDisplay().getMetrics(mMetrics); 
		findViewById2(R.id.user_button).setOnClickListener(this);
		findViewById2(R.id.cancel_button).setOnClickListener(this);
		mMatrixView = (MatrixImageView) findViewById2(R.id.matrix_image);
		// Must run before the pre-draw callback, because setWidHei and setHeiCenter scale the
		// picture size read here.
		mMatrixView.SetImageDatas(mMetrics.widthPixels, mMetrics.heightPixels, getIntent().getExtras().getString("crop"));			
	    mLayout = (RelativeLayout)findViewById2(R.id.crop_layout);
	    // The view's position on screen is known only after layout, so the resize waits for the
	    // first pre-draw.
	    mLayout.getViewTreeObserver().addOnPreDrawListener( 
	    		new ViewTreeObserver.OnPreDrawListener(){	    			
					@Override
					public boolean onPreDraw() {
						int[] data = new int[2];					    	
						mMatrixView.getLocationOnScreen(data);
							
						// The available height is the screen height minus the view's top; for
						// example, a 1920 px screen with the view at y 300 gives 1620.
						mMatrixView.setWidHei(mMatrixView.getWidth(), mMetrics.heightPixels - data[1]);
						ViewGroup.LayoutParams space = mMatrixView.getLayoutParams();  
						space.height = mMetrics.heightPixels - data[1];  
						space.width = mMetrics.widthPixels;  
						mMatrixView.setLayoutParams(space);
						// Called with the height just passed to setWidHei, so the zoom factor
						// stays the same and the picture is only re-centred.
						mMatrixView.setHeiCenter(space.height);
						// Removed at once so the resize happens a single time.
						mLayout.getViewTreeObserver().removeOnPreDrawListener(this);
						// Returning false skips this frame so the next pass draws with the new
						// layout.
						return false;  
					}  
	        });
	}

	@Override
	protected boolean getCanBeSlide() { return false; }

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.user_button)	{
			// Null when external storage is not mounted.
			mImageFilePath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? ConfigUtil.CACHE_DIR + "/crop.jpg" : null;
			
			getCropBitmap(mImageFilePath);
			Intent data = new Intent();
			data.putExtra("cropFilePath",mImageFilePath);
			// The file is written synchronously above, before the caller receives the path.
			setResult(RESULT_OK, data);
			finish();	
		}
		else if(v.getId() == R.id.cancel_button) {
			finish();
		}
	}
	
	/**
	 * Captures the whole window from the decor view's drawing cache, cut to the screen width.
	 */
	private Bitmap takeScreenShot() {  
		View screenView = getWindow().getDecorView();
		screenView.setDrawingCacheEnabled(true);
		screenView.buildDrawingCache();
		Bitmap b1 = screenView.getDrawingCache();
		
        Rect frame = new Rect();  
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
        
        DisplayMetrics metric = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);  
        int width = metric.widthPixels;     // 屏幕宽度（像素）  
        MyLog.logi("TAG", "b1.width:" + b1.getHeight() + "---" + b1.getHeight()); 
		// createBitmap yields a separate bitmap, which lets the cache bitmap be destroyed and
		// recycled below.
		Bitmap screenshotBmp = Bitmap.createBitmap(b1, 0, 0, width, b1.getHeight());
		
        screenView.destroyDrawingCache();  
        if(b1 != null && !b1.isRecycled()){
			b1.recycle();
		}
        return screenshotBmp;  
    } 

	/**
	 * Maps the ClipView rectangle onto the window capture and saves that region as a size-limited
	 * JPEG.
	 */
	private void getCropBitmap(String filePath) {
        Bitmap backBmp = takeScreenShot();
        mCropView = (ClipView) findViewById2(R.id.crop_view);
        int data[] = new int[2];
        // The ClipView's y in the window is needed because its clip rectangle is measured from the
        // view itself.
        mCropView.getLocationInWindow(data);
        Rect clipRect = mCropView.getClipRect();
	    int clipLeft = clipRect.left;     
	    int clipTop = clipRect.top;
	    int clipRight = clipRect.right;
	    int clipBottom = clipRect.bottom;
	    int width = clipRight - clipLeft;
	    Log.v("wd","w =" + width);
	    int height = clipBottom - clipTop;
	    Log.v("wd","h =" + height);
	    // Example: a clip top of 100 on a ClipView at window y 200 starts the crop at row 300 of
	    // the capture.
	    Bitmap bp =Bitmap.createBitmap(backBmp,clipLeft, clipTop + data[1], width, height);
	    try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 100;
			int contain = 2024;
			bp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// Trace: the first pass inside the loop recompresses at 100 and then drops to 90. So
			// the second iteration is the first one at quality 90, and each later one is 10 lower.
			while (baos.toByteArray().length / 1024 > contain) {//循环判断如果压缩后图片是否大于2024kb,大于继续压缩
				baos.reset();//重置baos即清空baos
				bp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;//每次都减少10
			} 
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
			// The compressed bytes are decoded back into a bitmap, which ImageUtil then writes to
			// the file.
			Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
			baos.close();
			baos.flush();
			ImageUtil.saveToFile(bitmap, filePath);
			// The crop and the capture are no longer needed once saved.
			if(bp != null && !bp.isRecycled()){
				bp.recycle();
			}
			if(backBmp != null && !backBmp.isRecycled()){
				backBmp.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
