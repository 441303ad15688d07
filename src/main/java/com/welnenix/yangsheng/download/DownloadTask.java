/*
 * Runs one DownloadWrap's download as an AsyncTask. onPreExecute reports the start on the main
 * thread. doInBackground streams the remote file into a temporary file and feeds the item its
 * total and downloaded sizes. onPostExecute turns the outcome into an ended, cancelled or error
 * notification. Stopping is cooperative: stop() sets a flag that the read loop checks before each
 * 1 KB chunk. Resume works by skipping, in the full response, the bytes already in the temp file,
 * and the temp file replaces the target only after a complete read.
 */
package com.welnenix.yangsheng.download;

import android.content.Context;
import android.os.AsyncTask;

import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * DownloadTask, slave of DownloadWrap.
 *
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
	private DownloadWrap mDownloadItem;
	private String mExceptionMsg = null;
	private boolean mbStopped;
    private boolean mbDownloading;

	public DownloadTask(Context context, DownloadWrap item) {
		mDownloadItem = item;
		mbStopped = false;
		mbDownloading = true;
	}

	/**
	 * Sets the flag only while a download is in progress. After onPostExecute has run, a late stop
	 * leaves the flag unchanged, so the reported outcome cannot change.
	 */
	public void stop() {
	    if (mbDownloading) {
	        mbStopped = true;
	    }
	}
	
	public boolean isStopped() {
	    return mbStopped;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        mbDownloading = true;
		mExceptionMsg = null;
		mDownloadItem.notifyDownloadStarted();
		
		MyLog.log("DownloadTask, onPreExecute: " + mDownloadItem);		
	}

	protected Boolean doInBackground(Void... arg0) {
		try
		{
			return downloadFile(mDownloadItem);
		}
		catch (Exception ex) {
			ex.printStackTrace();
            // Falls back to toString when the exception has no message, so the error branch in
            // onPostExecute always has a non-null string to report.
            mExceptionMsg = ex.getMessage() != null ? ex.getMessage() : ex.toString();
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	    mbDownloading = false;
	    
        // An exception always reports an error, even after stop. Without one, a stopped task
        // reports cancelled and any other outcome reports ended, including a false result from a
        // null input stream.
        if (mExceptionMsg == null) {
            if (!mbStopped) {
                mDownloadItem.notifyDownloadEnded();
            } else {
                mDownloadItem.notifyDownloadCancelled();
            }
        } else {
            mDownloadItem.notifyDownloadError(null, mExceptionMsg);
        }
		super.onPostExecute(result);
	}

	@SuppressWarnings("resource")
	private Boolean downloadFile(DownloadWrap obj) throws Exception {
		boolean bDownloadOK = false;
		String remoteurl = obj.mRemoteUrl;
		String localfilename = obj.mLocalPath;
        long totalSize = obj.mTotalSize;
        
		String localTempFilename = ConfigUtil.getLocalTempFilename(localfilename);
		File f = new File(localTempFilename);
		// Redo force delete
		if (obj.mIsRedo) {
		    f.delete();
		}
	    long existedSize = f.length();
		
		try {
            f.getParentFile().mkdirs();
        } catch(Exception ex) {
            // The exception is rethrown so that doInBackground records it and onPostExecute
            // reports an error.
            throw ex;
        }

        URL url = new URL(remoteurl);
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection(); 
        InputStream input = null;
        FileOutputStream output = null;
        try {
        urlConnection.setRequestMethod("GET");  
        urlConnection.connect();
    
        long remoteFileSize = urlConnection.getContentLength(); 
        long maxSize = 0;
        
        if (remoteFileSize == -1) {
            if (totalSize == 0) {
                maxSize = 10 * 1024 * 1024; // 10Mb
            } else {
                maxSize = totalSize;
            }
        } else {
            // totalSize: unreliable
            if (remoteFileSize < totalSize)
                maxSize = totalSize;
            else
                maxSize = remoteFileSize;
        }
        
        // The total is set before any progress update, so setDownloadedSize divides by it. When
        // neither the server nor the item gives a size, the 10 MB cap becomes the reported total.
        obj.setTotalSize((int)maxSize);
        if (existedSize < maxSize) {
            input = urlConnection.getInputStream();
            if (input != null) {
                long downloadedSize = 0;
                
                // Skipped bytes are counted as downloaded, so progress resumes from the existing
                // file size instead of 0.
                while(existedSize > 0) {
                    long skippedSize = input.skip(existedSize);
                    if (skippedSize <= 0) {
                        if (input.read() == -1)
                            break;
                        skippedSize = 1;
                    }
                    existedSize -= skippedSize;
                    downloadedSize += skippedSize;
                    obj.setDownloadedSize((int)downloadedSize);
                }

                output = new FileOutputStream(f, true);
                while (true) {
                    if (isCancelled() || mbStopped) {
                        break;
                    } else {
                        int read = 0;
                        byte[] bytes = new byte[1024];
                        // Accepts zero-byte reads and keeps looping; only -1 ends the stream.
                        if ((read = input.read(bytes)) >= 0) {
                            output.write(bytes, 0, read);
                            downloadedSize += read;
                            obj.setDownloadedSize((int)downloadedSize);
                        } else {
                            // At end of stream, the real byte count replaces the estimate when
                            // they differ. For example, a 10 MB cap with a 2 MB file sets the
                            // total to 2 MB.
                            if (maxSize != downloadedSize) {
                                obj.setTotalSize((int)downloadedSize);
                            }
                            bDownloadOK = true;
                            break;
                        }
                    }
                }
                
                output.flush();
                output.close();
            }
        } else {
            // 下载已完成
            bDownloadOK = true;
        }
        } finally {
            if (output != null)
                output.close();
            if (input != null)
                input.close();
            urlConnection.disconnect();
        }

	    // Only a complete read gets here. The target is deleted first so that the temp file can be
	    // renamed onto its path.
	    if (bDownloadOK) {
            // Un-preserved file exists
	        File oldf = new File(localfilename);
	        oldf.delete();
	        // Temp-file rename
	        f.renameTo(oldf);
	    }
	    
        return bDownloadOK;
	}
}
