/*
 * Runs the search-everything request: the caller's map goes to HomeService unchanged, and the
 * Observable comes back through the inherited observe.
 */
package com.cybevex.crm.net.loader;

import android.content.Context;

import com.cybevex.crm.bean.SearchEverythingBean;
import com.cybevex.crm.net.common.BasicLoader;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.HttpManager;
import com.cybevex.crm.net.request.HomeService;

import io.reactivex.Observable;

import java.util.HashMap;

public class HomeLoader extends BasicLoader {
    public HomeLoader(Context context) {
        this.context = context;
    }

    /**
     * All filters live in the map, so this method checks no keys and accepts an empty map.
     */
    public Observable<BasicResponse<SearchEverythingBean>> searchEverything(HashMap<String, Object> map) {
        return observe(HttpManager.getmInstance().create(HomeService.class).searchEverything(map));
    }
}
