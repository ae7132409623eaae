/*
 * Robolectric tests for RealTimeFragment inside MainActivity, fed by the test server over HTTP and
 * WebSocket. open signs in, writes the patient's realtime.json under TestApp.DATA for the server
 * to answer with, builds Main and taps the real-time tab. The fields controller, main and page
 * hold the screen under test, and close tears it down after each test unless the test already did.
 * Tests rewrite or delete the readings file mid-test to drive later polls. Some read the
 * fragment's private client and realTimeDataThread through reflection to check the socket and
 * poller lifecycle.
 */
package org.callalio.SlaapLekker.RealTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.TestApp;
import org.callalio.SlaapLekker.DevBind.WifiConfigTwoActivity;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The real-time tab against the stand-in's WebSocket. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeJobsTest {

    /**
     * Replaced when a test recreates Main from saved state, together with main and page.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;

    @After
    public void close() {
        // Runs pending main-thread work first. Only destroys Main if the test has not already done
        // so, since destroying twice would fail.
        shadowOf(Looper.getMainLooper()).idle(); // lets Butterknife's tap guard reopen before the looper is reset
        if (!main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Signs in (binding sn when given), writes the patient's readings, opens Main and the real-time tab. */
    private String open(String phone, String sn, String realtime) throws Exception {
        String token = TestApp.signIn(phone, sn);
        if (sn != null) {
            // Readings are written only with a device. Without one there is no patient directory
            // to write into.
            readings(phone, realtime);
        }
        start();
        if (sn != null) { // the patient list has come in
            // The title naming the patient proves the patient list has loaded, before the tab is
            // opened.
            assertTrue(TestApp.await(() -> text(R.id.tv_title).equals("Anna的实时监测")));
        }
        tap(main.findViewById(R.id.ll_realtime));
        return token;
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // page is read once from the fragment. Tests that rebuild Main must read it again, or
        // lookups hit the old view.
        page = tab().getView();
    }

    private RealTimeFragment tab() {
        return (RealTimeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RealTimeFragment).findFirst().get();
    }

    private void readings(String phone, String json) throws Exception {
        // Each patient has a directory named by the patient id the server gives the phone.
        File f = new File(TestApp.DATA, TestApp.SERVER.currentPatient(phone) + "/realtime.json");
        if (json == null) {
            // Deleting the file leaves the server with no readings for that patient.
            f.delete();
        } else {
            Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void tap(View v) {
        // Advances the clock a second before each tap, so the tap is not ignored as a repeat of
        // the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        v.performClick();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void liveReadingsArePolledEveryFourSeconds() throws Exception {
        open("13800002001", "RT20000001", "{\"breathe\":\"16\",\"heart\":\"62\",\"spo2\":\"97\",\"status\":0,\"goodData\":true}");
        // the tab first shows the stored offline state (a new device is offline), the next poll the readings
        assertTrue(TestApp.await(() -> shown(R.id.iv_onlinebody) == View.VISIBLE));
        assertEquals("62", text(R.id.tv_heart));
        assertEquals("16", text(R.id.tv_breathe));
        assertEquals("97", text(R.id.tv_hbo));
        // With good data and status 0, both the offline panel and the status banner are hidden.
        assertEquals(View.INVISIBLE, shown(R.id.ll_offline));
        assertEquals(View.INVISIBLE, shown(R.id.tvCustomToast));

        // Rewriting the file changes what the next poll returns, and the tab must show the new
        // values without a reopen.
        readings("13800002001", "{\"breathe\":\"18\",\"heart\":\"70\",\"spo2\":\"95\",\"status\":0,\"goodData\":true}");
        assertTrue(TestApp.await(() -> text(R.id.tv_heart).equals("70")));
        assertEquals("18", text(R.id.tv_breathe));
    }

    @Test
    public void switchingBackOpensANewSocketWithoutWaitingForIt() throws Exception {
        open("13800002601", "RT26000001", "{\"breathe\":\"16\",\"heart\":\"62\",\"spo2\":\"97\",\"status\":0,\"goodData\":true}");
        // Keeps the first socket so the test can check it gets closed.
        WebSocketClient first = ReflectionHelpers.getField(tab(), "client");
        tap(main.findViewById(R.id.ll_report));
        // Delays each WebSocket handshake by 3 s while the tab is reopened.
        TestApp.SERVER.handshakeDelay = 3000; // a slow server
        long start = System.currentTimeMillis();
        tap(main.findViewById(R.id.ll_realtime));
        long took = System.currentTimeMillis() - start;
        TestApp.SERVER.handshakeDelay = 0;
        // Returning in under 1.5 s shows the tab tap did not block on the 3 s handshake.
        assertTrue("the tab waited " + took + " ms for the handshake", took < 1500);
        assertTrue(TestApp.await(first::isClosed));
        // The reading arrives again once the new socket's handshake completes.
        assertTrue(TestApp.await(() -> text(R.id.tv_heart).equals("62"))); // live again over the new socket
    }

    @Test
    public void thePollerAndALateReadingEndWithTheScreen() throws Exception {
        open("13800002602", "RT26000002", "{\"breathe\":\"16\",\"heart\":\"62\",\"spo2\":\"97\",\"status\":0,\"goodData\":true}");
        // The fragment's polling thread must be running while the tab is shown.
        Thread poller = ReflectionHelpers.getField(tab(), "realTimeDataThread");
        assertTrue(poller.isAlive());
        TestApp.settle(); // its answers are in before the screen closes
        WebSocketClient client = ReflectionHelpers.getField(tab(), "client");
        // Delivers a message on a thread other than the main one, as the socket's own thread
        // would. Joining it before destroying means the reading is already posted when the screen
        // closes.
        Thread socket = new Thread(() -> client.onMessage("{\"code\":0,\"data\":{\"breathe\":\"17\",\"status\":0}}"));
        socket.start();
        socket.join(); // a reading is posted as the screen closes
        controller.pause().stop().destroy();
        // After destroy, the polling thread must end.
        assertTrue(TestApp.await(() -> !poller.isAlive()));
    }

    @Test
    public void aTabRestoredAndShownBeforeItsViewIsMadeFillsItOnceMade() throws Exception {
        open("13800002603", "RT26000003", "{\"breathe\":\"16\",\"heart\":\"62\",\"spo2\":\"97\",\"status\":0,\"goodData\":true}");
        Bundle state = new Bundle();
        TestApp.settle(); // its answers are in before the screen closes
        // Saves Main's state, then destroys it, so the next build can restore the fragments.
        controller.pause().stop().saveInstanceState(state).destroy();
        // create alone restores the fragments but does not make their views yet.
        controller = Robolectric.buildActivity(MainActivity.class).create(state); // the tabs come back without views
        main = controller.get();
        // Marks the tab visible before its view exists. The fragment must hold that and fill the
        // view once it is made.
        tab().setUserVisibleHint(true); // as a pager shows its page
        controller.start().restoreInstanceState(state).postCreate(state).resume().visible();
        // The recreated fragment has a new view, so page is read again.
        page = tab().getView();
        assertTrue(TestApp.await(() -> text(R.id.tv_heart).equals("62")));
    }

    @Test
    public void checkAndWifiEntryWaitForThePatientList() throws Exception {
        TestApp.signIn("13800002604", "RT26000004");
        // While the block holds the server, the patient list cannot have arrived.
        synchronized (TestApp.SERVER) { // the patient list has not come in yet
            start();
            tap(main.findViewById(R.id.ll_realtime));
            tap(page.findViewById(R.id.iv_check));
            tap(page.findViewById(R.id.tv_wificonfig));
            // Neither the check popup nor the Wi-Fi screen may open before the patient list is
            // known.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        assertTrue(TestApp.await(() -> text(R.id.tv_title).equals("Anna的实时监测")));
        tap(page.findViewById(R.id.iv_check));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void titleSpo2TipAndWifiEntry() throws Exception {
        // Status 2 with empty readings leads to the offline panel.
        open("13800002101", "RT21000001", "{\"breathe\":\"\",\"heart\":\"\",\"spo2\":\"\",\"status\":2}");
        assertEquals("Anna的实时监测", text(R.id.tv_title));
        assertTrue(TestApp.await(() -> shown(R.id.ll_offline) == View.VISIBLE));

        tap(page.findViewById(R.id.tv_hbo));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The tip dialog's confirm button is clicked directly, with no looper idle, and the dialog
        // must close at once.
        tip.findViewById(R.id.tv_sure).performClick();
        assertFalse(tip.isShowing());

        tap(page.findViewById(R.id.tv_wificonfig));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiConfigTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RT21000001", next.getStringExtra("sn"));
        // The Wi-Fi screen gets the serial and isGoMyPage "1", both as string extras.
        assertEquals("1", next.getStringExtra("isGoMyPage"));
    }

    @Test
    public void emptyReadingsShowDashesAndSpo2Of127IsEmpty() throws Exception {
        // An empty breathe, a null heart and an SpO2 of 127 must each show the dash placeholder.
        // goodData false raises the movement banner.
        open("13800002201", "RT22000001", "{\"breathe\":\"\",\"heart\":null,\"spo2\":\"127\",\"status\":0,\"goodData\":false}");
        assertTrue(TestApp.await(() -> text(R.id.tvCustomToast).equals("身体移动!")));
        assertEquals(View.VISIBLE, shown(R.id.tvCustomToast));
        assertEquals("- -", text(R.id.tv_breathe));
        assertEquals("- -", text(R.id.tv_heart));
        assertEquals("- -", text(R.id.tv_hbo));
    }

    @Test
    public void outOfBedThenOffline() throws Exception {
        String phone = "13800002301";
        // Status 1 swaps the body icons and shows the reading's own text in the banner.
        open(phone, "RT23000001", "{\"breathe\":\"15\",\"heart\":\"60\",\"spo2\":\"96\",\"status\":1,\"text\":\"离床\"}");
        assertTrue(TestApp.await(() -> shown(R.id.iv_offlinebody) == View.VISIBLE));
        assertEquals(View.INVISIBLE, shown(R.id.iv_onlinebody));
        assertEquals("离床", text(R.id.tvCustomToast));
        assertEquals(View.VISIBLE, shown(R.id.tvCustomToast));

        readings(phone, null); // no readings: the stand-in answers code 1, the device is offline
        // Once readings are gone, the offline panel shows and both body icons are hidden.
        assertTrue(TestApp.await(() -> shown(R.id.ll_offline) == View.VISIBLE));
        assertEquals(View.INVISIBLE, shown(R.id.iv_offlinebody));
        assertEquals(View.INVISIBLE, shown(R.id.iv_onlinebody));
    }

    @Test
    public void noDeviceTipLeadsToMyTab() throws Exception {
        // With no device, opening the tab shows a tip dialog, and confirming it moves to the My
        // tab.
        open("13800002401", null, null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tv_sure).performClick();
        assertTrue(main.findViewById(R.id.iv_my).isSelected());
    }

    @Test
    public void aRecordMadeBeforeAnyOnlineStateShowsItsPatient() throws Exception {
        open("13800002402", null, null);
        // Binding a serial to the same phone after the tab is open creates the patient only on the
        // server.
        TestApp.signIn("13800002402", "RT24000002"); // a record made for a new device
        // This broadcast action makes the tab reload its patient list, and the title then names
        // the patient.
        main.sendBroadcast(new Intent("com.nangch.broadcasereceiver.MYRECEIVER")); // as the record screen then tells the tabs
        assertTrue(TestApp.await(() -> text(R.id.tv_title).equals("Anna的实时监测")));
    }

    @Test
    public void expiredTokenSendsUserToLogin() throws Exception {
        String token = open("13800002501", "RT25000001", "{\"breathe\":\"16\",\"heart\":\"62\",\"spo2\":\"97\",\"status\":0,\"goodData\":true}");
        // Waits for a live reading first, so the socket is open before the session is ended.
        assertTrue(TestApp.await(() -> text(R.id.tv_heart).equals("62")));
        HttpURLConnection c = (HttpURLConnection) new URL(TestApp.SERVER.httpUrl() + "/user/out").openConnection();
        c.setRequestProperty("accessToken", token); // the session ends elsewhere
        c.getInputStream().close();
        // The socket's own thread opens the login screen, then closes this one.
        assertTrue(TestApp.await(() -> {
            // peek leaves the intent queued. Inside a repeated wait, a consuming call could use up
            // the intent on a pass where the screen was not yet finishing.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return main.isFinishing() && next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        }));
        // Signing out through the socket also blanks the stored token.
        assertEquals("", SharedPreferencesUtils.getToken(main));
    }
}
