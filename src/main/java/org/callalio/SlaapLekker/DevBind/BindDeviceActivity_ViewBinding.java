/*
 * Finds each view of BindDeviceActivity by id under a source view, assigns it to the matching
 * field, and wires the four clickable views (back, next, scan, serial entry) to onViewClicked
 * through debouncing listeners. Those four views are kept so unbind can detach their listeners;
 * unbind nulls the activity's fields and can run only once.
 */
package org.callalio.SlaapLekker.DevBind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private BindDeviceActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View backView;
  private View nextView;
  private View qcodeView;
  private View snView;

  @UiThread
  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceActivity_ViewBinding(final BindDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the text names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivSetup = Utils.findRequiredViewAsType(source, R.id.iv_setup, "field 'ivSetup'", ImageView.class);
    target.ivLiuc = Utils.findRequiredViewAsType(source, R.id.iv_liuc, "field 'ivLiuc'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qcode, "field 'ivQcode' and method 'onViewClicked'");
    target.ivQcode = Utils.castView(view, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    qcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sn, "field 'ivSn' and method 'onViewClicked'");
    target.ivSn = Utils.castView(view, R.id.iv_sn, "field 'ivSn'", ImageView.class);
    snView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivSetup2 = Utils.findRequiredViewAsType(source, R.id.iv_setup_2, "field 'ivSetup2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceActivity target = this.target;
    // A second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivNext = null;
    target.ivSetup = null;
    target.ivLiuc = null;
    target.tvText = null;
    target.ivQcode = null;
    target.ivSn = null;
    target.ivSetup2 = null;

    // Removing the listeners stops the views from holding the activity through them.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    qcodeView.setOnClickListener(null);
    qcodeView = null;
    snView.setOnClickListener(null);
    snView = null;
  }
}
