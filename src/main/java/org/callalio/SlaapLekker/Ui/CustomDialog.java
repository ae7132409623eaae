/*
 * Sets its layout and message in the constructor, so the text is fixed once the dialog is built.
 * The MyDialog style decides its look, and callers show and dismiss it.
 */
package org.callalio.SlaapLekker.Ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.callalio.SlaapLekker.R;

/**
 * Waiting dialog: a spinner with the given message.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(@NonNull Context context, String message) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_custom);
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(message);
    }
}
