/*
 * Fills the activity's view fields by looking each one up by id under a root view, and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as that root, so the
 * content view must already be set. Each lookup is a required one, and its quoted field
 * description names the field in the error when a view is missing or of the wrong type.
 */
package com.cybevex.crm.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddProjectContacterActivity_ViewBinding implements Unbinder {
  private AddProjectContacterActivity target;

  @UiThread
  public AddProjectContacterActivity_ViewBinding(AddProjectContacterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProjectContacterActivity_ViewBinding(AddProjectContacterActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.searchCustomerEdit = Utils.findRequiredViewAsType(source, R.id.search_customer_edit, "field 'searchCustomerEdit'", EditText.class);
    target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
    target.addItemImgBtn = Utils.findRequiredViewAsType(source, R.id.add_item_img_btn, "field 'addItemImgBtn'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProjectContacterActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call fails here. Nulling
    // each field afterwards drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.searchCustomerEdit = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
    target.addItemImgBtn = null;
    target.progressBar = null;
  }
}
