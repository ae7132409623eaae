/*
 * Finds InputDeviceActivity's three bound views in the given root and sends iv_next clicks to
 * onViewClicked; unbind clears the fields and the listener. iv_next is both a field and the click
 * source, so one lookup feeds both.
 */
package org.callalio.SlaapLekker.DevBind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class InputDeviceActivity_ViewBinding implements Unbinder {
    private InputDeviceActivity target;

    private View view2131230991;

    @UiThread
    public InputDeviceActivity_ViewBinding(InputDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputDeviceActivity_ViewBinding(final InputDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.etInputDev = Utils.findRequiredViewAsType(source, R.id.et_input_dev, "field 'etInputDev'", EditText.class);
        // castView checks that this same view is an ImageView before it is stored as ivNext.
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        view2131230991 = view;
        // Debouncing drops rapid repeat taps, so a fast double tap sends one check request, not
        // two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ivLc = Utils.findRequiredViewAsType(source, R.id.iv_lc, "field 'ivLc'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InputDeviceActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputDev = null;
        target.ivNext = null;
        target.ivLc = null;

        // Detaching the listener drops the anonymous class's hold on the activity.
        view2131230991.setOnClickListener(null);
        view2131230991 = null;
    }
}
