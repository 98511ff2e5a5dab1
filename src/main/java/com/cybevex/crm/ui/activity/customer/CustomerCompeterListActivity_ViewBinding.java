/*
 * Sets the six ButterKnife-bound view fields of the competitor list screen from views found by id,
 * and clears them again in unbind. The one-argument constructor searches the activity's decor
 * view; unbind may run only once.
 */
package com.cybevex.crm.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerCompeterListActivity_ViewBinding implements Unbinder {
  private CustomerCompeterListActivity target;

  @UiThread
  public CustomerCompeterListActivity_ViewBinding(CustomerCompeterListActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerCompeterListActivity_ViewBinding(CustomerCompeterListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or has another type,
    // naming the field in its message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
    target.addItemImgBtn = Utils.findRequiredViewAsType(source, R.id.add_item_img_btn, "field 'addItemImgBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerCompeterListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    target.topBar = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
    target.addItemImgBtn = null;
    target.progressBar = null;
  }
}
