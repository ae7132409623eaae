/*
 * Robolectric tests that drive the My tab of MainActivity against the test server held in
 * TestApp.SERVER. Each test signs in a phone, optionally binding a device serial, builds
 * MainActivity, taps the My tab, and then checks views, started intents, toasts and dialogs. It
 * also checks what the server stored, such as patients per phone and push configs. The static
 * helpers are also used by VipJobsTest through static imports. They share the static field main,
 * which myTab sets, so myTab must run before claimTrial, alertSettings or any call to next that
 * reads main. Each test uses its own phone numbers and serials.
 */
package org.callalio.SlaapLekker.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;

import org.callalio.SlaapLekker.DevBind.BindDeviceActivity;
import org.callalio.SlaapLekker.DevBind.CreatRecordActivity;
import org.callalio.SlaapLekker.DevBind.WifiConfigTwoActivity;
import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.TestApp;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.View.PhoneListDialog;
import org.callalio.SlaapLekker.View.UnBindDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/** The My tab's header, devices and their menu, alert settings, FAQ, add a device. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /**
     * Holds the controller of the last MainActivity built, by myTab or directly by a test. It is
     * static and never reset, so between tests it still points at the previous test's screen until
     * reassigned.
     */
    static ActivityController<MainActivity> main;

    /** Signs in (binding sn when given), starts Main and taps its My tab; returns the tab's view. */
    static View myTab(String phone, String sn) throws Exception {
        TestApp.signIn(phone, sn);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.ll_my));
        View tab = null;
        // Keeps the view of the last MyFragment in the fragment list. If none is attached, tab
        // stays null and the lookup below throws.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            tab = f instanceof MyFragment ? f.getView() : tab;
        }
        ListView list = tab.findViewById(R.id.lv_dev);
        // With no serial, no device row is expected, so the wait passes at once. With a serial, it
        // waits until the list has laid out at least one row.
        assertTrue(TestApp.await(() -> sn == null || list.getChildCount() > 0));
        return tab;
    }

    static View row(View tab) {
        // This is the first laid-out child, not adapter item 0 looked up by position, and it is
        // null while the list is empty.
        return ((ListView) tab.findViewById(R.id.lv_dev)).getChildAt(0);
    }

    /** Opens the row's menu and taps one of its items. */
    static void menu(View row, int item) {
        tap(row.findViewById(R.id.iv_more));
        // The row's menu is a PopupWindow, and this takes the most recently shown one, so the item
        // tap must follow the menu tap with no other popup in between.
        tap(shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    static void tap(View v) {
        // Advances the main looper by one second and runs whatever became due, so earlier posts
        // have landed and consecutive taps are never at the same instant.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The screen the given one started last, checked to be cls, started as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue. Two calls therefore
        // check two successive starts, and a call with nothing started throws on the null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Builds the target with the very intent the source sent and runs create, start, resume
        // and visible, so extras reach it as they would on a device.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static <T extends View> List<T> find(View v, Class<T> cls) {
        // Depth-first, parent before children, with v itself included when it matches. Order
        // matters to callers that index the result, such as the hour and minute pickers.
        List<T> found = new ArrayList<>();
        if (cls.isInstance(v)) {
            found.add(cls.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) v).getChildAt(i), cls));
        }
        return found;
    }

    static boolean visible(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Claims the free trial on the VIP screen opened from the My tab's balance row. */
    static void claimTrial(View tab) {
        // The balance row on the tab opens GetVipActivity. The wait confirms the free-trial label
        // before tapping, so the tap claims the trial rather than paying.
        tap(tab.findViewById(R.id.rl_my_money));
        GetVipActivity vip = next(main.get(), GetVipActivity.class).get();
        assertTrue(TestApp.await(() -> text(vip.getWindow().getDecorView(), R.id.tv_open).equals("免费领取")));
        tap(vip.findViewById(R.id.tv_open));
        // The VIP screen closes itself after a successful claim. That finish is the signal that
        // the server has granted the trial.
        assertTrue(TestApp.await(vip::isFinishing));
    }

    @Test
    public void headerShowsVersionPhoneAndBalance() throws Exception {
        // A null serial signs in without a device, so only the header is under test here.
        View tab = myTab("13913002501", null);
        assertEquals("13913002501", text(tab, R.id.tv_num));
        assertEquals("当前版本:V1.0.0", text(tab, R.id.tv_version));
        // The warning row is shown while no trial or paid tier is active, and the balance starts
        // at 0.
        assertTrue(TestApp.await(() -> visible(tab, R.id.rl_warning)));
        assertEquals("0", text(tab, R.id.tv_coin_num));

        claimTrial(tab);
        // Pausing and resuming Main makes the tab fetch again. After the trial the balance reads
        // 12, the pay row appears and the warning row goes away.
        main.pause().resume();
        assertTrue(TestApp.await(() -> text(tab, R.id.tv_coin_num).equals("12")));
        assertTrue(visible(tab, R.id.ll_pay));
        assertTrue(!visible(tab, R.id.rl_warning));
    }

    @Test
    public void deviceRowShowsTheDeviceAndLinksToTheAlertService() throws Exception {
        View row = row(myTab("13913002601", "MYJOB26A"));
        assertEquals("Anna", text(row, R.id.tv_devname));
        assertEquals("设备号: MYJOB26A", text(row, R.id.tv_devicenum));
        // A freshly bound device has sent nothing yet, so the row shows the offline label and the
        // not-open alert link.
        assertEquals("离线", text(row, R.id.tv_online));
        assertEquals("康养型", text(row, R.id.tv_vip));
        assertTrue(visible(row, R.id.rl_warning_not_open));

        // Tapping the not-open alert link must start GetVipActivity, and next asserts exactly that
        // class.
        tap(row.findViewById(R.id.rl_warning_not_open));
        next(main.get(), GetVipActivity.class);
        // Offline: the row's own link re-configures the Wi-Fi.
        tap(row.findViewById(R.id.tv_wifi));
        assertEquals("MYJOB26A", next(main.get(), WifiConfigTwoActivity.class).getIntent().getStringExtra("sn"));
    }

    @Test
    public void editTheRecordFromTheRowMenu() throws Exception {
        View tab = myTab("13913002602", "MYJOB26B");
        menu(row(tab), R.id.tv_set);
        // The set item opens the record editor, prefilled with the record's current name.
        CreatRecordActivity record = next(main.get(), CreatRecordActivity.class).get();
        assertEquals("Anna", ((EditText) record.findViewById(R.id.et_input_name)).getText().toString());
        ((EditText) record.findViewById(R.id.et_input_name)).setText("Bea");
        tap(record.findViewById(R.id.tv_submit));
        assertTrue(TestApp.await(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast())));
        // The edit is checked on the server side first, then on the row after a refresh.
        assertEquals("Bea", TestApp.SERVER.patients("13913002602").get(0).getAsJsonObject().get("name").getAsString());
        main.pause().resume();
        assertTrue(TestApp.await(() -> text(row(tab), R.id.tv_devname).equals("Bea")));
    }

    @Test
    public void reconfigureWifiFromTheRowMenu() throws Exception {
        // Unlike the MYJOB serials above, this serial is expected to show the online label.
        View row = row(myTab("13913002603", "SL20250002"));
        assertEquals("在线", text(row, R.id.tv_online));
        menu(row, R.id.tv_wifi);
        Intent wifi = next(main.get(), WifiConfigTwoActivity.class).getIntent();
        assertEquals("SL20250002", wifi.getStringExtra("sn"));
        // The default of -1 makes a missing extra fail the check, rather than pass as 0.
        assertEquals(1, wifi.getIntExtra("wifiType", -1));
    }

    @Test
    public void bindAnotherPhoneToTheDevice() throws Exception {
        menu(row(myTab("13913002604", "MYJOB26D")), R.id.tv_bind_phone);
        PhoneBindActivity bind = next(main.get(), PhoneBindActivity.class).get();
        ((EditText) bind.findViewById(R.id.et_phonenum)).setText("13913002605");
        tap(bind.findViewById(R.id.btn_sure));
        assertTrue(TestApp.await(bind::isFinishing));
        assertEquals("绑定成功，自动返回中", ShadowToast.getTextOfLatestToast());
        // The second phone now has the device in its own patient list on the server.
        assertEquals("MYJOB26D", TestApp.SERVER.patients("13913002605").get(0).getAsJsonObject().get("sn").getAsString());
    }

    @Test
    public void aPhoneBoundThreeTimesShowsTheList() throws Exception {
        // Three phones bind the same serial before the tab is opened by the third, filling the
        // device's limit.
        TestApp.signIn("13913002611", "MYJOB26E");
        TestApp.signIn("13913002612", "MYJOB26E");
        menu(row(myTab("13913002613", "MYJOB26E")), R.id.tv_bind_phone);
        PhoneBindActivity bind = next(main.get(), PhoneBindActivity.class).get();
        ((EditText) bind.findViewById(R.id.et_phonenum)).setText("13913002614");
        tap(bind.findViewById(R.id.btn_sure));
        // The refused fourth binding opens a PhoneListDialog instead of finishing the bind screen.
        assertTrue(TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof PhoneListDialog));
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_value);
        // The dialog text is checked by its fixed prefix and by the three bound phones, one per
        // line, in the order they signed in. The message argument prints the whole text on
        // failure.
        assertTrue(shown, shown.startsWith("此设备最多绑定3个手机号") && shown.endsWith("13913002611\n13913002612\n13913002613"));
        // The refused phone gets no patient on the server.
        assertEquals(0, TestApp.SERVER.patients("13913002614").size());
    }

    @Test
    public void unbindingTheLastDevice() throws Exception {
        View tab = myTab("13913002621", "MYJOB26F");
        // The unbind item opens an UnBindDialog first, and nothing is sent until its yes button is
        // tapped.
        menu(row(tab), R.id.tv_unbind);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof UnBindDialog);
        tap(confirm.findViewById(R.id.tv_yes));
        assertTrue(TestApp.await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())));
        // The adapter count is checked, not the child count, so an empty list is proven even if an
        // old row is still laid out.
        assertEquals(0, ((ListView) tab.findViewById(R.id.lv_dev)).getAdapter().getCount());
        assertEquals(0, TestApp.SERVER.patients("13913002621").size());
        // Unbinding the only device also clears the stored patient id and resets the no-data flag
        // to false.
        assertNull(SharedPreferencesUtils.getPatientId(getApplication()));
        assertTrue(!SharedPreferencesUtils.getNoData(getApplication()));
    }

    @Test
    public void code2SendsTheUserToLogin() throws Exception {
        String token = TestApp.signIn("13913002631", "MYJOB26G");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the first load has set the no-data flag, so the token is revoked only after
        // Main has finished its initial requests.
        assertTrue(TestApp.await(() -> SharedPreferencesUtils.getNoData(getApplication())));
        // The account is logged out elsewhere: the server no longer knows the token.
        HttpURLConnection out = (HttpURLConnection) new URL(TestApp.SERVER.httpUrl() + "/user/out").openConnection();
        out.setRequestProperty("accessToken", token);
        // Opening the input stream sends the request; the body is not read.
        out.getInputStream().close();
        tap(main.get().findViewById(R.id.ll_my));
        // The next request from the My tab is answered as signed out. Main then finishes, blanks
        // the stored token and starts LoginActivity.
        assertTrue(TestApp.await(() -> main.get().isFinishing()));
        assertEquals("", SharedPreferencesUtils.getToken(getApplication()));
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is required, so the login screen replaces the whole task rather
        // than sitting on top of it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Opens the alert settings from the row once the trial has started the alert service. */
    static WarningTipActivity alertSettings(String phone, String sn) throws Exception {
        View tab = myTab(phone, sn);
        // The trial must be claimed before the row shows its open alert layout, with the settings
        // entry inside it.
        claimTrial(tab);
        main.pause().resume();
        assertTrue(TestApp.await(() -> visible(row(tab), R.id.rl_warning_open)));
        tap(row(tab).findViewById(R.id.ll_warning_set));
        WarningTipActivity tip = next(main.get(), WarningTipActivity.class).get();
        // Lets the settings screen's load finish before anything is read or tapped. 22:00 is the
        // start time shown for a patient with no saved config.
        TestApp.settle();
        assertEquals("22:00", text(tip.getWindow().getDecorView(), R.id.tv_waning_start_time));
        return tip;
    }

    static JsonObject saved(String phone) {
        // Looks up the push config stored for the phone's current patient. It is null until the
        // app first saves one, which is why the waits below test for null first.
        return TestApp.SERVER.pushConfig(TestApp.SERVER.currentPatient(phone));
    }

    @Test
    public void alertSettingsTimesAndDurations() throws Exception {
        WarningTipActivity tip = alertSettings("13913002701", "MYJOB27A");
        assertEquals("13913002701", ((TextView) tip.findViewById(R.id.tv_phone_num)).getText().toString());

        tap(tip.findViewById(R.id.tv_waning_start_time));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // find returns pickers in layout order. The first is taken as the hour and the second as
        // the minute, so 21 and 30 give the expected "21:30".
        find(picker, NumberPicker.class).get(0).setValue(21);
        find(picker, NumberPicker.class).get(1).setValue(30);
        // The dialog's buttons are matched by their confirm label, and only that button is tapped.
        for (Button b : find(picker, Button.class)) {
            if (b.getText().toString().equals("确定")) {
                tap(b);
            }
        }
        assertTrue(TestApp.await(() -> saved("13913002701") != null && "21:30".equals(saved("13913002701").get("startTime").getAsString())));

        tap(tip.findViewById(R.id.ll_leave_time));
        // peekNextStartedActivityForResult leaves the intent in the queue, so next can still
        // consume it. The peeked intent is kept to route the result back later.
        Intent pick = shadowOf(tip).peekNextStartedActivityForResult().intent;
        TimeSelecteActivity durations = next(tip, TimeSelecteActivity.class).get();
        assertEquals("离床时间", ((TextView) durations.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = durations.findViewById(R.id.rec_list);
        // Child 2 is the third option in the list, the one whose label is checked next.
        View twenty = list.getChildAt(2);
        assertEquals("20分钟", text(twenty, R.id.tv_text));
        tap(twenty);
        assertTrue(durations.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself. This hands the
        // picker's result code and intent to WarningTipActivity, as the system would.
        shadowOf(tip).receiveResult(pick, shadowOf(durations).getResultCode(), shadowOf(durations).getResultIntent());
        assertEquals("20分钟", ((TextView) tip.findViewById(R.id.tv_leave_time)).getText().toString());
        // The 20-minute choice is saved as the integer 20 under leaveBedTime.
        assertTrue(TestApp.await(() -> saved("13913002701").get("leaveBedTime").getAsInt() == 20));
    }

    @Test
    public void aSectionSwitchedOnSetsAllItsChannelsAndIsSaved() throws Exception {
        WarningTipActivity tip = alertSettings("13913002711", "MYJOB27B");
        assertTrue(!((Switch) tip.findViewById(R.id.sw_getup_time_tip)).isChecked());
        // Turning on the get-up section switch also turns on its phone, SMS and app channels on
        // screen.
        tap(tip.findViewById(R.id.sw_getup_time_tip));
        for (int id : new int[]{R.id.sw_getup_phone_tip, R.id.sw_getup_sms_tip, R.id.sw_getup_app_tip}) {
            assertTrue(((Switch) tip.findViewById(id)).isChecked());
        }
        assertTrue(TestApp.await(() -> saved("13913002711") != null));
        JsonObject config = saved("13913002711");
        for (String key : new String[]{"getUp", "getUpCall", "getUpSms", "getUpApp"}) {
            // Each key is passed as the failure message, so a failing key names itself.
            assertEquals(key, 1, config.get(key).getAsInt());
        }
        // Opened again, the screen shows what the stand-in holds.
        WarningTipActivity again = Robolectric.buildActivity(WarningTipActivity.class, tip.getIntent()).setup().get();
        assertTrue(TestApp.await(() -> ((Switch) again.findViewById(R.id.sw_getup_time_tip)).isChecked()));
        assertTrue(visible(again.getWindow().getDecorView(), R.id.rl_getup_phone_tip));
    }

    @Test
    public void aRefusedSaveShowsTheStandInsMessage() throws Exception {
        WarningTipActivity tip = alertSettings("13913002721", "MYJOB27C");
        HttpURLConnection out = (HttpURLConnection) new URL(TestApp.SERVER.httpUrl() + "/user/out").openConnection();
        // Revokes the current token, so the next save from this screen is refused.
        out.setRequestProperty("accessToken", SharedPreferencesUtils.getToken(getApplication())); // logged out elsewhere
        out.getInputStream().close();
        tap(tip.findViewById(R.id.sw_alarm_tip));
        // The toast shows the text the server sent with its refusal.
        assertTrue(TestApp.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
    }

    static Intent alertSettingsOf(String phone, String sn) throws Exception {
        TestApp.signIn(phone, sn);
        // The patient id goes in as a string, through concatenation with "", under the patientId
        // extra.
        return new Intent(getApplication(), WarningTipActivity.class).putExtra("patientId", TestApp.SERVER.currentPatient(phone) + "");
    }

    @Test
    public void alertSettingsThatFailToLoadCloseWithTheError() throws Exception {
        Intent open = alertSettingsOf("13913002731", "MYJOB27D");
        // Nothing listens on port 1 of the loopback address, so the settings load fails fast. The
        // base URL is process-wide, so the change affects every EasyHttp request after it.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1"); // offline
        WarningTipActivity tip = Robolectric.buildActivity(WarningTipActivity.class, open).setup().get();
        // The screen must close on a failed load.
        assertTrue(TestApp.await(tip::isFinishing)); // no edit can send defaults over the unloaded settings
        // The toast carries the error text, which here includes the unreachable host.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void aTimeOrSectionTappedBeforeTheSettingsLoad() throws Exception {
        Intent open = alertSettingsOf("13913002741", "MYJOB27E");
        // Everything inside this block runs before the settings answer arrives.
        synchronized (TestApp.SERVER) { // the stand-in answers a moment later
            WarningTipActivity tip = Robolectric.buildActivity(WarningTipActivity.class, open).setup().get();
            tap(tip.findViewById(R.id.sw_goto_time_tip));
            // A section tapped before the load still opens its time rows.
            assertTrue(visible(tip.getWindow().getDecorView(), R.id.rl_goto_time_set));
            tap(tip.findViewById(R.id.tv_waning_start_time));
            assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the picker
        }
        // After the lock is released, the pending answer is let in, so it lands before the test
        // ends.
        TestApp.settle();
    }

    @Test
    public void anAnswerAfterTheMainScreenClosedIsDropped() throws Exception {
        TestApp.signIn("13913002641", "MYJOB26H");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the first load finish, so the only request in flight is the one the tab tap starts.
        TestApp.settle();
        synchronized (TestApp.SERVER) { // the stand-in answers once the screen is gone
            tap(main.get().findViewById(R.id.ll_my)); // the tab asks for the devices again
            // Main is destroyed while the device request is still unanswered.
            main.pause().stop().destroy();
        }
        TestApp.settle();
        // After the late answer has been processed, the test only needs the screen to stay
        // destroyed with no crash on the way.
        assertTrue(main.get().isDestroyed());
    }

    @Test
    public void faqShowsTheServersQuestions() throws Exception {
        View tab = myTab("13913002801", null);
        tap(tab.findViewById(R.id.rl_question));
        CommonProActivity faq = next(main.get(), CommonProActivity.class).get();
        // Reads the FAQ file the server serves from TestApp.DATA and takes its first entry.
        JsonObject first = JsonParser.parseString(new String(Files.readAllBytes(new File(TestApp.DATA, "faq.json").toPath()), StandardCharsets.UTF_8))
                .getAsJsonArray().get(0).getAsJsonObject();
        String expected = first.get("question").getAsString() + "\n" + first.get("answer").getAsString();
        // The content view must begin with the first question, a newline, then its answer.
        // startsWith allows further entries after it.
        assertTrue(TestApp.await(() -> text(faq.getWindow().getDecorView(), R.id.tv_content).startsWith(expected)));
    }

    @Test
    public void addADeviceOpensTheScanPage() throws Exception {
        View tab = myTab("13913003001", "MYJOB30A");
        tap(tab.findViewById(R.id.rl_add));
        BindDeviceActivity bind = next(main.get(), BindDeviceActivity.class).get();
        // The default of -1 makes a missing "from" extra fail instead of reading as 0.
        assertEquals(0, bind.getIntent().getIntExtra("from", -1));
        assertEquals("扫码绑定", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
    }
}
