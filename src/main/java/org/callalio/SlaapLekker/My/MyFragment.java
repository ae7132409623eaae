/*
 * Account page that shows the app version, the stored phone number, the coin balance and the
 * user's devices, and routes taps to other screens. Each onResume re-reads the phone number and
 * starts two requests, one for the device list and one for the balance. Each reply is parsed with
 * the shared Gson and updates views only while the fragment still has an activity. A device reply
 * with code 2 clears the stored login and sends the user to the login screen. mGson and mBundle
 * are created in initData and are used by the callbacks and the add-device tap, so they must exist
 * before those run.
 */
package org.callalio.SlaapLekker.My;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.callalio.SlaapLekker.AgreementActivity;
import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseFragment;
import org.callalio.SlaapLekker.DataInfo.BalanceModel;
import org.callalio.SlaapLekker.DataInfo.DeviceModel;
import org.callalio.SlaapLekker.DevBind.BindDeviceActivity;
import org.callalio.SlaapLekker.Interface.OnClickListener;
import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.callalio.SlaapLekker.View.UnLoginDialog;
import org.json.JSONObject;

public class MyFragment extends BaseFragment implements OnClickListener {
    @BindView(R.id.lv_dev)
    ListView lvDev;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_coin_num)
    TextView tvCoinNum;
    @BindView(R.id.rl_warning)
    RelativeLayout rlWarining;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    private UnLoginDialog mUnLoginDialog;
    /**
     * Created in initView and refilled in place on each device reply; the same object is handed to
     * the adapter.
     */
    private List<DeviceModel.DataBean> dataList;
    /**
     * Created on the first non-empty device reply; later replies reuse it.
     */
    private DevAdapter mDevAdapter;
    private Gson mGson;
    /**
     * One Bundle is reused for every add-device launch, and its keys are overwritten each time.
     */
    private Bundle mBundle;

    @Override
    protected int setLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // If the version cannot be read, getVersionName returns "", so the label ends in "V"
        // alone.
        tvVersion.setText("当前版本:V" + getVersionName(getActivity()));
        dataList = new ArrayList<>();
        tvNum.setText(SharedPreferencesUtils.getPhone(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the stored number here, not only in initView, lets a number saved while
        // another screen was open show on return.
        tvNum.setText(SharedPreferencesUtils.getPhone(getActivity()));
        refreshData();
        getBalance();
    }

    private void getBalance() {
        // GET with the token header; the reply string is parsed into BalanceModel. The empty
        // braces after the CallBackProxy create an anonymous subclass, so its generic type
        // arguments stay recorded in the class and can be read at run time.
        EasyHttp.get(AppConstants.GET_BALANCE)
                .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                .headers("content-type", "application/json")
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return; // the screen closed before the answer came, its views are unbound
                        }
                        BalanceModel model = mGson.fromJson(response, BalanceModel.class);
                        // Only code 0 updates the views; any other code leaves them unchanged.
                        if (model != null && model.getCode() == 0) {
                            // Appending "" turns the number into text, so a balance of 12 shows as
                            // "12".
                            tvCoinNum.setText(model.getData() + "");
                            // A balance above zero hides the warning and shows the pay area, so 5
                            // shows pay. Zero or less does the reverse, so 0 shows the warning.
                            if (model.getData() > 0) {
                                rlWarining.setVisibility(View.GONE);
                                llPay.setVisibility(View.VISIBLE);
                            } else {
                                rlWarining.setVisibility(View.VISIBLE);
                                llPay.setVisibility(View.GONE);
                            }

                        }
                    }
                }) {
                });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change while the fragment is not attached, and refreshData needs the
        // activity to read stored preferences.
        if (getUserVisibleHint() && getActivity() != null) {
            refreshData();

        }
    }

    @Override
    protected void initData() {
        mGson = new Gson();
        mBundle = new Bundle();

    }

    private void refreshData() {
        // The body is a JSON object with the single key userId.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", SharedPreferencesUtils.getUserId(getActivity()));
        EasyHttp.post(AppConstants.GETPATLIST)
                .upJson(new JSONObject(param).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        DeviceModel model = mGson.fromJson(response, DeviceModel.class);
                        if (model != null) {
                            if (model.getCode() == 0) {
                                // An empty list only hides the ListView; dataList and the adapter
                                // keep their earlier rows.
                                if (model.getData().size() == 0) {
                                    lvDev.setVisibility(View.GONE);
                                } else {
                                    lvDev.setVisibility(View.VISIBLE);
                                    // Cleared and refilled rather than replaced, so the adapter
                                    // and this fragment keep referring to the same list object.
                                    dataList.clear();
                                    dataList.addAll(model.getData());
                                    if (mDevAdapter == null) {
                                        mDevAdapter = new DevAdapter(getActivity(), dataList, mGson);
                                        // The fragment receives adapter clicks; its onClick opens
                                        // the VIP screen whatever type is passed.
                                        mDevAdapter.setOnClickListener(MyFragment.this);
                                        lvDev.setAdapter(mDevAdapter);
                                    } else {
                                        mDevAdapter.setDataBeanList(dataList);
                                    }
                                }
                            } else if (model.getCode() == 2) {
                                SharedPreferencesUtils.setToken("", getActivity());
                                SharedPreferencesUtils.setPatientId(null, getActivity());
                                OpenActivityForClear(getActivity(), LoginActivity.class);
                                getActivity().finish();
                            } else {
                                // Any other code shows the server's message as a toast.
                                ToastUtil.getInstance().showToast(getActivity(), model.getMessage());
                            }
                        }
                    }
                }) {
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by the base class; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null until the view is created and bound again.
        unbinder.unbind();
    }

    /**
     * Reads versionName from the package manager; if the package is not found it logs the error
     * and returns "".
     */
    private String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Every id listed here gets this handler through the binding class, so each needs a case below
     * or its tap does nothing.
     */
    @OnClick({R.id.rl_add, R.id.rl_question, R.id.rl_agreement, R.id.btn_out, R.id.rl_change_phone, R.id.iv_open, R.id.ll_pay, R.id.rl_my_money})
    public void onViewClicked(View view) {
        // When ClickUtil.isDoubleClick reports true, the tap is dropped before any action.
        if (ClickUtil.isDoubleClick(getActivity(), view)) {
            return;
        }
        switch (view.getId()) {
            // These three ids all lead to the VIP screen.
            case R.id.iv_open:
            case R.id.ll_pay:
            case R.id.rl_my_money:
                gotoVip();
                break;
            case R.id.rl_change_phone: //修改手机号
                OpenActivity(getActivity(), ChangePhoneNumActivity.class);
                break;
            case R.id.rl_add: //添加设备
                // Launch extras for the bind-device screen; they are written into the shared
                // mBundle on every tap.
                mBundle.putInt("from", 0);
                mBundle.putBoolean("isShow", true);
                mBundle.putBoolean("isShowSkip", true);
                mBundle.putString("isGoMyPage", "3");
                OpenActivity(getActivity(), BindDeviceActivity.class, mBundle);
                break;
            case R.id.rl_agreement://协议
                OpenActivity(getActivity(), AgreementActivity.class);
                break;
            case R.id.btn_out:
                // A new dialog is made on each tap; the logout request is sent only when its yes
                // action runs.
                mUnLoginDialog = new UnLoginDialog(getActivity(), R.style.MyDialog);
                mUnLoginDialog.show();
                mUnLoginDialog.setYesOnclickListener(() -> {
                    EasyHttp.get(AppConstants.UNLOGIN)
                            .headers("accessToken", SharedPreferencesUtils.getToken(getActivity()))
                            .headers("content-type", "application/json")
                            .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    // On failure the message is shown and the stored token is
                                    // kept, so the user stays logged in.
                                    ToastUtil.getInstance().showToast(getActivity(), e.getMessage());
                                }

                                @Override
                                public void onSuccess(String response) {
                                    // Any successful reply, whatever its body, clears the token
                                    // and patient id, opens login and finishes the host activity.
                                    SharedPreferencesUtils.setToken("", getActivity());
                                    SharedPreferencesUtils.setPatientId(null, getActivity());
                                    OpenActivity(getActivity(), LoginActivity.class);
                                    getActivity().finish();
                                }
                            }) {
                            });
                });
                break;
            case R.id.rl_question: //常见问题
                OpenActivity(getActivity(), CommonProActivity.class);
                break;
        }
    }

    private void gotoVip() {
        OpenActivity(getActivity(), GetVipActivity.class);
    }

    @Override
    public void onClick(String type) {
        gotoVip();
    }
}
