/*
 * Shows live heart, breathing and blood-oxygen readings for the stored patient, fed by a WebSocket
 * and a patient-list HTTP request. initData and the visible branch of setUserVisibleHint both open
 * the socket and fetch the list. openConnect replaces any earlier socket and keeps a polling
 * thread that sends the patient id and token every 4 seconds while the socket is open. Socket
 * replies are parsed on the socket's thread and applied to the views on the UI thread, and a code
 * of 2 from either source clears the login and opens LoginActivity. The stored online flag,
 * patient id, nickname and wifi type in SharedPreferencesUtils are read and written here and
 * decide the offline panel and the title.
 */
package org.callalio.SlaapLekker.RealTime;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseFragment;
import org.callalio.SlaapLekker.DataInfo.DeviceModel;
import org.callalio.SlaapLekker.DataInfo.RealTimeModel;
import org.callalio.SlaapLekker.DevBind.WifiConfigTwoActivity;
import org.callalio.SlaapLekker.Interface.ReceiverCallBack;
import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.JWebSocketClient;
import org.callalio.SlaapLekker.Utils.MyReceiver;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.callalio.SlaapLekker.View.DevPopupWindow;
import org.callalio.SlaapLekker.View.TipDialog;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * Implements ReceiverCallBack so the receiver created in initView can be handed this fragment
 * through setMessage and deliver to getMsg.
 */
public class RealTimeFragment extends BaseFragment implements ReceiverCallBack {

    /**
     * Window attributes of the host activity, fetched again on each setAlpha call and only used
     * there.
     */
    private WindowManager.LayoutParams params;
    /**
     * The current socket; openConnect replaces it and closeConnect sets it to null. The poller
     * reads this field on every pass, so it sends on whichever socket was made last.
     */
    private JWebSocketClient client;
    private MyReceiver myReceiver;
    /**
     * openConnect starts a poller only when this is null or the thread has ended; onDestroyView
     * and getMsg interrupt it and clear the field.
     */
    private RealTimeDataThread realTimeDataThread;
    private Gson mGson;
    private Unbinder unbinder;
    /**
     * Last patient list parsed in getPatListData; null until the first reply, and both click
     * branches check for that.
     */
    private DeviceModel deviceModel;
    /**
     * Extras for WifiConfigTwoActivity; created in initData, so it is null before initData runs.
     */
    private Bundle mBundle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_heart)
    TextView tvHeart;
    @BindView(R.id.tv_breathe)
    TextView tvBreathe;
    @BindView(R.id.tv_hbo)
    TextView tvHbo;
    @BindView(R.id.ll_offline)
    LinearLayout llOffline;
    @BindView(R.id.iv_onlinebody)
    ImageView ivOnlinebody;
    @BindView(R.id.iv_offlinebody)
    ImageView ivOfflinebody;
    @BindView(R.id.tvCustomToast)
    TextView tvCustomToast;

    /**
     * Request body of the poller, rebuilt on the poller's thread on every pass.
     */
    private Map<String, String> map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);  //调用父类的方法实现
        // Binds the @BindView fields and the @OnClick handler to the view made by the base class;
        // the Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before closing the socket, and the fields become null from here on.
        // The poller ends with them; initData starts a new one with the next view.
        unbinder.unbind();
        closeConnect();
        if (realTimeDataThread != null) {
            realTimeDataThread.interrupt();
            realTimeDataThread = null;
        }
    }

    //关闭连接
    private void closeConnect() {
        // Any failure while closing is printed and ignored; the finally still clears the field, so
        // the next openConnect starts from null.
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    @Override
    protected void initView() {

        // The receiver is registered with the activity, not the view, and is only unregistered in
        // onDestroy, so it stays registered across view rebuilds.
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts carrying this exact action string reach the receiver.
        intentFilter.addAction("com.nangch.broadcasereceiver.MYRECEIVER");
        getActivity().registerReceiver(myReceiver, intentFilter);
        myReceiver.setMessage(this);

        tvHbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tip dialog opens only while the oxygen field shows the placeholder "- -",
                // which the code writes when there is no usable SpO2 reading.
                if (tvHbo.getText().toString().trim().equals("- -")) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_hbo_tips, null);
                    dialog.setContentView(inflate);
                    TextView tv_sure = inflate.findViewById(R.id.tv_sure);
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Touches outside do not close it; the confirm button dismisses it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        });

    }

    @OnClick({R.id.iv_check, R.id.tv_wificonfig})
    public void onViewClicked(View view) {

        // A tap that ClickUtil judges too soon after the last one is dropped before any handling.
        if (ClickUtil.isDoubleClick(getActivity(), view)) {
            return;
        } else {
            switch (view.getId()) {
                case R.id.iv_check:
                    getPatListData();
                    // The popup is built from the model of the last completed request. The refresh
                    // started just above finishes later and does not change this popup; before the
                    // first one has come in, nothing opens.
                    if (deviceModel == null) {
                        break;
                    }
                    DevPopupWindow devPopupWindow = new DevPopupWindow(getActivity(), deviceModel);
                    // With an empty patient list the popup is still created and given a dismiss
                    // listener, but never shown.
                    if (deviceModel.getData().size() > 0) {
                        devPopupWindow.showPopupWindow(getActivity(), ivCheck, DevPopupWindow.VerticalPosition.BELOW, DevPopupWindow.HorizontalPosition.ALIGN_RIGHT, 0, 20, false);
                    }
                    devPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Restores full window opacity when the popup closes.
                            setAlpha(1.0f);
                        }
                    });
                    break;
                case R.id.tv_wificonfig:
                    // mBundle is created once in initData and reused, so each click overwrites
                    // these keys with current values.
                    // The serial is the stored patient's, as the account's last one predates a switch.
                    // Before the patient list has come in, nothing opens.
                    if (deviceModel == null) {
                        break;
                    }
                    // Starts from the account's last serial and takes the serial of each patient
                    // whose id matches the stored one; with no match the account's serial stays.
                    // Example: stored id "12" and patients 7 and 12 give patient 12's serial.
                    String sn = deviceModel.getAccount().getLastSn();
                    for (DeviceModel.DataBean patient : deviceModel.getData()) {
                        if ((patient.getPatientId() + "").equals(SharedPreferencesUtils.getPatientId(getActivity()))) {
                            sn = patient.getSn();
                        }
                    }
                    mBundle.putString("sn", sn);
                    mBundle.putInt("flag", 0);
                    mBundle.putBoolean("isShow", false);
                    mBundle.putBoolean("isShowSkip", false);
                    mBundle.putString("isGoMyPage","1");
                    mBundle.putInt("wifiType",SharedPreferencesUtils.getWifiType(getActivity()));
                    OpenActivity(getActivity(), WifiConfigTwoActivity.class, mBundle);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Sets the activity window's alpha, where 1.0f is fully opaque, and turns on FLAG_DIM_BEHIND
     * before applying the attributes.
     */
    private void setAlpha(float v) {
        params = getActivity().getWindow().getAttributes();
        params.alpha = v;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the activity used in initView; myReceiver is non-null only once
        // initView has run.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    @Override
    public void getMsg(String msg) {
        // A null message resets the page from the stored state and reconnects; any other message
        // only refreshes the patient list. The message text itself is never read.
        if (msg == null) {

            // A stored online value of "0" means offline: the readings go back to the placeholder
            // and the offline panel shows. Any other value, null included, shows the online figure
            // and keeps the current readings.
            if ("0".equals(SharedPreferencesUtils.getOnline(getActivity()))) {
                llOffline.setVisibility(View.VISIBLE);
                ivOfflinebody.setVisibility(View.INVISIBLE);
                ivOnlinebody.setVisibility(View.INVISIBLE);
                tvBreathe.setText("- -");
                tvHeart.setText("- -");
                tvHbo.setText("- -");
                tvCustomToast.setText("");
                tvCustomToast.setVisibility(View.INVISIBLE);
            } else {
                llOffline.setVisibility(View.INVISIBLE);
                ivOfflinebody.setVisibility(View.INVISIBLE);
                ivOnlinebody.setVisibility(View.VISIBLE);
                tvCustomToast.setText("");
                tvCustomToast.setVisibility(View.INVISIBLE);
            }

            // Clearing the field makes openConnect below start a fresh poller, since it starts one
            // only when the field is null or the thread has ended.
            if (realTimeDataThread != null && realTimeDataThread.isAlive()) {
                realTimeDataThread.interrupt();
                realTimeDataThread = null;
            }

            openConnect();

            // The title uses the stored nickname when there is one; getPatListData may overwrite
            // it when its reply comes.
            String nickName = SharedPreferencesUtils.getNickName(getActivity());
            if (nickName != null) {
                tvTitle.setText(nickName + "的实时监测");
            } else {
                tvTitle.setText("实时监测");
            }
        } else {
            getPatListData();
        }

    }

    /**
     * Called on every page switch, possibly before the view exists. The activity and view checks
     * gate the visible branch (initData does its work once the view is made), and the hidden branch
     * checks each view for null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back from the base class after storing the new value, so the branch follows the
        // hint just set.
        if (getUserVisibleHint()) {


            if (getActivity() != null && getView() != null) {
                // Same offline rule as getMsg, but the online branch leaves the body images as
                // they are until a socket reading sets them.
                if ("0".equals(SharedPreferencesUtils.getOnline(getActivity()))) {
                    llOffline.setVisibility(View.VISIBLE);
                    ivOfflinebody.setVisibility(View.INVISIBLE);
                    ivOnlinebody.setVisibility(View.INVISIBLE);
                    tvCustomToast.setText("");
                    tvCustomToast.setVisibility(View.INVISIBLE);
                } else {
                    llOffline.setVisibility(View.INVISIBLE);
                    tvCustomToast.setText("");
                    tvCustomToast.setVisibility(View.INVISIBLE);
                }


                // While the stored no-data flag is false, a tip dialog opens on each visible
                // switch; its confirm button moves MainActivity to page index 3.
                if (!SharedPreferencesUtils.getNoData(getActivity())) {
                    final TipDialog tipDialog = new TipDialog(getActivity(), R.style.MyDialog);
                    tipDialog.show();
                    tipDialog.setYesOnclickListener(new TipDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            ((MainActivity) getActivity()).selectPage(3);
                        }
                    });
                }

                // Each visible switch reconnects, which closes the previous socket, and refetches
                // the list, so the page restarts from fresh data.
                openConnect();
                getPatListData();
            }
        } else {
            // A hidden page blanks its readings so old values are not seen on return; the socket
            // and poller keep running.
            if (tvBreathe != null) {
                tvBreathe.setText("- -");
            }
            if (tvHeart != null) {
                tvHeart.setText("- -");
            }
            if (tvHbo != null) {
                tvHbo.setText("- -");
            }
            if (tvCustomToast != null) {
                tvCustomToast.setText("");
                tvCustomToast.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        // mGson is used by getPatListData and by the socket callbacks, so it must be set before
        // either of them runs.
        mBundle = new Bundle();
        mGson = new Gson();

        // Unlike the other paths, a null online value leaves the views untouched here.
        if (SharedPreferencesUtils.getOnline(getActivity()) != null) {
            if (SharedPreferencesUtils.getOnline(getActivity()).equals("0")) {
                llOffline.setVisibility(View.VISIBLE);
                ivOfflinebody.setVisibility(View.INVISIBLE);
                ivOnlinebody.setVisibility(View.INVISIBLE);
                tvCustomToast.setText("");
                tvCustomToast.setVisibility(View.INVISIBLE);
            } else {
                llOffline.setVisibility(View.INVISIBLE);
                tvCustomToast.setText("");
                tvCustomToast.setVisibility(View.INVISIBLE);
            }
        }

        openConnect();

        getPatListData();

    }

    /**
     * Posts the user id as JSON with the stored token in the accessToken header. CallBackProxy
     * unwraps the ApiResult envelope, so onSuccess receives the payload as a String that Gson maps
     * to DeviceModel.
     */
    private void getPatListData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(getActivity()));
        EasyHttp.post(AppConstants.GETPATLIST)
                .upJson(new JSONObject(params).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String response) {
                        // The field is replaced on every successful reply, even one carrying an
                        // error code or parsing to null.
                        deviceModel = mGson.fromJson(response, DeviceModel.class);

                        if (deviceModel != null) {
                            if (deviceModel.getCode() == 0) {
                                if (deviceModel.getData() != null) {
                                    if (deviceModel.getData().size() > 0) {
                                        // With no stored patient, the first in the list becomes
                                        // the stored one, along with its name and wifi type.
                                        // Example: list [patient 5, patient 8] and no stored id
                                        // stores "5".
                                        if (SharedPreferencesUtils.getPatientId(getActivity()) == null) {
                                            SharedPreferencesUtils.setPatientId(deviceModel.getData().get(0).getPatientId() + "", getActivity());
                                            SharedPreferencesUtils.setNickName(deviceModel.getData().get(0).getName() + "", getActivity());
                                            SharedPreferencesUtils.setWifiType(deviceModel.getData().get(0).getConfigWifiType(),getActivity());
                                            tvTitle.setText(deviceModel.getData().get(0).getName() + "的实时监测");
                                        } else {
                                            // Otherwise the patient whose id matches the stored id
                                            // sets the title and wifi type; with no match neither
                                            // changes.
                                            for (int i = 0; i < deviceModel.getData().size(); i++) {
                                                if ((deviceModel.getData().get(i).getPatientId() + "").equals(SharedPreferencesUtils.getPatientId(getActivity()))) {
                                                    tvTitle.setText(deviceModel.getData().get(i).getName() + "的实时监测");
                                                    SharedPreferencesUtils.setWifiType(deviceModel.getData().get(i).getConfigWifiType(),getActivity());
                                                }
                                            }
                                        }
                                        // The online flag is seeded from the first patient's state
                                        // only when none is stored yet; later replies leave it as
                                        // it is.
                                        if (SharedPreferencesUtils.getOnline(getActivity()) == null) {
                                            SharedPreferencesUtils.setOnline(deviceModel.getData().get(0).getState() + "", getActivity());
                                        }
                                    } else {
                                        tvTitle.setText("实时监测");
                                    }
                                }
                            } else if (deviceModel.getCode() == 2) {
                                SharedPreferencesUtils.setToken("", getActivity());
                                SharedPreferencesUtils.setPatientId(null, getActivity());
                                OpenActivity(getActivity(), LoginActivity.class);
                                getActivity().finish();
                            } else {
                                // Any other code shows the server's message as a toast.
                                ToastUtil.getInstance().showToast(getActivity(), deviceModel.getMessage());
                            }
                        }
                    }

                    // Failures change nothing: deviceModel and the views keep their previous
                    // values.
                    @Override
                    public void onError(ApiException e) {
                    }

                }) {
                });
    }

    private void openConnect() {
        // The socket opened before is closed first, so only the new one stays open.
        closeConnect();
        // The endpoint is the two AppConstants parts joined end to end.
        URI uri = URI.create(AppConstants.WEBSERVER + AppConstants.REALTIME);
        client = new JWebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                // connect does not wait for the handshake, so the first reading is asked for here
                // instead of at the poller's next pass.
                Map<String, String> first = new HashMap<>();
                first.put("patientId", SharedPreferencesUtils.getPatientId(getActivity()));
                first.put("accessToken", SharedPreferencesUtils.getToken(getActivity()));
                send(new JSONObject(first).toString());
            }

            @Override
            public void onMessage(String message) {
                // Runs on the socket's thread; only the view updates are posted to the UI thread,
                // while parsing and the code-2 logout run here.
                RealTimeModel realTimeModel = mGson.fromJson(message, RealTimeModel.class);
                if (realTimeModel != null) {
                    if (realTimeModel.getCode() == 0) {
                        if (realTimeModel.getData() != null) {
                            final RealTimeModel.DataBean bean = realTimeModel.getData();
                            // getActivity() is read when each message arrives; bean is final so
                            // the Runnable can use it after this method returns.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvBreathe == null) {
                                        return; // the view closed before the reading came, its fields are unbound
                                    }

                                    // Empty or missing values show the placeholder. A non-empty
                                    // breathing value also hides the offline panel before the
                                    // status switch sets it again.
                                    if (bean.getBreathe() != null) {
                                        if (bean.getBreathe().length() > 0) {
                                            tvBreathe.setText(bean.getBreathe());
                                            llOffline.setVisibility(View.INVISIBLE);
                                        } else {
                                            tvBreathe.setText("- -");
                                        }
                                    } else {
                                        tvBreathe.setText("- -");
                                    }

                                    if (bean.getHeart() != null) {
                                        if (bean.getHeart().length() > 0) {
                                            tvHeart.setText(bean.getHeart());
                                        } else {
                                            tvHeart.setText("- -");
                                        }
                                    } else {
                                        tvHeart.setText("- -");
                                    }
                                    // "127" is treated as no valid SpO2 reading
                                    if (bean.getSpo2() != null) {
                                        // Example: "127" or "" shows "- -", while "96" shows 96.
                                        if (bean.getSpo2().equals("127")) {
                                            tvHbo.setText("- -");
                                        } else if (bean.getSpo2().length() == 0) {
                                            tvHbo.setText("- -");
                                        } else {
                                            tvHbo.setText(bean.getSpo2());
                                        }
                                    } else {
                                        tvHbo.setText("- -");
                                    }


                                    // Status 0 shows the online figure, 1 the offline figure with
                                    // the server's text, 2 the offline panel; any other value
                                    // leaves the figures and the message as they are.
                                    switch (bean.getStatus()) {
                                        case 0:
                                            ivOfflinebody.setVisibility(View.INVISIBLE);
                                            ivOnlinebody.setVisibility(View.VISIBLE);
                                            llOffline.setVisibility(View.INVISIBLE);

                                            // A reading marked not good keeps the online figure
                                            // but shows a fixed warning message.
                                            if (!bean.isGoodData()) {
                                                tvCustomToast.setText("身体移动!");
                                                if (tvCustomToast.getVisibility() != View.VISIBLE) {
                                                    tvCustomToast.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                if (tvCustomToast.getVisibility() != View.INVISIBLE) {
                                                    tvCustomToast.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                            break;
                                        case 1:
                                            ivOfflinebody.setVisibility(View.VISIBLE);
                                            ivOnlinebody.setVisibility(View.INVISIBLE);
                                            llOffline.setVisibility(View.INVISIBLE);
                                            tvCustomToast.setText(bean.getText());
                                            if (tvCustomToast.getVisibility() != View.VISIBLE) {
                                                tvCustomToast.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                        case 2:
                                            ivOfflinebody.setVisibility(View.INVISIBLE);
                                            ivOnlinebody.setVisibility(View.INVISIBLE);
                                            llOffline.setVisibility(View.VISIBLE);
                                            if (tvCustomToast.getVisibility() != View.INVISIBLE) {
                                                tvCustomToast.setVisibility(View.INVISIBLE);
                                            }
                                            break;
                                    }


                                }
                            });

                        }
                    } else if (realTimeModel.getCode() == 2) {
                        SharedPreferencesUtils.setToken("", getActivity());
                        SharedPreferencesUtils.setPatientId(null, getActivity());
                        OpenActivity(getActivity(), LoginActivity.class);
                        getActivity().finish();
                    } else {
                        // Any other code shows the offline panel and hides both figures; the
                        // readings keep their last values.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (llOffline == null) {
                                    return; // the view closed before the answer came
                                }
                                llOffline.setVisibility(View.VISIBLE);
                                ivOfflinebody.setVisibility(View.INVISIBLE);
                                ivOnlinebody.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            }
        };

        // connect returns at once and the handshake runs on the socket's thread. The poller starts
        // either way and sends only while the socket is open.
        try {
            client.connect();
            // A running poller is kept across reconnects, since it reads the client field each
            // pass; a new one starts only if none exists or the last has ended.
            if (realTimeDataThread == null) {
                realTimeDataThread = new RealTimeDataThread();
                realTimeDataThread.start();
            } else if (!realTimeDataThread.isAlive()) {
                realTimeDataThread = new RealTimeDataThread();
                realTimeDataThread.start();
            }
        } catch (Exception e) {
            // If connect or the thread start fails, the error is printed and the page gets no live
            // data until the next reconnect.
            e.printStackTrace();
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_realtime;
    }

    // Polls the server over the open socket every 4 seconds
    public class RealTimeDataThread extends Thread {
        @Override
        public void run() {
            // Each pass sends only if a socket exists and is open, then waits 4000 ms, so a
            // reading is asked for about every 4 seconds once connected.
            while (!isInterrupted()) {
                try {
                    if (client != null) {
                        if (client.isOpen()) {

                            // The patient id and token are read again each pass, so a changed
                            // stored patient id is sent on the next pass.
                            map = new HashMap<>();
                            map.put("patientId", SharedPreferencesUtils.getPatientId(getActivity()));
                            map.put("accessToken", SharedPreferencesUtils.getToken(getActivity()));
                            client.send(new JSONObject(map).toString());

                        }
                    }
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    // The sleep clears the interrupted flag, so the loop ends here.
                    break;
                } catch (Exception e) {
                    // Any other error is printed and the loop goes on.
                    e.printStackTrace();
                }
            }
        }
    }

}
