/*
 * Binds the eight views of one GetVipAdapter row to the holder's fields by id in the constructor,
 * and unbind later sets those fields back to null. A binding serves one holder and can be unbound
 * only once.
 */
package org.callalio.SlaapLekker.My;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class GetVipAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GetVipAdapter.ViewHolder target;

  @UiThread
  public GetVipAdapter$ViewHolder_ViewBinding(GetVipAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view has another
    // type, and the quoted field name appears in that error.
    target.tvExmoney = Utils.findRequiredViewAsType(source, R.id.tv_exmoney, "field 'tvExmoney'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvNoMoney = Utils.findRequiredViewAsType(source, R.id.tv_no_money, "field 'tvNoMoney'", TextView.class);
    target.tvNoUnit = Utils.findRequiredViewAsType(source, R.id.tv_no_unit, "field 'tvNoUnit'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rlEx = Utils.findRequiredViewAsType(source, R.id.rl_ex, "field 'rlEx'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetVipAdapter.ViewHolder target = this.target;
    // A second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the holder reference before the fields, so this binding no longer reaches the holder
    // afterwards.
    this.target = null;

    target.tvExmoney = null;
    target.tvUnit = null;
    target.tvNoMoney = null;
    target.tvNoUnit = null;
    target.ivCheck = null;
    target.tvTime = null;
    target.tvType = null;
    target.rlEx = null;
  }
}
