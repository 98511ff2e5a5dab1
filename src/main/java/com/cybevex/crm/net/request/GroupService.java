/*
 * Declares paged, name-filtered lookups of teams and of one team's members. Both paths start with
 * a slash, so they resolve from the host root, and a null name drops that query.
 */
package com.cybevex.crm.net.request;

import com.cybevex.crm.bean.GroupListBean;
import com.cybevex.crm.bean.SalerListBean;
import com.cybevex.crm.net.common.BasicResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GroupService {
    @GET("/crm/api/v1/teams")
    Observable<BasicResponse<GroupListBean>> getGroup(@Query("page") int page, @Query("per_page") int per_page, @Query("name") String name);

    @GET("/crm/api/v1/teams/{tid}/members")
    Observable<BasicResponse<SalerListBean>> getMembers(@Path("tid") int tid, @Query("page") int page, @Query("per_page") int per_page, @Query("name") String name);
}
