/*
 * Retrofit endpoints that sync study cards: push sends a card array by PUT and gets back a string
 * array, pull fetches cards, both with a version.
 */
package com.syrodex.acupoint.service;

import com.syrodex.acupoint.study.beans.Card;
import com.welnenix.yangsheng.model.RestResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ICardService {
    @PUT("study/cards")
    Call<RestResponse<String[]>> push(@Query("version") int version, @Body Card[] cards);

    @GET("study/cards")
    Call<RestResponse<Card[]>> pull(@Query("version") int version);
}
