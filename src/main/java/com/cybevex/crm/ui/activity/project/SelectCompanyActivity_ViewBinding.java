/*
 * Fills the activity's @BindView fields with views from its layout and clears them again on
 * unbind; ButterKnife.bind on the activity creates it. Each lookup by id must find a view of the
 * declared type or binding fails, and the quoted field name is used in that error.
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

public class SelectCompanyActivity_ViewBinding implements Unbinder {
  private SelectCompanyActivity target;

  @UiThread
  public SelectCompanyActivity_ViewBinding(SelectCompanyActivity target) {
    // Views are found under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCompanyActivity_ViewBinding(SelectCompanyActivity target, View source) {
    // Kept so that unbind can reach the fields it clears.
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
    SelectCompanyActivity target = this.target;
    // A second unbind throws instead of being ignored. target is nulled first, so the binding
    // drops its reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity no longer references any of its bound views.
    target.topBar = null;
    target.searchCustomerEdit = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
    target.addItemImgBtn = null;
    target.progressBar = null;
  }
}
