/*
 * Builds Retrofit instances for WebService.getMainUrl() with string and Gson converters, RxJava
 * call adapters and an OkHttp client. The client logs bodies, adds device and auth headers,
 * applies cache rules, moves tagged requests to other hosts and stores responses in a 5 MB cache
 * under the app cache directory. Each getRetrofit call constructs a new manager, and with it a new
 * client and cache. It then records the AppHelper that RequestInterceptor reads header values
 * from. Application interceptors run in the order they are added.
 */
package com.welnenix.yangsheng.service;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.util.NetUtils;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.AppHelper;
import com.welnenix.yangsheng.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes for the on-disk HTTP cache.
     */
    private static final int CACHE_SIZE_BYTES = 1024 * 1024 * 5;    //5M缓存大小
    /**
     * Built once in the constructor; initRetrofit returns this same instance.
     */
    private Retrofit mRetrofit;
    /**
     * Connect timeout in seconds; read and write timeouts keep OkHttp's defaults.
     */
    private long DEFAULT_REQUEST_TIME_OUT = 35;
    private static volatile RetrofitManager instance;
    /**
     * Null until initRetrofit sets it; RequestInterceptor dereferences it on every request.
     */
    private AppHelper helper;

    // constructor
    private RetrofitManager() {
        // Scalars is registered before Gson, so String return types receive the raw body and all
        // other types go to Gson.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(WebService.getMainUrl())
                .addConverterFactory(ScalarsConverterFactory.create())  //解析方式
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//支持RxJava
                .client(getHttpsClient())
                .build();
    }

    /**
     *网络拦截器 用来log打印日志  okhttp
     * @return OkHttpClient对象
     */
    private OkHttpClient getClient() {

        // Log信息拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //显示Log的级别
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        Log.i("test version, add http log");
        httpClientBuilder.addInterceptor(loggingInterceptor);
        httpClientBuilder.connectTimeout(DEFAULT_REQUEST_TIME_OUT, TimeUnit.SECONDS).addInterceptor(new RequestInterceptor());
        httpClientBuilder.addInterceptor(new StringInterceptor());

        CacheControlInterceptor cacheControlInterceptor = new CacheControlInterceptor();
        httpClientBuilder.addInterceptor(cacheControlInterceptor);
        httpClientBuilder.addNetworkInterceptor(cacheControlInterceptor);
        httpClientBuilder.addInterceptor(new BaseUrlInterceptor());
        //设置缓存路径
        File httpCacheDirectory = MyApp.getInstance().getCacheDir();
        //设置缓存 5M
        httpClientBuilder.cache(new Cache(httpCacheDirectory, CACHE_SIZE_BYTES));
        // 失败不重连
        httpClientBuilder.retryOnConnectionFailure(false);
        return httpClientBuilder.build();
    }

    /**
     * 使用SSL证书访问网上数据 okhttp
     * @return client对象
     */
    private OkHttpClient getHttpsClient() {
        // One instance serves both passes. The application pass forces the cache when offline and
        // strips tokens. The network pass rewrites Cache-Control on real network responses before
        // OkHttp writes them to the cache.
        CacheControlInterceptor cacheControlInterceptor = new CacheControlInterceptor();

        try {
            // sslSocketFactory takes the trust manager next to the factory, so the same instance
            // backs both the SSLContext and OkHttp.
            JDF_X509TrustManager xtm = new JDF_X509TrustManager();
            TrustManager[] tms = { xtm };

            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tms, new SecureRandom());

            SSLSocketFactory httpSockFactory = ctx.getSocketFactory();

            OkHttpClient.Builder mClient = new OkHttpClient().newBuilder()
                    .sslSocketFactory(httpSockFactory, xtm);

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY); //显示Log的级别

            // The order is logging, cache control, request headers, then base-URL rewrite. Logging
            // prints the request before any of these changes, and the URL set by
            // BaseUrlInterceptor is the one sent.
            mClient.addInterceptor(loggingInterceptor);

            mClient.connectTimeout(DEFAULT_REQUEST_TIME_OUT, TimeUnit.SECONDS);
            mClient.addInterceptor(cacheControlInterceptor);

            mClient.addInterceptor(new RequestInterceptor());

            mClient.addInterceptor(new BaseUrlInterceptor());

            mClient.addNetworkInterceptor(cacheControlInterceptor);

            //设置缓存路径
            File httpCacheDirectory = MyApp.getInstance().getCacheDir();

            //设置缓存 5M
            mClient.cache(new Cache(httpCacheDirectory, CACHE_SIZE_BYTES));
            // 失败不重连
            mClient.retryOnConnectionFailure(false);

            return mClient.build();
        } catch (Exception e) {
            // Any TLS setup failure is rethrown unchecked, so constructing the manager fails
            // instead of yielding a client.
            throw new RuntimeException(e);
        }
    }

    private static class StringInterceptor implements Interceptor {
        private final Charset UTF8 = Charset.forName("UTF-8");

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            Response response = chain.proceed(request);

            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes reads to the end of the stream, so the whole body is
            // buffered. Decoding a clone leaves those bytes in place, and the response is returned
            // unchanged for later readers.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            buffer.clone().readString(charset);

            return response;
        }
    }

    /**
     * 判断网络是否可用
     */
    public static Boolean isNetworkReachable(Context context) {
        return NetUtils.hasNetwork(context);
    }

    /*
    * 对外的方法 获取对应的Retrofit对象
    */
    public static Retrofit getRetrofit() {
        // A fresh AppHelper is used, and every call builds a new client with its own Cache on the
        // same directory.
        return new RetrofitManager().initRetrofit(new AppHelper());
    }

    public static Retrofit getRetrofit(AppHelper h) {
        return new RetrofitManager().initRetrofit(h);
    }

    /**
     * Runs right after construction and before the Retrofit is returned, so helper is set before
     * any request reaches RequestInterceptor.
     */
    private Retrofit initRetrofit(AppHelper h) {
        this.helper = h;
        return mRetrofit;
    }

    /**
     * Non-static so it can read the enclosing manager's helper at request time.
     */
    private class RequestInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            okhttp3.Request.Builder builder = originalRequest
                    .newBuilder();
            try {
                // A helper call that throws stops this chain where it fails: dev may already be
                // added while User-Agent is not. The request still proceeds. The agent reads
                // Acupoint/<version name> (Linux;Android <system version>;<brand and model>).
                builder.addHeader("dev", helper.getAndroidDeviceID())
                        .addHeader("User-Agent", "Acupoint/" + helper.getVersionNme() + " (Linux;Android " + helper.getSystemVersion() +
                                ";" + helper.getBrandAndModel() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }

            builder.addHeader("Accept", "application/json");
            builder.addHeader("Connection", "Keep-Alive");

            // The Bearer header is added only when MyApp.token is non-empty, but its value comes
            // from helper.getToken().
            if (!TextUtils.isEmpty(MyApp.token)) {
                builder.addHeader("Authorization", "Bearer " + helper.getToken());
            }

            Request updateCommentsRequest = builder.build();
            return chain.proceed(updateCommentsRequest);
        }
    }

    /**
     * 在访问HttpMethod的时候创建新的BaseUrl
     */
    public static class BaseUrlInterceptor implements Interceptor {


        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request request = chain.request();
            HttpUrl oldHttpUrl = request.url();
            Request.Builder builder = request.newBuilder();
            // Requests opt in with a url_name header, for example one set through Retrofit's
            // @Headers. The header is removed before sending, and only its first value counts.
            List<String> urlnameList = request.headers("url_name");
            if (urlnameList != null && urlnameList.size() > 0) {
                builder.removeHeader("url_name");
                //根据对应的标签获取对应的BaseUrl
                String urlname = urlnameList.get(0);
                HttpUrl baseURL = oldHttpUrl;
                HttpUrl.Builder httpBuilder = oldHttpUrl.newBuilder();
                // For tongue, scheme, host and port come from WebService.getLocalTestUrl(), and
                // the first path segment becomes v3; for example, /api/x is sent as /v3/x on that
                // host. Names not matched here keep the original URL parts.
                if ("tongue".equals(urlname)) {
                    baseURL = HttpUrl.parse(WebService.getLocalTestUrl());
                    httpBuilder.setPathSegment(0,"v3");
                } else if ("test2".equals(urlname)) {
                    baseURL = HttpUrl.parse("BASE_URL2");
                }

                //重建新的HttpUrl，修改需要修改的url部分
                HttpUrl newFullUrl = httpBuilder
                        .scheme(baseURL.scheme())
                        .host(baseURL.host())
                        .port(baseURL.port())
                        .build();
                return chain.proceed(builder.url(newFullUrl).build());
            }
            return chain.proceed(request);
        }
    }
}
