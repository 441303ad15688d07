/*
 * Downloads a URL to a file synchronously with plain HTTP GET, so it must run off the main thread.
 * Bytes go into a temporary file named by ConfigUtil. On a later call, the bytes already in that
 * file are skipped in the full response stream instead of being requested by range. Only a
 * completed download replaces the target file. The result comes back as an integer code. An
 * optional CancelInterface is polled between 1 KB reads, and an optional ProgressDialog receives
 * percentages. readyRestart clears both files so the next down() starts from zero.
 */
package com.welnenix.yangsheng.download;

import android.app.ProgressDialog;

import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.MyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFile {

	/**
	 * Result codes of down(): zero means success, and each negative value names the stage that
	 * failed.
	 */
	public static final int ERROR_OK = 0;
	public static final int ERROR_CREATE_LOCAL_PATH = -1;
	public static final int ERROR_CREATE_LOCAL_FILE = -2;
	public static final int ERROR_READ_REMOTE_DATA = -3;
    public static final int ERROR_CANCEL = -4;

    /**
     * Polled before each read. Returning true ends the copy and makes down() return ERROR_CANCEL,
     * with the partial temp file kept.
     */
    public interface CancelInterface {
         boolean isCancel();
    }

    /**
     * These overloads pass totalSize 0 (unknown), no cancel check and no progress dialog to the
     * full method.
     */
    public static int down(String fromUrl, String toFile) {
        return down(fromUrl, toFile, 0, null, null);
    }

    public static int down(String fromUrl, String toFile, long totalSize) {
        return down(fromUrl, toFile, totalSize, null, null);
    }

    public static int down(String fromUrl, String toFile, long totalSize, CancelInterface cancelInterface) {
        return down(fromUrl, toFile, totalSize, cancelInterface, null);
    }

    /**
     * Deletes the partial temp file and the finished file so that the next down() downloads from
     * the start instead of resuming.
     */
    public static void readyRestart(String toFile) {
        String localTempFilename = ConfigUtil.getLocalTempFilename(toFile);
        new File(localTempFilename).delete();
        new File(toFile).delete();
    }
	public static int down(String fromUrl, String toFile, long totalSize, CancelInterface cancelInterface,ProgressDialog pDialog) {
	    boolean bDownloadOK = false;
	    int ret = ERROR_OK;
	    
	    String localTempFilename = ConfigUtil.getLocalTempFilename(toFile);
	    File f = new File(localTempFilename);
        // The length of the temp file is the resume offset. It is 0 when the file does not exist
        // yet.
        long existedSize = f.length();
        
        try {
		    // mkdirs returning false does not throw. Only an exception, such as one from a null
		    // parent, yields ERROR_CREATE_LOCAL_PATH.
		    f.getParentFile().mkdirs();
		} catch(Exception ex) {
		    return ERROR_CREATE_LOCAL_PATH;
		}
	    
	    HttpURLConnection urlConnection = null;
	    InputStream input = null;
	    FileOutputStream output = null;
	    try {
	        URL url = new URL(fromUrl);
	        urlConnection = (HttpURLConnection)url.openConnection(); 
	        urlConnection.setRequestMethod("GET");  
	        urlConnection.connect();
	    
            // getContentLength returns -1 when the server sends no length.
            long remoteFileSize = urlConnection.getContentLength(); 
            long maxSize = 0;
            
            // Picks the expected size. With no length and totalSize 0 it uses a 10 MB cap. With
            // length 500000 and totalSize 600000 it uses 600000, because the larger value always
            // wins when a length is known.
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
            
            // If the temp file already holds maxSize bytes or more, nothing is read. The download
            // counts as done and the temp file is renamed.
            if (existedSize < maxSize) {
                input = urlConnection.getInputStream();
                if (input != null) {
                    long downloadedSize = 0;
                    
                    // No Range header is sent, so the server returns the whole file from byte 0.
                    // Bytes already on disk are discarded from the stream to line up with the end
                    // of the temp file. For example, 3000 existing bytes with skip returning 1024,
                    // 1024 and 952 take three passes. When skip returns 0, a single read either
                    // consumes one byte or detects end of stream.
                    while(existedSize > 0) {
                        long skippedSize = input.skip(existedSize);
                        if (skippedSize <= 0) {
                            if (input.read() == -1)
                                break;
                            skippedSize = 1;
                        }
                        existedSize -= skippedSize;
                        downloadedSize += skippedSize;
                        
                        // The percentage uses long arithmetic before dividing. For example, 5 MB
                        // of a 10 MB maximum gives 50.
                        if ((pDialog != null) && (maxSize > 0))
                            pDialog.setProgress((int) ((downloadedSize * 100) / maxSize));
                    }

                    // Append mode keeps the bytes already in the temp file, so the new data
                    // continues after them.
                    output = new FileOutputStream(f, true);
                    while (true) {
                        int read = 0;
                        byte[] bytes = new byte[1024];
                        
                        if (cancelInterface != null && cancelInterface.isCancel()) {
                            break;
                        }
                        
                        if ((read = input.read(bytes)) != -1) {
                            output.write(bytes, 0, read);
                            downloadedSize += read;
                            
                            if ((pDialog != null) && (maxSize > 0))
                                pDialog.setProgress((int) ((downloadedSize * 100) / maxSize));
                        } else
                            break;
                    }
                    
                    output.flush();
                    output.close();
                    
                    // Cancellation is checked again after the loop. A cancel raised after the last
                    // chunk still yields ERROR_CANCEL, and the temp file is not renamed.
                    if (cancelInterface != null && cancelInterface.isCancel())
                        ret = ERROR_CANCEL;
                    else
                        bDownloadOK = true;
                } else {
                    bDownloadOK = true;
                }
            } else {
                bDownloadOK = true;
            }
	    } catch(FileNotFoundException ex) {
	        // fail to create local file
	        MyLog.loge("DownloadFileTask, FileNotFoundException: " + fromUrl.substring(fromUrl.lastIndexOf('/')+1));
	        // Because this catch comes before IOException, it maps file-creation failures to
	        // ERROR_CREATE_LOCAL_FILE. It also receives the FileNotFoundException that
	        // HttpURLConnection throws for a 404 response. Only the last path segment of the URL
	        // is logged.
	        ret = ERROR_CREATE_LOCAL_FILE;
	    } catch (IOException e) {
	        e.printStackTrace();
	        // Any other I/O failure, during connect or read, maps to ERROR_READ_REMOTE_DATA.
	        // Whatever was written stays in the temp file for a later resume.
	        ret = ERROR_READ_REMOTE_DATA;
	    } finally {
	        try {
	            // Runs on every path. Output may already have been closed after the loop, and
	            // closing a FileOutputStream again has no further effect.
	            if (output != null)
	                output.close();
	            if (input != null)
	                input.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        if (urlConnection != null)
	            urlConnection.disconnect();
	    }

	    // Only a successful or already-complete download gets here. The existing target is deleted
	    // first so that the rename does not collide with an older copy.
	    if (bDownloadOK) {
            // Un-preserved file exists
            File oldf = new File(toFile);
            oldf.delete();
            // Temp-file rename
            f.renameTo(oldf);
	    }
	    
	    return ret;
	}

}
