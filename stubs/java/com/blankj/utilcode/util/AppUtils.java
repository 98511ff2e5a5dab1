// Stand-in for utilcode's AppUtils (the served AAR needs AndroidX at run time): the running app's
// version name and code from its package info. Like the library, it finds the app without being
// handed a Context, through ActivityThread.currentApplication().
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.pm.PackageInfo;

public final class AppUtils {

    public static String getAppVersionName() {
        return packageInfo().versionName;
    }

    public static int getAppVersionCode() {
        return packageInfo().versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
