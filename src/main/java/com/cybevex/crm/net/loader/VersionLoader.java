/*
 * Asks the versions endpoint for the latest Android release through VersionService and passes the
 * Observable through BasicLoader's observe.
 */
package com.cybevex.crm.net.loader;

import android.content.Context;

import com.cybevex.crm.bean.VersioBean;
import com.cybevex.crm.net.common.BasicLoader;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.HttpManager;
import com.cybevex.crm.net.request.VersionService;

import io.reactivex.Observable;

public class VersionLoader extends BasicLoader{
    public VersionLoader(Context context){
        this.context=context;
    }
    private VersionService getVersionService(){
        return HttpManager.getmInstance().create(VersionService.class);
    }
    public Observable<BasicResponse<VersioBean>> getVersion(){
        // Sends type=android and latest=true as query parameters.
        return observe(getVersionService().getVersion("android","true"));
    }
}
