// Stand-in for the percent-support library's PercentLinearLayout: the app only uses it as a
// LinearLayout (layout tag, bound field type); it reads no percent attributes.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
