/*
 * Copies a URL's response body into a local file and streams progress to a DownLoadObserver. The
 * Retrofit interface DownloadService is created through HttpManager and marked @Streaming, so the
 * body is read as it arrives. flatMap turns each body into a stream of DownloadInfo values, one
 * per 8192-byte chunk copied. Progress events are followed by onComplete once the file is fully
 * written and closed.
 */
package com.cybevex.crm.util;

import com.cybevex.crm.CRMApplication;
import com.cybevex.crm.net.common.HttpManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownloadManager {
    /**
     * The class holds no state. The instance exists only to offer the two download methods.
     */
    private static final DownloadManager mInstance = new DownloadManager();

    public static DownloadManager getInstance() {
        return mInstance;
    }

    /**
     * Saves url in the app's files folder as <last path segment>.pdf, the name ProgressDialog
     * shares.
     */
    public void download(String url, DownLoadObserver observer) {
        // The name is the text after the last '/' with ".pdf" appended, placed in filesDir. For a
        // URL ending in "/a/b", the file is "b.pdf". A URL with no '/' gives lastIndexOf -1, so
        // the whole URL becomes the name.
        download(url, new File(CRMApplication.getmInstance().getFilesDir(), url.substring(url.lastIndexOf('/') + 1) + ".pdf"), observer);
    }

    /**
     * Fetches url on the io scheduler, through HttpManager so with the token header, into file. A
     * DownloadInfo reaches the observer on the main thread after every chunk written, then
     * onComplete.
     */
    public void download(String url, final File file, DownLoadObserver observer) {
        // create builds a new DownloadService proxy on each call. The request goes out only when
        // the chain is subscribed.
        HttpManager.getmInstance().create(DownloadService.class).download(url)
                .flatMap(new Function<ResponseBody, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(final ResponseBody body) {
                        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                            @Override
                            public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
                                // OkHttp returns -1 when the length is unknown. That -1 is passed
                                // into each DownloadInfo as total, so observers must handle it
                                // before working out a percentage.
                                long total = body.contentLength();
                                long progress = 0;
                                byte[] buffer = new byte[8192];
                                InputStream in = body.byteStream();
                                // FileOutputStream creates the file or truncates an existing one,
                                // so a second download of the same name replaces it.
                                OutputStream out = new FileOutputStream(file);
                                try {
                                    // read returns -1 only at end of stream. progress counts the
                                    // bytes already written. For example, a 20000-byte body whose
                                    // reads fill the buffer reports 8192, 16384 and then 20000.
                                    for (int n; (n = in.read(buffer)) != -1; ) {
                                        out.write(buffer, 0, n);
                                        progress += n;
                                        emitter.onNext(new DownloadInfo(file.getName(), total, progress));
                                    }
                                } finally {
                                    // The finally block closes both the file and the body whether
                                    // the copy ends normally or throws. An exception thrown inside
                                    // subscribe reaches the observer's onError.
                                    out.close();
                                    body.close();
                                }
                                // onComplete runs only after both streams are closed, so the file
                                // is complete on disk when the observer is told.
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    interface DownloadService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }
}
