/*
 * Looks up the views of a PersonalFragment layout by id and stores each one in the matching field
 * of the fragment, then clears those fields again when unbind is called. The constructor must run
 * on the UI thread with the inflated root view. unbind may run only once per instance, because it
 * fails when the target has already been cleared.
 */
package com.cybevex.crm.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private PersonalFragment target;

  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.userIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'userIconIv'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'emailTv'", TextView.class);
    // This field takes the view as a plain View, so any view type at that id is accepted.
    target.geDuanView = Utils.findRequiredView(source, R.id.ge_duan_view, "field 'geDuanView'");
    target.personRecordIv = Utils.findRequiredViewAsType(source, R.id.person_record_iv, "field 'personRecordIv'", ImageView.class);
    target.duihuanRecordRl = Utils.findRequiredViewAsType(source, R.id.duihuan_record_rl, "field 'duihuanRecordRl'", PercentRelativeLayout.class);
    target.serviceOnlineIv = Utils.findRequiredViewAsType(source, R.id.service_online_iv, "field 'serviceOnlineIv'", ImageView.class);
    target.serviceOnlineRl = Utils.findRequiredViewAsType(source, R.id.service_online_rl, "field 'serviceOnlineRl'", PercentRelativeLayout.class);
    target.contactUsIv = Utils.findRequiredViewAsType(source, R.id.contact_us_iv, "field 'contactUsIv'", ImageView.class);
    target.settingIv = Utils.findRequiredViewAsType(source, R.id.setting_iv, "field 'settingIv'", ImageView.class);
    target.percentControlLl = Utils.findRequiredViewAsType(source, R.id.percent_control_ll, "field 'percentControlLl'", PercentLinearLayout.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'moreImg'", ImageView.class);
    target.userInfoRl = Utils.findRequiredViewAsType(source, R.id.user_info_rl, "field 'userInfoRl'", PercentRelativeLayout.class);
    target.aboutUsRl = Utils.findRequiredViewAsType(source, R.id.about_us_rl, "field 'aboutUsRl'", PercentRelativeLayout.class);
    target.versionUpdateRl = Utils.findRequiredViewAsType(source, R.id.version_update_rl, "field 'versionUpdateRl'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the fragment's fields can still
    // be nulled after this.target is reset.
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its references to the old view hierarchy. Keep
    // this list in step with the constructor whenever a binding is added.
    target.topBar = null;
    target.smartRefreshLayout = null;
    target.userIconIv = null;
    target.nicknameTv = null;
    target.emailTv = null;
    target.geDuanView = null;
    target.personRecordIv = null;
    target.duihuanRecordRl = null;
    target.serviceOnlineIv = null;
    target.serviceOnlineRl = null;
    target.contactUsIv = null;
    target.settingIv = null;
    target.percentControlLl = null;
    target.moreImg = null;
    target.userInfoRl = null;
    target.aboutUsRl = null;
    target.versionUpdateRl = null;
  }
}
