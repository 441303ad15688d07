/*
 * Retrofit endpoints for search: one fetches the hot keyword list, the other records a searched
 * keyword, both sending a token.
 */
package com.syrodex.acupoint.service;

import com.syrodex.acupoint.bean.HotKeywordListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JLSearchService {
    @GET("jlsearch/hotlist")
    Call<HotKeywordListBean> getHotList(@Query("token") String token);

    @GET("jlsearch/record")
    Call<String> record(@Query("token") String token,
                        @Query("keyword") String keyword);
}
