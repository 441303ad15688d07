/*
 * Streams an HTTP body into localFile plus ".tmp" and checks CancelCheck before writing each
 * chunk. Only a complete body replaces localFile, by rename. Every failure deletes the temporary
 * and returns false.
 */
package com.other.utils;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file in the calling (background) thread, into a ".tmp" file renamed when
 * complete, showing the percentage in the dialog. A cancel stops it and keeps no file.
 */
public class FileDownloader {

	public static boolean download(String url, String localFile, CancelCheck cancel, ProgressDialog dialog) {
		File tmp = new File(localFile + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 returns false before a file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			long total = conn.getContentLengthLong();
			InputStream in = conn.getInputStream();
			OutputStream out;
			try {
				out = new FileOutputStream(tmp);
			} catch (Exception e) {
				try {
					in.close();
				} finally {
					conn.disconnect();
				}
				// The output could not be opened. The input and connection are closed first, then
				// the outer catch deletes the temporary and returns false.
				throw e;
			}
			long done = 0;
			boolean cancelled = false;
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					if (cancel != null && cancel.isCancel()) {
						cancelled = true;
						break;
					}
					out.write(buffer, 0, n);
					done += n;
					if (dialog != null && total > 0) {
						// The dialog shows a percentage of the known length; for example, 3000 of
						// 12000 bytes sets 25. With an unknown length (-1) the dialog is not
						// updated.
						dialog.setProgress((int) (done * 100 / total));
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			// A body shorter than a known length fails the same way as a cancel.
			if (cancelled || (total > 0 && done != total)) {
				tmp.delete();
				return false;
			}
			File target = new File(localFile);
			target.delete();
			// Returns whether the rename succeeded; any earlier file at the target was deleted
			// just before.
			return tmp.renameTo(target);
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
			return false;
		}
	}
}
