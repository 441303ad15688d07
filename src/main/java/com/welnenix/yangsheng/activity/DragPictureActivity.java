/*
 * Shows a single image across the whole window with no title bar, loading it from the path in the
 * "localUrl" intent extra with a placeholder drawable set first. Lifting a finger on any touch
 * that reaches the activity closes it.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.view.RemoteImageView2;

public class DragPictureActivity extends Activity {

	private RemoteImageView2 dragImageView = null;
	private int window_width, window_height;// 控件宽度
	private Bitmap bmp = null;
	private int state_height;// 状态栏的高度
	private ViewTreeObserver viewTreeObserver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_photo_entry);
		dragImageView = (RemoteImageView2) findViewById(R.id.large_image);

		String localUrl = getIntent().getStringExtra("localUrl");
		dragImageView.setDefaultImage(R.drawable.preview_bg,false);
		dragImageView.setImageUrl(localUrl);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so releasing on such
		// an area ends the screen.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void finish() {
		super.finish();
	}
}
