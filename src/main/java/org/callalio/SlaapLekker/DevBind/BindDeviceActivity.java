/*
 * Drives a two-page screen for binding a device: page 1 shows preparation text and a next button,
 * page 2 offers a QR-code scan or manual serial entry. Launch extras ("from", "isShow",
 * "isShowSkip", "isGoMyPage") pick the start page and are written back into the shared mBundle
 * before every onward activity. A scan comes back through onActivityResult with request code 101
 * and is posted to the device-check endpoint. The reply either fills mBundle with the device's
 * stored profile and opens CreatRecordActivity, sends the user to login on code 2, or shows the
 * server message.
 */
package org.callalio.SlaapLekker.DevBind;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import org.callalio.SlaapLekker.Utils.ActivityUtil;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.DateFormatUtils;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.Utils.ToastUtil;
import org.json.JSONObject;
import org.uuzuche.lib_zxing.activity.CaptureActivity;

/**
 * Uses the base class's OpenActivity, hasPermission and requestPermission helpers to start screens
 * and ask for the camera.
 */
public class BindDeviceActivity extends BaseActivity {
    /**
     * Package-private so the binding class in this package can assign them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_setup)
    ImageView ivSetup;
    @BindView(R.id.iv_liuc)
    ImageView ivLiuc;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.iv_sn)
    ImageView ivSn;
    @BindView(R.id.iv_setup_2)
    ImageView ivSetup2;

    /**
     * Parses the raw response string into CheckDevModel in onActivityResult.
     */
    private Gson mGson;
    /**
     * The launch intent's extras, reused and changed in place as the extras for each screen this
     * one starts; null when the activity was started without extras.
     */
    private Bundle mBundle;
    /**
     * Decides whether the flow image ivLiuc is visible.
     */
    private boolean isShow;
    private boolean isShowSkip;
    /**
     * With 0 the screen opens on page 2 and back closes it; with 1 it opens on page 1 and back on
     * page 2 returns to page 1.
     */
    private int from;
    private String isGo;
    /**
     * 1 is the preparation page, 2 the scan page; gates what the back and next buttons do.
     */
    private int pageIndex = 1;
    /**
     * Last scanned string, kept so the response callback can put it into mBundle.
     */
    private String sn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binddevice);
        // Must run before init, which already writes to tvTitle and ivLiuc.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("预备工作");
        // With no extras, from stays 0, both flags stay false and isGo stays null.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            from = mBundle.getInt("from");
            isShow = mBundle.getBoolean("isShow");
            isShowSkip = mBundle.getBoolean("isShowSkip");
            isGo = mBundle.getString("isGoMyPage");
        }
        if (isShow) {
            ivLiuc.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's layout space, unlike GONE.
            ivLiuc.setVisibility(View.INVISIBLE);
        }
        mGson = new Gson();

        // From 0 skips the preparation page, so page 1 is never shown in that mode.
        if (from == 0) {
            setQcodePage();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_next, R.id.iv_qcode, R.id.iv_sn})
    public void onViewClicked(View view) {
        // Drops a repeated tap on the same view before any branch runs.
        if (ClickUtil.isDoubleClick(this, view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                // On page 1 the back button does nothing; only page 2 reacts.
                if (pageIndex == 2) {
                    switch (from) {
                        case 0:
                            finish();
                            break;
                        case 1:
                            Back();
                            break;
                    }
                }
                break;
            case R.id.iv_next:
                if (pageIndex == 1) {
                    setQcodePage();
                }
                break;
            case R.id.iv_qcode:
                // A second fast-click guard, so the scanner is not opened twice.
                if (!ActivityUtil.isFastClick()) {
                    // Without camera permission, asks with code 100; doRequestPermissionsResult
                    // then opens the scanner.
                    if (hasPermission(Manifest.permission.CAMERA)) {
                        mBundle.putBoolean("isShow", isShow);
                        mBundle.putBoolean("isShowSkip", isShowSkip);
                        mBundle.putInt("from", from);
                        mBundle.putString("isGoMyPage", isGo);
                        // Request code 101 is the one onActivityResult waits for.
                        OpenActivity(this, CaptureActivity.class, mBundle, 101);
                    } else {
                        requestPermission(100, Manifest.permission.CAMERA);
                    }
                }
                break;
            case R.id.iv_sn:
                // Manual entry opens InputDeviceActivity with the same extras and no server check
                // here.
                mBundle.putBoolean("isShow", isShow);
                mBundle.putBoolean("isShowSkip", isShowSkip);
                mBundle.putInt("from", from);
                mBundle.putString("isGoMyPage", isGo);
                OpenActivity(this, InputDeviceActivity.class, mBundle);
                break;
        }
    }

    private void setQcodePage() {
        // Swaps the setup images, hides the preparation text and next button, and shows the scan
        // and serial buttons.
        pageIndex = 2;
        ivBack.setVisibility(View.VISIBLE);
        ivSetup.setVisibility(View.GONE);
        ivSetup2.setVisibility(View.VISIBLE);
        // From 0 shows liucheng1, any other value liucheng2; Back restores liucheng1.
        if (from == 0) {
            ivLiuc.setImageResource(R.mipmap.liucheng1);
        } else {
            ivLiuc.setImageResource(R.mipmap.liucheng2);
        }
        tvText.setVisibility(View.GONE);
        ivNext.setVisibility(View.GONE);
        ivQcode.setVisibility(View.VISIBLE);
        ivSn.setVisibility(View.VISIBLE);
        tvTitle.setText("扫码绑定");
    }

    /**
     * Undoes setQcodePage; called only when from is 1.
     */
    private void Back() {
        ivBack.setVisibility(View.INVISIBLE);
        ivSetup.setVisibility(View.VISIBLE);
        ivSetup2.setVisibility(View.GONE);
        ivLiuc.setImageResource(R.mipmap.liucheng1);
        tvText.setVisibility(View.VISIBLE);
        ivNext.setVisibility(View.VISIBLE);
        ivQcode.setVisibility(View.GONE);
        ivSn.setVisibility(View.GONE);
        tvTitle.setText("预备工作");
        pageIndex = 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //扫描二维码回调
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                //返回的二维码信息
                sn = data.getStringExtra("result_string");

                // Sends {"sn": sn} as a JSON body with the stored token in the accessToken header.
                Map<String, String> map = new HashMap<>();
                map.put("sn", sn);

                EasyHttp.post(AppConstants.CHECKDEV)
                        .upJson(new JSONObject(map).toString())
                        .headers("accessToken", SharedPreferencesUtils.getToken(this))
                        .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                CheckDevModel checkDevModel = mGson.fromJson(t, CheckDevModel.class);
                                // Code 0 continues the binding, code 2 means the session is no
                                // longer valid, any other code only shows the message.
                                if (checkDevModel.getCode() == 0) {
                                    if (checkDevModel.getData() != null) {
                                        //使用原有信息
                                        mBundle.putBoolean("isOnline", checkDevModel.getData().isIsonline());
                                        mBundle.putString("name", checkDevModel.getData().getName());
                                        mBundle.putInt("sex", checkDevModel.getData().getSex());
                                        // The birth value is a long turned into a "yyyy-MM-dd"
                                        // string; stature and weight become strings by
                                        // concatenation.
                                        mBundle.putString("brithday", DateFormatUtils.longToStr(checkDevModel.getData().getBrith(), "yyyy-MM-dd"));
                                        mBundle.putString("stature", checkDevModel.getData().getStature() + "");
                                        mBundle.putString("weight", checkDevModel.getData().getWeight() + "");
                                        mBundle.putString("timezone", checkDevModel.getData().getTimezone());
                                    } else {
                                        // With no stored profile, sex is the only value given a
                                        // default, and it is 1. An earlier scan's profile is
                                        // dropped.
                                        for (String key : new String[]{"isOnline", "name", "brithday", "stature", "weight", "timezone", "wifiType"}) {
                                            mBundle.remove(key);
                                        }
                                        mBundle.putInt("sex", 1);
                                    }

                                    // mBundle is reused across scans, so keys not set on this pass
                                    // keep whatever the launching intent put there.
                                    mBundle.putString("sn", sn);
                                    mBundle.putInt("index", 1);
                                    mBundle.putBoolean("isShow", isShow);
                                    mBundle.putBoolean("isShowSkip", isShowSkip);
                                    mBundle.putInt("from", from);
                                    mBundle.putString("isGoMyPage", isGo);
                                    if (checkDevModel.getData() != null) {
                                        // Set only when a profile came back; otherwise the else
                                        // branch above has already removed it.
                                        mBundle.putInt("wifiType", checkDevModel.getData().getConfigWifiType());
                                    }
                                    OpenActivity(BindDeviceActivity.this, CreatRecordActivity.class, mBundle);
                                    // The toast shows the server message after the next screen is
                                    // started.
                                    ToastUtil.getInstance().showToast(BindDeviceActivity.this, checkDevModel.getMessage());
                                } else if (checkDevModel.getCode() == 2) {
                                    // Clears the token and patient id, opens login with the back
                                    // stack cleared, and closes this screen.
                                    SharedPreferencesUtils.setToken("", BindDeviceActivity.this);
                                    SharedPreferencesUtils.setPatientId(null, BindDeviceActivity.this);
                                    OpenActivityForClear(BindDeviceActivity.this, LoginActivity.class);
                                    finish();
                                } else {
                                    ToastUtil.getInstance().showToast(BindDeviceActivity.this, checkDevModel.getMessage());
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                // Request or parse failures only show the exception message and
                                // stay on this page.
                                ToastUtil.getInstance().showToast(BindDeviceActivity.this, e.getMessage());
                            }
                        }) {
                        });
            }
        }
        // Runs for every result, including cancelled scans and other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void doRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        //请求相机权限回调
        if (requestCode == 100) {
            // Handles the reply to the camera request with code 100 by opening the scanner with
            // request code 101, as the scan button would.
            mBundle.putBoolean("isShow", isShow);
            mBundle.putBoolean("isShowSkip", isShowSkip);
            mBundle.putInt("from", from);
            OpenActivity(this, CaptureActivity.class, mBundle, 101);
        }
        super.doRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is taken here, and with from 1 only on page 2, where it returns to page 1.
        // Other keys, and Back on page 1, get the usual handling. With from 0 Back closes the
        // screen on either page.
        if (keyCode != KeyEvent.KEYCODE_BACK || (from == 1 && pageIndex == 1)) {
            return super.onKeyDown(keyCode, event);
        }
        switch (from) {
            case 0:
                finish();
                break;
            case 1:
                Back();
                break;
        }
        // Skipping super here means Back does not perform its default finish, so with from 1 the
        // screen stays on page 1.
        return false;
    }
}
