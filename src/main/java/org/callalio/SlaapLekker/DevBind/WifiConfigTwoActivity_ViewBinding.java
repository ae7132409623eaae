/*
 * Connects WifiConfigTwoActivity's annotated fields to views looked up by id under a root view and
 * sends clicks on tv_set, iv_hide, btn_next and skip to its onViewClicked. The constructor does
 * all lookups at once, so each id must exist in the layout. unbind reverses the wiring and may run
 * only once.
 */
package org.callalio.SlaapLekker.DevBind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class WifiConfigTwoActivity_ViewBinding implements Unbinder {
  private WifiConfigTwoActivity target;

  /**
   * The four clickable views are kept so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View tvSetView;
  private View ivHideView;
  private View btnNextView;
  private View skipView;

  @UiThread
  public WifiConfigTwoActivity_ViewBinding(WifiConfigTwoActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConfigTwoActivity_ViewBinding(final WifiConfigTwoActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field when the id is missing or the view
    // has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDevicenum = Utils.findRequiredViewAsType(source, R.id.tv_devicenum, "field 'tvDevicenum'", TextView.class);
    View view;
    // Lookup and cast are split here so the same view can get both the field and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked, which has
    // its own double-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'llHide'", LinearLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onViewClicked'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    ivHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    target.ivLc = Utils.findRequiredViewAsType(source, R.id.iv_lc, "field 'ivLc'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConfigTwoActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDevicenum = null;
    target.tvSet = null;
    target.llHide = null;
    target.tvAccount = null;
    target.etPwd = null;
    target.ivHide = null;
    target.btnNext = null;
    target.skip = null;
    target.rlAccount = null;
    target.rlPwd = null;
    target.ivLc = null;
    target.tvTip = null;

    // Detaching listeners stops the views from holding the activity through their anonymous
    // listeners.
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    ivHideView.setOnClickListener(null);
    ivHideView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
