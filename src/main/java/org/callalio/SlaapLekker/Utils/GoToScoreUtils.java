package org.callalio.SlaapLekker.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoToScoreUtils {

    /**
     * Opens the app's page in the app store.
     */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The flag lets a non-Activity context, which has no task of its own, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
