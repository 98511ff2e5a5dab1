/*
 * Contract requests: getCompactInfo looks up one contract by code, and toPackage sends the
 * caller's map to pack along with the current login token. Each result goes through the inherited
 * observe.
 */
package com.cybevex.crm.net.loader;

import android.content.Context;

import com.cybevex.crm.bean.CompactBean;
import com.cybevex.crm.net.common.BasicLoader;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.HttpManager;
import com.cybevex.crm.net.request.PackageService;
import com.cybevex.crm.tools.LoginAndLogoutTool;

import io.reactivex.Observable;

import java.util.HashMap;

public class PackageLoader extends BasicLoader {
    public PackageLoader(Context context) {
        this.context = context;
    }

    public Observable<BasicResponse<CompactBean>> getCompactInfo(String compactCode) {
        return observe(HttpManager.getmInstance().create(PackageService.class).getCompactInfo(compactCode));
    }

    /**
     * pack takes the token as its own header, so it is passed here from the login state.
     */
    public Observable<BasicResponse<Object>> toPackage(HashMap<String, Object> map) {
        // The token is read on each call, so a request made after login or logout uses whatever
        // token is held at that moment.
        return observe(HttpManager.getmInstance().create(PackageService.class).pack(LoginAndLogoutTool.getmInstance().getToken(), map));
    }
}
