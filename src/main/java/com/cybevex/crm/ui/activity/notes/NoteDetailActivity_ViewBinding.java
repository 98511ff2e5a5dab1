/*
 * Connects NoteDetailActivity's @BindView fields to views. The constructors look up each id in the
 * given source view, or by default in the window's decor view, and assign the typed result to the
 * matching field. unbind later clears those same fields. The instance holds the target between the
 * two steps, so unbind can succeed only once.
 */
package com.cybevex.crm.ui.activity.notes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  private NoteDetailActivity target;

  @UiThread
  public NoteDetailActivity_ViewBinding(NoteDetailActivity target) {
    // The decor view covers the whole window content, so every id set by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteDetailActivity_ViewBinding(NoteDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or its view is not of the stated class; the
    // quoted field name is used in that message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.discription = Utils.findRequiredViewAsType(source, R.id.discription, "field 'discription'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.kehuTv = Utils.findRequiredViewAsType(source, R.id.kehu_tv, "field 'kehuTv'", TextView.class);
    target.customerBindeBtn = Utils.findRequiredViewAsType(source, R.id.customer_binde_btn, "field 'customerBindeBtn'", Button.class);
    target.projectTv = Utils.findRequiredViewAsType(source, R.id.project_tv, "field 'projectTv'", TextView.class);
    target.projectBindeBtn = Utils.findRequiredViewAsType(source, R.id.project_binde_btn, "field 'projectBindeBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteDetailActivity target = this.target;
    // The reference is cleared just below, so a second call finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once bindings are released.
    target.topBar = null;
    target.timeTv = null;
    target.discription = null;
    target.contentTv = null;
    target.kehuTv = null;
    target.customerBindeBtn = null;
    target.projectTv = null;
    target.projectBindeBtn = null;
    target.progressBar = null;
  }
}
