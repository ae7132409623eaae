/*
 * Robolectric tests of binding a device. BindDeviceActivity's scan page, through the QR scanner or
 * the typed-serial screen, leads after a server check to CreatRecordActivity. Its submit creates
 * the patient record on TestApp.SERVER, then opens the install steps or the main screen.
 * Activities are built from the intents the previous screen started, and next polls for intents
 * that follow asynchronous requests. All tests but the back-key one sign in a fresh phone number
 * first.
 */
package org.callalio.SlaapLekker.DevBind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;


import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.TestApp;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.uuzuche.lib_zxing.activity.CaptureActivity;

import java.time.Duration;
import java.util.function.Supplier;

/** Binding a device by QR or typed serial and creating its record. */
@RunWith(RobolectricTestRunner.class)
public class BindJobsTest {

    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // also lets Butterknife take taps again
    }

    /** Presses and lets go of a key. */
    private static void press(Activity a, int keyCode) {
        // Down and up are both dispatched, so a handler on either event sees one full press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the activity opens once its request has come back. */
    private static Intent next(Activity activity) {
        // One-element array so the lambda can hand out the intent it polled.
        // getNextStartedActivity consumes the intent, so the first non-null one is kept.
        Intent[] started = new Intent[1];
        assertTrue(TestApp.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return started[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** BindDeviceActivity as the login screen opens it for an account without a device. */
    private static BindDeviceActivity bindScreen() {
        Bundle b = new Bundle();
        b.putInt("from", 1);
        b.putBoolean("isShow", true);
        b.putBoolean("isShowSkip", true);
        // isGoMyPage 3 is passed on to the record screen and from there to MainActivity, as later
        // tests check.
        b.putString("isGoMyPage", "3");
        return start(BindDeviceActivity.class, new Intent().putExtras(b));
    }

    /** Types sn on the serial screen reached from the bind screen's second page. */
    private static Intent typeSerial(String sn) {
        BindDeviceActivity bind = bindScreen();
        tap(bind.findViewById(R.id.iv_next));
        // iv_next moves to the scan page; iv_sn there starts InputDeviceActivity, which is built
        // from that intent.
        tap(bind.findViewById(R.id.iv_sn));
        InputDeviceActivity input = start(InputDeviceActivity.class, shadowOf(bind).getNextStartedActivity());
        input.<TextView>findViewById(R.id.et_input_dev).setText(sn);
        tap(input.findViewById(R.id.iv_next));
        // The intent the serial screen starts once the server has checked the serial.
        return next(input);
    }

    private static void pickBirthday(CreatRecordActivity record) {
        tap(record.findViewById(R.id.rl_birthday));
        // Confirms the picker without changing it, so the value it opens with is kept.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    private static void pickHeight(CreatRecordActivity record) {
        tap(record.findViewById(R.id.rl_height));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** Opens the time zone list (again, until GETTIMEZONES has filled it) and picks the zone at position. */
    private static void pickZone(CreatRecordActivity record, int position) {
        // Each call taps rl_time again and looks up the newest popup, because an earlier list may
        // still be empty.
        Supplier<ListView> list = () -> {
            tap(record.findViewById(R.id.rl_time));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup.getContentView().findViewById(R.id.lv_timezone);
        };
        // Polls until the list holds more than position entries, then clicks that row with no
        // view.
        assertTrue(TestApp.await(() -> list.get().getCount() > position));
        list.get().performItemClick(null, position, position);
    }

    @Test
    public void bindByQr() throws Exception {
        TestApp.signIn("13800031001", null);
        BindDeviceActivity bind = bindScreen();
        assertEquals("预备工作", text(bind, R.id.tv_title));
        tap(bind.findViewById(R.id.iv_next));
        assertEquals("扫码绑定", text(bind, R.id.tv_title));

        // With the camera allowed, tapping iv_qcode starts the scanner instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(bind.findViewById(R.id.iv_qcode));
        Intent scan = shadowOf(bind).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity scanner = start(CaptureActivity.class, scan);
        // The code is entered in the scanner's edit field and confirmed with button1.
        scanner.<TextView>findViewById(android.R.id.edit).setText("DB31000001");
        scanner.findViewById(android.R.id.button1).performClick();
        // Returns the scanner's result to the bind screen, as the system would.
        shadowOf(bind).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent record = next(bind);
        assertEquals(CreatRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("DB31000001", record.getStringExtra("sn"));
        // The QR path sends index 1; the typed path sends wifiType 0 instead.
        assertEquals(1, record.getIntExtra("index", -1));
        assertEquals("设备可以绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheSetupPageThenLeaves() throws Exception {
        BindDeviceActivity bind = bindScreen();
        tap(bind.findViewById(R.id.iv_next));
        // Any key other than Back leaves the page unchanged.
        press(bind, KeyEvent.KEYCODE_VOLUME_UP); // not Back
        assertEquals("扫码绑定", text(bind, R.id.tv_title));
        // The first Back returns to the setup page; only the second one finishes the screen.
        press(bind, KeyEvent.KEYCODE_BACK);
        assertEquals("预备工作", text(bind, R.id.tv_title));
        assertFalse(bind.isFinishing());
        press(bind, KeyEvent.KEYCODE_BACK);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindByTypedSerial() throws Exception {
        TestApp.signIn("13800032001", null);
        Intent record = typeSerial("DB32000001");
        assertEquals(CreatRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("DB32000001", record.getStringExtra("sn"));
        assertEquals(0, record.getIntExtra("wifiType", -1));
        assertEquals("3", record.getStringExtra("isGoMyPage"));
        assertEquals("设备可以绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkWithoutEveryFlagOpensTheSerialScreen() throws Exception {
        TestApp.signIn("13800032002", null);
        // A deep link whose only flag is isShow still opens the serial screen and works as usual.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("slaaplekker://bind/input?isShow=true"));
        InputDeviceActivity input = start(InputDeviceActivity.class, link);
        input.<TextView>findViewById(R.id.et_input_dev).setText("DB32000002");
        tap(input.findViewById(R.id.iv_next));
        assertEquals("DB32000002", next(input).getStringExtra("sn"));
    }

    @Test
    public void createRecordAndBind() throws Exception {
        TestApp.signIn("13800033001", null);
        CreatRecordActivity record = start(CreatRecordActivity.class, typeSerial("DB33000001"));
        assertEquals("创建档案", text(record, R.id.tv_title));
        record.<TextView>findViewById(R.id.et_input_name).setText("Bea");
        tap(record.findViewById(R.id.rl_women));
        pickBirthday(record);
        pickHeight(record);
        // The pickers' opening values give 160/50.
        assertEquals("160/50", text(record, R.id.tv_height));
        pickZone(record, 20);
        // Row 20 of the time zone list is GMT+08:00.
        assertEquals("GMT+08:00", text(record, R.id.tv_time));
        tap(record.findViewById(R.id.tv_submit));

        Intent install = next(record);
        assertEquals(DevInstallActivity.class.getName(), install.getComponent().getClassName());
        JsonObject patient = TestApp.SERVER.patients("13800033001").get(0).getAsJsonObject();
        assertEquals("Bea", patient.get("name").getAsString());
        // Choosing rl_women is stored as sex 2.
        assertEquals(2, patient.get("sex").getAsInt());
        assertEquals(160, patient.get("stature").getAsInt());
        assertEquals("GMT+08:00", patient.get("timezone").getAsString());
    }

    @Test
    public void eachEmptyFieldIsRefusedWithItsToast() throws Exception {
        TestApp.signIn("13800033002", null);
        Bundle b = new Bundle();
        b.putString("sn", "DB33000002");
        b.putInt("index", 1);
        // Only sn and index are given. The fields are then checked in this order: name, birthday,
        // height/weight, time zone, sex.
        CreatRecordActivity record = start(CreatRecordActivity.class, new Intent().putExtras(b));
        View submit = record.findViewById(R.id.tv_submit);
        tap(submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        record.<TextView>findViewById(R.id.et_input_name).setText("Cor");
        tap(submit);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        pickBirthday(record);
        tap(submit);
        assertEquals("请选择身高/体重", ShadowToast.getTextOfLatestToast());
        pickHeight(record);
        tap(submit);
        assertEquals("请选择时区", ShadowToast.getTextOfLatestToast());
        pickZone(record, 0);
        tap(submit); // no sex came with the extras
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // With every field refused, no screen was started.
        assertNull(shadowOf(record).getNextStartedActivity());
    }

    @Test
    public void anOnlineDeviceSkipsTheInstallSteps() throws Exception {
        TestApp.signIn("13800033101", null);
        Intent checked = typeSerial("SL20250002"); // devices.json: online
        // The serial check marks the device online, and the record screen then goes straight to
        // MainActivity.
        assertTrue(checked.getBooleanExtra("isOnline", false));
        CreatRecordActivity record = start(CreatRecordActivity.class, checked);
        record.<TextView>findViewById(R.id.et_input_name).setText("Dirk");
        pickBirthday(record);
        pickHeight(record);
        pickZone(record, 0);
        tap(record.findViewById(R.id.tv_submit));

        Intent main = next(record);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // isGoMyPage from the bind screen reaches MainActivity unchanged.
        assertEquals("3", main.getStringExtra("isGoMyPage"));
    }

    @Test
    public void code2SendsTheUserToLogin() throws Exception {
        TestApp.signIn("13800033201", null);
        // A token the server does not accept. The check then answers code 2, so the app clears the
        // token and opens the login screen.
        SharedPreferencesUtils.setToken("no-longer-valid", RuntimeEnvironment.getApplication());
        Intent login = typeSerial("DB33000003");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", SharedPreferencesUtils.getToken(RuntimeEnvironment.getApplication()));
    }
}
