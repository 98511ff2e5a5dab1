/*
 * Connects the four @BindView fields of CustomerWithParamsActivity to their views and clears them
 * again. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any given root and stores the target so that unbind can null its fields later.
 * Utils.findRequiredViewAsType throws an exception naming the field when an id is absent or its
 * view has another type. unbind works once; a second call throws because target is already null.
 */
package com.cybevex.crm.ui.activity.customer;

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

public class CustomerWithParamsActivity_ViewBinding implements Unbinder {
  private CustomerWithParamsActivity target;

  @UiThread
  public CustomerWithParamsActivity_ViewBinding(CustomerWithParamsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerWithParamsActivity_ViewBinding(CustomerWithParamsActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", WithMenuTopBar.class);
    target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerWithParamsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
  }
}
