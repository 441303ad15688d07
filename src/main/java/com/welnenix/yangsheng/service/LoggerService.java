/*
 * Retrofit declarations for system/logger: a POST that sends a LogInfo as a Gson-serialized JSON
 * body, and a parameterless GET on the same path.
 */
package com.welnenix.yangsheng.service;

import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.util.LogInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 日志数据
 */

public interface LoggerService {

    @POST("system/logger")
    Call<RestResponse<LogInfo>> add(@Body LogInfo body);

    @GET("system/logger")
    Call<RestResponse<LogInfo>> test();
}
