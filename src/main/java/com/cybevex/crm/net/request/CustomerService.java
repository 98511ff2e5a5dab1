/*
 * Declares the Retrofit requests for customers, their related parties, contacts, trace records and
 * images, each returning an RxJava Observable of a BasicResponse around the matching bean. Callers
 * pick list methods that take page and per_page, search variants that add a name query or post a
 * form map to a qry endpoint, and id-based detail, edit, create and delete calls. Paths without a
 * leading slash resolve against the base URL's path, while getTitle's leading slash resolves from
 * the host root.
 */
package com.cybevex.crm.net.request;

import com.cybevex.crm.bean.ConnecterDetailBean;
import com.cybevex.crm.bean.ConnecterListBean;
import com.cybevex.crm.bean.ConnecterSearchBean;
import com.cybevex.crm.bean.ConnecterTitleListBean;
import com.cybevex.crm.bean.CreateCustomerBean;
import com.cybevex.crm.bean.CustomerDetailBean;
import com.cybevex.crm.bean.CustomerListBean;
import com.cybevex.crm.bean.MsgIdBean;
import com.cybevex.crm.bean.RelationListBean;
import com.cybevex.crm.bean.TraceListBean;
import com.cybevex.crm.net.common.BasicResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CustomerService {

    @GET("/crm/api/v1/titles")
    Observable<BasicResponse<ConnecterTitleListBean>> getTitle();

    /**
     * getCustomerList and the next method hit the same path; the search one only adds a name
     * query, which Retrofit drops from the URL when name is null.
     */
    @GET("crm/api/v1/users")
    Observable<BasicResponse<CustomerListBean>> getCustomerList(
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    @GET("crm/api/v1/users")
    Observable<BasicResponse<CustomerListBean>> searchCustomer(
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("name") String name
    );

    /**
     * Form-encoded POST overload: the map's entries become form fields, and Retrofit rejects a map
     * with a null key or value when it builds the request.
     */
    @FormUrlEncoded
    @POST("crm/api/v1/qryUsers")
    Observable<BasicResponse<CustomerListBean>> searchCustomer(@FieldMap Map<String, Object> param
    );

    /**
     * Lists customers scoped by a role and id pair; keyWord goes out as the name query.
     */
    @GET("crm/api/v1/users")
    Observable<BasicResponse<CustomerListBean>> getCustomerGroupList(
            @Query("role") String role,
            @Query("id") int uid,
            @Query("page") int page,
            @Query("per_page") int per_page,
            @Query("name") String keyWord
    );

    @FormUrlEncoded
    @PUT("crm/api/v1/users/{uid}")
    Observable<BasicResponse<CreateCustomerBean>> updateCustomerInfo(@Path("uid") int uid, @FieldMap Map<String, Object> param);

    /**
     * Creates a customer from form fields; updateCustomerInfo above uses PUT on the same
     * collection with the customer id appended.
     */
    @FormUrlEncoded
    @POST("crm/api/v1/users/")
    Observable<BasicResponse<CreateCustomerBean>> createCustomer(@FieldMap Map<String, Object> param);

    @GET("crm/api/v1/users/{uid}")
    Observable<BasicResponse<CustomerDetailBean>> getCustomerDetail(@Path("uid") int uid);


    /**
     * getRelationList and searchRelationer share a path; the search form adds keyWord as the name
     * query.
     */
    @GET("crm/api/v1/users/{uid}/relations")
    Observable<BasicResponse<RelationListBean>> getRelationList(
            @Path("uid") int uid,
            @Query("page") int page,
            @Query("per_page") int per_page,
            @Query("type") String type
    );

    @GET("crm/api/v1/users/{uid}/relations")
    Observable<BasicResponse<RelationListBean>> searchRelationer(
            @Path("uid") int uid,
            @Query("page") int page,
            @Query("per_page") int per_page,
            @Query("type") String type,
            @Query("name") String keyWord
    );

    @FormUrlEncoded
    @POST("crm/api/v1/qryRelations/")
    Observable<BasicResponse<RelationListBean>> searchRelation(@FieldMap Map<String, Object> param
    );

    @GET("crm/api/v1/users/{uid}/contacts")
    Observable<BasicResponse<ConnecterListBean>> getConnecterList(
            @Path("uid") int uid,
            @Query("page") int page,
            @Query("per_page") int per_page
    );

    @GET("crm/api/v1/users/{uid}/contacts")
    Observable<BasicResponse<ConnecterListBean>> searchConnecter(
            @Path("uid") int uid,
            @Query("page") int page,
            @Query("per_page") int per_page,
            @Query("name") String keyWord
    );

    /**
     * Unlike the GET contact lists, this search decodes into ConnecterSearchBean.
     */
    @FormUrlEncoded
    @POST("crm/api/v1/qryContacts/")
    Observable<BasicResponse<ConnecterSearchBean>> searchContact(@FieldMap Map<String, Object> param
    );

    @GET("crm/api/v1/users/{uid}/contacts/{id}")
    Observable<BasicResponse<ConnecterDetailBean>> getConnecterDetail(
            @Path("uid") int uid,
            @Path("id") int id
    );

    /**
     * editConnecter (a PUT on one contact) and createConnecter (a POST on the user's contact
     * collection) both return an untyped BasicResponse.
     */
    @FormUrlEncoded
    @PUT("crm/api/v1/users/{uid}/contacts/{id}")
    Observable<BasicResponse<Object>> editConnecter(
            @Path("uid") int uid,
            @Path("id") int id,
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("crm/api/v1/users/{uid}/contacts")
    Observable<BasicResponse<Object>> createConnecter(
            @Path("uid") int uid,
            @FieldMap Map<String, Object> param
    );

    @DELETE("crm/api/v1/users/{uid}/relations/{rid}")
    Observable<BasicResponse<Object>> deleteRelation(@Path("uid") int uid, @Path("rid") int rid);

    /**
     * Reads trace records for one customer; type and message_type are left out of the URL when
     * null, while page and per_page are always sent.
     */
    @GET("crm/api/v1/infoTracks/{uid}")
    Observable<BasicResponse<TraceListBean>> getTraceInfo(@Path("uid") int uid,
                                                           @Query("type") String type,
                                                           @Query("message_type") String message_type,
                                                           @Query("page") int page,
                                                           @Query("per_page") int per_page);

    @Multipart
    @POST("crm/api/v1/imgUpdate/{uid}")
    Observable<BasicResponse<Object>> upImage(@Path("uid") int uid, @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("crm/api/v1/infoTracks")
    Observable<BasicResponse<MsgIdBean>> addTraceInfo(@FieldMap Map<String, Object> params);

    /**
     * Posts to the same relations path that getRelationList reads, adding a relation for customer
     * id.
     */
    @FormUrlEncoded
    @POST("crm/api/v1/users/{id}/relations")
    Observable<BasicResponse<Object>> createCompeter(
            @Path("id")int id,
            @FieldMap Map<String, Object> param
    );
}
