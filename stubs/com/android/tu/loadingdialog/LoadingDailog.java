// Stand-in for LoadingDialog (com.android.tu.loadingdialog, not served): a dialog that shows its message.
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingDailog extends Dialog {
    public LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Only the padded message text is shown, with none of the spinning loading indicator the
         * library's dialog has.
         */
        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context);
            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setPadding(48, 48, 48, 48);
            dialog.setContentView(textView);
            return dialog;
        }
    }
}
