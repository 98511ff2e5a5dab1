/*
 * Declares requests for trace notes: a filtered paged list, a form-driven time query, one note's
 * details, and single or batch note creation.
 */
package com.cybevex.crm.net.request;

import com.cybevex.crm.bean.MessageBean;
import com.cybevex.crm.bean.NoteListBean;
import com.cybevex.crm.bean.NoteMsgBean;
import com.cybevex.crm.net.common.BasicResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NoteService {

    /**
     * Filters by id and role together with type and message_type; any of those Strings left null
     * is omitted from the query.
     */
    @GET("/crm/api/v1/infoTracks")
    Observable<BasicResponse<NoteListBean>> getNoteList(
            @Query("id") int id,
            @Query("role") String role,
            @Query("type") String type,
            @Query("message_type") String message_type,
            @Query("page") int page,
            @Query("per_page") int per_page
    );

    @FormUrlEncoded
    @POST("/crm/api/v1/qryAllLogByTime")
    Observable<BasicResponse<NoteListBean>> getAllNotes(@FieldMap Map<String,Object> param);


    /**
     * msg_id is a String path segment, so Retrofit URL-encodes it before placing it in the path.
     */
    @GET("/crm/api/v1/infoTracks/{msg_id}/details")
    Observable<BasicResponse<NoteMsgBean>> getNoteDetail(@Path("msg_id") String msg_id);

    @FormUrlEncoded
    @POST("/crm/api/v1/infoTracks")
    Observable<BasicResponse<MessageBean>> creatSingleNote(@FieldMap Map<String, Object> param);

    /**
     * Batch counterpart of creatSingleNote on a separate endpoint, returning an untyped
     * BasicResponse.
     */
    @FormUrlEncoded
    @POST("/crm/api/v1/batchTracks")
    Observable<BasicResponse<Object>> createMutilNote(@FieldMap Map<String, Object> param);
}
