/*
 * Singleton registry of ISysBackground listeners. Screens register and deregister, and
 * notifyMenuBackgroundChanged tells every registered screen.
 */
package com.welnenix.yangsheng.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统背景图的观察者：背景图改变后通知所有注册的界面
 */
public class ObersverManager {
    private static ObersverManager sInstance = null;
    private final List<ISysBackground> mObservers = new ArrayList<ISysBackground>();

    public static synchronized ObersverManager getInstance() {
        if (sInstance == null) {
            sInstance = new ObersverManager();
        }
        return sInstance;
    }

    public synchronized void registObersver(ISysBackground observer) {
        // Null and duplicate observers are ignored, so each listener is called once per
        // notification.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void deregistObersver(ISysBackground observer) {
        mObservers.remove(observer);
    }

    public synchronized void notifyMenuBackgroundChanged() {
        // Calls over a copy, so a listener may deregister itself inside notifyChanged. Callbacks
        // run on the caller's thread while the lock is held.
        for (ISysBackground observer : new ArrayList<ISysBackground>(mObservers)) {
            observer.notifyChanged();
        }
    }
}
