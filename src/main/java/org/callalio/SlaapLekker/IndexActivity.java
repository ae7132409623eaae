/*
 * Shows a splash layout, then opens either the login screen or the main screen and finishes itself
 * so back does not return here. The delay is a what-200 message posted two seconds ahead to a
 * handler on the main thread. onDestroy removes that message.
 */
package org.callalio.SlaapLekker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import org.callalio.SlaapLekker.Base.BaseActivity;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;

public class IndexActivity extends BaseActivity {

    @SuppressLint("HandlerLeak")
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 200) {
                // A stored token of length zero counts as logged out. getToken must not return
                // null here, or length() throws.
                if (SharedPreferencesUtils.getToken(IndexActivity.this).length() == 0) {
                    OpenActivity(IndexActivity.this, LoginActivity.class);
                    finish();
                } else {
                    OpenActivity(IndexActivity.this, MainActivity.class);
                    finish();
                }
            }
            // Other message codes are passed on to the base handler unchanged.
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // The code 200 is the only value the handler acts on and the only one onDestroy removes.
        mHandler.sendEmptyMessageDelayed(200, 2000);
    }

    @Override
    protected void onDestroy() {
        // Left before the two seconds ran out: no next screen is opened.
        mHandler.removeMessages(200);
        super.onDestroy();
    }

}
