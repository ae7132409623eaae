/*
 * Shows one question with yes and no buttons from the dialog_yes_no layout. The question is fixed
 * at construction. The yes listener is read only when yes is tapped, so it can be set before or
 * after show.
 */
package org.callalio.SlaapLekker.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.callalio.SlaapLekker.R;

/**
 * A yes/no question. 确定 runs the yes listener; both buttons close the dialog.
 */
public class YesNoDialog extends Dialog {
    private final String question;
    /**
     * Stays null until set. A yes tap with no listener only closes the dialog.
     */
    private onYesOnclickListener yesOnclickListener;

    public YesNoDialog(@NonNull Context context, int themeResId, String question) {
        super(context, themeResId);
        this.question = question;
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yes_no);
        ((TextView) findViewById(R.id.tv_value)).setText(question);
        findViewById(R.id.tv_no).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_yes).setOnClickListener(v -> {
            // The dialog is already dismissed when the listener runs, so the listener sees it
            // closed.
            dismiss();
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesOnclick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
