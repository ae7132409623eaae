/*
 * Connects the activity's annotated fields to views in its layout and sends taps on six of them to
 * onViewClicked. The constructor looks up each view by id under the decor view or a given root,
 * and fails if a view is missing or has the wrong type. It keeps the six clickable views so their
 * listeners can be removed later. unbind clears the field references and the listeners, and it can
 * run only once: a second call throws.
 */
package org.callalio.SlaapLekker.DevBind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class CreatRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already gone.
   */
  private CreatRecordActivity target;

  /**
   * The clickable views are kept separately so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View rlManView;
  private View rlWomenView;
  private View rlBirthdayView;
  private View rlHeightView;
  private View rlTimeView;
  private View tvSubmitView;

  @UiThread
  public CreatRecordActivity_ViewBinding(CreatRecordActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatRecordActivity_ViewBinding(final CreatRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    // For clickable views, the raw View is fetched first and then cast, because the raw View is
    // also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.rl_man, "field 'rlMan' and method 'onViewClicked'");
    target.rlMan = Utils.castView(view, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
    rlManView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. This comes on top of the activity's own
    // ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivWomen = Utils.findRequiredViewAsType(source, R.id.iv_women, "field 'ivWomen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_women, "field 'rlWomen' and method 'onViewClicked'");
    target.rlWomen = Utils.castView(view, R.id.rl_women, "field 'rlWomen'", RelativeLayout.class);
    rlWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    rlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "field 'rlHeight' and method 'onViewClicked'");
    target.rlHeight = Utils.castView(view, R.id.rl_height, "field 'rlHeight'", RelativeLayout.class);
    rlHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBir = Utils.findRequiredViewAsType(source, R.id.tv_bir, "field 'tvBir'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivLc = Utils.findRequiredViewAsType(source, R.id.iv_lc, "field 'ivLc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    CreatRecordActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail here
    // rather than halfway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInputName = null;
    target.ivMan = null;
    target.rlMan = null;
    target.ivWomen = null;
    target.rlWomen = null;
    target.rlBirthday = null;
    target.rlHeight = null;
    target.rlTime = null;
    target.tvBir = null;
    target.tvHeight = null;
    target.tvTime = null;
    target.ivLc = null;
    target.tvSubmit = null;

    // The listeners are removed so these views no longer hold a reference to the activity through
    // the anonymous click handlers.
    rlManView.setOnClickListener(null);
    rlManView = null;
    rlWomenView.setOnClickListener(null);
    rlWomenView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
