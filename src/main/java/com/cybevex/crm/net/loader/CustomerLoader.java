/*
 * Customer and contact requests for the screens. Each method gets the CustomerService from
 * HttpManager, calls one endpoint with its arguments unchanged, and returns the resulting
 * Observable after passing it through the inherited observe. No state is kept beyond the context
 * given to the constructor, so one instance can serve any number of calls.
 */
package com.cybevex.crm.net.loader;

import android.content.Context;

import com.cybevex.crm.bean.ConnecterDetailBean;
import com.cybevex.crm.bean.ConnecterListBean;
import com.cybevex.crm.bean.ConnecterTitleListBean;
import com.cybevex.crm.bean.CreateCustomerBean;
import com.cybevex.crm.bean.CustomerDetailBean;
import com.cybevex.crm.bean.CustomerListBean;
import com.cybevex.crm.bean.MsgIdBean;
import com.cybevex.crm.bean.RelationListBean;
import com.cybevex.crm.bean.TraceListBean;
import com.cybevex.crm.net.common.BasicLoader;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.HttpManager;
import com.cybevex.crm.net.request.CustomerService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class CustomerLoader extends BasicLoader {
    /**
     * Keeps the context in the field declared by BasicLoader.
     */
    public CustomerLoader(Context context) {
        this.context = context;
    }

    /**
     * The service is requested from HttpManager on every call rather than held in a field.
     */
    private CustomerService getCustomerService() {
        return HttpManager.getmInstance().create(CustomerService.class);
    }

    public Observable<BasicResponse<ConnecterTitleListBean>> getTitle() {
        return observe(getCustomerService().getTitle());
    }

    /**
     * page and perPage pass straight through with no bounds checked here, so a page of 0 or a
     * negative size reaches the service as given.
     */
    public Observable<BasicResponse<CustomerListBean>> getCustomerList(int page, int perPage) {
        return observe(getCustomerService().getCustomerList(page, perPage));
    }

    public Observable<BasicResponse<CustomerListBean>> searchCustomer(int page, int perPage, String name) {
        return observe(getCustomerService().searchCustomer(page, perPage, name));
    }

    /**
     * Overload for searches whose parameters the caller builds itself as a map, rather than as
     * page, size and name.
     */
    public Observable<BasicResponse<CustomerListBean>> searchCustomer(HashMap<String, Object> map) {
        return observe(getCustomerService().searchCustomer(map));
    }

    /**
     * Uses the same paging as getCustomerList, with role and id sent first; keyWord is passed on
     * untouched, so the caller decides whether it may be empty or null.
     */
    public Observable<BasicResponse<CustomerListBean>> getCustomerGroupList(String role, int id, int page, int perPage, String keyWord) {
        return observe(getCustomerService().getCustomerGroupList(role, id, page, perPage, keyWord));
    }

    public Observable<BasicResponse<CreateCustomerBean>> createCustomer(Map<String, Object> map) {
        return observe(getCustomerService().createCustomer(map));
    }

    /**
     * The update shares the CreateCustomerBean reply type with createCustomer; uid selects the
     * customer that is changed.
     */
    public Observable<BasicResponse<CreateCustomerBean>> updateCustomerInfo(int uid, Map<String, Object> map) {
        return observe(getCustomerService().updateCustomerInfo(uid, map));
    }

    public Observable<BasicResponse<CustomerDetailBean>> getCustomerDetail(int uid) {
        return observe(getCustomerService().getCustomerDetail(uid));
    }

    /**
     * type is passed to the service as given, which lets one method list different kinds of
     * relations for customer uid.
     */
    public Observable<BasicResponse<RelationListBean>> getRelationList(int uid, int page, int perPage, String type) {
        return observe(getCustomerService().getRelationList(uid, page, perPage, type));
    }

    public Observable<BasicResponse<RelationListBean>> searchRelationer(int uid, int page, int perPage, String type, String keyWord) {
        return observe(getCustomerService().searchRelationer(uid, page, perPage, type, keyWord));
    }

    public Observable<BasicResponse<ConnecterListBean>> getConnecterList(int uid, int page, int perPage) {
        return observe(getCustomerService().getConnecterList(uid, page, perPage));
    }

    public Observable<BasicResponse<ConnecterListBean>> searchConnecter(int uid, int page, int perPage, String keyWord) {
        return observe(getCustomerService().searchConnecter(uid, page, perPage, keyWord));
    }

    public Observable<BasicResponse<ConnecterDetailBean>> getConnecterDetail(int uid, int id) {
        return observe(getCustomerService().getConnecterDetail(uid, id));
    }

    /**
     * Edit, create and delete replies are typed as Object, so callers can use only the response's
     * status and message, not a typed payload.
     */
    public Observable<BasicResponse<Object>> editConnecter(int uid, int id, HashMap<String, Object> map) {
        return observe(getCustomerService().editConnecter(uid, id, map));
    }

    public Observable<BasicResponse<Object>> createConnecter(int uid, HashMap<String, Object> map) {
        return observe(getCustomerService().createConnecter(uid, map));
    }

    public Observable<BasicResponse<Object>> deleteRelation(int uid, int rid) {
        return observe(getCustomerService().deleteRelation(uid, rid));
    }

    public Observable<BasicResponse<TraceListBean>> getTraceInfo(int uid, String type, String messageType, int page, int perPage) {
        return observe(getCustomerService().getTraceInfo(uid, type, messageType, page, perPage));
    }

    /**
     * The caller builds the multipart image part; this method only forwards it along with the
     * customer uid.
     */
    public Observable<BasicResponse<Object>> upImage(int uid, MultipartBody.Part image) {
        return observe(getCustomerService().upImage(uid, image));
    }

    /**
     * Unlike the other writes, adding trace info returns a typed MsgIdBean body.
     */
    public Observable<BasicResponse<MsgIdBean>> addTraceInfo(HashMap<String, Object> map) {
        return observe(getCustomerService().addTraceInfo(map));
    }

    /**
     * Posts to the customer's relations, for both the "competitor" and the "relation" type.
     */
    public Observable<BasicResponse<Object>> createCompeter(int id, HashMap<String, Object> map) {
        return observe(getCustomerService().createCompeter(id, map));
    }
}
