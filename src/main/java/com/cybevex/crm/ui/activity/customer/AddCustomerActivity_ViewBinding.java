/*
 * Looks up every view that AddCustomerActivity uses by its layout id and stores it in the matching
 * field of that activity, then sets all of those fields back to null on unbind. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * given root view. Both fill the same 45 fields in a single pass. A binding serves one activity
 * and can be unbound only once: unbind drops its reference before clearing, so a second call
 * throws.
 */
package com.cybevex.crm.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;

public class AddCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. It is set in the constructor and set to null by
   * unbind, which is how a repeated unbind is detected.
   */
  private AddCustomerActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must have set its content
   * view before this runs. Otherwise the lookups find nothing and throw.
   */
  @UiThread
  public AddCustomerActivity_ViewBinding(AddCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread. Fields are filled in order, so if an id is missing from source the
   * lookup throws and every field after it stays unset.
   */
  @UiThread
  public AddCustomerActivity_ViewBinding(AddCustomerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted
    // field name is used only in the exception message when the view is absent or of another type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    target.addPhotoImg = Utils.findRequiredViewAsType(source, R.id.add_photo_img, "field 'addPhotoImg'", ImageView.class);
    target.upHeadTv = Utils.findRequiredViewAsType(source, R.id.up_head_tv, "field 'upHeadTv'", TextView.class);
    target.addCustomerNameTv = Utils.findRequiredViewAsType(source, R.id.add_customer_name_tv, "field 'addCustomerNameTv'", TextView.class);
    target.inputNameEdt = Utils.findRequiredViewAsType(source, R.id.input_name_edt, "field 'inputNameEdt'", EditText.class);
    // The add_line views are looked up without a cast, so any View type in the layout is accepted
    // at these ids.
    target.addLine1 = Utils.findRequiredView(source, R.id.add_line1, "field 'addLine1'");
    target.isCompanyCheckBox = Utils.findRequiredViewAsType(source, R.id.is_company_check_box, "field 'isCompanyCheckBox'", AppCompatCheckBox.class);
    target.selectCompanyBtn = Utils.findRequiredViewAsType(source, R.id.select_company_btn, "field 'selectCompanyBtn'", Button.class);
    target.addLine2 = Utils.findRequiredView(source, R.id.add_line2, "field 'addLine2'");
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.inputEmailEdt = Utils.findRequiredViewAsType(source, R.id.input_email_edt, "field 'inputEmailEdt'", EditText.class);
    target.addLine3 = Utils.findRequiredView(source, R.id.add_line3, "field 'addLine3'");
    target.urlTv = Utils.findRequiredViewAsType(source, R.id.url_tv, "field 'urlTv'", TextView.class);
    target.inputUrlEdt = Utils.findRequiredViewAsType(source, R.id.input_url_edt, "field 'inputUrlEdt'", EditText.class);
    target.addLine4 = Utils.findRequiredView(source, R.id.add_line4, "field 'addLine4'");
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTv'", TextView.class);
    target.inputTelEdt = Utils.findRequiredViewAsType(source, R.id.input_tel_edt, "field 'inputTelEdt'", EditText.class);
    target.addLine5 = Utils.findRequiredView(source, R.id.add_line5, "field 'addLine5'");
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.inputPhoneEdt = Utils.findRequiredViewAsType(source, R.id.input_phone_edt, "field 'inputPhoneEdt'", EditText.class);
    target.addLine6 = Utils.findRequiredView(source, R.id.add_line6, "field 'addLine6'");
    target.countyTv = Utils.findRequiredViewAsType(source, R.id.county_tv, "field 'countyTv'", TextView.class);
    target.countyMoreImg = Utils.findRequiredViewAsType(source, R.id.county_more_img, "field 'countyMoreImg'", ImageView.class);
    target.selectCountyTv = Utils.findRequiredViewAsType(source, R.id.select_county_tv, "field 'selectCountyTv'", TextView.class);
    target.addLine7 = Utils.findRequiredView(source, R.id.add_line7, "field 'addLine7'");
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.cityMoreImg = Utils.findRequiredViewAsType(source, R.id.city_more_img, "field 'cityMoreImg'", ImageView.class);
    target.selectCityTv = Utils.findRequiredViewAsType(source, R.id.select_city_tv, "field 'selectCityTv'", TextView.class);
    target.addLine8 = Utils.findRequiredView(source, R.id.add_line8, "field 'addLine8'");
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.inputAddressEditText = Utils.findRequiredViewAsType(source, R.id.input_address_edit_text, "field 'inputAddressEditText'", EditText.class);
    target.addLine9 = Utils.findRequiredView(source, R.id.add_line9, "field 'addLine9'");
    target.innerNoteTv = Utils.findRequiredViewAsType(source, R.id.inner_note_tv, "field 'innerNoteTv'", TextView.class);
    target.innerNoteEditText = Utils.findRequiredViewAsType(source, R.id.inner_note_edit_text, "field 'innerNoteEditText'", EditText.class);
    target.addLine10 = Utils.findRequiredView(source, R.id.add_line10, "field 'addLine10'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.inputWxEdt = Utils.findRequiredViewAsType(source, R.id.input_wx_edt, "field 'inputWxEdt'", EditText.class);
    target.inputQqEdt = Utils.findRequiredViewAsType(source, R.id.input_qq_edt, "field 'inputQqEdt'", EditText.class);
    // The view is cast to TextView, so the layout may hold a TextView or any subclass of it at
    // this id.
    target.inputBirthdayEdt = Utils.findRequiredViewAsType(source, R.id.input_birthday_edt, "field 'inputBirthdayEdt'", TextView.class);
    // A ConstraintLayout Group sets the visibility of the views it references all together.
    target.personalGroup = Utils.findRequiredViewAsType(source, R.id.personal_group, "field 'personalGroup'", Group.class);
    target.selectCompanyTypeTv = Utils.findRequiredViewAsType(source, R.id.select_company_type_tv, "field 'selectCompanyTypeTv'", TextView.class);
    target.selectCustomerTypeTv = Utils.findRequiredViewAsType(source, R.id.select_customer_type_tv, "field 'selectCustomerTypeTv'", TextView.class);
  }

  /**
   * Clears every bound field so the activity no longer holds its views. Call this at most once:
   * the second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and nulls the member before clearing. The binding then releases
    // the activity even though the fields are cleared through the local.
    AddCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor must also be nulled here, or that view stays referenced
    // from the activity after unbind.
    target.backImg = null;
    target.backBtn = null;
    target.saveBtn = null;
    target.addPhotoImg = null;
    target.upHeadTv = null;
    target.addCustomerNameTv = null;
    target.inputNameEdt = null;
    target.addLine1 = null;
    target.isCompanyCheckBox = null;
    target.selectCompanyBtn = null;
    target.addLine2 = null;
    target.emailTv = null;
    target.inputEmailEdt = null;
    target.addLine3 = null;
    target.urlTv = null;
    target.inputUrlEdt = null;
    target.addLine4 = null;
    target.telTv = null;
    target.inputTelEdt = null;
    target.addLine5 = null;
    target.phoneTv = null;
    target.inputPhoneEdt = null;
    target.addLine6 = null;
    target.countyTv = null;
    target.countyMoreImg = null;
    target.selectCountyTv = null;
    target.addLine7 = null;
    target.cityTv = null;
    target.cityMoreImg = null;
    target.selectCityTv = null;
    target.addLine8 = null;
    target.addressTv = null;
    target.inputAddressEditText = null;
    target.addLine9 = null;
    target.innerNoteTv = null;
    target.innerNoteEditText = null;
    target.addLine10 = null;
    target.scrollView = null;
    target.progressBar = null;
    target.inputWxEdt = null;
    target.inputQqEdt = null;
    target.inputBirthdayEdt = null;
    target.personalGroup = null;
    target.selectCompanyTypeTv = null;
    // The last field bound is also the last field cleared, so the two lists stay the same length
    // and in the same order.
    target.selectCustomerTypeTv = null;
  }
}
