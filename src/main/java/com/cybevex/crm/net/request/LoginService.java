/*
 * Declares the Retrofit requests behind LoginLoader: form-encoded login, SMS send and check,
 * password reset, user lookup, logout, and a streamed avatar download.
 */
package com.cybevex.crm.net.request;

import com.cybevex.crm.bean.AuthenticatonBean;
import com.cybevex.crm.bean.UserBean;
import com.cybevex.crm.bean.ValideCodeBean;
import com.cybevex.crm.net.common.BasicResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface LoginService {

    @FormUrlEncoded
    @POST("/crm/api/v1/login")
    Observable<BasicResponse<AuthenticatonBean>> login(@FieldMap Map<String, Object> param
    );

    @GET("/crm/api/v1/users/{uid}")
    Observable<BasicResponse<UserBean>> userInfo(@Path("uid") int uid);

    /**
     * Takes only String values, unlike login and resetPassword, which accept Object values.
     */
    @FormUrlEncoded
    @POST("/crm/api/v1/sendSMS")
    Observable<BasicResponse<ValideCodeBean>> sendSMS(@FieldMap Map<String, String> param
    );

    @FormUrlEncoded
    @POST("/crm/api/v1/authSMS")
    Observable<BasicResponse<Object>> verifyCode(@FieldMap Map<String, String> param
    );

    @FormUrlEncoded
    @POST("/crm/api/v1/reset_password")
    Observable<BasicResponse<Object>> resetPassword(@FieldMap Map<String, Object> param
    );

    @Streaming
    @GET("crm/api/v1/headImgs/{uid}")
    Observable<ResponseBody> getImag(@Path("uid") int uid);

    @GET("/crm/api/v1/logout")
    Observable<BasicResponse<Object>> logout();
}
