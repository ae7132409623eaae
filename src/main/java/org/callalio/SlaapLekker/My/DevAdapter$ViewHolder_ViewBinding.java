/*
 * Looks up each of the fourteen row views in an inflated item layout by id and stores it in the
 * matching DevAdapter.ViewHolder field, then later sets those fields back to null. The constructor
 * does every lookup at once and unbind undoes them. The held target is the only state, and whether
 * it is null tells whether the bindings are still live.
 */
package org.callalio.SlaapLekker.My;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

// ButterKnife finds this class by the name "<ViewHolder binary name>_ViewBinding"
public class DevAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it has already
   * run.
   */
  private DevAdapter.ViewHolder target;

  /**
   * Must run on the main thread, since it reads views from the layout.
   */
  @UiThread
  public DevAdapter$ViewHolder_ViewBinding(DevAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is of another class; the quoted field
    // name goes into that error message.
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvDevname = Utils.findRequiredViewAsType(source, R.id.tv_devname, "field 'tvDevname'", TextView.class);
    target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvDevicenum = Utils.findRequiredViewAsType(source, R.id.tv_devicenum, "field 'tvDevicenum'", TextView.class);
    target.tvBindtime = Utils.findRequiredViewAsType(source, R.id.tv_bindtime, "field 'tvBindtime'", TextView.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    target.rlbgBottom = Utils.findRequiredViewAsType(source, R.id.rl_bg_bottom, "field 'rlbgBottom'", RelativeLayout.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.rlWarningNotOpen = Utils.findRequiredViewAsType(source, R.id.rl_warning_not_open, "field 'rlWarningNotOpen'", RelativeLayout.class);
    target.tvSafeTime = Utils.findRequiredViewAsType(source, R.id.tv_safe_time, "field 'tvSafeTime'", TextView.class);
    target.llWarningSet = Utils.findRequiredViewAsType(source, R.id.ll_warning_set, "field 'llWarningSet'", LinearLayout.class);
    target.rlWarningOpen = Utils.findRequiredViewAsType(source, R.id.rl_warning_open, "field 'rlWarningOpen'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row views be freed even if the holder lives longer
    // than they do.
    target.tvVip = null;
    target.ivMore = null;
    target.tvDevname = null;
    target.ivOnline = null;
    target.tvOnline = null;
    target.tvDevicenum = null;
    target.tvBindtime = null;
    target.rlVip = null;
    target.rlbgBottom = null;
    target.tvWifi = null;
    target.rlWarningNotOpen = null;
    target.tvSafeTime = null;
    target.llWarningSet = null;
    target.rlWarningOpen = null;
  }
}
