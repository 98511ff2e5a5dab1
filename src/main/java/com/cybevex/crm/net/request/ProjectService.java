/*
 * Declares Retrofit requests for projects: scoped or plain paged lists, form-based searches, type
 * and stage lookups, create, detail and edit, plus project contacts and related parties. List
 * methods take page, per_page and a keyWord sent as the name query, which Retrofit leaves out when
 * null. Form methods send their map as fields and fail on a null key or value.
 */
package com.cybevex.crm.net.request;

import com.cybevex.crm.bean.ProjectAddRelationerListBean;
import com.cybevex.crm.bean.ProjectContacterListBean;
import com.cybevex.crm.bean.ProjectDetailBean;
import com.cybevex.crm.bean.ProjectListBean;
import com.cybevex.crm.bean.ProjectRelationList;
import com.cybevex.crm.bean.SearchProjectRelationListBean;
import com.cybevex.crm.bean.StatusListBean;
import com.cybevex.crm.bean.TypeListBean;
import com.cybevex.crm.net.common.BasicResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProjectService {
    /**
     * Scopes the project list by role and id; getProjects below uses the same path without them.
     */
    @GET("crm/api/v1/projects")
    Observable<BasicResponse<ProjectListBean>> getGroupProjects(@Query("role") String role,
                                                                @Query("id") int uid,
                                                                @Query("page") int page,
                                                                @Query("per_page") int per_page,
                                                                @Query("name") String keyWord
    );

    @GET("crm/api/v1/projects")
    Observable<BasicResponse<ProjectListBean>> getProjects(@Query("page") int page,
                                                           @Query("per_page") int per_page,
                                                           @Query("name") String keyWord
    );

    @FormUrlEncoded
    @POST("/crm/api/v1/qryProjectByUser")
    Observable<BasicResponse<ProjectListBean>> getProjectsWithParam(@FieldMap Map<String, Object> param);

    @GET("crm/api/v1/projects/buildTypes")
    Observable<BasicResponse<TypeListBean>> getBuildTypes();

    @GET("crm/api/v1/projects/stages")
    Observable<BasicResponse<StatusListBean>> getStages();

    /**
     * Creates a project with a POST on the collection; editProject below sends a PUT with form
     * fields to the same path plus the id.
     */
    @FormUrlEncoded
    @POST("crm/api/v1/projects")
    Observable<BasicResponse<Object>> creatProject(@FieldMap Map<String, Object> param);

    @GET("crm/api/v1/projects/{id}")
    Observable<BasicResponse<ProjectDetailBean>> getProjectDedail(@Path("id") int id);

    @FormUrlEncoded
    @PUT("crm/api/v1/projects/{id}")
    Observable<BasicResponse<Object>> editProject(@Path("id") int id, @FieldMap Map<String, Object> param);

    @GET("crm/api/v1/projects/{id}/contacts")
    Observable<BasicResponse<ProjectContacterListBean>> getContacter(@Path("id") int id,
                                                                     @Query("page") int page,
                                                                     @Query("per_page") int per_page,
                                                                     @Query("name") String keyWord);

    /**
     * Form search over project contacts on a separate qry endpoint, decoded into the same bean as
     * getContacter.
     */
    @FormUrlEncoded
    @POST("crm/api/v1/qryProContacts")
    Observable<BasicResponse<ProjectContacterListBean>> getPrepareContacter(@FieldMap Map<String, Object> param);

    /**
     * Attaches contacts to project pid, posting the form fields to the same contacts path that
     * getContacter reads.
     */
    @FormUrlEncoded
    @POST("crm/api/v1/projects/{pid}/contacts")
    Observable<BasicResponse<Object>> addContacter(@Path("pid") int pid, @FieldMap Map<String, Object> param);

    @DELETE("crm/api/v1/projects/{id}/relations/{rid}")
    Observable<BasicResponse<Object>> deleteRelation(@Path("id") int id,
                                                     @Path("rid") int rid
    );

    /**
     * type selects which relations are listed; this path starts with a slash while getContacter's
     * does not, so only this one resolves from the host root.
     */
    @GET("/crm/api/v1/projects/{id}/relations")
    Observable<BasicResponse<ProjectRelationList>> getProjectRelationList(@Path("id") int id,
                                                                          @Query("type") String type,
                                                                          @Query("page") int page,
                                                                          @Query("per_page") int per_page,
                                                                          @Query("name") String keyWord
    );

    /**
     * searchProjectRelation and getReadyBinder post to the same endpoint; each decodes the reply
     * into its own bean, SearchProjectRelationListBean or ProjectAddRelationerListBean.
     */
    @FormUrlEncoded
    @POST("/crm/api/v1/qryProRelationUsers")
    Observable<BasicResponse<SearchProjectRelationListBean>> searchProjectRelation(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("/crm/api/v1/qryProRelationUsers")
    Observable<BasicResponse<ProjectAddRelationerListBean>> getReadyBinder(@FieldMap Map<String, Object> param);

    /**
     * Adds a relation to project id on the path that getProjectRelationList reads.
     */
    @FormUrlEncoded
    @POST("/crm/api/v1/projects/{id}/relations")
    Observable<BasicResponse<Object>> createRelationShip(@Path("id") int id, @FieldMap Map<String, Object> param);

}
