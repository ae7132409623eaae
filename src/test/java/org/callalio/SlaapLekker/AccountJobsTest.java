/*
 * Robolectric tests of the account screens, driven like a user: typing into fields, tapping views
 * and building each activity from the intent the previous one started. TestApp.SERVER gives out
 * SMS codes and tokens and keeps patients and push settings, and the tests read it back to see
 * what the app sent. TestApp.signIn sets up an account without going through the login screen.
 * Because requests finish asynchronously, checks poll with TestApp.await, and the main looper is
 * idled around every tap. The static helpers keep the phone, code and log-in steps in one place
 * for the tests below.
 */
package org.callalio.SlaapLekker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;



import org.callalio.SlaapLekker.DevBind.BindDeviceActivity;
import org.callalio.SlaapLekker.My.ChangePhoneNumActivity;
import org.callalio.SlaapLekker.My.WarningTipActivity;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Splash, SMS code, log in, agreement, change the account phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void freshStart() throws Exception {
        // Runs before each test, so every test starts with these permissions granted.
        fresh();
    }

    /** The user has allowed the permissions the login screen asks for. */
    static void fresh() {
        // Granted up front, so the login screen asks only in tests that deny some of them.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The launcher's splash, its two seconds, and the screen it opens. */
    static Activity launch() throws Exception {
        // The launcher intent comes from the package manager, so the test follows whatever
        // activity the manifest marks as the launcher.
        Intent launch = getApplication().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof IndexActivity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one second nothing has started; after two the splash is finishing, so it moves on
        // between one and two seconds.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    static Activity next(Activity from) throws Exception {
        // Consumes the started intent. If the activity started nothing, next is null and the
        // following line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        // A second of idle first keeps this tap apart from the previous one. Idling afterwards
        // runs the work the click posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String toast() {
        // Latest toast text, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static String started(Activity a) {
        // Consumes the intent, so a second call looks at the one started after it.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWithoutTokenAndMainWithOne() throws Exception {
        assertTrue(launch() instanceof LoginActivity);
        // With a stored login, the same launch ends on MainActivity instead.
        TestApp.signIn("13800000101", null);
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() throws Exception {
        ActivityController<IndexActivity> splash = Robolectric.buildActivity(IndexActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The splash is destroyed one second in. No activity may start in the next two seconds, so
        // its pending redirect has to be dropped.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void loginAsksForLocationApartFromBackgroundLocation() throws Exception {
        // Both location permissions denied, so the login screen has to ask.
        shadowOf(getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity login = launch();
        List<String> asked = Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse(asked.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)); // a combined request is ignored
    }

    @Test
    public void smsCodeCountsDownAndTheStandInMakesIt() throws Exception {
        Activity login = launch();
        Button code = login.findViewById(R.id.btn_code);
        type(login, R.id.et_phonenum, "13800000102");
        assertTrue(code.isEnabled());
        tap(login, R.id.btn_code);
        // The button counts down from 60 and stays disabled while it does.
        assertEquals("验证码60s", code.getText().toString());
        assertFalse(code.isEnabled());
        // The code exists on TestApp.SERVER only once the app's request has reached it.
        assertTrue(TestApp.await(() -> TestApp.SERVER.smsCode("13800000102") != null));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // Thirty seconds later it shows 30. At 60 seconds it returns to its label and is enabled
        // again.
        assertEquals("验证码30s", code.getText().toString());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());
    }

    /** Types the phone, asks for a code and logs in with the one the stand-in made. */
    static void logIn(Activity login, String phone) {
        type(login, R.id.et_phonenum, phone);
        tap(login, R.id.btn_code);
        assertTrue(TestApp.await(() -> TestApp.SERVER.smsCode(phone) != null));
        type(login, R.id.et_code, TestApp.SERVER.smsCode(phone));
        tap(login, R.id.btn_login);
        // Login is done when the screen starts another activity; peek leaves that intent for the
        // caller to read.
        assertTrue(TestApp.await(() -> shadowOf(login).peekNextStartedActivity() != null));
    }

    @Test
    public void loginWithoutPatientOpensBindingAndWithOneOpensMain() throws Exception {
        Activity login = launch();
        logIn(login, "13800000103");
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());
        // from=1 marks BindDeviceActivity as opened from the login screen.
        assertEquals(1, bind.getIntExtra("from", -1));
        assertTrue(TestApp.SERVER.tokenValid(SharedPreferencesUtils.getToken(getApplication())));

        // A second account, this time with a patient. Clearing the token and patient id sends
        // launch to the login screen while the stored phone stays.
        TestApp.signIn("13800000104", "JOBS10A0104");
        SharedPreferencesUtils.setToken("", getApplication());
        SharedPreferencesUtils.setPatientId(null, getApplication());
        Activity again = launch();
        // The last number that logged in is filled in.
        assertEquals("13800000104", ((EditText) again.findViewById(R.id.et_phonenum)).getText().toString());
        logIn(again, "13800000104");
        assertEquals(MainActivity.class.getName(), started(again));
        // The stored patient id is TestApp.SERVER's current patient number as a string.
        assertEquals(TestApp.SERVER.currentPatient("13800000104") + "", SharedPreferencesUtils.getPatientId(getApplication()));
    }

    @Test
    public void loginNeedsElevenDigitsFourDigitCodeAndTheAgreement() throws Exception {
        Activity login = launch();
        Button code = login.findViewById(R.id.btn_code);
        Button go = login.findViewById(R.id.btn_login);
        // Ten digits keep both buttons off even with a four-digit code.
        type(login, R.id.et_phonenum, "1380000010");
        type(login, R.id.et_code, "1234");
        assertFalse(code.isEnabled());
        assertFalse(go.isEnabled());
        type(login, R.id.et_phonenum, "13800000105");
        assertTrue(code.isEnabled());
        type(login, R.id.et_code, "123");
        assertFalse(go.isEnabled());
        type(login, R.id.et_code, "1234");
        assertTrue(go.isEnabled());
        // The agreement row toggles the check box; while unchecked, login stays disabled.
        tap(login, R.id.ll_agreement);
        assertFalse(go.isEnabled());
        assertFalse(login.findViewById(R.id.iv_agreement).isSelected());
        tap(login, R.id.ll_agreement);
        assertTrue(go.isEnabled());
        // rl_del empties the number, which turns off the code button and hides the clear icon.
        tap(login, R.id.rl_del);
        assertEquals("", ((EditText) login.findViewById(R.id.et_phonenum)).getText().toString());
        assertFalse(code.isEnabled());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.iv_del).getVisibility());
    }

    @Test
    public void refusedCodeOrLoginShowsTheStandInsMessage() throws Exception {
        Activity login = launch();
        type(login, R.id.et_phonenum, "23800000106");
        tap(login, R.id.btn_code);
        // The toast text comes from the answer to the code request.
        assertTrue(TestApp.await(() -> "请输入正确的手机号".equals(toast())));

        type(login, R.id.et_phonenum, "13800000106");
        // A wrong code: no token is stored and no screen opens.
        type(login, R.id.et_code, "0000");
        tap(login, R.id.btn_login);
        assertTrue(TestApp.await(() -> "验证码错误".equals(toast())));
        assertEquals("", SharedPreferencesUtils.getToken(getApplication()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementOpensFromLoginAndFromMy() throws Exception {
        Activity login = launch();
        tap(login, R.id.tv_agreement);
        Activity agreement = next(login);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());

        TestApp.signIn("13800000107", "JOBS10A0107");
        // Built directly because signIn already gave this account a session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_my);
        tap(main, R.id.rl_agreement);
        assertTrue(next(main) instanceof AgreementActivity);
    }

    /** Types the new number, gets its code and confirms, on the change-phone screen. */
    static void changePhone(Activity change, String phone) {
        type(change, R.id.et_phonenum, phone);
        tap(change, R.id.btn_code);
        // Unlike logIn, this waits for all pending work to settle instead of polling for the code.
        TestApp.settle();
        type(change, R.id.et_code, TestApp.SERVER.smsCode(phone));
        tap(change, R.id.btn_sure);
        // The change screen finishes only after the server has accepted the new number.
        assertTrue(TestApp.await(change::isFinishing));
        assertEquals("修改成功", toast());
        assertEquals(phone, SharedPreferencesUtils.getPhone(getApplication()));
    }

    @Test
    public void changePhoneFromMyShowsTheNewNumber() throws Exception {
        TestApp.signIn("13800000108", "JOBS10A0108");
        int patient = TestApp.SERVER.currentPatient("13800000108");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        tap(main, R.id.ll_my);
        tap(main, R.id.rl_change_phone);
        changePhone(next(main), "13800001108");
        // Pausing and resuming MainActivity makes it show the stored phone again.
        c.pause().resume();
        assertEquals("13800001108", ((TextView) main.findViewById(R.id.tv_num)).getText().toString());
        // The patient now belongs to the new number on TestApp.SERVER.
        assertEquals(patient, TestApp.SERVER.currentPatient("13800001108"));
    }

    @Test
    public void changePhoneFromAlertSettingsShowsAndStoresTheNewNumber() throws Exception {
        TestApp.signIn("13800000109", "JOBS10A0109");
        int patient = TestApp.SERVER.currentPatient("13800000109");
        Intent open = new Intent(getApplication(), WarningTipActivity.class).putExtra("patientId", patient + "");
        WarningTipActivity settings = Robolectric.buildActivity(WarningTipActivity.class, open).setup().get();
        // Polls until the settings have loaded from the server; 22:00 is the start time shown once
        // they have.
        assertTrue(TestApp.await(() -> "22:00".equals(((TextView) settings.findViewById(R.id.tv_waning_start_time)).getText().toString())));
        tap(settings, R.id.rl_phone);
        Intent started = shadowOf(settings).getNextStartedActivity();
        ChangePhoneNumActivity change = Robolectric.buildActivity(ChangePhoneNumActivity.class, started).setup().get();
        changePhone(change, "13800001109");
        // Passes ChangePhoneNumActivity's result code and intent back to the settings screen, as
        // the system would on return.
        shadowOf(settings).receiveResult(started, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("13800001109", ((TextView) settings.findViewById(R.id.tv_phone_num)).getText().toString());
        // The settings screen also writes the new number into the patient's push config on
        // TestApp.SERVER.
        assertTrue(TestApp.await(() -> TestApp.SERVER.pushConfig(patient) != null
                && "13800001109".equals(TestApp.SERVER.pushConfig(patient).get("telephone").getAsString())));
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        String token = TestApp.signIn("13800000110", "JOBS10A0110");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_my);
        tap(main, R.id.btn_out);
        // btn_out opens a confirmation dialog; its yes view logs out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_yes).performClick();
        assertTrue(TestApp.await(main::isFinishing));
        assertEquals(LoginActivity.class.getName(), started(main));
        assertEquals("", SharedPreferencesUtils.getToken(getApplication()));
        // The old token is also rejected on TestApp.SERVER afterwards, not only cleared on the
        // phone.
        assertFalse(TestApp.SERVER.tokenValid(token));
    }
}
