/*
 * Fetches order lists for a given type through SaleService, using plain, paged and name-filtered
 * GET variants or a form POST search. Each result passes through observe, which is inherited from
 * BasicLoader.
 */
package com.cybevex.crm.net.loader;

import android.content.Context;

import com.cybevex.crm.bean.OrderListBean;
import com.cybevex.crm.net.common.BasicLoader;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.HttpManager;
import com.cybevex.crm.net.request.SaleService;

import io.reactivex.Observable;

import java.util.HashMap;

public class SaleLoader extends BasicLoader {
    public SaleLoader(Context context) {
        this.context = context;
    }

    public Observable<BasicResponse<OrderListBean>> getData(String type) {
        return observe(HttpManager.getmInstance().create(SaleService.class).getOrderList(type));
    }

    public Observable<BasicResponse<OrderListBean>> getData(String type, int page, int per_page) {
       return observe(HttpManager.getmInstance().create(SaleService.class).getOrderList(type,page,per_page));
    }

    /**
     * Adds a name query to the paged request; a null name is left out of the URL.
     */
    public Observable<BasicResponse<OrderListBean>> searchOrder(String type, int page, int per_page, String name) {
        return observe(HttpManager.getmInstance().create(SaleService.class).getOrderList(type,page,per_page,name));
    }

    /**
     * Posts the map's entries as form fields to the qryOrders endpoint; a null key or value in the
     * map makes Retrofit reject the request.
     */
    public Observable<BasicResponse<OrderListBean>> searchOder(HashMap<String,Object> map) {
        return observe(HttpManager.getmInstance().create(SaleService.class).searchOrder(map));
    }
}
