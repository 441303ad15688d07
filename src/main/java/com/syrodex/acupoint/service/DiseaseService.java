/*
 * Retrofit endpoints for disease data: one checks for newer treatment-plan data by version number,
 * the other fetches extra details for a disease by name.
 */
package com.syrodex.acupoint.service;

import com.syrodex.acupoint.bean.DiseaseDetailsWayEntity;
import com.syrodex.acupoint.model.DiseaseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DiseaseService {
    @GET("treat/plan/newdata")
    Call<DiseaseBean> checkDiseaseUpdate(@Query("version") int version);

    @GET("data/ajzbb/extra")
    Call<DiseaseDetailsWayEntity> responseDiseaseHealthWayDetails(@Query("name") String name);
}
