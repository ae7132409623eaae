/*
 * A YesNoDialog preset to ask whether to unbind the device; the caller sets what yes does.
 */
package org.callalio.SlaapLekker.View;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Asks to confirm unbinding a device.
 */
public class UnBindDialog extends YesNoDialog {

    public UnBindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId, "确定要解除绑定该设备吗？");
    }
}
