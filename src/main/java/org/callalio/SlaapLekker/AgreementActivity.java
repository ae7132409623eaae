/*
 * Shows the user agreement: binds the title and web view, sets the title text and loads the page
 * bundled in the assets.
 */
package org.callalio.SlaapLekker;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.callalio.SlaapLekker.Base.BaseActivity;

/**
 * 用户协议: the agreement ships as an HTML page in the assets.
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wb_agreement)
    WebView wbAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        tvTitle.setText("用户协议");
        wbAgreement.loadUrl("file:///android_asset/agreement.html");
    }
}
