/*
 * Retrofit endpoint returning the server's version number for a given type, wrapped in
 * RestResponse.
 */
package com.syrodex.acupoint.service;

import com.welnenix.yangsheng.model.RestResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionService {
    @GET("study/versions")
    Call<RestResponse<Integer>> get(@Query("type") String type);
}
