/*
 * Caches user profiles in a memory map backed by UserDB and refreshes them from the server. All
 * database and network work runs on one single-thread executor, so tasks run in the order they
 * were queued. Results reach the listener on the main thread through a Handler. After destroy, new
 * tasks are dropped and the memory cache is empty.
 */
package com.welnenix.yangsheng.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.database.UserDB;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.UserItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户资料（昵称、头像）的缓存：先用内存和本地数据库（tb_user）里的，再从服务器取最新的
 */
public class UserManager {

    /**
     * 用户资料取到后在主线程回调
     */
    public interface LoadCompletClink {
        void UpdataUI(UserItem userItem);
    }

    private final UserDB mUserDB;
    /**
     * Keyed by username and guarded by locking the map itself, since callers and the executor
     * thread both use it.
     */
    private final Map<String, UserItem> mUsers = new HashMap<String, UserItem>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Not final because destroy sets it to null. execute and destroy are both synchronized on
     * this, so no task is handed to an executor after shutdown.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public UserManager(Context context) {
        mUserDB = new UserDB(context);
    }

    public void addUser(final UserItem user) {
        if (user == null || TextUtils.isEmpty(user.mUsername)) {
            return;
        }
        synchronized (mUsers) {
            // Memory is updated at once so that a following getUser hits it; the database write
            // follows on the executor.
            mUsers.put(user.mUsername, user);
        }
        execute(new Runnable() {
            @Override
            public void run() {
                mUserDB.update(user);
            }
        });
    }

    public void deteleUser(final String username) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        synchronized (mUsers) {
            mUsers.remove(username);
        }
        execute(new Runnable() {
            @Override
            public void run() {
                mUserDB.delete(username);
            }
        });
    }

    /**
     * 取用户资料：内存中有就立即回调；否则先用数据库中的回调一次，再从服务器取到后更新并回调
     */
    public void getUser(final String username, final LoadCompletClink listener) {
        if (TextUtils.isEmpty(username) || listener == null) {
            return;
        }
        UserItem cached;
        synchronized (mUsers) {
            cached = mUsers.get(username);
        }
        if (cached != null) {
            // A memory hit calls back synchronously on the caller's thread, not through the
            // Handler, so the result arrives before getUser returns.
            listener.UpdataUI(cached);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                UserItem local = mUserDB.getUser(username);
                // The database copy is delivered only when isValid, and the network fetch still
                // follows. A valid local copy plus a successful fetch therefore gives two
                // callbacks.
                if (local.isValid()) {
                    post(listener, local);
                }
                if (!MyApp.isNetworkConnected()) {
                    return;
                }
                UserItem remote = new UserItem();
                remote.mUsername = username;
                try {
                    // Only a return of 0 stores remote and delivers it; any other value leaves
                    // memory, database and listener untouched.
                    if (WebService.getUserInfo(username, remote) == 0) {
                        synchronized (mUsers) {
                            mUsers.put(username, remote);
                        }
                        mUserDB.update(remote);
                        post(listener, remote);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void post(final LoadCompletClink listener, final UserItem item) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.UpdataUI(item);
            }
        });
    }

    private synchronized void execute(Runnable task) {
        if (mExecutor != null) {
            mExecutor.execute(task);
        }
    }

    public synchronized void destroy() {
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
        synchronized (mUsers) {
            mUsers.clear();
        }
    }
}
