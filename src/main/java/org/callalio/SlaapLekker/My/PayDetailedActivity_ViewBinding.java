/*
 * Looks up the activity's title, list and no-data views by id and stores them in its fields.
 * unbind sets those fields back to null.
 */
package org.callalio.SlaapLekker.My;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhouyou.recyclerview.XRecyclerView;

import org.callalio.SlaapLekker.R;

public class PayDetailedActivity_ViewBinding implements Unbinder {
    private PayDetailedActivity target;

    @UiThread
    public PayDetailedActivity_ViewBinding(PayDetailedActivity target) {
        // With no root view given, lookups start from the window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDetailedActivity_ViewBinding(PayDetailedActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'recList'", XRecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayDetailedActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recList = null;
        target.tvNoData = null;
    }
}
