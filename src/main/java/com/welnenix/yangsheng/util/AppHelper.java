/*
 * Gathers app and device details behind one instance. Channel, version name, device id and token
 * are read from static state on MyApp each time a getter runs, while OS version, model and brand
 * come from android.os.Build.
 */
package com.welnenix.yangsheng.util;

import android.os.Build;

import com.welnenix.yangsheng.MyApp;

public class AppHelper {
    /**
     * Defaults to false and is only stored and returned here; no other method in this class reads
     * it.
     */
    private boolean isMock = false;     // 是否模拟启动项目

    /**
     * 实例化APPHelper
     */
    public AppHelper() {

    }


    public void setIsMock(boolean isMock) {
        this.isMock = isMock;
    }

    public boolean getIsMock() {
        return isMock;
    }

    public String getSsAppChannel() {
        return MyApp.sAppChannel;
    }

    public String getVersionNme() {
        return MyApp.getVersionName();
    }

    public String getAndroidDeviceID() {
        return MyApp.getAndroidDeviceID();
    }

    public String getToken() {
        return MyApp.token;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * A single space joins the two values, so brand "B" and model "M" give "B M".
     */
    public String getBrandAndModel() {
        return Build.BRAND + " " + Build.MODEL;
    }
}
