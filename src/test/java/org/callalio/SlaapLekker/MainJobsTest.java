/*
 * Robolectric tests that drive MainActivity against the test server reached through TestApp. Each
 * test starts from AccountJobsTest.fresh, signs a phone in with a device serial, launches the main
 * screen and checks one job: tab switching, the no-patient tip, a refused token, the unread badge,
 * the update offer, back-to-exit and the notification broadcast. The helpers main, page and shown
 * are shared by the tests. mainWithServerVersion changes what the server reports only for the
 * length of one launch.
 */
package org.callalio.SlaapLekker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;

import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.View.TipDialog;
import org.callalio.SlaapLekker.View.UpdateVersionDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The main screen's tabs, patient list, unread badge, update check, double back, a tapped notification. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Before
    public void freshStart() throws Exception {
        // Every test also uses its own phone number (13800000201 to 13800000211), so accounts made
        // on the server never collide between tests.
        AccountJobsTest.fresh();
    }

    /**
     * Signs in and launches through AccountJobsTest.launch, casting the result to MainActivity;
     * the no-patient test passes a null serial and then expects no patient id.
     */
    static MainActivity main(String phone, String sn) throws Exception {
        TestApp.signIn(phone, sn);
        return (MainActivity) AccountJobsTest.launch();
    }

    /**
     * The tab index is the ViewPager's current item; the tab test maps ll_report, ll_realtime,
     * ll_msg and ll_my to pages 0 to 3.
     */
    static int page(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.fl_main)).getCurrentItem();
    }

    /**
     * Robolectric keeps every dialog ever shown in this record, dismissed ones included, so
     * isShowing picks out one that is still up; returns null if none matches.
     */
    static Dialog shown(Class<?> kind) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchPagesAndIsGoMyPagePicksTheFirst() throws Exception {
        MainActivity main = main("13800000201", "JOBS10M0201");
        assertEquals(0, page(main));
        assertTrue(main.findViewById(R.id.iv_report).isSelected());
        int[] tabs = {R.id.ll_report, R.id.ll_realtime, R.id.ll_msg, R.id.ll_my};
        int[] icons = {R.id.iv_report, R.id.iv_realtime, R.id.iv_msg, R.id.iv_my};
        // The order 3, 1, 2, 0 moves off the starting page first, so a tap that switched nothing
        // would fail, and after each tap exactly one icon may be selected.
        for (int i : new int[]{3, 1, 2, 0}) {
            AccountJobsTest.tap(main, tabs[i]);
            assertEquals(i, page(main));
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, main.findViewById(icons[j]).isSelected());
            }
        }
        // The extra is the string "3", not an int; the activity built from it must open on page 3
        // with the my tab's text selected.
        Intent toMy = new Intent(getApplication(), MainActivity.class).putExtra("isGoMyPage", "3");
        MainActivity my = Robolectric.buildActivity(MainActivity.class, toMy).setup().get();
        assertEquals(3, page(my));
        assertTrue(my.findViewById(R.id.tv_my).isSelected());
    }

    @Test
    public void noPatientShowsTheTipThatLeadsToMy() throws Exception {
        MainActivity main = main("13800000202", null);
        // The tip is awaited rather than checked right after setup.
        assertTrue(TestApp.await(() -> shown(TipDialog.class) != null));
        assertEquals(null, SharedPreferencesUtils.getPatientId(main));
        shown(TipDialog.class).findViewById(R.id.tv_sure).performClick();
        assertEquals(3, page(main));
        assertTrue(main.findViewById(R.id.iv_my).isSelected());

        // A second account with a bound device whose stored patient id is cleared; the screen must
        // fill it in as the string form of the server's current patient for that phone.
        TestApp.signIn("13800000203", "JOBS10M0203");
        SharedPreferencesUtils.setPatientId(null, getApplication());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestApp.await(() -> SharedPreferencesUtils.getPatientId(getApplication()) != null));
        assertEquals(TestApp.SERVER.currentPatient("13800000203") + "", SharedPreferencesUtils.getPatientId(getApplication()));
    }

    @Test
    public void aTokenTheStandInRefusesSendsTheUserToLogin() throws Exception {
        TestApp.signIn("13800000204", "JOBS10M0204");
        // The token is overwritten after sign-in, so the first request the main screen makes is
        // refused.
        SharedPreferencesUtils.setToken("no-longer-valid", getApplication());
        MainActivity main = (MainActivity) AccountJobsTest.launch();
        assertTrue(TestApp.await(main::isFinishing));
        Intent login = shadowOf(main).getNextStartedActivity();
        // Main and each tab's first request refuse the token alike; whichever answers first
        // opens the login screen.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The refused token is cleared to the empty string, not to null.
        assertEquals("", SharedPreferencesUtils.getToken(getApplication()));
    }

    @Test
    public void unreadBadgeShowsTheStandInsUnreadCount() throws Exception {
        // The second phone on a device gets the messages of its patient.
        TestApp.signIn("13800000205", "JOBS10M0205");
        MainActivity main = main("13800000206", "JOBS10M0205");
        // Counts the server's messages with state 0 for this phone; the badge text must equal that
        // count exactly.
        int unread = 0;
        for (JsonElement m : TestApp.SERVER.messages("13800000206")) {
            unread += m.getAsJsonObject().get("state").getAsInt() == 0 ? 1 : 0;
        }
        // Guards against a trivial pass: a zero count could match a badge that was never filled.
        assertTrue(unread > 0);
        TextView badge = main.findViewById(R.id.tv_msgnum);
        String count = unread + "";
        assertTrue(TestApp.await(() -> count.equals(badge.getText().toString())));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /** Starts the main screen while the stand-in serves this Android version. */
    static MainActivity mainWithServerVersion(String phone, String version) throws Exception {
        // version.json in TestApp.DATA sets the androidVersion the server reports; finally deletes
        // it even when launching throws, so it never outlives this launch.
        File file = new File(TestApp.DATA, "version.json");
        Files.write(file.toPath(), ("{\"androidVersion\": \"" + version + "\"}").getBytes("UTF-8"));
        try {
            // The serial is JOBS10M plus the phone's last four digits, e.g. 13800000207 gives
            // JOBS10M0207.
            MainActivity main = main(phone, "JOBS10M" + phone.substring(7));
            // Settles before the finally block so the version request is answered while the file
            // still exists.
            TestApp.settle();
            return main;
        } finally {
            Files.delete(file.toPath());
        }
    }

    @Test
    public void aNewerVersionOffersTheAppStore() throws Exception {
        MainActivity main = mainWithServerVersion("13800000207", "1.0.1");
        assertTrue(TestApp.await(() -> shown(UpdateVersionDialog.class) != null));
        Dialog update = shown(UpdateVersionDialog.class);
        // Tapping yes must dismiss the dialog and start a view intent at the market page for this
        // package.
        update.findViewById(R.id.tv_yes).performClick();
        assertFalse(update.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.callalio.SlaapLekker", store.getDataString());
    }

    @Test
    public void theSameVersionOrOneWithoutDotsOffersNoUpdate() throws Exception {
        // Both launches run in one test; shown only finds dialogs still showing, so a dialog left
        // over from the first launch would also fail the second check.
        mainWithServerVersion("13800000208", "1.0.0");
        assertEquals(null, shown(UpdateVersionDialog.class));
        mainWithServerVersion("13800000209", "2");
        assertEquals(null, shown(UpdateVersionDialog.class));
    }

    @Test
    public void backTwiceWithinFiveSecondsExits() throws Exception {
        MainActivity main = main("13800000210", "JOBS10M0210");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The two back presses are sent with no delay between them, well inside the exit window;
        // the first only shows the toast.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", AccountJobsTest.toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTappedNotificationBringsTheAppBack() throws Exception {
        MainActivity main = main("13800000211", "JOBS10M0211");
        // The app's task is in the background.
        shadowOf(main.getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(new ActivityManager.RunningTaskInfo()));
        // Drains the started-activity queue so that the next intent read comes from the broadcast.
        while (shadowOf(getApplication()).getNextStartedActivity() != null) {
            // what the splash started
        }
        // The broadcast is limited to the app's package, and idling the main looper delivers it
        // before the started activity is read.
        getApplication().sendBroadcast(new Intent("notify_notification_clicked").setPackage(getApplication().getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent back = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The receiver starts MainActivity from a non-activity context, hence the NEW_TASK flag.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aTappedNotificationBeforeAnyMainScreenBringsTheAppBack() throws Exception {
        ReflectionHelpers.setStaticField(MainActivity.class, "am", null); // a new process: no main screen made yet
        shadowOf(getApplication().getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(new ActivityManager.RunningTaskInfo()));
        getApplication().sendBroadcast(new Intent("notify_notification_clicked").setPackage(getApplication().getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent back = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }
}
