/*
 * Connects LoginActivity's five @BindView fields to views looked up in the layout, and clears them
 * again on unbind. The one-argument constructor, used when binding an activity, searches under the
 * window's decor view. unbind nulls the same five fields and refuses to run a second time.
 */
package com.cybevex.crm.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets target to null. That null is how a repeated unbind is recognised.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view covers the whole window, so every id set by setContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has an unexpected view type, and the message
    // names the field. A layout missing any of these five views therefore fails at bind time.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.accountEdt = Utils.findRequiredViewAsType(source, R.id.account_edt, "field 'accountEdt'", EditText.class);
    target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.password_edt, "field 'passwordEdt'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.forgetPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound. After this point, any listener
    // code that still touches them would see null.
    target.topBar = null;
    target.accountEdt = null;
    target.passwordEdt = null;
    target.loginBtn = null;
    target.forgetPasswordTv = null;
  }
}
