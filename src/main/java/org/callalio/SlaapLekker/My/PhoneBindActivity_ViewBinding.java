/*
 * Finds the title, number field and delete icon by id, and routes clicks on the confirm button and
 * the delete area to the activity's onViewClicked. It keeps both clickable views so unbind can
 * detach their listeners as well as null the fields.
 */
package org.callalio.SlaapLekker.My;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class PhoneBindActivity_ViewBinding implements Unbinder {
    private PhoneBindActivity target;

    /**
     * Kept only so unbind can remove the confirm button's listener.
     */
    private View view7f080070;

    /**
     * Kept only so unbind can remove the delete area's listener.
     */
    private View view7f0801a9;

    @UiThread
    public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        view7f080070 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so one quick double tap sends only one bind request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views call the same method, which tells them apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_del, "method 'onViewClicked'");
        view7f0801a9 = view;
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
        PhoneBindActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etPhonenum = null;
        target.ivDel = null;

        // Listeners are removed so the views no longer hold the activity after unbind.
        view7f080070.setOnClickListener(null);
        view7f080070 = null;
        view7f0801a9.setOnClickListener(null);
        view7f0801a9 = null;
    }
}
