/*
 * Collects the Wi-Fi network the phone is on and a typed password, then passes them to the next
 * setup screen; when the extras set wifiType to 1, it also scans for a BLE device named "SL_" plus
 * the serial number, connects to it and writes "ssid,pwd" to it. onResume starts a background
 * poller that calls getWifiState once a second. That method reads the current SSID and shows
 * either the account and password rows with Next enabled, or the hidden panel with Next disabled.
 * onPause clears isRun so the poller stops. The extras bundle from the starting intent is extended
 * and reused as the bundle for every screen opened from here.
 */
package org.callalio.SlaapLekker.DevBind;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.callback.scan.SingleFilterScanCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;
import com.vise.baseble.utils.HexUtil;

import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Ui.CustomDialog;
import org.callalio.SlaapLekker.Utils.ActivityUtil;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.StringUtil;
import org.callalio.SlaapLekker.Utils.ToastUtil;

/**
 * 设备连接网络
 */
public class WifiConfigTwoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_devicenum)
    TextView tvDevicenum;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.ll_hide)
    LinearLayout llHide;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.iv_lc)
    ImageView ivLc;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * ssid and bssid are overwritten by getConnectWifiSsid on each poll; ssid becomes empty
     * whenever the supplicant reports DISCONNECTED.
     */
    private String ssid = "";
    private String bssid = "";
    private String pwd = "";
    private String sn = "";
    private boolean isShow;
    /**
     * Recomputed from the link frequency on each poll; while true, btn_next shows a toast instead
     * of continuing.
     */
    private boolean isWifi5G;
    private boolean isShowSkip;
    private String isGo;
    private int from;
    private Bundle mBundle;
    /**
     * Limits the automatic 5 GHz toast to one showing per activity instance; the btn_next check
     * shows its own toast every time.
     */
    private int mCount = 0;
    /**
     * The value 1 selects the Bluetooth path, both for scanning in init and for the credential
     * write in btn_next.
     */
    private int wifiType;
    /**
     * Set only in onConnectSuccess; btn_next reads its GATT to build the write channel.
     */
    private DeviceMirror mDeviceMirror;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wificonfigtwo);
        ButterKnife.bind(this);
        init();
    }

    private CustomDialog loadingDialog;


    /**
     * The message is used only when a new dialog is built. A dialog that already exists is shown
     * again with its old text, so callers dismiss first (which nulls the field) to change the
     * text.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(this, msg);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {//关闭等待Dialog
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                // Unwraps the dialog's context to find its owning Activity and skips dismiss once
                // that Activity is finishing or destroyed; the field is nulled in every case, so
                // the next show builds a fresh dialog.
                Context context = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
            loadingDialog = null;
        }
    }

    private void init() {
        // With no extras, sn stays "" and wifiType stays 0, so no Bluetooth scan starts.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            sn = mBundle.getString("sn");
            from = mBundle.getInt("from");
            isShow = mBundle.getBoolean("isShow");
            isShowSkip = mBundle.getBoolean("isShowSkip");
            isGo = mBundle.getString("isGoMyPage");
            wifiType = mBundle.getInt("wifiType");
        }


        if (isShow) {
            ivLc.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
        } else {
            ivLc.setVisibility(View.INVISIBLE);
            tvTip.setVisibility(View.VISIBLE);
        }
        if (isShowSkip) {
            skip.setVisibility(View.VISIBLE);
        } else {
            skip.setVisibility(View.INVISIBLE);
        }
        tvDevicenum.setText("当前设备号：" + sn);
        tvTitle.setText("设备配网");
        // false makes the password visible at start and marks ivHide selected.
        hidePwd(false);
        if (wifiType == 1) {
            tvTip.setVisibility(View.GONE);
            showLoadingDialog("正在搜索设备…");
            // The scan matches only the exact name "SL_" + sn (sn "A1" gives "SL_A1"); the first
            // match triggers connectByName with that same name.
            ViseBle.getInstance().startScan(new SingleFilterScanCallback(new IScanCallback() {
                @Override
                public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
                    dismissLoadingDialog();
                    showLoadingDialog("正在连接蓝牙设备");
                    ViseBle.getInstance().connectByName("SL_" + sn, new IConnectCallback() {
                        @Override
                        public void onConnectSuccess(DeviceMirror deviceMirror) {
                            mDeviceMirror = deviceMirror;
                            // The boolean result is ignored; requestMtu returns false when the
                            // mirror has no GATT.
                            requestMtu(mDeviceMirror.getBluetoothGatt(), 40);
                            dismissLoadingDialog();
                            runOnUiThread(() -> ToastUtil.getInstance().showToast(WifiConfigTwoActivity.this, "已搜索到设备"));
                        }

                        @Override
                        public void onConnectFailure(BleException exception) {
                            dismissLoadingDialog();
                            finish();
                            // flag 0 tells WifiStatusActivity that scanning or connecting failed;
                            // the same path is taken on scan timeout.
                            mBundle.putInt("flag", 0);
                            OpenActivity(WifiConfigTwoActivity.this, WifiStatusActivity.class, mBundle);
                        }

                        @Override
                        public void onDisconnect(boolean isActive) {
                        }
                    });
                }

                @Override
                public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {

                }

                @Override
                public void onScanTimeout() {
                    dismissLoadingDialog();
                    finish();
                    mBundle.putInt("flag", 0);
                    OpenActivity(WifiConfigTwoActivity.this, WifiStatusActivity.class, mBundle);
                }
            }).setDeviceName("SL_" + sn));

        }
    }

    /**
     * Returns false without a request when bluetoothGatt is null; otherwise returns what
     * BluetoothGatt.requestMtu reports.
     */
    private boolean requestMtu(BluetoothGatt bluetoothGatt, int mtu) {
        if (bluetoothGatt != null) {
            return bluetoothGatt.requestMtu(mtu);
        } else {
            return false;
        }
    }


    /**
     * Keeps the polling thread alive. Cleared in onPause, so the thread exits after its current
     * one-second sleep unless onResume has set it again.
     */
    private boolean isRun;
    private WifiThead mWifiThead;

    @Override
    protected void onPause() {
        super.onPause();
        isRun = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new poller starts only when none exists or the previous one has ended; one still
        // sleeping since a short pause is kept running.
        if (mWifiThead == null) {
            mWifiThead = new WifiThead();
            isRun = true;
            mWifiThead.start();
        } else {
            isRun = true;
            if (!mWifiThead.isAlive()) {
                mWifiThead = new WifiThead();
                isRun = true;
                mWifiThead.start();
            }
        }
    }

    /**
     * Each pass posts a UI refresh and then sleeps one second. Any exception, interruption
     * included, is printed and the loop goes on until isRun is false.
     */
    public class WifiThead extends Thread {
        @Override
        public void run() {
            while (isRun) {
                try {
                    getWifiState();
                    sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Next is enabled exactly when an SSID was found, since llHide is visible only for an empty
     * SSID. getConnectWifiSsid runs twice per refresh, so the system is queried twice.
     */
    private void getWifiState() {
        runOnUiThread(() -> {
            if (getConnectWifiSsid().length() > 0) {
                tvAccount.setText(getConnectWifiSsid());
                rlAccount.setVisibility(View.VISIBLE);
                rlPwd.setVisibility(View.VISIBLE);
                llHide.setVisibility(View.GONE);
            } else {
                llHide.setVisibility(View.VISIBLE);
                rlAccount.setVisibility(View.GONE);
                rlPwd.setVisibility(View.GONE);
            }
            if (llHide.getVisibility() == View.VISIBLE) {
                btnNext.setEnabled(false);
            } else {
                btnNext.setEnabled(true);
            }
        });
    }

    /**
     * true masks the text and unselects ivHide; false shows plain text and selects it. The cursor
     * is then moved to the end of the text.
     */
    private void hidePwd(boolean hide) {
        if (hide) {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivHide.setSelected(false);
        } else {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivHide.setSelected(true);
        }
        etPwd.setSelection(etPwd.getText().length());
    }


    /**
     * An SSID is read only while the supplicant state is not DISCONNECTED. On API 26 and 27 it
     * comes from the active network's extra info (and keeps its old value if none is connected);
     * otherwise it comes from WifiInfo. Quotes are stripped, so "\"Home\"" becomes Home.
     */
    private String getConnectWifiSsid() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        SupplicantState state = info.getSupplicantState();
        if (!state.name().equals("DISCONNECTED")) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    ssid = networkInfo.getExtraInfo().replace("\"", "");
                }
            } else {
                ssid = info.getSSID().replace("\"", "");
            }
            bssid = info.getBSSID();
            // getFrequency is in MHz: 5180 counts as 5 GHz, while 2437 does not.
            int frequency = info.getFrequency();
            isWifi5G = (frequency > 4900 && frequency < 5900);
            if (isWifi5G && mCount == 0) {
                ToastUtil.getInstance().showToast(WifiConfigTwoActivity.this, "本设备不支持非2.4G 频段Wi-Fi，请将路由器切换至2.4G频段");
                mCount++;
            }
        } else {
            ssid = "";
        }
        return ssid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when tv_set opens the system Wi-Fi settings; the screen
        // refreshes at once instead of waiting for the next poll.
        if (requestCode == 100) {
            getWifiState();
        }

    }

    @Override
    protected void onDestroy() {
        // Drops any BLE connection opened by init before the activity is torn down.
        ViseBle.getInstance().disconnect();
        super.onDestroy();
    }

    @OnClick({R.id.iv_hide, R.id.btn_next, R.id.skip, R.id.tv_set})
    public void onViewClicked(View view) {
        // Repeated taps on the same view are ignored before any branch runs.
        if (ClickUtil.isDoubleClick(this, view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_hide:
                // Selected means the password is currently visible, so passing isSelected() hides
                // it, and the reverse.
                hidePwd(ivHide.isSelected());
                break;
            case R.id.tv_set:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, 100);
                break;
            case R.id.skip:
                // Skip forwards only from and isGoMyPage along with the original extras, then
                // leaves for the main screen.
                mBundle.putInt("from", from);
                mBundle.putString("isGoMyPage", isGo);
                OpenActivity(this, MainActivity.class, mBundle);
                finish();
                break;
            case R.id.btn_next:
                pwd = etPwd.getText().toString().trim();
                // The 5 GHz check runs before the bundle is filled, so nothing is forwarded or
                // written over Bluetooth.
                if (isWifi5G) {
                    ToastUtil.getInstance().showToast(this, "本设备不支持非2.4G 频段Wi-Fi，请将路由器切换至2.4G频段");
                    return;
                }
                mBundle.putString("ssid", ssid);
                mBundle.putString("bssid", bssid);
                mBundle.putString("pwd", pwd);
                mBundle.putString("sn", sn);
                mBundle.putBoolean("isShow", isShow);
                mBundle.putBoolean("isShowSkip", isShowSkip);
                mBundle.putString("isGoMyPage", isGo);
                mBundle.putInt("from", from);
                // A fast click suppresses only opening the next screen; the Bluetooth write below
                // still runs.
                if (!ActivityUtil.isFastClick())
                    OpenActivity(this, WifiConfigingActivity.class, mBundle);

                if (wifiType == 1) {
                    // The payload is ssid and pwd joined by a comma (ssid Home, pwd 1234 gives
                    // "Home,1234"), turned into a hex string by StringUtil.toChineseHex and
                    // decoded back to bytes.
                    byte[] data = HexUtil.decodeHex(StringUtil.toChineseHex(ssid + "," + pwd));
                    // Writes to the first characteristic of the GATT service at index 2, with
                    // write property and no descriptor.
                    BluetoothGattChannel bluetoothGattChannel = new BluetoothGattChannel.Builder()
                            .setBluetoothGatt(mDeviceMirror.getBluetoothGatt())
                            .setPropertyType(PropertyType.PROPERTY_WRITE)
                            .setServiceUUID(mDeviceMirror.getBluetoothGatt().getServices().get(2).getUuid())
                            .setCharacteristicUUID(mDeviceMirror.getBluetoothGatt().getServices().get(2).getCharacteristics().get(0).getUuid())
                            .setDescriptorUUID(null).builder();

                    // The callback is bound to the channel before writeData so the write reports
                    // through it. On success, the BLE state is cleared, the device is disconnected
                    // and status "1" is broadcast; failures are ignored.
                    mDeviceMirror.bindChannel(new IBleCallback() {
                        @Override
                        public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                            ViseBle.getInstance().clear();
                            ViseBle.getInstance().disconnect();
                            Intent intent = new Intent("com.zw.broadcasereceiver.blereceiver");
                            intent.putExtra("status", "1");
                            sendBroadcast(intent);

                        }

                        @Override
                        public void onFailure(BleException exception) {

                        }
                    }, bluetoothGattChannel);

                    mDeviceMirror.writeData(data);

                }
                break;
            default:
                break;
        }

    }
}
