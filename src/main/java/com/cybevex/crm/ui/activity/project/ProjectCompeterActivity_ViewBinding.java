/*
 * Binds ProjectCompeterActivity's six @BindView fields to views found by id, and sets them back to
 * null on unbind. The one-argument constructor searches the activity window's decor view, so the
 * layout must already be set, as in onCreate. findRequiredViewAsType looks up each id under
 * source, casts the view to the given class, and uses the quoted field name in its error if the
 * view is absent or of another type.
 */
package com.cybevex.crm.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectCompeterActivity_ViewBinding implements Unbinder {
    private ProjectCompeterActivity target;

    @UiThread
    public ProjectCompeterActivity_ViewBinding(ProjectCompeterActivity target) {
        // The decor view is the root of the whole window, so every id set by setContentView can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectCompeterActivity_ViewBinding(ProjectCompeterActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
        target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
        target.addItemImgBtn = Utils.findRequiredViewAsType(source, R.id.add_item_img_btn, "field 'addItemImgBtn'", Button.class);
        // The progress bar is bound like the other views, so deleteRelationship can show and hide
        // it.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectCompeterActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so a repeat call fails at the check above.
        this.target = null;

        target.topBar = null;
        target.couponListRecyclerView = null;
        target.smartRefreshLayout = null;
        target.infoNothingTv = null;
        target.addItemImgBtn = null;
        target.progressBar = null;
    }
}
