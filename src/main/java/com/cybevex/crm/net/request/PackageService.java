/*
 * Declares a package submission under the qrcode API, which takes its token as a request header,
 * and an order lookup by code under the crm API.
 */
package com.cybevex.crm.net.request;

import com.cybevex.crm.bean.CompactBean;
import com.cybevex.crm.net.common.BasicResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PackageService {
    /**
     * A null token leaves the header out of the request.
     */
    @FormUrlEncoded
    @POST("/qrcode/api/v1/packages")
    Observable<BasicResponse<Object>> pack(@Header("token") String token, @FieldMap Map<String, Object> param);

    @GET("/crm/api/v1/orders/{compactCode}")
    Observable<BasicResponse<CompactBean>> getCompactInfo(@Path("compactCode") String compactCode);
}
