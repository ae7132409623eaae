/*
 * Shows a device-installation step whose background depends on the wifiType extra, then forwards
 * the received extras to one of two Wi-Fi setup screens. init reads the Bundle into fields once.
 * onViewClicked writes the same fields back into that Bundle before opening the next screen, so
 * the flags travel unchanged along the flow.
 */
package org.callalio.SlaapLekker.DevBind;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.R;

public class DevInstallActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_lc)
    ImageView ivLc;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    private boolean isShow;
    private boolean isShowSkip;
    private String sn = "";
    private Bundle mBundle;
    private int from;
    private String isGo;
    private int wifiType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devinstall);
        // Binding must come after setContentView, because the views are looked up in the content
        // just set, and before init, which uses them.
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        mBundle = getIntent().getExtras();
        ivBack.setVisibility(View.INVISIBLE);
        if (mBundle != null) {
            // If the Bundle has no "sn" key, getString returns null and replaces the "" default.
            sn = mBundle.getString("sn");
            isShow = mBundle.getBoolean("isShow");
            isShowSkip = mBundle.getBoolean("isShowSkip");
            from = mBundle.getInt("from");
            isGo = mBundle.getString("isGoMyPage");
            wifiType = mBundle.getInt("wifiType");
        }
        // wifiType 0 picks lc4_bg and 1 picks lc4_bg_ble; any other value leaves the layout's own
        // image.
        switch (wifiType) {
            case 0:
                ivBg.setImageResource(R.mipmap.lc4_bg);
                break;
            case 1:
                ivBg.setImageResource(R.mipmap.lc4_bg_ble);
                break;
        }
        // INVISIBLE keeps ivLc's space in the layout, unlike GONE.
        if (isShow) {
            ivLc.setVisibility(View.VISIBLE);
        } else {
            ivLc.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText("设备安装");
    }


    @OnClick(R.id.iv_next)
    public void onViewClicked() {
        mBundle.putString("sn", sn);
        mBundle.putBoolean("isShow", isShow);
        mBundle.putBoolean("isShowSkip", isShowSkip);
        mBundle.putInt("from", from);
        mBundle.putString("isGoMyPage", isGo);
        // This is the same wifiType choice as in init: 0 opens WifiConfigOneActivity, 1 goes
        // straight to WifiConfigTwoActivity, and any other value opens nothing.
        switch (wifiType) {
            case 0:
                OpenActivity(this, WifiConfigOneActivity.class, mBundle);
                break;
            case 1:
                OpenActivity(this, WifiConfigTwoActivity.class, mBundle);

                break;
        }
    }

}
