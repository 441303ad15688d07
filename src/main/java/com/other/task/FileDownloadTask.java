/*
 * Downloads a URL into a local file on a background thread. Data goes to a .tmp sibling, which is
 * renamed over the target only after the stream ends. The parameters arrive as strings: expected
 * size, URL, target path, an optional flag to report progress as a byte count instead of a
 * percentage, and an optional retry flag (default true) that discards any existing .tmp. With
 * retry false, the server still sends the whole file, so the bytes already in the .tmp are read
 * and thrown away before new data is appended. stop() sets a flag that the copy loop checks before
 * each read.
 */
package com.other.task;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<String, Integer, Boolean> {

	public static interface FileDownloadListener {
		public void onStart();
		public void onPregress(int progress);
		public void onFinish(boolean isFinish);
		public void onDownloadError(String msg);
	}

	private String mExceptionMsg = null;
	/**
	 * Volatile because stop() is called from another thread than the one running doInBackground.
	 */
	private volatile boolean mbStopped = false;
	private boolean mbPublishProgressBySize = false;
	
	
	private FileDownloadListener mListener = null;
	
	public FileDownloadTask(FileDownloadListener listener) {
		mListener = listener;
	}
	
	


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		mExceptionMsg = null;
		mListener.onStart();
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		
		try {
			// A size that is not a number throws NumberFormatException, and its message is
			// reported through onDownloadError.
			long fsize = Long.parseLong(params[0]);
			String url = params[1];
			String path = params[2];
			mbPublishProgressBySize = params.length > 3 ? Boolean.parseBoolean(params[3]) : false;
			boolean retyri = true;
			if(params.length > 4)  retyri = Boolean.parseBoolean(params[4]);
			if (downloadFile(fsize, url, path,retyri)) {
				return true;
			}else if (mbStopped) {
				mExceptionMsg = "Cancelled by user";
			}
		} catch (Exception e) {
			e.printStackTrace();
			mExceptionMsg = e.getMessage();
		}
		
		return false;
	}
	
	private Boolean downloadFile(long fsize, String webaddress, String filepath, Boolean retry) throws Exception {
		String tmppath = filepath + ".tmp";
		File file = new File(tmppath);
		if (retry){
			file.delete();
		}
		
		long len = file.length();
		
		try {
			File parentFile = file.getParentFile();
			parentFile.mkdirs();
		} catch (Exception e) {
			throw e;
		}
		
		URL url = new URL(webaddress);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		InputStream iStream = null;
		boolean finished = false;
		try {
		connection.setRequestMethod("GET");
		connection.connect();
		
		long max = connection.getContentLength();// 服务的的文件大小
		
		// The server's length wins only when it is at least the expected size. For example, -1 and
		// 0 give the 10 MB cap, 5000 and 4000 give 5000, -1 and 3000 keep 3000, and 2000 and 3000
		// keep 3000.
		if (max == -1 && fsize == 0) {
			//无法比对文件，只能按字节获取，假定最大的文件不超过10M
			fsize = 10 * 1024 * 1024;
		}else if (max >= fsize) {
			fsize = max;
		}
		
		// 如果两个大小相同，证明已经下载完毕
		if (len >= fsize) {
			// A .tmp at least as large as the chosen size counts as complete, and the body is
			// never read.
			finished = true;
		} else {
			// 读取IO 流 进行下载操作

			iStream = connection.getInputStream();
			
			if (iStream != null) {

				// 先跳过传送过来文件的字节

				long skipTotal = 0;

				// skip may return 0 before the end of the stream. Reading one byte tells a stall
				// apart from a real end, which throws.
				while (len > 0) {
					long skip = iStream.skip(len);
					if (skip <= 0) {
						if (iStream.read() < 0) {
							throw new IOException("Stream ended before " + len + " more bytes could be skipped");
						}
						skip = 1;
					}

					skipTotal += skip;

					len -= skip;
					
					doProgress(fsize, skipTotal);
					
				}

				// Opened in append mode so that the bytes kept in the .tmp stay in front of the
				// new data.
				FileOutputStream outStream = new FileOutputStream(file, true);
				try {

				int length = 0;

				// progress continues from the skipped bytes
				long curr = skipTotal;

				byte[] buffer = new byte[1024];

				// Stopping leaves finished false and keeps the .tmp, which a later run with retry
				// false can resume.
				while (!mbStopped) {

					length = iStream.read(buffer);

					if (length < 0) {
						doProgress(fsize, fsize);
						finished = true;
						break;
					}
					
					outStream.write(buffer, 0, length);

					curr += length;

					doProgress(fsize, curr);
				}

				outStream.flush();
				
				} finally {
					outStream.close();
				}
			}
		}

		if (finished) {
			// 将临时后缀.tmp名称的文件，更改新对应的文件名称

			File path = new File(filepath);			
			// Any old target is removed before the .tmp takes its name. The method returns true
			// whatever renameTo returns.
			path.delete();
			file.renameTo(path);
		}
		
		} finally {
			if (iStream != null) {
				iStream.close();
			}
			connection.disconnect();
		}
		return finished;

	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		if (mExceptionMsg != null) {
			mListener.onDownloadError(mExceptionMsg);
		}else {
			mListener.onFinish(result);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// 返回执行的进度，这个是在主线程中刷新
		super.onProgressUpdate(values);
		
		mListener.onPregress(values[0]);
	}
	
	/**
	 * Percentage mode, for example, turns total 2000 and value 500 into 25. Size mode casts the
	 * byte count to int, so counts above Integer.MAX_VALUE wrap.
	 */
	private void doProgress(long total, long value) {
		if (mbPublishProgressBySize) {
			publishProgress((int) value);
		}else {
			publishProgress((int)( (value * 1.0F / total) * 100.0F));
		}
	}

	/**
	 * Takes effect at the next check of the loop and does not interrupt a read that is already
	 * blocked.
	 */
	public void stop() {
		mbStopped = true;
	}
}
