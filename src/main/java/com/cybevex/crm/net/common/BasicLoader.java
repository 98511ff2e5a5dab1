package com.cybevex.crm.net.common;

import android.content.Context;

import com.cybevex.crm.net.exception.LocalException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BasicLoader {
    protected Context context;

    /**
     * Runs the call on the io scheduler and delivers on the main thread, where the callers touch
     * their views. A failure reaches them as the ApiException LocalException makes of it.
     */
    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable throwable) {
                        return Observable.error(LocalException.handleException(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
