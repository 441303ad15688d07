/*
 * Builds a collapsible panel: a tinted title row with a "+"/"-" marker and two dividers, below
 * which sit one body view (plain text, a ZoomImageView or a GifView) and two more dividers. After
 * construction, a titled setText, setImage or setGif variant must run to create the body and the
 * lower dividers. Clicking the title then toggles mStretchMode and animates the body in or out. A
 * pre-draw listener, active only while attached, reports the height change to a
 * StretchSizeListener and, the first time an image or GIF body is visible, resizes it to about 70%
 * of the screen height.
 */
package com.other.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.other.acupointEx.R;

public class StretchFrame extends RelativeLayout {
	/** 标题高 */
	public static int STRETCHTITLEHEI;
	private static final String ITEM_DILEVER_COLOR = "#c9bc9c";
	private static final String ITEM_BG_COLOR = "#e2e2da";

	Context mCtx;
	RelativeLayout mRlayout;
	RelativeLayout.LayoutParams mLparams;
	View mTitleBg;
	TextView mAddOrSub, mMainTextView;
	ZoomImageView mMainImageView;
	GifView mGifView;
	View mLine1, mLine2, mLine3, mLine4;
	int mStretchMode;// 0,收或+号,1,打或-号
	TranslateAnimation mShowAction, mHiddenAction;
	Animation animation;
	/**
	 * Set by each title click and cleared by the pre-draw listener once it has reported the size
	 * change.
	 */
	boolean mChange;
	StretchSizeListener listener;
	/**
	 * Next id handed to a child view. The ids only need to be distinct within this frame so that
	 * RelativeLayout BELOW rules can refer to them.
	 */
	private int mViewId = 0x00000001;
	private OnDoubleClickListener onDoubleClickListener;
	private ScrollLister mScrollLister;
	private OnDrawExceptionListener onDrawExceptionListener;
	/**
	 * One-shot guards: each body type is resized only on its first visible pre-draw.
	 */
	private boolean mHasDoneImageViewPreDraw = false;
	private boolean mHasDoneGifViewPreDraw = false;
	/**
	 * True once an image or GIF body has been set, and passed to ScrollLister on expand.
	 */
	private boolean mHasPic = false;
	private ViewTreeObserver.OnPreDrawListener mPreDrawListener;

	public void setScrollListener(ScrollLister scrollLister) {
		mScrollLister = scrollLister;
	}

	public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
		this.onDoubleClickListener = onDoubleClickListener;
	}

	public void setOnDrawExceptionListener(OnDrawExceptionListener onDrawExceptionListener) {
		this.onDrawExceptionListener = onDrawExceptionListener;
	}

	public StretchFrame(Context context) {
		this(context, null);
	}

	public StretchFrame(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.windowTitleStyle);
	}

	/**
	 * Builds only the title row, with its background, marker and two dividers; the body and the
	 * lower dividers come from a later setter.
	 */
	public StretchFrame(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
		// Static and overwritten by every constructed frame from the same dimension resource, so
		// all frames share one title height.
		STRETCHTITLEHEI = (int) getResources().getDimension(R.dimen.stretch_title_hei);
		mChange = false;

		mRlayout = new RelativeLayout(mCtx);
		// mLparams is reassigned for each child that is added, so it always holds the params of
		// the latest child.
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, STRETCHTITLEHEI);
		mTitleBg = new View(mCtx);
		mTitleBg.setId(mViewId++);
		mTitleBg.setBackgroundColor(Color.parseColor(ITEM_BG_COLOR));
		mTitleBg.setClickable(true);
		mTitleBg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent evt) {
				switch (evt.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					mTitleBg.setBackgroundColor(Color.parseColor(ITEM_BG_COLOR));
					break;
				default:
					mTitleBg.setBackgroundColor(Color.parseColor(ITEM_BG_COLOR));
					break;
				}
				// Returning false leaves the event unconsumed, so the click listener still runs.
				return false;
			}
		});
		mTitleBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no body set there is nothing to toggle: the title view is reported to the
				// draw exception listener and the mode stays unchanged.
				if (mainView() == null) {
					Log.e("StretchFrame", "mainView is null !");
					if (onDrawExceptionListener != null) {
						onDrawExceptionListener.onDrawException(mTitleBg);
					}
					return;
				}

				if (mStretchMode == 0) {
					mStretchMode = 1;
					mAddOrSub.setText("-  ");
					mainView().setVisibility(VISIBLE);
					mLine3.setVisibility(VISIBLE);
					mLine4.setVisibility(VISIBLE);
					// One scale animation is shared by the body and both lower dividers so they
					// move together.
					Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.animscale);

					mainView().setAnimation(animation);
					mLine3.setAnimation(animation);
					mLine4.setAnimation(animation);

					if (mScrollLister != null) {
						mScrollLister.onClick(mHasPic);
					}
				} else {
					mStretchMode = 0;
					mAddOrSub.setText("+  ");
					Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.animscales);
					// The views stay visible while the collapse animation plays and are hidden
					// only when it ends.
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mainView().setVisibility(GONE);
							mLine3.setVisibility(GONE);
							mLine4.setVisibility(GONE);
						}
					});

					mainView().setAnimation(animation);
					mLine3.setAnimation(animation);
					mLine4.setAnimation(animation);
				}
				// Flags the next pre-draw to report the height change to the StretchSizeListener.
				mChange = true;
			}
		});
		mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The height is read at pre-draw time, after layout. For a 300 px body, expanding
				// reports 300 and collapsing reports -300.
				int mainH = 0;
				if (mainView() != null) {
					mainH = mainView().getHeight();
				}
				if (listener != null && mChange) {
					mChange = false;
					listener.stretchSizeChange(mStretchMode == 0 ? -mainH : mainH);
				}
				doImageViewPreDraw();
				doGifViewPreDraw();
				// Returning true lets the pending draw proceed.
				return true;
			}
		};

		mRlayout.addView(mTitleBg, mLparams);

		mAddOrSub = new TextView(mCtx);
		mAddOrSub.setId(mViewId++);
		mAddOrSub.setText("+  ");
		mAddOrSub.setTextSize(16);
		mAddOrSub.setTextColor(Color.parseColor(ITEM_BG_COLOR));
		mAddOrSub.setGravity(Gravity.CENTER_VERTICAL);
		mAddOrSub.setShadowLayer(1.5f, 1.2f, 1.2f, Color.BLACK);
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, STRETCHTITLEHEI);
		// The marker is pinned to the top-right of the title row, at the full title height.
		mLparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mLparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRlayout.addView(mAddOrSub, mLparams);

		mLine1 = new View(mCtx);
		mLine1.setId(mViewId++);
		mLine1.setBackgroundColor(Color.parseColor(ITEM_DILEVER_COLOR));
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		// One-pixel dividers are stacked under the title by id, and later bodies are placed below
		// mLine2.
		mLparams.addRule(RelativeLayout.BELOW, mTitleBg.getId());
		mRlayout.addView(mLine1, mLparams);

		mLine2 = new View(mCtx);
		mLine2.setId(mViewId++);
		mLine2.setBackgroundColor(Color.parseColor("#DBDBDB"));
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		mLparams.addRule(RelativeLayout.BELOW, mLine1.getId());
		mRlayout.addView(mLine2, mLparams);

		addView(mRlayout);
	}

	private void doImageViewPreDraw() {
		if (mMainImageView == null) {
			return;
		}
		if (mMainImageView.getVisibility() != View.VISIBLE) {
			return;
		}
		if (mHasDoneImageViewPreDraw) {
			return;
		}
		mHasDoneImageViewPreDraw = true;

		int[] location = new int[2];
		mMainImageView.getLocationOnScreen(location);
		int width = mMainImageView.getWidth();
		int height = mMainImageView.getHeight();
		
		// 动态修改imageview的高度
		int screenHeight = 0;// 屏幕高
		// Without an Activity context, screenHeight stays 0, so the floor below decides the
		// height.
		if (mCtx instanceof Activity) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mCtx).getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Example: a heightPixels of 1920 gives (int)(1920 * 3.5 / 5.0) = 1344.
			screenHeight = (int) (dm.heightPixels * 3.5 / 5.0);// 屏幕高的 3.5/5
		}

		int magHei = screenHeight;// 图片高
		// The height is floored at a fifth of the measured height: a view 8000 px tall gets 1600
		// rather than 1344.
		if (magHei < height / 5) {
			magHei = height / 5;// 不低于当前高的五分之一
		}
		mMainImageView.setWidHei(width, magHei);

		ViewGroup.LayoutParams params = mMainImageView.getLayoutParams();
		params.height = magHei;
		mMainImageView.setLayoutParams(params);
		// setWidHei receives the measured width with the new height, and setHeiCenter receives the
		// same height once the layout params carry it.
		mMainImageView.setHeiCenter(params.height);
	}

	private void doGifViewPreDraw() {
		if (mGifView == null) {
			return;
		}
		if (mGifView.getVisibility() != View.VISIBLE) {
			return;
		}
		if (mHasDoneGifViewPreDraw) {
			return;
		}
		mHasDoneGifViewPreDraw = true;

		int[] location = new int[2];
		mGifView.getLocationOnScreen(location);
		int width = mGifView.getWidth();
		int height = mGifView.getHeight();
		
		// 动态修改imageview的高度
		int screenWidth = 0;// 屏幕宽
		int screenHeight = 0;// 屏幕高
		if (mCtx instanceof Activity) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mCtx).getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;// 屏幕宽
			screenHeight = (int) (dm.heightPixels * 3.5 / 5.0);// 屏幕高的 3.5/5
		}
		
		int magHei = screenHeight;// 图片高
		if (magHei < height / 5) {
			magHei = height / 5;// 不低于当前高的五分之一
		}
		
		mGifView.setLoopAnimation();
		Point originPoint = mGifView.getImageSize();
		int resWidth = originPoint.x;
		int resHeight = originPoint.y;
		// The GIF is scaled uniformly by the smaller of the width and height ratios. Example: with
		// a 1080-wide screen, magHei 1344 and a 100x200 GIF, widRate is 10.8, heiRate is 6.72 and
		// minRate is 6.72.
		if (resWidth > 0 && resHeight > 0) {
			float widRate = (float) (screenWidth * 1.0 / resWidth);
			float heiRate = (float) (magHei * 1.0 / resHeight);
			// 以最小的比例来缩放图片
			float minRate = widRate < heiRate ? widRate : heiRate;
			// 缩放矩阵
			Matrix matrix = new Matrix();
			matrix.setScale(minRate, minRate);
			// Left padding centers the scaled image; in the example, with a 1080 px view, it is
			// (int)(1080 - 672) / 2 = 204.
			int leftRight = (int) ((width - minRate * resWidth)) / 2;
			mGifView.setPadding(leftRight, 0, 0, 0);
			mGifView.setScaleType(ImageView.ScaleType.MATRIX);
			mGifView.setImageMatrix(matrix);
		}else {
			// Without a positive intrinsic size, no matrix is built and the view falls back to
			// CENTER_INSIDE.
			mGifView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		ViewGroup.LayoutParams params = mGifView.getLayoutParams();
		params.height = magHei;
		mGifView.setLayoutParams(params);
	}

	/**
	 * Text takes precedence over an image, and an image over a GIF. setImage(byte[]) and
	 * setGif(byte[]) null the text view so that the new body is picked.
	 */
	private View mainView() {
		if (mMainTextView != null) {
			return mMainTextView;
		} else if (mMainImageView != null) {
			return mMainImageView;
		} else if (mGifView != null) {
			return mGifView;
		}
		return null;
	}

	/**
	 * The title text sits at the left of the title row, opposite the +/- marker.
	 */
	private void addTitle(CharSequence mTitle) {
		TextView mTitleText = new TextView(mCtx);
		mTitleText.setId(mViewId++);
		mTitleText.setText(mTitle);
		mTitleText.setTextSize(16);
		mTitleText.setTextColor(Color.parseColor("#57A424"));
		mTitleText.setGravity(Gravity.CENTER_VERTICAL);
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, STRETCHTITLEHEI);
		mLparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRlayout.addView(mTitleText, mLparams);
	}

	private void addText(CharSequence mContent) {
		mMainTextView = new TextView(mCtx);
		mMainTextView.setId(mViewId++);
		mMainTextView.setBackgroundResource(R.drawable.bg_collapsing);
		mMainTextView.setTextColor(Color.parseColor("#636363"));
		mMainTextView.setText(mContent);
		mMainTextView.setTextSize(14);
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLparams.addRule(RelativeLayout.BELOW, mLine2.getId());
		mLparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mRlayout.addView(mMainTextView, mLparams);
		// Bodies start hidden; showHide makes them visible only when the frame starts in mode 1.
		mMainTextView.setVisibility(GONE);
	}

	private void addImage(byte[] imageArr) {
		mMainImageView = new ZoomImageView(mCtx);
		mMainImageView.setOnDoubleClickListener(new ZoomImageView.OnDoubleClickListener() {
			
			@Override
			public void onDoubleClick(View v) {
				if (onDoubleClickListener != null) {
					// Forwards double-clicks on the image, tagged DOUBLECLICK_TYPE_IMG.
					onDoubleClickListener.OnDoubleClick(v, DOUBLECLICK_TYPE_IMG);
				}
			}
		});
		mMainImageView.setOnDrawExceptionListener(new ZoomImageView.OnDrawExceptionListener() {
			
			@Override
			public void onDrawException(View v) {
				if (onDrawExceptionListener != null) {
					onDrawExceptionListener.onDrawException(v);
				}
			}
		});
		mMainImageView.setId(mViewId++);
		mMainImageView.setImageData(imageArr);
		mMainImageView.setBackgroundResource(R.drawable.bg_collapsing);
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLparams.addRule(RelativeLayout.BELOW, mLine2.getId());
		mLparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mRlayout.addView(mMainImageView, mLparams);
		mMainImageView.setVisibility(GONE);
	}

	/**
	 * Takes the GIF from a resource id. It is laid out like the byte-array variant, centered
	 * horizontally rather than left-aligned like images.
	 */
	private void addGif(int res) {
		mGifView = new GifView(mCtx);
		mGifView.setOnDoubleClickListener(new GifView.OnDoubleClickListener() {
			
			@Override
			public void onDoubleClick(View v) {
				if (onDoubleClickListener != null) {
					onDoubleClickListener.OnDoubleClick(v, DOUBLECLICK_TYPE_GIF);
				}
			}
		});
		mGifView.setOnDrawExceptionListener(new GifView.OnDrawExceptionListener() {
			
			@Override
			public void onDrawException(View v) {
				if (onDrawExceptionListener != null) {
					onDrawExceptionListener.onDrawException(v);
				}
			}
		});
		mGifView.setId(mViewId++);
		mGifView.setGifImage(res);
		mGifView.setBackgroundResource(R.drawable.bg_collapsing);
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLparams.addRule(RelativeLayout.BELOW, mLine2.getId());
		mLparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mRlayout.addView(mGifView, mLparams);
		mGifView.setVisibility(GONE);
	}

	private void addGif(byte[] gifIn) {
		mGifView = new GifView(mCtx);
		mGifView.setOnDoubleClickListener(new GifView.OnDoubleClickListener() {
					
					@Override
					public void onDoubleClick(View v) {
						if (onDoubleClickListener != null) {
							onDoubleClickListener.OnDoubleClick(v, DOUBLECLICK_TYPE_GIF);
						}
					}
				});
		mGifView.setOnDrawExceptionListener(new GifView.OnDrawExceptionListener() {
			
			@Override
			public void onDrawException(View v) {
				if (onDrawExceptionListener != null) {
					onDrawExceptionListener.onDrawException(v);
				}
			}
		});
		mGifView.setId(mViewId++);
		mGifView.setGifImage(gifIn);
		mGifView.setBackgroundResource(R.drawable.bg_collapsing);
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mLparams.addRule(RelativeLayout.BELOW, mLine2.getId());
		mLparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mRlayout.addView(mGifView, mLparams);
		mGifView.setVisibility(GONE);
	}

	private void addLine3() {
		mLine3 = new View(mCtx);
		mLine3.setId(mViewId++);
		mLine3.setBackgroundColor(Color.parseColor(ITEM_DILEVER_COLOR));
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		// mainView() must already return a body here, so the body has to be added before this
		// method runs.
		mLparams.addRule(RelativeLayout.BELOW, mainView().getId());
		mRlayout.addView(mLine3, mLparams);
		mLine3.setVisibility(GONE);
	}

	private void addLine4() {
		mLine4 = new View(mCtx);
		mLine4.setId(mViewId++);
		mLine4.setBackgroundColor(Color.parseColor(ITEM_DILEVER_COLOR));
		mLparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		// Depends on addLine3 having run, since this divider is placed below mLine3.
		mLparams.addRule(RelativeLayout.BELOW, mLine3.getId());
		mRlayout.addView(mLine4, mLparams);
		mLine4.setVisibility(GONE);
	}

	/**
	 * Applies the starting mode without animation. Mode 0 leaves everything hidden with the marker
	 * at "+". Both lower dividers must already exist.
	 */
	private void showHide() {
		if (mStretchMode == 1) {
			mAddOrSub.setText("-  ");
			mainView().setVisibility(VISIBLE);
			mLine3.setVisibility(VISIBLE);
			mLine4.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置文本形式
	 * 
	 * @param mTitle
	 * @param mContent
	 * @param mModel
	 */
	public void setText(CharSequence mTitle, CharSequence mContent, int mModel) {
		// Order matters: the body must exist before addLine3 anchors to it, and both dividers must
		// exist before showHide.
		this.mStretchMode = mModel;
		addTitle(mTitle);
		addText(mContent);
		addLine3();
		addLine4();
		showHide();
	}

	public void setText(CharSequence content) {
		if (mMainTextView != null) {
			mMainTextView.setText(content);
		}
	}

	/**
	 * 设置图片形式
	 * 
	 * @param mTitle
	 * @param imageArr
	 * @param mModel
	 */
	public void setImage(CharSequence mTitle, byte[] imageArr, int mModel) {
		this.mStretchMode = mModel;
		addTitle(mTitle);
		addImage(imageArr);
		addLine3();
		addLine4();
		showHide();
		mHasPic = true;
	}

	/**
	 * Adds an image body without a title or new dividers, so it relies on mLine3 and mLine4 from
	 * an earlier titled setter. Dropping mMainTextView makes the image the main view.
	 */
	public void setImage(byte[] imageArr) {
		addImage(imageArr);
		if (mMainTextView != null) {
			mMainTextView.setVisibility(GONE);
			mMainTextView = null;
		}
		showHide();
		mHasPic = true;
	}

	/**
	 * 设置图片形式
	 * 
	 * @param mTitle
	 * @param gifIn
	 * @param mModel
	 */
	public void setGif(CharSequence mTitle, byte[] gifIn, int mModel) {
		this.mStretchMode = mModel;
		addTitle(mTitle);
		addGif(gifIn);
		addLine3();
		addLine4();
		showHide();
		mHasPic = true;
	}

	/**
	 * Replaces a text body the same way as setImage(byte[]), but with a GIF.
	 */
	public void setGif(byte[] gifIn) {
		addGif(gifIn);
		if (mMainTextView != null) {
			mMainTextView.setVisibility(GONE);
			mMainTextView = null;
		}
		showHide();
		mHasPic = true;
	}

	public void setGif(CharSequence mTitle, int gifRes, int mModel) {
		this.mStretchMode = mModel;
		addTitle(mTitle);
		addGif(gifRes);
		addLine3();
		addLine4();
		showHide();
		mHasPic = true;
	}

	/**
	 * 模拟点击标题
	 */
	public void run() {
		// Expands like a title click, but it leaves mChange unset and calls no ScrollLister, so no
		// size change is reported.
		mStretchMode = 1;
		mAddOrSub.setText("-  ");
		mainView().setVisibility(VISIBLE);
		mLine3.setVisibility(VISIBLE);
		mLine4.setVisibility(VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(mCtx, R.anim.animscale);

		mainView().setAnimation(animation);
		mLine3.setAnimation(animation);
		mLine4.setAnimation(animation);
	}

	public void setStretchSizeListener(StretchSizeListener l) {
		listener = l;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on each attach and removed on detach, so pre-draw work happens only while the
		// frame is in a window.
		getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
		super.onDetachedFromWindow();
	}

	public void release() {
		if (mMainImageView != null) {
			// The image view is kept, but the GIF is destroyed and dropped, so mainView no longer
			// returns it.
			mMainImageView.bitMapRelease();
		}

		if (mGifView != null) {
			mGifView.destroy();
			mGifView = null;
		}
	}

	/**
	 * Called only when the body expands, with whether that body is an image or a GIF.
	 */
	public interface ScrollLister {
		/**
		 * 
		 * @param isHasPic 是否有图片
		 */
		public void onClick(boolean isHasPic);
	}

	public interface StretchSizeListener {
		/**
		 * dis is the body height: positive on expand and negative on collapse.
		 */
		public void stretchSizeChange(int dis);
	}

	/**
	 * Passed as the type argument of OnDoubleClick to tell image bodies from GIF bodies.
	 */
	public static final int DOUBLECLICK_TYPE_IMG = 0;
	public static final int DOUBLECLICK_TYPE_GIF = 1;
	public interface OnDoubleClickListener {
		public void OnDoubleClick(View v, int type);
	}
	
	public interface OnDrawExceptionListener {
		public void onDrawException(View v);
	}
}
