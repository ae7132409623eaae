/*
 * Binds WifiConfigOneActivity's five fields to its layout and routes clicks from iv_check and
 * btn_next to the single onViewClicked(View). It passes the clicked view on, so the activity can
 * tell the two apart by id. unbind clears every field and both listeners, and calling it twice
 * throws.
 */
package org.callalio.SlaapLekker.DevBind;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class WifiConfigOneActivity_ViewBinding implements Unbinder {
    private WifiConfigOneActivity target;

    private View view2131230962;
    private View view2131230830;

    @UiThread
    public WifiConfigOneActivity_ViewBinding(WifiConfigOneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiConfigOneActivity_ViewBinding(final WifiConfigOneActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
        // iv_check is both a field and a click source, so one lookup serves both, and castView
        // checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
        target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        view2131230962 = view;
        // The clicked view is handed on so the id switch in onViewClicked works; this debouncing
        // runs before ClickUtil's own repeat check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_next follows the same pattern, cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131230830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivLc is looked up last but is required like the rest; a missing id throws here, after
        // both listeners were already set.
        target.ivLc = Utils.findRequiredViewAsType(source, R.id.iv_lc, "field 'ivLc'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiConfigOneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivGif = null;
        target.ivCheck = null;
        target.btnNext = null;
        target.ivLc = null;

        // Each stored click view has its listener removed, so neither keeps the activity
        // reachable.
        view2131230962.setOnClickListener(null);
        view2131230962 = null;
        view2131230830.setOnClickListener(null);
        view2131230830 = null;
    }
}
