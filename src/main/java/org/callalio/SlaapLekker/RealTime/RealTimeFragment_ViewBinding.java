/*
 * Connects RealTimeFragment's annotated fields and click handler to the views of its layout, and
 * undoes that on unbind. The constructor looks up each required view by id and assigns it to the
 * fragment, and the check icon and the wifi-config text both route clicks to onViewClicked through
 * a debouncing listener. unbind nulls every view field and listener, so the fragment's fields read
 * null after onDestroyView.
 */
package org.callalio.SlaapLekker.RealTime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

public class RealTimeFragment_ViewBinding implements Unbinder {
    private RealTimeFragment target;

    private View ivCheckView;
    private View tvWificonfigView;

    @UiThread
    public RealTimeFragment_ViewBinding(final RealTimeFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // The check icon is both a field and a click target, so its view is looked up once and
        // also kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
        target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        ivCheckView = view;
        // DebouncingOnClickListener drops clicks that follow too closely, ahead of the fragment's
        // own ClickUtil check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", TextView.class);
        target.tvBreathe = Utils.findRequiredViewAsType(source, R.id.tv_breathe, "field 'tvBreathe'", TextView.class);
        target.tvHbo = Utils.findRequiredViewAsType(source, R.id.tv_hbo, "field 'tvHbo'", TextView.class);
        target.llOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
        target.ivOnlinebody = Utils.findRequiredViewAsType(source, R.id.iv_onlinebody, "field 'ivOnlinebody'", ImageView.class);
        target.ivOfflinebody = Utils.findRequiredViewAsType(source, R.id.iv_offlinebody, "field 'ivOfflinebody'", ImageView.class);
        target.tvCustomToast = Utils.findRequiredViewAsType(source, R.id.tvCustomToast, "field 'tvCustomToast'", TextView.class);
        // The wifi-config text has no field; only its view is kept, in tvWificonfigView, so unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_wificonfig, "method 'onViewClicked'");
        tvWificonfigView = view;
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
        RealTimeFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivCheck = null;
        target.tvHeart = null;
        target.tvBreathe = null;
        target.tvHbo = null;
        target.llOffline = null;
        target.ivOnlinebody = null;
        target.ivOfflinebody = null;
        target.tvCustomToast = null;

        // Listeners are removed so the views no longer call into the fragment.
        ivCheckView.setOnClickListener(null);
        ivCheckView = null;
        tvWificonfigView.setOnClickListener(null);
        tvWificonfigView = null;
    }
}
