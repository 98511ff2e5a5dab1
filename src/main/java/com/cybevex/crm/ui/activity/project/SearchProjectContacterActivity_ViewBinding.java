/*
 * Fills the seven @BindView fields of SearchProjectContacterActivity with views looked up by id
 * under a root view, and clears them again in unbind. ButterKnife.bind(activity) uses the
 * one-argument constructor, and unbind may run only once.
 */
package com.cybevex.crm.ui.activity.project;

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

public class SearchProjectContacterActivity_ViewBinding implements Unbinder {
  private SearchProjectContacterActivity target;

  @UiThread
  public SearchProjectContacterActivity_ViewBinding(SearchProjectContacterActivity target) {
    // The window's decor view is the root, so every id must be in the layout set by setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProjectContacterActivity_ViewBinding(SearchProjectContacterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not the given class; the
    // quoted field name goes into that message.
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
    SearchProjectContacterActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.backImg = null;
    target.backBtn = null;
    target.searchBtn = null;
    target.searchEditText = null;
    target.couponListRecyclerView = null;
    target.smartRefreshLayout = null;
    target.infoNothingTv = null;
  }
}
