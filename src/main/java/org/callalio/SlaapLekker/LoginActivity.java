/*
 * Drives phone-and-SMS-code login. An 11-character phone number enables the code button. The code
 * button starts a 60-second countdown on a handler and requests a code. The login button is
 * enabled only with an 11-character phone, a 4-character code and the agreement ticked. Login
 * posts these values with the OS release and the push registration id, stores the returned
 * account, then opens device binding when no patients come back and the main screen otherwise.
 * recLen is shared by the countdown, the phone watcher and the button label, and reads 60 only
 * when no countdown is running.
 */
package org.callalio.SlaapLekker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.GetCodeModel;
import org.callalio.SlaapLekker.DataInfo.LoginModel;
import org.callalio.SlaapLekker.DevBind.BindDeviceActivity;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.iv_agreement)
    ImageView ivAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Tick state of the agreement, mirrored in ivAgreement's selected state. It starts ticked.
     */
    private boolean isCheck = true;
    /**
     * One Bundle reused for every login. Repeated logins overwrite the same keys.
     */
    private Bundle mBundle;
    /**
     * Seconds left in the code countdown. A value of 60 means idle, which the phone watcher checks
     * before re-enabling the code button.
     */
    private int recLen = 60;
    private Gson gson;
    private PushAgent mPushAgent;

    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                recLen--;
                btnCode.setText("验证码" + recLen + "s");
                if (recLen > 0) {
                    // Only one tick is queued at a time. The button stays disabled meanwhile, so a
                    // second click cannot start a parallel countdown.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
                } else {
                    btnCode.setEnabled(true);
                    btnCode.setText("获取验证码");
                    recLen = 60;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before init(), which reads the bound views. Without it they would still be
        // null.
        ButterKnife.bind(this);
        setStatusBarLightMode(this, true);
        init();
        // mPushAgent is set here, before any click can read its registration id during login.
        registerUmeng();
    }

    /**
     * 注册推送获取Token
     */
    private void registerUmeng() {
        mPushAgent = PushAgent.getInstance(this);
    }

    private void init() {
        ivAgreement.setSelected(isCheck);
        mBundle = new Bundle();
        gson = new Gson();
        String phone = SharedPreferencesUtils.getPhone(LoginActivity.this);
        if (phone != null) {
            etPhonenum.setText(phone);
        }
        etPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                    // At exactly 11 characters the code field gets focus. The code button is
                    // enabled only if recLen shows no countdown running. Lengths above 11 leave
                    // the button state as it was.
                    if (s.length() == 11) {
                        showSoftInputFromWindow(etCode);
                        if (recLen == 60) {
                            btnCode.setEnabled(true);
                        }
                    } else if (s.length() < 11) {
                        btnCode.setEnabled(false);
                    }
                } else if (s.length() == 0) {
                    ivDel.setVisibility(View.INVISIBLE);
                    btnCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated only when the code text changes. Example: phone has 11 characters,
                // ticked, code "1234" gives enabled; deleting one digit gives 3 characters and
                // disables the button. Agreement changes are handled by the ll_agreement click
                // instead.
                if (s.length() == 4 && etPhonenum.getText().toString().length() == 11 && ivAgreement.isSelected()) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Request code 1 identifies this permission request in the result callback.
        // Background location is not asked for with the others: Android 11 and later ignore such a
        // combined request, and before Android 10 that permission does not exist.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(1, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @OnClick({R.id.btn_code, R.id.btn_login, R.id.rl_del, R.id.tv_agreement, R.id.ll_agreement})
    public void onViewClicked(View view) {
        // Repeated clicks judged too fast by ClickUtil are dropped before any branch runs.
        if (ClickUtil.isDoubleClick(this, view))
            return;
        switch (view.getId()) {
            case R.id.btn_code:
                String tele = etPhonenum.getText().toString().trim();
                // The label shows the full count at once, because the first tick only arrives a
                // second later.
                btnCode.setText("验证码" + recLen + "s");
                mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
                btnCode.setEnabled(false);
                // The request is sent after the countdown starts. A failed request does not stop
                // the countdown, so the user still waits before retrying.
                getCode(tele);
                break;
            case R.id.btn_login:
                final String phone = etPhonenum.getText().toString().trim();
                String code = etCode.getText().toString().trim();

                // Supplies the "登录中" loading dialog that the progress callback shows while the
                // request runs.
                IProgressDialog progressDialog = new IProgressDialog() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDailog.Builder(LoginActivity.this)
                                .setMessage("登录中")
                                .create();
                    }
                };
                Map<String, String> mMap = new HashMap<>();
                mMap.put("tele", phone);
                mMap.put("code", code);
                // The Android release string, for example "11", not an app version.
                mMap.put("clientVer", Build.VERSION.RELEASE);
                mMap.put("phoneToken", mPushAgent.getRegistrationId());
                mMap.put("type", "0");
                // The map becomes the JSON body. upJson sends its text form to AppConstants.LOGIN.
                final JSONObject jsonObject = new JSONObject(mMap);
                EasyHttp.post(AppConstants.LOGIN)
                        .upJson(jsonObject.toString())
                        .execute(new CallBackProxy<ApiResult<String>, String>(new ProgressDialogCallBack<String>(progressDialog, true, true) {
                            @Override
                            public void onSuccess(String result) {
                                // The inner string is parsed again with Gson. Code 0 means
                                // success; any other code shows the server's message. A null model
                                // is ignored.
                                LoginModel loginModel = gson.fromJson(result, LoginModel.class);
                                if (loginModel != null) {
                                    if (loginModel.getCode() == 0) {
                                        SharedPreferencesUtils.setPhone(phone, LoginActivity.this);
                                        if (loginModel.getAccount() != null) {
                                            LoginModel.AccountBean accountBean = loginModel.getAccount();
                                            // Appending "" turns each account value into the
                                            // string that is stored.
                                            SharedPreferencesUtils.setUserId(accountBean.getId() + "", LoginActivity.this);
                                            SharedPreferencesUtils.setAccount(accountBean.getAccount() + "", LoginActivity.this);
                                            SharedPreferencesUtils.setToken(accountBean.getAccessToken() + "", LoginActivity.this);
                                        }
                                        // getData() must not be null. An empty list means no
                                        // patient exists yet. The stored nickname and patient id
                                        // are cleared so later screens see none, and the binding
                                        // screen opens with the flags in mBundle.
                                        if (loginModel.getData().size() == 0) {
                                            mBundle.putInt("from",1);
                                            mBundle.putBoolean("isShow", true);
                                            mBundle.putBoolean("isShowSkip", true);
                                            mBundle.putString("isGoMyPage", "3");
                                            SharedPreferencesUtils.setNickName(null, LoginActivity.this);
                                            SharedPreferencesUtils.setPatientId(null, LoginActivity.this);
                                            OpenActivity(LoginActivity.this, BindDeviceActivity.class, mBundle);
                                        } else {
                                            // An existing selection is kept: the first patient in
                                            // the list is stored only when no patient id or
                                            // nickname is stored. Example: a patient id saved in
                                            // an earlier session stays, even if this list starts
                                            // with another patient.
                                            if (SharedPreferencesUtils.getPatientId(LoginActivity.this) == null) {
                                                SharedPreferencesUtils.setPatientId(loginModel.getData().get(0).getPatientId() + "", LoginActivity.this);
                                            }
                                            if (SharedPreferencesUtils.getNickName(LoginActivity.this) == null) {
                                                SharedPreferencesUtils.setNickName(loginModel.getData().get(0).getName() + "", LoginActivity.this);
                                            }
                                            OpenActivity(LoginActivity.this, MainActivity.class);
                                        }
                                    } else {
                                        ToastUtil.getInstance().showToast(LoginActivity.this, loginModel.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                            }
                        }) {
                        });
                break;

            case R.id.ll_agreement:
                // Unticking always disables login. Ticking re-enables it only under the same
                // 11-digit phone and 4-digit code rule as the code watcher.
                if (isCheck) {
                    isCheck = false;
                    btnLogin.setEnabled(false);
                } else {
                    if (etPhonenum.getText().toString().length() == 11) {
                        if (etCode.getText().toString().length() == 4) {
                            btnLogin.setEnabled(true);
                        }
                    }
                    isCheck = true;
                }
                ivAgreement.setSelected(isCheck);
                break;
            case R.id.tv_agreement:
                OpenActivity(LoginActivity.this, AgreementActivity.class);
                break;

            case R.id.rl_del:
                // Clearing the text fires the phone watcher, which hides the delete icon and
                // disables the code button.
                etPhonenum.setText("");
                showSoftInputFromWindow(etPhonenum);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String tele) {
        // A GET with the phone number appended to the path.
        EasyHttp.get(AppConstants.GETCODE + tele)
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String resParam) {
                        GetCodeModel getCodeModel = gson.fromJson(resParam, GetCodeModel.class);
                        //0：成功  1：失败
                        if (getCodeModel.getCode() == 1) {
                            ToastUtil.getInstance().showToast(LoginActivity.this, getCodeModel.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Network or parsing failures reach this toast, but the countdown started
                        // by the click keeps running.
                        ToastUtil.getInstance().showToast(LoginActivity.this, e.getMessage());
                    }
                }) {
                });
    }

    @Override
    protected void onDestroy() {
        // The countdown's next tick would update a closed screen.
        mHandler.removeMessages(1);
        super.onDestroy();
    }
}
