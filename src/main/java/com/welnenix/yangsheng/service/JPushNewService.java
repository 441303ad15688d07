/*
 * Retrofit declarations for push notifications. They register the device's push id with a mobile
 * number and user id, fetch the list of pushed messages, and report a click on one message by its
 * id. The registration and click calls post form fields and read back a RestResponse whose payload
 * type is Any.
 */
package com.welnenix.yangsheng.service;

import com.welnenix.yangsheng.bean.JPushData;
import com.welnenix.yangsheng.model.RestResponse;

import java.util.List;

import org.mockito.internal.matchers.Any;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface JPushNewService {

    /**
     *JPush推送信息发给后台
     * @param regId 注册id
     * @param mobile 手机号
     * @param userId 用户id
     * */
    @FormUrlEncoded
    @POST("acupoint/new/push")
    Call<RestResponse<Any>> jPushNewAdd(@Field("reg_id") String regId,@Field("mobile") String mobile ,@Field("user_id") String userId);

    /**
     * 获取推送通知数据
     */
    @GET("acupoint/new/push/data")
    Call<RestResponse<List<JPushData>>> jPushData();

    /**
     * 反馈通知的点击事件
     * @param pushId 通知id
     * */
    @FormUrlEncoded
    @POST("acupoint/new/push/click")
    Call<RestResponse<Any>> jPushClickAdd(@Field("push_id") Integer pushId);
}
