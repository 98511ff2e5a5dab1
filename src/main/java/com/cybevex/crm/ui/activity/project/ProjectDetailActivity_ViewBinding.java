/*
 * Connects ProjectDetailActivity's view fields to the views with matching ids under a root view,
 * which is the activity's decor view by default, and clears them again in unbind. Every lookup is
 * required, so a layout that lacks one of these ids, or holds a view of another type under it,
 * fails when the binding is built, with a message naming the field. unbind may run once only; a
 * second call throws IllegalStateException because target is already null.
 */
package com.cybevex.crm.ui.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  private ProjectDetailActivity target;

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    // This form searches the whole window, so setContentView must run first, as it does in
    // onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.menuImg = Utils.findRequiredViewAsType(source, R.id.menu_img, "field 'menuImg'", ImageView.class);
    target.editImg = Utils.findRequiredViewAsType(source, R.id.edit_img, "field 'editImg'", ImageView.class);
    target.userInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_info_recycler_view, "field 'userInfoRecyclerView'", RecyclerView.class);
    target.addProjectInfoBtn = Utils.findRequiredViewAsType(source, R.id.add_customer_info_btn, "field 'addProjectInfoBtn'", Button.class);
    target.notesCusRecylerView = Utils.findRequiredViewAsType(source, R.id.notes_cus_recyler_view, "field 'notesCusRecylerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.moreInfoIv = Utils.findRequiredViewAsType(source, R.id.more_info_iv, "field 'moreInfoIv'", ImageView.class);
    target.careNameBtn = Utils.findRequiredViewAsType(source, R.id.care_name_btn, "field 'careNameBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the null check and throws.
    this.target = null;

    target.backBtn = null;
    target.menuImg = null;
    target.editImg = null;
    target.userInfoRecyclerView = null;
    target.addProjectInfoBtn = null;
    target.notesCusRecylerView = null;
    target.progressBar = null;
    target.titleTextView = null;
    target.moreInfoIv = null;
    target.careNameBtn = null;
  }
}
