/*
 * Connects HomeFragment's annotated view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each view by id inside the given source view and
 * assigns it to the matching field, and unbind nulls the same fields and forgets the target.
 * HomeFragment receives an instance as the Unbinder that ButterKnife.bind returns, and it calls
 * unbind from onDestroyView.
 */
package com.cybevex.crm.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name goes into that error message, so the layout ids and the field types in
    // HomeFragment must stay in step.
    target.topImg = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'topImg'", ImageView.class);
    target.customIconImg = Utils.findRequiredViewAsType(source, R.id.custom_icon_img, "field 'customIconImg'", ImageView.class);
    target.customManagerRl = Utils.findRequiredViewAsType(source, R.id.custom_manager_rl, "field 'customManagerRl'", PercentRelativeLayout.class);
    target.projectIconImg = Utils.findRequiredViewAsType(source, R.id.project_icon_img, "field 'projectIconImg'", ImageView.class);
    target.projectManagerRl = Utils.findRequiredViewAsType(source, R.id.project_manager_rl, "field 'projectManagerRl'", PercentRelativeLayout.class);
    target.saleIconImg = Utils.findRequiredViewAsType(source, R.id.sale_icon_img, "field 'saleIconImg'", ImageView.class);
    target.saleManagerRl = Utils.findRequiredViewAsType(source, R.id.sale_manager_rl, "field 'saleManagerRl'", PercentRelativeLayout.class);
    target.newCustomer = Utils.findRequiredViewAsType(source, R.id.new_customer, "field 'newCustomer'", Button.class);
    target.newProject = Utils.findRequiredViewAsType(source, R.id.new_project, "field 'newProject'", Button.class);
    target.newNote = Utils.findRequiredViewAsType(source, R.id.new_note, "field 'newNote'", Button.class);
    target.quickInputLl = Utils.findRequiredViewAsType(source, R.id.quick_input_ll, "field 'quickInputLl'", LinearLayout.class);
    target.addItemImgBtn = Utils.findRequiredViewAsType(source, R.id.add_item_img_btn, "field 'addItemImgBtn'", ImageButton.class);
    // topBlue is declared as a plain View, so it needs no type check or cast.
    target.topBlue = Utils.findRequiredView(source, R.id.top_blue, "field 'topBlue'");
    target.searchAll = Utils.findRequiredViewAsType(source, R.id.search_all, "field 'searchAll'", LinearLayout.class);
    target.salerIconImg = Utils.findRequiredViewAsType(source, R.id.saler_icon_img, "field 'salerIconImg'", ImageView.class);
    target.salerManagerRl = Utils.findRequiredViewAsType(source, R.id.saler_manager_rl, "field 'salerManagerRl'", PercentRelativeLayout.class);
    target.noteIconImg = Utils.findRequiredViewAsType(source, R.id.note_icon_img, "field 'noteIconImg'", ImageView.class);
    target.noteManagerRl = Utils.findRequiredViewAsType(source, R.id.note_manager_rl, "field 'noteManagerRl'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the old view hierarchy be garbage collected while the fragment
    // instance itself lives on, for example on the back stack.
    target.topImg = null;
    target.customIconImg = null;
    target.customManagerRl = null;
    target.projectIconImg = null;
    target.projectManagerRl = null;
    target.saleIconImg = null;
    target.saleManagerRl = null;
    target.newCustomer = null;
    target.newProject = null;
    target.newNote = null;
    target.quickInputLl = null;
    target.addItemImgBtn = null;
    target.topBlue = null;
    target.searchAll = null;
    target.salerIconImg = null;
    target.salerManagerRl = null;
    target.noteIconImg = null;
    target.noteManagerRl = null;
  }
}
