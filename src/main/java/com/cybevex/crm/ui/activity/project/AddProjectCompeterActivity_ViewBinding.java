/*
 * Binds the seven view fields of AddProjectCompeterActivity to views in its layout and nulls them
 * again in unbind(), following Butterknife's Unbinder contract; the activity calls init() right
 * after binding, so all of these fields must be set before init() runs.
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

public class AddProjectCompeterActivity_ViewBinding implements Unbinder {
  private AddProjectCompeterActivity target;

  @UiThread
  public AddProjectCompeterActivity_ViewBinding(AddProjectCompeterActivity target) {
    // Uses the window's decor view as the search root, which only holds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProjectCompeterActivity_ViewBinding(AddProjectCompeterActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another type throws here instead of
    // leaving a null field for init() to use.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.searchCustomerEdit = Utils.findRequiredViewAsType(source, R.id.search_customer_edit, "field 'searchCustomerEdit'", EditText.class);
    target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
    // The refresh layout is bound like the other views; init() attaches both its listeners and
    // then triggers the first refresh through it.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
    target.addItemImgBtn = Utils.findRequiredViewAsType(source, R.id.add_item_img_btn, "field 'addItemImgBtn'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProjectCompeterActivity target = this.target;
    // A second unbind() finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding these views after unbinding.
    target.topBar = null;
    target.searchCustomerEdit = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
    target.addItemImgBtn = null;
    target.progressBar = null;
  }
}
