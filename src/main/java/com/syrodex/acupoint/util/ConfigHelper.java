/*
 * Starts background fetches of server-side settings and caches each result through ConfigUtil.
 * Both methods return immediately, so the stored values appear only after the IO-thread request
 * completes.
 */
package com.syrodex.acupoint.util;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 加载配置类
 */
public class ConfigHelper {

    //获取闪屏广告开关状态
    public static void loadSplashConfig() {
        // just(null) only seeds the chain, so that the WebService call runs inside map on the IO
        // scheduler.
        Observable.just(null)
                .map(o -> WebService.getSplashAdStatus())
                .subscribeOn(Schedulers.io())
                .subscribe(splashStatus -> ConfigUtil.setSplashADStatus(MyApp.getInstance(), splashStatus));
    }

    //获取手机号校验正则
    public static void loadMobileConfig() {
        Observable.just(null)
                .map(o -> WebService.getMobileRegex())
                .subscribeOn(Schedulers.io())
                .subscribe(mobileRegex -> ConfigUtil.setMobileRegex(MyApp.getInstance(), mobileRegex));
    }

}
