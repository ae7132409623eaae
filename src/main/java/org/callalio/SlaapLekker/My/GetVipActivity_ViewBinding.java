/*
 * Connects GetVipActivity's view fields and click handling to its layout, and can undo that
 * connection. The constructor looks up each view by id in the given source and casts it to the
 * field's type. It gives the eight clickable views listeners that all forward to onViewClicked.
 * The one-argument constructor uses the activity window's decor view as the source. unbind clears
 * the activity's view fields, detaches every listener and drops its own references. Calling unbind
 * a second time throws IllegalStateException.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class GetVipActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  private GetVipActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. For tv_agreement and
   * tv_detail these fields are the only references, since the activity has no field for them.
   */
  private View ivCheckView;

  private View tvOpenView;

  private View rl12View;

  private View rl50View;

  private View rl88View;

  private View llShareView;

  private View tvAgreementView;

  private View tvDetailView;

  @UiThread
  public GetVipActivity_ViewBinding(GetVipActivity target) {
    // The activity's window must already hold the inflated layout, so this runs after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetVipActivity_ViewBinding(final GetVipActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method tied to this id. The library uses it for
    // the error message when the view cannot be found or cast.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    // Each DebouncingOnClickListener forwards to the same onViewClicked, which then switches on
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are found and cast in one step and are not kept for unbinding.
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.tvWarningText = Utils.findRequiredViewAsType(source, R.id.tv_warning_text, "field 'tvWarningText'", TextView.class);
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv_12, "field 'tv12'", TextView.class);
    target.tvNot12 = Utils.findRequiredViewAsType(source, R.id.tv_not_12, "field 'tvNot12'", TextView.class);
    target.iv12Check = Utils.findRequiredViewAsType(source, R.id.iv_12_check, "field 'iv12Check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_12, "field 'rl12' and method 'onViewClicked'");
    target.rl12 = Utils.castView(view, R.id.rl_12, "field 'rl12'", RelativeLayout.class);
    rl12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv50Check = Utils.findRequiredViewAsType(source, R.id.iv_50_check, "field 'iv50Check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_50, "field 'rl50' and method 'onViewClicked'");
    target.rl50 = Utils.castView(view, R.id.rl_50, "field 'rl50'", RelativeLayout.class);
    rl50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv88Check = Utils.findRequiredViewAsType(source, R.id.iv_88_check, "field 'iv88Check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_88, "field 'rl88' and method 'onViewClicked'");
    target.rl88 = Utils.castView(view, R.id.rl_88, "field 'rl88'", RelativeLayout.class);
    rl88View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFirstPay = Utils.findRequiredViewAsType(source, R.id.tv_first_pay, "field 'tvFirstPay'", TextView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'tvShareMoney'", TextView.class);
    // Only a listener is attached here. The activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetVipActivity target = this.target;
    // Stops a second unbind, since target has already been set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity meets null, including in network
    // callbacks that arrive late.
    target.ivCheck = null;
    target.tvOpen = null;
    target.llBalance = null;
    target.tvWarningText = null;
    target.tvTitleText = null;
    target.tv12 = null;
    target.tvNot12 = null;
    target.iv12Check = null;
    target.rl12 = null;
    target.iv50Check = null;
    target.rl50 = null;
    target.iv88Check = null;
    target.rl88 = null;
    target.tvFirstPay = null;
    target.tvCoinNum = null;
    target.tvMoney = null;
    target.llShare = null;
    target.tvShareMoney = null;

    // Listeners are removed so the views no longer call back into the activity. The view
    // references are dropped next.
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    rl12View.setOnClickListener(null);
    rl12View = null;
    rl50View.setOnClickListener(null);
    rl50View = null;
    rl88View.setOnClickListener(null);
    rl88View = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
  }
}
