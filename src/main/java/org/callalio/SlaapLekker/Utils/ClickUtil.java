package org.callalio.SlaapLekker.Utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

public class ClickUtil {

    private static final long INTERVAL = 500;
    private static int lastViewId;
    private static long lastClickTime;

    /**
     * True for a second tap on the same view within half a second.
     */
    public static boolean isDoubleClick(Context context, View view) {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = view.getId() == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = view.getId();
        lastClickTime = now;
        return doubleClick;
    }
}
