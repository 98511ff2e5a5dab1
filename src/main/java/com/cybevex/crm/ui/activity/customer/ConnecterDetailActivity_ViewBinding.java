/*
 * Binds the top bar, detail list and progress bar of ConnecterDetailActivity to its fields and
 * clears them again. The one-argument constructor searches the window's decor view, so the layout
 * must be set first. Unbind can run only once.
 */
package com.cybevex.crm.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;

public class ConnecterDetailActivity_ViewBinding implements Unbinder {
  private ConnecterDetailActivity target;

  @UiThread
  public ConnecterDetailActivity_ViewBinding(ConnecterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnecterDetailActivity_ViewBinding(ConnecterDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the field from the quoted text.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recycler_view, "field 'detailRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnecterDetailActivity target = this.target;
    // Because the first unbind clears target, any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.detailRecyclerView = null;
    target.progressBar = null;
  }
}
