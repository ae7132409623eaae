/*
 * Connects the views of a report screen layout to fields of a ReportFragment and routes taps on
 * eight of those views to the fragment's single onViewClicked handler. The constructor looks up
 * each view by its resource id inside the given source view, casts it to the declared field type
 * and stores it on the fragment, attaching debounced click listeners along the way. unbind undoes
 * this by nulling every fragment field and detaching each listener. The two must be called in that
 * order, and unbind only once per binding object.
 */
package org.callalio.SlaapLekker.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.View.MyListView;
import org.callalio.SlaapLekker.View.TEChartWebView;

/**
 * Keeps just enough state to undo its own work: the bound fragment and the eight views that
 * received click listeners, which are held here because some of them have no matching field on the
 * fragment.
 */
public class ReportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses null here as its "already cleared"
   * marker, so a second call fails instead of silently doing nothing.
   */
  private ReportFragment target;

  /**
   * Each of these eight View fields keeps the exact view a listener was attached to, so unbind can
   * remove that listener without looking the view up again by id.
   */
  private View ivPopView;

  private View tvWeekView;

  private View tvDayView;

  private View tvMonthView;

  private View tvShareView;

  private View rlBeforeView;

  private View rlNextView;

  private View llCalendarView;

  /**
   * Must run on the UI thread, and source must already contain every id referenced below. A
   * missing id or a view of the wrong class throws IllegalStateException with the quoted
   * description in the message, so the first failure aborts binding and leaves earlier fields
   * assigned with listeners still attached.
   */
  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    // Reused as scratch storage for each clickable view, because those views need three steps
    // (lookup, field assignment, listener) instead of the single call used for the plain fields.
    View view;
    // The description string only feeds the error message; naming both the field and the method
    // tells a maintainer which binding needed the missing view.
    view = Utils.findRequiredView(source, R.id.iv_pop, "field 'ivPop' and method 'onViewClicked'");
    // Reuses the view already found rather than a second lookup, and fails if the layout declares
    // something other than an ImageView under this id.
    target.ivPop = Utils.castView(view, R.id.iv_pop, "field 'ivPop'", ImageView.class);
    ivPopView = view;
    // A debouncing listener drops a second tap that arrives before the first has finished being
    // handled, so a quick double tap calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor parameter, not this.target, so it keeps pointing
        // at the fragment even after unbind clears the field; that is why unbind must also detach
        // it. All eight listeners share this one handler, which has to tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    // The week, day and month labels follow the same pattern as the pop icon and all report
    // through the same handler, so adding another period option means another block of this shape
    // plus a new case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share label is bound the same way; it is typed as a TextView, so changing it to another
    // widget in the layout means changing the cast class here too.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, fields need only a lookup and a cast in one call, since none of them receive
    // listeners here; clicks on these views are not routed to onViewClicked by this binding.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNodate = Utils.findRequiredViewAsType(source, R.id.tv_nodate, "field 'tvNodate'", TextView.class);
    target.llNodate = Utils.findRequiredViewAsType(source, R.id.ll_nodate, "field 'llNodate'", LinearLayout.class);
    target.lvWarninglist = Utils.findRequiredViewAsType(source, R.id.lv_warninglist, "field 'lvWarninglist'", ListView.class);
    // The cast targets the project's MyListView rather than a plain ListView, so the layout must
    // declare that exact class for this id or binding fails.
    target.lvNormallist = Utils.findRequiredViewAsType(source, R.id.lv_normallist, "field 'lvNormallist'", MyListView.class);
    target.llWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'llWeek'", LinearLayout.class);
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.tv_sleep, "field 'tvSleep'", TextView.class);
    target.tvSleepUnit = Utils.findRequiredViewAsType(source, R.id.tv_sleep_unit, "field 'tvSleepUnit'", TextView.class);
    // Chart fields are typed as TEChartWebView; like every cast here, a layout that declares a
    // different class under this id makes the cast throw.
    target.echartSleep = Utils.findRequiredViewAsType(source, R.id.echart_sleep, "field 'echartSleep'", TEChartWebView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
    target.tvSleepTimeunit = Utils.findRequiredViewAsType(source, R.id.tv_sleep_timeunit, "field 'tvSleepTimeunit'", TextView.class);
    target.echartSleeptime = Utils.findRequiredViewAsType(source, R.id.echart_sleeptime, "field 'echartSleeptime'", TEChartWebView.class);
    // Plain findRequiredView with no type argument leaves the field as a bare View, which fits
    // views the fragment only shows, hides or measures.
    target.viewMore = Utils.findRequiredView(source, R.id.view_more, "field 'viewMore'");
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvHabitTime = Utils.findRequiredViewAsType(source, R.id.tv_habit_time, "field 'tvHabitTime'", TextView.class);
    target.viewHabitTime = Utils.findRequiredView(source, R.id.view_habit_time, "field 'viewHabitTime'");
    target.tvShort = Utils.findRequiredViewAsType(source, R.id.tv_short, "field 'tvShort'", TextView.class);
    target.tvWeekup = Utils.findRequiredViewAsType(source, R.id.tv_weekup, "field 'tvWeekup'", TextView.class);
    target.tvWeekupUnit = Utils.findRequiredViewAsType(source, R.id.tv_weekup_unit, "field 'tvWeekupUnit'", TextView.class);
    target.echartWeekup = Utils.findRequiredViewAsType(source, R.id.echart_weekup, "field 'echartWeekup'", TEChartWebView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    target.tvLeaveUnit = Utils.findRequiredViewAsType(source, R.id.tv_leave_unit, "field 'tvLeaveUnit'", TextView.class);
    target.echartLeave = Utils.findRequiredViewAsType(source, R.id.echart_leave, "field 'echartLeave'", TEChartWebView.class);
    target.tvBaseHeart = Utils.findRequiredViewAsType(source, R.id.tv_base_heart, "field 'tvBaseHeart'", TextView.class);
    target.tvBaseHeartUnit = Utils.findRequiredViewAsType(source, R.id.tv_base_heart_unit, "field 'tvBaseHeartUnit'", TextView.class);
    target.echartBaseHeart = Utils.findRequiredViewAsType(source, R.id.echart_base_heart, "field 'echartBaseHeart'", TEChartWebView.class);
    target.tvBlod = Utils.findRequiredViewAsType(source, R.id.tv_blod, "field 'tvBlod'", TextView.class);
    target.tvBlodUnit = Utils.findRequiredViewAsType(source, R.id.tv_blod_unit, "field 'tvBlodUnit'", TextView.class);
    target.echartBlod = Utils.findRequiredViewAsType(source, R.id.echart_blod, "field 'echartBlod'", TEChartWebView.class);
    target.tvMove = Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'tvMove'", TextView.class);
    target.tvMoveUnit = Utils.findRequiredViewAsType(source, R.id.tv_move_unit, "field 'tvMoveUnit'", TextView.class);
    target.echartMove = Utils.findRequiredViewAsType(source, R.id.echart_move, "field 'echartMove'", TEChartWebView.class);
    // The rl* containers come right after the controls they hold, giving the fragment a handle on
    // each whole section (movement, recovery, the af and rest sections, and so on) as well as on
    // its individual widgets.
    target.rlMove = Utils.findRequiredViewAsType(source, R.id.rl_move, "field 'rlMove'", RelativeLayout.class);
    target.tvRestore = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    target.tvRestoreUnit = Utils.findRequiredViewAsType(source, R.id.tv_restore_unit, "field 'tvRestoreUnit'", TextView.class);
    target.echartRestore = Utils.findRequiredViewAsType(source, R.id.echart_restore, "field 'echartRestore'", TEChartWebView.class);
    target.rlRestore = Utils.findRequiredViewAsType(source, R.id.rl_restore, "field 'rlRestore'", RelativeLayout.class);
    target.tvAf = Utils.findRequiredViewAsType(source, R.id.tv_af, "field 'tvAf'", TextView.class);
    target.tvAfUnit = Utils.findRequiredViewAsType(source, R.id.tv_af_unit, "field 'tvAfUnit'", TextView.class);
    // Each indicator section binds an icon and label pair per state, such as normal, suspect and
    // no data here, so the fragment can switch icons or text per state on its own.
    target.ivAfNormal = Utils.findRequiredViewAsType(source, R.id.iv_af_normal, "field 'ivAfNormal'", ImageView.class);
    target.tvAfNormal = Utils.findRequiredViewAsType(source, R.id.tv_af_normal, "field 'tvAfNormal'", TextView.class);
    target.ivAfSuspect = Utils.findRequiredViewAsType(source, R.id.iv_af_suspect, "field 'ivAfSuspect'", ImageView.class);
    target.tvAfSuspect = Utils.findRequiredViewAsType(source, R.id.tv_af_suspect, "field 'tvAfSuspect'", TextView.class);
    target.ivAfNodata = Utils.findRequiredViewAsType(source, R.id.iv_af_nodata, "field 'ivAfNodata'", ImageView.class);
    target.tvAfNodata = Utils.findRequiredViewAsType(source, R.id.tv_af_nodata, "field 'tvAfNodata'", TextView.class);
    target.echartAf = Utils.findRequiredViewAsType(source, R.id.echart_af, "field 'echartAf'", TEChartWebView.class);
    target.rlAf = Utils.findRequiredViewAsType(source, R.id.rl_af, "field 'rlAf'", RelativeLayout.class);
    target.tvRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'tvRest'", TextView.class);
    target.tvRestUnit = Utils.findRequiredViewAsType(source, R.id.tv_rest_unit, "field 'tvRestUnit'", TextView.class);
    target.ivRestOptimal = Utils.findRequiredViewAsType(source, R.id.iv_rest_optimal, "field 'ivRestOptimal'", ImageView.class);
    target.tvRestOptimal = Utils.findRequiredViewAsType(source, R.id.tv_rest_optimal, "field 'tvRestOptimal'", TextView.class);
    target.ivRestMetabolism = Utils.findRequiredViewAsType(source, R.id.iv_rest_metabolism, "field 'ivRestMetabolism'", ImageView.class);
    target.tvRestMetabolism = Utils.findRequiredViewAsType(source, R.id.tv_rest_metabolism, "field 'tvRestMetabolism'", TextView.class);
    target.ivRestFatigue = Utils.findRequiredViewAsType(source, R.id.iv_rest_fatigue, "field 'ivRestFatigue'", ImageView.class);
    target.tvRestFatigue = Utils.findRequiredViewAsType(source, R.id.tv_rest_fatigue, "field 'tvRestFatigue'", TextView.class);
    target.ivRestNodata = Utils.findRequiredViewAsType(source, R.id.iv_rest_nodata, "field 'ivRestNodata'", ImageView.class);
    target.tvRestNodata = Utils.findRequiredViewAsType(source, R.id.tv_rest_nodata, "field 'tvRestNodata'", TextView.class);
    target.echartRest = Utils.findRequiredViewAsType(source, R.id.echart_rest, "field 'echartRest'", TEChartWebView.class);
    target.rlRest = Utils.findRequiredViewAsType(source, R.id.rl_rest, "field 'rlRest'", RelativeLayout.class);
    target.tvBreathe = Utils.findRequiredViewAsType(source, R.id.tv_breathe, "field 'tvBreathe'", TextView.class);
    target.tvBreatheUnit = Utils.findRequiredViewAsType(source, R.id.tv_breathe_unit, "field 'tvBreatheUnit'", TextView.class);
    target.ivBreatheNormal = Utils.findRequiredViewAsType(source, R.id.iv_breathe_normal, "field 'ivBreatheNormal'", ImageView.class);
    target.tvBreatheNormal = Utils.findRequiredViewAsType(source, R.id.tv_breathe_normal, "field 'tvBreatheNormal'", TextView.class);
    target.ivBreatheMild = Utils.findRequiredViewAsType(source, R.id.iv_breathe_mild, "field 'ivBreatheMild'", ImageView.class);
    target.tvBreatheMild = Utils.findRequiredViewAsType(source, R.id.tv_breathe_mild, "field 'tvBreatheMild'", TextView.class);
    target.ivBreatheSevere = Utils.findRequiredViewAsType(source, R.id.iv_breathe_severe, "field 'ivBreatheSevere'", ImageView.class);
    target.tvBreatheSevere = Utils.findRequiredViewAsType(source, R.id.tv_breathe_severe, "field 'tvBreatheSevere'", TextView.class);
    target.ivBreatheNodata = Utils.findRequiredViewAsType(source, R.id.iv_breathe_nodata, "field 'ivBreatheNodata'", ImageView.class);
    target.tvBreatheNodata = Utils.findRequiredViewAsType(source, R.id.tv_breathe_nodata, "field 'tvBreatheNodata'", TextView.class);
    target.echartBreathe = Utils.findRequiredViewAsType(source, R.id.echart_breathe, "field 'echartBreathe'", TEChartWebView.class);
    target.rlBreathe = Utils.findRequiredViewAsType(source, R.id.rl_breathe, "field 'rlBreathe'", RelativeLayout.class);
    // Bound as a plain View even though its id prefix matches the ImageView fields, so code that
    // needs ImageView methods on it would have to cast it first.
    target.ivShort = Utils.findRequiredView(source, R.id.iv_short, "field 'ivShort'");
    target.viewBlod = Utils.findRequiredView(source, R.id.view_blod, "field 'viewBlod'");
    target.viewMove = Utils.findRequiredView(source, R.id.view_move, "field 'viewMove'");
    target.viewRestore = Utils.findRequiredView(source, R.id.view_restore, "field 'viewRestore'");
    target.viewAf = Utils.findRequiredView(source, R.id.view_af, "field 'viewAf'");
    target.viewRest = Utils.findRequiredView(source, R.id.view_rest, "field 'viewRest'");
    // The tvPer* fields form one summary group; each value label has its own TextView, and two of
    // them also have a separate unit label further down.
    target.tvPerTitle = Utils.findRequiredViewAsType(source, R.id.tv_per_title, "field 'tvPerTitle'", TextView.class);
    target.tvPerName = Utils.findRequiredViewAsType(source, R.id.tv_per_name, "field 'tvPerName'", TextView.class);
    target.tvPerData = Utils.findRequiredViewAsType(source, R.id.tv_per_data, "field 'tvPerData'", TextView.class);
    target.tvPerSleep = Utils.findRequiredViewAsType(source, R.id.tv_per_sleep, "field 'tvPerSleep'", TextView.class);
    target.tvPerSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_per_sleep_time, "field 'tvPerSleepTime'", TextView.class);
    target.tvPerGotobed = Utils.findRequiredViewAsType(source, R.id.tv_per_gotobed, "field 'tvPerGotobed'", TextView.class);
    target.tvPerGotobedTime = Utils.findRequiredViewAsType(source, R.id.tv_per_gotobed_time, "field 'tvPerGotobedTime'", TextView.class);
    target.tvPerGetup = Utils.findRequiredViewAsType(source, R.id.tv_per_getup, "field 'tvPerGetup'", TextView.class);
    target.tvPerGetupTime = Utils.findRequiredViewAsType(source, R.id.tv_per_getup_time, "field 'tvPerGetupTime'", TextView.class);
    target.tvPerBaseheart = Utils.findRequiredViewAsType(source, R.id.tv_per_baseheart, "field 'tvPerBaseheart'", TextView.class);
    target.tvPerBaseheartTime = Utils.findRequiredViewAsType(source, R.id.tv_per_baseheart_time, "field 'tvPerBaseheartTime'", TextView.class);
    target.llModel = Utils.findRequiredViewAsType(source, R.id.ll_model, "field 'llModel'", LinearLayout.class);
    target.rlSleepTime = Utils.findRequiredViewAsType(source, R.id.rl_sleep_time, "field 'rlSleepTime'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
    // These two unit labels are bound after the background and tip views rather than beside their
    // tvPer* siblings; the order only matters because an earlier missing id throws before later
    // fields are set.
    target.tvPerSleepTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_per_sleep_time_unit, "field 'tvPerSleepTimeUnit'", TextView.class);
    target.tvPerBaseheartUnit = Utils.findRequiredViewAsType(source, R.id.tv_per_baseheart_unit, "field 'tvPerBaseheartUnit'", TextView.class);
    // These three views get a click listener but no fragment field, so the description names only
    // the method, and keeping the view here is the only way unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.rl_before, "method 'onViewClicked'");
    rlBeforeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_next, "method 'onViewClicked'");
    rlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup in the constructor; once it passes, every field is set and all eight listeners
    // are active.
    view = Utils.findRequiredView(source, R.id.ll_calendar, "method 'onViewClicked'");
    llCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fragment keeps references to views and
   * its listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before this.target is cleared, so the nulling below still
    // reaches the fragment while the shared field already marks the binding as finished.
    ReportFragment target = this.target;
    // A second unbind, or one after an earlier failed unbind, throws here instead of dereferencing
    // a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding the old view tree after the views are
    // gone; fragment code that reads these fields after unbind gets null and must check for it.
    target.ivPop = null;
    target.tvWeek = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvShare = null;
    target.sv = null;
    target.tvTime = null;
    target.tvNodate = null;
    target.llNodate = null;
    target.lvWarninglist = null;
    target.lvNormallist = null;
    target.llWeek = null;
    target.tvSleep = null;
    target.tvSleepUnit = null;
    target.echartSleep = null;
    target.tvSleepTime = null;
    target.tvSleepTimeunit = null;
    target.echartSleeptime = null;
    target.viewMore = null;
    target.tvMore = null;
    target.tvHabitTime = null;
    target.viewHabitTime = null;
    target.tvShort = null;
    target.tvWeekup = null;
    target.tvWeekupUnit = null;
    target.echartWeekup = null;
    target.tvLeave = null;
    target.tvLeaveUnit = null;
    target.echartLeave = null;
    target.tvBaseHeart = null;
    target.tvBaseHeartUnit = null;
    target.echartBaseHeart = null;
    target.tvBlod = null;
    target.tvBlodUnit = null;
    target.echartBlod = null;
    target.tvMove = null;
    target.tvMoveUnit = null;
    target.echartMove = null;
    target.rlMove = null;
    target.tvRestore = null;
    target.tvRestoreUnit = null;
    target.echartRestore = null;
    target.rlRestore = null;
    target.tvAf = null;
    target.tvAfUnit = null;
    target.ivAfNormal = null;
    target.tvAfNormal = null;
    target.ivAfSuspect = null;
    target.tvAfSuspect = null;
    target.ivAfNodata = null;
    target.tvAfNodata = null;
    target.echartAf = null;
    target.rlAf = null;
    target.tvRest = null;
    target.tvRestUnit = null;
    target.ivRestOptimal = null;
    target.tvRestOptimal = null;
    target.ivRestMetabolism = null;
    target.tvRestMetabolism = null;
    target.ivRestFatigue = null;
    target.tvRestFatigue = null;
    target.ivRestNodata = null;
    target.tvRestNodata = null;
    target.echartRest = null;
    target.rlRest = null;
    target.tvBreathe = null;
    target.tvBreatheUnit = null;
    target.ivBreatheNormal = null;
    target.tvBreatheNormal = null;
    target.ivBreatheMild = null;
    target.tvBreatheMild = null;
    target.ivBreatheSevere = null;
    target.tvBreatheSevere = null;
    target.ivBreatheNodata = null;
    target.tvBreatheNodata = null;
    target.echartBreathe = null;
    target.rlBreathe = null;
    target.ivShort = null;
    target.viewBlod = null;
    target.viewMove = null;
    target.viewRestore = null;
    target.viewAf = null;
    target.viewRest = null;
    target.tvPerTitle = null;
    target.tvPerName = null;
    target.tvPerData = null;
    target.tvPerSleep = null;
    target.tvPerSleepTime = null;
    target.tvPerGotobed = null;
    target.tvPerGotobedTime = null;
    target.tvPerGetup = null;
    target.tvPerGetupTime = null;
    target.tvPerBaseheart = null;
    target.tvPerBaseheartTime = null;
    target.llModel = null;
    target.rlSleepTime = null;
    target.llBg = null;
    target.rlBg = null;
    target.ivHead = null;
    target.tvTip = null;
    target.rlTip = null;
    target.tvPerSleepTimeUnit = null;
    target.tvPerBaseheartUnit = null;

    // Detaching the listeners is needed because each one holds the fragment directly. Without
    // this, a tap delivered after unbind would still call onViewClicked while all of the
    // fragment's view fields are null.
    ivPopView.setOnClickListener(null);
    ivPopView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    rlBeforeView.setOnClickListener(null);
    rlBeforeView = null;
    rlNextView.setOnClickListener(null);
    rlNextView = null;
    // Clearing the last stored view leaves this object holding nothing, so it can be discarded.
    llCalendarView.setOnClickListener(null);
    llCalendarView = null;
  }
}
