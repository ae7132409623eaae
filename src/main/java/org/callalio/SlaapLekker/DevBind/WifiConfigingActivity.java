/*
 * Runs a Wi-Fi provisioning screen. It reads the network credentials and the launch settings from
 * the intent, starts a tick that counts elapsed seconds, and, when wifiType is 0, starts ESPTouch
 * and posts sn to SETFLAG. If ESPTouch ends without success, it falls back to AirKiss: one stream
 * broadcasts encoded UDP frames while another listens on port 10000 for a reply. Success opens
 * WifiStatusActivity with flag 1; a timeout or stream error opens it with flag 0. mBundle carries
 * the launch extras and is reused as the result bundle, and onDestroy stops every source of late
 * callbacks.
 */
package org.callalio.SlaapLekker.DevBind;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.example.uniplugin_alert.model.AirKissEncoder;
import com.example.uniplugin_alert.utils.Str_Hex;
import com.vise.baseble.ViseBle;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.Interface.ReceiverCallBack;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.BleReceiver;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.View.CircleBarView;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/*
* Espressif WIFI配网
* */
public class WifiConfigingActivity extends BaseActivity implements ReceiverCallBack {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cir_bar)
    CircleBarView cirBar;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_lc)
    ImageView ivLc;
    /**
     * Holds the launch extras and is later written with the result keys, so every key read in init
     * is also forwarded to WifiStatusActivity.
     */
    private Bundle mBundle;
    private String ssid = "";
    private String bssid = "";
    private String pwd = "";
    /**
     * Seconds elapsed, raised once per message 1. It drives the tvNum text, the 15-second cutoff
     * for wifiType 1 and the 120-second cutoff for all types.
     */
    private int recLen = 0;
    private BleReceiver bleReceiver;
    /**
     * The AirKiss send socket. Both the send thread and the receive onNext close it and set it to
     * null.
     */
    private DatagramSocket sendSocket;
    /**
     * Sent as the only field of the SETFLAG request body.
     */
    private String sn = "";
    private boolean isShow;

    private Subscription sendSubscribe;
    private Subscription receiveSubscribe;
    private boolean isShowSkip;
    private int from;
    private String isGo;
    /**
     * Only 0 starts ESPTouch. 1 gets the 15-second BLE teardown and failure instead.
     */
    private int wifiType;
    /**
     * Kept so onDestroy can cancel it and interrupt the EsptouchTask inside it.
     */
    private EsptouchAsyncTask espTouchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wificonfiging);
        ButterKnife.bind(this);
        // init touches ivLc, tvTitle and cirBar, so it must run after ButterKnife.bind has filled
        // them.
        init();
    }


    private void init() {
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            ssid = mBundle.getString("ssid");
            bssid = mBundle.getString("bssid");
            pwd = mBundle.getString("pwd");
            sn = mBundle.getString("sn");
            isShow = mBundle.getBoolean("isShow");
            isShowSkip = mBundle.getBoolean("isShowSkip");
            from = mBundle.getInt("from");
            isGo = mBundle.getString("isGoMyPage");
            //wifiType 0:espressif
            wifiType = mBundle.getInt("wifiType");
        }
        // INVISIBLE rather than GONE keeps the image's space in the layout.
        if (!isShow) {
            ivLc.setVisibility(View.INVISIBLE);
        } else {
            ivLc.setVisibility(View.VISIBLE);
        }
        tvTitle.setText("正在配网中");
        bleReceiver = new BleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zw.broadcasereceiver.blereceiver");
        registerReceiver(bleReceiver, intentFilter);
        // The callback is set right after registering, so broadcasts reach getMsg from then on.
        bleReceiver.setMessage(this);
        cirBar.setProgressNum(100, 65 * 2000);
        // The first tick lands after one second, so tvNum first shows "1s".
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
        // Message 2 is handled on the main looper after init returns, so provisioning starts once
        // the screen is set up.
        if (wifiType == 0) {
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Message 1 is the one-second tick. Message 2 starts ESPTouch and sends the SETFLAG request.
     * Built without a Looper, it runs on the main thread that constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    recLen++;
                    // Tick 120 still schedules tick 121 and shows "120s", and then onFailure runs.
                    // finish leads to onDestroy, which removes that pending tick.
                    if (recLen <= 120) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
                        tvNum.setText(recLen + "s");
                    }
                    // For wifiType 1, at 15 seconds the BLE state is cleared and the connection
                    // dropped before failure is reported.
                    if (wifiType == 1 && recLen == 15) {
                        ViseBle.getInstance().clear();
                        ViseBle.getInstance().disconnect();
                        onFailure();
                    }
                    if (recLen == 120) {
                        onFailure();
                    }
                    break;
                case 2:
                    // ESPTouch runs on its AsyncTask thread, so the request below goes out without
                    // waiting for it.
                    onEspTouch();
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("sn", sn);
                    // Posts the JSON {"sn": sn} with the stored accessToken header. Both callbacks
                    // are empty, so the request's outcome does not change the flow.
                    EasyHttp.post(AppConstants.SETFLAG).headers("accessToken", SharedPreferencesUtils.getToken(WifiConfigingActivity.this)).upJson(new JSONObject(maps).toString()).execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                        }

                        @Override
                        public void onSuccess(String o) {
                        }
                    }) {
                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void onEspTouch() {
        espTouchTask = new EsptouchAsyncTask();
        // The order of arguments matters: doInBackground reads them as params[0], params[1] and
        // params[2].
        espTouchTask.execute(ssid, bssid, pwd);
    }

    @Override
    public void getMsg(String message) {
        // Only the exact text "1" counts. Null or any other message is ignored, and the tick keeps
        // running toward its timeout.
        if (message != null && message.equals("1")) {
            onSuccess();
        }
    }

    /**
     * Runs one ESPTouch attempt off the main thread and, on the main thread, either forwards
     * success or starts AirKiss.
     */
    private class EsptouchAsyncTask
            extends AsyncTask<String, Void, IEsptouchResult> {

        /**
         * Set inside doInBackground so onDestroy can interrupt the running attempt.
         */
        private EsptouchTask esptouchTask;

        @Override
        protected IEsptouchResult doInBackground(String... params) {
            String apSsid = params[0];
            String apBssid = params[1];
            String apPassword = params[2];

            esptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, WifiConfigingActivity.this);

            // Blocks this background thread until ESPTouch returns a result.
            return esptouchTask.executeForResult();
        }

        @Override
        protected void onPostExecute(IEsptouchResult result) {
            // A cancelled result does nothing, so neither the success screen nor AirKiss starts.
            if (!result.isCancelled()) {
                if (result.isSuc()) {
                    // Unlike onSuccess, this path also forwards isShowSkip.
                    mBundle.putInt("flag", 1);
                    mBundle.putBoolean("isShow", isShow);
                    mBundle.putBoolean("isShowSkip", isShowSkip);
                    mBundle.putInt("from", from);
                    mBundle.putString("isGoMyPage", isGo);
                    OpenActivity(WifiConfigingActivity.this, WifiStatusActivity.class, mBundle);
                    finish();
                } else {
                    // ESPTouch ended without success, so AirKiss is tried next on the same screen
                    // while the tick continues.
                    AirKiss();
                }
            }
        }
    }

    private void AirKiss() {
        // Ends any earlier send and receive streams first, so a repeat call leaves only one
        // listener on port 10000.
        unsubscribe();
        sendSubscribe = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Log.i("target_msg:", "发送airkiss的call被调用!");
                // The buffer's bytes are never filled. Each encoded value is carried as a datagram
                // length, so a value of 60 sends a 60-byte packet. A value over 1500 makes
                // DatagramPacket throw, which ends the stream through onError.
                byte[] sendBuf = new byte[1500];
                AirKissEncoder airKissEncoder = new AirKissEncoder(ssid, pwd);
                try {
                    sendSocket = new DatagramSocket();
                    //设置是否发送广播数据包 true允许
                    sendSocket.setBroadcast(true);

                    int[] data = airKissEncoder.getEncodedData();
                    for (int i = 0; i < data.length; i++) {
                        // The target comes from the "broadcast" system property and defaults to
                        // the limited broadcast address. It is resolved again for each frame.
                        InetAddress targetAddress = InetAddress.getByName(System.getProperty("broadcast", "255.255.255.255"));
                        DatagramPacket datagramPacket = new DatagramPacket(sendBuf, data[i], targetAddress, 10000);
                        sendSocket.send(datagramPacket);
                        // Paces the frames 5 ms apart.
                        Thread.sleep(5);
                    }
                    // Completion only means that every frame was sent. onCompleted is empty, so a
                    // reply or the tick's timeout decides the outcome.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                } finally {
                    // The socket is closed on every exit, and cleanup errors are swallowed. It may
                    // already be closed and nulled by the receive onNext.
                    try {
                        if (sendSocket != null) {
                            if (!sendSocket.isClosed()) {
                                sendSocket.close();
                            }
                            sendSocket.disconnect();
                            sendSocket = null;
                        }
                    } catch (Exception e2) {

                    }
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A send error reports failure. A reply ends this stream before it closes the
                // socket.
                onFailure();
            }

            // Never called, because the send stream emits no items.
            @Override
            public void onNext(String sendString) {
            }
        });

        receiveSubscribe = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                DatagramSocket receiveSocket = null;
                try {
                    //设置接收数据最大值
                    byte[] receiveBuf = new byte[1500];

                    // Binding fails if port 10000 is already held. The exception goes to onError,
                    // which reports failure.
                    receiveSocket = new DatagramSocket(10000);//设置端口号
                    // Unsubscribing (the screen closing) closes the socket, so a retry can bind again.
                    subscriber.add(Subscriptions.create(receiveSocket::close));
                    // The socket waits 600000 ms (10 × 60 × 1000), far past the 120-second tick,
                    // so the tick normally ends the wait first.
                    receiveSocket.setSoTimeout(10 * 60 * 1000);
                    DatagramPacket packet = new DatagramPacket(receiveBuf, receiveBuf.length);
                    //阻塞式的方法，在收到包以前,下面的代码不会运行
                    while (true) {
                        receiveSocket.receive(packet);
                        //如果收到的数据包ip是本机的，则接收无效。
                        String recIp = packet.getAddress().toString();
                        String localIp = getLocalHostLANAddress().toString();
                        if (recIp.equals(localIp)) {
                            continue;
                        }
                        Log.i("target_msg", "数据包ip:" + recIp + " 本机ip:" + localIp);
                        byte[] result = packet.getData();
                        Log.i("target_msg", "before");
                        // Hex-encodes the first seven bytes of the buffer, whatever the packet's
                        // length.
                        String receiverData = Str_Hex.byte2hex(new byte[]{result[0], result[1], result[2], result[3], result[4], result[5], result[6]});
                        Log.i("target_msg", "end");
                        // A device's reply starts with the random char the frames carried; other
                        // datagrams on this port are skipped.
                        if (result[0] == (byte) AirKissEncoder.mRandomChar) {
                            Log.i("target_msg:", receiverData);
                            Log.i("target_msg", Str_Hex.byte2hex(new byte[]{(byte) AirKissEncoder.mRandomChar}));
                            subscriber.onNext(receiverData);//通知主线程收到数据了。
                            // The completion and the break leave the loop, and the finally block
                            // closes the socket.
                            subscriber.onCompleted();
                            break;
                        }
                    }

                } catch (Exception e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                } finally {
                    if (receiveSocket != null) {
                        receiveSocket.close();
                        receiveSocket.disconnect();
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            // A bind, receive or timeout error reports failure.
            @Override
            public void onError(Throwable e) {
                onFailure();
            }

            @Override
            public void onNext(String receiverData) {
                try {
                    // The send socket is closed on reply so broadcasting stops once the device has
                    // answered. The send stream is ended first, so the error that this causes in a
                    // send under way reports no failure.
                    sendSubscribe.unsubscribe();
                    if (sendSocket != null) {
                        if (!sendSocket.isClosed()) {
                            sendSocket.close();
                        }
                        sendSocket.disconnect();
                        sendSocket = null;

                    }
                } catch (Exception e) {

                }
                onSuccess();

            }
        });
    }

    /**
     * Reports success. finish stops the user from coming back here and triggers onDestroy's
     * teardown.
     */
    private void onSuccess() {
        mBundle.putInt("flag", 1);
        mBundle.putBoolean("isShow", isShow);
        mBundle.putInt("from", from);
        mBundle.putString("isGoMyPage", isGo);
        OpenActivity(this, WifiStatusActivity.class, mBundle);
        finish();
    }

    private void unsubscribe() {
        // The null checks cover onDestroy and the first AirKiss call, both of which can run before
        // any stream exists.
        if (sendSubscribe != null && !sendSubscribe.isUnsubscribed()) {
            sendSubscribe.unsubscribe();
        }
        if (receiveSubscribe != null && !receiveSubscribe.isUnsubscribed()) {
            receiveSubscribe.unsubscribe();
        }
    }

    /**
     * Only flag and isShow are written here. from, isGoMyPage and the other launch extras are
     * still forwarded, because mBundle is the same bundle.
     */
    private void onFailure() {
        mBundle.putInt("flag", 0);
        mBundle.putBoolean("isShow", isShow);
        OpenActivity(this, WifiStatusActivity.class, mBundle);
        finish();
    }


    @Override
    protected void onDestroy() {
        // The order matters. The streams and ESPTouch are stopped and queued ticks dropped before
        // teardown, so no late callback opens WifiStatusActivity again. The receiver registered in
        // init is unregistered last.
        unsubscribe();
        if (espTouchTask != null) {
            // cancel(true) interrupts the AsyncTask thread. Interrupting the inner task as well
            // stops the ESPTouch work itself.
            espTouchTask.cancel(true);
            if (espTouchTask.esptouchTask != null) {
                espTouchTask.esptouchTask.interrupt();
            }
        }
        cirBar.clearAnimation();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (bleReceiver != null) {
            unregisterReceiver(bleReceiver);
        }
    }

    public InetAddress getLocalHostLANAddress() throws Exception {
        try {
            InetAddress candidateAddress = null;
            // 遍历所有的网络接口
            for (Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces(); ifaces.hasMoreElements(); ) {
                NetworkInterface iface = ifaces.nextElement();
                // 在所有的接口下再遍历IP
                for (Enumeration<InetAddress> inetAddrs = iface.getInetAddresses(); inetAddrs.hasMoreElements(); ) {
                    InetAddress inetAddr = inetAddrs.nextElement();
                    if (!inetAddr.isLoopbackAddress()) {// 排除loopback类型地址
                        if (inetAddr.isSiteLocalAddress()) {
                            // 如果是site-local地址，就是它了
                            return inetAddr;
                        } else if (candidateAddress == null) {
                            // site-local类型的地址未被发现，先记录候选地址
                            candidateAddress = inetAddr;
                        }
                    }
                }
            }
            if (candidateAddress != null) {
                return candidateAddress;
            }
            // 如果没有发现 non-loopback地址.只能用最次选的方案
            return InetAddress.getLocalHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
