/*
 * Connects MyFragment to the views under a root view. The constructor fills six view fields by id
 * and gives eight clickable views a debouncing listener that forwards to onViewClicked. The
 * clickable views are kept in fields so that unbind can detach their listeners after nulling the
 * fragment's fields. Unbinding works only once.
 */
package org.callalio.SlaapLekker.My;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyFragment target;

  /**
   * Each view* field holds one clickable view only so unbind can later remove its listener.
   */
  private View viewRlAdd;

  private View viewRlQuestion;

  private View viewRlAgreement;

  private View viewBtnOut;

  private View viewRlChangePhone;

  private View viewIvOpen;

  private View viewRlMyMoney;

  private View viewLlPay;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.lvDev = Utils.findRequiredViewAsType(source, R.id.lv_dev, "field 'lvDev'", ListView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", TextView.class);
    target.rlWarining = Utils.findRequiredViewAsType(source, R.id.rl_warning, "field 'rlWarining'", RelativeLayout.class);
    // ll_pay is both a field and a click target, so it is found once as a plain View and then
    // castView checks that it is a LinearLayout; the description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onViewClicked'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    viewLlPay = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick; the fragment adds its
    // own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // rl_add has no field, only a click handler, so its description mentions just the method.
    view = Utils.findRequiredView(source, R.id.rl_add, "method 'onViewClicked'");
    viewRlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_question, "method 'onViewClicked'");
    viewRlQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onViewClicked'");
    viewRlAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "method 'onViewClicked'");
    viewBtnOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_phone, "method 'onViewClicked'");
    viewRlChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open, "method 'onViewClicked'");
    viewIvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_money, "method 'onViewClicked'");
    viewRlMyMoney = view;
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
    MyFragment target = this.target;
    // A second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDev = null;
    target.tvVersion = null;
    target.tvCoinNum = null;
    target.rlWarining = null;
    target.llPay = null;
    target.tvNum = null;

    // Removing each listener matters because the anonymous listeners hold the fragment; leaving
    // them would keep it reachable from its views.
    viewLlPay.setOnClickListener(null);
    viewLlPay = null;
    viewRlAdd.setOnClickListener(null);
    viewRlAdd = null;
    viewRlQuestion.setOnClickListener(null);
    viewRlQuestion = null;
    viewRlAgreement.setOnClickListener(null);
    viewRlAgreement = null;
    viewBtnOut.setOnClickListener(null);
    viewBtnOut = null;
    viewRlChangePhone.setOnClickListener(null);
    viewRlChangePhone = null;
    viewIvOpen.setOnClickListener(null);
    viewIvOpen = null;
    viewRlMyMoney.setOnClickListener(null);
    viewRlMyMoney = null;
  }
}
