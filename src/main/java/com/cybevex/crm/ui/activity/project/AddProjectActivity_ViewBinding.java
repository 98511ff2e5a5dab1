/*
 * Binds each view field of AddProjectActivity to a view in its layout and later clears those
 * fields, following Butterknife's Unbinder contract. The one-argument constructor searches the
 * activity's window decor view, while the two-argument one accepts any root view. Either way,
 * every lookup in the constructor is a required one, so a missing id or a view of another type
 * throws, naming the field in the message. unbind() reverses the binding: it drops the target and
 * nulls the same fields, and it works only once per binding.
 */
package com.cybevex.crm.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;

public class AddProjectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); null afterwards marks this binding as
   * spent.
   */
  private AddProjectActivity target;

  @UiThread
  public AddProjectActivity_ViewBinding(AddProjectActivity target) {
    // Searching the decor view only finds the views once the activity's layout has been set with
    // setContentView; if this runs earlier, the required lookups below fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProjectActivity_ViewBinding(AddProjectActivity target, View source) {
    // Stored first so that unbind() later clears the same instance that was filled here.
    this.target = target;

    // Each line writes straight into a field of the activity, so those fields must be visible from
    // this package. The quoted text is used only in the error message when the id is absent or the
    // view has another type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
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
    // The progress bar and title are looked up the same way as the inputs; none of the lookups
    // here is optional.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.addMoreInfoBtn = Utils.findRequiredViewAsType(source, R.id.add_more_info_btn, "field 'addMoreInfoBtn'", Button.class);
    target.innerNoteEditText = Utils.findRequiredViewAsType(source, R.id.inner_note_edit_text, "field 'innerNoteEditText'", EditText.class);
  }

  /**
   * CallSuper makes any override call this method, so the field clearing below still runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the views are cleared, leaving the
    // binding spent even if clearing is interrupted.
    AddProjectActivity target = this.target;
    // A second call finds the target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field clears the references this binding set, so the activity no longer holds
    // the views after unbinding.
    target.backImg = null;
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
