/*
 * Keeps a static reference to the running Application, set in onCreate, so static helpers can
 * reach the application context and its external files and cache directories.
 */
package com.welnenix.common;

import android.app.Application;
import android.content.Context;

import java.io.File;

public class TopApplication extends Application {
    private static Application application;
    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        getApplication();
    }

    private static Application getApplication(){
        if(application == null) application = new TopApplication();
        return application;
    }

    public static Context getContext(){
        return TopApplication.getApplication().getApplicationContext();
    }

    public static File getAppFilesDir(){
        // getExternalFilesDir and getExternalCacheDir can return null when external storage is
        // unavailable; the path getters then throw NullPointerException.
        return getApplication().getExternalFilesDir(null);
    }

    public static String getAppFilesPath(){
        return getAppFilesDir().getPath();
    }

    public static File getAppCacheDir(){
        return getApplication().getExternalCacheDir();
    }

    public static String getAppCachePath(){
        return getAppCacheDir().getPath();
    }

    public boolean isWxMiniAction(String action){
        return false;
    }

    public void startMini(String phone){

    }
}
