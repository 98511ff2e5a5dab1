/*
 * Connects each annotated view field of CompactInfoActivity to the view with the matching id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's decor
 * view, so the layout must already be set when it runs.
 */
package com.cybevex.crm.ui.activity.sale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;

public class CompactInfoActivity_ViewBinding implements Unbinder {
  private CompactInfoActivity target;

  @UiThread
  public CompactInfoActivity_ViewBinding(CompactInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompactInfoActivity_ViewBinding(CompactInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing from the layout or
    // holds another view type, so dropping any of these six ids breaks the activity's onCreate.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.orderInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_info_recycler_view, "field 'orderInfoRecyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.productListRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_list_recycler_view, "field 'productListRecyclerView'", RecyclerView.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", ProgressBar.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompactInfoActivity target = this.target;
    // unbind may run only once: target is nulled on the first call, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any later use of them in the activity
    // would fail.
    target.topBar = null;
    target.orderInfoRecyclerView = null;
    target.nestedScrollView = null;
    target.productListRecyclerView = null;
    target.progressCircular = null;
    target.orderNumberTv = null;
  }
}
