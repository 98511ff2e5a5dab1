/*
 * ButterKnife binding for CreateNoteActivity. It looks up each annotated view by id in the
 * inflated layout, casts it to the field's type, and nulls those fields again on unbind.
 */
package com.cybevex.crm.ui.activity.notes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;

public class CreateNoteActivity_ViewBinding implements Unbinder {
  private CreateNoteActivity target;

  @UiThread
  public CreateNoteActivity_ViewBinding(CreateNoteActivity target) {
    // Binds against the decor view, which holds the layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNoteActivity_ViewBinding(CreateNoteActivity target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException naming the field, so the layout and the annotated
    // fields must stay in step.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.inputContentEdt = Utils.findRequiredViewAsType(source, R.id.input_content_edt, "field 'inputContentEdt'", EditText.class);
    target.addCustomerLl = Utils.findRequiredViewAsType(source, R.id.add_customer_ll, "field 'addCustomerLl'", LinearLayout.class);
    // The field is a plain View, so it is fetched without a type cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.addProjectLl = Utils.findRequiredViewAsType(source, R.id.add_project_ll, "field 'addProjectLl'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.addCustomerToNoteTv = Utils.findRequiredViewAsType(source, R.id.add_customer_to_note_tv, "field 'addCustomerToNoteTv'", TextView.class);
    target.addProjectTv = Utils.findRequiredViewAsType(source, R.id.add_project_tv, "field 'addProjectTv'", TextView.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNoteActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.topBar = null;
    target.inputContentEdt = null;
    target.addCustomerLl = null;
    target.view = null;
    target.addProjectLl = null;
    target.submitBtn = null;
    target.addCustomerToNoteTv = null;
    target.addProjectTv = null;
    target.progressCircular = null;
  }
}
