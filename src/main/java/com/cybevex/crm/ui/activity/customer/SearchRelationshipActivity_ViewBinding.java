/*
 * ButterKnife binding that fills the annotated view fields of SearchRelationshipActivity by id and
 * clears them again on unbind. ButterKnife.bind in onCreate creates it after setContentView, so
 * every id must already be in the inflated layout.
 */
package com.cybevex.crm.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchRelationshipActivity_ViewBinding implements Unbinder {
  private SearchRelationshipActivity target;

  @UiThread
  public SearchRelationshipActivity_ViewBinding(SearchRelationshipActivity target) {
    // Uses the window's decor view as the root, which contains the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRelationshipActivity_ViewBinding(SearchRelationshipActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing, so a layout
    // change fails at bind time rather than later.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", Button.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.couponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_list_recycler_view, "field 'couponListRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.infoNothingTv = Utils.findRequiredViewAsType(source, R.id.info_nothing_tv, "field 'infoNothingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target into a local and then nulling the field makes a second unbind throw.
    SearchRelationshipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the activity object lives on.
    target.backImg = null;
    target.backBtn = null;
    target.searchBtn = null;
    target.searchEditText = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
  }
}
