/*
 * Passes each OkHttp logging-interceptor message to the package's Log.v.
 */
package com.welnenix.yangsheng.util;

import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitLog implements HttpLoggingInterceptor.Logger{
    @Override
    public void log(String message) {
        Log.v(message);
    }
}
