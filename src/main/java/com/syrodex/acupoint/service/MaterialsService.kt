/*
 * Declares the Retrofit endpoints for the popular-science materials feature, covering directory
 * browsing, collecting, searching, hot keywords and single-item detail. Each method returns an
 * unstarted Call that wraps a RestResponse, so the caller decides whether to enqueue or execute
 * it. Most endpoints are scoped by an integer type query. The collect calls identify an item by
 * mid, and their name defaults to an empty string.
 */
package com.syrodex.acupoint.service

import com.syrodex.acupoint.bean.CollectStatus
import com.syrodex.acupoint.bean.FirstLevelDir
import com.syrodex.acupoint.bean.Materials
import com.syrodex.acupoint.bean.MaterialsBean
import com.syrodex.acupoint.bean.MaterialsCollect
import com.syrodex.acupoint.bean.MaterialsTag
import com.welnenix.yangsheng.model.RestResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Even the calls that change collect state are GETs, so all parameters travel in the query string.
 * getMaterialList sends its directory string under the type key and the subdirectory under sub.
 * searchMaterial and getHotWord declare their list data nullable, so callers must handle a null
 * list. getHotWord requests 10 words unless another limit is passed.
 */
interface MaterialsService {

    // 获取科普资料目录
    @GET("acupoint/materials/getMaterialDir")
    fun getMaterialDir(@Query("type") type: Int): Call<RestResponse<List<FirstLevelDir>>>

    // 获取具体目录下科普资料的具体内容
    @GET("acupoint/materials/getMaterialWithDir")
    fun getMaterialList(
        @Query("type") dir: String,
        @Query("sub") subDir: String
    ): Call<RestResponse<MaterialsBean>>

    // 获取收藏的科普资料
    @GET("acupoint/materials/getMaterialCollect")
    fun getMaterialCollect(@Query("type") type: Int): Call<RestResponse<List<MaterialsCollect>>>

    // 收藏资料   name暂时设置为空
    @GET("acupoint/materials/addMaterialCollect")
    fun addMaterialCollect(
        @Query("type") type: Int,
        @Query("mid") mid: Int,
        @Query("name") name: String = ""
    ): Call<RestResponse<String>>

    // 取消收藏资料  name暂时设置为空
    @GET("acupoint/materials/cancelMaterialCollect")
    fun cancelMaterialCollect(
        @Query("type") type: Int,
        @Query("mid") mid: Int,
        @Query("name") name: String = ""
    ): Call<RestResponse<String>>

    // 获取资料收藏情况  name暂时设置为空
    @GET("acupoint/materials/queryMaterialCollect")
    fun queryMaterialCollect(
        @Query("type") type: Int,
        @Query("mid") mid: Int,
        @Query("name") name: String = ""
    ): Call<RestResponse<CollectStatus>>

    // 搜索科普资料
    @GET("acupoint/materials/searchMaterial")
    fun searchMaterial(
        @Query("type") type: Int,
        @Query("keyword") keyword: String
    ): Call<RestResponse<List<MaterialsTag>?>>

    // 上报搜索关键词
    @GET("acupoint/materials/reportHot")
    fun reportHot(
        @Query("type") type: Int,
        @Query("keyword") keyword: String
    ): Call<RestResponse<String>>

    // 获取搜索热词
    @GET("acupoint/materials/getHotWord")
    fun getHotWord(
        @Query("type") type: Int, @Query("limit") limit: Int = 10
    ): Call<RestResponse<List<MaterialsTag>?>>

    // 获取具体科普资料
    @GET("acupoint/materials/materialDetail")
    fun materialDetail(@Query("mid") mid: Int, @Query("name") name: String): Call<RestResponse<Materials>>
}
