package com.cybevex.crm.net.common;

import com.cybevex.crm.tools.LoginAndLogoutTool;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on BASE_URL for every service: Gson replies, RxJava 2 Observables, and the header
 * token on every request.
 */
public class HttpManager {
    private static HttpManager mInstance;
    private final Retrofit retrofit;

    public static HttpManager getmInstance() {
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager();
                }
            }
        }
        return mInstance;
    }

    private HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read per request, so a login or logout counts from the next call on. A
                        // null token leaves the header out.
                        String token = LoginAndLogoutTool.getmInstance().getToken();
                        Request request = chain.request();
                        if (token != null) {
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(URLConstant.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
