/*
 * Looks up each annotated view of AddCustomerConnecterActivity by its resource id and assigns it
 * to the matching field, then clears those fields again on unbind. The one-argument constructor
 * searches the activity's whole window through its decor view, while the two-argument one searches
 * a given view tree. Binding must happen after the layout is set, since every lookup is required,
 * and unbind may be called only once per binding.
 */
package com.cybevex.crm.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;

/**
 * Holds the activity between binding and unbind; a null target marks the binding as already
 * cleared.
 */
public class AddCustomerConnecterActivity_ViewBinding implements Unbinder {
  private AddCustomerConnecterActivity target;

  @UiThread
  public AddCustomerConnecterActivity_ViewBinding(AddCustomerConnecterActivity target) {
    // Uses the decor view as the search root, so the content layout must already be set on the
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCustomerConnecterActivity_ViewBinding(AddCustomerConnecterActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails when the id is missing from the layout, and the typed variant
    // also checks the view's class; the quoted text names the field in that failure.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    target.linkCusTv = Utils.findRequiredViewAsType(source, R.id.link_cus_tv, "field 'linkCusTv'", TextView.class);
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.customer_name_tv, "field 'customerNameTv'", TextView.class);
    // Fields declared as plain View skip the type check and take the view as found.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.connectTypeTv = Utils.findRequiredViewAsType(source, R.id.connect_type_tv, "field 'connectTypeTv'", TextView.class);
    target.connectTypeInfoTv = Utils.findRequiredViewAsType(source, R.id.connect_type_info_tv, "field 'connectTypeInfoTv'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.baseInfoTv = Utils.findRequiredViewAsType(source, R.id.base_info_tv, "field 'baseInfoTv'", TextView.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.xingMingTv = Utils.findRequiredViewAsType(source, R.id.xing_ming_tv, "field 'xingMingTv'", TextView.class);
    target.inputNameEdt = Utils.findRequiredViewAsType(source, R.id.input_name_edt, "field 'inputNameEdt'", EditText.class);
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTv'", TextView.class);
    target.inputTelEdt = Utils.findRequiredViewAsType(source, R.id.input_tel_edt, "field 'inputTelEdt'", EditText.class);
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.inputPhoneEdt = Utils.findRequiredViewAsType(source, R.id.input_phone_edt, "field 'inputPhoneEdt'", EditText.class);
    target.view7 = Utils.findRequiredView(source, R.id.view7, "field 'view7'");
    // The email row is looked up between view7 and view8, unlike its place in the activity's field
    // list; the order has no effect because each lookup is independent.
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.inputEmailEdt = Utils.findRequiredViewAsType(source, R.id.input_email_edt, "field 'inputEmailEdt'", EditText.class);
    target.view8 = Utils.findRequiredView(source, R.id.view8, "field 'view8'");
    target.chengWeiTv = Utils.findRequiredViewAsType(source, R.id.cheng_wei_tv, "field 'chengWeiTv'", TextView.class);
    target.cwImg = Utils.findRequiredViewAsType(source, R.id.cw_img, "field 'cwImg'", ImageView.class);
    target.selectCwTv = Utils.findRequiredViewAsType(source, R.id.select_cw_tv, "field 'selectCwTv'", TextView.class);
    target.view9 = Utils.findRequiredView(source, R.id.view9, "field 'view9'");
    target.gangWeiTv = Utils.findRequiredViewAsType(source, R.id.gang_wei_tv, "field 'gangWeiTv'", TextView.class);
    target.inputGwEdt = Utils.findRequiredViewAsType(source, R.id.input_gw_edt, "field 'inputGwEdt'", EditText.class);
    target.view10 = Utils.findRequiredView(source, R.id.view10, "field 'view10'");
    target.beiZhuTv = Utils.findRequiredViewAsType(source, R.id.bei_zhu_tv, "field 'beiZhuTv'", TextView.class);
    target.inputBeizhuTv = Utils.findRequiredViewAsType(source, R.id.input_beizhu_tv, "field 'inputBeizhuTv'", EditText.class);
    // This is the last lookup, so a failure on any earlier id ends the constructor before the
    // later fields are assigned.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomerConnecterActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which is what lets a repeat call be detected.
    this.target = null;

    // Nulls every bound field so the activity no longer references its views; any use of these
    // fields afterwards sees null.
    target.backImg = null;
    target.backBtn = null;
    target.titleTextView = null;
    target.saveBtn = null;
    target.linkCusTv = null;
    target.customerNameTv = null;
    target.view1 = null;
    target.connectTypeTv = null;
    target.connectTypeInfoTv = null;
    target.view2 = null;
    target.view3 = null;
    target.baseInfoTv = null;
    target.view4 = null;
    target.xingMingTv = null;
    target.inputNameEdt = null;
    target.view5 = null;
    target.telTv = null;
    target.inputTelEdt = null;
    target.view6 = null;
    target.phoneTv = null;
    target.inputPhoneEdt = null;
    target.view7 = null;
    target.emailTv = null;
    target.inputEmailEdt = null;
    target.view8 = null;
    target.chengWeiTv = null;
    target.cwImg = null;
    target.selectCwTv = null;
    target.view9 = null;
    target.gangWeiTv = null;
    target.inputGwEdt = null;
    target.view10 = null;
    target.beiZhuTv = null;
    target.inputBeizhuTv = null;
    target.progressBar = null;
  }
}
