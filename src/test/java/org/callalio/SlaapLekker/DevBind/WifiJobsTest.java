package org.callalio.SlaapLekker.DevBind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vise.baseble.ViseBle;


import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.My.CommonProActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.TestApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Install steps and the device's Wi-Fi, with the monitor stood for by BLE shadows and a UDP peer. */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {
    /**
     * Toast expected when the current Wi-Fi is not in the 2.4 GHz band; the refusal test expects
     * it once on arrival and again on tapping next.
     */
    private static final String FIVE_GHZ = "本设备不支持非2.4G 频段Wi-Fi，请将路由器切换至2.4G频段";
    /**
     * Controllers of every screen opened through start or waitingScreen, in opening order; a test
     * that closes one early removes it first so tearDown does not destroy it a second time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Set before each test, so any code reading the "broadcast" property targets loopback,
        // where the UDP tests bind their socket.
        System.setProperty("broadcast", "127.0.0.1");
    }

    /** Closes the screens: stops WifiConfigTwo's Wi-Fi polling and WifiConfiging's streams. */
    @After
    public void tearDown() {
        // Taking each controller through pause, stop and destroy runs the screens' own teardown,
        // which ends background polling and open streams before the next test starts.
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
        // Drops BLE connections and state held by the ViseBle singleton, so the next test's scan
        // and connect start from nothing.
        ViseBle.getInstance().clear();
        // Undoes the immediate IO scheduler installed by the long failure test; the hook would
        // otherwise leak into later tests.
        RxJavaHooks.reset();
        // Restores Robolectric's default after waitingScreen switched to real animations.
        ShadowView.setUseRealViewAnimations(false);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, resume and makes the screen visible; the controller is kept
        // so tearDown can close it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * WifiConfiging, opened but not drawn, with view animations left to the framework (they step
     * on draw): Robolectric's own runner would play its 130 s progress ring at once as it opens,
     * carrying the clock past the screen's 120 s timeout.
     */
    private WifiConfigingActivity waitingScreen(Intent intent) {
        // Must come before the activity is built, so the views it creates use framework
        // animations.
        ShadowView.setUseRealViewAnimations(true);
        // Stops at resume without visible(), so nothing is drawn and the progress ring does not
        // advance on its own.
        ActivityController<WifiConfigingActivity> c = Robolectric.buildActivity(WifiConfigingActivity.class, intent).create().start().resume();
        screens.add(c);
        // idle() runs only tasks already due without moving the clock, so the screen's start-up
        // work happens while its timeout stays far off.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void tap(Activity a, int id) {
        // Moving the main-looper clock a second ahead keeps a tap right after the previous one
        // from being dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // also lets Butterknife take taps again
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> expected) throws Exception {
        // One-slot array, since the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so polling until one appears both
        // waits for the start and consumes it.
        assertTrue(TestApp.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // With the first start consumed, a second null proves exactly one screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity()); // and no other screen
        return started[0];
    }

    /** The extras the record screen hands on after binding sn from the login flow. */
    private static Intent flow(String sn, int wifiType) {
        // wifiType 0 sends the install step through WifiConfigOne and makes WifiConfigTwo use the
        // UDP path; 1 skips WifiConfigOne and uses BLE. isGoMyPage "3" is checked again when skip
        // opens MainActivity.
        Bundle b = new Bundle();
        b.putString("sn", sn);
        b.putInt("wifiType", wifiType);
        b.putBoolean("isShow", true);
        b.putBoolean("isShowSkip", true);
        b.putInt("from", 1);
        b.putString("isGoMyPage", "3");
        return new Intent().putExtras(b);
    }

    /** The phone is on the Wi-Fi "Home" at this frequency. */
    private static void wifi(int frequency) {
        // A connected network "Home" with a fixed BSSID; COMPLETED supplicant state marks the
        // association done. The frequency decides the band check: 2437 passes, 5180 is refused.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("18:fe:34:a1:b2:c3");
        shadowOf(info).setFrequency(frequency);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** WifiConfigTwo once its poll has shown the Wi-Fi, with the password typed. */
    private WifiConfigTwoActivity credentials(Intent intent) throws Exception {
        WifiConfigTwoActivity two = start(WifiConfigTwoActivity.class, intent);
        // The screen learns the Wi-Fi by polling rather than in onCreate, so the test waits until
        // tv_account shows the SSID before typing the password.
        assertTrue(TestApp.await(() -> text(two, R.id.tv_account).equals("Home")));
        two.<EditText>findViewById(R.id.et_pwd).setText("secret1");
        return two;
    }

    @Test
    public void installStepsRouteByWifiType() throws Exception {
        // Type 0: the install step's next leads to WifiConfigOne with sn passed on.
        DevInstallActivity install = start(DevInstallActivity.class, flow("WF34000001", 0));
        assertEquals("设备安装", text(install, R.id.tv_title));
        tap(install, R.id.iv_next);
        assertEquals("WF34000001", next(install, WifiConfigOneActivity.class).getStringExtra("sn"));

        // Type 1: WifiConfigOne is skipped and wifiType travels on to WifiConfigTwo.
        DevInstallActivity ble = start(DevInstallActivity.class, flow("WF34000002", 1));
        tap(ble, R.id.iv_next);
        assertEquals(1, next(ble, WifiConfigTwoActivity.class).getIntExtra("wifiType", -1));
    }

    @Test
    public void theTickEnablesNext() throws Exception {
        WifiConfigOneActivity one = start(WifiConfigOneActivity.class, flow("WF35000001", 0));
        // next starts disabled; each tap on iv_check toggles it, so three taps leave it enabled.
        View btnNext = one.findViewById(R.id.btn_next);
        assertFalse(btnNext.isEnabled());
        tap(one, R.id.iv_check);
        assertTrue(btnNext.isEnabled());
        tap(one, R.id.iv_check);
        assertFalse(btnNext.isEnabled());
        tap(one, R.id.iv_check);
        tap(one, R.id.btn_next);
        assertEquals("WF35000001", next(one, WifiConfigTwoActivity.class).getStringExtra("sn"));

        // With no extras the flow still moves on; only the target screen is checked.
        WifiConfigOneActivity bare = start(WifiConfigOneActivity.class, new Intent()); // no extras
        tap(bare, R.id.iv_check);
        tap(bare, R.id.btn_next);
        next(bare, WifiConfigTwoActivity.class);
    }

    @Test
    public void wifiCredentials() throws Exception {
        // 2437 MHz lies in the 2.4 GHz band, so no refusal toast and next is enabled.
        wifi(2437);
        WifiConfigTwoActivity two = credentials(flow("WF36000001", 0));
        assertEquals("当前设备号：WF36000001", text(two, R.id.tv_devicenum));
        assertTrue(two.findViewById(R.id.btn_next).isEnabled());
        EditText pwd = two.findViewById(R.id.et_pwd);
        // The password starts in plain text; each iv_hide tap swaps between masked and plain.
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(two, R.id.iv_hide);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(two, R.id.iv_hide);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // The waiting screen gets ssid and bssid from the WifiInfo and pwd from the typed field.
        tap(two, R.id.btn_next);
        Intent waiting = next(two, WifiConfigingActivity.class);
        assertEquals("Home", waiting.getStringExtra("ssid"));
        assertEquals("secret1", waiting.getStringExtra("pwd"));
        assertEquals("18:fe:34:a1:b2:c3", waiting.getStringExtra("bssid"));

        // Skip leaves the flow for MainActivity, passing isGoMyPage on from the incoming extras.
        tap(two, R.id.skip);
        assertEquals("3", next(two, MainActivity.class).getStringExtra("isGoMyPage"));
    }

    @Test
    public void a5GHzNetworkIsRefused() throws Exception {
        // 5180 MHz lies in the 5 GHz band.
        wifi(5180);
        WifiConfigTwoActivity two = credentials(flow("WF36000002", 0));
        assertEquals(FIVE_GHZ, ShadowToast.getTextOfLatestToast());
        // Clearing the toast record proves the second toast comes from the tap rather than from
        // arrival.
        ShadowToast.reset();
        tap(two, R.id.btn_next);
        assertEquals(FIVE_GHZ, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(two).getNextStartedActivity());
    }

    @Test
    public void wifiOverBle() throws Exception {
        String sn = "WF37000001";
        // Binds sn to a patient on the server, whose state the test reads at the end.
        TestApp.signIn("13800037001", sn);
        wifi(2437);
        // Enabled adapter whose LE scan returns one device named "SL_" plus the serial number, the
        // name the screen scans for.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("SL_" + sn);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0L));

        WifiConfigTwoActivity two = credentials(flow(sn, 1)); // scans for SL_<sn> and connects
        // The first GATT connection the screen opened to that device.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // Three primary services, each with one writable characteristic, offered for discovery
        // once the connection is reported.
        for (int i = 0; i < 3; i++) {
            BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowOf(gatt).addDiscoverableService(service);
        }
        // Reporting the connection runs the app's callback, which discovers the services; idling
        // delivers the posted work and the found-device toast.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已搜索到设备", ShadowToast.getTextOfLatestToast());
        // The shadow acknowledges a write within the call; the monitor does so over the air, once
        // the waiting screen is up.
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        // Write acknowledgements are held here and replayed to the app's own callback later.
        List<Runnable> acks = new ArrayList<>();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                acks.add(() -> app.onCharacteristicWrite(g, c, status));
            }
        });

        tap(two, R.id.btn_next);
        // The credentials go out in one write as "ssid,password" in UTF-8.
        assertEquals("Home,secret1", new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8));
        WifiConfigingActivity waiting = waitingScreen(next(two, WifiConfigingActivity.class));
        assertEquals("正在配网中", text(waiting, R.id.tv_title));
        // Acknowledgements are released only now that the waiting screen listens for them.
        acks.forEach(Runnable::run);

        Intent done = next(waiting, WifiStatusActivity.class);
        // flag 1 is the success outcome; the status screen shows its success title for it.
        assertEquals(1, done.getIntExtra("flag", -1));
        WifiStatusActivity status = start(WifiStatusActivity.class, done);
        assertEquals("配网成功", text(status, R.id.tv_title));
        // The server's patient record reaches state 1 after the success.
        assertTrue(TestApp.await(() -> TestApp.SERVER.patients("13800037001").get(0).getAsJsonObject().get("state").getAsInt() == 1));
    }

    @Test
    public void wifiByEspTouch() throws Exception {
        String sn = "WF38000001";
        TestApp.signIn("13800038001", sn);
        wifi(2437);
        WifiConfigTwoActivity two = credentials(flow(sn, 0));
        tap(two, R.id.btn_next);
        WifiConfigingActivity waiting;
        // The device socket is bound before the waiting screen opens, so the first datagrams are
        // not lost.
        try (DatagramSocket device = new DatagramSocket(7001, InetAddress.getByName("127.0.0.1"))) {
            // Caps each receive at 10 s, so a silent screen fails the test instead of hanging it.
            device.setSoTimeout(10000);
            waiting = waitingScreen(next(two, WifiConfigingActivity.class));
            DatagramPacket sent = new DatagramPacket(new byte[100], 100);
            device.receive(sent);
            // ISO-8859-1 maps every byte to one char, so ASCII SSID and password can be found
            // inside a binary packet.
            String heard = new String(sent.getData(), 0, sent.getLength(), StandardCharsets.ISO_8859_1);
            assertTrue(heard.contains("Home") && heard.contains("secret1"));
            // Replies to the sender's address and port, where the screen listens for the device's
            // answer.
            device.send(new DatagramPacket(new byte[]{0x18, (byte) 0xfe, 0x34, 0, 0, 1}, 6, sent.getSocketAddress()));
        }
        Intent done = next(waiting, WifiStatusActivity.class);
        assertEquals(1, done.getIntExtra("flag", -1));
        assertTrue(TestApp.await(() -> TestApp.SERVER.deviceFlag(sn) == 1)); // SETFLAG
        WifiStatusActivity status = start(WifiStatusActivity.class, done);
        assertEquals("配网成功", text(status, R.id.tv_title));
        // The server flag, set to 1 on success, is back at 0 once the status screen has opened.
        assertTrue(TestApp.await(() -> TestApp.SERVER.deviceFlag(sn) == 0)); // CLEARFLAG
        tap(status, R.id.btn_next);
        next(status, MainActivity.class);
    }

    @Test
    public void aBleSuccessEndsTheEspTouch() throws Exception {
        Intent intent = flow("WF38000003", 0);
        // Credentials already in the intent, as WifiConfigTwo passes them, so the waiting screen
        // starts directly.
        intent.putExtra("ssid", "Home").putExtra("bssid", "18:fe:34:a1:b2:c3").putExtra("pwd", "secret1");
        WifiConfigingActivity waiting;
        try (DatagramSocket device = new DatagramSocket(7001, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            waiting = waitingScreen(intent);
            DatagramPacket sent = new DatagramPacket(new byte[100], 100);
            device.receive(sent); // ESPTouch is sending
            // the status that WifiConfigTwo broadcasts once the monitor took the Wi-Fi over BLE
            waiting.sendBroadcast(new Intent("com.zw.broadcasereceiver.blereceiver").putExtra("status", "1"));
            assertEquals(1, next(waiting, WifiStatusActivity.class).getIntExtra("flag", -1));
            // Index 0 is the waiting screen, the only one opened; it is closed before the late UDP
            // reply arrives.
            screens.remove(0).pause().stop().destroy();
            device.send(new DatagramPacket(new byte[]{0x18, (byte) 0xfe, 0x34, 0, 0, 1}, 6, sent.getSocketAddress()));
        }
        // await is expected to give up: the reply after closing must start no screen.
        assertFalse(TestApp.await(() -> shadowOf(waiting).getNextStartedActivity() != null)); // no late screen
    }

    @Test
    public void theFailureScreenWithoutExtrasRetries() throws Exception {
        // With no flag extra the screen shows the failure title.
        WifiStatusActivity status = start(WifiStatusActivity.class, new Intent());
        assertEquals("配网失败", text(status, R.id.tv_title));
        tap(status, R.id.btn_next); // 重新配网
        next(status, WifiConfigTwoActivity.class);
    }

    /** The one long test: ESPTouch's 30 s pass unanswered, AirKiss then gets no reply within the screen's 120 s. */
    @Test
    public void noDeviceReplyInTimeEndsOnTheFailureScreen() throws Exception {
        String sn = "WF38000002";
        TestApp.signIn("13800038002", sn);
        // On 127.0.0.1 AirKiss would hear its own datagrams (on a LAN they come from the phone's
        // address and are skipped), so they are all sent before it starts listening.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Intent intent = flow(sn, 0); // as WifiConfigTwo hands it on, started from the My page
        // from 0 marks the entry from the My page instead of the login flow.
        intent.putExtra("from", 0).putExtra("ssid", "Home").putExtra("bssid", "18:fe:34:a1:b2:c3").putExtra("pwd", "secret1");
        WifiConfigingActivity waiting;
        int heard = 0;
        try (DatagramSocket device = new DatagramSocket(7001, InetAddress.getByName("127.0.0.1"))) {
            // A 3 s gap in datagrams ends the count, taken as ESPTouch having stopped.
            device.setSoTimeout(3000);
            waiting = waitingScreen(intent);
            try {
                while (true) {
                    device.receive(new DatagramPacket(new byte[100], 100));
                    heard++;
                }
            } catch (SocketTimeoutException e) {
                // ESPTouch has stopped sending
            }
        }
        // ESPTouch sends through its 30 s, so at least 25 datagrams are expected.
        assertTrue(heard >= 25);
        // One more second on the main clock lets the switch to AirKiss run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ESPTouch has given up: AirKiss
        // The server flag is already 1 while the screen waits, and no outcome screen has started.
        assertEquals(1, TestApp.SERVER.deviceFlag(sn));
        assertNull(shadowOf(waiting).getNextStartedActivity());
        // Binding port 10000 fails while AirKiss holds it, so the probe succeeds once AirKiss
        // listens.
        assertTrue(TestApp.await(() -> { // AirKiss listens
            try (DatagramSocket probe = new DatagramSocket(10000)) {
                return false;
            } catch (SocketException e) {
                return true;
            }
        }));
        // Seven zero bytes from an ephemeral port; the screen must not count this as the device's
        // reply.
        try (DatagramSocket phone = new DatagramSocket()) { // another phone's AirKiss frame is no reply
            phone.send(new DatagramPacket(new byte[7], 7, InetAddress.getByName("127.0.0.1"), 10000));
        }
        // Advancing 120 s passes the screen's timeout, which must end on the failure screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));

        Intent failed = next(waiting, WifiStatusActivity.class);
        // flag 0 is the failure outcome.
        assertEquals(0, failed.getIntExtra("flag", -1));
        // Destroying the finished waiting screen must release port 10000.
        screens.remove(0).pause().stop().destroy(); // the failed screen closes (it finished)
        // Now a bind on port 10000 is expected to succeed.
        assertTrue(TestApp.await(() -> { // and a retry's AirKiss can listen again
            try (DatagramSocket retry = new DatagramSocket(10000)) {
                return true;
            } catch (SocketException e) {
                return false;
            }
        }));
        WifiStatusActivity status = start(WifiStatusActivity.class, failed);
        assertEquals("配网失败", text(status, R.id.tv_title));
        // Failure shows the skip link as well as retry.
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_skip).getVisibility());
        tap(status, R.id.tv_pro);
        next(status, CommonProActivity.class);
        tap(status, R.id.btn_next); // 重新配网
        // Retry returns to WifiConfigTwo with the flow's wifiType kept.
        assertEquals(0, next(status, WifiConfigTwoActivity.class).getIntExtra("wifiType", -1));

        // A second status screen from the same intent checks skip separately.
        WifiStatusActivity again = start(WifiStatusActivity.class, failed);
        tap(again, R.id.tv_skip);
        next(again, MainActivity.class);
    }
}
