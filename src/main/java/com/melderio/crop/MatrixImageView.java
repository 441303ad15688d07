/*
 * Shows a downsampled bitmap through an image matrix so it can be dragged with one finger and
 * pinch-zoomed with two. SetImageDatas decodes the file and installs the touch listener. setWidHei
 * then fits and centres the picture in the view, and setHeiCenter rebuilds the matrix for a new
 * height. That order matters, because each later call uses the picture size and view height set by
 * the earlier ones. Each gesture starts from a snapshot in savedMatrix, so move events replace the
 * transform rather than add to it.
 */
package com.melderio.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {
	//传入的图片的长宽
	private float mPicWid;
	private float mPicHei;
	//缩放比例，当前视图的长宽
	private float mZoomScale;
	private float mWid;
	private float mHei;
	//初始时，图片的缩放比例，是合适的
	private float mMinScale;
	
	public MatrixImageView(Context context) {
		this(context, null);
	}
	
	public MatrixImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    public static final int NONE = 0;//初始状态 
    public static final int DRAG = 1;//拖动 
    public static final int ZOOM = 2;//缩放 
    public static final int ZOOMIN = 3;//放大 
    public static final int ZOOMOUT = 4;//缩小
    /**
     * NONE, DRAG or ZOOM here; ZOOMIN and ZOOMOUT are never assigned.
     */
    private int mode = NONE;
    private float oldDist; 
    private Bitmap mPicBitmap;
    
    private Matrix matrix = new Matrix();
    /**
     * Matrix at gesture start; every move rebuilds from it.
     */
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF(); 
    private PointF mid = new PointF();
    
    /**
     * Fits the whole picture inside the view with the smaller ratio and centres it. Example:
     * 1000x500 in 1080x1620 gives ratios 1.08 and 3.24, so 1.08, a 1080x540 picture, and an offset
     * of (0, 540). mPicWid and mPicHei hold the displayed size afterwards.
     */
    public void setWidHei( int wid, int hei ) {
    	mWid = wid;
    	mHei = hei;
    	float wScale = mWid / mPicWid;
    	float hScale = mHei / mPicHei;
    	mMinScale = Math.min(wScale, hScale);
    	mZoomScale = mMinScale;
    	mPicWid *= mMinScale;
    	mPicHei *= mMinScale;
    	matrix.postScale(mMinScale, mMinScale);
    	matrix.postTranslate((mWid - mPicWid) / 2, (mHei - mPicHei) / 2);
    	setImageMatrix(matrix);
    	invalidate();
    }
    
    /**
     * 按新的视图高度重新缩放图片并居中
     */
    public void setHeiCenter( int hei ) {
    	if( mPicBitmap != null ) {
    		// A fresh Matrix is built below, so savedMatrix keeps the previous transform.
    		savedMatrix.set(matrix);
	    	matrix = null;
	    	matrix = new Matrix();
		    mPicWid = mPicBitmap.getWidth();
		    mPicHei = mPicBitmap.getHeight();
	    	// The scale grows by hei/mHei; for example, mHei 1600 and hei 1800 give a factor of
	    	// 1.125. An unchanged height gives 1, and the view width is kept.
	    	mZoomScale = (float) (mZoomScale * (1.0+(hei - mHei)/mHei));
	    	mHei = hei;
			mPicWid = mPicBitmap.getWidth() * mZoomScale;
			mPicHei = mPicBitmap.getHeight() * mZoomScale;
	    	matrix.postScale(mZoomScale,mZoomScale);
	    	matrix.postTranslate((mWid - mPicWid) / 2, (mHei - mPicHei) / 2);
	    	setImageMatrix(matrix);
    	}
    }
    
    public void SetImageDatas(int wid, int hei, String filePath) {
    	BitmapFactory.Options opts = new BitmapFactory.Options();
		// Reads only the bounds into outWidth and outHeight without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		// Samples the picture down from the bounds read above to about the size of the view.
		opts.inSampleSize = computeScale(opts, Math.max(wid, hei), wid * hei);
		opts.inJustDecodeBounds = false;
    	try {
			mPicBitmap = BitmapFactory.decodeFile(filePath, opts);
			// A failed decode leaves no bitmap and no touch listener, and setHeiCenter then does
			// nothing.
			if(mPicBitmap != null) {
				setScaleType(ScaleType.MATRIX); 
				setImageBitmap(mPicBitmap);
				mPicWid = mPicBitmap.getWidth();
				mPicHei = mPicBitmap.getHeight();
				this.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
					    ImageView view = (ImageView) v;
					    // Handle touch events here...
					    switch (event.getAction() & MotionEvent.ACTION_MASK) {
					    case MotionEvent.ACTION_DOWN:
						    savedMatrix.set(matrix);
						    start.set(event.getX(), event.getY());
						    mode = DRAG;
						    break;
					    case MotionEvent.ACTION_POINTER_UP:
						    // Lifting any finger ends the gesture, and moves are ignored until a
						    // fresh first-finger down.
						    mode = NONE;
						    break;
					    case MotionEvent.ACTION_UP:
						    mode = NONE;
						    break;
					    case MotionEvent.ACTION_POINTER_DOWN:
						    oldDist = spacing(event);
						    //if the distance between two fingers greater than 10
						    if (oldDist > 10f) {
							    savedMatrix.set(matrix);
							    // The zoom pivot is fixed where the two fingers started.
							    midPoint( mid, event );
							    mode = ZOOM;
						    }						    
						    break; 
					    case MotionEvent.ACTION_MOVE:
						    if (mode == DRAG) {
							    matrix.set(savedMatrix);
							    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
						    } else if (mode == ZOOM) {
							    float newDist = spacing(event);
							    //if the distance between two fingers greater than 10
							    if (newDist > 10f) {
								    // The scale is relative to the starting finger distance; for
								    // example, 200 px growing to 300 px gives 1.5 around mid.
								    float scale = newDist / oldDist;
								    matrix.set(savedMatrix);
								    matrix.postScale(scale, scale, mid.x, mid.y);
							    }
						    }
						    break;
					    }
					    view.setImageMatrix(matrix);
					    // Consuming the event keeps the rest of the gesture coming to this
					    // listener.
					    return true;
					}
				});
			}
		} catch (OutOfMemoryError e) {
		}
    }
    
    public static Bitmap ImageCrop(Bitmap bitmap) { 
		int w = bitmap.getWidth(); // 得到图片的宽，高 
		int h = bitmap.getHeight(); 
		// Cuts the centred square; for example, 800x600 gives x 100, y 0 and side 600.
		int retX = w > h ? (w - h) / 2 : 0; // 基于原图，取正方形左上角x坐标 
		int retY = w > h ? 0 : (h - w) / 2; 
		int wh = w > h ? h : w;// wh 为正方形边长
		return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false); 
    } 
    /**
     * Reads pointers 0 and 1, so it is only called when two fingers are down.
     */
    private float spacing(MotionEvent event) { 
        float x = event.getX(0) - event.getX(1); 
        float y = event.getY(0) - event.getY(1); 
        return (float) Math.sqrt(x * x + y * y); 
    }
    
    /**  
     * 计算两个触摸点的中点  
     *   
     * @param point  
     * 绑定中点数据到传入参数中,利用PointF类  
     * @param event  
     **/ 
    private void midPoint(PointF point, MotionEvent event) { 
        float x = event.getX(0) + event.getX(1); 
        float y = event.getY(0) + event.getY(1); 
        point.set(x / 2, y / 2); 
    } 
    
    public void bitMapRelease() {
		if(mPicBitmap != null && !mPicBitmap.isRecycled()) {
			mPicBitmap.recycle();
		}
    }
    
    /**
     * Picks the smaller of the rounded width and height ratios against minSideLength, and 1 when
     * neither side exceeds it. Example: 4000x3000 against 1920 gives round(2.08)=2 and
     * round(1.56)=2, so 2.
     */
    private int computeScale(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

		int w = options.outWidth;
		int h = options.outHeight;
		int roundedSize = 1;
		if (minSideLength != 0) {
			if ( w > minSideLength || h > minSideLength) {
				int widthRatio = Math.round((float) w / (float) minSideLength);
				int heightRatio = Math.round((float) h / (float) minSideLength);

				roundedSize = widthRatio > heightRatio ? heightRatio : widthRatio;
			}
		}	
		return roundedSize;
	}    
}
