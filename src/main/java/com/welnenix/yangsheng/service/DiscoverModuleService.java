/*
 * Retrofit declarations for the discover and course screens: user comments and their deletion,
 * comment lists and likes, articles, banner ads and click counts, paged course lists, detail pages
 * and order status. Most methods return Call<String>, so the scalars converter hands callers the
 * raw body to parse. The user-comment calls are parsed by Gson into RestResponse. For endpoints
 * marked max-age=0, max-stale=0, CacheControlInterceptor copies that policy onto online responses,
 * so their cached copies are stale at once.
 */
package com.welnenix.yangsheng.service;

import com.welnenix.yangsheng.bean.PublicCommentBean;
import com.welnenix.yangsheng.model.RestResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DiscoverModuleService {

    /**
     * 获取个人中心语音评论数据
     */
    @GET("acupoint/user/subject/comment")
    Call<RestResponse<PublicCommentBean>> getUserPublicComment(@Query("page") int page);

    /**
     * 删除用户发布的语音评论数据
     * @param commentId 评论id
     */
    @GET("acupoint/subject/comment/delete")
    Call<RestResponse> deleteUserPublicComment(@Query("cid") String commentId);

    /**
     * 获取最新发现文章数据列表
     */
    @GET("acupoint/info/latest")
    Call<String> getDiscoverArticle();

    /**
     * 获取发现模块的广告栏的数据
     */
    @GET("acupoint/found/ad")
    Call<String> getDiscoverBanner();

    /**
     * 获取发现模块的广告栏的点击统计
     */
    @GET("acupoint/found/ad/click")
    Call<String> getDiscoverBannerStatistics(@Query("id") String id);

    /**
     * 上拉加载或下拉刷新数据请求
     * @param page 分页第几页
     * @param username 用户名
     * @param planteform 从哪个平台传参
     */
    @GET("acupoint/subject/list2")
    @Headers("Cache-Control: public, max-age=0, max-stale=0")
    Call<String> getStudyTcmList(@Query("page") int page,
                                 @Query("username") String username,
                                 @Query("planteform") String planteform);

    /**
     * 管理系统后台视频介绍部分
     */
    @GET
    @Headers("Cache-Control: public, max-age=0, max-stale=0")
    Call<String> videoIntroduceDetail(@Url String uri);

    /**
     * 点击一个子栏目的统计
     */
    @GET("acupoint/subject/count")
    Call<String> putStudyTcmDetailsVideoStatistics(@Query("id") String param);

    /**
     * 获取详情的评论列表
     * @param param id值 , page int值
     * @return Call
     */
    @GET("acupoint/subject/comment")
    Call<String> getStudyTcmDetailsCommentList(@Query("id") String param,@Query("page") int page);

    /**
     * 对详情的评论点赞或取消点赞
     * @return Call
     */
    @GET("acupoint/subject/comment/like")
    Call<String> putStudyTcmDetailsCommentLike(@Query("cid") String param, @Query("type") int type);

    /**
     * 订单完成走此接口
     */
    @GET("payment/getOrderStatus")
    Call<String> getStudyTcmOrder(@Query("orderId") String orderId,@Query("subjectId") String uuid);

    /**
     * 视频单曲界面数据接口
     */
    @GET("acupoint/subject/{form}")
    Call<String> getStudyTcmSingleDetailsCollect(@Path("form") String form,
                                                 @Query("id") String id,
                                                 @Query("type") int type);

    /**
     * 教程视频单曲界面数据接口
     */
    @GET("acupoint/subject/info2")
    @Headers("Cache-Control: public, max-age=0, max-stale=0")
    Call<String> getStudyTcmSingleDetails(@Query("id") String id, @Query("username") String uid,
                                          @Query("planteform")String planteform);

    /**
     * 文章单曲界面数据接口
     */
    @GET("acupoint/info/head")
    Call<String> getArticleSingleDetails(@QueryMap Map<String, String> map);
}
