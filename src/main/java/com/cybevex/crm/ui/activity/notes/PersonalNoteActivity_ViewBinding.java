/*
 * Connects PersonalNoteActivity's four @BindView fields to views in its layout, with the top bar
 * typed as Topbar, and releases them on unbind. The single-argument constructor searches the
 * activity's decor view, and the other performs the lookups. Each lookup fails through Utils when
 * the id is missing or the view has another type. unbind clears target before the fields, so
 * calling it twice throws.
 */
package com.cybevex.crm.ui.activity.notes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalNoteActivity_ViewBinding implements Unbinder {
  private PersonalNoteActivity target;

  @UiThread
  public PersonalNoteActivity_ViewBinding(PersonalNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalNoteActivity_ViewBinding(PersonalNoteActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when this view is not found or has the
    // wrong type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the null check above catches any later unbind.
    this.target = null;

    target.topBar = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
  }
}
