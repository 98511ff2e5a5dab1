/*
 * Exposes login, logout, user lookup, avatar download, SMS code sending and checking, and password
 * reset as RxJava Observables built from the LoginService request interface. Each call gets a
 * service from the shared HttpManager instance. Every method except getImage passes the request
 * through observe, which is inherited from BasicLoader.
 */
package com.cybevex.crm.net.loader;

import android.content.Context;

import com.cybevex.crm.bean.AuthenticatonBean;
import com.cybevex.crm.bean.UserBean;
import com.cybevex.crm.bean.ValideCodeBean;
import com.cybevex.crm.net.common.BasicLoader;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.HttpManager;
import com.cybevex.crm.net.request.LoginService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

public class LoginLoader extends BasicLoader {
    /**
     * Keeps the context in the field inherited from BasicLoader.
     */
    public LoginLoader(Context context) {
        this.context = context;
    }

    private LoginService getLoginService() {
        return HttpManager.getmInstance().create(LoginService.class);
    }

    public Observable<BasicResponse<AuthenticatonBean>> login(Map<String, Object> data) {
        return observe(getLoginService().login(data));
    }

    public Observable<BasicResponse<Object>> logout() {
        return observe(getLoginService().logout());
    }

    public Observable<BasicResponse<UserBean>> getUserInfo(int id) {
        return observe(getLoginService().userInfo(id));
    }

    /**
     * Returns the raw streamed body without observe and without the BasicResponse wrapper, so the
     * caller reads the image bytes itself and must close the body.
     */
    public Observable<ResponseBody> getImage(int id) {
        return getLoginService().getImag(id);
    }

    public Observable<BasicResponse<ValideCodeBean>> sendMessage(Map<String, String> data) {
        return observe(getLoginService().sendSMS(data));
    }

    public Observable<BasicResponse<Object>> verifyCode(Map<String, String> data) {
        return observe(HttpManager.getmInstance().create(LoginService.class).verifyCode(data));
    }

    public Observable<BasicResponse<Object>> resetPassword(Map<String, Object> data) {
        return observe(HttpManager.getmInstance().create(LoginService.class).resetPassword(data));
    }
}
