/*
 * Runs queued downloads one at a time. The queue is loaded from DownloadDB at construction, and
 * rows are added or deleted as items are queued or finish. queueDownload reuses a known item or
 * creates and stores a new one, then calls nextAll. startAll polls the next item into mRunning and
 * starts it. The manager sets itself as each started item's DownloadListener. Its callbacks clear
 * mRunning, update the queue and call nextAll to start the following item, and every event is
 * forwarded to all registered observers. mSyncQueueObject guards the queue and mRunning. After
 * destroy() the database is gone, so methods that use it cannot be called.
 */
package com.welnenix.yangsheng.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welnenix.yangsheng.database.DownloadDB;
import com.welnenix.yangsheng.util.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DownloadManager, supply the interface that alliance DownloadWrap
 *
 */
public class DownloadManager implements DownloadListener {
    public static final int DOWNLOAD_ADD_FAIL = -1;

    public static final int DOWNLOAD_ADD_OK = 0;

    public static final int DOWNLOAD_ADD_OK_NO_WIFI = 1;

    public static final int DOWNLOAD_EXIST = 5;  // 已在下载列表中

    public static final int DOWNLOAD_DONE = 6;   // 已经下载完成

    private static final int MAX_DOWNLOAD_NUM = 3;


    private Context mContext = null;

    private DownloadDB mDb = null;

    /**
     * A copy-on-write list lets observers register or deregister while a callback loop iterates,
     * without a ConcurrentModificationException.
     */
    private List<DownloadListener> mObservers = null;

    /**
     * Holds waiting items. The running item has been polled out, so it is not in here; mRunning
     * holds it and is null when idle.
     */
    private Queue<DownloadWrap> mQueuedList = null;

    private final Object mSyncQueueObject = new Object();
    private DownloadWrap mRunning = null;
    private List<DownloadWrap> downloadSucceedList = new ArrayList<>();


    public DownloadManager(Context context) {
        mContext = context;
        mDb = new DownloadDB(mContext);
        mObservers = new CopyOnWriteArrayList<DownloadListener>();
        mQueuedList = mDb.getAllList();
    }

    public void destroy() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }

    public void startAll() {

        // Starts an item only when none is running; otherwise it just logs. Observers get
        // onAllDownloadFinished as soon as the queue is empty. With one queued item and an idle
        // manager, for example, the item is polled and started, the size drops to 0, and the event
        // fires while that item is still downloading.
        synchronized (mSyncQueueObject) {
            // This is the same queue object, not a snapshot, so copy.size() sees the poll below.
            Queue<DownloadWrap> copy = mQueuedList;

            MyLog.log("DownloadManager: startAll begin, count: " + copy.size());

            DownloadWrap item = mRunning == null ? mQueuedList.poll() : null;
            if (item != null) {
                MyLog.log("DownloadManager: " + item + ", mIsDownloading: " + item.mIsDownloading);
                mRunning = item;
                download(item);
            }
            if (copy.size() == 0) {
                onAllDownloadFinished();
            }

            MyLog.log("DownloadManager: startAll end");
        }
    }

    private void commitToDB() {
        mDb.deleteWithTs(downloadSucceedList);
    }


    public void nextAll() {
        startAll();
    }

    /**
     * Pauses only items still in the queue that are flagged as downloading. The item in mRunning
     * has been polled out and is not visited here.
     */
    public void stopAll() {
        synchronized (mSyncQueueObject) {
            for (DownloadWrap item : mQueuedList) {
                if (item.mIsDownloading) {
                    item.pause();
                    item.mIsDownloading = false;
                }
            }
        }
    }


    // 把下载列表中指定下载任务的优先级提上去
    public void liftPriorityLevel(DownloadWrap obj) {
        if (obj == null) {
            return;
        }

        // Only items that are not downloading are moved. Removing and re-offering the item lets an
        // ordered queue place it again. DownloadWrap compares by priority, so 0 sorts ahead of the
        // default 5.
        synchronized (mSyncQueueObject) {
            if (!obj.mIsDownloading) {
                mQueuedList.remove(obj);
                obj.setPriority(0);// 优先下载
                mQueuedList.offer(obj);
            }
        }
    }

    private void download(DownloadWrap obj) {
        if (obj == null)
            return;
        // The listener is attached before start so that the manager receives the item's start and
        // later callbacks.
        obj.setListener(this);
        obj.start();
    }

    private void removeDownloadFromSD(DownloadWrap obj) {
        // Deletes only the final file at mLocalPath; the temporary partial file is left in place.
        new File(obj.mLocalPath).delete();

    }

    /**
     * Cancels the item, removes it from the queue and database, then deletes its file. A null
     * argument is ignored.
     */
    public void deleteDownload(DownloadWrap obj) {
        if (obj != null) {
            removeDownload(obj);
            removeDownloadFromSD(obj);
        }
    }

    /**
     * Locks on this manager, not on mSyncQueueObject; the list itself tolerates concurrent
     * iteration.
     */
    public synchronized void registerDownloadObserver(DownloadListener observer) {
        mObservers.add(observer);
    }

    public synchronized void deregisterDownloadObserver(DownloadListener observer) {
        mObservers.remove(observer);
    }

    public int getQueuedSize() {
        if (mQueuedList == null)
            return 0;
        else
            return mQueuedList.size();
    }

    /**
     * The id is compared with the local path. The method returns -1 when no waiting item matches,
     * which includes the running item.
     */
    public int getProgress(String id) {
        for (DownloadWrap item : mQueuedList) {
            if (item.mLocalPath.equals(id)) {
                return item.getProgress();
            }
        }
        return -1;
    }

    public boolean existsLocal(String localfilename) {
        synchronized (mSyncQueueObject) {
            for (DownloadWrap item : mQueuedList) {
                if (item.mLocalPath.equals(localfilename)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Matches by database id and returns null for an empty id. Only waiting items are searched.
     */
    public DownloadWrap getDownloadWrap(String dataId) {
        if (TextUtils.isEmpty(dataId)) {
            return null;
        }
        for (DownloadWrap item : mQueuedList) {
            if (item.mDataId.equals(dataId))
                return item;
        }
        return null;
    }

    public void queueDownload(String type, String userId, String remoteUrl, String localfilename, int totalSize) {
        queueDownload(type, userId, remoteUrl, localfilename, totalSize, false);
    }

    public DownloadWrap queueDownload(String type, String userId, String remoteUrl,
                               String localfilename, int totalSize, boolean needRedo) {
        // Looks up an existing row by local file. getDownloadWrap only finds it while it is still
        // in the queue, so the item downloading now is matched through mRunning.
        String dataId = mDb.queryLocalId(localfilename);
        DownloadWrap obj = getDownloadWrap(dataId);
        synchronized (mSyncQueueObject) {
            if (obj == null && dataId != null && mRunning != null && dataId.equals(mRunning.mDataId)) {
                obj = mRunning;
            }
        }

        // needRedo with a known row deletes the old item and its file, then falls through to build
        // a fresh one. deleteDownload ignores obj when it is null.
        if (needRedo && dataId != null) {
            deleteDownload(obj);
            obj = null;
        }

        // A known item is returned with its existing state. mIsNew false marks it as already
        // known, and nextAll still gives the queue a chance to start work.
        if (obj != null) {
            obj.mIsNew = false;
            nextAll();
            return obj;
        }

        obj = new DownloadWrap(mContext);
        obj.mType = type;
        obj.mUserId = userId;
        obj.mRemoteUrl = remoteUrl;
        obj.mLocalPath = localfilename;
        obj.mTotalSize = totalSize;
        obj.mIsNew = true;

        obj.endBuild();
        Log.i("TAG", "queueDownload: "
        );
        // The database insert runs after all fields are set and supplies the id later used by
        // getDownloadWrap and queueDownload's lookup.
        obj.mDataId = mDb.add(obj);

        // The redo flag is set after the insert and before the item can start. DownloadTask
        // deletes the temp file when it sees this flag.
        obj.mIsRedo = needRedo;
        synchronized (mSyncQueueObject) {
            mQueuedList.add(obj);
        }
        nextAll();
        return obj;
    }


    public void removeDownload(DownloadWrap obj) {
        synchronized (mSyncQueueObject) {
            // Cancelling first asks the item's active download to stop. Clearing mRunning lets a
            // later startAll begin another item, but this method does not call nextAll itself.
            obj.cancel();
            mQueuedList.remove(obj);
            mDb.delete(obj);
            if (mRunning == obj) {
                mRunning = null;
            }
        }
    }

    // interface of DownloadListener
    @Override
    public void onDownloadStart(DownloadWrap obj) {
        for (DownloadListener observer : mObservers) {
            observer.onDownloadStart(obj);
        }
    }

    @Override
    public void onDownloadChanged(DownloadWrap obj) {
        for (DownloadListener observer : mObservers) {
            observer.onDownloadChanged(obj);
        }
    }

    @Override
    public void onDownloadFinish(DownloadWrap obj) {
        // The item is dropped from the queue and the database under the lock. Observers are called
        // after the lock is released, and then the next item is started.
        synchronized (mSyncQueueObject) {
            mQueuedList.remove(obj);
            mDb.delete(obj);
            if (mRunning == obj) {
                mRunning = null;
            }
        }

        for (DownloadListener observer : mObservers) {
            observer.onDownloadFinish(obj);
        }

        // 下载队列有空余位置，则可以让后续的下载任务顺序下载
        nextAll();
    }

    @Override
    public void onDownloadCancelled(DownloadWrap obj) {
        // Unlike finish, cancellation keeps the database row and only removes the item from the
        // in-memory queue.
        for (DownloadListener observer : mObservers) {
            observer.onDownloadCancelled(obj);
        }

        synchronized (mSyncQueueObject) {
            mQueuedList.remove(obj);
            if (mRunning == obj) {
                mRunning = null;
            }
        }

        nextAll();
    }

    @Override
    public void onDownloadError(DownloadWrap obj, String error) {
        for (DownloadListener observer : mObservers) {
            observer.onDownloadError(obj, error);
        }

        synchronized (mSyncQueueObject) {
            if (mRunning == obj) {
                mRunning = null;
            }
        }

        // No-space, missing-file and host-resolution errors pause every queued download and leave
        // the failed item queued. Any other error, or a null error, drops it from the queue but
        // keeps its row, then starts the next item.
        if (error != null
                && (error.contains("ENOSPC") // SD剩余空间不足
                || error.contains("ENOENT")
                || error.contains("Unable to resolve host")
        )) {
            stopAll();
        } else {
            synchronized (mSyncQueueObject) {
                mQueuedList.remove(obj);
            }
            nextAll();
        }
    }

    @Override
    public void onTotalSizeChanged(DownloadWrap obj) {
        // Persists the size that the item reports through setTotalSize.
        mDb.updateTotalSize(obj);
    }

    @Override
    public void onAllDownloadFinished() {
        for (DownloadListener observer : mObservers) {
            observer.onAllDownloadFinished();
        }
    }


}
