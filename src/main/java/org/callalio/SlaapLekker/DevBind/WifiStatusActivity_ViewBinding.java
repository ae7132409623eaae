/*
 * Connects WifiStatusActivity's annotated fields and its single click handler to the views of the
 * activity's layout. The constructor looks up each view by id and casts it to the field's type. It
 * gives each of the four clickable views a debouncing listener that forwards to onViewClicked.
 * unbind reverses all of this, and only once.
 */
package org.callalio.SlaapLekker.DevBind;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class WifiStatusActivity_ViewBinding implements Unbinder {
  private WifiStatusActivity target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View viewTvPro;

  private View viewTvSkip;

  private View viewBtnNext;

  private View viewIvBack;

  @UiThread
  public WifiStatusActivity_ViewBinding(WifiStatusActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiStatusActivity_ViewBinding(final WifiStatusActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has the wrong type, rather than leaving the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvWifistatus = Utils.findRequiredViewAsType(source, R.id.tv_wifistatus, "field 'tvWifistatus'", TextView.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    // tv_pro is both a field and a click target, so it is found once, cast, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_pro, "field 'tvPro' and method 'onViewClicked'");
    target.tvPro = Utils.castView(view, R.id.tv_pro, "field 'tvPro'", TextView.class);
    viewTvPro = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, on top of the
    // check that onViewClicked makes itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDevicenum = Utils.findRequiredViewAsType(source, R.id.tv_devicenum, "field 'tvDevicenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSetup = Utils.findRequiredViewAsType(source, R.id.iv_setup, "field 'ivSetup'", ImageView.class);
    // iv_back has no field on the activity; only its view is kept here, so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiStatusActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivStatus = null;
    target.tvWifistatus = null;
    target.llFail = null;
    target.tvPro = null;
    target.tvDevicenum = null;
    target.tvSkip = null;
    target.btnNext = null;
    target.ivSetup = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // callbacks.
    viewTvPro.setOnClickListener(null);
    viewTvPro = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
