/*
 * Declares order requests: three GET overloads on one path that add page, per_page and name
 * queries in turn, and a form POST search.
 */
package com.cybevex.crm.net.request;

import com.cybevex.crm.bean.OrderListBean;
import com.cybevex.crm.net.common.BasicResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SaleService {
    /**
     * A null type is left out of the query, so the path is then requested without any query.
     */
    @GET("crm/api/v1/orders")
    Observable<BasicResponse<OrderListBean>> getOrderList(@Query("type") String type);

    @GET("crm/api/v1/orders")
    Observable<BasicResponse<OrderListBean>> getOrderList(@Query("type") String type, @Query("page") int page, @Query("per_page") int per_page);

    @GET("crm/api/v1/orders")
    Observable<BasicResponse<OrderListBean>> getOrderList(@Query("type") String type, @Query("page") int page, @Query("per_page") int per_page, @Query("name") String name);

    /**
     * Map entries become form fields; a null key or value makes Retrofit reject the request.
     */
    @FormUrlEncoded
    @POST("crm/api/v1/qryOrders")
    Observable<BasicResponse<OrderListBean>> searchOrder(@FieldMap Map<String, Object> param);
}
