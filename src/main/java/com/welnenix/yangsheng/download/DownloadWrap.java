/*
 * Holds one download's description (remote URL, local path, type, owner and database id) and its
 * live state, and forwards events to a single DownloadListener. start() creates and starts an
 * RxDownload only when none is held, and cancel() and pause() ask that task to stop. The notify
 * methods clear the task reference so that a later start can create a new one. Items order by
 * ascending priority through compareTo.
 */
package com.welnenix.yangsheng.download;

import android.content.Context;

/**
 * DownloadWrap, alliance RxDownload.
 *
 */
public class DownloadWrap implements Comparable<DownloadWrap> {

    public static final String TYPE_TB_ICON = "treasureBox";

    public static final String TYPE_HEAD_ICON = "head";

    public static final String TYPE_JING_LUO = "jingluo";


    public String mDataId = null;
    public String mType = null;
    public String mUserId = null;
    public String mRemoteUrl = null;
    public String mLocalPath = null;
    public int mTotalSize = 0;
    public boolean mIsRedo = false;// 是否重新下载

    public boolean mIsDownloading = false;
    public boolean mIsNew = true;

    private int mProgress = 0;

    private int mDownloadedSize = 0;
    /**
     * The number of bytes added by the latest setDownloadedSize call, relative to the previous
     * value.
     */
    public int mAddedSize = 0;

    /**
     * Caches toString after the first call, so later changes to the type or path do not show in
     * it.
     */
    private String mString = null;
    private int priority = 5;
    private RxDownload mDownloadTask = null;
    private DownloadListener mListener = null;
    private Context mContext;

    public DownloadWrap(Context context) {
        mContext = context;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * mType must be set; equals on a null mType throws.
     */
    public boolean isHeadIconType() {
        return mType.equals(DownloadWrap.TYPE_HEAD_ICON);
    }

    public boolean isTreasureBoxIconType() {
        return mType.equals(DownloadWrap.TYPE_TB_ICON);
    }

    public void setListener(DownloadListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int value) {
        mProgress = value;
    }

    public int getTotalSize() {
        return mTotalSize;
    }

    /**
     * The listener is called only when the size actually changes. DownloadManager reacts by
     * writing the new size to the database.
     */
    public void setTotalSize(int size) {
        if (mTotalSize != size) {
            mTotalSize = size;
            if (mListener != null) {
                mListener.onTotalSizeChanged(this);
            }
        }
    }

    public int getDownloadedSize() {
        return mDownloadedSize;
    }

    public void setDownloadedSize(int size) {
        mAddedSize = size - mDownloadedSize;
        mDownloadedSize = size;

        int progress = mProgress;

        // Uses long arithmetic: 600000 of 2000000 gives 30. mTotalSize must be nonzero, or the
        // division throws. The listener fires only when the whole percentage changes, not on every
        // chunk.
        mProgress = (int) ((mDownloadedSize * 100L) / mTotalSize);

        if (mProgress != progress) {
            if (mListener != null) {
                mListener.onDownloadChanged(this);
            }
        }
    }

    /**
     * The synchronized null check keeps repeated start, resume or retry calls from launching a
     * second task while one is held.
     */
    public synchronized void start() {
        if (mDownloadTask == null) {
            mDownloadTask = new RxDownload(this);
            mDownloadTask.startDownload();
        }
    }

    public void pause() {
        cancel();
    }

    public void resume() {
        start();
    }

    public void cancel() {
        if (mDownloadTask != null) {
            mDownloadTask.stop();
        }
    }

    public void notifyDownloadStarted() {
        if (mListener != null) {
            mListener.onDownloadStart(this);
        }
    }

    /**
     * onDownloadFinish is called only if a task was held. mProgress is set to 100 after the
     * listener returns, so the listener still sees the previous value.
     */
    public synchronized void notifyDownloadEnded() {
        if (mDownloadTask != null) {
            if (mListener != null) {
                mListener.onDownloadFinish(this);
            }
            mProgress = 100;
        }
        mDownloadTask = null;
        mIsDownloading = false;
    }

    public void endBuild() {
    }

    public synchronized void retry() {
        start();
    }

    public void notifyDownloadCancelled() {
        mDownloadTask = null;
        mIsDownloading = false;
    }

    public void notifyDownloadError(String title, String error) {
        // Whether a task was active is captured before the reference is cleared. A timeout with an
        // active task restarts through resume() with a new RxDownload, and each further timeout
        // restarts it again. Other errors go to the listener. A null error only clears the
        // downloading flag.
        boolean started = (mDownloadTask != null);
        mDownloadTask = null;

        if (started && error != null // 超时,自动重试
                && (error.contains("ETIMEDOUT") // Connection timed out
                || error.contains("Connection timed out") // Connection timed out
                || error.contains("connect timeout") // connect time out
        )) {
            resume();
        } else {
            if (error != null) {
                if (mListener != null) {
                    mListener.onDownloadError(this, error);
                }
            }
            mIsDownloading = false;
        }
    }

    @Override
    public String toString() {
        if (mString == null) {
            // Uses the part after the last '/'. For type "head" and path "/a/b/x.png" the result
            // is "head/x.png". mLocalPath must be non-null.
            String path = mLocalPath.substring(mLocalPath.lastIndexOf('/') + 1);
            mString = mType + "/" + path;
        }
        return mString;
    }

    @Override
    public int compareTo(DownloadWrap another) {
        // Orders by ascending priority, so 0 comes before the default 5.
        return priority - another.priority;
    }
}
