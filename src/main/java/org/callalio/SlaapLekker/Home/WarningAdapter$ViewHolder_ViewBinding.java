/*
 * Binds the five views of one WarningAdapter.ViewHolder from a row view by id, and clears them
 * again on unbind. The constructor looks up each id inside source, casts it to the field's type,
 * and throws if the id is missing. unbind works only once: it reads and nulls its own target
 * before clearing the fields, so a second call finds null and throws.
 */
package org.callalio.SlaapLekker.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class WarningAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WarningAdapter.ViewHolder target;

  @UiThread
  public WarningAdapter$ViewHolder_ViewBinding(WarningAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.ivValue = Utils.findRequiredViewAsType(source, R.id.iv_value, "field 'ivValue'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningAdapter.ViewHolder target = this.target;
    // A second unbind call lands here, because the target was already set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
    target.ivValue = null;
    target.tvMsg = null;
    target.llItem = null;
  }
}
