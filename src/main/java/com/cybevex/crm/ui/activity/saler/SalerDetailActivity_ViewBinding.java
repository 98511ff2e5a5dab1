/*
 * Looks up each view of a SalerDetailActivity layout by id, stores it in the activity's fields,
 * and clears those fields again on unbind, following ButterKnife's Unbinder contract. The
 * one-argument constructor searches the window's decor view; the two-argument one accepts any root
 * view. unbind may run once per binding, because a second call throws.
 */
package com.cybevex.crm.ui.activity.saler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.WithMenuTopBar;

public class SalerDetailActivity_ViewBinding implements Unbinder {
  private SalerDetailActivity target;

  @UiThread
  public SalerDetailActivity_ViewBinding(SalerDetailActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalerDetailActivity_ViewBinding(SalerDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent or
    // the view is not of the given class, and names the quoted field in the message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", WithMenuTopBar.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    // view and view1 are bound as plain View with no class check, since only the untyped lookup is
    // used for them.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.userNoteTv = Utils.findRequiredViewAsType(source, R.id.user_note_tv, "field 'userNoteTv'", TextView.class);
    target.userProjectTv = Utils.findRequiredViewAsType(source, R.id.user_project_tv, "field 'userProjectTv'", TextView.class);
    target.userCustomerTv = Utils.findRequiredViewAsType(source, R.id.user_customer_tv, "field 'userCustomerTv'", TextView.class);
    target.groupNumberTextView = Utils.findRequiredViewAsType(source, R.id.group_number_text_view, "field 'groupNumberTextView'", TextView.class);
    target.iconSalerImgeView = Utils.findRequiredViewAsType(source, R.id.icon_saler_imge_view, "field 'iconSalerImgeView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalerDetailActivity target = this.target;
    // target also acts as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the activity even though the fields
    // are still being reset.
    this.target = null;

    target.topBar = null;
    target.userNameTv = null;
    target.phoneTv = null;
    target.emailTv = null;
    target.view = null;
    target.view1 = null;
    target.userNoteTv = null;
    target.userProjectTv = null;
    target.userCustomerTv = null;
    target.groupNumberTextView = null;
    target.iconSalerImgeView = null;
  }
}
