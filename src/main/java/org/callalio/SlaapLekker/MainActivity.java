package org.callalio.SlaapLekker;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.DeviceModel;
import org.callalio.SlaapLekker.DataInfo.MsgModel;
import org.callalio.SlaapLekker.DataInfo.VersionModel;
import org.callalio.SlaapLekker.Home.ReportFragment;
import org.callalio.SlaapLekker.Interface.ReceiverCallBack;
import org.callalio.SlaapLekker.Message.MsgFragment;
import org.callalio.SlaapLekker.My.MyFragment;
import org.callalio.SlaapLekker.RealTime.RealTimeFragment;
import org.callalio.SlaapLekker.Ui.NoScrollViewPager;
import org.callalio.SlaapLekker.Utils.ActivityUtil;
import org.callalio.SlaapLekker.Utils.GoToScoreUtils;
import org.callalio.SlaapLekker.Utils.MyReceiver;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.callalio.SlaapLekker.View.TipDialog;
import org.callalio.SlaapLekker.View.UpdateVersionDialog;
import org.json.JSONObject;

/**
 * Hosts the four bottom tabs (report, real time, messages, my) and receives message-count
 * broadcasts through ReceiverCallBack.getMsg.
 */
public class MainActivity extends BaseActivity implements ReceiverCallBack{


    @BindView(R.id.fl_main)
    NoScrollViewPager flMain;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.ll_report)
    LinearLayout llReport;
    @BindView(R.id.iv_realtime)
    ImageView ivRealtime;
    @BindView(R.id.tv_realtime)
    TextView tvRealtime;
    @BindView(R.id.ll_realtime)
    LinearLayout llRealtime;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.ll_my)
    LinearLayout llMy;
    private List<Fragment> mFragment = new ArrayList<Fragment>();
    private ReportFragment mReportFragment;
    private RealTimeFragment mRealTimeFragment;
    private MsgFragment mMsgFragment;

    private MyFragment mMyFragment;
    /**
     * Last tab chosen by a tab click, from 0 to 3. Only onViewClicked writes it, so it stays 0
     * when a page is opened through an intent extra or a dialog.
     */
    private int index = 0;

    private Bundle bundle;
    private Gson mGson;
    private UpdateVersionDialog dialog;
    private String mGoto;
    @BindView(R.id.tv_msgnum)
    TextView tvMsgnum;

    private MyReceiver myReceiver;

    /**
     * Starts at 0, so the first back press always shows the exit toast.
     */
    private long exitTime = 0;

    /**
     * Static so the static NotifyReceiver can reach it. It is set in initData, and by NotifyReceiver
     * itself, which can run before any MainActivity has been created.
     */
    private static ActivityManager am;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initData();
        initFragment();
    }

    /**
     * Builds the update dialog before getVersion runs, because the version callback may call
     * dialog.show().
     */
    private void initData() {
        mGson = new Gson();
        am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        dialog = new UpdateVersionDialog(MainActivity.this, R.style.MyDialog);
        dialog.setYesOnclickListener(new UpdateVersionDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                GoToScoreUtils.goToMarket(MainActivity.this, getPackageName());
            }
        });
        getPatienData();
        getVersion();
    }

    /**
     * Returns true whenever getRunningTasks(1) reports at least one task. It needs am set by
     * initData or NotifyReceiver first.
     */
    public  static boolean isApplicationBroughtToBackground() {
        return !am.getRunningTasks(1).isEmpty();
    }

    /**
     * Returns "" when the package has no version name or the lookup throws.
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * Shows the update dialog when the server's Android version is higher than the installed one.
     * Request errors are ignored.
     */
    private void getVersion(){
        SimpleCallBack<String> callBack = new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String val) {
                VersionModel model = mGson.fromJson(val,VersionModel.class);
                String popVersion = model.getAndroidVersion();
                // Only a version that contains a dot is compared.
                if (popVersion != null && popVersion.length() > 0 && popVersion.contains(".")) {
                    // Both versions are compared part by part as integers, a missing part
                    // counting as 0. For example, "1.1" is newer than "1.0.9".
                    String[] newVer = popVersion.split("\\.");
                    String[] curVer = getAppVersionName(MainActivity.this).split("\\.");
                    int nNew = 0;
                    int nCur = 0;
                    for (int i = 0; nNew == nCur && i < Math.max(newVer.length, curVer.length); i++) {
                        nNew = i < newVer.length ? Integer.parseInt(newVer[i]) : 0;
                        nCur = i < curVer.length ? Integer.parseInt(curVer[i]) : 0;
                    }
                    if (nNew > nCur) {
                        dialog.show();
                    }
                }
            }
            @Override
            public void onError(ApiException e) {
            }
        };
        EasyHttp.get(AppConstants.GETAPPVER)
                .execute(new CallBackProxy<ApiResult<String>, String>(callBack) {
                });
    }

    /**
     * Loads the user's patients with the stored accessToken. Request errors are ignored.
     */
    private void getPatienData(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("userId", SharedPreferencesUtils.getUserId(this));
        SimpleCallBack<String> callBack = new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                DeviceModel model = mGson.fromJson(t,DeviceModel.class);
                if(model != null){
                    if(model.getCode() == 0){
                        // With no patients, the stored patient and nickname are cleared.
                        // Confirming the tip dialog opens the My page (3).
                        if(model.getData().size() == 0){
                            SharedPreferencesUtils.setNoData(false,MainActivity.this);
                            SharedPreferencesUtils.setNickName(null,MainActivity.this);
                            SharedPreferencesUtils.setPatientId(null,MainActivity.this);
                            TipDialog tipDialog = new TipDialog(MainActivity.this,R.style.MyDialog);
                            tipDialog.show();
                            tipDialog.setYesOnclickListener(new TipDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    selectPage(3);
                                }
                            });
                        }else{
                            // The first patient is stored only when none is saved yet, so an
                            // earlier choice is kept.
                            if(SharedPreferencesUtils.getPatientId(MainActivity.this)==null){
                                SharedPreferencesUtils.setNickName(model.getData().get(0).getName(),MainActivity.this);
                                SharedPreferencesUtils.setPatientId(model.getData().get(0).getPatientId()+"",MainActivity.this);
                            }
                            SharedPreferencesUtils.setNoData(true,MainActivity.this);
                        }
                    }
                    else if (model.getCode()==2) {
                        SharedPreferencesUtils.setToken("",MainActivity.this);
                        SharedPreferencesUtils.setPatientId(null,MainActivity.this);
                        OpenActivityForClear(MainActivity.this,LoginActivity.class);
                        finish();
                    }else {
                        ToastUtil.getInstance().showToast(MainActivity.this,model.getMessage());
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        };
        EasyHttp.post(AppConstants.GETPATLIST)
                .upJson(new JSONObject(params).toString()).headers("accessToken",SharedPreferencesUtils.getToken(this))
                .execute(new CallBackProxy<ApiResult<String>, String>(callBack) {
                });
    }


    /**
     * The order of mFragment must match the indexes used by selectPage and onViewClicked: 0
     * report, 1 real time, 2 messages, 3 my.
     */
    private void initFragment() {

        if (mReportFragment == null) {
            mReportFragment = new ReportFragment();
        }
        if (mRealTimeFragment == null) {
            mRealTimeFragment = new RealTimeFragment();
        }
        if (mMsgFragment == null) {
            mMsgFragment = new MsgFragment();
        }


        if (mMyFragment == null) {
            mMyFragment = new MyFragment();
        }
        mFragment.add(mReportFragment);
        mFragment.add(mRealTimeFragment);
        mFragment.add(mMsgFragment);
        mFragment.add(mMyFragment);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };

        flMain.setAdapter(fragmentPagerAdapter);
        // Keeps all four pages alive, so switching tabs does not recreate fragments.
        flMain.setOffscreenPageLimit(4);
        myReceiver = new MyReceiver();
        // 创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        // 为IntentFilter添加Action
        filter.addAction("com.zw.broadcasereceiver.MYRECEIVER");
        // 在Activity中注册receiver
        registerReceiver(myReceiver, filter);
        // The receiver reports back through getMsg. It is unregistered in onDestroy.
        myReceiver.setMessage(this);

        bundle = getIntent().getExtras();
        if(bundle != null){
            mGoto = bundle.getString("isGoMyPage");
        }
        // Only "0", "1" and "3" select a page. Any other value leaves no tab highlighted.
        if (mGoto != null){
            switch (mGoto){
                case "0":
                    selectPage(0);
                    break;
                case "1":
                    selectPage(1);
                    break;
                case "3":
                    selectPage(3);
                    break;
            }
        }else {
            selectPage(index);
        }

    }


    /**
     * Highlights the icon and label of one tab and shows its page without animation. An index
     * outside 0 to 3 changes no highlight.
     */
    public void selectPage(int index) {
        switch (index) {
            case 0:
                ivReport.setSelected(true);
                tvReport.setSelected(true);
                ivRealtime.setSelected(false);
                tvRealtime.setSelected(false);
                ivMsg.setSelected(false);
                tvMsg.setSelected(false);
                ivMy.setSelected(false);
                tvMy.setSelected(false);
                break;
            case 1:
                ivReport.setSelected(false);
                tvReport.setSelected(false);
                ivRealtime.setSelected(true);
                tvRealtime.setSelected(true);
                ivMsg.setSelected(false);
                tvMsg.setSelected(false);
                ivMy.setSelected(false);
                tvMy.setSelected(false);
                break;
            case 2:
                ivReport.setSelected(false);
                tvReport.setSelected(false);
                ivRealtime.setSelected(false);
                tvRealtime.setSelected(false);
                ivMsg.setSelected(true);
                tvMsg.setSelected(true);
                ivMy.setSelected(false);
                tvMy.setSelected(false);
                break;
            case 3:
                ivReport.setSelected(false);
                tvReport.setSelected(false);
                ivRealtime.setSelected(false);
                tvRealtime.setSelected(false);
                ivMsg.setSelected(false);
                tvMsg.setSelected(false);
                ivMy.setSelected(true);
                tvMy.setSelected(true);
                break;
        }
        flMain.setCurrentItem(index, false);
    }
    public int getCurrentItem(){
        return index;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 5000 ms exit the app. A slower press shows the toast again and
        // restarts the timer.
        if(keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            if((System.currentTimeMillis() - exitTime) > 5000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_LONG).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtil.getInstance().exitSystem();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getMsg(String msg) {
        if(msg==null){
            Map<String,String> params = new HashMap<String, String>();
            params.put("startPage", "1");
            // Asks for the first page of five. The unread count comes back in the message field,
            // not in the list.
            params.put("pageSize","5");
            SimpleCallBack<String> callBack = new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    MsgModel model =mGson.fromJson(t,MsgModel.class);
                    if(model != null){
                        if(model.getCode() == 0){
                            // Throws NumberFormatException if message is not an integer.
                            int num = Integer.parseInt(model.getMessage());
                            tvMsgnum.setText(num+"");
                            if(num > 0){
                                tvMsgnum.setVisibility(View.VISIBLE);
                            }else{
                                // INVISIBLE keeps the badge's space in the layout, so the tab
                                // layout does not shift.
                                tvMsgnum.setVisibility(View.INVISIBLE);
                            }
                        }else  if (model.getCode()==2) {
                            SharedPreferencesUtils.setToken("",MainActivity.this);
                            SharedPreferencesUtils.setPatientId(null,MainActivity.this);
                            OpenActivityForClear(MainActivity.this,LoginActivity.class);
                            finish();
                        }
                    }


                }

                @Override
                public void onError(ApiException e) {

                }
            };
            EasyHttp.post(AppConstants.GETMSGLIST)
                    .upJson(new JSONObject(params).toString()).headers("accessToken",SharedPreferencesUtils.getToken(this))
                    .execute(new CallBackProxy<ApiResult<String>, String>(callBack) {
                    });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //unregist
        if (myReceiver!=null) unregisterReceiver(myReceiver);
    }

    /**
     * The index is stored before switching, so getCurrentItem reports the tapped tab.
     */
    @OnClick({R.id.ll_report, R.id.ll_realtime, R.id.ll_msg, R.id.ll_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_report:
                index = 0;
                selectPage(index);
                break;
            case R.id.ll_realtime:
                index = 1;
                selectPage(index);
                break;
            case R.id.ll_msg:
                index = 2;
                selectPage(index);
                break;
            case R.id.ll_my:
                index = 3;
                selectPage(index);
                break;
        }
    }
    /**
     * Custom BroadcastReceiver.
     *
     */
    public static class NotifyReceiver extends BroadcastReceiver {
        @SuppressLint("ResourceType")
        @Override
        public void onReceive(Context context, Intent intent){
            String action = intent.getAction();
            am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            if (action.equals("notify_notification_clicked")
                    || action.equals("notify_notification_cancelled")){
                /**
                 *@describe  通知栏 点击跳转
                 *
                 */
                if(isApplicationBroughtToBackground()){
                    Intent launch = new Intent(context, MainActivity.class);
                    // Needed because a receiver context is not an Activity, so starting an
                    // activity from it requires a new task.
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                }

            }
        }
    }

}
