/*
 * Fills the thirteen view fields of CustomerDetailActivity and clears them again. The constructor
 * looks up each view by id under a root view and casts it to the field's type. unbind sets every
 * field back to null, and it may run only once per binding.
 */
package com.cybevex.crm.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to tell whether the bindings are
   * already cleared.
   */
  private CustomerDetailActivity target;

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when no view under source has the id or the view is not of the
    // given class; the description string names the field in that error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.menuImg = Utils.findRequiredViewAsType(source, R.id.menu_img, "field 'menuImg'", ImageView.class);
    target.editImg = Utils.findRequiredViewAsType(source, R.id.edit_img, "field 'editImg'", ImageView.class);
    target.userIconImg = Utils.findRequiredViewAsType(source, R.id.user_icon_img, "field 'userIconImg'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.companyIconImg = Utils.findRequiredViewAsType(source, R.id.company_icon_img, "field 'companyIconImg'", ImageView.class);
    target.userInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_info_recycler_view, "field 'userInfoRecyclerView'", RecyclerView.class);
    target.addCustomerInfoBtn = Utils.findRequiredViewAsType(source, R.id.add_customer_info_btn, "field 'addCustomerInfoBtn'", Button.class);
    target.notesCusRecylerView = Utils.findRequiredViewAsType(source, R.id.notes_cus_recyler_view, "field 'notesCusRecylerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.moreInfoIv = Utils.findRequiredViewAsType(source, R.id.more_info_iv, "field 'moreInfoIv'", ImageView.class);
    target.withProjectBtn = Utils.findRequiredViewAsType(source, R.id.with_project_btn, "field 'withProjectBtn'", Button.class);
    target.careNameBtn = Utils.findRequiredViewAsType(source, R.id.care_name_btn, "field 'careNameBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the check above fails on any later call.
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbind; code using them
    // afterwards will hit null.
    target.backBtn = null;
    target.menuImg = null;
    target.editImg = null;
    target.userIconImg = null;
    target.userNameTv = null;
    target.companyIconImg = null;
    target.userInfoRecyclerView = null;
    target.addCustomerInfoBtn = null;
    target.notesCusRecylerView = null;
    target.progressBar = null;
    target.moreInfoIv = null;
    target.withProjectBtn = null;
    target.careNameBtn = null;
  }
}
