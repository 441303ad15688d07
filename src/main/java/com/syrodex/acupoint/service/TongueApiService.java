/*
 * Declares Retrofit endpoints for tongue analysis: uploading an image and a report, requesting
 * further analysis by organ, listing and deleting a user's reports, and looking up schemes by
 * name, symptom or organ. Every method except the two deprecated ones sends the header url_name:
 * tongue. The deprecated ones send no such header and return an untyped RestResponse.
 */
package com.syrodex.acupoint.service;

import com.syrodex.acupoint.bean.SchemeBean;
import com.syrodex.acupoint.bean.SchemeDetailBean;
import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.bean.TongueRecordBean;
import com.welnenix.yangsheng.model.RestResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Responses declared without a type argument, as in reportTongue, deleteReport and the deprecated
 * calls, leave the payload untyped, so callers get only the common RestResponse fields.
 * furtherTongueReport sends the visceral type, the main and vice organs, uid and image_url as
 * query parameters, and tongueReportList pages with pageNo and pageSize.
 */
public interface TongueApiService {


    /*
     * description : 舌象报告上传
     */
    @Headers({"url_name:tongue"})
    @POST("api/reportTongue")
    Call<RestResponse> reportTongue(@Body RequestBody body);


    /*
     * description : 舌象图片上传
     */
    @Headers({"url_name:tongue"})
    @POST("api/tongueImageUpload")
    Call<RestResponse<TongueBean>> uploadTongueImage(@Body RequestBody body);


    /*
     * description: 上传舌像内脏，用户交互内容等，后端检索方案，得到方案返回
     */
    @GET("api/furtherTongueReport")
    @Headers({"url_name:tongue"})
    Call<RestResponse<TongueBean.SearchDataBean>> furtherTongueReport(@Query("visceral_type") String type,
                                                                            @Query("vice_visceral") String viceVisceral,
                                                                            @Query("main_visceral") String mainVisceral,
                                                                            @Query("uid") String uid,
                                                                            @Query("image_url") String imageUrl);

    /*
     * description: 删除舌苔报告
     */
    @Headers({"url_name:tongue"})
    @GET("api/deleteReport")
    Call<RestResponse> deleteReport(@Query("rid") String rid, @Query("uid") String uid);

    /*
     * description: 获取舌苔报告记录列表
     */
    @Headers({"url_name:tongue"})
    @GET("api/tongueReportList")
    Call<RestResponse<List<TongueRecordBean>>> tongueReportList(@Query("uid") String uid,
                                                                            @Query("pageNo") int pageNo,
                                                                            @Query("pageSize") int pageSize);

    /*
     * description : 获取方案详细内容
     */
    @Headers({"url_name:tongue"})
    @GET("api/schemeDetail")
    Call<RestResponse<SchemeDetailBean>> schemeDetail(@Query("name") String name);

    /*
     * description : 根据症状获取方案列表（模糊）
     */
    @Headers({"url_name:tongue"})
    @GET("api/getSchemeWithSymptom")
    Call<RestResponse<List<SchemeBean>>> getSchemeWithSymptom(@Query("symptom") String symptom);

    /*
     * description : 根据内脏获取方案列表（模糊）
     */
    @Headers({"url_name:tongue"})
    @GET("api/getSchemeWithVisceral")
    Call<RestResponse<List<SchemeBean>>> getSchemeWithVisceral(@Query("visceral") String visceral);

    /*
       description: 根据症状匹配调理方案
     */
    @Deprecated
    @GET("api/matchPrescription")
    Call<RestResponse> matchPrescription(@Query("symptom") String symptom);

    /*
       description: 根据内脏查询具备该内脏的调理方案
     */
    @Deprecated
    @GET("api/queryVisceral")
    Call<RestResponse> queryVisceral(@Query("visceral") String visceral);
}
