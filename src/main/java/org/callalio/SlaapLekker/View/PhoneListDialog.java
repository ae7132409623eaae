/*
 * Shows the dialog_phone_list layout with a single button that closes it; tapping outside does not
 * close it. The message from setMessage is copied into tv_value in onCreate and again on every
 * show(), so a change between shows appears on the next one. A null or empty message leaves the
 * layout's text unchanged.
 */
package org.callalio.SlaapLekker.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.callalio.SlaapLekker.R;

public class PhoneListDialog extends Dialog {
    private TextView tvValue;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private String message;

    public PhoneListDialog(@NonNull Context context) {
        super(context);

    }

    public PhoneListDialog(@NonNull Context context, int themeResId) {

        super(context, themeResId);

    }
    @Override
    public void dismiss() {
        super.dismiss();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up tv_sure and tv_value.
        setContentView(R.layout.dialog_phone_list);
        setCanceledOnTouchOutside(false);
        init();
        initData();
    }
    private void initData() {
        if (!TextUtils.isEmpty(message) ) {
            tvValue.setText(message);
        }
    }
    @Override
    public void show() {
        super.show();
        // The first show() triggers onCreate, so initData runs twice then; later shows refresh the
        // text only here.
        initData();
    }
    private void init(){
        TextView tvSure=findViewById(R.id.tv_sure);
        tvValue=findViewById(R.id.tv_value);

        tvSure.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
    }

}
