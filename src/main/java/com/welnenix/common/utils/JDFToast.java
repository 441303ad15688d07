/*
 * Shows short messages as Android toasts, using the application context from TopApplication. The
 * string and resource-id overloads of show all lead into the five-argument show. That method posts
 * to the main looper and builds a centered TextView with a background drawable, a text color and a
 * text size. The normalShow overloads make the same main-thread hop but use the platform's default
 * toast layout. showCustom instead stacks an image above a text in a vertical layout and shows it
 * on the calling thread, using the caller's context. Where no duration is given, the short
 * duration is used.
 */
package com.welnenix.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.common.R;
import com.welnenix.common.TopApplication;

/**
 * Toast帮助类
 * */
public class JDFToast {
 	public static void show(int strId) {
		// Resolves the string resource id through the application context, then takes the
		// short-duration path.
		show(TopApplication.getContext().getString(strId));
	}
	// 以指定时长显示Toast
	public static void show(int strId, int duration) {
		show(TopApplication.getContext().getString(strId), duration);
	}
	
	// 短时间显示Toast
	public static void show(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	// 以指定时长显示Toast
	public static void show(String msg, int duration) {
		Context ctx = TopApplication.getContext();
		// Applies the default toast drawable, white text and a size of 18, which
		// setTextSize(float) reads as scaled pixels.
		show(msg, R.drawable.shape_toast, ctx.getResources().getColor(R.color.white), 18, duration);
	}

	public static void show(final String msg, final int backgroundResId, final int textColor, final float textSize, final int duration) {
		final Context ctx = TopApplication.getContext();
		// Posting to the main looper lets callers on any thread show a toast; the view is built
		// there when the runnable runs.
		new Handler(ctx.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (JDFToast.class) {
						Toast toast = new Toast(ctx);
						TextView tv = new TextView(ctx);
						tv.setGravity(Gravity.CENTER);
						tv.setBackgroundResource(backgroundResId);
						// A null message shows as an empty toast instead of being passed to
						// setText.
						tv.setText(msg == null ? "" : msg);
						tv.setTextSize(textSize);
						tv.setTextColor(textColor);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setView(tv);
						toast.setDuration(duration);
						toast.show();
					}
				} catch (Exception e) {
					// Any failure while building or showing the toast is only printed, so the
					// caller never sees it.
					e.printStackTrace();
				}
			}
		});
	}

	public static void normalShow(final String msg, final int duration) {
		Context ctx = TopApplication.getContext();
		new Handler(ctx.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				synchronized (JDFToast.class) {
					// Null or empty messages are dropped here, so nothing is shown for them.
					if (!TextUtils.isEmpty(msg)) {
						Toast.makeText(TopApplication.getContext(), msg, duration).show();
					}
				}
			}
		});
	}
 	public static void normalShow(int strId) {
		normalShow(TopApplication.getContext().getString(strId));
	}
	public static void normalShow(int strId, int duration) {
		normalShow(TopApplication.getContext().getString(strId), duration);
	}
	public static void normalShow(String msg) {
		normalShow(msg, Toast.LENGTH_SHORT);
	}
	
	/**
	 * 显示自定义View的Toast
	 * 
	 * @param context
	 * @param r
	 *            设置提示图片
	 * @param str
	 *            设置提示文字
	 */
	public static void showLongCustom(Context context, int r, String str) {
		showCustom(context, r, str, Toast.LENGTH_LONG);
	}

	/**
	 * 显示自定义View的Toast
	 * 
	 * @param context
	 * @param r
	 *            设置提示图片
	 * @param str
	 *            设置提示文字
	 */
	public static void showShortCustom(Context context, int r, String str) {
		showCustom(context, r, str, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示自定义View的Toast
	 * 
	 * @param context
	 * @param r
	 *            设置提示图片
	 * @param str
	 *            设置提示文字
	 */
	public static void showCustom(Context context, int r, String str, int duration) {
		// There is no handler hop here, so this runs on whatever thread calls it.
		Toast toast = new Toast(context);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(10, 10, 10, 10);
		ll.setBackgroundResource(R.drawable.shape_toast_normal);

		ImageView imageView = new ImageView(context);
		imageView.setImageResource(r);// 设置图片
		ll.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setText(str == null ? "" : str);
		textView.setPadding(10, 8, 10, 8);
		// The 16 dp size is converted to pixels first, which is why the unit is COMPLEX_UNIT_PX.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dp2px(16.0F));
		textView.setTextColor(Color.parseColor("#222222"));
		ll.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(ll);
		toast.setDuration(duration);
		toast.show();
	}

}
