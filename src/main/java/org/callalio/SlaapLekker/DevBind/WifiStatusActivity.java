/*
 * Shows the result of a device network setup attempt and sends the user on to the next screen.
 * init reads the extras (sn, flag, from, isShow, isShowSkip, wifiType) and styles the screen as
 * failure or success from flag. On success it also posts the serial number to the CLEARFLAG
 * endpoint. The button label that init sets is the only state onViewClicked reads to choose
 * between MainActivity and a new WifiConfigTwoActivity, so the label strings in both methods must
 * stay in step.
 */
package org.callalio.SlaapLekker.DevBind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.HashMap;
import java.util.Map;

import org.callalio.SlaapLekker.AppConstants;
import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.My.CommonProActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.ActivityUtil;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.json.JSONObject;

public class WifiStatusActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_wifistatus)
    TextView tvWifistatus;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.tv_pro)
    TextView tvPro;
    @BindView(R.id.tv_devicenum)
    TextView tvDevicenum;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_setup)
    ImageView ivSetup;
    private String sn = "";
    private int flag;//0未网络联通，1已经网络联通
    private int from;

    private boolean isShow;
    /**
     * Read only by the failure branch; the success branch always hides the skip link.
     */
    private boolean isShowSkip;
    /**
     * Written back into the extras when btn_next retries setup, so WifiConfigTwoActivity receives
     * it.
     */
    private int wifiType;
    /**
     * The incoming extras, kept so they can be forwarded to the next screen; null when the screen
     * was started without extras.
     */
    private Bundle mBundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifistatus);
        // Must run before init, which touches the bound views at once; until this call those
        // fields are still null.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            sn = mBundle.getString("sn");
            flag = mBundle.getInt("flag");
            from = mBundle.getInt("from");

            isShow = mBundle.getBoolean("isShow");
            isShowSkip = mBundle.getBoolean("isShowSkip");

            wifiType = mBundle.getInt("wifiType");
        }

        if(isShow){
            ivSetup.setVisibility(View.VISIBLE);
        } else {
            ivSetup.setVisibility(View.INVISIBLE);
        }

        // flag stays 0 when no extras arrive, so the failure layout is the default.
        switch (flag) {
            case 0:
                tvTitle.setText("配网失败");
                ivStatus.setImageResource(R.mipmap.icon_shibai);
                tvWifistatus.setText("连网失败");
                tvDevicenum.setVisibility(View.GONE);
                tvPro.setVisibility(View.VISIBLE);
                llFail.setVisibility(View.VISIBLE);
                btnNext.setText("重新配网");

                // The skip link appears only on failure, and only when the caller asked for it.
                if(isShowSkip){
                    tvSkip.setVisibility(View.VISIBLE);
                } else {
                    tvSkip.setVisibility(View.INVISIBLE);
                }

                break;
            case 1:
                tvTitle.setText("配网成功");
                tvSkip.setVisibility(View.INVISIBLE);
                ivStatus.setImageResource(R.mipmap.icon_chenggong);
                tvWifistatus.setText("连网成功");
                tvDevicenum.setVisibility(View.VISIBLE);
                tvDevicenum.setText("当前设备号: " + sn);
                llFail.setVisibility(View.INVISIBLE);
                tvPro.setVisibility(View.INVISIBLE);
                btnNext.setText("进入主页");

                //清除设备标志
                Map<String, Object> bind = new HashMap<>();
                bind.put("sn", sn);
                // Sent only on success, keyed by sn and carrying the stored access token. Both
                // callbacks are empty, so the screen neither waits for the result nor reacts to
                // it.
                EasyHttp.post(AppConstants.CLEARFLAG)
                        .upJson(new JSONObject(bind).toString())//json方式提交
                        .headers("accessToken", SharedPreferencesUtils.getToken(this))
                        .execute(new CallBackProxy<ApiResult<String>, String>(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                            }

                            @Override
                            public void onSuccess(String response) {
                            }
                        }) {
                        });

                break;
        }

        // Overrides the label chosen in the switch. from == 1 always leads home; otherwise failure
        // gets the retry label and success gets the confirm label. For example, flag 1 with from 0
        // ends as 确定.
        if (from == 1) {
            btnNext.setText("进入主页");
        } else {
            if (flag == 0) {
                btnNext.setText("重新配网");
            } else {
                btnNext.setText("确定");
            }
        }


    }

    @OnClick({R.id.btn_next, R.id.iv_back, R.id.tv_pro, R.id.tv_skip})
    public void onViewClicked(View view) {
        // Repeat taps detected by ClickUtil are dropped before any navigation runs.
        if (ClickUtil.isDoubleClick(this, view)) return;
        switch (view.getId()) {
            case R.id.btn_next:
                // The target is chosen by comparing the trimmed label that init set. The home and
                // confirm labels open MainActivity with the same extras; any other label retries
                // setup.
                String result = btnNext.getText().toString().trim();
                if (result.equals("进入主页") || result.equals("确定")) {
                    OpenActivity(this, MainActivity.class,mBundle);

                } else {
                    // Finishes the existing WifiConfigTwoActivity through ActivityUtil before a
                    // new one is opened with the updated extras.
                    ActivityUtil.getInstance().finishActivity(WifiConfigTwoActivity.class);

                    // Opened without extras, the screen has no Bundle to pass on yet.
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    // wifiType is written back so the retry receives it, even when the bundle was
                    // only just created above.
                    mBundle.putInt("wifiType",wifiType);
                    OpenActivity(this, WifiConfigTwoActivity.class,mBundle);

                }
                // This screen closes in both branches, so going back from the next screen does not
                // return here.
                finish();
                break;
            case R.id.tv_pro:
                OpenActivity(this, CommonProActivity.class);
                break;
            case R.id.iv_back:
                ActivityUtil.getInstance().finishActivity(WifiConfigTwoActivity.class);
                // Unlike btn_next, this passes the extras on exactly as received, without
                // re-adding wifiType, and they may be null.
                OpenActivity(this, WifiConfigTwoActivity.class,mBundle);
                finish();
                break;
            case R.id.tv_skip:
                // Skip opens the home screen without any extras.
                OpenActivity(this, MainActivity.class);
                finish();
                break;
        }
    }
}
