/*
 * Lets the user type a device serial number, checks it with the server, and on success opens
 * CreatRecordActivity with the device's stored profile and the flow flags. Flags come from a
 * link's query parameters, the Intent extras, or both, and the extras win. The Bundle is reused
 * across clicks, so each successful check overwrites or removes the profile keys left by an
 * earlier one. A response code of 2 signs the user out and returns to LoginActivity.
 */
package org.callalio.SlaapLekker.DevBind;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import org.callalio.SlaapLekker.DataInfo.CheckDevModel;
import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.DateFormatUtils;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.json.JSONObject;

public class InputDeviceActivity extends BaseActivity {
    @BindView(R.id.et_input_dev)
    EditText etInputDev;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_lc)
    ImageView ivLc;
    private Gson mGson;
    private Bundle mBundle;
    private boolean isShow;
    private boolean isShowSkip;
    private int from;
    private String isGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        // This is null when the screen is opened from a link without extras.
        mBundle = getIntent().getExtras();
        Uri uri = getIntent().getData();
        // For example, a link with from=3 and isShow=true gives from 3 and isShow true, while
        // isShowSkip stays false.
        if (uri != null) {
            // A flag missing from the link stays 0 or false.
            String fromTemp = uri.getQueryParameter("from");
            from = fromTemp == null ? 0 : Integer.parseInt(fromTemp);
            isShow = "true".equals(uri.getQueryParameter("isShow"));
            String isShowSkipTemp = uri.getQueryParameter("isShowSkip");
            isGo = uri.getQueryParameter("isGoMyPage");
            isShowSkip = "true".equals(isShowSkipTemp);
        }
        // Extras are read after the link, so when both exist each extra replaces the link's value,
        // or resets it to the default if the key is missing.
        if (mBundle != null) {
            isShow = mBundle.getBoolean("isShow");
            isShowSkip = mBundle.getBoolean("isShowSkip");
            from = mBundle.getInt("from");
            isGo = mBundle.getString("isGoMyPage");
            // ivLc is only adjusted here, so a screen opened from a link alone keeps the layout's
            // visibility.
            if (isShow) {
                ivLc.setVisibility(View.VISIBLE);
            } else {
                ivLc.setVisibility(View.GONE);
            }
        }
        mGson = new Gson();
    }


    @OnClick(R.id.iv_next)
    public void onViewClicked() {
        // Trimming drops surrounding spaces; an empty field is still sent to the server.
        final String sn = etInputDev.getText().toString().trim();
        // opened from a link there may be no extras to pass on
        if (mBundle == null) {
            mBundle = new Bundle();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("sn", sn);
        // Posts {"sn": sn} as JSON with the stored token in the accessToken header; the callback
        // receives the response body as a string.
        EasyHttp.post(AppConstants.CHECKDEV)
                .upJson(new JSONObject(map).toString())
                .headers("accessToken", SharedPreferencesUtils.getToken(this))
                .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The string is parsed with Gson to read code, message and data.
                        CheckDevModel model = mGson.fromJson(response, CheckDevModel.class);
                        // Code 0 means the serial was accepted, and only this branch leaves the
                        // screen.
                        if (model.getCode() == 0) {
                            //跳转creatrecordActivity
                            if (model.getData() != null) {
                                mBundle.putBoolean("isOnline", model.getData().isIsonline());
                                mBundle.putString("name", model.getData().getName());
                                mBundle.putInt("sex", model.getData().getSex());
                                // The birth value is a long that is turned into year-month-day
                                // text before it is passed on.
                                mBundle.putString("brithday", DateFormatUtils.longToStr(model.getData().getBrith(), "yyyy-MM-dd"));
                                // Appending "" turns the numbers into strings, which is the form
                                // put into the Bundle.
                                mBundle.putString("stature", model.getData().getStature() + "");
                                mBundle.putString("weight", model.getData().getWeight() + "");
                                mBundle.putString("timezone", model.getData().getTimezone());
                            } else {
                                // An earlier serial's profile is dropped.
                                for (String key : new String[]{"isOnline", "name", "brithday", "stature", "weight", "timezone"}) {
                                    mBundle.remove(key);
                                }
                                // Without profile data, sex falls back to 1 and the other profile
                                // keys are absent.
                                mBundle.putInt("sex", 1);
                            }

                            mBundle.putString("sn", sn);
                            // index is always 1 on this path.
                            mBundle.putInt("index", 1);

                            mBundle.putBoolean("isShow", isShow);
                            mBundle.putBoolean("isShowSkip", isShowSkip);
                            mBundle.putInt("from", from);
                            mBundle.putString("isGoMyPage", isGo);
                            // With no data, wifiType falls back to 0.
                            mBundle.putInt("wifiType", model.getData() != null ? model.getData().getConfigWifiType() : 0);
                            OpenActivity(InputDeviceActivity.this, CreatRecordActivity.class, mBundle);

                            // The server message is shown after the next screen is started; this
                            // screen is not finished and stays beneath it.
                            ToastUtil.getInstance().showToast(InputDeviceActivity.this, model.getMessage());
                        } else if (model.getCode() == 2) {

                            // Code 2 clears the stored token and patient id, opens LoginActivity,
                            // then finishes this screen.
                            SharedPreferencesUtils.setToken("", InputDeviceActivity.this);
                            SharedPreferencesUtils.setPatientId(null, InputDeviceActivity.this);
                            OpenActivityForClear(InputDeviceActivity.this, LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.getInstance().showToast(InputDeviceActivity.this, model.getMessage());

                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures reported by EasyHttp show the exception message and leave the
                        // Bundle unchanged.
                        ToastUtil.getInstance().showToast(InputDeviceActivity.this, e.getMessage());
                    }
                }) {
                });
    }
}
