/*
 * Connects a ProjectWithParamsActivity to its layout. The constructors look up the top bar, coupon
 * list, refresh layout and empty-state text by id and store each one in the activity's matching
 * field. unbind nulls those fields again. The constructor must run first, and unbind can run only
 * once.
 */
package com.cybevex.crm.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectWithParamsActivity_ViewBinding implements Unbinder {
  private ProjectWithParamsActivity target;

  @UiThread
  public ProjectWithParamsActivity_ViewBinding(ProjectWithParamsActivity target) {
    // With no view given, the lookups search the activity window's decor view, so the activity's
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectWithParamsActivity_ViewBinding(ProjectWithParamsActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", WithMenuTopBar.class);
    target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
  }

  /**
   * A second call finds target already null and throws instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProjectWithParamsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means any later unbind call hits the check above.
    this.target = null;

    target.topBar = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
  }
}
