/*
 * Shows the payment agreement screen and sets its title text once the views are bound.
 */
package org.callalio.SlaapLekker.My;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.R;

public class PayAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payagreement);
        // Binding must follow setContentView so the views exist, and init must follow binding so
        // tvTitle is not null.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("睡客用户协议");
    }
}
