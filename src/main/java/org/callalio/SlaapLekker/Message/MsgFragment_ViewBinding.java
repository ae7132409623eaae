/*
 * Connects MsgFragment's annotated fields to views found by id in the given layout. Clicks on the
 * edit, mark-read and delete views are routed to onViewClicked through debouncing listeners.
 * unbind reverses this: it clears the fragment's view fields, removes the listeners and drops its
 * own references.
 */
package org.callalio.SlaapLekker.Message;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.callalio.SlaapLekker.R;

public class MsgFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private MsgFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f08027a;

  private View view7f080253;

  private View view7f080276;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from the layout, and the message names the
    // field or method that needed it.
    target.lvMsg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'lvMsg'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    // tv_edit both fills a field and gets a click listener, while tv_allread and tv_del only get
    // listeners.
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view7f08027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSet = Utils.findRequiredViewAsType(source, R.id.rl_set, "field 'rlSet'", RelativeLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_allread, "method 'onViewClicked'");
    view7f080253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
    view7f080276 = view;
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
    MsgFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMsg = null;
    target.tvEdit = null;
    target.rlSet = null;
    target.smartRefresh = null;
    target.tvEmpty = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the fragment.
    view7f08027a.setOnClickListener(null);
    view7f08027a = null;
    view7f080253.setOnClickListener(null);
    view7f080253 = null;
    view7f080276.setOnClickListener(null);
    view7f080276 = null;
  }
}
