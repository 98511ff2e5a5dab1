// Stand-in for the image selector library's ISNav: keeps the app's ImageLoader and opens the image
// list (ImageListActivity) for a result.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

public class ISNav {
    private static final ISNav instance = new ISNav();
    ImageLoader loader;

    public static ISNav getInstance() {
        return instance;
    }

    public void init(ImageLoader loader) {
        this.loader = loader;
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageListActivity.class).putExtra("config", config),
                requestCode);
    }
}
