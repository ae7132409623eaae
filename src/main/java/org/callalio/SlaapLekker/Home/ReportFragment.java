/*
 * Shows a patient's sleep report as an Android fragment, switching between a day view and week or
 * month views chosen by mType (0, 1 or 2). The period shown lives in tvTime as text: a single
 * date, a year and month, or two dates joined by 至. getReport reads that text back to build a POST
 * request carrying the stored patient id and an access token header. Day responses fill two list
 * views, whose header and footer views are inflated once in initView and then detached and
 * re-added on each load, plus chart web views fed by the GsonOption builders near the end; week
 * and month responses fill the fixed chart sections inside llWeek. A response code of 2 sends the
 * user to the login screen, other non-zero codes show the no-data view and block scrolling, and
 * reloads come from the period controls, the calendar dialog, onResume, visibility changes and a
 * broadcast receiver registered in initView and unregistered in onDestroy.
 */
package org.callalio.SlaapLekker.Home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDailog;
import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.axis.Axis;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.LineType;
import com.github.abel533.echarts.code.SeriesType;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Candlestick;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Pie;
import com.github.abel533.echarts.series.Series;
import com.github.abel533.echarts.style.AreaStyle;
import com.github.abel533.echarts.style.ItemStyle;
import com.github.abel533.echarts.style.LineStyle;
import com.google.gson.Gson;
import com.seek.biscuit.CompressException;
import com.seek.biscuit.CompressListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseFragment;
import org.callalio.SlaapLekker.DataInfo.BarModel;
import org.callalio.SlaapLekker.DataInfo.DayReportModel;
import org.callalio.SlaapLekker.DataInfo.DeviceModel;
import org.callalio.SlaapLekker.DataInfo.PieModel;
import org.callalio.SlaapLekker.DataInfo.WeekModel;
import org.callalio.SlaapLekker.Interface.ReceiverCallBack;
import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.My.GetVipActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.ActivityUtil;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.DateFormatUtils;
import org.callalio.SlaapLekker.Utils.MyReceiver;
import org.callalio.SlaapLekker.Utils.ScreenShot;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.callalio.SlaapLekker.View.CalendarDialog;
import org.callalio.SlaapLekker.View.CircleBarView;
import org.callalio.SlaapLekker.View.CirclePicker;
import org.callalio.SlaapLekker.View.DevPopupWindow;
import org.callalio.SlaapLekker.View.HelpDialog;
import org.callalio.SlaapLekker.View.HorizontalListView;
import org.callalio.SlaapLekker.View.MyListView;
import org.callalio.SlaapLekker.View.TEChartWebView;
import org.callalio.SlaapLekker.View.TipDialog;
import org.json.JSONObject;

/**
 * 报告界面
 */
public class ReportFragment extends BaseFragment implements ReceiverCallBack {
    @BindView(R.id.iv_pop)
    ImageView ivPop;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv_warninglist)
    ListView lvWarninglist;
    @BindView(R.id.tv_nodate)
    TextView tvNodate;
    @BindView(R.id.ll_nodate)
    LinearLayout llNodate;
    @BindView(R.id.lv_normallist)
    MyListView lvNormallist;
    @BindView(R.id.tv_sleep)
    TextView tvSleep;
    /**
     * The chart web views bound here sit inside llWeek and are filled only by getWeekOrMonth
     * through refreshEchartsWithOption; the day report draws into separate chart views found in
     * the inflated footers.
     */
    @BindView(R.id.echart_sleep)
    TEChartWebView echartSleep;

    @BindView(R.id.tv_sleep_time)
    TextView tvSleepTime;
    @BindView(R.id.echart_sleeptime)
    TEChartWebView echartSleeptime;
    @BindView(R.id.tv_weekup)
    TextView tvWeekup;
    @BindView(R.id.echart_weekup)
    TEChartWebView echartWeekup;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.echart_leave)
    TEChartWebView echartLeave;
    @BindView(R.id.tv_base_heart)
    TextView tvBaseHeart;
    @BindView(R.id.tv_base_heart_unit)
    TextView tvBaseHeartUnit;
    @BindView(R.id.echart_base_heart)
    TEChartWebView echartBaseHeart;
    @BindView(R.id.echart_blod)
    TEChartWebView echartBlod;
    @BindView(R.id.tv_move)
    TextView tvMove;
    @BindView(R.id.echart_move)
    TEChartWebView echartMove;
    @BindView(R.id.tv_restore)
    TextView tvRestore;
    @BindView(R.id.echart_restore)
    TEChartWebView echartRestore;
    @BindView(R.id.tv_af)
    TextView tvAf;
    @BindView(R.id.iv_af_normal)
    ImageView ivAfNormal;
    @BindView(R.id.tv_af_normal)
    TextView tvAfNormal;
    @BindView(R.id.iv_af_suspect)
    ImageView ivAfSuspect;
    @BindView(R.id.tv_af_suspect)
    TextView tvAfSuspect;
    @BindView(R.id.iv_af_nodata)
    ImageView ivAfNodata;
    @BindView(R.id.tv_af_nodata)
    TextView tvAfNodata;
    @BindView(R.id.echart_af)
    TEChartWebView echartAf;
    @BindView(R.id.tv_rest)
    TextView tvRest;
    @BindView(R.id.iv_rest_optimal)
    ImageView ivRestOptimal;
    @BindView(R.id.tv_rest_optimal)
    TextView tvRestOptimal;
    @BindView(R.id.iv_rest_metabolism)
    ImageView ivRestMetabolism;
    @BindView(R.id.tv_rest_metabolism)
    TextView tvRestMetabolism;
    @BindView(R.id.iv_rest_fatigue)
    ImageView ivRestFatigue;
    @BindView(R.id.tv_rest_fatigue)
    TextView tvRestFatigue;
    @BindView(R.id.iv_rest_nodata)
    ImageView ivRestNodata;
    @BindView(R.id.tv_rest_nodata)
    TextView tvRestNodata;
    @BindView(R.id.echart_rest)
    TEChartWebView echartRest;
    @BindView(R.id.tv_breathe)
    TextView tvBreathe;
    @BindView(R.id.iv_breathe_normal)
    ImageView ivBreatheNormal;
    @BindView(R.id.tv_breathe_normal)
    TextView tvBreatheNormal;
    @BindView(R.id.iv_breathe_mild)
    ImageView ivBreatheMild;
    @BindView(R.id.tv_breathe_mild)
    TextView tvBreatheMild;
    @BindView(R.id.iv_breathe_severe)
    ImageView ivBreatheSevere;
    @BindView(R.id.tv_breathe_severe)
    TextView tvBreatheSevere;
    @BindView(R.id.iv_breathe_nodata)
    ImageView ivBreatheNodata;
    @BindView(R.id.tv_breathe_nodata)
    TextView tvBreatheNodata;
    @BindView(R.id.echart_breathe)
    TEChartWebView echartBreathe;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_sleep_timeunit)
    TextView tvSleepTimeunit;
    @BindView(R.id.tv_weekup_unit)
    TextView tvWeekupUnit;
    @BindView(R.id.tv_leave_unit)
    TextView tvLeaveUnit;
    @BindView(R.id.tv_move_unit)
    TextView tvMoveUnit;
    @BindView(R.id.tv_restore_unit)
    TextView tvRestoreUnit;
    @BindView(R.id.tv_breathe_unit)
    TextView tvBreatheUnit;
    @BindView(R.id.tv_blod)
    TextView tvBlod;
    @BindView(R.id.tv_blod_unit)
    TextView tvBlodUnit;
    @BindView(R.id.tv_af_unit)
    TextView tvAfUnit;
    @BindView(R.id.tv_rest_unit)
    TextView tvRestUnit;
    @BindView(R.id.tv_sleep_unit)
    TextView tvSleepUnit;
    /**
     * The scroll view is both what the share action screenshots and what setScollViewOnTouch
     * controls, which blocks its scrolling while the no-data view is shown.
     */
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ll_model)
    LinearLayout llModel;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_per_data)
    TextView tvPerData;
    @BindView(R.id.tv_per_sleep)
    TextView tvPerSleep;
    @BindView(R.id.tv_per_sleep_time)
    TextView tvPerSleepTime;
    @BindView(R.id.tv_per_sleep_time_unit)
    TextView tvPerSleepTimeUnit;
    @BindView(R.id.tv_per_gotobed)
    TextView tvPerGotobed;
    @BindView(R.id.tv_per_gotobed_time)
    TextView tvPerGotobedTime;
    @BindView(R.id.tv_per_getup)
    TextView tvPerGetup;
    @BindView(R.id.tv_per_getup_time)
    TextView tvPerGetupTime;
    @BindView(R.id.tv_per_baseheart)
    TextView tvPerBaseheart;
    @BindView(R.id.tv_per_baseheart_time)
    TextView tvPerBaseheartTime;
    @BindView(R.id.tv_per_baseheart_unit)
    TextView tvPerBaseheartUnit;
    @BindView(R.id.rl_sleep_time)
    RelativeLayout rlSleepTime;
    @BindView(R.id.tv_per_name)
    TextView tvPerName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_short)
    View ivShort;
    @BindView(R.id.tv_short)
    TextView tvShort;
    @BindView(R.id.view_habit_time)
    View viewHabitTime;
    @BindView(R.id.tv_habit_time)
    TextView tvHabitTime;
    @BindView(R.id.view_more)
    View viewMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_per_title)
    TextView tvPerTitle;
    @BindView(R.id.view_rest)
    View viewRest;
    @BindView(R.id.view_af)
    View viewAf;
    @BindView(R.id.view_move)
    View viewMove;
    @BindView(R.id.view_blod)
    View viewBlod;
    @BindView(R.id.view_restore)
    View viewRestore;
    /**
     * Container of the week and month charts; setLayoutHeight collapses it to zero height for the
     * day report and restores wrap-content height for week or month.
     */
    @BindView(R.id.ll_week)
    LinearLayout llWeek;
    @BindView(R.id.rl_move)
    RelativeLayout rlMove;
    @BindView(R.id.rl_restore)
    RelativeLayout rlRestore;
    @BindView(R.id.rl_af)
    RelativeLayout rlAf;
    @BindView(R.id.rl_rest)
    RelativeLayout rlRest;
    @BindView(R.id.rl_breathe)
    RelativeLayout rlBreathe;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;

    /**
     * Header and footer views for the two list views. initView inflates each only while its field
     * is still null, so the same instances are reused, and every load detaches them before adding
     * them again so each appears once.
     */
    private View mHeaderView;
    private View mFootView;
    private ImageView ivHelp;
    /**
     * The view fields from here on are found with findViewById inside the inflated headers and
     * footers in initView rather than bound by ButterKnife, because they do not belong to the
     * fragment's own layout.
     */
    private TEChartWebView teChartBaseSleep;
    private TextView tvBaseSleep;
    private TextView tvRem;
    private TextView tvRemNum;
    private CircleBarView cirRem;
    private CircleBarView cirLs;
    private TextView tvRemtime;
    private TextView tvLs;
    private TextView tvLsNum;
    private TextView tvLstime;
    private TextView tvFs;
    private TextView tvFsNum;
    private CircleBarView cirFs;
    private TextView tvFstime;
    private Bundle mBundle;
    private View mNorHeaderView;
    private View mBaseNorFootView;
    private View mNorFootView;
    private View mBaseHeartLine;
    private TextView tvProAfTitle;
    private TextView tvProAfvalue;
    private ImageView ivAfHelp;
    private RelativeLayout mRlBaseBold;
    private View mNorFootProView;
    private TEChartWebView teChartReal;
    private TEChartWebView teChartFive;
    private TextView tvRestTitle;
    private ImageView ivRestHelp;
    private TextView norRestTitle;
    private TextView tvRestReal;
    private TextView tvRestFive;
    private TextView tvRestFifteen;
    private ImageView ivRestProHelp;
    private TextView tvNorAfTitle;
    private ImageView ivNorAfHelp;
    private TEChartWebView teChartFifteen;
    private TextView tvBaseBoldTip;
    private HorizontalListView mGvList;
    private GridAdapter mGridAdapter;
    private RelativeLayout mRlNor;
    private RelativeLayout mRlNoAf;
    private RelativeLayout mRlNoBreathe;
    private TextView tvNorBreathe;
    private ImageView ivNorBreatheTip;
    private ImageView ivGetUpHelp;
    private ImageView ivGotoBedHelp;
    private ImageView ivWakeHelp;
    private ImageView ivGoOutBedHelp;
    private ImageView ivMoveHelp;
    private ImageView ivPowerHelp;
    private TextView tvGotoBedTitle;
    private TextView tvGotoBedValue;
    private TextView tvGetUpTitle;
    private TextView tvGetUpValue;
    private TextView tvWakeTitle;
    private TextView tvWakeValue;
    private TextView tvWakeUnit;
    private TextView tvGoOutBedTitle;
    private TextView tvGoOutBedValue;
    private TextView tvGoOutBedUnit;
    private TextView tvSleepScoreTitle;
    private TextView tvSleepScoreValue;
    private TextView tvSleepTimeTitle;
    private TextView tvSleepTimeValue;
    private TextView tvMoveTitle;
    private TextView tvMoveValue;
    private TextView mTvMoveUnit;
    private TextView tvPowerTitle;
    private TextView tvPowerValue;
    private CirclePicker circlePicker;
    private ImageView ivRight;
    private ImageView ivLeft;
    private TEChartWebView teCharBaseBold;
    private TextView tvBaseBoldUnit;
    private RelativeLayout mBaseBold;
    private View mBaseBoldLine;
    private TextView tvBoldStartTime;
    private TextView tvBoldEndTime;
    private TextView tvDayBaseheart;
    private TextView tvDayBaseheartValue;
    private ImageView ivDayBaseheartHelp;
    private ImageView ivDayBaseBoldHelp;

    private TextView tvProBreatheTitle;
    private TextView tvProBreatheValue;
    private TextView tvStopTimeTitle;
    private TextView tvStopTimeValue;
    private TextView tvRealStartTime;
    private TextView tvRealEndTime;
    private TextView tvFiveStartTime;
    private TextView tvFiveEndTime;
    private TextView tvFifStartTime;
    private TextView tvFifEndTime;
    /**
     * Factory for the loading dialog, created in initData; each report request hands it to a
     * ProgressDialogCallBack, which asks it for a dialog while the request runs.
     */
    private IProgressDialog mProgressDialog;
    private TextView tvHappendTimeTitle;
    private TextView tvStopCountTitle;
    private TextView tvStopCountUnit;
    private TextView tvStopAllTimeTitle;
    private TextView tvStopCountValue;
    private TextView tvHappendTimeValue;
    private TextView tvStopAllValue;
    private ImageView ivHappendTimeTip;
    private ImageView ivStopTimeTip;
    private ImageView ivStopCountTip;
    private ImageView ivStopAllTimeTip;
    private ImageView ivProBreatheTip;
    /**
     * Window attributes last read by setAlpha, changed there and written back to the same window.
     */
    private WindowManager.LayoutParams params;

    /**
     * Last patient list parsed by getPatlistData; the patient popup is built from it, so it stays
     * null until the first list request succeeds, and it is overwritten even when the response
     * code is non-zero.
     */
    private DeviceModel deviceModel;
    private Gson mGson;
    private NormalAdapter normalAdapter;
    private WarningAdapter mWarningAdapter;
    /**
     * Last day report parsed by getDayData. Most help-icon listeners read this field when clicked,
     * so they show text from the report loaded most recently, and goToVip reads its patient id and
     * time stamp.
     */
    private DayReportModel model;
    /**
     * Sleep chart pages from getEcharData; newDaySleepTime holds nine time labels for each page.
     * getNewTimeFormat makes nine labels per page and getEcharTimeData groups them by nine, so
     * both lists always have the same number of pages, at least one.
     */
    private List<List<Object>> newDaySleepList;
    private List<List<String>> newDaySleepTime;
    /**
     * Selected period: 0 for day, 1 for week, 2 for month. It picks the request in getReport and
     * the form of tvTime text that paging and the calendar write and read.
     */
    private int mType = 0;
    /**
     * Counts visibility hints; the first visible hint only increments it, so the stored-type
     * handling in setUserVisibleHint runs from the second time the fragment becomes visible.
     */
    private int index = 0;
    private Unbinder unbinder;
    /**
     * Page length for getEcharData; it is reset to 481 at the start of each call and shortened
     * there for the last page while splitting.
     */
    private int chatViewShowCount = 481;
    /**
     * Page of the sleep chart now shown; getEcharData resets it to 0, and ToLeft and ToRight keep
     * it between 0 and the last page index.
     */
    private int selectIndex = 0;
    private UMImage image;
    /**
     * Registered in initView and unregistered in onDestroy, which also sets it to null so it is
     * unregistered only once.
     */
    private MyReceiver myReceiver;
    private CompressListener compressListener = new CompressListener() {
        @Override
        public void onSuccess(String targetPath) {

        }

        @Override
        public void onError(CompressException e) {

        }
    };
    private NormalFootAadpter normalFootAadpter;
    /**
     * One help dialog shared by every help icon; each click sets the message before showing it, so
     * the text matches the icon that was clicked.
     */
    private HelpDialog helpDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class builds the view first, binding runs on that view, and the Unbinder is
        // kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound views are released; the inflated headers, footers and the views found in
        // them stay referenced and are reused if the view is created again.
        unbinder.unbind();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // Creates the parser and bundle, sets the tab highlight and default date text for the
        // starting mType, and wires this fragment as the receiver's callback so getMsg can trigger
        // a reload.
        mGson = new Gson();
        mBundle = new Bundle();
        setTextSize(mType);
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying exactly this action reach myReceiver.
        filter.addAction("com.nangch.broadcasereceiver.MYRECEIVER");
        getActivity().registerReceiver(myReceiver, filter);
        myReceiver.setMessage(this);
        // Each header and footer is inflated with no parent so it can be handed to a ListView as a
        // header or footer; the null checks keep an existing instance when initView runs again.
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.head_warning, null);
        }

        if (mFootView == null) {
            mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_warning, null);
        }
        if (mNorHeaderView == null) {
            mNorHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.head_normal, null);
        }
        if (mBaseNorFootView == null) {
            mBaseNorFootView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_normal_base, null);
        }
        if (mNorFootProView == null) {
            mNorFootProView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_normal_pro, null);
        }
        if (mNorFootView == null) {
            mNorFootView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_normal, null);
        }
        // Each lookup must search the inflated layout that holds the id: mNorHeaderView for the
        // summary header, mBaseNorFootView for the sleep stages, sleep chart and base heart rate,
        // mNorFootProView for the rest heart charts and breathing details, and mNorFootView for
        // the plain rest, AF and breathing titles. tv_day_rest and tv_day_af are looked up in two
        // footers, and the layout searched decides which view each field gets.
        teChartBaseSleep = mBaseNorFootView.findViewById(R.id.echart_base_sleep);
        mBaseHeartLine = mBaseNorFootView.findViewById(R.id.view_day_baseheart_line);
        helpDialog = new HelpDialog(getActivity(), R.style.MyDialog);
        tvGotoBedTitle = mNorHeaderView.findViewById(R.id.tv_gotobed_title);
        tvGotoBedValue = mNorHeaderView.findViewById(R.id.tv_gotobed_value);
        tvGetUpTitle = mNorHeaderView.findViewById(R.id.tv_getup_title);
        tvGetUpValue = mNorHeaderView.findViewById(R.id.tv_getup_value);
        tvWakeTitle = mNorHeaderView.findViewById(R.id.tv_wake_title);
        tvWakeValue = mNorHeaderView.findViewById(R.id.tv_wake_value);
        tvWakeUnit = mNorHeaderView.findViewById(R.id.tv_wake_unit);
        tvGoOutBedTitle = mNorHeaderView.findViewById(R.id.tv_outofbed_title);
        tvGoOutBedValue = mNorHeaderView.findViewById(R.id.tv_outofbed_value);
        tvGoOutBedUnit = mNorHeaderView.findViewById(R.id.tv_outofbed_unit);
        tvSleepTimeTitle = mNorHeaderView.findViewById(R.id.tv_sleep_time_title);
        tvSleepTimeValue = mNorHeaderView.findViewById(R.id.tv_sleep_time_value);
        tvSleepScoreTitle = mNorHeaderView.findViewById(R.id.tv_sleep_score_title);
        tvSleepScoreValue = mNorHeaderView.findViewById(R.id.tv_sleep_score_value);
        tvMoveTitle = mNorHeaderView.findViewById(R.id.tv_move_title);
        tvMoveValue = mNorHeaderView.findViewById(R.id.tv_move_value);
        mTvMoveUnit = mNorHeaderView.findViewById(R.id.tv_move_unit);
        tvPowerTitle = mNorHeaderView.findViewById(R.id.tv_power_title);
        tvPowerValue = mNorHeaderView.findViewById(R.id.tv_power_value);
        ivGotoBedHelp = mNorHeaderView.findViewById(R.id.iv_gotobed_help);
        ivGetUpHelp = mNorHeaderView.findViewById(R.id.iv_getup_help);
        ivWakeHelp = mNorHeaderView.findViewById(R.id.iv_wake_help);
        ivGoOutBedHelp = mNorHeaderView.findViewById(R.id.iv_outofbed_help);
        ivMoveHelp = mNorHeaderView.findViewById(R.id.iv_move_help);
        ivPowerHelp = mNorHeaderView.findViewById(R.id.iv_power_help);
        circlePicker = mNorHeaderView.findViewById(R.id.cir_pic);
        tvBaseSleep = mBaseNorFootView.findViewById(R.id.tv_base_sleep);
        ivHelp = mBaseNorFootView.findViewById(R.id.iv_base_help);
        tvRem = mBaseNorFootView.findViewById(R.id.tv_rem);
        tvRemNum = mBaseNorFootView.findViewById(R.id.tv_rem_num);
        tvRemtime = mBaseNorFootView.findViewById(R.id.tv_remtime);
        tvLs = mBaseNorFootView.findViewById(R.id.tv_ls);
        tvLsNum = mBaseNorFootView.findViewById(R.id.tv_ls_num);
        tvLstime = mBaseNorFootView.findViewById(R.id.tv_lstime);
        tvFs = mBaseNorFootView.findViewById(R.id.tv_fs);
        tvFsNum = mBaseNorFootView.findViewById(R.id.tv_fs_num);
        tvFstime = mBaseNorFootView.findViewById(R.id.tv_fstime);

        cirRem = mBaseNorFootView.findViewById(R.id.cir_rem);

        cirLs = mBaseNorFootView.findViewById(R.id.cir_ls);

        cirFs = mBaseNorFootView.findViewById(R.id.cir_fs);
        ivLeft = mBaseNorFootView.findViewById(R.id.iv_left);
        ivRight = mBaseNorFootView.findViewById(R.id.iv_right);
        tvDayBaseheart = mBaseNorFootView.findViewById(R.id.tv_day_baseheart);
        tvDayBaseheartValue = mBaseNorFootView.findViewById(R.id.tv_day_baseheart_value);
        ivDayBaseheartHelp = mBaseNorFootView.findViewById(R.id.iv_day_baseheart_help);
        ivDayBaseBoldHelp = mBaseNorFootView.findViewById(R.id.iv_day_basebold_help);
        teCharBaseBold = mBaseNorFootView.findViewById(R.id.echart_base_bold);
        tvBoldStartTime = mBaseNorFootView.findViewById(R.id.tv_base_bold_start_time);
        tvBoldEndTime = mBaseNorFootView.findViewById(R.id.tv_base_bold_end_time);
        mGvList = mBaseNorFootView.findViewById(R.id.gv_list);
        tvBaseBoldUnit = mBaseNorFootView.findViewById(R.id.tv_basebold_unit);
        mRlBaseBold = mBaseNorFootView.findViewById(R.id.rl_base_bold);
        tvBaseBoldTip = mBaseNorFootView.findViewById(R.id.tv_base_bold_tip);
        mBaseBold = mBaseNorFootView.findViewById(R.id.rl_basebold);
        mBaseBoldLine = mBaseNorFootView.findViewById(R.id.view_base_bolod_line);

        tvProAfTitle = mNorFootProView.findViewById(R.id.tv_day_af);
        tvProAfvalue = mNorFootProView.findViewById(R.id.tv_day_af_value);
        ivAfHelp = mNorFootProView.findViewById(R.id.iv_day_af_help);
        teChartReal = mNorFootProView.findViewById(R.id.echart_rest_real);
        teChartFive = mNorFootProView.findViewById(R.id.echart_rest_five);
        teChartFifteen = mNorFootProView.findViewById(R.id.echart_rest_fifteen);
        tvRealStartTime = mNorFootProView.findViewById(R.id.tv_real_start_time);
        tvRealEndTime = mNorFootProView.findViewById(R.id.tv_real_end_time);
        tvFiveStartTime = mNorFootProView.findViewById(R.id.tv_five_start_time);
        tvFiveEndTime = mNorFootProView.findViewById(R.id.tv_five_end_time);
        tvFifStartTime = mNorFootProView.findViewById(R.id.tv_fif_start_time);
        tvFifEndTime = mNorFootProView.findViewById(R.id.tv_fif_end_time);
        tvRestTitle = mNorFootProView.findViewById(R.id.tv_day_rest);


        ivRestProHelp = mNorFootProView.findViewById(R.id.iv_day_rest_pro_help);
        tvRestReal = mNorFootProView.findViewById(R.id.tv_rest_real);
        tvRestFive = mNorFootProView.findViewById(R.id.tv_rest_five);
        tvRestFifteen = mNorFootProView.findViewById(R.id.tv_rest_fifteen);
        tvStopTimeTitle = mNorFootProView.findViewById(R.id.tv_pro_stop_time_title);
        tvStopTimeValue = mNorFootProView.findViewById(R.id.tv_pro_stop_time_value);
        tvHappendTimeTitle = mNorFootProView.findViewById(R.id.tv_pro_happen_time_title);
        tvHappendTimeValue = mNorFootProView.findViewById(R.id.tv_pro_happen_time_value);
        tvStopCountTitle = mNorFootProView.findViewById(R.id.tv_pro_stop_count_title);
        tvStopCountValue = mNorFootProView.findViewById(R.id.tv_pro_stop_count_value);
        tvStopCountUnit = mNorFootProView.findViewById(R.id.tv_pro_stop_count_unit);
        tvStopAllTimeTitle = mNorFootProView.findViewById(R.id.tv_pro_stop_all_time_title);
        tvStopAllValue = mNorFootProView.findViewById(R.id.tv_pro_stop_all_time_value);
        ivStopTimeTip = mNorFootProView.findViewById(R.id.iv_pro_stop_time_tip);
        ivHappendTimeTip = mNorFootProView.findViewById(R.id.iv_pro_happen_time_tip);
        ivStopCountTip = mNorFootProView.findViewById(R.id.iv_pro_stop_count_tip);
        ivStopAllTimeTip = mNorFootProView.findViewById(R.id.iv_pro_stop_all_time_tip);

        tvProBreatheTitle = mNorFootProView.findViewById(R.id.tv_pro_breathe);
        tvProBreatheValue = mNorFootProView.findViewById(R.id.tv_pro_breathe_value);
        ivProBreatheTip = mNorFootProView.findViewById(R.id.iv_pro_breathe_tip);

        ivRestHelp = mNorFootView.findViewById(R.id.iv_day_rest_help);
        norRestTitle = mNorFootView.findViewById(R.id.tv_day_rest);


        tvNorAfTitle = mNorFootView.findViewById(R.id.tv_day_af);
        ivNorAfHelp = mNorFootView.findViewById(R.id.iv_day_af_help);
        mRlNor = mNorFootView.findViewById(R.id.rl_nor);
        mRlNoAf = mNorFootView.findViewById(R.id.rl_no_af);
        tvNorBreathe = mNorFootView.findViewById(R.id.tv_breathe);
        mRlNoBreathe = mNorFootView.findViewById(R.id.rl_breathe);
        ivNorBreatheTip = mNorFootView.findViewById(R.id.iv_breathe_help);
        // The arrows and the swipe handler below page through the sleep chart through the same two
        // methods, ToLeft and ToRight.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToLeft();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToRight();
            }
        });
        // Horizontal swipes on the sleep chart page through the chart segments
        teChartBaseSleep.setOnTouchListener(new View.OnTouchListener() {
            // Coordinates of the last ACTION_DOWN, kept between events by this listener instance.
            private float startX;
            private float startY;
            private float offsetX;
            private float offsetY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only down and up events are handled; the swipe is judged once at ACTION_UP from
                // the total movement since ACTION_DOWN, and moves in between are ignored.
                int action = motionEvent.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        startX = motionEvent.getX();
                        startY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        offsetX = motionEvent.getX() - startX;
                        offsetY = motionEvent.getY() - startY;

                        // A swipe counts only when horizontal movement beats vertical movement and
                        // exceeds 10 pixels. Dragging left gives a negative offset and shows the
                        // next page; for example a drag from x 300 to x 200 gives -100 and calls
                        // ToRight, while a drag of 8 pixels does nothing.
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            if (offsetX < -10) {
                                ToRight();
                            } else if (offsetX > 10) {
                                ToLeft();

                            }


                        }

                }
                // Returning true consumes every touch, so the chart web view itself gets none of
                // these events.
                return true;
            }

        });


    }

    private void ToRight() {
        // Moves one page forward and stops at the last page; with three pages and selectIndex 2
        // nothing changes. The chart option and the grid labels are rebuilt from the same
        // selectIndex, relying on getDayData having filled newDaySleepList and newDaySleepTime.
        if (newDaySleepList.size() > 0) {
            if (selectIndex == newDaySleepList.size() - 1) {

                return;
            }
            selectIndex += 1;
            teChartBaseSleep.refreshEchartsWithOption(getDaySleepLineChartOption(newDaySleepList, selectIndex));
            mGridAdapter.setData(newDaySleepTime.get(selectIndex));
        }
    }

    private void ToLeft() {
        // Mirror of ToRight: moves one page back, stops at page 0, and refreshes the chart and the
        // time labels together.
        if (newDaySleepList.size() > 0) {
            if (selectIndex == 0) {
                return;
            }
            selectIndex -= 1;
            teChartBaseSleep.refreshEchartsWithOption(getDaySleepLineChartOption(newDaySleepList, selectIndex));
            mGridAdapter.setData(newDaySleepTime.get(selectIndex));
        }
    }

    private void goToVip() {
        // Passes the current day report's patient id and time stamp as text, with flag 0, to
        // GetVipActivity, so model must hold a loaded day report when this runs.
        mBundle.putString("patientId", "" + model.getData().getPatientId());
        mBundle.putString("timeStamp", "" + model.getData().getTimeStamp());
        mBundle.putInt("flag", 0);
        OpenActivity(getActivity(), GetVipActivity.class, mBundle);
    }

    private void setTextSize(int currentTimeDot) {

        // Selects the tab for the period, gives it text size 18 against 16 for the others, and
        // resets tvTime to that period's default: yesterday for day, the seven-day span holding
        // today for week, and the current year and month for month. It also sets the matching
        // no-report text.
        switch (currentTimeDot) {
            case 0:
                tvDay.setSelected(true);
                tvWeek.setSelected(false);
                tvMonth.setSelected(false);
                tvDay.setTextSize(18);
                tvWeek.setTextSize(16);
                tvMonth.setTextSize(16);
                tvTime.setText(DateFormatUtils.getYesterDay());
                tvNodate.setText("本日暂无报告");
                break;
            case 1:
                tvDay.setSelected(false);
                tvWeek.setSelected(true);
                tvMonth.setSelected(false);
                tvDay.setTextSize(16);
                tvWeek.setTextSize(18);
                tvMonth.setTextSize(16);
                // dayForWeek numbers the weekday from 1 to 7 as a string. Each case steps back to
                // the day numbered 1 and forward to the day numbered 7; for example on a day
                // numbered 3 the range starts two days earlier and ends four days later, seven
                // days in all. A result outside 1 to 7 leaves tvTime unchanged.
                String currentDate = DateFormatUtils.longToStr(System.currentTimeMillis(), "yyyy-MM-dd");
                try {

                    String day = DateFormatUtils.dayForWeek(currentDate);
                    switch (day) {
                        case "1":
                            tvTime.setText(currentDate + "至" + DateFormatUtils.getSixWeekAfter(currentDate));
                            break;
                        case "2":
                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 1) + "至" + DateFormatUtils.getDayAfter(currentDate, 5));
                            break;
                        case "3":
                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 2) + "至" + DateFormatUtils.getDayAfter(currentDate, 4));
                            break;
                        case "4":
                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 3) + "至" + DateFormatUtils.getDayAfter(currentDate, 3));
                            break;
                        case "5":
                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 4) + "至" + DateFormatUtils.getDayAfter(currentDate, 2));
                            break;
                        case "6":
                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 5) + "至" + DateFormatUtils.getDayAfter(currentDate, 1));
                            break;
                        case "7":
                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 6) + "至" + currentDate);
                            break;
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                tvNodate.setText("本周暂无报告");
                break;
            case 2:
                tvDay.setSelected(false);
                tvWeek.setSelected(false);
                tvMonth.setSelected(true);
                tvDay.setTextSize(16);
                tvWeek.setTextSize(16);
                tvMonth.setTextSize(18);
                // Month mode shows only year and month, the form getReport sends with the yyyy-MM
                // pattern and rl_next compares with the current month.
                tvTime.setText(DateFormatUtils.longToStr(System.currentTimeMillis(), "yyyy-MM"));
                tvNodate.setText("本月暂无报告");
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // The first visible hint only counts; from the second on, a stored period type and
            // time decide what is loaded.
            if (index == 0) {
                index++;
            } else {
                // A stored type other than 9 is a pending jump to a stored date. It is applied
                // once and reset to 9 below; only the jump's report is then loaded.
                int flag = SharedPreferencesUtils.getType(getActivity());
                long time = SharedPreferencesUtils.getTime(getActivity());
                // Type 9 means no pending jump, so the report for the period already in tvTime is
                // reloaded.
                if (flag == 9) {
                    getReport();
                } else {
                    // For a jump, setTextSize first resets the tab and date, then tvTime is
                    // overwritten with the stored time in that period's form; for week the stored
                    // date becomes the range end and getSixWeekBefore gives its start. mType
                    // changes before getReport so the matching request is sent, and storing 9
                    // afterwards stops the jump from repeating on the next visit.
                    setTextSize(flag);
                    switch (flag) {
                        case 0:
                            tvTime.setText(DateFormatUtils.longToStr(time, "yyyy-MM-dd"));
                            break;
                        case 1:
                            String currentDate = DateFormatUtils.longToStr(time, "yyyy-MM-dd");
                            tvTime.setText(DateFormatUtils.getSixWeekBefore(currentDate) + "至" + DateFormatUtils.longToStr(time, "yyyy-MM-dd"));
                            break;
                        case 2:
                            tvTime.setText(DateFormatUtils.longToStr(time, "yyyy-MM"));
                            break;
                    }
                    mType = flag;
                    getReport();
                    SharedPreferencesUtils.setType(9, getActivity());
                }

                // Runs after either branch: when the stored no-data flag is false, a tip dialog
                // offers to switch the main activity to page 3, and the cast requires the host
                // activity to be MainActivity.
                if (!SharedPreferencesUtils.getNoData(getActivity())) {
                    TipDialog tipDialog = new TipDialog(getActivity(), R.style.MyDialog);
                    tipDialog.show();
                    tipDialog.setYesOnclickListener(new TipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            ((MainActivity) getActivity()).selectPage(3);
                        }
                    });
                }


            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the report for the period shown in tvTime on every resume.
        getReport();
    }

    @Override
    protected void initData() {
        // The factory builds a new loading dialog with a fixed loading message each time a request
        // asks for one.
        mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                return new LoadingDailog.Builder(getActivity())
                        .setMessage("获取中")
                        .create();
            }
        };
        // The patient list request runs asynchronously, and tvTime is set to yesterday, the
        // default day period, without waiting for its result.
        getPatlistData();
        tvTime.setText(DateFormatUtils.getYesterDay());
    }

    private void getPatlistData() {
        // Posts the stored user id as JSON with the access token header. A request error is
        // ignored and leaves deviceModel as it was.
        final Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(getActivity()));
        EasyHttp.post(AppConstants.GETPATLIST)

                .upJson(new JSONObject(map).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        deviceModel = mGson.fromJson(response, DeviceModel.class);
                        if (deviceModel != null) {
                            if (deviceModel.getCode() == 0) {
                                if (deviceModel.getData() != null && deviceModel.getData().size() > 0) {
                                    // The first patient in the list is stored only when no patient
                                    // id is stored yet, so an earlier choice is kept; all report
                                    // requests send this stored id.
                                    if (SharedPreferencesUtils.getPatientId(getActivity()) == null) {
                                        SharedPreferencesUtils.setPatientId(deviceModel.getData().get(0).getPatientId() + "", getActivity());
                                    }
                                }

                            } else {

                                // A non-zero code shows the server's message as a toast.
                                ToastUtil.getInstance().showToast(getActivity(), deviceModel.getMessage());
                            }
                        }


                    }
                }) {
                });
    }

    private void setAlpha(float alpha) {
        // Sets the activity window's alpha together with the dim-behind flag; the popup's dismiss
        // handler calls it with 1 to bring the window back to full opacity.
        params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
    }

    @OnClick({R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.rl_next, R.id.rl_before, R.id.ll_calendar, R.id.tv_share, R.id.iv_pop})
    public void onViewClicked(View view) {

        // A repeated click on the same view, as ClickUtil judges it, is dropped before any case
        // runs.
        if (ClickUtil.isDoubleClick(getActivity(), view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_pop:
                // The list request is asynchronous. The popup below is built from the deviceModel
                // already held and only opens when that model has patients; with none held yet,
                // nothing opens.
                getPatlistData();
                // Nothing opens while no patient list has arrived; with an empty list the popup is
                // created but not shown.
                if (deviceModel == null) {
                    break;
                }
                // The popup gets the whole device model and is placed below ivPop, aligned to its
                // left edge with a vertical offset of 20.
                DevPopupWindow patientPopup = new DevPopupWindow(getActivity(), deviceModel);
                if (deviceModel.getData().size() > 0) {
                    patientPopup.showPopupWindow(getActivity(), ivPop, DevPopupWindow.VerticalPosition.BELOW, DevPopupWindow.HorizontalPosition.ALIGN_LEFT, 0, 20, false);
                }
                patientPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        setAlpha(1f);

                    }
                });
                break;
            case R.id.tv_share:
                // The screenshot of sv is taken on a separate thread, while the shared image
                // points at shoot.png in external storage. The image serves as its own thumbnail,
                // is compressed by quality, only the two WEIXIN targets are offered, and
                // shareListener handles the outcome.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ScreenShot.shoot(sv, getActivity());
                    }
                }).start();
                image = new UMImage(getActivity(), new File(Environment.getExternalStorageDirectory() + "/shoot.png"));
                image.compressStyle = UMImage.CompressStyle.QUALITY;
                image.setThumb(image);
                new ShareAction(getActivity())
                        .withMedia(image)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).open();
                break;
            case R.id.tv_day:
                // Each tab reloads only when it changes the period, and setTextSize resets tvTime
                // to that period's default before getReport reads it; for example pressing week in
                // day mode sets mType to 1, shows the current seven-day range and loads the week
                // report.
                if (mType != 0) {
                    mType = 0;
                    setTextSize(mType);
                    getReport();
                }
                break;
            case R.id.tv_week:
                if (mType != 1) {
                    mType = 1;
                    setTextSize(mType);
                    getReport();
                }
                break;
            case R.id.tv_month:
                if (mType != 2) {
                    mType = 2;
                    setTextSize(mType);
                    getReport();
                }
                break;
            case R.id.ll_calendar:
                // The dialog opens at the start of the current period: for a range the part before
                // 至, otherwise the whole text, which in month mode is only year and month.
                if (!ActivityUtil.isFastClick()) {
                    String content = tvTime.getText().toString().trim();
                    String dateStr = "";
                    if (content.contains("至")) {
                        dateStr = content.split("至")[0];
                    } else {
                        dateStr = content;
                    }
                    CalendarDialog calendarDialog = new CalendarDialog(getActivity(), R.style.MyDialog, dateStr, mType);
                    calendarDialog.show();
                    calendarDialog.setOnclickListener(new CalendarDialog.onOnclickListener() {
                        @Override
                        public void onOnclick(int year, int month, int day) {

                            // The picked date is written back in the form the current mode uses,
                            // then the report is reloaded for it.
                            if (mType == 0) {

                                // Month and day are zero-padded, as the paging compares the
                                // text with getYesterDay.
                                tvTime.setText(String.format("%d-%02d-%02d", year, month, day));
                            } else if (mType == 1) {
                                // The picked day is widened to its seven-day span in the same way
                                // setTextSize widens today, by the number dayForWeek returns.
                                String currentDate = String.format("%d-%02d-%02d", year, month, day);
                                try {
                                    String weekDay = DateFormatUtils.dayForWeek(currentDate);
                                    switch (weekDay) {
                                        case "1":
                                            tvTime.setText(currentDate + "至" + DateFormatUtils.getSixWeekAfter(currentDate));
                                            break;
                                        case "2":

                                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 1) + "至" + DateFormatUtils.getDayAfter(currentDate, 5));
                                            break;
                                        case "3":

                                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 2) + "至" + DateFormatUtils.getDayAfter(currentDate, 4));
                                            break;
                                        case "4":

                                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 3) + "至" + DateFormatUtils.getDayAfter(currentDate, 3));
                                            break;
                                        case "5":

                                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 4) + "至" + DateFormatUtils.getDayAfter(currentDate, 2));
                                            break;
                                        case "6":

                                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 5) + "至" + DateFormatUtils.getDayAfter(currentDate, 1));
                                            break;
                                        case "7":
                                            tvTime.setText(DateFormatUtils.getDayBefore(currentDate, 6) + "至" + currentDate);
                                            break;
                                    }

                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            } else {
                                // Month mode keeps year and month, with the month padded to two
                                // digits.
                                tvTime.setText(String.format("%d-%02d", year, month));
                            }
                            getReport();
                        }
                    });
                }

                break;
            case R.id.rl_next:
                // Moves to the next period unless the shown one already reaches the present. A
                // week moves to a range from the day after the old end to getSixWeekAfter of that
                // day; a day stops at yesterday and a month at the current month.
                String textTime = tvTime.getText().toString().trim();
                if (textTime.contains("至")) {
                    String[] strings = textTime.split("至");
                    long sixAfter = DateFormatUtils.getToLong(DateFormatUtils.getSixWeekAfter(strings[1]), "yyyy-MM-dd");
                    long afterDate = DateFormatUtils.getToLong(strings[1], "yyyy-MM-dd");
                    String currentDate = DateFormatUtils.longToStr(System.currentTimeMillis(), "yyyy-MM-dd");
                    // A range that reaches today (the current week) does not move forward.
                    if (sixAfter > afterDate) {
                        if (afterDate >= DateFormatUtils.getToLong(currentDate, "yyyy-MM-dd")) {
                            return;
                        }
                    }
                    String next = DateFormatUtils.getAfter(strings[1]);
                    tvTime.setText(next + "至" + DateFormatUtils.getSixWeekAfter(next));
                } else {
                    // Without 至 the text is a day when splitting on - gives three parts and a
                    // month when it gives two.
                    String[] split = textTime.split("-");
                    if (split.length > 2) {
                        if (textTime.equals(DateFormatUtils.getYesterDay())) {
                            return;
                        }
                        tvTime.setText(DateFormatUtils.getAfter(textTime));
                    } else {
                        if (textTime.equals(DateFormatUtils.longToStr(System.currentTimeMillis(), "yyyy-MM"))) {
                            return;
                        }
                        tvTime.setText(DateFormatUtils.getAfterMonth(textTime));
                    }
                }
                getReport();
                break;
            case R.id.rl_before:
                // Moves back one period with no lower limit: a week range now ends the day before
                // the old start and begins at getSixWeekBefore of that day, while a day or a month
                // steps back by one.
                String time = tvTime.getText().toString().trim();
                if (time.contains("至")) {
                    String before = DateFormatUtils.getBefore(time.split("至")[0]);
                    tvTime.setText(DateFormatUtils.getSixWeekBefore(before) + "至" + before);
                } else {
                    String[] split = time.split("-");
                    if (split.length > 2) {
                        tvTime.setText(DateFormatUtils.getBefore(time));
                    } else {
                        tvTime.setText(DateFormatUtils.getBeforeMonth(time));
                    }
                }
                getReport();
                break;
        }
    }

    @Override
    public void getMsg(String msg) {
        // Only a null message triggers a reload; any other message is ignored.
        if (msg == null) {
            getReport();
        }
    }

    private void getReport() {
        // Dispatches by mType; the date pattern passed for week and month decides how
        // getWeekOrMonth turns tvTime into a time stamp.
        switch (mType) {
            case 0:
                String time = tvTime.getText().toString().trim();
                // The day no-report text differs between yesterday, the default day, and any other
                // day.
                if (time.equals(DateFormatUtils.getYesterDay())) {
                    tvNodate.setText("本日暂无报告");
                } else {
                    tvNodate.setText("当日暂无报告");
                }
                getDayData();
                break;
            case 1:
                getWeekOrMonth("yyyy-MM-dd");
                break;
            case 2:
                getWeekOrMonth("yyyy-MM");
                break;
        }
    }

    private void getDayData() {
        // Collapses the week and month charts first, then posts the patient id and the time stamp
        // of tvTime parsed as yyyy-MM-dd, so tvTime must hold a single date here.
        setLayoutHeight(true);
        String time = tvTime.getText().toString().trim();
        final Map<String, String> map = new HashMap<>();
        map.put("patientId", SharedPreferencesUtils.getPatientId(getActivity()));
        map.put("timemillis", DateFormatUtils.dateToStamp(time, "yyyy-MM-dd") + "");
        EasyHttp.post(AppConstants.DAYREPORT)

                .upJson(new JSONObject(map).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                .execute(new CallBackProxy<ApiResult<String>, String>(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Code 0 fills the day report, code 2 signs the user out, and any other
                        // code shows the no-data view; a null parse result changes nothing.
                        model = mGson.fromJson(response, DayReportModel.class);
                        if (model != null) {
                            if (model.getCode() == 0) {
                                // Scrolling is allowed again, since the no-data branch blocks it.
                                setScollViewOnTouch(sv, false);
                                llNodate.setVisibility(View.INVISIBLE);
                                if (model.getData().getWarningInfo() != null) {
                                    if (model.getData().getWarningInfo().getList().size() > 0) {
                                        // Children in the list mean the header and footer may
                                        // still be attached from an earlier load, so they are
                                        // detached before being added again.
                                        if (lvWarninglist.getChildCount() > 0) {
                                            lvWarninglist.removeHeaderView(mHeaderView);
                                            lvWarninglist.removeFooterView(mFootView);
                                        }
                                        lvWarninglist.setVisibility(View.VISIBLE);
                                        lvWarninglist.addHeaderView(mHeaderView);
                                        // Warning items with a null title are counted and the
                                        // footer shows that count followed by 项; the footer is
                                        // added only when at least one such item exists. For
                                        // example two untitled items out of five give 2项.
                                        int count = 0;
                                        for (int i = 0; i < model.getData().getWarningInfo().getList().size(); i++) {
                                            if (model.getData().getWarningInfo().getList().get(i).getTitle() == null) {
                                                count++;
                                            }
                                        }
                                        if (count > 0) {
                                            lvWarninglist.addFooterView(mFootView);
                                            TextView tvNum = mFootView.findViewById(R.id.tv_num);
                                            tvNum.setText(count + "项");
                                        }
                                        // The adapter is created once and later handed each new
                                        // list; normalAdapter and mGridAdapter follow the same
                                        // pattern.
                                        if (mWarningAdapter == null) {
                                            mWarningAdapter = new WarningAdapter(getActivity(), model.getData().getWarningInfo().getList());
                                            lvWarninglist.setAdapter(mWarningAdapter);
                                        } else {
                                            mWarningAdapter.setDataBeanList(model.getData().getWarningInfo().getList());
                                        }

                                    } else {
                                        lvWarninglist.setVisibility(View.GONE);
                                    }
                                } else {
                                    lvWarninglist.setVisibility(View.GONE);
                                }
                                // The normal list loses its header and all three footers before
                                // the header and the sleep footer are added back; the pro footer
                                // is added again further down only for a device type other than 1.
                                if (lvNormallist.getChildCount() > 0) {
                                    lvNormallist.removeHeaderView(mNorHeaderView);
                                    lvNormallist.removeFooterView(mBaseNorFootView);
                                    lvNormallist.removeFooterView(mNorFootView);
                                    lvNormallist.removeFooterView(mNorFootProView);
                                }
                                lvNormallist.setVisibility(View.VISIBLE);
                                lvNormallist.addHeaderView(mNorHeaderView);
                                lvNormallist.addFooterView(mBaseNorFootView);
                                lvNormallist.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                if (normalAdapter == null) {
                                    normalAdapter = new NormalAdapter(getActivity(), model.getData().getSleepInfo().getMid());
                                    lvNormallist.setAdapter(normalAdapter);
                                } else {
                                    normalAdapter.setDataBeanList(model.getData().getSleepInfo().getMid());
                                }


                                // Header entries are read by fixed position: 0 to 3 fill the
                                // go-to-bed, get-up, wake and out-of-bed fields, so the report
                                // must hold at least four, and each color there must be text that
                                // Color.parseColor accepts.
                                tvGotoBedTitle.setText(model.getData().getSleepInfo().getHeader().get(0).getTitle());
                                tvGotoBedValue.setText(model.getData().getSleepInfo().getHeader().get(0).getValue());
                                tvGotoBedValue.setTextColor(Color.parseColor(model.getData().getSleepInfo().getHeader().get(0).getColor()));

                                tvGetUpTitle.setText(model.getData().getSleepInfo().getHeader().get(1).getTitle());
                                tvGetUpValue.setText(model.getData().getSleepInfo().getHeader().get(1).getValue());
                                tvGetUpValue.setTextColor(Color.parseColor(model.getData().getSleepInfo().getHeader().get(1).getColor()));

                                tvWakeTitle.setText(model.getData().getSleepInfo().getHeader().get(2).getTitle());
                                tvWakeValue.setText(model.getData().getSleepInfo().getHeader().get(2).getValue());
                                tvWakeValue.setTextColor(Color.parseColor(model.getData().getSleepInfo().getHeader().get(2).getColor()));
                                if (model.getData().getSleepInfo().getHeader().get(2).getUnit() != null) {
                                    tvWakeUnit.setText(model.getData().getSleepInfo().getHeader().get(2).getUnit());
                                }
                                // The listener reads the model field at click time, so it shows
                                // the explanation of the report loaded last.
                                ivWakeHelp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        helpDialog.setMessage(model.getData().getSleepInfo().getHeader().get(2).getExplanation());
                                        helpDialog.show();
                                    }
                                });
                                tvGoOutBedTitle.setText(model.getData().getSleepInfo().getHeader().get(3).getTitle());
                                tvGoOutBedValue.setText(model.getData().getSleepInfo().getHeader().get(3).getValue());
                                tvGoOutBedValue.setTextColor(Color.parseColor(model.getData().getSleepInfo().getHeader().get(3).getColor()));
                                if (model.getData().getSleepInfo().getHeader().get(3).getUnit() != null) {
                                    tvGoOutBedUnit.setText(model.getData().getSleepInfo().getHeader().get(3).getUnit());
                                }

                                // Mid entries 0 and 1 fill the score and sleep-time fields; entry
                                // 2 is read as a number for the circle picker.
                                tvSleepScoreTitle.setText(model.getData().getSleepInfo().getMid().get(0).getTitle());
                                tvSleepScoreValue.setText(model.getData().getSleepInfo().getMid().get(0).getValue());
                                tvSleepScoreValue.setTextColor(Color.parseColor(model.getData().getSleepInfo().getMid().get(0).getColor()));

                                tvSleepTimeTitle.setText(model.getData().getSleepInfo().getMid().get(1).getTitle());
                                tvSleepTimeValue.setText(model.getData().getSleepInfo().getMid().get(1).getValue());
                                tvSleepTimeValue.setTextColor(Color.parseColor(model.getData().getSleepInfo().getMid().get(1).getColor()));

                                // The value is a percentage turned into degrees at 3.6 per
                                // percent, so 75 gives 270 degrees. From 100 up it is held at
                                // 359.64, which is 99.9 percent, just short of a full circle.
                                float percent = Float.parseFloat(model.getData().getSleepInfo().getMid().get(2).getValue());
                                if (percent >= 100) {
                                    circlePicker.setInitialTime(0, 359.64f);
                                } else {
                                    circlePicker.setInitialTime(0, (float) (percent * 3.6));
                                }
                                // Nail entries 0 and 1 fill the move and power fields; their color
                                // and unit are applied only when present.
                                tvMoveTitle.setText(model.getData().getSleepInfo().getNail().get(0).getTitle());
                                tvMoveValue.setText(model.getData().getSleepInfo().getNail().get(0).getValue());
                                if (model.getData().getSleepInfo().getNail().get(0).getColor() != null) {
                                    tvMoveValue.setTextColor(Color.parseColor(model.getData().getSleepInfo().getNail().get(0).getColor()));
                                }
                                if (model.getData().getSleepInfo().getNail().get(0).getUnit() != null) {
                                    mTvMoveUnit.setText(model.getData().getSleepInfo().getNail().get(0).getUnit());
                                }

                                tvPowerTitle.setText(model.getData().getSleepInfo().getNail().get(1).getTitle());
                                tvPowerValue.setText(model.getData().getSleepInfo().getNail().get(1).getValue());
                                if (model.getData().getSleepInfo().getNail().get(1).getColor() != null) {
                                    tvPowerValue.setTextColor(Color.parseColor(model.getData().getSleepInfo().getNail().get(1).getColor()));
                                }
                                ivPowerHelp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        helpDialog.setMessage(model.getData().getSleepInfo().getNail().get(1).getExplanation());
                                        helpDialog.show();
                                    }
                                });
                                tvBaseSleep.setText(model.getData().getSleepInfo().getDetail().getTitle());
                                // The help icon shows only when the detail explanation has text,
                                // so the explanation must be non-null.
                                if (model.getData().getSleepInfo().getDetail().getExplanation().length() > 0) {
                                    ivHelp.setVisibility(View.VISIBLE);
                                } else {
                                    ivHelp.setVisibility(View.INVISIBLE);
                                }
                                ivHelp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        helpDialog.setMessage(model.getData().getSleepInfo().getDetail().getExplanation());
                                        helpDialog.show();
                                    }
                                });
                                // Detail entries 0, 1 and 2 fill the three stage rows. Each
                                // percent text, such as 25%, is cut at % and parsed, so 25% fills
                                // 25 of a circle whose maximum is 100.
                                tvRem.setText(model.getData().getSleepInfo().getDetail().getList().get(0).getKey());
                                tvRemtime.setText(model.getData().getSleepInfo().getDetail().getList().get(0).getTime());
                                float remS = Float.parseFloat(model.getData().getSleepInfo().getDetail().getList().get(0).getPercent().split("%")[0]);

                                cirRem.setMaxNum(100);
                                cirRem.setProgressNum(remS, 0);
                                tvRemNum.setText(model.getData().getSleepInfo().getDetail().getList().get(0).getPercent());


                                tvLs.setText(model.getData().getSleepInfo().getDetail().getList().get(1).getKey());
                                tvLstime.setText(model.getData().getSleepInfo().getDetail().getList().get(1).getTime());
                                float LsS = Float.parseFloat(model.getData().getSleepInfo().getDetail().getList().get(1).getPercent().split("%")[0]);
                                cirLs.setMaxNum(100);
                                cirLs.setProgressNum(LsS, 0);
                                tvLsNum.setText(model.getData().getSleepInfo().getDetail().getList().get(1).getPercent());

                                tvFs.setText(model.getData().getSleepInfo().getDetail().getList().get(2).getKey());
                                tvFstime.setText(model.getData().getSleepInfo().getDetail().getList().get(2).getTime());
                                float FsS = Float.parseFloat(model.getData().getSleepInfo().getDetail().getList().get(2).getPercent().split("%")[0]);
                                cirFs.setMaxNum(100);
                                cirFs.setProgressNum(FsS, 0);
                                tvFsNum.setText(model.getData().getSleepInfo().getDetail().getList().get(2).getPercent());

                                // The data set is split into pages, and labels are built as one
                                // nine-label group per page from the detail start time. The data
                                // source reads selectIndex when the web view asks for options, and
                                // getEcharData has just reset it to 0, so the first page shows.
                                newDaySleepList = new ArrayList<>();
                                newDaySleepTime = new ArrayList<>();
                                newDaySleepList = getEcharData(model.getData().getSleepInfo().getDetail().getDataSet());

                                newDaySleepTime = getEcharTimeData(getNewTimeFormat(model.getData().getSleepInfo().getDetail().getStartTimeStamp(), newDaySleepList.size()));
                                teChartBaseSleep.setDataSource(new TEChartWebView.DataSource() {
                                    @Override
                                    public GsonOption markChartOptions() {
                                        return getDaySleepLineChartOption(newDaySleepList, selectIndex);
                                    }
                                });
                                tvDayBaseheart.setText(model.getData().getCardiovascularSystem().getBaseHeartRate().getTitle());
                                tvDayBaseheartValue.setText(model.getData().getCardiovascularSystem().getBaseHeartRate().getValue());
                                tvDayBaseheartValue.setTextColor(Color.parseColor(model.getData().getCardiovascularSystem().getBaseHeartRate().getColor()));
                                // The help icon and its listener appear only when the base heart
                                // rate explanation has text.
                                if (model.getData().getCardiovascularSystem().getBaseHeartRate().getExplanation().length() > 0) {
                                    ivDayBaseheartHelp.setVisibility(View.VISIBLE);
                                    ivDayBaseheartHelp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            helpDialog.setMessage(model.getData().getCardiovascularSystem().getBaseHeartRate().getExplanation());
                                            helpDialog.show();
                                        }
                                    });
                                } else {
                                    ivDayBaseheartHelp.setVisibility(View.INVISIBLE);
                                }
                                // The base blood section and its time labels are hidden for every
                                // day report, although the start and end times set below are still
                                // written into those labels.
                                mBaseBold.setVisibility(View.GONE);
                                tvBoldStartTime.setVisibility(View.GONE);
                                tvBoldEndTime.setVisibility(View.GONE);
                                mBaseBoldLine.setVisibility(View.GONE);

                                // The personal model section is shown and filled from the report;
                                // setPerModel leaves it as it was when the report has none.
                                llModel.setVisibility(View.VISIBLE);
                                tvPerTitle.setVisibility(View.VISIBLE);
                                setPerModel(model.getData().getPersionModelV2());

                                // Device type 1 hides the base heart divider and gets no pro
                                // footer. Any other type fills the pro footer inside a try block,
                                // so a null or unexpected field stops the filling at that point
                                // and is only logged, and the footer is added either way.
                                if (model.getData().getDeviceType() == 1) {
                                    mBaseHeartLine.setVisibility(View.GONE);
                                } else {

                                    try {
                                        tvProAfTitle.setText(model.getData().getCardiovascularSystem().getAf().getTitle());
                                        tvProAfvalue.setText(model.getData().getCardiovascularSystem().getAf().getValue());
                                        if (model.getData().getCardiovascularSystem().getAf().getColor() != null) {
                                            tvProAfvalue.setTextColor(Color.parseColor(model.getData().getCardiovascularSystem().getAf().getColor()));
                                        }
                                        ivAfHelp.setOnClickListener((view) -> {

                                            helpDialog.setMessage(model.getData().getCardiovascularSystem().getAf().getExplanation());
                                            helpDialog.show();
                                        });
                                        mBaseHeartLine.setVisibility(View.VISIBLE);
                                        tvRestTitle.setText(model.getData().getCardiovascularSystem().getHeartMessage().getTitle());
                                        norRestTitle.setText(model.getData().getCardiovascularSystem().getHeartMessage().getTitle());
                                        // The rest-heart explanation is captured as a local and
                                        // shared by both help icons, so each listener keeps the
                                        // text of the report that set it.
                                        String explanation = model.getData().getCardiovascularSystem().getHeartMessage().getExplanation();
                                        if (explanation.length() > 0) {
                                            ivRestProHelp.setVisibility(View.VISIBLE);
                                            ivRestProHelp.setOnClickListener((view) -> {
                                                helpDialog.setMessage(explanation);
                                                helpDialog.show();
                                            });
                                            ivRestHelp.setVisibility(View.VISIBLE);
                                            ivRestHelp.setOnClickListener((view) -> {
                                                helpDialog.setMessage(explanation);
                                                helpDialog.show();
                                            });
                                        } else {
                                            ivRestProHelp.setVisibility(View.INVISIBLE);
                                            ivRestHelp.setVisibility(View.INVISIBLE);
                                        }
                                        // One start and end time, formatted as HH:mm, labels all
                                        // three rest charts and the base blood section.
                                        String boldStart = DateFormatUtils.longToStr(model.getData().getCardiovascularSystem().getHeartMessage().getStartTime(), "HH:mm");
                                        String boldEnd = DateFormatUtils.longToStr(model.getData().getCardiovascularSystem().getHeartMessage().getEndTime(), "HH:mm");
                                        tvBoldStartTime.setText(boldStart);
                                        tvBoldEndTime.setText(boldEnd);
                                        tvRealStartTime.setText(boldStart);
                                        tvRealEndTime.setText(boldEnd);
                                        tvFiveStartTime.setText(boldStart);
                                        tvFiveEndTime.setText(boldEnd);
                                        tvFifStartTime.setText(boldStart);
                                        tvFifEndTime.setText(boldEnd);
                                        // Each rest chart appears only when its data is non-null;
                                        // otherwise its no-data text replaces the chart and its
                                        // time labels. The real-time chart plots the heart list on
                                        // an axis from 40 to 100, while the 5 and 15 minute charts
                                        // call getKChartOption with the other list null.
                                        if (model.getData().getCardiovascularSystem().getHeartMessage().getHeartList() != null) {
                                            tvRestReal.setVisibility(View.GONE);
                                            tvRealStartTime.setVisibility(View.VISIBLE);
                                            tvRealEndTime.setVisibility(View.VISIBLE);
                                            teChartReal.setVisibility(View.VISIBLE);
                                            teChartReal.setDataSource(() -> {
                                                return getDayLineChartOption(model.getData().getCardiovascularSystem().getHeartMessage().getHeartList(), true, false, 40);
                                            });
                                        } else {
                                            tvRealStartTime.setVisibility(View.GONE);
                                            tvRealEndTime.setVisibility(View.GONE);
                                            tvRestReal.setVisibility(View.VISIBLE);
                                            teChartReal.setVisibility(View.INVISIBLE);
                                        }
                                        if (model.getData().getCardiovascularSystem().getHeartMessage().getBoxPlot4Heart5min() != null) {
                                            tvRestFive.setVisibility(View.GONE);
                                            tvFiveStartTime.setVisibility(View.VISIBLE);
                                            tvFiveEndTime.setVisibility(View.VISIBLE);
                                            teChartFive.setVisibility(View.VISIBLE);
                                            teChartFive.setDataSource(() -> {
                                                return getKChartOption(model.getData().getCardiovascularSystem().getHeartMessage().getBoxPlot4Heart5min(), null);
                                            });
                                        } else {
                                            tvFiveStartTime.setVisibility(View.GONE);
                                            tvFiveEndTime.setVisibility(View.GONE);
                                            teChartFive.setVisibility(View.INVISIBLE);
                                            tvRestFive.setVisibility(View.VISIBLE);
                                        }
                                        if (model.getData().getCardiovascularSystem().getHeartMessage().getBoxPlot4Heart() != null) {
                                            tvRestFifteen.setVisibility(View.GONE);
                                            tvFifStartTime.setVisibility(View.VISIBLE);
                                            tvFifEndTime.setVisibility(View.VISIBLE);
                                            teChartFifteen.setVisibility(View.VISIBLE);
                                            teChartFifteen.setDataSource(() -> {
                                                return getKChartOption(null, model.getData().getCardiovascularSystem().getHeartMessage().getBoxPlot4Heart());
                                            });
                                        } else {
                                            tvFifStartTime.setVisibility(View.GONE);
                                            tvFifEndTime.setVisibility(View.GONE);
                                            teChartFifteen.setVisibility(View.INVISIBLE);
                                            tvRestFifteen.setVisibility(View.VISIBLE);
                                        }

                                        // The breathing title and its help icon are filled from
                                        // the AHI message regardless of its value.
                                        tvProBreatheTitle.setText(model.getData().getAhiMessage().getTitle());
                                        ivProBreatheTip.setOnClickListener((view) -> {
                                            helpDialog.setMessage(model.getData().getAhiMessage().getExplanation());
                                            helpDialog.show();
                                        });
                                        // An AHI of exactly the text 0 shows dashes for the four
                                        // detail values and hides the count unit; otherwise the
                                        // values come from positions 0 to 3 of the AHI list. The
                                        // titles and tips below read those four positions in both
                                        // cases, so the list must hold four entries.
                                        if (model.getData().getAhiMessage().getAhi().equals("0")) {
                                            tvProBreatheValue.setText("0");
                                            tvStopTimeValue.setText("- -");
                                            tvHappendTimeValue.setText("- -");
                                            tvStopCountValue.setText("- -");
                                            tvStopAllValue.setText("- -");
                                            tvStopCountUnit.setVisibility(View.INVISIBLE);

                                        } else {
                                            tvProBreatheValue.setText(model.getData().getAhiMessage().getAhi());
                                            if (model.getData().getAhiMessage().getColor() != null) {
                                                tvProBreatheValue.setTextColor(Color.parseColor(model.getData().getAhiMessage().getColor()));
                                            }
                                            tvStopTimeValue.setText(model.getData().getAhiMessage().getList().get(0).getValue());
                                            tvHappendTimeValue.setText(model.getData().getAhiMessage().getList().get(1).getValue());
                                            tvStopCountValue.setText(model.getData().getAhiMessage().getList().get(2).getValue());
                                            tvStopAllValue.setText(model.getData().getAhiMessage().getList().get(3).getValue());
                                            tvStopCountUnit.setVisibility(View.VISIBLE);
                                        }
                                        tvStopTimeTitle.setText(model.getData().getAhiMessage().getList().get(0).getTitle());
                                        // A tip icon is hidden when its explanation is empty; its
                                        // listener is attached either way and shows that entry's
                                        // explanation from model.
                                        if (model.getData().getAhiMessage().getList().get(0).getExplanation().length() == 0) {
                                            ivStopTimeTip.setVisibility(View.INVISIBLE);
                                        }
                                        ivStopTimeTip.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                helpDialog.setMessage(model.getData().getAhiMessage().getList().get(0).getExplanation());
                                                helpDialog.show();
                                            }
                                        });
                                        tvHappendTimeTitle.setText(model.getData().getAhiMessage().getList().get(1).getTitle());
                                        if (model.getData().getAhiMessage().getList().get(1).getExplanation().length() == 0) {
                                            ivHappendTimeTip.setVisibility(View.INVISIBLE);
                                        }
                                        ivHappendTimeTip.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                helpDialog.setMessage(model.getData().getAhiMessage().getList().get(1).getExplanation());
                                                helpDialog.show();
                                            }
                                        });
                                        tvStopCountTitle.setText(model.getData().getAhiMessage().getList().get(2).getTitle());
                                        if (model.getData().getAhiMessage().getList().get(2).getUnit() != null) {
                                            tvStopCountUnit.setText(model.getData().getAhiMessage().getList().get(2).getUnit());
                                        }
                                        if (model.getData().getAhiMessage().getList().get(2).getExplanation().length() == 0) {
                                            ivStopCountTip.setVisibility(View.INVISIBLE);
                                        }
                                        ivStopCountTip.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                helpDialog.setMessage(model.getData().getAhiMessage().getList().get(2).getExplanation());
                                                helpDialog.show();
                                            }
                                        });
                                        tvStopAllTimeTitle.setText(model.getData().getAhiMessage().getList().get(3).getTitle());
                                        if (model.getData().getAhiMessage().getList().get(3).getExplanation().length() == 0) {
                                            ivStopAllTimeTip.setVisibility(View.INVISIBLE);
                                        }
                                        ivStopAllTimeTip.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                helpDialog.setMessage(model.getData().getAhiMessage().getList().get(3).getExplanation());
                                                helpDialog.show();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    lvNormallist.addFooterView(mNorFootProView);
                                }
                                // The grid labels follow the chart page that selectIndex points
                                // at, which is 0 right after a load.
                                if (mGridAdapter == null) {
                                    mGridAdapter = new GridAdapter(getActivity(), newDaySleepTime.get(selectIndex));
                                    mGvList.setAdapter(mGridAdapter);
                                } else {
                                    mGridAdapter.setData(newDaySleepTime.get(selectIndex));
                                }

                                // The share button shows only when the report's share flag is
                                // non-zero.
                                if (model.getData().getShare() == 0) {
                                    tvShare.setVisibility(View.INVISIBLE);
                                } else {
                                    tvShare.setVisibility(View.VISIBLE);
                                }
                            } else if (model.getCode() == 2) {
                                // Code 2 clears the stored token and patient id, opens the login
                                // screen through OpenActivityForClear and finishes the host
                                // activity, so nothing else in the response is used.
                                SharedPreferencesUtils.setToken("", getActivity());
                                SharedPreferencesUtils.setPatientId(null, getActivity());
                                OpenActivityForClear(getActivity(), LoginActivity.class);
                                getActivity().finish();
                            } else {
                                // Other codes hide every report section, detach the list headers
                                // and footers, show the no-data view and block scrolling of sv.
                                tvShare.setVisibility(View.INVISIBLE);
                                llNodate.setVisibility(View.VISIBLE);
                                lvWarninglist.setVisibility(View.GONE);
                                lvNormallist.setVisibility(View.GONE);
                                llModel.setVisibility(View.GONE);
                                tvPerTitle.setVisibility(View.GONE);
                                if (lvWarninglist.getChildCount() > 0) {
                                    lvWarninglist.removeHeaderView(mHeaderView);
                                    lvWarninglist.removeFooterView(mFootView);
                                }
                                if (lvNormallist.getChildCount() > 0) {
                                    lvNormallist.removeHeaderView(mNorHeaderView);
                                    lvNormallist.removeFooterView(mBaseNorFootView);
                                    lvNormallist.removeFooterView(mNorFootView);
                                    lvNormallist.removeFooterView(mNorFootProView);
                                }
                                setScollViewOnTouch(sv, true);
                            }
                        }
                    }
                }) {
                });
    }

    private void setLayoutHeight(boolean collapse) {
        // Collapsing sets the height to zero and hides the view while it keeps its place in the
        // layout; expanding wraps the content and shows it again.
        ViewGroup.LayoutParams layoutParams = llWeek.getLayoutParams();
        if (collapse) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        llWeek.setLayoutParams(layoutParams);
        if (collapse) {
            llWeek.setVisibility(View.INVISIBLE);
        } else {
            llWeek.setVisibility(View.VISIBLE);
        }
    }

    private void setPerModel(DayReportModel.DataBean.PersionModelV2Bean model) {


        // A null model leaves the personal section as it was. Personal message positions 0 to 4
        // and list positions 0 to 3 are read directly, so the report must send at least five and
        // four entries.
        if (model != null) {
            tvPerTitle.setText(model.getTitle());
            tvPerName.setText(model.getPersonalMessage().getList().get(0).getValue());
            if (model.getPersonalMessage().getList().get(0).getColor() != null) {
                tvPerName.setTextColor(Color.parseColor(model.getPersonalMessage().getList().get(0).getColor()));
            }
            // Position 1 of the personal message picks the head image: the text 男 selects the man
            // icon and any other value the women icon.
            if (model.getPersonalMessage().getList().get(1).getValue().equals("男")) {
                ivHead.setImageResource(R.mipmap.icon_man);
            } else {
                ivHead.setImageResource(R.mipmap.icon_women);
            }
            tvPerSleep.setText(model.getList().get(2).getTile());
            if (model.getList().get(2).getUnit() != null) {
                tvPerSleepTimeUnit.setText(model.getList().get(2).getUnit());
            }

            tvPerGotobed.setText(model.getList().get(0).getTile());
            tvPerGetup.setText(model.getList().get(1).getTile());
            tvPerBaseheart.setText(model.getList().get(3).getTile());
            if (model.getList().get(3).getUnit() != null) {
                tvPerBaseheartUnit.setText(model.getList().get(3).getUnit());
            }
            // While days are still needed, the tip shows the remaining count and the four values
            // become dashes with their units hidden; once none are needed, the real values and
            // units show and the tip is removed.
            if (model.getNeedDays() > 0) {
                rlTip.setVisibility(View.VISIBLE);
                tvTip.setText("还需采集" + model.getNeedDays() + "天数据才能建立个人模型，加油呦");
                tvPerSleepTime.setText("- -");
                tvPerGotobedTime.setText("- -");
                tvPerGetupTime.setText("- -");
                tvPerBaseheartTime.setText("- -");
                tvPerBaseheartUnit.setVisibility(View.INVISIBLE);
                tvPerSleepTimeUnit.setVisibility(View.INVISIBLE);

            } else {
                tvPerSleepTime.setText(model.getList().get(2).getValue());
                tvPerGotobedTime.setText(model.getList().get(0).getValue());
                tvPerGetupTime.setText(model.getList().get(1).getValue());
                tvPerBaseheartTime.setText(model.getList().get(3).getValue());
                tvPerBaseheartUnit.setVisibility(View.VISIBLE);
                tvPerSleepTimeUnit.setVisibility(View.VISIBLE);
                rlTip.setVisibility(View.GONE);
            }
            // The data line joins personal message positions 4, 2 and 3 as position 4, then
            // position 2 with cm, then position 3 with kg, colored by position 2 when it has a
            // color.
            tvPerData.setText(model.getPersonalMessage().getList().get(4).getValue() + "/" +
                    model.getPersonalMessage().getList().get(2).getValue() + "cm/" +
                    model.getPersonalMessage().getList().get(3).getValue() + "kg");
            if (model.getPersonalMessage().getList().get(2).getColor() != null) {
                tvPerData.setTextColor(Color.parseColor(model.getPersonalMessage().getList().get(2).getColor()));
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setScollViewOnTouch(ScrollView sv, boolean isDontScroll) {
        // Replaces the scroll view's touch listener. Returning true consumes every touch so the
        // page cannot scroll, which goes with the no-data view; false passes touches on and
        // scrolling works normally.
        sv.setOnTouchListener(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {

                return isDontScroll;

            }

        });
    }


    /**
     * Only a successful share gives feedback, as a toast; start, error and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.getInstance().showToast(getActivity(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    private void getWeekOrMonth(String style) {
        // Hides and detaches every day section first, so only the week and month charts can show.
        // The start date of tvTime, or the whole text for a month, is turned into a time stamp
        // with the given pattern and posted with the patient id.
        lvWarninglist.setVisibility(View.GONE);
        lvNormallist.setVisibility(View.GONE);
        llModel.setVisibility(View.GONE);
        tvPerTitle.setVisibility(View.GONE);
        if (lvWarninglist.getChildCount() > 0) {
            lvWarninglist.removeHeaderView(mHeaderView);
            lvWarninglist.removeFooterView(mFootView);
        }
        if (lvNormallist.getChildCount() > 0) {
            lvNormallist.removeHeaderView(mNorHeaderView);
            lvNormallist.removeFooterView(mBaseNorFootView);
            lvNormallist.removeFooterView(mNorFootView);
            lvNormallist.removeFooterView(mNorFootProView);
        }
        String time = tvTime.getText().toString().trim();
        String newTime = "";
        if (time.contains("至")) {
            newTime = time.split("至")[0];
        } else {
            newTime = time;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("patientId", SharedPreferencesUtils.getPatientId(getActivity()));
        map.put("timemillis", DateFormatUtils.dateToStamp(newTime, style) + "");
        // The address is chosen by mType and stays empty for any other value; getReport calls this
        // method only with mType 1 or 2.
        String url = "";

        if (mType == 1)
            url = AppConstants.WEEKREPORT;
        else if (mType == 2) {
            url = AppConstants.MONTHREPORT;

        }
        EasyHttp.post(url)
                .upJson(new JSONObject(map).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                .execute(new CallBackProxy<ApiResult<String>, String>(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) {


                        WeekModel weekModel = mGson.fromJson(response, WeekModel.class);
                        if (weekModel != null) {

                            // Code 0 expands llWeek and allows scrolling, code 2 signs the user
                            // out as in getDayData, and other codes show the no-data view, hide
                            // llWeek and block scrolling.
                            if (weekModel.getCode() == 0) {
                                setLayoutHeight(false);
                                setScollViewOnTouch(sv, false);
                                // Sections are read by fixed position: 0 to 6 fill the sleep,
                                // sleep-time, wake-up, leave, base heart, move and restore charts,
                                // and positions 7 to 9 fill the AF, rest and breathing pies when
                                // more than seven sections exist.
                                List<WeekModel.DataBean.ListBeanX> mList = weekModel.getData().getList();
                                if (mList != null && mList.size() > 0) {
                                    llNodate.setVisibility(View.INVISIBLE);
                                    tvShare.setVisibility(View.INVISIBLE);
                                    tvSleep.setText(mList.get(0).getTitle());
                                    tvSleepUnit.setText(mList.get(0).getUnit());
                                    if (mType == 1) {
                                        // Week mode draws bars 15 wide with markValue 0, leaving
                                        // the value range to the chart; month mode draws a
                                        // smoothed line instead.
                                        echartSleep.refreshEchartsWithOption(getBarChartOption(mList.get(0).getList(), "15%", true, 15, 0));
                                    } else {
                                        echartSleep.refreshEchartsWithOption(getWeekLineChartOption(mList.get(0).getList(), true, mType, false, 0));
                                    }

                                    tvSleepTime.setText(mList.get(1).getTitle());
                                    tvSleepTimeunit.setText(mList.get(1).getUnit());
                                    if (mType == 1) {
                                        echartSleeptime.refreshEchartsWithOption(getBarChartOption(mList.get(1).getList(), "15%", true, 15, 0));

                                        // In week mode the three legend swatches take color and
                                        // name from flag positions 0 to 2 of section 1; month mode
                                        // hides the legend.
                                        rlSleepTime.setVisibility(View.VISIBLE);
                                        viewMore.setBackgroundColor(Color.parseColor(mList.get(1).getFlagList().get(0).getColor()));
                                        tvMore.setText(mList.get(1).getFlagList().get(0).getName());
                                        viewHabitTime.setBackgroundColor(Color.parseColor(mList.get(1).getFlagList().get(1).getColor()));
                                        tvHabitTime.setText(mList.get(1).getFlagList().get(1).getName());
                                        ivShort.setBackgroundColor(Color.parseColor(mList.get(1).getFlagList().get(2).getColor()));
                                        tvShort.setText(mList.get(1).getFlagList().get(2).getName());
                                    } else {
                                        echartSleeptime.refreshEchartsWithOption(getWeekLineChartOption(mList.get(1).getList(), true, mType, false, 0));
                                        rlSleepTime.setVisibility(View.GONE);
                                    }
                                    // weekUp becomes the largest value in section 2, starting from
                                    // its first entry, so the list must not be empty. When it is 5
                                    // or less the axis top is pinned at 5: values 1, 3 and 2 give
                                    // a maximum of 3 and an axis up to 5, while a maximum of 8
                                    // leaves the range to the chart.
                                    Double weekUp = mList.get(2).getList().get(0).getValue();
                                    for (int i = 0; i < mList.get(2).getList().size(); i++) {
                                        if (weekUp < mList.get(2).getList().get(i).getValue()) {
                                            weekUp = mList.get(2).getList().get(i).getValue();
                                        }
                                    }
                                    tvWeekup.setText(mList.get(2).getTitle());
                                    tvWeekupUnit.setText(mList.get(2).getUnit());
                                    if (mType == 1) {
                                        if (weekUp > 5) {
                                            echartWeekup.refreshEchartsWithOption(getBarChartOption(mList.get(2).getList(), "15%", true, 15, 0));
                                        } else {
                                            echartWeekup.refreshEchartsWithOption(getBarChartOption(mList.get(2).getList(), "15%", true, 15, 5));
                                        }

                                    } else {
                                        if (weekUp > 5) {
                                            echartWeekup.refreshEchartsWithOption(getWeekLineChartOption(mList.get(2).getList(), true, mType, false, 0));
                                        } else {
                                            echartWeekup.refreshEchartsWithOption(getWeekLineChartOption(mList.get(2).getList(), true, mType, false, 5));
                                        }

                                    }
                                    tvLeave.setText(mList.get(3).getTitle());
                                    tvLeaveUnit.setText(mList.get(3).getUnit());
                                    // Leave values follow the same rule as wake-ups, pinning the
                                    // axis top at 5 when no value exceeds 5.
                                    Double leave = mList.get(3).getList().get(0).getValue();
                                    for (int i = 0; i < mList.get(3).getList().size(); i++) {
                                        if (leave < mList.get(3).getList().get(i).getValue()) {
                                            leave = mList.get(3).getList().get(i).getValue();
                                        }
                                    }
                                    if (mType == 1) {
                                        if (leave > 5) {
                                            echartLeave.refreshEchartsWithOption(getBarChartOption(mList.get(3).getList(), "15%", true, 15, 0));
                                        } else {
                                            echartLeave.refreshEchartsWithOption(getBarChartOption(mList.get(3).getList(), "15%", true, 15, 5));
                                        }
                                    } else {
                                        if (leave > 5) {
                                            echartLeave.refreshEchartsWithOption(getWeekLineChartOption(mList.get(3).getList(), true, mType, false, 0));
                                        } else {
                                            echartLeave.refreshEchartsWithOption(getWeekLineChartOption(mList.get(3).getList(), true, mType, false, 5));
                                        }

                                    }
                                    // Base heart rate is drawn as a smoothed colored line in both
                                    // week and month mode.
                                    tvBaseHeart.setText(mList.get(4).getTitle());
                                    tvBaseHeartUnit.setText(mList.get(4).getUnit());
                                    echartBaseHeart.refreshEchartsWithOption(getWeekLineChartOption(mList.get(4).getList(), true, mType, true, 0));
                                    // The move, AF, breathing, rest and restore sections and their
                                    // dividers are shown and the base blood divider hidden; the
                                    // else branch below hides AF, rest and breathing again when
                                    // seven or fewer sections arrive.
                                    rlMove.setVisibility(View.VISIBLE);
                                    rlAf.setVisibility(View.VISIBLE);
                                    rlBreathe.setVisibility(View.VISIBLE);
                                    rlRest.setVisibility(View.VISIBLE);
                                    rlRestore.setVisibility(View.VISIBLE);
                                    viewBlod.setVisibility(View.INVISIBLE);
                                    viewMove.setVisibility(View.VISIBLE);
                                    viewAf.setVisibility(View.VISIBLE);
                                    viewRest.setVisibility(View.VISIBLE);
                                    viewRestore.setVisibility(View.VISIBLE);
                                    tvMove.setText(mList.get(5).getTitle());
                                    tvMoveUnit.setText(mList.get(5).getUnit());
                                    // Movement uses the same rule with 10: when no value exceeds
                                    // 10 the axis top is 10. It is drawn as a colored line without
                                    // smoothing.
                                    Double move = mList.get(5).getList().get(0).getValue();
                                    for (int i = 0; i < mList.get(5).getList().size(); i++) {
                                        if (move < mList.get(5).getList().get(i).getValue()) {
                                            move = mList.get(5).getList().get(i).getValue();
                                        }
                                    }
                                    if (move > 10) {
                                        echartMove.refreshEchartsWithOption(getWeekLineChartOption(mList.get(5).getList(), false, mType, true, 0));
                                    } else {
                                        echartMove.refreshEchartsWithOption(getWeekLineChartOption(mList.get(5).getList(), false, mType, true, 10));
                                    }
                                    tvRestore.setText(mList.get(6).getTitle());
                                    tvRestoreUnit.setText(mList.get(6).getUnit());
                                    // Restore bars use markValue 3, a value range from -1 to 1
                                    // with labels hidden; bars are 15 wide in week mode and 2 wide
                                    // in month mode.
                                    if (mType == 1) {
                                        echartRestore.refreshEchartsWithOption(getBarChartOption(mList.get(6).getList(), "15%", false, 15, 3));
                                    } else {
                                        echartRestore.refreshEchartsWithOption(getBarChartOption(mList.get(6).getList(), "15%", false, 2, 3));
                                    }
                                    // The pies need sections 7 to 9 with three, four and four
                                    // flags; each flag gives a legend swatch color and name.
                                    if (mList.size() > 7) {
                                        tvAf.setText(mList.get(7).getTitle());
                                        tvAfUnit.setText(mList.get(7).getUnit());
                                        tvAfNormal.setText(mList.get(7).getFlagList().get(0).getName());
                                        ivAfNormal.setBackgroundColor(Color.parseColor(mList.get(7).getFlagList().get(0).getColor()));
                                        tvAfSuspect.setText(mList.get(7).getFlagList().get(1).getName());
                                        ivAfSuspect.setBackgroundColor(Color.parseColor(mList.get(7).getFlagList().get(1).getColor()));
                                        tvAfNodata.setText(mList.get(7).getFlagList().get(2).getName());
                                        ivAfNodata.setBackgroundColor(Color.parseColor(mList.get(7).getFlagList().get(2).getColor()));
                                        echartAf.refreshEchartsWithOption(getPieChartOption(mList.get(7).getList(), "15%"));
                                        tvRest.setText(mList.get(8).getTitle());
                                        tvRestUnit.setText(mList.get(8).getUnit());
                                        tvRestOptimal.setText(mList.get(8).getFlagList().get(0).getName());
                                        ivRestOptimal.setBackgroundColor(Color.parseColor(mList.get(8).getFlagList().get(0).getColor()));
                                        tvRestMetabolism.setText(mList.get(8).getFlagList().get(1).getName());
                                        ivRestMetabolism.setBackgroundColor(Color.parseColor(mList.get(8).getFlagList().get(1).getColor()));
                                        tvRestFatigue.setText(mList.get(8).getFlagList().get(2).getName());
                                        ivRestFatigue.setBackgroundColor(Color.parseColor(mList.get(8).getFlagList().get(2).getColor()));
                                        tvRestNodata.setText(mList.get(8).getFlagList().get(3).getName());
                                        ivRestNodata.setBackgroundColor(Color.parseColor(mList.get(8).getFlagList().get(3).getColor()));
                                        echartRest.refreshEchartsWithOption(getPieChartOption(mList.get(8).getList(), "15%"));
                                        tvBreathe.setText(mList.get(9).getTitle());
                                        tvBreatheUnit.setText(mList.get(9).getUnit());
                                        tvBreatheNormal.setText(mList.get(9).getFlagList().get(0).getName());
                                        ivBreatheNormal.setBackgroundColor(Color.parseColor(mList.get(9).getFlagList().get(0).getColor()));
                                        tvBreatheMild.setText(mList.get(9).getFlagList().get(1).getName());
                                        ivBreatheMild.setBackgroundColor(Color.parseColor(mList.get(9).getFlagList().get(1).getColor()));
                                        tvBreatheSevere.setText(mList.get(9).getFlagList().get(2).getName());
                                        ivBreatheSevere.setBackgroundColor(Color.parseColor(mList.get(9).getFlagList().get(2).getColor()));
                                        tvBreatheNodata.setText(mList.get(9).getFlagList().get(3).getName());
                                        ivBreatheNodata.setBackgroundColor(Color.parseColor(mList.get(9).getFlagList().get(3).getColor()));
                                        echartBreathe.refreshEchartsWithOption(getPieChartOption(mList.get(9).getList(), "15%"));
                                    } else {
                                        viewRestore.setVisibility(View.INVISIBLE);
                                        rlAf.setVisibility(View.GONE);
                                        viewAf.setVisibility(View.GONE);
                                        rlRest.setVisibility(View.GONE);
                                        viewRest.setVisibility(View.GONE);
                                        rlBreathe.setVisibility(View.GONE);

                                    }
                                }
                            } else if (weekModel.getCode() == 2) {
                                SharedPreferencesUtils.setToken("", getActivity());
                                SharedPreferencesUtils.setPatientId(null, getActivity());
                                OpenActivityForClear(getActivity(), LoginActivity.class);
                                getActivity().finish();
                            } else {
                                llNodate.setVisibility(View.VISIBLE);

                                llWeek.setVisibility(View.GONE);
                                tvShare.setVisibility(View.INVISIBLE);
                                setScollViewOnTouch(sv, true);
                            }


                        }
                    }

                }) {
                });

    }

    /**
     * 图表的option
     */
    private GsonOption getBarChartOption(List<WeekModel.DataBean.ListBeanX.ListBean> list, String bottom, boolean isShowY, int barWidth, int markValue) {
        // Builds one category per entry key and one bar per value, each bar colored by its entry
        // through BarModel. isShowY keeps value labels with whole-number steps; otherwise labels
        // are hidden and the axis is split in two. markValue 5 fixes the top at 5, markValue 3
        // fixes the range at -1 to 1, and any other value leaves the range to the chart.
        GsonOption option = new GsonOption();
        option.setCalculable(false);
        List<Axis> xAxises = new ArrayList<>();
        CategoryAxis xAxis = new CategoryAxis();
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            data.add(list.get(i).getKey());
        }
        xAxis.axisLine().setShow(false);
        xAxis.axisTick().setShow(false);
        xAxis.setData(data);
        xAxises.add(xAxis);
        option.xAxis(xAxises);

        ValueAxis valueAxis = new ValueAxis();
        LineStyle lineStyle = new LineStyle();
        lineStyle.type(LineType.dashed);
        if (isShowY) {
            valueAxis.setScale(false);
            valueAxis.setMinInterval(1);
        } else {
            valueAxis.axisLabel().setShow(false);
            valueAxis.splitNumber(2);
        }

        valueAxis.splitLine().setLineStyle(lineStyle);
        valueAxis.axisLine().setShow(false);
        valueAxis.axisTick().setShow(false);

        option.yAxis(valueAxis);
        if (markValue == 5) {
            valueAxis.max(5.0);
        } else if (markValue == 3) {
            valueAxis.max(1);
            valueAxis.min(-1);
        }
        Bar bar = new Bar();
        bar.type(SeriesType.bar).barWidth(barWidth);
        for (int i = 0; i < list.size(); i++) {
            bar.data(new BarModel(list.get(i).getValue(), new BarModel.ItemStyleBean(list.get(i).getColor())));
        }
        Grid grid = new Grid();
        // bottom is a percent string for the space under the plot; top and right are fixed at 10%
        // and 5%.
        grid.bottom(bottom);
        grid.top("10%");
        grid.right("5%");
        option.grid(grid);
        option.series(bar);
        return option;
    }

    private GsonOption getPieChartOption(List<WeekModel.DataBean.ListBeanX.ListBean> list, String bottom) {
        // Draws a ring between 30% and 70% radius with one slice per entry whose key starts with a
        // positive whole number before 天: 3天 becomes a slice and 0天 is left out, while a leading
        // part that is not a whole number makes parseInt throw. Slices take the entry's color and
        // label lines are black.
        GsonOption option = new GsonOption();
        option.setCalculable(false);

        Pie pie = new Pie();
        pie.type(SeriesType.pie).radius("30%", "70%");
        pie.label().color("#000000");
        for (int i = 0; i < list.size(); i++) {

            if (Integer.parseInt(list.get(i).getKey().split("天")[0]) > 0) {
                pie.data(new PieModel(list.get(i).getKey(), list.get(i).getValue() + "", new PieModel.ItemStyleBean(new PieModel.NormalBean(list.get(i).getColor()),
                        new PieModel.EmphasisBean(list.get(i).getColor())), new PieModel.LabelLineBean(new PieModel.LineStyleBean("#000000"))));

            }
        }
        Grid grid = new Grid();
        grid.bottom(bottom);
        grid.top("10%");
        grid.right("5%");
        option.grid(grid);
        option.series(pie);
        return option;
    }

    private GsonOption getKChartOption(List<DayReportModel.DataBean.CardiovascularSystemBean.HeartMessageBean.BoxPlot4Heart5minBean> heart5min, List<DayReportModel.DataBean.CardiovascularSystemBean.HeartMessageBean.BoxPlot4HeartBean> heart15min) {
        // Draws one candlestick per box-plot row, using the 15 minute list when it is non-null and
        // the 5 minute list otherwise; with both null the axis is empty and no data is set. The x
        // axis holds the indexes 0 to size minus 1 with white labels, and the value axis starts at
        // 40.
        GsonOption option = new GsonOption();
        option.setCalculable(false);
        List<Axis> xAxises = new ArrayList<>();
        CategoryAxis xAxis = new CategoryAxis();
        int size = 0;
        if (heart15min != null) {
            size = heart15min.size();
        } else if (heart5min != null) {
            size = heart5min.size();
        }
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            data.add(i);
        }
        xAxis.setBoundaryGap(false);
        xAxis.axisTick().setShow(false);
        xAxis.axisLine().setShow(false);
        xAxis.axisLabel().textStyle().color("#ffffff");
        xAxis.setData(data);
        xAxises.add(xAxis);
        option.xAxis(xAxises);

        ValueAxis valueAxis = new ValueAxis();
        LineStyle lineStyle = new LineStyle();
        lineStyle.type(LineType.dashed);
        valueAxis.min(40);

        valueAxis.splitLine().setLineStyle(lineStyle);
        valueAxis.axisLine().setShow(false);
        valueAxis.axisTick().setShow(false);

        option.yAxis(valueAxis);
        Candlestick candlestick = new Candlestick();
        candlestick.type(SeriesType.candlestick);
        ItemStyle itemStyle = new ItemStyle();
        // Border, rising and falling colors are the same, so every candle looks alike whatever the
        // order of Q1 and Q3.
        itemStyle.normal().borderColor("#6436F6");
        itemStyle.normal().color("#6436F6");
        itemStyle.normal().color0("#6436F6");
        candlestick.itemStyle(itemStyle);
        List<List<String>> values = new ArrayList<>();
        if (heart15min != null) {
            for (int i = 0; i < heart15min.size(); i++) {

                // A candlestick row is open, close, lowest, highest: Q1, Q3, min, max, so the box
                // spans Q1 to Q3 and the wick min to max. Every value is turned into text.
                values.add(Arrays.asList(heart15min.get(i).getQ1() + "", heart15min.get(i).getQ3() + "", heart15min.get(i).getMin() + "", heart15min.get(i).getMax() + ""));
            }
            candlestick.setData(values);
        } else if (heart5min != null) {
            for (int i = 0; i < heart5min.size(); i++) {

                values.add(Arrays.asList(heart5min.get(i).getQ1() + "", heart5min.get(i).getQ3() + "", heart5min.get(i).getMin() + "", heart5min.get(i).getMax() + ""));
            }
            candlestick.setData(values);
        }


        Grid grid = new Grid();
        grid.bottom("15%");
        grid.top("10%");
        grid.right("5%");
        option.grid(grid);
        option.series(candlestick);
        return option;
    }

    private GsonOption getWeekLineChartOption(List<WeekModel.DataBean.ListBeanX.ListBean> list, boolean isSmooth, int mType, boolean isHaveColor, int max) {
        // Builds a single line over the entry keys with whole-number value steps; a non-zero max
        // fixes the axis top and 0 leaves it to the chart.
        GsonOption option = new GsonOption();
        option.setCalculable(false);
        List<Axis> xAxises = new ArrayList<>();
        CategoryAxis xAxis = new CategoryAxis();
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            data.add(list.get(i).getKey());
        }
        xAxis.setBoundaryGap(false);
        xAxis.axisLine().setShow(false);
        xAxis.axisTick().setShow(false);
        xAxis.setData(data);

        xAxises.add(xAxis);
        option.xAxis(xAxises);

        ValueAxis valueAxis = new ValueAxis();
        LineStyle lineStyle = new LineStyle();
        lineStyle.type(LineType.dashed);
        valueAxis.setScale(false);
        valueAxis.setMinInterval(1);
        if (max != 0) {
            valueAxis.max(max);
        }


        valueAxis.splitLine().setLineStyle(lineStyle);
        valueAxis.axisLine().setShow(false);
        valueAxis.axisTick().setShow(false);

        valueAxis.show(true);
        option.yAxis(valueAxis);
        List<Series> series = new ArrayList<>();
        AreaStyle areaStyle = new AreaStyle();
        ItemStyle itemStyle = new ItemStyle();
        Line line = new Line();

        List<Object> values = new ArrayList<>();
        // The area and line colors are overwritten on every pass, so the line ends up in the color
        // of the last entry; entries colored red, green and blue draw a blue line.
        for (int i = 0; i < list.size(); i++) {
            values.add(list.get(i).getValue());
            areaStyle.color(list.get(i).getColor());

            itemStyle.normal().lineStyle().color(list.get(i).getColor());
        }
        // Week mode always draws a plain line, smoothed when isSmooth is set. Month mode draws
        // a line when isHaveColor is set, otherwise a filled area with a zero-width line. Other
        // mType values get no style.
        if (mType == 1) {
            line.symbol("none").smooth(isSmooth).setItemStyle(itemStyle);
        } else if (mType == 2) {
            if (isHaveColor) {
                line.symbol("none").smooth(isSmooth).setItemStyle(itemStyle);
            } else {
                line.itemStyle().normal().lineStyle().width(0);
                line.symbol("none").smooth(isSmooth).setAreaStyle(areaStyle);
            }
        }


        line.setData(values);
        series.add(line);
        Grid grid = new Grid();
        grid.bottom("15%");
        grid.top("10%");
        grid.right("5%");
        option.grid(grid);
        option.series(series);
        return option;
    }

    /**
     * 趋势图
     *
     * @param dataSet
     * @return
     */
    private GsonOption getDaySleepLineChartOption(List<List<Object>> dataSet, int index) {
        // Draws one page of the sleep data on a fixed value axis from 2 to 5 with hidden labels,
        // as a line in a fixed color plus a bar series that marks the gaps.
        GsonOption option = new GsonOption();
        option.setCalculable(false);
        List<Axis> xAxises = new ArrayList<>();
        CategoryAxis xAxis = new CategoryAxis();

        xAxis.setBoundaryGap(false);
        xAxis.axisLine().setShow(false);
        xAxis.show(true);
        xAxis.axisTick().setShow(false);

        xAxises.add(xAxis);
        option.xAxis(xAxises);
        List<Axis> yAxises = new ArrayList<>();
        ValueAxis valueAxis = new ValueAxis();
        LineStyle lineStyle = new LineStyle();
        lineStyle.type(LineType.dashed);
        valueAxis.setScale(true);
        valueAxis.setMinInterval(1);
        valueAxis.setMax(5);
        valueAxis.setMin(2);
        valueAxis.splitNumber(3);
        valueAxis.axisLabel().setShow(false);
        valueAxis.axisLine().setShow(false);
        valueAxis.axisTick().setShow(false);
        valueAxis.setBoundaryGap(false);
        valueAxis.splitLine().setLineStyle(lineStyle);
        valueAxis.show(true);

        yAxises.add(valueAxis);
        option.yAxis(yAxises);
        List<Series> series = new ArrayList<>();

        Line line = new Line();

        // values is the stored page itself, not a copy, so the zero replacement below changes
        // newDaySleepList, and for a single page the report's own data set; a page shown again
        // already holds - and is left as it is.
        List<Object> values = dataSet.get(index);

        // Zero values are gaps: hidden in the line and drawn as grey bars
        for (int i = 0; i < values.size(); i++) {

            if (values.get(i) instanceof Double) {
                if ((double) values.get(i) == 0) {
                    values.set(i, "-");
                }
            }

        }
        line.itemStyle().normal().lineStyle().color("#6436F6");
        line.label().normal().setShow(false);
        line.animation(false);
        line.setData(values);
        Bar bar = new Bar();
        List<Object> datas = new ArrayList<>(values);
        bar.animation(false);
        bar.type(SeriesType.bar).barWidth(.3);
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).equals("-")) {
                datas.set(i, 4.999);
            }
        }
        for (int i = 0; i < datas.size(); i++) {
            if ((double) datas.get(i) == 4.999) {
                bar.data(new BarModel(datas.get(i), new BarModel.ItemStyleBean("#f0f0f0")));
            } else {
                bar.data(new BarModel(datas.get(i), new BarModel.ItemStyleBean("#00000000")));
            }
        }


        series.add(line);
        series.add(bar);

        Grid grid = new Grid();
        grid.bottom("5%");
        grid.top("1%");
        grid.right("5%");
        option.grid(grid);
        option.series(series);
        return option;
    }

    private GsonOption getDayLineChartOption(List<Integer> list, boolean isSmooth, boolean isMax100, int min) {
        // Plots an integer list as an unmarked line without animation; isMax100 caps the axis at
        // 100 and a non-zero min sets its floor, so the rest heart chart, called with true and 40,
        // spans 40 to 100.
        GsonOption option = new GsonOption();
        option.setCalculable(false);
        List<Axis> xAxises = new ArrayList<>();
        CategoryAxis xAxis = new CategoryAxis();

        xAxis.setBoundaryGap(false);
        xAxis.axisLine().setShow(false);
        xAxis.show(true);
        xAxis.axisTick().setShow(false);

        xAxises.add(xAxis);
        option.xAxis(xAxises);
        List<Axis> yAxises = new ArrayList<>();
        ValueAxis valueAxis = new ValueAxis();
        LineStyle lineStyle = new LineStyle();
        lineStyle.type(LineType.dashed);
        valueAxis.splitLine().setLineStyle(lineStyle);
        valueAxis.axisLine().setShow(false);
        valueAxis.axisTick().setShow(false);
        if (isMax100) {
            valueAxis.max(100);
        }
        if (min != 0) {
            valueAxis.min(min);
        }
        valueAxis.show(true);

        yAxises.add(valueAxis);
        option.yAxis(yAxises);
        List<Series> series = new ArrayList<>();

        Line line = new Line();

        List<Object> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            values.add(list.get(i));
        }
        line.smooth(isSmooth).itemStyle().normal().lineStyle().color("#6436F6");
        line.symbol("none");
        line.animation(false);
        line.setData(values);
        series.add(line);

        Grid grid = new Grid();
        grid.bottom("15%");
        grid.top("10%");
        grid.right("5%");
        option.grid(grid);
        option.series(series);
        return option;
    }


    // Splits the data set into pages of 481 points, padding the last page with zeros
    private List<List<Object>> getEcharData(List<Object> allDataList) {
        chatViewShowCount = 481;
        // For example 1000 points give pages starting at 0, 481 and 962; the last holds 38 points
        // and gets 443 zeros, so every page has 481, and those zeros are later drawn as gaps. A
        // data set of 481 points or fewer becomes a single page, the original list itself,
        // unpadded.
        int mLastIndex = allDataList.size();
        List<List<Object>> result1 = new ArrayList<>();
        if (allDataList.size() > 481) {
            for (int i = 0; i < allDataList.size(); i += chatViewShowCount) {
                // chatViewShowCount is cut to the points that remain, so subList stays inside the
                // list on the last page.
                if (i + chatViewShowCount > mLastIndex) {
                    chatViewShowCount = mLastIndex - i;
                }
                // subList is a view of the data set, so its points are copied into a new list
                // before padding.
                List<Object> list = allDataList.subList(i, i + chatViewShowCount);
                List<Object> resultlist = new ArrayList<>();
                resultlist.addAll(list);
                if (list.size() < 481) {
                    for (int j = 0; j < 481 - list.size(); j++) {
                        resultlist.add(0.0);

                    }
                }
                result1.add(resultlist);

            }

        } else {
            result1.add(allDataList);
        }
        // The page index starts over at 0 because the page count may have changed.
        selectIndex = 0;
        return result1;

    }

    // Nine half-hour labels per chart page
    private List<String> getNewTimeFormat(long startTime, int size) {
        // Produces nine HH:mm labels per page, stepping 30 minutes. With a single page, nine
        // labels from 22:00 run 22:00 through 02:00.
        List<String> list = new ArrayList<>();
        int count = 9;

        for (int i = 0; i < count * size; i++) {
            list.add(DateFormatUtils.longToStr(startTime, "HH:mm"));
            if (count * size <= 9) {

                startTime = startTime + 1000 * 60 * 30;
            } else {
                // After the last label of each page the time does not advance, so every page
                // begins with the label that ended the page before. Example for two pages from
                // 22:00: page one runs 22:00–02:00 and page two runs 02:00–06:00.
                if (i % count != count - 1) {
                    startTime = startTime + 1000 * 60 * 30;
                }
            }
        }
        return list;
    }

    private List<List<String>> getEcharTimeData(List<String> allDataList) {
        // Groups labels by nine as subList views of the input; the last group is shortened to what
        // remains, and nine or fewer labels stay one group. With nine labels per page from
        // getNewTimeFormat, the group count equals the page count.
        int groupSize = 9;
        int mLastIndex = allDataList.size();
        List<List<String>> result1 = new ArrayList<>();
        if (allDataList.size() > groupSize) {
            for (int i = 0; i < allDataList.size(); i += groupSize) {
                if (i + groupSize > mLastIndex) {
                    groupSize = mLastIndex - i;
                }
                List<String> list = allDataList.subList(i, i + groupSize);
                result1.add(list);
            }

        } else {
            result1.add(allDataList);
        }
        return result1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the activity it was registered with; the null check and reset keep a
        // second call from unregistering again.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_report;
    }
}
