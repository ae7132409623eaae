package org.callalio.SlaapLekker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): the Android host's part. TestApp brings up the backend stand-in and points
 * the app at it; this launches the launcher activity, lets the splash run its two seconds, then
 * reports the screen it lands on and saves a screenshot of it (the system property "shot", else
 * target/start.png). With the system property "login" (a phone number) the user first logs in on
 * the screen it landed on and the app is started again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        final Activity login = launch();
        Activity screen = login;
        String phone = System.getProperty("login");
        if (phone != null) {
            // The user logs in on the login screen with the code the stand-in sent, then starts
            // the app again from the launcher.
            ((EditText) login.findViewById(R.id.et_phonenum)).setText(phone);
            login.findViewById(R.id.btn_code).performClick();
            TestApp.await(() -> TestApp.SERVER.smsCode(phone) != null);
            ((EditText) login.findViewById(R.id.et_code)).setText(TestApp.SERVER.smsCode(phone));
            login.findViewById(R.id.btn_login).performClick();
            TestApp.await(() -> SharedPreferencesUtils.getToken(login).length() > 0);
            screen = launch();
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String shot = System.getProperty("shot", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Landed on " + screen.getClass().getSimpleName() + " (screenshot: " + shot + ")");
    }

    /** Starts the launcher activity, lets the splash run its two seconds and starts what it opens. */
    private Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Its first requests come back from the stand-in.
        TestApp.await(() -> false);
        return screen;
    }
}
