/*
 * The base class for download callbacks. onNext keeps the most recent DownloadInfo for subclasses,
 * onError shows the failure as a toast, and onSubscribe does nothing. Subclasses must supply
 * onComplete, because this class does not implement it.
 */
package com.cybevex.crm.util;

import android.widget.Toast;

import com.cybevex.crm.CRMApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a download's progress on the main thread; downloadInfo holds the latest state.
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {
    /**
     * Starts as null and is replaced on every onNext, so it holds only the last report.
     */
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        // The application instance is used as the toast's context, so this class needs no
        // reference to an Activity.
        Toast.makeText(CRMApplication.getmInstance(), "下载失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
