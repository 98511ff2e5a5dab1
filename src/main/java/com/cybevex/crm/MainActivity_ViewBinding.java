/*
 * Fills MainActivity's nine view fields by looking up each id in a source view and checking its
 * class. unbind nulls the same fields again. The one-argument constructor uses the window's decor
 * view as the source, so it must run after setContentView has installed the layout. unbind works
 * only once: the target reference is cleared on the first call, so a second call throws.
 */
package com.cybevex.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the root of the whole window, so any id in the activity layout is
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another class; the
        // quoted field name goes into that error message.
        target.homeBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.home_bottom_navigation_view, "field 'homeBottomNavigationView'", BottomNavigationView.class);
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainViewPager'", ViewPager.class);
        target.crmIconImg = Utils.findRequiredViewAsType(source, R.id.crm_icon_img, "field 'crmIconImg'", ImageView.class);
        target.crmLl = Utils.findRequiredViewAsType(source, R.id.crm_ll, "field 'crmLl'", PercentRelativeLayout.class);
        target.userIconImg = Utils.findRequiredViewAsType(source, R.id.user_icon_img, "field 'userIconImg'", ImageView.class);
        target.userCenterLl = Utils.findRequiredViewAsType(source, R.id.user_center_ll, "field 'userCenterLl'", PercentRelativeLayout.class);
        target.homeBottomView = Utils.findRequiredViewAsType(source, R.id.home_bottom_view, "field 'homeBottomView'", PercentLinearLayout.class);
        target.crmTv = Utils.findRequiredViewAsType(source, R.id.crm_tv, "field 'crmTv'", TextView.class);
        target.userTv = Utils.findRequiredViewAsType(source, R.id.user_tv, "field 'userTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields on nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binder drops its hold on the activity even
        // though the fields are reset afterwards.
        this.target = null;

        target.homeBottomNavigationView = null;
        target.mainViewPager = null;
        target.crmIconImg = null;
        target.crmLl = null;
        target.userIconImg = null;
        target.userCenterLl = null;
        target.homeBottomView = null;
        target.crmTv = null;
        target.userTv = null;
    }
}
