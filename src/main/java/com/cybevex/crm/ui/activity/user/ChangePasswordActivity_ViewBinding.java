/*
 * Connects ChangePasswordActivity's three @BindView fields to the views in its layout, and later
 * clears them. When ButterKnife.bind(this) is called with an activity, the views are searched for
 * under the window's decor view, which the one-argument constructor passes on. unbind nulls the
 * same three fields, and it may run only once.
 */
package com.cybevex.crm.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * target is set to null by unbind. That null is how a second unbind call is detected.
   */
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searching from the decor view covers the whole window, including the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The error names the field, so a mismatched layout fails at bind time instead of later
    // with a null view.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.newPasswordEdt = Utils.findRequiredViewAsType(source, R.id.new_password_edt, "field 'newPasswordEdt'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.newPasswordEdt = null;
    target.submitBtn = null;
  }
}
