/*
 * A YesNoDialog preset to ask whether to log out; the caller sets what yes does.
 */
package org.callalio.SlaapLekker.View;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Asks to confirm logging out.
 */
public class UnLoginDialog extends YesNoDialog {

    public UnLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId, "确定要退出登录吗？");
    }
}
