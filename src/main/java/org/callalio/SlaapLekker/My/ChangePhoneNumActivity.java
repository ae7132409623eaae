/*
 * Runs two separate requests from two buttons. btn_code calls getCode with the trimmed number, and
 * btn_sure calls changeTel with the trimmed number and code. Both parse the reply text with the
 * one Gson instance into GetCodeModel. Only changeTel sends the stored token, and only its code 0
 * stores the new phone and closes the screen.
 */
package org.callalio.SlaapLekker.My;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.HashMap;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.DataInfo.GetCodeModel;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.json.JSONObject;

/**
 * 修改手机号: sends an SMS code to the new number, then changes the account's phone. On success the
 * new number is stored and the caller gets RESULT_OK with an empty Intent (WarningTipActivity's
 * request 101 reads the phone back from the preferences).
 */
public class ChangePhoneNumActivity extends BaseActivity {

    private EditText etPhonenum;
    private EditText etCode;
    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ((TextView) findViewById(R.id.tv_title)).setText("修改手机号");
        etPhonenum = findViewById(R.id.et_phonenum);
        etCode = findViewById(R.id.et_code);
        mGson = new Gson();
        // Both fields are read at click time, so the number sent to CHANGETEL is whatever the
        // field holds when btn_sure is pressed, not necessarily the one the code was sent to.
        findViewById(R.id.btn_code).setOnClickListener(v -> getCode(etPhonenum.getText().toString().trim()));
        findViewById(R.id.btn_sure).setOnClickListener(v -> changeTel(etPhonenum.getText().toString().trim(), etCode.getText().toString().trim()));
    }

    private void getCode(String tele) {
        // The number is appended as the last part of the GETCODE URL. The empty braces after the
        // proxy make an anonymous subclass, which lets the library read the generic type arguments
        // at run time.
        EasyHttp.get(AppConstants.GETCODE + tele)
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Gson's fromJson returns null for an empty body, which the check below
                        // covers, but it throws on a body that is not JSON.
                        GetCodeModel model = mGson.fromJson(response, GetCodeModel.class);
                        if (model != null) {
                            // The server's message is shown whatever the code, so success and
                            // refusal reach the user only as this text.
                            ToastUtil.getInstance().showToast(ChangePhoneNumActivity.this, model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }) {
                });
    }

    private void changeTel(String tele, String code) {
        // JSONObject turns the map into a body such as {"code":"1234","tele":"5550100"}, and the
        // key order is not fixed.
        Map<String, String> params = new HashMap<>();
        params.put("tele", tele);
        params.put("code", code);
        // Unlike getCode, this request carries the stored token in the accessToken header, so the
        // change applies to the signed-in account.
        EasyHttp.post(AppConstants.CHANGETEL)
                .upJson(new JSONObject(params).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(ChangePhoneNumActivity.this))
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        GetCodeModel model = mGson.fromJson(response, GetCodeModel.class);
                        if (model != null) {
                            // Code 0 is success. Any other code, including 2 for a token that is
                            // no longer valid, only shows the message and keeps the screen open.
                            if (model.getCode() == 0) {
                                // The new number is stored before finish, so it is already in the
                                // preferences when the caller's result handler reads it.
                                SharedPreferencesUtils.setPhone(tele, ChangePhoneNumActivity.this);
                                ToastUtil.getInstance().showToast(ChangePhoneNumActivity.this, "修改成功");
                                setResult(RESULT_OK, new Intent());
                                finish();
                            } else {
                                ToastUtil.getInstance().showToast(ChangePhoneNumActivity.this, model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                }) {
                });
    }
}
