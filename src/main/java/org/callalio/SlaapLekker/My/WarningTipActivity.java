/*
 * Shows and edits one patient's alert settings: an alert time window, a device-offline check, a
 * one-key alarm, and leave-bed, go-to-bed and get-up checks, most with call, SMS or app channels.
 * On start it fetches the saved config for the patient id from the launch extras. It copies every
 * field into configBean and sets the switches and row visibility from the 0/1 flags. Each later
 * change changes configBean and then posts the whole config through UpPushData; a change can be a
 * switch tap, a time picker confirm or a result from the phone or time selector screens.
 * configBean is the one state shared by the load and all saves, so fields the user never touches
 * are sent with their loaded values.
 */
package org.callalio.SlaapLekker.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Calendar;
import java.util.Date;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.PushDataModel;
import org.callalio.SlaapLekker.DataInfo.SetPushDataModel;
import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.DateFormatUtils;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;

/**
 * Extends BaseActivity, whose OpenActivity and OpenActivityForClear helpers are used here to start
 * the phone screen, the time selector and the login screen.
 */
public class WarningTipActivity extends BaseActivity {

    /**
     * All views are bound by ButterKnife in onCreate. Each check section has a master Switch, a
     * divider View and RelativeLayout rows that are shown or hidden together with that switch.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_waning_start_time)
    TextView tvWaningStartTime;
    @BindView(R.id.tv_waning_end_time)
    TextView tvWaningEndTime;
    /**
     * Master switch of the device-offline check; its detail rows are viewDevOffTip, rlSmsTip and
     * rlAppTip, and it has no call row although the config carries a call flag.
     */
    @BindView(R.id.sw_dev_off_tip)
    Switch swDevOffTip;
    @BindView(R.id.view_dev_off_tip)
    View viewDevOffTip;
    @BindView(R.id.rl_sms_tip)
    RelativeLayout rlSmsTip;
    @BindView(R.id.sw_sms_tip)
    Switch swSmsTip;
    @BindView(R.id.rl_app_tip)
    RelativeLayout rlAppTip;
    @BindView(R.id.sw_app_tip)
    Switch swAppTip;
    /**
     * One-key alarm switch; it has no detail rows, and its row rlAlarm is hidden when the loaded
     * flag is neither 0 nor 1.
     */
    @BindView(R.id.sw_alarm_tip)
    Switch swAlarmTip;
    @BindView(R.id.rl_alarm)
    RelativeLayout rlAlarm;
    /**
     * Master switch of the leave-bed check; besides the three channel rows it controls
     * rlLeaveTime, whose tvLeaveTime shows the minutes with their unit.
     */
    @BindView(R.id.sw_leave_tip)
    Switch swLeaveTip;
    @BindView(R.id.view_leave_tip)
    View viewLeaveTip;
    @BindView(R.id.rl_leave_phone_tip)
    RelativeLayout rlLeavePhoneTip;
    @BindView(R.id.sw_leave_phone_tip)
    Switch swLeavePhoneTip;
    @BindView(R.id.rl_leave_sms_tip)
    RelativeLayout rlLeaveSmsTip;
    @BindView(R.id.sw_leave_sms_tip)
    Switch swLeaveSmsTip;
    @BindView(R.id.rl_leave_app_tip)
    RelativeLayout rlLeaveAppTip;
    @BindView(R.id.sw_leave_app_tip)
    Switch swLeaveAppTip;
    @BindView(R.id.rl_leave_time)
    RelativeLayout rlLeaveTime;
    @BindView(R.id.ll_leave_time)
    LinearLayout llLeaveTime;
    @BindView(R.id.tv_leave_text)
    TextView tvLeaveText;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    /**
     * Master switch of the get-up check, with a time row, a delay row and three channel rows.
     */
    @BindView(R.id.sw_getup_time_tip)
    Switch swGetupTimeTip;
    @BindView(R.id.view_getup_tip)
    View viewGetupTip;
    @BindView(R.id.tv_getup_text)
    TextView tvGetupText;
    @BindView(R.id.rl_getup_time_set)
    RelativeLayout rlGetupTimeSet;
    @BindView(R.id.tv_getup_time)
    TextView tvGetupTime;
    @BindView(R.id.rl_getup_delay_tip)
    RelativeLayout rlGetupDelayTip;
    /**
     * Holds a two-character prefix, then the delay minutes and unit; the delay click handler
     * strips the prefix before passing the rest on.
     */
    @BindView(R.id.tv_getup_delay_time)
    TextView tvGetupDelayTime;
    @BindView(R.id.ll_getup_delay_time)
    LinearLayout llGetupDelayTime;
    @BindView(R.id.rl_getup_phone_tip)
    RelativeLayout rlGetupPhoneTip;
    @BindView(R.id.sw_getup_phone_tip)
    Switch swGetupPhoneTip;
    @BindView(R.id.rl_getup_sms_tip)
    RelativeLayout rlGetupSmsTip;
    @BindView(R.id.sw_getup_sms_tip)
    Switch swGetupSmsTip;
    @BindView(R.id.rl_getup_app_tip)
    RelativeLayout rlGetupAppTip;
    @BindView(R.id.sw_getup_app_tip)
    Switch swGetupAppTip;
    /**
     * Master switch of the go-to-bed check, laid out like the get-up section.
     */
    @BindView(R.id.sw_goto_time_tip)
    Switch swGotoTimeTip;
    @BindView(R.id.view_goto_tip)
    View viewGotoTip;
    @BindView(R.id.tv_goto_text)
    TextView tvGotoText;
    @BindView(R.id.rl_goto_time_set)
    RelativeLayout rlGotoTimeSet;
    @BindView(R.id.tv_goto_time)
    TextView tvGotoTime;
    @BindView(R.id.rl_goto_delay_tip)
    RelativeLayout rlGotoDelayTip;
    @BindView(R.id.tv_goto_delay_time)
    TextView tvGotoDelayTime;
    @BindView(R.id.ll_goto_delay_time)
    LinearLayout llGotoDelayTime;
    @BindView(R.id.rl_goto_phone_tip)
    RelativeLayout rlGotoPhoneTip;
    @BindView(R.id.sw_goto_phone_tip)
    Switch swGotoPhoneTip;
    @BindView(R.id.rl_goto_sms_tip)
    RelativeLayout rlGotoSmsTip;
    @BindView(R.id.sw_goto_sms_tip)
    Switch swGotoSmsTip;
    @BindView(R.id.rl_goto_app_tip)
    RelativeLayout rlGotoAppTip;
    @BindView(R.id.sw_goto_app_tip)
    Switch swGotoAppTip;

    /**
     * The launch extras; read for patientId in init and later reused as the extras handed to the
     * time selector.
     */
    private Bundle mBundle;
    private Gson mGson;
    /**
     * Request body for saves: the patient id set once in init plus configBean, which is reattached
     * before each post.
     */
    private SetPushDataModel setPushData;
    /**
     * Config as returned by the load; it is only read inside getPushData, to fill configBean and
     * the views.
     */
    private PushDataModel.DataBean.ConfigBean dataBean;

    /**
     * Stays empty when the activity has no extras; it is appended to the fetch URL as is.
     */
    private String patientId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warningtip);
        // Binding must follow setContentView so the annotated views exist when init uses them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("紧急预警提醒");
        // The label starts from the phone in preferences, the same source the phone-change result
        // rereads; the loaded telephone goes only into configBean.
        tvPhoneNum.setText(SharedPreferencesUtils.getPhone(WarningTipActivity.this));
        // One Gson instance serves both for parsing loads and save replies and for serialising the
        // save body.
        mGson=new Gson();
        setPushData=new SetPushDataModel();
        mBundle = getIntent().getExtras();
        if (mBundle!=null)
        {
            // parseInt throws NumberFormatException when the extra is missing or not numeric, so
            // callers must pass the id as a numeric string under patientId.
            patientId=mBundle.getString("patientId");
            setPushData.setPatientId(Integer.parseInt(patientId));
        }
        // Runs after patientId is set because the id forms part of the fetch URL.
        getPushData();
    }

    private void getPushData() {
        // GET of this patient's config, sending the stored token as the accessToken header.
        EasyHttp.get(AppConstants.GET_PUSH_CONFIG+patientId)
                .headers("accessToken", SharedPreferencesUtils.getToken(WarningTipActivity.this))
                .headers("content-type", "application/json")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is parsed whole; code 0 fills the screen, 2 ends the session,
                        // and any other code shows the server message.
                        PushDataModel data=mGson.fromJson(response,PushDataModel.class);
                        if (data!=null)
                        {
                            if (data.getCode()==0)
                            {
                                dataBean=data.getData().getConfig();
                                // Every loaded field is copied into configBean before any view is
                                // set, so later saves resend untouched fields unchanged.
                                if (dataBean!=null)
                                {
                                    //设置推送数据
                                    configBean.setTelephone(dataBean.getTelephone());//紧急电话
                                    configBean.setStartTime(dataBean.getStartTime()); //开始时间
                                    configBean.setEndTime(dataBean.getEndTime()); //结束时间
                                    configBean.setOnline(dataBean.getOnline()); //离线检测
                                    configBean.setOnlineSms(dataBean.getOnlineSms()); //离线短信推送消息
                                    configBean.setOnlineApp(dataBean.getOnlineApp()); //离线app推送消息
                                    configBean.setOnlineCall(dataBean.getOnlineCall()); //离线电话推送
                                    configBean.setLeaveBed(dataBean.getLeaveBed()); //设置离床检测
                                    configBean.setLeaveBedTime(dataBean.getLeaveBedTime()); //设置离床时长 分钟
                                    configBean.setLeaveBedSms(dataBean.getLeaveBedSms()); //设置离床短信推送消息
                                    configBean.setLeaveBedCall(dataBean.getLeaveBedCall()); //设置离床电话推送
                                    configBean.setLeaveBedApp(dataBean.getLeaveBedApp()); //设置离床app推送消息
                                    configBean.setGoOnBed(dataBean.getGoOnBed()); //设置到时上床检测
                                    configBean.setGoOnBedTime(dataBean.getGoOnBedTime()); //设置上床时间
                                    configBean.setGoOnBedDelayTime(dataBean.getGoOnBedDelayTime()); //设置上床延迟时间
                                    configBean.setGoOnBedSms(dataBean.getGoOnBedSms()); //设置上床 短信推送消息
                                    configBean.setGoOnBedApp(dataBean.getGoOnBedApp()); //设置上床 APP推送消息
                                    configBean.setGoOnBedCall(dataBean.getGoOnBedCall()); //设置上床 电话推送消息
                                    configBean.setGetUp(dataBean.getGetUp()); //设置起床检测
                                    configBean.setGetUpTime(dataBean.getGetUpTime()); //设置起床 时间设置
                                    configBean.setGetUpDelayTime(dataBean.getGetUpDelayTime()); //设置起床延迟时间
                                    configBean.setGetUpSms(dataBean.getGetUpSms()); // 起床时 短信提示消息
                                    configBean.setGetUpApp(dataBean.getGetUpApp());// 起床时 APP提示消息
                                    configBean.setGetUpCall(dataBean.getGetUpCall()); // 起床时电话提示
                                    configBean.setOneKeyAlarm(dataBean.getOneKeyAlarm()); //设置 一键报警
                                    // Window times are shown exactly as the server sends them,
                                    // with no reformatting.
                                    tvWaningStartTime.setText(dataBean.getStartTime());
                                    tvWaningEndTime.setText(dataBean.getEndTime());
                                    //离线检测
                                    switch (dataBean.getOnline())
                                    {
                                        // Flag 0 hides the detail rows; values other than 0 or 1
                                        // match no case and leave the switch and rows as the
                                        // layout defines them.
                                        case 0:
                                            swDevOffTip.setChecked(false);
                                            viewDevOffTip.setVisibility(View.GONE);
                                            rlSmsTip.setVisibility(View.GONE);
                                            rlAppTip.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            // Showing the rows is not enough: each channel switch
                                            // is then set from its own flag, where only 1 counts
                                            // as on.
                                            swDevOffTip.setChecked(true);
                                            viewDevOffTip.setVisibility(View.VISIBLE);
                                            rlSmsTip.setVisibility(View.VISIBLE);
                                            rlAppTip.setVisibility(View.VISIBLE);
                                            //短信推送
                                            if (dataBean.getOnlineSms()==1)
                                            {
                                                swSmsTip.setChecked(true);
                                            }else{
                                                swSmsTip.setChecked(false);
                                            }
                                            //APP推送
                                            if (dataBean.getOnlineApp()==1)
                                            {
                                                swAppTip.setChecked(true);
                                            }else{
                                                swAppTip.setChecked(false);
                                            }
                                            break;
                                    }
                                    //一键报警
                                    switch (dataBean.getOneKeyAlarm())
                                    {
                                        case 0:
                                            swAlarmTip.setChecked(false);
                                            break;
                                        case 1:
                                            swAlarmTip.setChecked(true);
                                            break;
                                        default:
                                            // Any alarm flag other than 0 or 1 hides the whole
                                            // alarm row instead of setting the switch.
                                            rlAlarm.setVisibility(View.GONE);
                                            break;
                                    }
                                    //离床检测
                                    switch (dataBean.getLeaveBed())
                                    {
                                        case 0:
                                            swLeaveTip.setChecked(false);
                                            viewLeaveTip.setVisibility(View.GONE);
                                            rlLeavePhoneTip.setVisibility(View.GONE);
                                            rlLeaveSmsTip.setVisibility(View.GONE);
                                            rlLeaveAppTip.setVisibility(View.GONE);
                                            rlLeaveTime.setVisibility(View.GONE);
                                            tvLeaveText.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            swLeaveTip.setChecked(true);
                                            viewLeaveTip.setVisibility(View.VISIBLE);
                                            rlLeavePhoneTip.setVisibility(View.VISIBLE);
                                            rlLeaveSmsTip.setVisibility(View.VISIBLE);
                                            rlLeaveAppTip.setVisibility(View.VISIBLE);
                                            rlLeaveTime.setVisibility(View.VISIBLE);
                                            tvLeaveText.setVisibility(View.VISIBLE);
                                            // Minutes get the two-character unit appended, e.g. 30
                                            // becomes "30分钟"; onActivityResult strips those two
                                            // characters again when a new value comes back.
                                            tvLeaveTime.setText(dataBean.getLeaveBedTime()+"分钟");
                                            //短信推送
                                            if (dataBean.getLeaveBedSms()==1)
                                            {
                                                swLeaveSmsTip.setChecked(true);
                                            }else{
                                                swLeaveSmsTip.setChecked(false);
                                            }
                                            //电话推送
                                            if (dataBean.getLeaveBedCall()==1)
                                            {
                                                swLeavePhoneTip.setChecked(true);
                                            }else{
                                                swLeavePhoneTip.setChecked(false);
                                            }
                                            //APP推送
                                            if (dataBean.getLeaveBedApp()==1)
                                            {
                                                swLeaveAppTip.setChecked(true);
                                            }else{
                                                swLeaveAppTip.setChecked(false);
                                            }
                                            break;
                                    }
                                    //上床检测
                                    switch (dataBean.getGoOnBed())
                                    {
                                        case 0:
                                            swGotoTimeTip.setChecked(false);
                                            viewGotoTip.setVisibility(View.GONE);
                                            rlGotoTimeSet.setVisibility(View.GONE);
                                            rlGotoDelayTip.setVisibility(View.GONE);
                                            rlGotoPhoneTip.setVisibility(View.GONE);
                                            rlGotoSmsTip.setVisibility(View.GONE);
                                            rlGotoAppTip.setVisibility(View.GONE);
                                            tvGotoText.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            swGotoTimeTip.setChecked(true);
                                            viewGotoTip.setVisibility(View.VISIBLE);
                                            rlGotoTimeSet.setVisibility(View.VISIBLE);
                                            rlGotoDelayTip.setVisibility(View.VISIBLE);
                                            rlGotoPhoneTip.setVisibility(View.VISIBLE);
                                            rlGotoSmsTip.setVisibility(View.VISIBLE);
                                            rlGotoAppTip.setVisibility(View.VISIBLE);
                                            tvGotoText.setVisibility(View.VISIBLE);
                                            tvGotoTime.setText(dataBean.getGoOnBedTime());
                                            // The text is the two-character prefix, the minutes,
                                            // then the unit, e.g. 10 gives "延迟10分钟"; the delay
                                            // click handler removes the prefix with substring(2).
                                            tvGotoDelayTime.setText("延迟"+dataBean.getGoOnBedDelayTime()+"分钟");
                                            //短信推送
                                            if (dataBean.getGoOnBedSms()==1)
                                            {
                                                swGotoSmsTip.setChecked(true);
                                            }else{
                                                swGotoSmsTip.setChecked(false);
                                            }
                                            //电话推送
                                            if (dataBean.getGoOnBedCall()==1)
                                            {
                                                swGotoPhoneTip.setChecked(true);
                                            }else{
                                                swGotoPhoneTip.setChecked(false);
                                            }
                                            //APP推送
                                            if (dataBean.getGoOnBedApp()==1)
                                            {
                                                swGotoAppTip.setChecked(true);
                                            }else{
                                                swGotoAppTip.setChecked(false);
                                            }
                                            break;
                                    }
                                    //起床检测
                                    switch (dataBean.getGetUp())
                                    {
                                        case 0:
                                            swGetupTimeTip.setChecked(false);
                                            viewGetupTip.setVisibility(View.GONE);
                                            rlGetupTimeSet.setVisibility(View.GONE);
                                            rlGetupDelayTip.setVisibility(View.GONE);
                                            rlGetupPhoneTip.setVisibility(View.GONE);
                                            rlGetupSmsTip.setVisibility(View.GONE);
                                            rlGetupAppTip.setVisibility(View.GONE);
                                            // Uses INVISIBLE where the other sections use GONE, so
                                            // this label keeps its layout space while hidden.
                                            tvGetupText.setVisibility(View.INVISIBLE);
                                            break;
                                        case 1:
                                            swGetupTimeTip.setChecked(true);
                                            viewGetupTip.setVisibility(View.VISIBLE);
                                            rlGetupTimeSet.setVisibility(View.VISIBLE);
                                            rlGetupDelayTip.setVisibility(View.VISIBLE);
                                            rlGetupPhoneTip.setVisibility(View.VISIBLE);
                                            rlGetupSmsTip.setVisibility(View.VISIBLE);
                                            rlGetupAppTip.setVisibility(View.VISIBLE);
                                            tvGetupText.setVisibility(View.VISIBLE);
                                            tvGetupTime.setText(dataBean.getGetUpTime());
                                            tvGetupDelayTime.setText("延迟"+dataBean.getGetUpDelayTime()+"分钟");
                                            //短信推送
                                            if (dataBean.getGetUpSms()==1)
                                            {
                                                swGetupSmsTip.setChecked(true);
                                            }else{
                                                swGetupSmsTip.setChecked(false);
                                            }
                                            //电话推送
                                            if (dataBean.getGetUpCall()==1)
                                            {
                                                swGetupPhoneTip.setChecked(true);
                                            }else{
                                                swGetupPhoneTip.setChecked(false);
                                            }
                                            //APP推送
                                            if (dataBean.getGetUpApp()==1)
                                            {
                                                swGetupAppTip.setChecked(true);
                                            }else{
                                                swGetupAppTip.setChecked(false);
                                            }
                                            break;
                                    }
                                }
                            }
                            else if (data.getCode()==2)
                            {
                                // Code 2 clears the saved token and patient id, opens the login
                                // screen through OpenActivityForClear and closes this screen, so a
                                // rejected session cannot go on editing.
                                SharedPreferencesUtils.setToken("",WarningTipActivity.this);
                                SharedPreferencesUtils.setPatientId(null,WarningTipActivity.this);
                                OpenActivityForClear(WarningTipActivity.this,LoginActivity.class);
                                finish();
                            }
                            else {
                                // Other codes only show the message; the screen stays open with
                                // the switches and rows the layout defines.
                                ToastUtil.getInstance().showToast(WarningTipActivity.this,data.getMessage());
                            }
                        }
                    }

                    // On failure the error is shown and the screen closes, so no edit can send
                    // defaults over the settings that did not load.
                    @Override
                    public void onError(ApiException e) {
                        ToastUtil.getInstance().showToast(WarningTipActivity.this, e.getMessage());
                        finish();
                    }
                });
    }

    @OnClick({R.id.ll_getup_delay_time, R.id.ll_goto_delay_time,R.id.rl_phone,R.id.tv_waning_start_time,R.id.tv_waning_end_time,R.id.sw_dev_off_tip,R.id.sw_sms_tip,R.id.sw_app_tip,R.id.sw_alarm_tip,R.id.sw_leave_tip,R.id.sw_leave_phone_tip,R.id.sw_leave_sms_tip,R.id.sw_leave_app_tip,R.id.ll_leave_time,R.id.sw_getup_time_tip,R.id.tv_getup_time,R.id.sw_getup_phone_tip,R.id.sw_getup_sms_tip,R.id.sw_getup_app_tip,R.id.sw_goto_time_tip,R.id.tv_goto_time,R.id.sw_goto_phone_tip,R.id.sw_goto_sms_tip,R.id.sw_goto_app_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                // Request code 101; for it onActivityResult rereads the phone from preferences.
                OpenActivity(WarningTipActivity.this,ChangePhoneNumActivity.class,101);
                break;
            case R.id.sw_dev_off_tip:
                // Turning a section on shows its rows and resets every channel to on, in the
                // switches and in configBean alike. Turning it off clears only the master flag, so
                // the channel flags keep their values and are still sent.
                if (swDevOffTip.isChecked())
                {
                    viewDevOffTip.setVisibility(View.VISIBLE);
                    rlSmsTip.setVisibility(View.VISIBLE);
                    rlAppTip.setVisibility(View.VISIBLE);
                    swSmsTip.setChecked(true);
                    swAppTip.setChecked(true);
                    configBean.setOnline(1);
                    configBean.setOnlineSms(1);
                    configBean.setOnlineApp(1);
                }else{
                    viewDevOffTip.setVisibility(View.GONE);
                    rlSmsTip.setVisibility(View.GONE);
                    rlAppTip.setVisibility(View.GONE);
                    configBean.setOnline(0);
                }
                // Each toggle posts the full config at once, so a series of taps sends one request
                // per tap.
                UpPushData();
                break;
            case R.id.sw_sms_tip:
                // Channel switches map checked to 1 and unchecked to 0 in configBean and save
                // right away.
                if (swSmsTip.isChecked())
                {
                    configBean.setOnlineSms(1);
                }else{
                    configBean.setOnlineSms(0);
                }
                UpPushData();
                break;
            case R.id.sw_app_tip:
                if (swAppTip.isChecked())
                {
                    configBean.setOnlineApp(1);
                }else{
                    configBean.setOnlineApp(0);
                }
                UpPushData();
                break;
            case R.id.sw_alarm_tip:
                // The alarm flag is written the same way, 1 for checked and 0 for unchecked.
                if(swAlarmTip.isChecked())
                {
                    configBean.setOneKeyAlarm(1);
                }else{
                    configBean.setOneKeyAlarm(0);
                }
                UpPushData();
                break;
            case R.id.sw_leave_tip:
                if (swLeaveTip.isChecked())
                {
                    viewLeaveTip.setVisibility(View.VISIBLE);
                    rlLeavePhoneTip.setVisibility(View.VISIBLE);
                    rlLeaveSmsTip.setVisibility(View.VISIBLE);
                    rlLeaveAppTip.setVisibility(View.VISIBLE);
                    rlLeaveTime.setVisibility(View.VISIBLE);
                    tvLeaveText.setVisibility(View.VISIBLE);
                    swLeaveSmsTip.setChecked(true);
                    swLeavePhoneTip.setChecked(true);
                    swLeaveAppTip.setChecked(true);
                    configBean.setLeaveBed(1);
                    configBean.setLeaveBedCall(1);
                    configBean.setLeaveBedSms(1);
                    configBean.setLeaveBedApp(1);
                }else{
                    viewLeaveTip.setVisibility(View.GONE);
                    rlLeavePhoneTip.setVisibility(View.GONE);
                    rlLeaveSmsTip.setVisibility(View.GONE);
                    rlLeaveAppTip.setVisibility(View.GONE);
                    rlLeaveTime.setVisibility(View.GONE);
                    tvLeaveText.setVisibility(View.GONE);
                    configBean.setLeaveBed(0);
                }
                UpPushData();
                break;
            case R.id.sw_leave_phone_tip:
                if (swLeavePhoneTip.isChecked())
                {
                    configBean.setLeaveBedCall(1);
                }else{
                    configBean.setLeaveBedCall(0);
                }
                UpPushData();
                break;
            case R.id.sw_leave_sms_tip:
                if(swLeaveSmsTip.isChecked())
                {
                    configBean.setLeaveBedSms(1);
                }else{
                    configBean.setLeaveBedSms(0);
                }
                UpPushData();
                break;
            case R.id.sw_leave_app_tip:
                if (swLeaveAppTip.isChecked())
                {
                    configBean.setLeaveBedApp(1);
                }else{
                    configBean.setLeaveBedApp(0);
                }
                UpPushData();
                break;
            case R.id.sw_goto_time_tip:
                if (swGotoTimeTip.isChecked())
                {
                    // Same pattern as the leave-bed section; only the master, call, SMS and app
                    // flags are reset, while the time and delay keep their values.
                    viewGotoTip.setVisibility(View.VISIBLE);
                    rlGotoTimeSet.setVisibility(View.VISIBLE);
                    rlGotoDelayTip.setVisibility(View.VISIBLE);
                    rlGotoPhoneTip.setVisibility(View.VISIBLE);
                    rlGotoSmsTip.setVisibility(View.VISIBLE);
                    rlGotoAppTip.setVisibility(View.VISIBLE);
                    tvGotoText.setVisibility(View.VISIBLE);
                    swGotoPhoneTip.setChecked(true);
                    swGotoSmsTip.setChecked(true);
                    swGotoAppTip.setChecked(true);
                    // Shows the go-to-bed time that is sent (loaded or picked since) when the
                    // section is opened again.
                    tvGotoTime.setText(configBean.getGoOnBedTime());
                    configBean.setGoOnBed(1);
                    configBean.setGoOnBedCall(1);
                    configBean.setGoOnBedSms(1);
                    configBean.setGoOnBedApp(1);
                }else{
                    viewGotoTip.setVisibility(View.GONE);
                    rlGotoTimeSet.setVisibility(View.GONE);
                    rlGotoDelayTip.setVisibility(View.GONE);
                    rlGotoPhoneTip.setVisibility(View.GONE);
                    rlGotoSmsTip.setVisibility(View.GONE);
                    rlGotoAppTip.setVisibility(View.GONE);
                    tvGotoText.setVisibility(View.GONE);
                    configBean.setGoOnBed(0);
                }
                UpPushData();
                break;
            case R.id.sw_goto_phone_tip:
                if (swGotoPhoneTip.isChecked())
                {
                    configBean.setGoOnBedCall(1);
                }else{
                    configBean.setGoOnBedCall(0);
                }
                UpPushData();
                break;
            case R.id.sw_goto_sms_tip:
                if (swGotoSmsTip.isChecked())
                {
                    configBean.setGoOnBedSms(1);
                }else{
                    configBean.setGoOnBedSms(0);
                }
                UpPushData();
                break;
            case R.id.sw_goto_app_tip:
                if (swGotoAppTip.isChecked())
                {
                    configBean.setGoOnBedApp(1);
                }else{
                    configBean.setGoOnBedApp(0);
                }
                UpPushData();
                break;
            case R.id.sw_getup_time_tip:
                if (swGetupTimeTip.isChecked())
                {
                    // The get-up section follows the go-to-bed section, including the redisplay of
                    // the stored time below.
                    viewGetupTip.setVisibility(View.VISIBLE);
                    rlGetupTimeSet.setVisibility(View.VISIBLE);
                    rlGetupDelayTip.setVisibility(View.VISIBLE);
                    rlGetupPhoneTip.setVisibility(View.VISIBLE);
                    rlGetupSmsTip.setVisibility(View.VISIBLE);
                    rlGetupAppTip.setVisibility(View.VISIBLE);
                    tvGetupText.setVisibility(View.VISIBLE);
                    swGetupPhoneTip.setChecked(true);
                    swGetupSmsTip.setChecked(true);
                    swGetupAppTip.setChecked(true);
                    // Shows the get-up time that is sent (loaded or picked since) when the section
                    // is opened again.
                    tvGetupTime.setText(configBean.getGetUpTime());
                    configBean.setGetUp(1);
                    configBean.setGetUpCall(1);
                    configBean.setGetUpSms(1);
                    configBean.setGetUpApp(1);
                }else{
                    viewGetupTip.setVisibility(View.GONE);
                    rlGetupTimeSet.setVisibility(View.GONE);
                    rlGetupDelayTip.setVisibility(View.GONE);
                    rlGetupPhoneTip.setVisibility(View.GONE);
                    rlGetupSmsTip.setVisibility(View.GONE);
                    rlGetupAppTip.setVisibility(View.GONE);
                    tvGetupText.setVisibility(View.INVISIBLE);
                    configBean.setGetUp(0);
                }
                UpPushData();
                break;
            case R.id.sw_getup_phone_tip:
                if (swGetupPhoneTip.isChecked())
                {
                    configBean.setGetUpCall(1);
                }else{
                    configBean.setGetUpCall(0);
                }
                UpPushData();
                break;
            case R.id.sw_getup_sms_tip:
                if (swGetupSmsTip.isChecked())
                {
                    configBean.setGetUpSms(1);
                }else{
                    configBean.setGetUpSms(0);
                }
                UpPushData();
                break;
            case R.id.sw_getup_app_tip:
                if (swGetupAppTip.isChecked())
                {
                    configBean.setGetUpApp(1);
                }else{
                    configBean.setGetUpApp(0);
                }
                UpPushData();
                break;
            case R.id.tv_waning_start_time:
                // The picker starts at the time that is sent (loaded or picked since); before a
                // load it starts at the current time.
                getTimePicker(tvWaningStartTime,0,configBean.getStartTime());
                break;
            case R.id.tv_waning_end_time:
                // Type 1 makes the picker callback store the result as the end time.
                getTimePicker(tvWaningEndTime,1,configBean.getEndTime());
                break;
            case R.id.ll_leave_time:
                // Reuses the launch extras, so the selector also receives patientId; request code
                // 103 sends the result to the leave time.
                mBundle.putString("title","离床时间");
                mBundle.putString("time",tvLeaveTime.getText().toString());
                OpenActivity(WarningTipActivity.this,TimeSelecteActivity.class,mBundle,103);
                break;
            case R.id.tv_getup_time:
                // Picker types are 0 start, 1 end, 2 go-to-bed and 3 get-up; the callback treats
                // any value other than 0 to 2 as get-up.
                getTimePicker(tvGetupTime,3,configBean.getGetUpTime());
                break;
            case R.id.tv_goto_time:
                getTimePicker(tvGotoTime,2,configBean.getGoOnBedTime());
                break;
            case R.id.ll_getup_delay_time:
                mBundle.putString("title","起床延迟时间");
                // substring(2) drops the two-character prefix, so "延迟15分钟" is passed on as "15分钟";
                // request code 107 sends the result to the get-up delay.
                mBundle.putString("time",tvGetupDelayTime.getText().toString().substring(2));
                OpenActivity(WarningTipActivity.this,TimeSelecteActivity.class,mBundle,107);
                break;
            case R.id.ll_goto_delay_time:
                mBundle.putString("title","上床延迟时间");
                mBundle.putString("time",tvGotoDelayTime.getText().toString().substring(2));
                // Request code 105 sends the result to the go-to-bed delay.
                OpenActivity(WarningTipActivity.this,TimeSelecteActivity.class,mBundle,105);
                break;
        }
    }

    /**
     * Opens an hour-and-minute picker preset to time as parsed by DateFormatUtils.getHourTime. On
     * confirm it writes the picked time to textView and to the configBean field chosen by type,
     * then saves.
     */
    private void getTimePicker(TextView textView,int type,String time) {
        Date startDate= DateFormatUtils.getHourTime(time);
        Calendar calendar  = Calendar.getInstance();
        calendar.setTime(startDate);
        //时间选择器，设置选择器的各种参数
        TimePickerView timePickerView =  new TimePickerView.Builder(this, (date, v) -> {
            String hour;
            String minute;
            // Date.getHours and getMinutes read the picked time in the device's default time zone;
            // both parts are padded to two digits, so 7 and 5 give "07:05".
            if(date.getHours()<10)
            {
                hour="0"+date.getHours();
            }else{
                hour=""+date.getHours();
            }
            if (date.getMinutes()<10)
            {
                minute="0"+date.getMinutes();
            }else{
                minute=""+date.getMinutes();
            }
            textView.setText(hour+":"+minute);
            // The same "HH:mm" string goes to the label and to the config, so the picker's next
            // preset matches what was shown.
            if (type==0)
            {
                configBean.setStartTime(hour+":"+minute);
            }else if (type==1)
            {
                configBean.setEndTime(hour+":"+minute);
            }else if (type==2) {
                configBean.setGoOnBedTime(hour+":"+minute);
            }else{
                configBean.setGetUpTime(hour+":"+minute);
            }
            // The save runs on every confirm, even when the picked time equals the old one.
            UpPushData();
        })
                .setType(new boolean[]{false,false,false,true,true,false})//分别对应年月日时分秒，为true则显示对应的控件
                .setTitleText("时间选择")
                .setDate(calendar)
                .build();
        timePickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a non-null Intent matters, and results without one are
        // ignored for every request code.
        if (data!=null)
        {
            String name=data.getStringExtra("name");
            int time=0;
            if (name!=null)
            {
                // The last two characters, the unit, are cut off and the rest parsed, so "45分钟"
                // gives 45. A null name leaves time at 0, which is then saved; a name shorter than
                // two characters or not numeric makes substring or parseInt throw.
                time=Integer.parseInt(name.substring(0,name.length()-2));
            }
            switch (requestCode)
            {
                case 103:
                    // The label keeps the unit while the config gets the bare number.
                    tvLeaveTime.setText(name);
                    configBean.setLeaveBedTime(time);
                    UpPushData();
                    break;
                case 107:
                    // The prefix is put back so that substring(2) in the click handler works on
                    // the next open.
                    tvGetupDelayTime.setText("延迟"+name);
                    configBean.setGetUpDelayTime(time);
                    UpPushData();
                    break;
                case 105:
                    tvGotoDelayTime.setText("延迟"+name);
                    configBean.setGoOnBedDelayTime(time);
                    UpPushData();
                    break;
                case 101:
                    // The phone comes from preferences rather than from the returned Intent, and
                    // is copied to both the label and configBean before the save.
                    String phone= SharedPreferencesUtils.getPhone(WarningTipActivity.this);
                    tvPhoneNum.setText(phone);
                    configBean.setTelephone(phone);
                    UpPushData();
                    break;
            }
        }
    }
    /**
     * Initialised with the instance, before onCreate runs, even though it is declared here. It is
     * the single config that the load fills and every save sends. Edits made before the load
     * finishes are overwritten field by field when the load copies its values in.
     */
    private SetPushDataModel.ConfigBean configBean=new SetPushDataModel.ConfigBean();
    /**
     * Attaches configBean to the body with the patient id and posts it as JSON with the stored
     * token. The whole config goes every time, not only the field that changed.
     */
    public void UpPushData()
    {
        setPushData.setConfig(configBean);//推送数据
        EasyHttp.post(AppConstants.SET_PUSH_CONFIG).upJson(mGson.toJson(setPushData))
                .headers("accessToken", SharedPreferencesUtils.getToken(WarningTipActivity.this))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A refused save shows the server's message.
                        PushDataModel data=mGson.fromJson(response,PushDataModel.class);
                        // A null parse result or code 0 shows nothing; no outcome here changes
                        // configBean or the switches.
                        if (data!=null && data.getCode()!=0)
                        {
                            ToastUtil.getInstance().showToast(WarningTipActivity.this,data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Network and HTTP errors are shown but, unlike a failed load, leave the
                        // screen open and the edited values in place, to be resent with the next
                        // save.
                        ToastUtil.getInstance().showToast(WarningTipActivity.this,e.getMessage());
                    }
                });
    }
}
