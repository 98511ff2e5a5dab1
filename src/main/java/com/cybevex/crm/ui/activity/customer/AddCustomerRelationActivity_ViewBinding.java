/*
 * Binds the views of AddCustomerRelationActivity to its annotated fields and clears them again.
 * The one-argument constructor looks views up in the window's decor view, so it only works after
 * setContentView has run. Unbind nulls each bound field and may be called only once.
 */
package com.cybevex.crm.ui.activity.customer;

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

public class AddCustomerRelationActivity_ViewBinding implements Unbinder {
  private AddCustomerRelationActivity target;

  @UiThread
  public AddCustomerRelationActivity_ViewBinding(AddCustomerRelationActivity target) {
    // Uses the whole window as the search root, which holds the content view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCustomerRelationActivity_ViewBinding(AddCustomerRelationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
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
    AddCustomerRelationActivity target = this.target;
    // A second unbind fails here, since the first one cleared target.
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
