/*
 * Retrofit declaration of one user's purchased-course list for a platform, fetched page by page
 * and parsed by Gson into RestResponse<MyBuyVideoBean>. CacheControlInterceptor copies the
 * max-age=0, max-stale=0 header onto online responses. While the network is up, the list is
 * therefore fetched again rather than served fresh from the cache.
 */
package com.welnenix.yangsheng.service;

import com.welnenix.yangsheng.bean.MyBuyVideoBean;
import com.welnenix.yangsheng.model.RestResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface MyBuyVideoService {

    /**
     * 我的课程界面的购买课程列表数据接口
     * @param page 几个分页列表
     * @param user 用户名
     * @param planteform 平台id
     */
    @GET("payment/getPurchased")
    @Headers("Cache-Control: public, max-age=0, max-stale=0")
    Call<RestResponse<MyBuyVideoBean>> getMyBuyVideoData(@Query("page") int page,
                                                   @Query("username") String user,
                                                   @Query("planteform") String planteform);
}
