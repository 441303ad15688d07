/*
 * Retrofit declaration of a GET to payment/getPayOrder that requests an order for a goods name,
 * price, user name and subject id, parsed by Gson into RestResponse<WXOrderBean>.
 */
package com.welnenix.yangsheng.service;

import com.welnenix.yangsheng.bean.WXOrderBean;
import com.welnenix.yangsheng.model.RestResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WXGetOrderApi {

    @GET("payment/getPayOrder")
    Call<RestResponse<WXOrderBean>> getWXOrderData(@Query("good_name") String good_name,
                                                   @Query("real_price") Double real_price,
                                                   @Query("username") String username,
                                                   @Query("subjectId") String subjectId);

}
