/*
 * Finds the title and list views by id and stores them in the activity's fields; unbind sets them
 * back to null.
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

public class TimeSelecteActivity_ViewBinding implements Unbinder {
    private TimeSelecteActivity target;

    @UiThread
    public TimeSelecteActivity_ViewBinding(TimeSelecteActivity target) {
        // With no root view given, lookups start from the window's decor view, so the content view
        // must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeSelecteActivity_ViewBinding(TimeSelecteActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recList = Utils.findRequiredViewAsType(source, R.id.rec_list, "field 'recList'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeSelecteActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recList = null;
    }
}
