/*
 * Assigns the SettingActivity fields marked with @BindView, which ButterKnife.bind(this) in
 * onCreate fills through this class. The constructor looks up every bound view by its layout id
 * under a root view and writes it into the matching activity field, including the spinner and the
 * arrow icons on each row. unbind sets each of those fields back to null and clears its own
 * reference to the activity.
 */
package com.cybevex.crm.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so every view in the activity's content layout can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or the view's type does
    // not match, and the quoted field name is used in that error, so a layout change without a
    // matching field change fails here.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.userIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'userIconIv'", ImageView.class);
    // The rows are bound as PercentRelativeLayout, so the layout must declare them with that type
    // for the lookup to succeed.
    target.userIconSettingRl = Utils.findRequiredViewAsType(source, R.id.user_icon_setting_rl, "field 'userIconSettingRl'", PercentRelativeLayout.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.settingNicknameRl = Utils.findRequiredViewAsType(source, R.id.setting_nickname_rl, "field 'settingNicknameRl'", PercentRelativeLayout.class);
    target.settingAccountTv = Utils.findRequiredViewAsType(source, R.id.setting_account_tv, "field 'settingAccountTv'", TextView.class);
    target.settingAccountRl = Utils.findRequiredViewAsType(source, R.id.setting_account_rl, "field 'settingAccountRl'", PercentRelativeLayout.class);
    target.settingVersionCodeTv = Utils.findRequiredViewAsType(source, R.id.setting_version_code_tv, "field 'settingVersionCodeTv'", TextView.class);
    target.versionCodeRl = Utils.findRequiredViewAsType(source, R.id.version_code_rl, "field 'versionCodeRl'", PercentRelativeLayout.class);
    target.userFeedbackTv = Utils.findRequiredViewAsType(source, R.id.user_feedback_tv, "field 'userFeedbackTv'", TextView.class);
    target.userFeedbackRl = Utils.findRequiredViewAsType(source, R.id.user_feedback_rl, "field 'userFeedbackRl'", PercentRelativeLayout.class);
    target.logoutAccountBtn = Utils.findRequiredViewAsType(source, R.id.logout_account_btn, "field 'logoutAccountBtn'", Button.class);
    target.userIconMoreIv = Utils.findRequiredViewAsType(source, R.id.user_icon_more_iv, "field 'userIconMoreIv'", ImageView.class);
    target.nicknameMoreIv = Utils.findRequiredViewAsType(source, R.id.nickname_more_iv, "field 'nicknameMoreIv'", ImageView.class);
    target.versionCodeMoreIv = Utils.findRequiredViewAsType(source, R.id.version_code_more_iv, "field 'versionCodeMoreIv'", ImageView.class);
    target.userFeedbackMoreIv = Utils.findRequiredViewAsType(source, R.id.user_feedback_more_iv, "field 'userFeedbackMoreIv'", ImageView.class);
    // The spinner is bound last, but the order has no effect, because all lookups run on the same
    // root.
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, so the bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops pointing at the activity
    // even though the field nulling follows.
    this.target = null;

    // Nulling each field lets the views be collected; code that reads these fields after unbind
    // sees null.
    target.topBar = null;
    target.userIconIv = null;
    target.userIconSettingRl = null;
    target.nicknameTv = null;
    target.settingNicknameRl = null;
    target.settingAccountTv = null;
    target.settingAccountRl = null;
    target.settingVersionCodeTv = null;
    target.versionCodeRl = null;
    target.userFeedbackTv = null;
    target.userFeedbackRl = null;
    target.logoutAccountBtn = null;
    target.userIconMoreIv = null;
    target.nicknameMoreIv = null;
    target.versionCodeMoreIv = null;
    target.userFeedbackMoreIv = null;
    target.progressCircular = null;
  }
}
