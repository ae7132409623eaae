/*
 * A dialog whose layout is set in onCreate, with one button that calls an optional listener and
 * then dismisses the dialog.
 */
package org.callalio.SlaapLekker.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.callalio.SlaapLekker.R;

/**
 * 未绑定设备提示：点“去添加”回调 onYesOnclick 并关闭。
 */
public class TipDialog extends Dialog {

    private onYesOnclickListener yesOnclickListener;

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the dialog's first show, so the views found here exist only from that
        // point on.
        setContentView(R.layout.dialog_tip);
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is tapped, so it may be set before or after
                // show; with no listener, a tap only dismisses the dialog.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
                dismiss();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
