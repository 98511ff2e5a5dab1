/*
 * Finds the ten views CompactActivity uses by id, casts each to the field's type and assigns it,
 * then nulls every field on unbind, following ButterKnife's Unbinder contract. The one-argument
 * constructor uses the window's decor view as the root, and the two-argument one accepts any view.
 * unbind may be called once, since target is cleared and a second call throws.
 */
package com.cybevex.crm.ui.activity.unuse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class CompactActivity_ViewBinding implements Unbinder {
  private CompactActivity target;

  @UiThread
  public CompactActivity_ViewBinding(CompactActivity target) {
    // The decor view is searched, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompactActivity_ViewBinding(CompactActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another class, and the quoted
    // field name appears in the error. So the layout must hold every one of these ids with the
    // matching type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Topbar.class);
    target.inputCompactCodeEdit = Utils.findRequiredViewAsType(source, R.id.input_compact_code_edit, "field 'inputCompactCodeEdit'", EditText.class);
    target.innerCodeRv = Utils.findRequiredViewAsType(source, R.id.inner_code_rv, "field 'innerCodeRv'", RecyclerView.class);
    target.innerCodeTv = Utils.findRequiredViewAsType(source, R.id.inner_code_tv, "field 'innerCodeTv'", TextView.class);
    target.addInnerImg = Utils.findRequiredViewAsType(source, R.id.add_inner_img, "field 'addInnerImg'", ImageView.class);
    target.addInnerRl = Utils.findRequiredViewAsType(source, R.id.add_inner_rl, "field 'addInnerRl'", PercentRelativeLayout.class);
    // nestedScrollView is bound here even though CompactActivity only declares it; the layout
    // still has to contain it, or binding fails.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.packBtn = Utils.findRequiredViewAsType(source, R.id.pack_btn, "field 'packBtn'", Button.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", ProgressBar.class);
    target.checkCompactBtn = Utils.findRequiredViewAsType(source, R.id.check_compact_btn, "field 'checkCompactBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompactActivity target = this.target;
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding releases the activity even though field
    // clearing happens after.
    this.target = null;

    target.topBar = null;
    target.inputCompactCodeEdit = null;
    target.innerCodeRv = null;
    target.innerCodeTv = null;
    target.addInnerImg = null;
    target.addInnerRl = null;
    target.nestedScrollView = null;
    target.packBtn = null;
    target.progressCircular = null;
    target.checkCompactBtn = null;
  }
}
