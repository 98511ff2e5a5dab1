/*
 * Connects the twenty-one view fields of EditProjectActivity to views in its layout and releases
 * them again, following the same pattern as the binding for AddProjectLinkerActivity. The
 * one-argument constructor searches from the window's decor view, so the layout must be set first;
 * the two-argument one searches under the given root. Each field is filled in declaration order,
 * and unbind clears the same twenty-one fields.
 */
package com.cybevex.crm.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;

public class EditProjectActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; null means the binding was already
   * released.
   */
  private EditProjectActivity target;

  @UiThread
  public EditProjectActivity_ViewBinding(EditProjectActivity target) {
    // The decor view holds the whole window, so every id below has to be present in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProjectActivity_ViewBinding(EditProjectActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field in the
    // error, so the layout and the field types must stay in step.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
    target.inputProjectNameEdit = Utils.findRequiredViewAsType(source, R.id.input_project_name_edit, "field 'inputProjectNameEdit'", EditText.class);
    target.inputAddressEditText = Utils.findRequiredViewAsType(source, R.id.input_address_edit_text, "field 'inputAddressEditText'", EditText.class);
    target.inputSpaceEdit = Utils.findRequiredViewAsType(source, R.id.input_space_edit, "field 'inputSpaceEdit'", EditText.class);
    target.projectProgressTv = Utils.findRequiredViewAsType(source, R.id.project_progress_tv, "field 'projectProgressTv'", TextView.class);
    target.projectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'projectTypeTv'", TextView.class);
    target.projectStateTv = Utils.findRequiredViewAsType(source, R.id.project_state_tv, "field 'projectStateTv'", TextView.class);
    target.inputOrderMoneyEdit = Utils.findRequiredViewAsType(source, R.id.input_order_money_edit, "field 'inputOrderMoneyEdit'", EditText.class);
    target.inputProjectPercnetEdit = Utils.findRequiredViewAsType(source, R.id.input_project_percnet_edit, "field 'inputProjectPercnetEdit'", EditText.class);
    target.projectTotalTv = Utils.findRequiredViewAsType(source, R.id.project_total_tv, "field 'projectTotalTv'", TextView.class);
    target.projectTodoTv = Utils.findRequiredViewAsType(source, R.id.project_todo_tv, "field 'projectTodoTv'", TextView.class);
    target.projectJiansheTv = Utils.findRequiredViewAsType(source, R.id.project_jianshe_tv, "field 'projectJiansheTv'", TextView.class);
    target.projectPeidianTv = Utils.findRequiredViewAsType(source, R.id.project_peidian_tv, "field 'projectPeidianTv'", TextView.class);
    target.projectMasterTv = Utils.findRequiredViewAsType(source, R.id.project_master_tv, "field 'projectMasterTv'", TextView.class);
    target.projectFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.project_finish_time_tv, "field 'projectFinishTimeTv'", TextView.class);
    target.needMachineTimeTv = Utils.findRequiredViewAsType(source, R.id.need_machine_time_tv, "field 'needMachineTimeTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.addMoreInfoBtn = Utils.findRequiredViewAsType(source, R.id.add_more_info_btn, "field 'addMoreInfoBtn'", Button.class);
    target.innerNoteEditText = Utils.findRequiredViewAsType(source, R.id.inner_note_edit_text, "field 'innerNoteEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProjectActivity target = this.target;
    // Releasing twice throws, which keeps a stale binding from clearing an activity it no longer
    // owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code in the activity that still reads these fields gets null.
    target.backBtn = null;
    target.saveBtn = null;
    target.inputProjectNameEdit = null;
    target.inputAddressEditText = null;
    target.inputSpaceEdit = null;
    target.projectProgressTv = null;
    target.projectTypeTv = null;
    target.projectStateTv = null;
    target.inputOrderMoneyEdit = null;
    target.inputProjectPercnetEdit = null;
    target.projectTotalTv = null;
    target.projectTodoTv = null;
    target.projectJiansheTv = null;
    target.projectPeidianTv = null;
    target.projectMasterTv = null;
    target.projectFinishTimeTv = null;
    target.needMachineTimeTv = null;
    target.progressBar = null;
    target.titleTextView = null;
    target.addMoreInfoBtn = null;
    target.innerNoteEditText = null;
  }
}
