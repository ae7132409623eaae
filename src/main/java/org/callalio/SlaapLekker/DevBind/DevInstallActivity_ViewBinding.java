/*
 * Connects DevInstallActivity's annotated fields to views in its layout and routes clicks on
 * iv_next to onViewClicked; unbind undoes both. Each lookup throws if the view is missing or has
 * the wrong type, so the layout must contain all five ids.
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

public class DevInstallActivity_ViewBinding implements Unbinder {
    private DevInstallActivity target;

    private View view2131230991;

    @UiThread
    public DevInstallActivity_ViewBinding(DevInstallActivity target) {
        // With only the activity given, the window's decor view is the root searched for every id,
        // so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevInstallActivity_ViewBinding(final DevInstallActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivLc = Utils.findRequiredViewAsType(source, R.id.iv_lc, "field 'ivLc'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        // The click view is kept only so unbind can detach its listener; it is not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
        view2131230991 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DevInstallActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivLc = null;
        target.ivBack = null;
        target.ivBg = null;

        // Removing the listener stops the view holding the activity through the anonymous class.
        view2131230991.setOnClickListener(null);
        view2131230991 = null;
    }
}
