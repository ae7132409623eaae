/*
 * Connects LoginActivity's seven view fields and its single click handler to the layout, and
 * undoes both on unbind. Five views get a listener that forwards to onViewClicked: the code
 * button, agreement text, login button, delete area and agreement row. Each of these views is kept
 * in a field so unbind can remove its listener. The iv_del icon is only looked up, while the
 * separate rl_del area takes the clicks.
 */
package org.callalio.SlaapLekker;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These view fields exist only so unbind can clear the listeners. rl_del and ll_agreement have
   * no field in the activity.
   */
  private View btnCodeView;

  private View tvAgreementView;

  private View btnLoginView;

  private View rlDelView;

  private View llAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the listener. The description text appears in the
    // exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // reset has run on the main thread. The activity adds its own ClickUtil check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAgreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'ivAgreement'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener is attached here, since the activity declares no field for this id.
    view = Utils.findRequiredView(source, R.id.rl_del, "method 'onViewClicked'");
    rlDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onViewClicked'");
    llAgreementView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhonenum = null;
    target.ivDel = null;
    target.etCode = null;
    target.btnCode = null;
    target.ivAgreement = null;
    target.tvAgreement = null;
    target.btnLogin = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity. The views can then no longer call back into it.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    rlDelView.setOnClickListener(null);
    rlDelView = null;
    llAgreementView.setOnClickListener(null);
    llAgreementView = null;
  }
}
