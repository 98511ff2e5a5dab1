package com.cybevex.crm.util;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ClearCacheUtil {
    private static final ClearCacheUtil mInstance = new ClearCacheUtil();

    public static ClearCacheUtil getInstance() {
        return mInstance;
    }

    /**
     * Call on the main thread: Glide clears its memory cache only there, and its disk cache only
     * off it, so that part runs on a new thread.
     */
    public void clearImageAllCache(final Context context) {
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
