/*
 * Retrofit endpoint fetching a full URL given at call time, emitting the body as an RxJava
 * Observable string.
 */
package com.syrodex.acupoint.service;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface LocationService {
    @GET
    Observable<String> getLocation(@Url String url);
}
