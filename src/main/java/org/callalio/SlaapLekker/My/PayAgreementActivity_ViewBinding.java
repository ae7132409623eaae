/*
 * Finds tv_title by id and puts it into the activity's tvTitle field. The one-argument constructor
 * searches the activity's decor view, and findRequiredViewAsType throws if the view is missing or
 * is not a TextView. unbind works only once: target is nulled first, so a second call throws
 * IllegalStateException.
 */
package org.callalio.SlaapLekker.My;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

/**
 * Fills PayAgreementActivity's title field from its layout. unbind clears it again.
 */
public class PayAgreementActivity_ViewBinding implements Unbinder {
    private PayAgreementActivity target;

    @UiThread
    public PayAgreementActivity_ViewBinding(PayAgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayAgreementActivity_ViewBinding(PayAgreementActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayAgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view reference means the binding no longer holds the activity's views once
        // the screen is gone.
        target.tvTitle = null;
    }
}
