/*
 * Shows a Wi-Fi preparation screen with an image loaded through Glide and a checkbox that gates
 * the next button, then forwards the flow flags to WifiConfigTwoActivity. init reads the flags
 * from the extras once. onViewClicked writes them back into the same Bundle, so values set by
 * earlier screens carry through.
 */
package org.callalio.SlaapLekker.DevBind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.Utils.ClickUtil;

public class WifiConfigOneActivity extends BaseActivity {
    @BindView(R.id.iv_lc)
    ImageView ivLc;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.btn_next)
    Button btnNext;
    private boolean isShow;
    private boolean isShowSkip;
    private String sn = "";
    private Bundle mBundle;
    private int from;
    private String isGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wificonfigone);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Without extras every flag keeps its default: sn "", isShow false, isShowSkip false, from
        // 0, isGo null.
        mBundle = getIntent().getExtras();

        if (mBundle != null) {
            sn = mBundle.getString("sn");
            isShow = mBundle.getBoolean("isShow");
            isShowSkip = mBundle.getBoolean("isShowSkip");
            from = mBundle.getInt("from");
            isGo = mBundle.getString("isGoMyPage");
        }

        // INVISIBLE keeps ivLc's space in the layout even when it is hidden.
        if (isShow) {
            ivLc.setVisibility(View.VISIBLE);
        } else {
            ivLc.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText("准备配网");

        // Glide loads the resource into ivGif asynchronously and ties the load to this activity's
        // lifecycle.
        Glide.with(this)
                .load(R.mipmap.zhunbei_peiwang)
                .into(ivGif);
        // The box starts unchecked; this code enables btnNext only once the box is checked in
        // onViewClicked.
        ivCheck.setSelected(false);
    }

    @OnClick({R.id.btn_next, R.id.iv_check})
    public void onViewClicked(View view) {
        // Both views share this handler, so one repeat check covers the checkbox and the button.
        if (ClickUtil.isDoubleClick(this, view)) {
            return;
        } else {
            switch (view.getId()) {
                case R.id.iv_check:
                    // Each tap flips the selection and sets btnNext to match: an unchecked box
                    // becomes checked and enables next, and a second tap disables it again.
                    if (!ivCheck.isSelected()) {
                        ivCheck.setSelected(true);
                        btnNext.setEnabled(true);
                    } else {
                        ivCheck.setSelected(false);
                        btnNext.setEnabled(false);
                    }

                    break;
                case R.id.btn_next:
                    // Values go back into the received Bundle and are passed on to
                    // WifiConfigTwoActivity.
                    // Opened without extras, the screen has no Bundle to pass on yet.
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    mBundle.putString("sn", sn);
                    mBundle.putBoolean("isShow", isShow);
                    mBundle.putBoolean("isShowSkip", isShowSkip);
                    mBundle.putInt("from", from);
                    mBundle.putString("isGoMyPage", isGo);

                    OpenActivity(this, WifiConfigTwoActivity.class, mBundle);
                    break;
            }
        }

    }
}
