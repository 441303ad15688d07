/*
 * Retrofit declarations for single-article details, a like operation on an article by id and int
 * type, the user's paged video collection, and collected articles. Only getCollectVideoData is
 * parsed by Gson; the other methods return the raw body as a String.
 */
package com.welnenix.yangsheng.service;

import com.welnenix.yangsheng.bean.SimpleMedicineCollectBean;
import com.welnenix.yangsheng.model.RestResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface SimpleCollectService {

    /**
     * 医学酷中单篇文章详细界面的网络请求
     */
    @GET("acupoint/info/head")
    Call<String> getArticleSingleDetails(@QueryMap Map<String, String> map);

    /**
     * 通过网络判断点赞
     */
    @GET("acupoint/info/collect")
    Call<String> getSingleCollectArticleOperate(@Query("id") String id,@Query("type") int type);

    /**
     * 我的收藏界面的视频收藏列表
     */
    @GET("acupoint/user/subject/collect")
    @Headers("Cache-Control: public, max-age=0, max-stale=0")
    Call<RestResponse<SimpleMedicineCollectBean>> getCollectVideoData(@Query("page") int page);

    /**
     * 获取用户收藏的医学酷文章
     */
    @GET("acupoint/info/user/collect")
    Call<String> getSiftArticle();
}
