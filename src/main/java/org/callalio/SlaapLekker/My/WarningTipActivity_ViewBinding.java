/*
 * Looks up the views of the activity's layout by resource id, stores them in fields of a
 * WarningTipActivity, and sends clicks on 24 of those views to the activity's single onViewClicked
 * method. The constructor searches a source view (by default the window's decor view) for each id,
 * casts the result to the expected widget type and assigns it to the activity. For each clickable
 * view it also keeps a private reference here and attaches a debouncing listener. unbind reverses
 * all of this, and it is valid only once per binding: it clears the activity's 52 view fields,
 * removes all 24 listeners and drops the private references.
 */
package org.callalio.SlaapLekker.My;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;

/**
 * Implements Unbinder so the owner of the activity can release every view and listener reference
 * through one call when the views are no longer needed.
 */
public class WarningTipActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set to null by unbind, and that null is what
     * marks the binding as already cleared.
     */
    private WarningTipActivity target;

    /**
     * Each of the 24 private View fields holds a view that received a click listener, so that
     * unbind can detach it later. These duplicate the activity's own fields for the same views,
     * except rl_phone, which has no activity field.
     */
    private View tvWaningStartTimeClick;
    private View tvWaningEndTimeClick;
    private View swDevOffTipClick;
    private View swSmsTipClick;
    private View swAppTipClick;
    private View swLeaveTipClick;
    private View llLeaveTimeClick;
    private View swLeavePhoneTipClick;
    private View swLeaveSmsTipClick;
    private View swLeaveAppTipClick;
    private View swGotoTimeTipClick;
    private View tvGotoTimeClick;
    private View llGotoDelayTimeClick;
    private View swGotoPhoneTipClick;
    private View swGotoSmsTipClick;
    private View swGotoAppTipClick;
    private View swGetupTimeTipClick;
    private View tvGetupTimeClick;
    private View llGetupDelayTimeClick;
    private View swGetupPhoneTipClick;
    private View swGetupSmsTipClick;
    private View swGetupAppTipClick;
    private View swAlarmTipClick;
    private View rlPhoneClick;

    /**
     * Convenience constructor for binding a whole activity. Because lookups start at the decor
     * view, the activity's content view must already be set, or every required lookup fails.
     */
    @UiThread
    public WarningTipActivity_ViewBinding(WarningTipActivity target) {
        // Delegates to the two-argument constructor with the decor view as the search root, so
        // both constructors share one binding path.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds every field and listener in one pass over the source view. Each findRequired call
     * throws when its id is missing under source, and each cast throws when the view has a
     * different type. A layout change that removes or retypes any of these ids therefore fails
     * here, at construction, rather than later with a null field.
     */
    @UiThread
    public WarningTipActivity_ViewBinding(final WarningTipActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call. The quoted string only
        // describes the binding, for use in the error message when the view is missing or of the
        // wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        // Reused as scratch for each clickable view. Those views need both a typed field on the
        // activity and a plain View reference for the listener and for unbind.
        View view;
        // For clickable views the lookup and the cast are separate steps, because the untyped view
        // is kept in a private field and receives the listener as well.
        view = Utils.findRequiredView(source, R.id.tv_waning_start_time, "field 'tvWaningStartTime' and method 'onViewClicked'");
        target.tvWaningStartTime = Utils.castView(view, R.id.tv_waning_start_time, "field 'tvWaningStartTime'", TextView.class);
        // Saved here rather than read back from the activity's field, so that unbind can still
        // reach the view after it has nulled the activity's fields.
        tvWaningStartTimeClick = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap produces one onViewClicked call instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener in this constructor forwards to the same method with the clicked
                // view. The activity must tell the sources apart by view id, so a new clickable id
                // needs a matching case there.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_waning_end_time, "field 'tvWaningEndTime' and method 'onViewClicked'");
        target.tvWaningEndTime = Utils.castView(view, R.id.tv_waning_end_time, "field 'tvWaningEndTime'", TextView.class);
        tvWaningEndTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Switches are wired through the same click path as the text and layout views; there is no
        // separate checked-change listener here.
        view = Utils.findRequiredView(source, R.id.sw_dev_off_tip, "field 'swDevOffTip' and method 'onViewClicked'");
        target.swDevOffTip = Utils.castView(view, R.id.sw_dev_off_tip, "field 'swDevOffTip'", Switch.class);
        swDevOffTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Plain View field with no cast and no listener, so any view type at this id satisfies the
        // lookup.
        target.viewDevOffTip = Utils.findRequiredView(source, R.id.view_dev_off_tip, "field 'viewDevOffTip'");
        view = Utils.findRequiredView(source, R.id.sw_sms_tip, "field 'swSmsTip' and method 'onViewClicked'");
        target.swSmsTip = Utils.castView(view, R.id.sw_sms_tip, "field 'swSmsTip'", Switch.class);
        swSmsTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Container found only for display or visibility control by the activity; it gets no click
        // listener of its own.
        target.rlSmsTip = Utils.findRequiredViewAsType(source, R.id.rl_sms_tip, "field 'rlSmsTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_app_tip, "field 'swAppTip' and method 'onViewClicked'");
        target.swAppTip = Utils.castView(view, R.id.sw_app_tip, "field 'swAppTip'", Switch.class);
        swAppTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlAppTip = Utils.findRequiredViewAsType(source, R.id.rl_app_tip, "field 'rlAppTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_leave_tip, "field 'swLeaveTip' and method 'onViewClicked'");
        target.swLeaveTip = Utils.castView(view, R.id.sw_leave_tip, "field 'swLeaveTip'", Switch.class);
        swLeaveTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound as an untyped View, like viewDevOffTip, and not clickable from here.
        target.viewLeaveTip = Utils.findRequiredView(source, R.id.view_leave_tip, "field 'viewLeaveTip'");
        // Only holds the leave time text; clicks are caught by the enclosing ll_leave_time bound
        // next, so a tap anywhere in that row reaches onViewClicked.
        target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
        // The clickable row for the leave time. Its id, not tv_leave_time's, is what onViewClicked
        // receives when the row is tapped.
        view = Utils.findRequiredView(source, R.id.ll_leave_time, "field 'llLeaveTime' and method 'onViewClicked'");
        target.llLeaveTime = Utils.castView(view, R.id.ll_leave_time, "field 'llLeaveTime'", LinearLayout.class);
        llLeaveTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlLeaveTime = Utils.findRequiredViewAsType(source, R.id.rl_leave_time, "field 'rlLeaveTime'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_leave_phone_tip, "field 'swLeavePhoneTip' and method 'onViewClicked'");
        target.swLeavePhoneTip = Utils.castView(view, R.id.sw_leave_phone_tip, "field 'swLeavePhoneTip'", Switch.class);
        swLeavePhoneTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlLeavePhoneTip = Utils.findRequiredViewAsType(source, R.id.rl_leave_phone_tip, "field 'rlLeavePhoneTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_leave_sms_tip, "field 'swLeaveSmsTip' and method 'onViewClicked'");
        target.swLeaveSmsTip = Utils.castView(view, R.id.sw_leave_sms_tip, "field 'swLeaveSmsTip'", Switch.class);
        swLeaveSmsTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlLeaveSmsTip = Utils.findRequiredViewAsType(source, R.id.rl_leave_sms_tip, "field 'rlLeaveSmsTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_leave_app_tip, "field 'swLeaveAppTip' and method 'onViewClicked'");
        target.swLeaveAppTip = Utils.castView(view, R.id.sw_leave_app_tip, "field 'swLeaveAppTip'", Switch.class);
        swLeaveAppTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlLeaveAppTip = Utils.findRequiredViewAsType(source, R.id.rl_leave_app_tip, "field 'rlLeaveAppTip'", RelativeLayout.class);
        // The goto block repeats the leave block's pattern: a switch, a marker view, a clickable
        // time text, a clickable delay row and three per-channel switches, each with its
        // container.
        view = Utils.findRequiredView(source, R.id.sw_goto_time_tip, "field 'swGotoTimeTip' and method 'onViewClicked'");
        target.swGotoTimeTip = Utils.castView(view, R.id.sw_goto_time_tip, "field 'swGotoTimeTip'", Switch.class);
        swGotoTimeTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewGotoTip = Utils.findRequiredView(source, R.id.view_goto_tip, "field 'viewGotoTip'");
        // Unlike the leave time, this time text is itself clickable rather than wrapped in a
        // clickable row.
        view = Utils.findRequiredView(source, R.id.tv_goto_time, "field 'tvGotoTime' and method 'onViewClicked'");
        target.tvGotoTime = Utils.castView(view, R.id.tv_goto_time, "field 'tvGotoTime'", TextView.class);
        tvGotoTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only text; taps on the delay row arrive through ll_goto_delay_time below.
        target.tvGotoDelayTime = Utils.findRequiredViewAsType(source, R.id.tv_goto_delay_time, "field 'tvGotoDelayTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_goto_delay_time, "field 'llGotoDelayTime' and method 'onViewClicked'");
        target.llGotoDelayTime = Utils.castView(view, R.id.ll_goto_delay_time, "field 'llGotoDelayTime'", LinearLayout.class);
        llGotoDelayTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlGotoDelayTip = Utils.findRequiredViewAsType(source, R.id.rl_goto_delay_tip, "field 'rlGotoDelayTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_goto_phone_tip, "field 'swGotoPhoneTip' and method 'onViewClicked'");
        target.swGotoPhoneTip = Utils.castView(view, R.id.sw_goto_phone_tip, "field 'swGotoPhoneTip'", Switch.class);
        swGotoPhoneTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlGotoPhoneTip = Utils.findRequiredViewAsType(source, R.id.rl_goto_phone_tip, "field 'rlGotoPhoneTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_goto_sms_tip, "field 'swGotoSmsTip' and method 'onViewClicked'");
        target.swGotoSmsTip = Utils.castView(view, R.id.sw_goto_sms_tip, "field 'swGotoSmsTip'", Switch.class);
        swGotoSmsTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlGotoSmsTip = Utils.findRequiredViewAsType(source, R.id.rl_goto_sms_tip, "field 'rlGotoSmsTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_goto_app_tip, "field 'swGotoAppTip' and method 'onViewClicked'");
        target.swGotoAppTip = Utils.castView(view, R.id.sw_goto_app_tip, "field 'swGotoAppTip'", Switch.class);
        swGotoAppTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlGotoAppTip = Utils.findRequiredViewAsType(source, R.id.rl_goto_app_tip, "field 'rlGotoAppTip'", RelativeLayout.class);
        // The getup block mirrors the goto block one for one: the same field kinds in the same
        // order, with getup ids.
        view = Utils.findRequiredView(source, R.id.sw_getup_time_tip, "field 'swGetupTimeTip' and method 'onViewClicked'");
        target.swGetupTimeTip = Utils.castView(view, R.id.sw_getup_time_tip, "field 'swGetupTimeTip'", Switch.class);
        swGetupTimeTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewGetupTip = Utils.findRequiredView(source, R.id.view_getup_tip, "field 'viewGetupTip'");
        view = Utils.findRequiredView(source, R.id.tv_getup_time, "field 'tvGetupTime' and method 'onViewClicked'");
        target.tvGetupTime = Utils.castView(view, R.id.tv_getup_time, "field 'tvGetupTime'", TextView.class);
        tvGetupTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Display-only, like tvGotoDelayTime; the surrounding ll_getup_delay_time row takes the
        // clicks.
        target.tvGetupDelayTime = Utils.findRequiredViewAsType(source, R.id.tv_getup_delay_time, "field 'tvGetupDelayTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_getup_delay_time, "field 'llGetupDelayTime' and method 'onViewClicked'");
        target.llGetupDelayTime = Utils.castView(view, R.id.ll_getup_delay_time, "field 'llGetupDelayTime'", LinearLayout.class);
        llGetupDelayTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlGetupDelayTip = Utils.findRequiredViewAsType(source, R.id.rl_getup_delay_tip, "field 'rlGetupDelayTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_getup_phone_tip, "field 'swGetupPhoneTip' and method 'onViewClicked'");
        target.swGetupPhoneTip = Utils.castView(view, R.id.sw_getup_phone_tip, "field 'swGetupPhoneTip'", Switch.class);
        swGetupPhoneTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlGetupPhoneTip = Utils.findRequiredViewAsType(source, R.id.rl_getup_phone_tip, "field 'rlGetupPhoneTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_getup_sms_tip, "field 'swGetupSmsTip' and method 'onViewClicked'");
        target.swGetupSmsTip = Utils.castView(view, R.id.sw_getup_sms_tip, "field 'swGetupSmsTip'", Switch.class);
        swGetupSmsTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlGetupSmsTip = Utils.findRequiredViewAsType(source, R.id.rl_getup_sms_tip, "field 'rlGetupSmsTip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sw_getup_app_tip, "field 'swGetupAppTip' and method 'onViewClicked'");
        target.swGetupAppTip = Utils.castView(view, R.id.sw_getup_app_tip, "field 'swGetupAppTip'", Switch.class);
        swGetupAppTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlGetupAppTip = Utils.findRequiredViewAsType(source, R.id.rl_getup_app_tip, "field 'rlGetupAppTip'", RelativeLayout.class);
        // Three labels and two containers bound without listeners. They are found here, after all
        // three blocks, but the order of lookups does not matter because each one searches the
        // whole source.
        target.tvLeaveText = Utils.findRequiredViewAsType(source, R.id.tv_leave_text, "field 'tvLeaveText'", TextView.class);
        target.tvGotoText = Utils.findRequiredViewAsType(source, R.id.tv_goto_text, "field 'tvGotoText'", TextView.class);
        target.tvGetupText = Utils.findRequiredViewAsType(source, R.id.tv_getup_text, "field 'tvGetupText'", TextView.class);
        target.rlGotoTimeSet = Utils.findRequiredViewAsType(source, R.id.rl_goto_time_set, "field 'rlGotoTimeSet'", RelativeLayout.class);
        target.rlGetupTimeSet = Utils.findRequiredViewAsType(source, R.id.rl_getup_time_set, "field 'rlGetupTimeSet'", RelativeLayout.class);
        // Last switch bound with a listener; it follows the same pattern as the per-channel
        // switches above.
        view = Utils.findRequiredView(source, R.id.sw_alarm_tip, "field 'swAlarmTip' and method 'onViewClicked'");
        target.swAlarmTip = Utils.castView(view, R.id.sw_alarm_tip, "field 'swAlarmTip'", Switch.class);
        swAlarmTipClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlAlarm = Utils.findRequiredViewAsType(source, R.id.rl_alarm, "field 'rlAlarm'", RelativeLayout.class);
        // Only a click binding: the description names the method and no field, and the activity
        // receives no reference to this view. rlPhoneClick is the sole holder.
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
        rlPhoneClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Releases everything the constructor set up. CallSuper requires any subclass override to call
     * this implementation so the listeners are still removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the rest of the method can
        // still reach the activity.
        WarningTipActivity target = this.target;
        // A second unbind, or an unbind after a constructor that never completed, finds target
        // already null and throws instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so the binding counts as released even if a later step
        // throws.
        this.target = null;

        // After these assignments the activity's view fields are null. Any code in the activity
        // that touches them after unbind gets null rather than a view from the released layout.
        target.tvTitle = null;
        target.tvPhoneNum = null;
        target.tvWaningStartTime = null;
        target.tvWaningEndTime = null;
        target.swDevOffTip = null;
        target.viewDevOffTip = null;
        target.swSmsTip = null;
        target.rlSmsTip = null;
        target.swAppTip = null;
        target.rlAppTip = null;
        target.swLeaveTip = null;
        target.viewLeaveTip = null;
        target.tvLeaveTime = null;
        target.llLeaveTime = null;
        target.rlLeaveTime = null;
        target.swLeavePhoneTip = null;
        target.rlLeavePhoneTip = null;
        target.swLeaveSmsTip = null;
        target.rlLeaveSmsTip = null;
        target.swLeaveAppTip = null;
        target.rlLeaveAppTip = null;
        target.swGotoTimeTip = null;
        target.viewGotoTip = null;
        target.tvGotoTime = null;
        target.tvGotoDelayTime = null;
        target.llGotoDelayTime = null;
        target.rlGotoDelayTip = null;
        target.swGotoPhoneTip = null;
        target.rlGotoPhoneTip = null;
        target.swGotoSmsTip = null;
        target.rlGotoSmsTip = null;
        target.swGotoAppTip = null;
        target.rlGotoAppTip = null;
        target.swGetupTimeTip = null;
        target.viewGetupTip = null;
        target.tvGetupTime = null;
        target.tvGetupDelayTime = null;
        target.llGetupDelayTime = null;
        target.rlGetupDelayTip = null;
        target.swGetupPhoneTip = null;
        target.rlGetupPhoneTip = null;
        target.swGetupSmsTip = null;
        target.rlGetupSmsTip = null;
        target.swGetupAppTip = null;
        target.rlGetupAppTip = null;
        target.tvLeaveText = null;
        target.tvGotoText = null;
        target.tvGetupText = null;
        target.rlGotoTimeSet = null;
        target.rlGetupTimeSet = null;
        target.swAlarmTip = null;
        target.rlAlarm = null;

        // Each anonymous listener captures the activity as target. Replacing it with null removes
        // that reference from the view, and then the private field is dropped too. The pairs run
        // in the same order the listeners were attached.
        tvWaningStartTimeClick.setOnClickListener(null);
        tvWaningStartTimeClick = null;
        tvWaningEndTimeClick.setOnClickListener(null);
        tvWaningEndTimeClick = null;
        swDevOffTipClick.setOnClickListener(null);
        swDevOffTipClick = null;
        swSmsTipClick.setOnClickListener(null);
        swSmsTipClick = null;
        swAppTipClick.setOnClickListener(null);
        swAppTipClick = null;
        swLeaveTipClick.setOnClickListener(null);
        swLeaveTipClick = null;
        llLeaveTimeClick.setOnClickListener(null);
        llLeaveTimeClick = null;
        swLeavePhoneTipClick.setOnClickListener(null);
        swLeavePhoneTipClick = null;
        swLeaveSmsTipClick.setOnClickListener(null);
        swLeaveSmsTipClick = null;
        swLeaveAppTipClick.setOnClickListener(null);
        swLeaveAppTipClick = null;
        swGotoTimeTipClick.setOnClickListener(null);
        swGotoTimeTipClick = null;
        tvGotoTimeClick.setOnClickListener(null);
        tvGotoTimeClick = null;
        llGotoDelayTimeClick.setOnClickListener(null);
        llGotoDelayTimeClick = null;
        swGotoPhoneTipClick.setOnClickListener(null);
        swGotoPhoneTipClick = null;
        swGotoSmsTipClick.setOnClickListener(null);
        swGotoSmsTipClick = null;
        swGotoAppTipClick.setOnClickListener(null);
        swGotoAppTipClick = null;
        swGetupTimeTipClick.setOnClickListener(null);
        swGetupTimeTipClick = null;
        tvGetupTimeClick.setOnClickListener(null);
        tvGetupTimeClick = null;
        llGetupDelayTimeClick.setOnClickListener(null);
        llGetupDelayTimeClick = null;
        swGetupPhoneTipClick.setOnClickListener(null);
        swGetupPhoneTipClick = null;
        swGetupSmsTipClick.setOnClickListener(null);
        swGetupSmsTipClick = null;
        swGetupAppTipClick.setOnClickListener(null);
        swGetupAppTipClick = null;
        swAlarmTipClick.setOnClickListener(null);
        swAlarmTipClick = null;
        // rl_phone is released only here, since no activity field was ever assigned for it.
        rlPhoneClick.setOnClickListener(null);
        rlPhoneClick = null;
    }
}
