/*
 * Screen that collects a person's name, sex, birth date, height/weight and time zone, then either
 * edits an existing record or binds a device serial number to a new one. onCreate copies the
 * incoming extras into fields and prefills the views, starts a background fetch of time zone
 * names, and builds the time zone popup. The pickers write their choices straight into text views.
 * On submit, onViewClicked reads the values back from those views, checks them, and posts them as
 * JSON to one of two endpoints chosen by index. A server code of 0 moves on, and a code of 2
 * clears the stored token and returns to login.
 */
package org.callalio.SlaapLekker.DevBind;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.BindDevModel;
import org.callalio.SlaapLekker.DataInfo.TimeZoneModel;
import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.DateFormatUtils;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.callalio.SlaapLekker.View.CustomDatePicker;
import org.callalio.SlaapLekker.View.HeightPickView;
import org.callalio.SlaapLekker.View.TimeZonePopupWindow;
import org.json.JSONObject;

public class CreatRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;
    @BindView(R.id.iv_women)
    ImageView ivWomen;
    @BindView(R.id.rl_women)
    RelativeLayout rlWomen;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_height)
    RelativeLayout rlHeight;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_bir)
    TextView tvBir;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_lc)
    ImageView ivLc;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private TimeZonePopupWindow popupWindow;//时区弹框
    /**
     * Kept in step with mSex by every branch that changes the sex rows. It is passed to the
     * height/weight picker each time that picker is built.
     */
    private boolean isMan = true;
    /**
     * Also sent as the "sex" field on submit, as a string. A value from the extras other than 1 or
     * 2 changes neither sex row in init.
     */
    private int mSex = 1;//性别 1 男 2 女
    private CustomDatePicker datePicker;//日期选择
    private HeightPickView mHeightPickView;
    private Date startDate;//可选日期范围开始
    private Date endDate;//可选日期范围结束
    /**
     * Time zone names. initData fills this list asynchronously, and the list is handed to the popup
     * each time it opens, so it may still be empty.
     */
    private List<String> mData;
    private Gson mGson;
    private String sn = "";//设备序列号
    /**
     * Prefilled from the "stature" extra and replaced on submit by the part of the height text
     * before "/".
     */
    private String height = "";//身高
    private String weight = "";//体重
    private String patientId = "";//受试者id
    private String timezone = "";//时区
    private String pName = "";//姓名
    private String birthday = "";//出生日期
    /**
     * Incoming extras, null when the activity was started without any. After a successful bind,
     * this same Bundle gets more keys and is passed to the next screen, so every original extra
     * goes along too.
     */
    private Bundle mBundle;

    /**
     * Mode: 0 edits an existing record and 1 binds a device. For any other value, submit runs its
     * checks but sends nothing. It stays 1 only when there are no extras; with extras but no
     * "index" key, getInt returns 0.
     */
    private int index = 1;

    /**
     * Controls whether ivLc is shown and is forwarded unchanged to the install screen.
     */
    private boolean isShow;
    private boolean isShowSkip;//判断是否显示跳过
    private int from;//判断是从哪个地方跳转过来的
    /**
     * Value of the "isGoMyPage" extra, forwarded unchanged to the install screen. Online devices
     * replace it with "3" instead.
     */
    private String isGo;
    private boolean isOnLine;//是否线上设备

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creatrecord);

        ButterKnife.bind(this);

        // init creates mGson, which the time zone callback started in initData uses.
        init();
        initData();
        initPopupWindow();

    }

    /**
     * The popup is built once, and its list is supplied on each open. A null selection leaves the
     * shown zone unchanged.
     */
    private void initPopupWindow() {
        popupWindow = new TimeZonePopupWindow(this);
        popupWindow.setOnTimeZonesSelectListener(new TimeZonePopupWindow.OnZonesSelectListener() {
            @Override
            public void onTimeZonesSelect(String mTimezone) {
                if (mTimezone == null) {
                    return;
                }
                tvTime.setText(mTimezone);
            }
        });

    }

    /**
     * A fresh list is created before the request, so mData is never null when the popup opens. The
     * request carries the stored access token, and the names are appended when the reply arrives.
     * Errors are ignored, which leaves the list empty.
     */
    private void initData() {
        mData = new ArrayList<>();
        EasyHttp.get(AppConstants.GETTIMEZONES).headers("accessToken", SharedPreferencesUtils.getToken(this))
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        TimeZoneModel timeZoneModel = mGson.fromJson(response, TimeZoneModel.class);
                        mData.addAll(timeZoneModel.getData());

                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }) {
                });
    }

    /**
     * Copies the extras into fields and prefills the form from them. getString returns null for an
     * absent key, which is why the prefill steps test for null.
     */
    private void init() {
        mBundle = getIntent().getExtras();//上一个界面传递过来的数据
        if (mBundle != null) {
            sn = mBundle.getString("sn");
            index = mBundle.getInt("index");//0:编辑  1:绑定
            height = mBundle.getString("stature");
            weight = mBundle.getString("weight");
            mSex = mBundle.getInt("sex");
            timezone = mBundle.getString("timezone");
            // "brithday" is the same key used for the birth date in the submitted JSON.
            birthday = mBundle.getString("brithday");
            pName = mBundle.getString("name");
            patientId = mBundle.getString("patientId");
            isShow = mBundle.getBoolean("isShow");
            isShowSkip = mBundle.getBoolean("isShowSkip");//默认false
            from = mBundle.getInt("from");
            isGo = mBundle.getString("isGoMyPage");
            isOnLine = mBundle.getBoolean("isOnline");//是否线上
        }
        mGson = new Gson();

        if (isShow) {
            ivLc.setVisibility(View.VISIBLE);
        } else {
            ivLc.setVisibility(View.GONE);
        }

        // Prefills the sex rows. A value other than 1 or 2, such as 0 when the extra is absent,
        // leaves both rows as the layout set them.
        if (mSex == 1) {
            rlMan.setSelected(true);
            rlWomen.setSelected(false);
            isMan = true;
        } else if (mSex == 2) {
            rlMan.setSelected(false);
            rlWomen.setSelected(true);
            isMan = false;
        }

        // All four values must be present. If any one is missing, height, birthday and name all
        // keep their layout text.
        if (height != null && weight != null && birthday != null && pName != null) {
            tvHeight.setText(height + "/" + weight);
            tvBir.setText(birthday);
            etInputName.setText(pName);
        }
        if (timezone != null) {
            tvTime.setText(timezone);
        }

        // Title and button wording follow the mode. In bind mode, a name supplied by the extras
        // makes the button read "bind" rather than "next step".
        if (index == 0) {
            tvTitle.setText("编辑档案");
            tvSubmit.setText("提交");
        } else {
            tvTitle.setText("创建档案");
            if (pName != null && pName.length() > 0) {
                tvSubmit.setText("绑定");
            } else {
                tvSubmit.setText("下一步");
            }
        }

        etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only shows a toast. Nothing here shortens or blocks the text, so a longer
                // name still reaches submit.
                if (s.length() > 5) {
                    ToastUtil.getInstance().showToast(getApplication(), "姓名不能超过五个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initDateView();
    }

    /**
     * 初始化时间选择控件
     */
    private void initDateView() {
        // Selectable birth dates run from 100 years ago to 10 years ago, both at today's month and
        // day and at midnight. For example, if the current year is Y, the range is Y-100 to Y-10.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, DateFormatUtils.getYear() - 100);
        // Calendar.MONTH counts from zero, which the -1 accounts for.
        c.set(Calendar.MONTH, DateFormatUtils.getMonth() - 1);
        c.set(Calendar.DAY_OF_MONTH, DateFormatUtils.getDay());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        startDate = c.getTime();

        // The same Calendar is reused, so each field is set again before the end date is read.
        c.set(Calendar.YEAR, DateFormatUtils.getYear() - 10);
        c.set(Calendar.MONTH, DateFormatUtils.getMonth() - 1);
        c.set(Calendar.DAY_OF_MONTH, DateFormatUtils.getDay());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        endDate = c.getTime();

        // The picker reports the chosen day as a timestamp, which is formatted into tvBir. Submit
        // later reads the date back from that text.
        datePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tvBir.setText(DateFormatUtils.long2Str(timestamp));
            }
        }, DateFormatUtils.getStringTime(startDate), DateFormatUtils.getStringTime(endDate));
        datePicker.setCanShowPreciseTime(false);//是否显示小时、分钟
        datePicker.setScrollLoop(false);//是否循环滚动
    }

    /**
     * One handler for the six tappable views. Taps that ClickUtil judges to be double clicks are
     * dropped before any branch runs.
     */
    @OnClick({R.id.rl_man, R.id.rl_women, R.id.rl_birthday, R.id.rl_height, R.id.rl_time, R.id.tv_submit})
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick(this, view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_man://男
                // Tapping the row that is already selected does nothing. Otherwise both rows,
                // isMan and mSex switch together so they never disagree.
                if (!rlMan.isSelected()) {
                    rlMan.setSelected(true);
                    rlWomen.setSelected(false);
                    isMan = true;
                    mSex = 1;
                }
                break;
            case R.id.rl_women://女
                if (!rlWomen.isSelected()) {
                    rlMan.setSelected(false);
                    rlWomen.setSelected(true);
                    isMan = false;
                    mSex = 2;
                }
                break;
            case R.id.rl_birthday://选择出生日期
                // The picker opens at the birthday from the extras, or at today when there is
                // none. It does not reopen at a date picked earlier on this screen, because picks
                // update only tvBir.
                if (birthday != null) {
                    if (birthday.length() > 0) {
                        datePicker.show(birthday);
                    } else {
                        datePicker.show(DateFormatUtils.longToStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                    }
                } else {
                    datePicker.show(DateFormatUtils.longToStr(System.currentTimeMillis(), "yyyy-MM-dd"));
                }

                break;
            case R.id.rl_height://身高和体重
                // A new picker is built on every tap so it gets the current isMan value. Its
                // result is written into tvHeight as "height/weight".
                mHeightPickView = new HeightPickView(this, new HeightPickView.Callback() {
                    @Override
                    public void onDataSelected(String mHeight, String mWeight) {
                        tvHeight.setText(mHeight + "/" + mWeight);
                    }
                }, isMan);
                mHeightPickView.show();
                break;
            case R.id.rl_time://时区
                popupWindow.setData(mData);
                popupWindow.show();
                break;
            case R.id.tv_submit://确认
                // Every value is read back from the views rather than from the fields, so
                // prefilled extras and picker choices are treated alike.
                String strName = etInputName.getText().toString().trim();
                String strBirth = tvBir.getText().toString().trim();
                String strHeight = tvHeight.getText().toString().trim();
                // Splits the shown text into the height and weight fields. For example, "170/65"
                // gives height "170" and weight "65". Text without "/" leaves the values from the
                // extras in place.
                if (strHeight.contains("/")) {
                    height = strHeight.split("/")[0];
                    weight = strHeight.split("/")[1];
                }
                String strTimeZone = tvTime.getText().toString().trim();

                // Checks run in this order and stop at the first failure with a toast. The date,
                // height and time zone views count as unset while they still show "请选择".
                if (strName == null || strName.length() == 0) {
                    ToastUtil.getInstance().showToast(getApplication(), "请输入姓名");
                    return;
                }
                if (strBirth == null || strBirth.equals("请选择")) {
                    ToastUtil.getInstance().showToast(getApplication(), "请选择出生日期");
                    return;
                }
                if (strHeight == null || strHeight.equals("请选择")) {
                    ToastUtil.getInstance().showToast(getApplication(), "请选择身高/体重");
                    return;
                }
                if (strTimeZone == null || strTimeZone.equals("请选择")) {
                    ToastUtil.getInstance().showToast(getApplication(), "请选择时区");
                    return;
                }
                // Catches the case where neither row is selected, which init leaves unchanged when
                // the sex is not 1 or 2.
                if (!rlMan.isSelected() && !rlWomen.isSelected()) {
                    ToastUtil.getInstance().showToast(getApplication(), "请选择性别");
                    return;
                }

                // Fields shared by both requests. The mode then adds patientId for an edit, or
                // userId and sn for a bind, before the map is turned into the JSON body.
                Map<String, Object> mMapData = new HashMap<>();
                mMapData.put("brithday", strBirth);//    出生日期
                mMapData.put("weight", weight);//    体重
                mMapData.put("stature", height);//    身高
                mMapData.put("timezone", strTimeZone);//    时区
                mMapData.put("sex", "" + mSex);//    性别   1：男   2：女
                mMapData.put("name", strName);//    姓名

                if (index == 0) {
                    // 0:编辑   1：绑定

                    IProgressDialog iProgressDialog = new IProgressDialog() {
                        @Override
                        public Dialog getDialog() {
                            return new LoadingDailog.Builder(CreatRecordActivity.this)
                                    .setMessage("提交中").create();
                        }
                    };

                    mMapData.put("patientId", patientId);

                    EasyHttp.post(AppConstants.EDITORPAT).upJson(new JSONObject(mMapData).toString())
                            .headers("accessToken", SharedPreferencesUtils.getToken(this))
                            .execute(new CallBackProxy<ApiResult<String>, String>(new ProgressDialogCallBack<String>(iProgressDialog, true, true) {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);

                        }

                        @Override
                        public void onSuccess(String response) {
                            // The reply is parsed as BindDevModel to read its code. Code 0 is
                            // success; code 2 clears the stored token and patient id and opens
                            // login; any other code shows the server's message.
                            BindDevModel mBindDevModel = mGson.fromJson(response, BindDevModel.class);
                            if (mBindDevModel != null) {
                                if (mBindDevModel.getCode() == 0) {
                                    ToastUtil.getInstance().showToast(CreatRecordActivity.this, "编辑成功");
                                    // The screen closes one second later through mHandler (message
                                    // 1). The broadcast below is sent right away and carries the
                                    // patientId under "name".
                                    mHandler.sendEmptyMessageDelayed(1, 1000);
                                    Intent intent = new Intent("com.nangch.broadcasereceiver.MYRECEIVER");
                                    intent.putExtra("name", patientId);
                                    sendBroadcast(intent);
                                } else if (mBindDevModel.getCode() == 2) {
                                    SharedPreferencesUtils.setToken("", CreatRecordActivity.this);
                                    SharedPreferencesUtils.setPatientId(null, CreatRecordActivity.this);
                                    OpenActivityForClear(CreatRecordActivity.this, LoginActivity.class);
                                    finish();
                                } else {
                                    ToastUtil.getInstance().showToast(CreatRecordActivity.this, mBindDevModel.getMessage());
                                }
                            }
                        }
                    }) {
                    });
                } else if (index == 1) {

                    IProgressDialog iProgressDialog = new IProgressDialog() {
                        @Override
                        public Dialog getDialog() {
                            return new LoadingDailog.Builder(CreatRecordActivity.this)
                                    .setMessage("绑定中").create();
                        }
                    };

                    mMapData.put("userId", SharedPreferencesUtils.getUserId(this));//    app用户id
                    mMapData.put("sn", sn);//    设备序列号

                    EasyHttp.post(AppConstants.BINDDEV).upJson(new JSONObject(mMapData).toString())
                            .headers("accessToken", SharedPreferencesUtils.getToken(this))
                            .execute(new CallBackProxy<ApiResult<String>, String>(new ProgressDialogCallBack<String>(iProgressDialog, true, true) {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);

                        }

                        @Override
                        public void onSuccess(String response) {
                            BindDevModel mBindDevModel = mGson.fromJson(response, BindDevModel.class);
                            if (mBindDevModel != null) {
                                if (mBindDevModel.getCode() == 0) {

                                    //非线上设备进入安装页面
                                    if (!isOnLine) {

                                        // This screen stays open while the install screen starts,
                                        // and the reused Bundle carries these keys plus every
                                        // extra it already held.
                                        mBundle.putString("sn", sn);
                                        mBundle.putBoolean("isShow", isShow);
                                        mBundle.putBoolean("isShowSkip", isShowSkip);
                                        mBundle.putInt("from", from);
                                        mBundle.putString("isGoMyPage", isGo);
                                        OpenActivity(CreatRecordActivity.this, DevInstallActivity.class, mBundle);
                                    } else {
                                        // Online devices skip the install screen and go to the
                                        // main screen instead.
                                        mBundle.putString("isGoMyPage", "3");
                                        OpenActivity(CreatRecordActivity.this, MainActivity.class, mBundle);
                                    }

                                } else if (mBindDevModel.getCode() == 2) {
                                    SharedPreferencesUtils.setToken("", CreatRecordActivity.this);
                                    SharedPreferencesUtils.setPatientId(null, CreatRecordActivity.this);
                                    OpenActivityForClear(CreatRecordActivity.this, LoginActivity.class);
                                    finish();
                                } else {
                                    ToastUtil.getInstance().showToast(CreatRecordActivity.this, mBindDevModel.getMessage());
                                }
                            }
                        }
                    }) {
                    });
                }

                break;
            default:
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                finish();
            }
        }
    };
}
