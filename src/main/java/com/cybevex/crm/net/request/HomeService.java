/*
 * Declares form POSTs for home news, a global search and certification.
 */
package com.cybevex.crm.net.request;

import com.cybevex.crm.bean.NewsBean;
import com.cybevex.crm.bean.SearchEverythingBean;
import com.cybevex.crm.net.common.BasicResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeService {
    /**
     * Returns NewsBean without the BasicResponse wrapper, while certification below posts to the
     * same /ticket.jsp path but decodes into a BasicResponse.
     */
    @FormUrlEncoded
    @POST("/ticket.jsp")
    Observable<NewsBean> homeNews(@FieldMap Map<String,Object> param);

    @FormUrlEncoded
    @POST("/crm/api/v1/qryGlobal")
    Observable<BasicResponse<SearchEverythingBean> > searchEverything(@FieldMap Map<String,Object> param);

    @FormUrlEncoded
    @POST("/ticket.jsp")
    Observable<BasicResponse<Object>> certification(@FieldMap Map<String,Object> param);
}
