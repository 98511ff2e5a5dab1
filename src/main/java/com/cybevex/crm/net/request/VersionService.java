/*
 * Declares one GET on /crm/api/v1/versions that takes type and latest as String query parameters.
 */
package com.cybevex.crm.net.request;

import com.cybevex.crm.bean.VersioBean;
import com.cybevex.crm.net.common.BasicResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionService {

    @GET("/crm/api/v1/versions")
    Observable<BasicResponse<VersioBean>> getVersion(@Query("type") String type, @Query("latest") String latest);
}
