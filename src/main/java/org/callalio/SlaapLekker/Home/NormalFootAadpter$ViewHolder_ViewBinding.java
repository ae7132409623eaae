/*
 * Fills the five view fields of NormalFootAadpter.ViewHolder from one inflated row, and clears
 * them again on unbind.
 */
package org.callalio.SlaapLekker.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class NormalFootAadpter$ViewHolder_ViewBinding implements Unbinder {
  private NormalFootAadpter.ViewHolder target;

  @UiThread
  public NormalFootAadpter$ViewHolder_ViewBinding(NormalFootAadpter.ViewHolder target,
      View source) {
    // Every lookup is required. A row layout missing any of these ids, or holding a view of
    // another type, throws here rather than leaving a field null.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.rlBackround = Utils.findRequiredViewAsType(source, R.id.rl_backround, "field 'rlBackround'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalFootAadpter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHelp = null;
    target.tvValue = null;
    target.ivLock = null;
    target.rlBackround = null;
  }
}
