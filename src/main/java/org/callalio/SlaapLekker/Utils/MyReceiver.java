/*
 * Passes broadcasts to the one callback set by setMessage; each new setMessage call replaces the
 * previous callback.
 */
package org.callalio.SlaapLekker.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.callalio.SlaapLekker.Interface.ReceiverCallBack;

/**
 * Hands the "name" extra of each broadcast to its callback.
 */
public class MyReceiver extends BroadcastReceiver {

    private ReceiverCallBack callBack;

    public void setMessage(ReceiverCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no callback set, the broadcast is dropped; an intent without a "name" string passes
        // null on.
        if (callBack != null) {
            callBack.getMsg(intent.getStringExtra("name"));
        }
    }
}
