/*
 * Fills and clears WifiConfigingActivity's four view fields by their layout ids. The constructor
 * binds the fields, and unbind nulls them and allows only one call.
 */
package org.callalio.SlaapLekker.DevBind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.View.CircleBarView;

public class WifiConfigingActivity_ViewBinding implements Unbinder {
  private WifiConfigingActivity target;

  @UiThread
  public WifiConfigingActivity_ViewBinding(WifiConfigingActivity target) {
    // Uses the window's decor view as the root that the views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConfigingActivity_ViewBinding(WifiConfigingActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or not of the given type, and the quoted field name
    // goes into that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cirBar = Utils.findRequiredViewAsType(source, R.id.cir_bar, "field 'cirBar'", CircleBarView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivLc = Utils.findRequiredViewAsType(source, R.id.iv_lc, "field 'ivLc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConfigingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cirBar = null;
    target.tvNum = null;
    target.ivLc = null;
  }
}
