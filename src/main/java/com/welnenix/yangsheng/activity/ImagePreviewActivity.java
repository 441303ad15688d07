/*
 * Previews an image given as a URI string in the "uri" extra, downsampled so its longer side is
 * near 640 px and rotated by the degree Uri2PathUtil reads for the file. Images whose longer side
 * is 300 px or more are scaled to fit the view once it has been laid out; smaller ones are shown
 * centered at their own size. Submit decodes the image again the same way, writes it as a JPEG
 * temp file and returns its file URI; a failure returns RESULT_CANCELED. A static helper also
 * turns a file or content URI into a filesystem path.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.Uri2PathUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 大图预览
 * 
 */

public class ImagePreviewActivity extends Activity implements View.OnClickListener {
	private ImageView imgPreview;
	private Button btReturn, btSubmit;
	private CheckBox rbOrginal;
	private CheckBox cbChoose;
	private TextView tips;



	/**
	 * Mirrors the checked state of the rbOrginal checkbox.
	 */
	private boolean isChooseOrignal = false;
	private Uri mUri;

	
	
	protected boolean isFirstAccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_preview);
		ininView();
	}

	private void ininView() {
		imgPreview = (ImageView) findViewById(R.id.img_preview);
		btReturn = (Button) findViewById(R.id.bt_return);
		btSubmit = (Button) findViewById(R.id.bt_submit);
		rbOrginal = (CheckBox) findViewById(R.id.rb_orignal);
		cbChoose = (CheckBox) findViewById(R.id.cb_choose);
		tips = (TextView) findViewById(R.id.tips);

		String uriStr = getIntent().getExtras().getString("uri", "");

		MyLog.logi("csl", "preview uriString="+uriStr);
		// An empty uri or an image that can't be decoded returns here, before the button listeners
		// below are set.
		if (TextUtils.isEmpty(uriStr)) {
			return;
		}

		mUri = Uri.parse(uriStr);

		final Bitmap bitmap = getResizedBitmap(mUri);
		if (bitmap == null) {
			return;
		}

		System.out.println("bitmap:w=" + bitmap.getWidth() + ",h="
				+ bitmap.getHeight());

		// 图片小于300像素的话，不进行缩放
		if (Math.max(bitmap.getWidth(), bitmap.getHeight()) >= DEFAULT_SCALE_SIZE) {

			// The view's measured size is known only after layout, so scaling waits for the first
			// global layout and then removes the listener so it runs once.
			imgPreview.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							imgPreview.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							int hh = imgPreview.getMeasuredHeight();
							int ww = imgPreview.getMeasuredWidth();
							System.out.println("hh=" + hh + ",ww=" + ww);

							showPreImage(bitmap, hh, ww);

						}
					});
		} else {
			imgPreview.setScaleType(ImageView.ScaleType.CENTER);
			imgPreview.setImageBitmap(bitmap);
		}

		btReturn.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
		rbOrginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isChooseOrignal = isChecked;
			}
		});
	}

	/**
	 * Fits the whole bitmap inside the view by taking the smaller of the width and height ratios.
	 * Example: view 1080x1500, bitmap 640x480 gives x 1.6875 and y 3.125, so the scale is 1.6875
	 * and the image shows as 1080x810.
	 */
	protected void showPreImage(Bitmap bitmap, int hh, int ww) {
		int bmW = bitmap.getWidth();
		int bmH = bitmap.getHeight();
		System.out.println("bmW=" + bmW + ",bmH=" + bmH);
		float scale, x, y;
		x = (float) (ww * 1.0 / bmW);
		y = (float) (hh * 1.0 / bmH);

		if (x >= y) {
			scale = y;
		} else {
			scale = x;
		}

		System.out.println("x=" + x + ",y=" + y + ",scale=" + scale);

		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		imgPreview.setImageMatrix(matrix);
		imgPreview.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.bt_return) {
			finish();
		}

		if (vid == R.id.bt_submit) {
			doSubmit();
		}

	}

	private void doSubmit() {
		// A successful result is a freshly written resized copy, returned under the key resultUri.
		Uri uri = getCompressImgUri(mUri);
		if (uri == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("resultUri", uri.toString());
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		
		finish();
	}

	/** 获取原图 */
	private Uri getOrignalImgUri(Uri uri) {
		if (uri == null) {
			return null;
		}

		String filePath = Uri2PathUtil.getImageAbsolutePath(this, uri);
		Uri imgUri = Uri.fromFile(new File(filePath));
		return imgUri;
	}

	/** 获取压缩图 */
	private Uri getCompressImgUri(Uri uri) {
		// Decodes again from the source URI instead of reusing the preview bitmap, with the same
		// downsampling and rotation.
		Bitmap bitmap = getResizedBitmap(uri);

		if (bitmap == null) {
			return null;
		}

		Uri imgUri = bitmap2Uri(bitmap);

		return imgUri;
	}

	/** bitmap to uri */
	private Uri bitmap2Uri(Bitmap bitmap) {
		try {
			if (bitmap == null) {
				return null;
			}
			// create a file to write bitmap data
			File f = null;
			// Uses the upload temp directory when external storage is mounted, otherwise the app's
			// cache directory.
			boolean sdcardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (sdcardExist) {
				// The millisecond timestamp in the name keeps each saved copy distinct.
				f = new File(ConfigUtil.JIUYOUQUAN_UPLOAD_TEMP_PATH, "temp"
						+ System.currentTimeMillis() + ".jpg");
							
			} else {
				f = new File(getCacheDir(), "temp" + System.currentTimeMillis()
						+ ".jpg");
				
			}
			
			if(f.exists()){
				f.delete();
			}

			// write the bytes in file
			FileOutputStream fos = new FileOutputStream(f);

			// 将Bitmap压缩成JPEG编码，质量为100%存储
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();

			return Uri.fromFile(f);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static final double DEFAULT_SIZE = 640.0;
	private static final double DEFAULT_SCALE_SIZE = 300.0;

	/**
	 * Decodes bounds first, so the size is known without loading pixels. The sample size is the
	 * longer side divided by 640, rounded to nearest. Examples: 4000 px gives 6.25, so 6; 1000 px
	 * gives 1.5625, so 2; 900 px gives 1.40625, so 1. A longer side of 640 or less keeps 1, and a
	 * file that can't be decoded yields null.
	 */
	private Bitmap getResizedBitmap(Uri selectedImgUri) {
		Bitmap bm = null;
		String path = Uri2PathUtil.getImageAbsolutePath(this, selectedImgUri);
		int degree = Uri2PathUtil.getBitmapDegree(path);
		

		MyLog.logi("csl", "path="+path);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  
        //Returns null, sizes are in the options variable  
        BitmapFactory.decodeFile(path, options);  
        
        int w = options.outWidth;  
        int h = options.outHeight; 
        
        int size = w <= h ? h : w;
        
        if(size <= DEFAULT_SIZE){
        	options.inSampleSize = 1;
        }else{
        	float scale = (float) (size *1.0 / DEFAULT_SIZE);
            options.inSampleSize = (int) (scale + 0.5f);
        }
        
        options.inJustDecodeBounds = false; 
        //inSampleSize ==2 means the width  and height are 1/2 of the original image
        
        if(degree > 0){
        	Bitmap temp = BitmapFactory.decodeFile(path, options);
        	bm =  Uri2PathUtil.rotateBitmapByDegree(temp,degree);
        }else{
        	bm =  BitmapFactory.decodeFile(path, options);
        }

		return bm;
	}
	
	
	/**
	 * Resolves a URI to a path: a null or file scheme uses the URI's path, and a content scheme
	 * reads MediaStore's DATA column from the first row. Any other scheme, an empty cursor or a
	 * missing column gives null.
	 */
	public static String getRealFilePath( final Context context, final Uri uri ) {
	    if ( null == uri ) return null;
	    final String scheme = uri.getScheme();
	    String data = null;
	    if ( scheme == null )
	        data = uri.getPath();
	    else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
	        data = uri.getPath();
	    } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
	        Cursor cursor = context.getContentResolver().query( uri, new String[] { ImageColumns.DATA }, null, null, null );
	        if ( null != cursor ) {
	            if ( cursor.moveToFirst() ) {
	                int index = cursor.getColumnIndex( ImageColumns.DATA );
	                if ( index > -1 ) {
	                    data = cursor.getString( index );
	                }
	            }
	            cursor.close();
	        }
	    }
	    return data;
	}

}
