// Stand-in for utilcode's TimeUtils (the served AAR needs AndroidX at run time): a Date's epoch
// milliseconds.
package com.blankj.utilcode.util;

import java.util.Date;

public final class TimeUtils {

    public static long date2Millis(Date date) {
        return date.getTime();
    }
}
