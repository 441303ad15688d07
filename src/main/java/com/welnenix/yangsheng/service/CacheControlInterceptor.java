/*
 * OkHttp interceptor that sets request headers, moves a URL token parameter into a header and
 * strips it from the URL, and rewrites the response's Cache-Control. Offline requests are forced
 * onto the cache. Online responses take the request's own cache policy, so per-endpoint @Headers
 * values decide how long OkHttp keeps them. RetrofitManager registers one instance as both an
 * application and a network interceptor, so intercept can run twice for one call.
 */
package com.welnenix.yangsheng.service;

import android.os.Build;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.AppHelper;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class CacheControlInterceptor implements Interceptor {

    private static AppHelper helper = new AppHelper();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // FORCE_CACHE makes OkHttp answer only from the cache; when nothing is cached, OkHttp
        // returns a 504 rather than going to the network.
        if (!MyApp.isNetworkConnected()) {//从缓存中取
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE).build();
            HttpLoggingInterceptor.Logger.DEFAULT.log("no network");
        }

        okhttp3.Request.Builder builder = request.newBuilder();
        // Connection: close is added on API levels above HONEYCOMB_MR2 unless the request already
        // says close. addHeader appends, so any other existing Connection value stays alongside
        // it.
        if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            String header = request.header("Connection");
            if(!"close".equals(header)) {
                builder.addHeader("Connection", "close");
            }
        }

        String url = request.url().toString();
        // When the URL carries a token parameter and no token header is present, helper.getToken()
        // is sent as the token header instead.
        if (url.contains("token=") || url.contains("Token=")) {
            String token = request.header("token");
            if (token == null || "".equals(token)) {
                builder.addHeader("token",helper.getToken());
            }
        }

        Request headedRequest = builder.build();

        //需要将新的请求重新去掉token，再添加去掉token后的新URl
        String newUrl = clearToken(headedRequest.url().toString());
        // The header is built before the URL is cleaned, so the token survives only as a header;
        // for example, /a?id=1&token=x is sent as /a?id=1.
        Request tokenlessRequest = headedRequest.newBuilder().url(newUrl).build();

        Response originalResponse = chain.proceed(tokenlessRequest);
        // Read from the request actually sent: FORCE_CACHE when offline, otherwise whatever
        // Cache-Control the endpoint's @Headers supplied, or OkHttp's default.
        CacheControl cacheControl = tokenlessRequest.cacheControl();//自定义请求的缓存控制，如果没有就使用okhttp默认的缓存参数

        // A 504, which is what a forced-cache miss produces, is passed through without rewriting.
        // The log line only fires when the request was forced onto the cache.
        if (originalResponse.code() == 504) {
            if (CacheControl.FORCE_CACHE.toString().equals(cacheControl.toString())) {
                HttpLoggingInterceptor.Logger.DEFAULT.log("cached not found");
            }
            return originalResponse;
        }

        // Online, for example, max-age=60 from AcupointDetailApi lets OkHttp keep the result for
        // 60 seconds. Offline, max-stale of Integer.MAX_VALUE lets a cached copy of any age be
        // served.
        if (MyApp.isNetworkConnected()) {
            //网络可用时，用请求的缓存控制覆盖响应的缓存消息头
            return originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl.toString())
                    .removeHeader("Pragma").build();
        } else {
            //直接使用缓存，并设置max-stale,表示过期可用
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached,  max-stale=" + Integer.MAX_VALUE)
                    .removeHeader("Pragma").build();
        }
    }

    /**
     * 去除请求URL中的Token参数
     */
    public String clearToken(String requestUrl) throws ArrayIndexOutOfBoundsException{

        // A URL that contains a token needs a '?', or indexing [1] throws
        // ArrayIndexOutOfBoundsException. Only the first pair that contains token= is removed.
        if (requestUrl.contains("token=") || requestUrl.contains("Token=")) {
            String[] split = requestUrl.split("\\?")[1].split("&");

            for (String str: split) {
                if (str.contains("token=") || str.contains("Token=")) {

                    // Removal prefers the preceding '&', then the following '&', then the bare
                    // pair. /a?id=1&token=x&p=2 becomes /a?id=1&p=2, and /a?token=x&p=2 becomes
                    // /a?p=2. /a?token=x becomes /a?, and the trailing-'?' check below cuts it to
                    // /a.
                    int index = requestUrl.indexOf(str);
                    int indexWithAmpAfter = requestUrl.indexOf(str + "&");
                    int indexWithAmpBefore = requestUrl.indexOf("&"+str);
                    if (index-1 == indexWithAmpBefore) {
                        requestUrl = requestUrl.replace("&" + str, "");
                        break;
                    }
                    if (indexWithAmpAfter == index) {
                        requestUrl = requestUrl.replace( str + "&","");
                        break;
                    }
                    requestUrl = requestUrl.replace(str, "");
                    break;
                }
            }

            if (requestUrl.lastIndexOf("?") == requestUrl.length()-1) {
                requestUrl = requestUrl.substring(0,requestUrl.length()-1);
            }
        }
        return requestUrl;
    }
}
