// Stand-in for utilcode's SizeUtils (the served AAR needs AndroidX at run time): dp to pixels at the
// screen's density, rounded.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class SizeUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
