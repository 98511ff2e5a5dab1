/*
 * Fills PackActivity's annotated view fields from a view tree and later clears them. The
 * one-argument constructor uses the activity window's decor view as the root and hands over to the
 * two-argument one, which looks up each field by id and expected type. unbind reverses this by
 * nulling the same fields, and it can succeed only once per instance.
 */
package com.cybevex.crm.ui.activity.unuse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class PackActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private PackActivity target;

    @UiThread
    public PackActivity_ViewBinding(PackActivity target) {
        // The decor view is the window's root, so every id in the activity's content is reachable
        // from it; the content view has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PackActivity_ViewBinding(PackActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type, so a layout change shows up here rather than as a null field later.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
        target.packageCodeTv = Utils.findRequiredViewAsType(source, R.id.package_code_tv, "field 'packageCodeTv'", TextView.class);
        target.addOutPackageImg = Utils.findRequiredViewAsType(source, R.id.add_out_package_img, "field 'addOutPackageImg'", ImageView.class);
        target.addOutPackageRl = Utils.findRequiredViewAsType(source, R.id.add_out_package_rl, "field 'addOutPackageRl'", PercentRelativeLayout.class);
        target.innerCodeRv = Utils.findRequiredViewAsType(source, R.id.inner_code_rv, "field 'innerCodeRv'", RecyclerView.class);
        target.innerCodeTv = Utils.findRequiredViewAsType(source, R.id.inner_code_tv, "field 'innerCodeTv'", TextView.class);
        target.addInnerImg = Utils.findRequiredViewAsType(source, R.id.add_inner_img, "field 'addInnerImg'", ImageView.class);
        target.addInnerRl = Utils.findRequiredViewAsType(source, R.id.add_inner_rl, "field 'addInnerRl'", PercentRelativeLayout.class);
        target.packBtn = Utils.findRequiredViewAsType(source, R.id.pack_btn, "field 'packBtn'", Button.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a second unbind call hit the check above and
        // throw.
        this.target = null;

        target.topBar = null;
        target.packageCodeTv = null;
        target.addOutPackageImg = null;
        target.addOutPackageRl = null;
        target.innerCodeRv = null;
        target.innerCodeTv = null;
        target.addInnerImg = null;
        target.addInnerRl = null;
        target.packBtn = null;
        target.nestedScrollView = null;
        target.progressCircular = null;
    }
}
