/*
 * Process-wide list of open activities. Every method is synchronized on the singleton, so
 * registering and finishing from different callers do not interleave.
 */
package com.welnenix.yangsheng.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的界面，退出程序或退出登录时一起关闭
 */
public class MyActivityManager {
    private static MyActivityManager sInstance = null;
    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static synchronized MyActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new MyActivityManager();
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once, so a single
        // removeActivity fully unregisters it.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized void finishAll() {
        // Works on a copy, so a change to mActivities while activities finish cannot break the
        // loop.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * 关闭除 current 以外的所有界面
     */
    public synchronized void finishAllOther(Activity current) {
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            // current is compared by identity. Passing null finishes every activity and leaves the
            // list empty.
            if (activity != current && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
        if (current != null) {
            mActivities.add(current);
        }
    }
}
