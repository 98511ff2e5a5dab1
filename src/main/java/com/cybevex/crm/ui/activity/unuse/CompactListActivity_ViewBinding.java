/*
 * Fills CompactListActivity's topBar and smartRefreshLayout from views found by id under a root,
 * and sets both back to null in unbind.
 */
package com.cybevex.crm.ui.activity.unuse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompactListActivity_ViewBinding implements Unbinder {
  private CompactListActivity target;

  @UiThread
  public CompactListActivity_ViewBinding(CompactListActivity target) {
    // The one-argument constructor roots the lookup at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompactListActivity_ViewBinding(CompactListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompactListActivity target = this.target;
    // unbind works once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.smartRefreshLayout = null;
  }
}
