package org.callalio.SlaapLekker.View;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Tells of a newer version and offers to go to the app store.
 */
public class UpdateVersionDialog extends YesNoDialog {

    public UpdateVersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId, "发现新版本，是否前往更新？");
    }
}
