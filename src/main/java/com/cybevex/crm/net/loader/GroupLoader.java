/*
 * Team requests: getGroup lists groups by page and name, and getMembers lists the members of group
 * tid. Both create the GroupService from HttpManager on each call and pass its Observable through
 * the inherited observe.
 */
package com.cybevex.crm.net.loader;

import android.content.Context;

import com.cybevex.crm.bean.GroupListBean;
import com.cybevex.crm.bean.SalerListBean;
import com.cybevex.crm.net.common.BasicLoader;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.HttpManager;
import com.cybevex.crm.net.request.GroupService;

import io.reactivex.Observable;

public class GroupLoader extends BasicLoader {
    public GroupLoader(Context context) {
        this.context = context;
    }

    public Observable<BasicResponse<GroupListBean>> getGroup(int page, int perPage, String name) {
        return observe(HttpManager.getmInstance().create(GroupService.class).getGroup(page, perPage, name));
    }

    /**
     * tid goes first, ahead of the same paging and name arguments that getGroup takes.
     */
    public Observable<BasicResponse<SalerListBean>> getMembers(int tid, int page, int perPage, String name) {
        return observe(HttpManager.getmInstance().create(GroupService.class).getMembers(tid, page, perPage, name));
    }
}
