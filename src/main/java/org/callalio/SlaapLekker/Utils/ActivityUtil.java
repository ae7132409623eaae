package org.callalio.SlaapLekker.Utils;

import android.app.Activity;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens, so that one kind can be closed, or all of them.
 */
public class ActivityUtil {

    private static final ActivityUtil instance = new ActivityUtil();
    private static long lastClickTime;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtil getInstance() {
        return instance;
    }

    /**
     * True when the last call was less than a second ago.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void exitSystem() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
