/*
 * Records itself in a static field when the process starts, so other code can reach the
 * application context through getmInstance. It then runs third-party setup and login/logout tool
 * setup. A static helper reports whether the installed build carries the debuggable flag.
 */
package com.cybevex.crm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.util.ThirdUtil;

/**
 * @Describe:application
 */

public class CRMApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    private static CRMApplication mInstance;

    public static CRMApplication getmInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    /**
     * @Describe: init third-party and login tools
     */
    private void init() {
        // Set before the two init calls, so getmInstance already returns this instance for
        // anything they run.
        mInstance = this;
        //init third
        new ThirdUtil().init();
        //init login and logout tool
        LoginAndLogoutTool.getmInstance().init(this);
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Bit test on the flags: a build without FLAG_DEBUGGABLE gives false, and any
            // exception also gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

}
