/*
 * Runs the report tab inside MainActivity under Robolectric, against TestApp.SERVER and the JSON
 * report files under TestApp.DATA: day, week and month views, the calendar, patient switching,
 * sharing, help dialogs, messages, paging by date and logout on an ended session. Each test signs
 * in, copies fixture reports to file names relative to today so fixed data appears as yesterday,
 * this week or this month, then calls start, which builds MainActivity, finds the ReportFragment
 * view and waits for loading dialogs to close. Taps first advance the main looper 600 ms and then
 * settle, so assertions see finished loads. Charts are read by firing onPageFinished on a
 * TEChartWebView and parsing the JSON it passes to loadEcharts; copied files are deleted after
 * each test.
 */
package org.callalio.SlaapLekker.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;

import org.callalio.SlaapLekker.LoginActivity;
import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.RealTime.RealTimeFragment;
import org.callalio.SlaapLekker.TestApp;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.callalio.SlaapLekker.View.TEChartWebView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The report tab, run as a user runs it against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * ISO yyyy-MM-dd text, the form tv_time shows and the day files are named by.
     */
    private static final String YESTERDAY = TODAY.minusDays(1).toString();
    private MainActivity main;
    private View report;
    /**
     * Files created by copy, deleted by removeCopies after each test.
     */
    private final List<File> copies = new ArrayList<>();

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in with a bound device; the day report of 2025-01-14 is served for yesterday too. */
    private void signIn(String phone, String sn) throws Exception {
        TestApp.signIn(phone, sn);
        // The tab opens on yesterday, so the fixture day report is copied under yesterday's name.
        copy("day/2025-01-14", "day/" + YESTERDAY);
    }

    /** Copies a report file within the signed-in patient's data folder (removed after the test). */
    private void copy(String from, String to) throws Exception {
        // The folder comes from the signed-in patient's id, so copy only works after a sign-in.
        File dir = new File(TestApp.DATA, SharedPreferencesUtils.getPatientId(app()));
        // Registered for deletion before the copy is made.
        copies.add(new File(dir, to + ".json"));
        // REPLACE_EXISTING lets a test copy to the same name again, as the expired-token test does
        // on each pass of its loop.
        Files.copy(new File(dir, from + ".json").toPath(), new File(dir, to + ".json").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @After
    public void removeCopies() {
        copies.forEach(File::delete);
    }

    private void start() {
        // Builds and shows MainActivity, then waits for the report tab's first load.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        report = tab(ReportFragment.class);
        settle();
    }

    private View tab(Class<?> fragment) {
        // First attached fragment of the given class; get() throws if none is attached.
        return main.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get().getView();
    }

    /** Waits until no loading dialog is left open. */
    private static void settle() {
        // Polls until none of the dialogs shown so far is an open LoadingDailog.
        assertTrue(TestApp.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDailog && d.isShowing())));
    }

    /** A tap half a second after the last one (quicker repeats are dropped as double taps). */
    private static void tap(View view) {
        // 600 ms on the main clock clears the half-second double-tap window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        settle();
    }

    private void tap(int id) {
        tap(report.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return report.findViewById(id).getVisibility();
    }

    /** The ECharts option a chart hands to its page once the page has loaded. */
    private JsonObject option(int id) {
        TEChartWebView chart = report.findViewById(id);
        // onPageFinished makes the chart evaluate "loadEcharts(<json>)"; removing the prefix and
        // the closing bracket leaves the option object, e.g. "loadEcharts({...})" gives "{...}".
        shadowOf(chart).getWebViewClient().onPageFinished(chart, shadowOf(chart).getLastLoadedUrl());
        String js = shadowOf(chart).getLastEvaluatedJavascript();
        return JsonParser.parseString(js.substring("loadEcharts(".length(), js.length() - 1)).getAsJsonObject();
    }

    private static JsonArray data(JsonObject option, int series) {
        // The data array of the series at that index.
        return option.getAsJsonArray("series").get(series).getAsJsonObject().getAsJsonArray("data");
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The real-time pollers alive in this process, this test's and earlier tests'. */
    private static long pollers() {
        // Counts threads of that class across the whole JVM, earlier tests' included, so only
        // comparisons with an earlier count mean anything.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof RealTimeFragment.RealTimeDataThread).count();
    }

    private static String hhmm(long millis) {
        // Formats in the default time zone, so expected labels follow the same zone as the app.
        return new SimpleDateFormat("HH:mm").format(new Date(millis));
    }

    @Test
    public void dayReportFillsListsHeaderChartsModelAndProFooter() throws Exception {
        signIn("13911000101", "RJ11DAY01");
        start();
        assertEquals(YESTERDAY, text(R.id.tv_time));
        assertEquals(View.INVISIBLE, visibility(R.id.ll_nodate));
        // warning list: two titled rows, the untitled one counted in the footer
        ListView warnings = report.findViewById(R.id.lv_warninglist);
        // Five rows in the warning list; the counter below shows one item.
        assertEquals(1 + 3 + 1, warnings.getCount());
        assertEquals("1项", text(R.id.tv_num));
        // sleep header, circles and base footer
        assertEquals("22:40", text(R.id.tv_gotobed_value));
        assertEquals("次", text(R.id.tv_wake_unit));
        assertEquals("86", text(R.id.tv_sleep_score_value));
        assertEquals("7小时40分", text(R.id.tv_sleep_time_value));
        // The sleep circle turns a percentage into degrees: 92.5 × 3.6 = 333.
        assertEquals(92.5f * 3.6f, (float) ReflectionHelpers.getField(report.findViewById(R.id.cir_pic), "endDegree"), 0.01f);
        assertEquals("25.7%", text(R.id.tv_fs_num));
        assertEquals(25.7f, (float) ReflectionHelpers.getField(report.findViewById(R.id.cir_fs), "progressNum"), 0.01f);
        assertEquals("62", text(R.id.tv_day_baseheart_value));
        // stage chart: 950 points in two pages of 481, nine half-hour labels a page
        JsonObject stages = option(R.id.echart_base_sleep);
        // 950 points need two pages of 481; the first page starts with value 5.0.
        assertEquals(481, data(stages, 0).size());
        assertEquals(5.0, data(stages, 0).get(0).getAsDouble(), 0);
        ViewGroup labels = report.findViewById(R.id.gv_list);
        assertEquals(9, labels.getChildCount());
        // Nine labels, half an hour apart; the first shows the report's start time.
        assertEquals(hhmm(1736779200000L), ((TextView) labels.getChildAt(0)).getText().toString());
        tap(R.id.iv_right);
        // The second page runs past the 950th point, so its last slot holds the "-" filler; its
        // first label is 8 × 30 min = 4 h later, the ninth label of page one.
        assertEquals("-", data(option(R.id.echart_base_sleep), 0).get(480).getAsString());
        assertEquals(hhmm(1736779200000L + 8 * 1800000L), ((TextView) labels.getChildAt(0)).getText().toString());
        // personal model
        assertEquals("张阿姨", text(R.id.tv_per_name));
        assertEquals("68岁/158cm/55kg", text(R.id.tv_per_data));
        assertEquals("7.5", text(R.id.tv_per_sleep_time));
        assertEquals(View.GONE, visibility(R.id.rl_tip));
        // pro footer (device type 0): AF, heart charts, AHI
        assertEquals("未见异常", text(R.id.tv_day_af_value));
        JsonObject heart = option(R.id.echart_rest_real);
        assertEquals(48, data(heart, 0).size());
        // The resting heart chart holds 48 points with its y axis starting at 40.
        assertEquals(40, heart.getAsJsonArray("yAxis").get(0).getAsJsonObject().get("min").getAsInt());
        // boxes as candlesticks: open Q1, close Q3, lowest min, highest max
        JsonObject five = option(R.id.echart_rest_five);
        assertEquals("candlestick", five.getAsJsonArray("series").get(0).getAsJsonObject().get("type").getAsString());
        // Values compared as strings in candlestick order: open, close, lowest, highest.
        assertEquals(JsonParser.parseString("[\"59\",\"65\",\"55\",\"70\"]"), data(five, 0).get(0));
        assertEquals(8, data(option(R.id.echart_rest_fifteen), 0).size());
        assertEquals("3.3", text(R.id.tv_pro_breathe_value));
        assertEquals("25", text(R.id.tv_pro_stop_count_value));
        // Share is shown when a report exists; on an empty day it turns invisible.
        assertEquals(View.VISIBLE, visibility(R.id.tv_share));
    }

    @Test
    public void weekAndMonthReportsDrawTheirCharts() throws Exception {
        signIn("13911000102", "RJ11WEEK1");
        // Week and month fixtures are copied under this week's Monday and this month's yyyy-MM, so
        // both views find data.
        copy("week/2025-01-13", "week/" + TODAY.with(DayOfWeek.MONDAY));
        copy("month/2025-01", "month/" + TODAY.toString().substring(0, 7));
        start();
        tap(R.id.tv_week);
        // The week is shown as Monday, "至", Sunday.
        assertEquals(TODAY.with(DayOfWeek.MONDAY) + "至" + TODAY.with(DayOfWeek.SUNDAY), text(R.id.tv_time));
        assertEquals(View.VISIBLE, visibility(R.id.ll_week));
        assertEquals(View.GONE, visibility(R.id.lv_normallist));
        assertEquals("睡眠评分", text(R.id.tv_sleep));
        JsonObject sleep = option(R.id.echart_sleep);
        assertEquals("bar", sleep.getAsJsonArray("series").get(0).getAsJsonObject().get("type").getAsString());
        // One bar per weekday.
        assertEquals(7, data(sleep, 0).size());
        assertEquals("偏多", text(R.id.tv_more));
        // wake-ups and out-of-bed of at most 5 cap the axis at 5
        assertEquals(5, option(R.id.echart_leave).getAsJsonArray("yAxis").get(0).getAsJsonObject().get("max").getAsInt());
        // pies leave out the zero-day entries
        assertEquals(1, data(option(R.id.echart_af), 0).size());
        assertEquals(3, data(option(R.id.echart_rest), 0).size());

        tap(R.id.tv_month);
        assertEquals(TODAY.toString().substring(0, 7), text(R.id.tv_time));
        JsonObject month = option(R.id.echart_sleep);
        assertEquals("line", month.getAsJsonArray("series").get(0).getAsJsonObject().get("type").getAsString());
        // The month chart switches to a line with 31 points.
        assertEquals(31, data(month, 0).size());
        assertEquals(View.GONE, visibility(R.id.rl_sleep_time));
    }

    @Test
    public void calendarShowsDayStatesAndOpensThePickedDay() throws Exception {
        signIn("13911000103", "RJ11CAL01");
        start();
        tap(R.id.ll_calendar);
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Yesterday's cell must become coloured; another day of the month must not. If yesterday
        // is the 1st, day 2 is checked instead.
        int day = TODAY.minusDays(1).getDayOfMonth();
        assertTrue(TestApp.await(() -> marked(calendar, day)));
        assertFalse(marked(calendar, day == 1 ? 2 : 1));
        // the month before, where no day has a report; pick its 5th
        LocalDate fifth = TODAY.minusDays(1).minusMonths(1).withDayOfMonth(5);
        calendar.findViewById(R.id.iv_before).performClick();
        // The dialog title is year-month with the month as a plain number, not zero-padded.
        assertEquals(fifth.getYear() + "-" + fifth.getMonthValue(), dialogText(R.id.tv_time));
        // Picking a day closes the calendar and loads that day, which has no report.
        cell(calendar, 5).performClick();
        settle();
        assertFalse(calendar.isShowing());
        assertEquals(fifth.toString(), text(R.id.tv_time));
        assertEquals(View.VISIBLE, visibility(R.id.ll_nodate));
    }

    @Test
    public void aCalendarThatCannotLoadSaysSo() throws Exception {
        signIn("13911000112", "RJ11CAL02");
        start();
        // Port 1 on loopback has no listener, so the calendar's request fails.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1"); // offline
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(R.id.ll_calendar);
        assertTrue(TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null));
    }

    /** A day with a report (DAYSLEEP state not 0) has a coloured cell, once the month is drawn. */
    private static boolean marked(Dialog calendar, int day) {
        TextView cell = cell(calendar, day);
        // A background colour of 0 is transparent, so any other value counts as marked; an undrawn
        // cell counts as unmarked.
        return cell != null && ((ColorDrawable) cell.getBackground()).getColor() != 0;
    }

    private static TextView cell(Dialog calendar, int day) {
        ViewGroup month = calendar.findViewById(R.id.cal_month);
        // Rows start at index 1, so row 0 is not searched.
        for (int r = 1; r < month.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) month.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                // Cells carry their day as an Integer tag; equals also copes with untagged cells.
                if (Integer.valueOf(day).equals(row.getChildAt(c).getTag())) {
                    return (TextView) row.getChildAt(c);
                }
            }
        }
        return null;
    }

    @Test
    public void switchingPatientReloadsTheReportAndTellsTheServer() throws Exception {
        signIn("13911000104", "RJ11PATA1");
        int first = Integer.parseInt(SharedPreferencesUtils.getPatientId(app()));
        // A second sign-in for the same phone adds a second patient, whose yesterday report is
        // then deleted so the tab opens empty.
        TestApp.signIn("13911000104", "RJ11PATB1"); // a second patient, without a report yesterday
        new File(TestApp.DATA, SharedPreferencesUtils.getPatientId(app()) + "/day/" + YESTERDAY + ".json").delete();
        start();
        // Baseline poller count, compared after both switches.
        long before = pollers();
        assertEquals(View.VISIBLE, visibility(R.id.ll_nodate));
        tap(R.id.iv_pop);
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
        // One row per patient, in sign-in order.
        assertEquals(2, rows.getCount());
        shadowOf(rows).performItemClick(0);
        settle();
        assertEquals(first + "", SharedPreferencesUtils.getPatientId(app()));
        assertEquals(View.INVISIBLE, visibility(R.id.ll_nodate));
        assertEquals("22:40", text(R.id.tv_gotobed_value));
        // The server records the picked patient as current for this phone.
        assertTrue(TestApp.await(() -> TestApp.SERVER.currentPatient("13911000104") == first));

        // the same popup on the real-time tab; its Wi-Fi entry then configures the second patient's device
        main.findViewById(R.id.ll_realtime).performClick();
        View realtime = tab(RealTimeFragment.class);
        tap(realtime.findViewById(R.id.iv_check));
        rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
        // Row 1 picks the second patient from the real-time tab's popup.
        shadowOf(rows).performItemClick(1);
        assertTrue(TestApp.await(() -> TestApp.SERVER.currentPatient("13911000104") != first));
        assertEquals(TestApp.SERVER.currentPatient("13911000104") + "", SharedPreferencesUtils.getPatientId(app()));
        tap(realtime.findViewById(R.id.tv_wificonfig));
        // The Wi-Fi entry passes on the serial number of the now current patient's device.
        assertEquals("RJ11PATB1", shadowOf(main).getNextStartedActivity().getStringExtra("sn"));
        // each switch replaced the tab's poller: as many run as before the switches
        assertTrue(TestApp.await(() -> pollers() == before));
    }

    @Test
    public void thePatientPickerOpensOnceThePatientListIsIn() throws Exception {
        signIn("13911000113", "RJ11POP01");
        // While this block holds TestApp.SERVER's monitor, the tab opens and the picker is tapped
        // before the patient list arrives, and no popup appears.
        synchronized (TestApp.SERVER) { // the patient list has not come in yet
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            report = tab(ReportFragment.class);
            report.findViewById(R.id.iv_pop).performClick();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        }
        settle();
        tap(R.id.iv_pop);
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
        // Once the list is in, the picker opens with the single patient.
        assertEquals(1, rows.getCount());
    }

    @Test
    public void shareTakesAScreenshotAndOffersWeChat() throws Exception {
        signIn("13911000105", "RJ11SHARE");
        start();
        File shot = new File(Environment.getExternalStorageDirectory(), "shoot.png");
        // Deleting the file first means a non-empty file proves a new screenshot.
        shot.delete();
        tap(R.id.tv_share);
        assertTrue(TestApp.await(() -> shot.length() > 0));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share panel offers two items; the first reports success.
        assertEquals(2, shadowOf(panel).getItems().length);
        shadowOf(panel).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpIconsShowTheirExplanations() throws Exception {
        signIn("13911000106", "RJ11HELP1");
        start();
        tap(R.id.iv_wake_help);
        assertEquals("入睡后清醒超过3分钟记为一次", dialogText(R.id.tv_value));
        // Closing the first dialog before opening the next, so the latest dialog is the new one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        tap(R.id.iv_pro_breathe_tip);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("每小时呼吸暂停和低通气的次数，5以下为正常", dialogText(R.id.tv_value));
        // an empty explanation hides its icon
        assertEquals(View.INVISIBLE, visibility(R.id.iv_pro_happen_time_tip));
    }

    @Test
    public void aDayReportMessageOpensThatDay() throws Exception {
        TestApp.signIn("13911000107", "RJ11MSG01"); // no report yesterday, the day shown before the jump
        // A second phone on the same device; start uses this latest session, which receives the
        // patient's messages.
        TestApp.signIn("13911000117", "RJ11MSG01"); // a second phone gets the patient's messages
        start();
        assertEquals(View.VISIBLE, visibility(R.id.ll_nodate));
        main.findViewById(R.id.ll_msg).performClick();
        ListView messages = main.findViewById(R.id.lv_msg);
        assertTrue(TestApp.await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 3));
        int row = 0;
        // Searches the three rows in order for the day-report message, since their order is not
        // fixed here.
        while (!"张阿姨01月14日的睡眠日报已生成".equals(((TextView) messages.getAdapter().getView(row, null, messages).findViewById(R.id.tv_msg)).getText().toString())) {
            row++;
        }
        shadowOf(messages).performItemClick(row);
        settle();
        // A selected tv_report means the tap moved MainActivity to the report tab.
        assertTrue(main.findViewById(R.id.tv_report).isSelected());
        // The expected day is formatted in the default zone, like tv_time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1736827200000L)), text(R.id.tv_time));
        assertEquals(View.INVISIBLE, visibility(R.id.ll_nodate));
        assertEquals("86", text(R.id.tv_sleep_score_value));
    }

    @Test
    public void daysStepBackFreelyAndForwardUpToYesterdayWithNoDataBlockOnEmptyDays() throws Exception {
        signIn("13911000108", "RJ11STEP1");
        start();
        // next on yesterday stays put: days cannot go forward past yesterday.
        tap(R.id.rl_next);
        assertEquals(YESTERDAY, text(R.id.tv_time));
        tap(R.id.rl_before);
        assertEquals(TODAY.minusDays(2).toString(), text(R.id.tv_time));
        // no report that day
        assertEquals(View.VISIBLE, visibility(R.id.ll_nodate));
        // An empty day shows the no-report block and hides the list, the model and share.
        assertEquals("当日暂无报告", text(R.id.tv_nodate));
        assertEquals(View.GONE, visibility(R.id.lv_normallist));
        assertEquals(View.GONE, visibility(R.id.ll_model));
        assertEquals(View.INVISIBLE, visibility(R.id.tv_share));
        tap(R.id.rl_next);
        assertEquals(YESTERDAY, text(R.id.tv_time));
        assertEquals(View.INVISIBLE, visibility(R.id.ll_nodate));
        assertEquals(View.VISIBLE, visibility(R.id.lv_normallist));
    }

    @Test
    public void weeksAndMonthsStepBackFreelyAndForwardUpToTheCurrentOne() throws Exception {
        signIn("13911000109", "RJ11STEP2");
        start();
        String week = TODAY.with(DayOfWeek.MONDAY) + "至" + TODAY.with(DayOfWeek.SUNDAY);
        tap(R.id.tv_week);
        // next cannot pass the current week.
        tap(R.id.rl_next);
        assertEquals(week, text(R.id.tv_time));
        tap(R.id.rl_before);
        assertEquals(TODAY.with(DayOfWeek.MONDAY).minusWeeks(1) + "至" + TODAY.with(DayOfWeek.SUNDAY).minusWeeks(1), text(R.id.tv_time));
        // The previous week has no report.
        assertEquals("本周暂无报告", text(R.id.tv_nodate));
        tap(R.id.rl_next);
        assertEquals(week, text(R.id.tv_time));

        String month = TODAY.toString().substring(0, 7);
        tap(R.id.tv_month);
        // next cannot pass the current month either.
        tap(R.id.rl_next);
        assertEquals(month, text(R.id.tv_time));
        tap(R.id.rl_before);
        assertEquals(TODAY.minusMonths(1).toString().substring(0, 7), text(R.id.tv_time));
        tap(R.id.rl_next);
        assertEquals(month, text(R.id.tv_time));
    }

    @Test
    public void proFooterIsLeftOutForDeviceType1() throws Exception {
        // Adds a device entry of type 1 to devices.json before signing in with it.
        File devices = new File(TestApp.DATA, "devices.json");
        JsonObject list = JsonParser.parseString(new String(Files.readAllBytes(devices.toPath()), "UTF-8")).getAsJsonObject();
        list.add("RJ11TYPE1", JsonParser.parseString("{\"online\": true, \"deviceType\": 1}"));
        Files.write(devices.toPath(), list.toString().getBytes("UTF-8"));
        signIn("13911000110", "RJ11TYPE1");
        start();
        assertEquals("62", text(R.id.tv_day_baseheart_value));
        // The pro footer is not in the view tree at all, not just hidden.
        assertNull(report.findViewById(R.id.tv_pro_breathe_value));
        assertEquals(View.GONE, visibility(R.id.view_day_baseheart_line));
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogin() throws Exception {
        // Each pass signs in again and builds a new MainActivity, checking the day request and
        // then the week one.
        for (int tab : new int[]{R.id.tv_day, R.id.tv_week}) { // the day request, then the week/month one
            signIn("13911000111", "RJ11LOGIN");
            start();
            tap(tab);
            // the session ends elsewhere
            HttpURLConnection out = (HttpURLConnection) new URL(TestApp.SERVER.httpUrl() + "/user/out").openConnection();
            out.setRequestProperty("accessToken", SharedPreferencesUtils.getToken(app()));
            out.setDoOutput(true);
            out.getOutputStream().write("{}".getBytes());
            assertEquals(200, out.getResponseCode());
            // The next load is sent with the ended token.
            tap(R.id.rl_before);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // Login is started with CLEAR_TASK, MainActivity finishes, the stored token becomes
            // empty and the patient id is gone.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertTrue(main.isFinishing());
            assertEquals("", SharedPreferencesUtils.getToken(app()));
            assertNull(SharedPreferencesUtils.getPatientId(app()));
        }
    }
}
