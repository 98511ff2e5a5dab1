/*
 * Binds ProjectContacterActivity's five @BindView fields to views found by id, and sets them back
 * to null on unbind. The one-argument constructor searches the activity window's decor view, so it
 * must run after setContentView. Each lookup casts to the given class and names the field in its
 * error if the view is absent or of another type. unbind may run only once; a second call throws
 * because target has already been cleared.
 */
package com.cybevex.crm.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectContacterActivity_ViewBinding implements Unbinder {
    private ProjectContacterActivity target;

    @UiThread
    public ProjectContacterActivity_ViewBinding(ProjectContacterActivity target) {
        // The decor view holds the content set in onCreate, so every bound id is found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectContacterActivity_ViewBinding(ProjectContacterActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
        target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
        target.addItemImgBtn = Utils.findRequiredViewAsType(source, R.id.add_item_img_btn, "field 'addItemImgBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectContacterActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.couponListRecyclerView = null;
        target.smartRefreshLayout = null;
        target.infoNothingTv = null;
        target.addItemImgBtn = null;
    }
}
