/*
 * Loads a picture off the main thread and applies it on the main thread. The constructor tags the
 * view with the URL, and a worker thread runs load. A main-looper handler then sets the bitmap
 * only if the view's tag still equals that URL. load downloads a picture only when its cache file
 * is absent, then decodes from the file.
 */
package com.other.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one picture into an ImageView in the background. The file is kept in the cache folder
 * under a name made from the URL, so a later load reads it from there.
 */
public class AsyncLoadImage {

	public interface OnImageLoadListener {
		void onImageLoaded(ImageView view, Bitmap bitmap);
	}

	public AsyncLoadImage(final ImageView view, final String url, final File cacheDir, final OnImageLoadListener listener) {
		// The tag records the URL this view currently wants; the posted runnable drops the result
		// once a newer load has replaced the tag.
		view.setTag(url);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, cacheDir);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled row may show another entry by now.
						if (bitmap == null || !url.equals(view.getTag())) {
							return;
						}
						view.setImageBitmap(bitmap);
						if (listener != null) {
							listener.onImageLoaded(view, bitmap);
						}
					}
				});
			}
		}.start();
	}

	static File cacheFile(File cacheDir, String url) {
		// The file name is the URL's hashCode in hex, an underscore, and the URL length, so the
		// same URL always maps to the same file.
		return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	static Bitmap load(String url, File cacheDir) {
		if (url == null || url.length() == 0) {
			return null;
		}
		File file = cacheFile(cacheDir, url);
		if (!file.exists()) {
			// The body is written to a per-thread temporary name and renamed when done, so a
			// concurrent reader never decodes a half-written cache file. Any failure deletes the
			// temporary and returns null.
			File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
					conn.disconnect();
				}
				tmp.renameTo(file);
			} catch (Exception e) {
				e.printStackTrace();
				tmp.delete();
				return null;
			}
		}
		// BitmapFactory returns null for a file it cannot decode, and the caller then leaves the
		// view unchanged.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
