/*
 * Looks up each widget of the EditCConnecterActivity screen by resource id in a view tree, and
 * stores it into the matching package-visible field of the activity. These are the header buttons,
 * labels, input fields, divider views and the progress bar. unbind later sets those same fields
 * back to null. The one-argument constructor searches from the window's decor view, so the
 * activity's content view must already be set before it runs. Every lookup is required, so a
 * missing id or a wrong widget class stops construction. unbind can run once per binding, and a
 * second call throws.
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

public class EditCConnecterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, so a repeat unbind is detected and
   * this object no longer keeps the activity reachable.
   */
  private EditCConnecterActivity target;

  @UiThread
  public EditCConnecterActivity_ViewBinding(EditCConnecterActivity target) {
    // Delegates with the decor view, the root of the whole window, so ids anywhere in the content
    // view are found. Before setContentView none of them exist and the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCConnecterActivity_ViewBinding(EditCConnecterActivity target, View source) {
    // Kept so that unbind clears the fields of the same instance that was filled here.
    this.target = target;

    // The description string names the field. Butter Knife puts it in the exception message when
    // the id is absent or the view is not of the requested class. The first failure aborts the
    // constructor, and the later fields stay unset.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    target.linkCusTv = Utils.findRequiredViewAsType(source, R.id.link_cus_tv, "field 'linkCusTv'", TextView.class);
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.customer_name_tv, "field 'customerNameTv'", TextView.class);
    // view1 to view10 are fetched as plain View with no cast, so any widget under these ids is
    // accepted.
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
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Subclasses that override unbind must call this version, or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies to a local and clears this.target before touching the widgets. A second call then
    // fails at the null check instead of clearing fields again.
    EditCConnecterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field assigned in the constructor. A field added to the constructor needs a
    // matching null here, or unbind leaves it pointing at the old view.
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
