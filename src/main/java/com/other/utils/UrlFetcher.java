/*
 * Sends a HEAD request on a background thread for StoragePaths.remoteUrl and follows at most one
 * 3xx redirect by hand. It then posts the outcome to the main thread through
 * DownloadCallback.notifyUIThread. The callback is posted whether the request succeeds, fails or
 * throws an Exception. On a 200 it gets result 0 with the final address and the reported length.
 * Otherwise it gets -1, a null location and length -1.
 */
package com.other.utils;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves the download address of the acupoint data (StoragePaths.remoteUrl), following one
 * redirect, and reports it with the file's length. Starts on construction; the callback runs on
 * the main thread.
 */
public class UrlFetcher {

	public UrlFetcher(final DownloadCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				int result = -1;
				String location = null;
				String redirect = null;
				long length = -1;
				try {
					String address = StoragePaths.remoteUrl;
					HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
					conn.setRequestMethod("HEAD");
					// Automatic redirects are off so the first hop's Location can be read. When
					// the address answers 302, redirect then holds that original address and
					// location holds the target.
					conn.setInstanceFollowRedirects(false);
					int code = conn.getResponseCode();
					if (code >= 300 && code < 400 && conn.getHeaderField("Location") != null) {
						redirect = address;
						// Location may be relative, so it is resolved against the requesting URL.
						// A value like "/f.zip" becomes an absolute address on the same host.
						address = new URL(new URL(address), conn.getHeaderField("Location")).toString();
						conn.disconnect();
						conn = (HttpURLConnection) new URL(address).openConnection();
						conn.setRequestMethod("HEAD");
						code = conn.getResponseCode();
					}
					if (code == HttpURLConnection.HTTP_OK) {
						result = 0;
						location = address;
						// Stays -1 when the server sends no usable Content-Length.
						length = conn.getContentLengthLong();
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int resultCode = result;
				final String urlLocation = location;
				final String urlRedirect = redirect;
				final long urlLength = length;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.notifyUIThread(resultCode, urlLocation, urlRedirect, urlLength);
					}
				});
			}
		}.start();
	}
}
