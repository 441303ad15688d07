/*
 * Retrofit endpoints for syncing study logs: push POSTs a card array to study/logs and pull reads
 * cards back, each with a version parameter.
 */
package com.syrodex.acupoint.service;

import com.syrodex.acupoint.study.beans.Card;
import com.welnenix.yangsheng.model.RestResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IRevLogService {
    @POST("study/logs")
    Call<RestResponse<String>> push(@Query("version") int version, @Body Card[] cards);

    @GET("study/logs")
    Call<RestResponse<Card[]>> pull(@Query("version") int version);
}
