/*
 * Finds every widget of the EditCustomerActivity form by resource id and assigns it to the
 * activity's package-visible fields. The form includes text labels, edit fields, chevron images,
 * divider views, a company checkbox, a scroll view, a progress bar and a ConstraintLayout group.
 * unbind drops those references again. The one-argument constructor searches the window's decor
 * view, so the layout must be inflated into the activity first. Each lookup is required and
 * type-checked, so any missing id or mismatched class throws during construction with the field
 * named in the message. The binding supports a single unbind, and calling it again throws.
 */
package com.cybevex.crm.ui.activity.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class EditCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is non-null from construction until unbind, and unbind uses that to
   * reject a second call.
   */
  private EditCustomerActivity target;

  @UiThread
  public EditCustomerActivity_ViewBinding(EditCustomerActivity target) {
    // Searches from the decor view so ids in any part of the window content resolve. The content
    // view must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCustomerActivity_ViewBinding(EditCustomerActivity target, View source) {
    // Stored so unbind can later clear the same activity's fields.
    this.target = target;

    // Each required lookup throws if the id is missing or the view cannot be cast to the given
    // class. The quoted field name only feeds that error message. Because the assignments run in
    // order, a failure partway leaves the earlier fields set and the later ones unset.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    target.addPhotoImg = Utils.findRequiredViewAsType(source, R.id.add_photo_img, "field 'addPhotoImg'", ImageView.class);
    target.upHeadTv = Utils.findRequiredViewAsType(source, R.id.up_head_tv, "field 'upHeadTv'", TextView.class);
    target.addCustomerNameTv = Utils.findRequiredViewAsType(source, R.id.add_customer_name_tv, "field 'addCustomerNameTv'", TextView.class);
    target.inputNameEdt = Utils.findRequiredViewAsType(source, R.id.input_name_edt, "field 'inputNameEdt'", EditText.class);
    // addLine1 to addLine10, addWx, addQq, addBirthday and the two addLineCustomer/CompanyType
    // views are bound as plain View with no type check.
    target.addLine1 = Utils.findRequiredView(source, R.id.add_line1, "field 'addLine1'");
    // The view found here must be an AppCompatCheckBox instance, or the cast check throws. A plain
    // CheckBox under this id would not pass.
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
    // The lookup order is not significant, as long as every id exists somewhere under the source
    // view.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.wxTv = Utils.findRequiredViewAsType(source, R.id.wx_tv, "field 'wxTv'", TextView.class);
    target.inputWxEdt = Utils.findRequiredViewAsType(source, R.id.input_wx_edt, "field 'inputWxEdt'", EditText.class);
    target.addWx = Utils.findRequiredView(source, R.id.add_wx, "field 'addWx'");
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'qqTv'", TextView.class);
    target.inputQqEdt = Utils.findRequiredViewAsType(source, R.id.input_qq_edt, "field 'inputQqEdt'", EditText.class);
    target.addQq = Utils.findRequiredView(source, R.id.add_qq, "field 'addQq'");
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    // Requested as TextView rather than EditText, so either class in the layout passes the check.
    // The activity's field has to accept a TextView for this assignment to compile.
    target.inputBirthdayEdt = Utils.findRequiredViewAsType(source, R.id.input_birthday_edt, "field 'inputBirthdayEdt'", TextView.class);
    target.birtndayMoreImg = Utils.findRequiredViewAsType(source, R.id.birtnday_more_img, "field 'birtndayMoreImg'", ImageView.class);
    target.addBirthday = Utils.findRequiredView(source, R.id.add_birthday, "field 'addBirthday'");
    // The Group is a ConstraintLayout helper that applies visibility to the views it references
    // rather than holding them as children. personGl is a real ConstraintLayout container.
    target.personalGroup = Utils.findRequiredViewAsType(source, R.id.personal_group, "field 'personalGroup'", Group.class);
    target.personGl = Utils.findRequiredViewAsType(source, R.id.person_gl, "field 'personGl'", ConstraintLayout.class);
    target.companyTypeTv = Utils.findRequiredViewAsType(source, R.id.company_type_tv, "field 'companyTypeTv'", TextView.class);
    target.typeMoreImg = Utils.findRequiredViewAsType(source, R.id.type_more_img, "field 'typeMoreImg'", ImageView.class);
    target.selectCompanyTypeTv = Utils.findRequiredViewAsType(source, R.id.select_company_type_tv, "field 'selectCompanyTypeTv'", TextView.class);
    target.addLineCompanyType = Utils.findRequiredView(source, R.id.add_line_company_type, "field 'addLineCompanyType'");
    target.customerTypeTv = Utils.findRequiredViewAsType(source, R.id.customer_type_tv, "field 'customerTypeTv'", TextView.class);
    target.customerTypeImg = Utils.findRequiredViewAsType(source, R.id.customer_type_img, "field 'customerTypeImg'", ImageView.class);
    target.selectCustomerTypeTv = Utils.findRequiredViewAsType(source, R.id.select_customer_type_tv, "field 'selectCustomerTypeTv'", TextView.class);
    target.addLineCustomerType = Utils.findRequiredView(source, R.id.add_line_customer_type, "field 'addLineCustomerType'");
  }

  /**
   * Overrides must call this version, or the widget fields are never cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled first, so the null check catches any later call
    // before it clears anything.
    EditCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets to null each field assigned in the constructor. Any newly bound field needs a matching
    // line here, or the activity keeps a reference to a detached view.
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
    target.wxTv = null;
    target.inputWxEdt = null;
    target.addWx = null;
    target.qqTv = null;
    target.inputQqEdt = null;
    target.addQq = null;
    target.birthdayTv = null;
    target.inputBirthdayEdt = null;
    target.birtndayMoreImg = null;
    target.addBirthday = null;
    // Only references are dropped. Visibility, listeners and widget contents are left as they
    // were.
    target.personalGroup = null;
    target.personGl = null;
    target.companyTypeTv = null;
    target.typeMoreImg = null;
    target.selectCompanyTypeTv = null;
    target.addLineCompanyType = null;
    target.customerTypeTv = null;
    target.customerTypeImg = null;
    target.selectCustomerTypeTv = null;
    target.addLineCustomerType = null;
  }
}
