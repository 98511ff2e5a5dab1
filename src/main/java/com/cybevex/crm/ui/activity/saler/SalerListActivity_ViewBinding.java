/*
 * Looks up the five views SalerListActivity works with (top bar, list, refresh layout, empty-state
 * text and search box) and assigns them to its fields, then nulls them on unbind, following
 * ButterKnife's Unbinder contract. The one-argument constructor searches the window's decor view;
 * unbind may run only once.
 */
package com.cybevex.crm.ui.activity.saler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SalerListActivity_ViewBinding implements Unbinder {
  private SalerListActivity target;

  @UiThread
  public SalerListActivity_ViewBinding(SalerListActivity target) {
    // The decor view is searched, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalerListActivity_ViewBinding(SalerListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, with the quoted field name
    // in the message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", WithMenuTopBar.class);
    target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
    target.searchMemberEdit = Utils.findRequiredViewAsType(source, R.id.search_member_edit, "field 'searchMemberEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalerListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so this binding no longer keeps the activity reachable.
    this.target = null;

    target.topBar = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
    target.searchMemberEdit = null;
  }
}
