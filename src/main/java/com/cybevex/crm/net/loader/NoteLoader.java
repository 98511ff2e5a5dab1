/*
 * Note requests: listing by id, role, type and message type, listing with a caller-built map,
 * fetching one note by message id, and creating a single note or a note for many. Each call gets
 * NoteService from HttpManager and passes the Observable through the inherited observe.
 */
package com.cybevex.crm.net.loader;

import android.content.Context;

import com.cybevex.crm.bean.MessageBean;
import com.cybevex.crm.bean.NoteListBean;
import com.cybevex.crm.bean.NoteMsgBean;
import com.cybevex.crm.net.common.BasicLoader;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.HttpManager;
import com.cybevex.crm.net.request.NoteService;

import io.reactivex.Observable;

import java.util.HashMap;

public class NoteLoader extends BasicLoader {
    public NoteLoader(Context context) {
        this.context = context;
    }

    private NoteService getNoteService() {
        return HttpManager.getmInstance().create(NoteService.class);
    }

    public Observable<BasicResponse<NoteListBean>> getNoteList(int id, String role, String type, String messageType, int page, int perPage) {
        return observe(getNoteService().getNoteList(id, role, type, messageType, page, perPage));
    }

    public Observable<BasicResponse<NoteListBean>> getAllNotes(HashMap<String, Object> map) {
        return observe(getNoteService().getAllNotes(map));
    }

    /**
     * msgId is a String here, not an int like the other ids in these loaders.
     */
    public Observable<BasicResponse<NoteMsgBean>> getNoteDetail(String msgId) {
        return observe(getNoteService().getNoteDetail(msgId));
    }

    /**
     * A single note returns a MessageBean, while the multi-note call returns an untyped body.
     */
    public Observable<BasicResponse<MessageBean>> creatSingleNote(HashMap<String, Object> map) {
        return observe(getNoteService().creatSingleNote(map));
    }

    public Observable<BasicResponse<Object>> createMutilNote(HashMap<String, Object> map) {
        return observe(getNoteService().createMutilNote(map));
    }
}
