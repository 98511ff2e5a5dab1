/*
 * Assigns and later clears UserFeedBackActivity's three bound view fields, which are looked up in
 * the window's decor view by id and expected type. unbind nulls the target first, so a second call
 * throws instead of clearing twice.
 */
package com.cybevex.crm.ui.activity.unuse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;

public class UserFeedBackActivity_ViewBinding implements Unbinder {
    private UserFeedBackActivity target;

    @UiThread
    public UserFeedBackActivity_ViewBinding(UserFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserFeedBackActivity_ViewBinding(UserFeedBackActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw with the quoted field
        // name, before init can use the fields.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
        target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedbackEt'", EditText.class);
        target.submitFeedbackBtn = Utils.findRequiredViewAsType(source, R.id.submit_feedback_btn, "field 'submitFeedbackBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.feedbackEt = null;
        target.submitFeedbackBtn = null;
    }
}
