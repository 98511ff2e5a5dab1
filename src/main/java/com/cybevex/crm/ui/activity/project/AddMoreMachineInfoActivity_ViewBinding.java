/*
 * Binds the machine-info screen's views to AddMoreMachineInfoActivity's annotated fields and
 * clears them again. The one-argument constructor uses the window's decor view as the root, and
 * the other looks up each id under the root it is given. findRequiredViewAsType fails at once if
 * an id is missing or has the wrong type. unbind nulls all eight bound fields and clears target,
 * so calling it a second time throws.
 */
package com.cybevex.crm.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;

public class AddMoreMachineInfoActivity_ViewBinding implements Unbinder {
  private AddMoreMachineInfoActivity target;

  @UiThread
  public AddMoreMachineInfoActivity_ViewBinding(AddMoreMachineInfoActivity target) {
    // Takes the root from the window, so it must run after the activity's setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMoreMachineInfoActivity_ViewBinding(AddMoreMachineInfoActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view cannot be found.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    target.radioButtonYes = Utils.findRequiredViewAsType(source, R.id.radioButton_yes, "field 'radioButtonYes'", RadioButton.class);
    target.radioButtonNo = Utils.findRequiredViewAsType(source, R.id.radioButton_no, "field 'radioButtonNo'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.info_recycler_view, "field 'infoRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMoreMachineInfoActivity target = this.target;
    // target is non-null only while bound, so it also guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleTextView = null;
    target.saveBtn = null;
    target.radioButtonYes = null;
    target.radioButtonNo = null;
    target.radioGroup = null;
    target.infoRecyclerView = null;
    target.progressBar = null;
  }
}
