/*
 * Retrofit declaration of a GET to payment/getAliPayOrder that requests an order for a goods name,
 * price, user name and subject id. Retrofit leaves any null argument out of the query.
 */
package com.welnenix.yangsheng.service;

import com.welnenix.yangsheng.bean.AliOrderBean;
import com.welnenix.yangsheng.model.RestResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AliGetOrderApi {

    @GET("payment/getAliPayOrder")
    Call<RestResponse<AliOrderBean>> getAliOrderData(@Query("good_name") String good_name,
                                                   @Query("real_price") Double real_price,
                                                   @Query("username") String username,
                                                   @Query("subjectId") String subjectId);
}
