/*
 * Lets the user enter a phone number to bind to a device. On confirm, it posts the device's sn,
 * the trimmed number and patientId, both sn and patientId taken from the intent extras, to
 * AppConstants.BIND_SN. The answer's code decides what happens: 0 closes the screen, 2 clears the
 * stored token and patient id and opens the login screen, and 1 lists the device's bound numbers
 * in a dialog. The delete area empties the field and brings up the keyboard.
 */
package org.callalio.SlaapLekker.My;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.BindDevModel;
import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.callalio.SlaapLekker.View.PhoneListDialog;
import org.json.JSONObject;

// 添加绑定手机号
public class PhoneBindActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    /**
     * Created once in init and reused for each refusal with code 1.
     */
    private PhoneListDialog mHelpDialog;

    /**
     * Read in init and used on every confirm; the extras must hold "sn" and "patientId", and a
     * start without extras makes the confirm click throw.
     */
    private Bundle mBundle;
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("添加绑定");
        mBundle = getIntent().getExtras();
        mGson = new Gson();
        mHelpDialog = new PhoneListDialog(PhoneBindActivity.this, R.style.MyDialog);

        etPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the field has text. INVISIBLE keeps its space,
                // so the layout does not shift as the text comes and goes.
                if (s.length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    ivDel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_sure, R.id.rl_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                String phoneNum = etPhonenum.getText().toString().trim();
                Map<String, String> params = new HashMap<>();
                params.put("sn", mBundle.getString("sn"));
                params.put("tele", phoneNum);
                params.put("patientId", mBundle.getString("patientId"));
                EasyHttp.post(AppConstants.BIND_SN)
                        .upJson(new JSONObject(params).toString())
                        .headers("accessToken", SharedPreferencesUtils.getToken(PhoneBindActivity.this))
                        .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtil.getInstance().showToast(PhoneBindActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        BindDevModel model = mGson.fromJson(s, BindDevModel.class);
                        if (model != null) {
                            if (model.getCode() == 0) {
                                ToastUtil.getInstance().showToast(PhoneBindActivity.this, "绑定成功，自动返回中");
                                // On success a toast says it is returning, and the screen closes.
                                finish();
                            } else if (model.getCode() == 2) {//token过期
                                // Code 2 is an expired token: the token is set to "" and the
                                // patient id to null before the login screen opens through
                                // BaseActivity's OpenActivityForClear.
                                SharedPreferencesUtils.setToken("", PhoneBindActivity.this);
                                SharedPreferencesUtils.setPatientId(null, PhoneBindActivity.this);
                                OpenActivityForClear(PhoneBindActivity.this, LoginActivity.class);
                                finish();
                            } else if (model.getCode() == 1) {//请对下列手机解绑
                                // The dialog appears only when at least three numbers come back,
                                // and it lists the first three. With fewer numbers, or none, code
                                // 1 shows nothing at all.
                                if (model.getData().getPhoneList() != null && model.getData().getPhoneList().size() >= 3) {
                                    mHelpDialog.setMessage("此设备最多绑定3个手机号，如需新增绑定请先联系下列手机号解除绑定\n" + model.getData().getPhoneList().get(0) + "\n" + model.getData().getPhoneList().get(1) + "\n" + model.getData().getPhoneList().get(2));
                                    mHelpDialog.show();
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.rl_del:
                etPhonenum.setText("");
                // After the field is emptied it is handed to BaseActivity's
                // showSoftInputFromWindow so the user can type again at once.
                showSoftInputFromWindow(etPhonenum);
                break;
        }
    }

}
