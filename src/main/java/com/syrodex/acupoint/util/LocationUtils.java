/*
 * Looks up an IP address's location over the network and reports its region and city to usage
 * statistics. The request returns the raw response text as an RxJava stream, which is parsed with
 * Gson and consumed on IO threads. Nothing is returned to the caller.
 */
package com.syrodex.acupoint.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syrodex.acupoint.bean.IPRespBean;
import com.syrodex.acupoint.service.LocationService;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.UMengUtils;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationUtils {

    public static void getLocationByIP(String ip){
        // A null or empty address sends no request.
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        String url = String.format("https://ip.taobao.com/outGetIpInfo?ip=%s", ip);
        LocationService service = RetrofitManager.getRetrofit().create(LocationService.class);
        // Parsing runs inside map, so a malformed body goes to the error action instead of the
        // success one.
        service.getLocation(url).
                map(new Func1<String, IPRespBean>() {
                    @Override
                    public IPRespBean call(String respStr) {
                        IPRespBean   bean= new Gson().fromJson(respStr,IPRespBean.class);
                        return bean;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<IPRespBean>() {
            @Override
            public void call(IPRespBean ipRespBean) {
                if(ipRespBean==null) return;
                // Only code 0 counts as success. Any other code, or missing data, reports nothing.
                if(ipRespBean.getCode()==0){
                    IPRespBean.Data data=ipRespBean.getData();
                    if(data!=null){
                        UMengUtils.locationStatistic(data.getRegion(),data.getCity());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed lookup is ignored; the statistics are best effort.
            }
        });
    }
}
