/*
 * Lets a Weex JS page send Wi-Fi credentials to devices in two ways. AirKiss broadcasts encoder
 * values as UDP packet lengths from an io thread, while a second thread listens on port 10000 for
 * a device's reply. ESPTouch runs an EsptouchTask inside an AsyncTask. Results reach JS later
 * through send, which uses whichever callback the latest call stored in jsCallback: code 1 for
 * success, 0 for failure, and 2 for an all-zero reply. isLinked stops the sender once a reply
 * arrives, and receiveSubscribe and mTask let a new call or destroy stop earlier work.
 */
package com.example.uniplugin_alert;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.EspNetUtil;
import com.example.uniplugin_alert.model.AirKissEncoder;
import com.example.uniplugin_alert.utils.Str_Hex;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class BoboAlertWXModule extends WXSDKEngine.DestroyableModule {
    private static final String TAG = "esptouch";
    /**
     * Read from the current Wi-Fi connection in esptouch and passed to the task as bytes.
     */
    private String bssid;
    Context context = null;
    /**
     * Replaced by each airkiss, esptouch and cancelEsptouch call, and read by send only when a
     * result arrives, so a late result from earlier work reaches the newest caller.
     */
    JSCallback jsCallback = null;
    /**
     * Set false when airkiss starts and true when the receiver delivers a reply; the send loop
     * checks it before each packet and sends nothing further once it is true.
     */
    private boolean isLinked = false;

    /**
     * The ESPTouch task in flight, or null; cleared by cancelEsptouch and at the end of
     * onPostExecute.
     */
    private EsptouchAsyncTask4 mTask;
    private String password;
    private Subscription receiveSubscribe;
    private Subscription sendSubscribe;
    private String ssid;

    @JSMethod(uiThread = true)
    public void show(JSONObject options, JSCallback callback) {
        JSONObject data = new JSONObject();
        data.put("titel", "test");
        callback.invokeAndKeepAlive(data);
    }

    @JSMethod(uiThread = true)
    public void getWifiName(JSONObject options, JSCallback callback) {
        // The SSID is passed to JS exactly as WifiManager reports it for the current connection,
        // with no trimming.
        String connectedSsid = ((WifiManager) this.mWXSDKInstance.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        JSONObject data = new JSONObject();
        data.put("ssid", connectedSsid);
        callback.invokeAndKeepAlive(data);
    }

    @JSMethod(uiThread = true)
    public void airkiss(JSONObject options, JSCallback jsCallback) {
        this.jsCallback = jsCallback;
        this.ssid = options.getString("ssid");
        this.password = options.getString("pwd");
        this.isLinked = false;
        Log.i("target_msg", "ssid:" + this.ssid);
        // An earlier call's receiver is ended first, so that it frees port 10000 for this one.
        if (this.receiveSubscribe != null) {
            this.receiveSubscribe.unsubscribe();
        }
        // A one-element array gives the sender and the receiver's onNext the same socket slot, so
        // a reply can close the sender early.
        final DatagramSocket[] sendSocket = {null};
        this.sendSubscribe = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Log.i("target_msg:", "\u53d1\u9001airkiss\u7684call\u88ab\u8c03\u7528!");
                // Only the packet length carries data, so the buffer's contents never matter;
                // DatagramPacket rejects any length above these 1500 bytes.
                byte[] buf = new byte[1500];
                AirKissEncoder encoder = new AirKissEncoder(ssid, password);
                try {
                    sendSocket[0] = new DatagramSocket();
                    sendSocket[0].setBroadcast(true);
                    int[] datas = encoder.getEncodedData();
                    // Each encoded value is carried as the length of a broadcast packet
                    for (int i = 0; i < datas.length; i++) {
                        if (!isLinked) {
                            DatagramPacket localPacket = new DatagramPacket(buf, datas[i], InetAddress.getByName(System.getProperty("broadcast", "255.255.255.255")), 10000);
                            sendSocket[0].send(localPacket);
                            Thread.sleep(5);
                        }
                    }
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                    ex.printStackTrace();
                } finally {
                    // The receiver's onNext may already have closed and nulled the socket, hence
                    // the null and isClosed checks.
                    try {
                        Log.i("target_msg", "sendSocket[0] 99" + sendSocket[0]);
                        if (sendSocket[0] != null) {
                            if (!sendSocket[0].isClosed()) {
                                sendSocket[0].close();
                            }
                            sendSocket[0].disconnect();
                            sendSocket[0] = null;
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                Log.i("target_msg", "onCompleted 117");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("target_msg", "onError 123");
                e.printStackTrace();
            }

            @Override
            public void onNext(String bytes) {
                Log.i("target_msg", "onNext 130" + bytes);
            }
        });
        // The receiver runs on its own thread and waits on port 10000 for at most 150 s per
        // receive; a timeout throws, which ends in fail() with code 0.
        this.receiveSubscribe = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                DatagramSocket socket = null;
                try {
                    byte[] buf = new byte[1500];
                    socket = new DatagramSocket(10000);
                    // Unsubscribing (a new call, the module's destroy) closes the socket.
                    subscriber.add(Subscriptions.create(socket::close));
                    socket.setSoTimeout(150000);
                    DatagramPacket dgram = new DatagramPacket(buf, buf.length);
                    while (true) {
                        // The same packet object is reused, so its buffer is overwritten by each
                        // datagram received.
                        socket.receive(dgram);
                        String ip = dgram.getAddress().toString();
                        String ip2 = getLocalHostLANAddress().toString();
                        if (!ip.equals(ip2)) {
                            Log.i("target_msg", "\u6570\u636e\u5305ip:" + ip + " \u672c\u673aip:" + ip2);
                            byte[] data = dgram.getData();
                            Log.i("target_msg", "before");
                            // The first seven bytes of the buffer are taken whatever the
                            // datagram's length, and their hex form is what onNext receives.
                            byte[] result = {data[0], data[1], data[2], data[3], data[4], data[5], data[6]};
                            String bytes = Str_Hex.byte2hex(result);
                            Log.i("target_msg", "end");
                            if (!TextUtils.isEmpty(bytes)) {
                                Log.i("target_msg:", bytes);
                                Log.i("target_msg", Str_Hex.byte2hex(new byte[]{(byte) AirKissEncoder.mRandomChar}));
                                subscriber.onNext(bytes);
                                // The stream completes after the first accepted reply, so at most
                                // one onNext reaches JS per airkiss call.
                                subscriber.onCompleted();
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    subscriber.onError(ex);
                    ex.printStackTrace();
                } finally {
                    if (socket != null) {
                        socket.close();
                        socket.disconnect();
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                Log.i("target_msg", "正在连接...");
            }

            @Override
            public void onCompleted() {
                Log.i("target_msg", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Any receiver error, including a timeout, a port already bound or a null LAN
                // address, is reported as code 0.
                fail();
            }

            @Override
            public void onNext(String s) {
                try {
                    // Closing the socket while the loop is still sending makes the next send
                    // throw, which the sender's observer only logs.
                    if (sendSocket[0] != null) {
                        if (!sendSocket[0].isClosed()) {
                            sendSocket[0].close();
                        }
                        sendSocket[0].disconnect();
                        sendSocket[0] = null;
                    }
                    isLinked = true;
                    // An all-zero reply is reported as code 2 with the interference message
                    // instead of success.
                    if ("00000000000000".equals(s)) {
                        send(2, "受环境特殊干扰：是否多台手机都同时在尝试配网？");
                    } else {
                        success();
                    }
                    Log.i("target_msg", "sendSocket[0]\uff1a" + sendSocket[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the first non-loopback site-local address (10/8, 172.16/12, 192.168/16) in interface
     * order. Failing that, it returns the first other non-loopback address, then
     * InetAddress.getLocalHost. Any exception yields null.
     */
    public InetAddress getLocalHostLANAddress() throws Exception {
        InetAddress candidateAddress = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress.isSiteLocalAddress()) {
                            return inetAddress;
                        } else if (candidateAddress == null) {
                            candidateAddress = inetAddress;
                        }
                    }
                }
            }
            if (candidateAddress != null) {
                return candidateAddress;
            }
            return InetAddress.getLocalHost();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @JSMethod(uiThread = true)
    public void esptouch(JSONObject options, JSCallback jsCallback) {
        this.jsCallback = jsCallback;
        this.ssid = options.getString("ssid");
        this.password = options.getString("pwd");
        String mode = options.getString("mode");
        boolean isBroadcast = mode == null || !mode.equalsIgnoreCase("MULTICAST");
        Context instanceContext = this.mWXSDKInstance.getContext();
        this.bssid = ((WifiManager) instanceContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
        Log.i(TAG, String.format("ssid啊啊5: %s, bssid: %s, isBroadcast: %s, mode: %s", this.ssid, this.bssid, isBroadcast, mode));
        // The five arrays go to the task in the fixed order ssid, bssid, password, count,
        // broadcast flag, which doInBackground reads back by index.
        byte[] password_data = ByteUtil.getBytesByString(this.password);
        byte[] ssid_data = ByteUtil.getBytesByString(this.ssid);
        byte[] bssid_data = EspNetUtil.parseBssid2bytes(this.bssid);
        byte[] broadcast_data = isBroadcast ? new byte[]{1} : new byte[]{0};
        // A count of 1 asks the task to stop after the first device result.
        byte[] batch_data = {1};
        Log.i(TAG, "context:" + instanceContext);
        this.context = instanceContext;
        // cancel(true) also keeps the old task's onPostExecute from running, so it cannot null
        // mTask after it is replaced.
        if (this.mTask != null) {
            Log.i(TAG, "cancelEsptouch");
            this.mTask.cancelEsptouch();
        }
        this.mTask = new EsptouchAsyncTask4(this);
        this.mTask.execute(ssid_data, bssid_data, password_data, batch_data, broadcast_data);
    }

    @JSMethod(uiThread = true)
    public void cancelEsptouch(JSONObject options, JSCallback jsCallback) {
        this.jsCallback = jsCallback;
        if (this.mTask != null) {
            this.mTask.cancelEsptouch();
        }
        this.mTask = null;
        success();
    }

    @Override
    public void destroy() {
        WXLogUtils.w("destroy...");
        // A waiting AirKiss receiver and a running ESPTouch task end with the module.
        if (this.receiveSubscribe != null) {
            this.receiveSubscribe.unsubscribe();
        }
        if (this.mTask != null) {
            this.mTask.cancelEsptouch();
        }
    }

    public Context getContext() {
        return this.context;
    }

    public void success() {
        success(null);
    }

    public void success(String msg) {
        // A null message becomes the default success text; the code is always 1.
        if (msg == null) {
            msg = "连接成功";
        }
        send(1, msg);
    }

    public void fail() {
        fail(null);
    }

    public void fail(String msg) {
        // A null message becomes the default failure text; the code is always 0.
        if (msg == null) {
            msg = "连接失败";
        }
        send(0, msg);
    }

    public void send(int code, String msg) {
        // JS receives an object with keys "code" and "massage".
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("massage", msg);
        this.jsCallback.invokeAndKeepAlive(data);
    }

    /**
     * Holds the module only through a WeakReference, so the running task does not keep the module
     * reachable.
     */
    private static class EsptouchAsyncTask4 extends AsyncTask<byte[], Void, List<IEsptouchResult>> {
        private WeakReference<BoboAlertWXModule> mModule;
        /**
         * mEsptouchTask is built and configured under this lock.
         */
        private final Object mLock = new Object();
        private IEsptouchTask mEsptouchTask;

        EsptouchAsyncTask4(BoboAlertWXModule module) {
            this.mModule = new WeakReference<>(module);
        }

        void cancelEsptouch() {
            // cancel(true) interrupts the worker thread and skips onPostExecute, and interrupt
            // stops the EsptouchTask's own waiting.
            cancel(true);
            IEsptouchTask iEsptouchTask = this.mEsptouchTask;
            if (iEsptouchTask != null) {
                iEsptouchTask.interrupt();
            }
        }

        @Override
        protected void onPreExecute() {
            Log.i(BoboAlertWXModule.TAG, "onPreExecute");
        }

        @Override
        protected List<IEsptouchResult> doInBackground(byte[]... params) {
            final BoboAlertWXModule module = this.mModule.get();
            // Stays -1 only if the count array is empty; esptouch always passes {1}.
            int taskResultCount = -1;
            byte[] ssid = params[0];
            byte[] bssid = params[1];
            byte[] password = params[2];
            byte[] deviceCount = params[3];
            byte[] broadcast = params[4];
            synchronized (this.mLock) {
                if (deviceCount.length != 0) {
                    taskResultCount = deviceCount[0];
                }
                Context context = module.getContext();
                this.mEsptouchTask = new EsptouchTask(ssid, bssid, password, context);
                this.mEsptouchTask.setPackageBroadcast(broadcast[0] == 1);
                // Each result is reported as soon as the library adds it, from a background
                // thread, so a successful run can send code 1 here and again from onPostExecute.
                this.mEsptouchTask.setEsptouchListener(new IEsptouchListener() {
                    public void onEsptouchResultAdded(IEsptouchResult result) {
                        Log.i("esptouch", "呜呜呜呜呜呜呜呜无无无无无无");
                        module.success();
                    }
                });
            }
            // Blocks the worker thread until the requested number of results arrive or the library
            // ends the run.
            return this.mEsptouchTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            BoboAlertWXModule module = this.mModule.get();
            if (result == null) {
                return;
            }
            // The first result decides the outcome: cancelled sends nothing, success calls
            // success(), anything else calls fail().
            IEsptouchResult firstResult = result.get(0);
            Log.i(BoboAlertWXModule.TAG, "w486:: " + firstResult.isCancelled());
            if (!firstResult.isCancelled()) {
                Log.i(BoboAlertWXModule.TAG, "w493:: " + firstResult.isSuc());
                if (firstResult.isSuc()) {
                    StringBuilder sb = new StringBuilder();
                    // At most five results are formatted; with 7 results, 5 are listed and the
                    // text notes 2 more.
                    int count = 0;
                    for (IEsptouchResult resultInList : result) {
                        sb.append("Esptouch success, bssid = ").append(resultInList.getBssid()).append(", InetAddress = ").append(resultInList.getInetAddress().getHostAddress()).append("\n");
                        count++;
                        if (count >= 5) {
                            break;
                        }
                    }
                    if (count < result.size()) {
                        sb.append("\nthere's ").append(result.size() - count).append(" more result(s) without showing\n");
                    }
                    module.success();
                } else {
                    module.fail();
                }
            }
            // Cleared here so that a later cancelEsptouch or destroy does not act on a finished
            // task.
            module.mTask = null;
        }
    }
}
