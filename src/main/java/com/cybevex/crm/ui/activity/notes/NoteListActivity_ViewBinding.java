/*
 * Binds the activity's six annotated views by id and clears them again on unbind; a missing view
 * or one of the wrong type makes findRequiredViewAsType throw.
 */
package com.cybevex.crm.ui.activity.notes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoteListActivity_ViewBinding implements Unbinder {
    private NoteListActivity target;

    @UiThread
    public NoteListActivity_ViewBinding(NoteListActivity target) {
        // Searches the whole window through its decor view, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoteListActivity_ViewBinding(NoteListActivity target, View source) {
        this.target = target;

        // The string names the field in the error thrown when the view is missing or of another
        // type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", WithMenuTopBar.class);
        target.saleTabLayout = Utils.findRequiredViewAsType(source, R.id.sale_tab_layout, "field 'saleTabLayout'", TabLayout.class);
        target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
        target.timeTabLayout = Utils.findRequiredViewAsType(source, R.id.time_tab_layout, "field 'timeTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteListActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each bound field drops the activity's references to its views after unbind.
        target.topBar = null;
        target.saleTabLayout = null;
        target.couponListRecyclerView = null;
        target.smartRefreshLayout = null;
        target.infoNothingTv = null;
        target.timeTabLayout = null;
    }
}
