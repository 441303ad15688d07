/*
 * Retrofit declaration of one GET that fetches video data for the name given in xwname; the header
 * lets responses be reused for 60 seconds.
 */
package com.welnenix.yangsheng.service;

import com.welnenix.yangsheng.bean.VideoCacheBean;
import com.welnenix.yangsheng.model.RestResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AcupointDetailApi {

    @GET("data/jlxw/extra")
    @Headers("Cache-Control: public, max-age=60, max-stale=60")
    Call<RestResponse<VideoCacheBean>> getXWDetailVideoData(@Query("xwname")String xwname);
}
