/*
 * Connects SaleManagerActivity's annotated view fields to the views with matching ids in a given
 * root, by default the activity's decor view, and nulls them on unbind.
 */
package com.cybevex.crm.ui.activity.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SaleManagerActivity_ViewBinding implements Unbinder {
  private SaleManagerActivity target;

  @UiThread
  public SaleManagerActivity_ViewBinding(SaleManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleManagerActivity_ViewBinding(SaleManagerActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field's name, so all
    // five ids must exist in the layout the activity sets.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.saleTabLayout = Utils.findRequiredViewAsType(source, R.id.sale_tab_layout, "field 'saleTabLayout'", TabLayout.class);
    target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleManagerActivity target = this.target;
    // unbind may run only once: target is nulled on the first call, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // the activity would then hit null.
    target.topBar = null;
    target.saleTabLayout = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
  }
}
