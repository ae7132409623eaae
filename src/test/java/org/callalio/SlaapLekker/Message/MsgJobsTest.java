/*
 * Robolectric tests of the messages tab inside MainActivity, checked against the messages the test
 * server stores for a phone. open signs two phones onto one device, can swap the patient's
 * messages.json for a generated list during the second sign-in, then opens Main on the messages
 * tab and waits for the first page. The fields controller, main, page, list and phone are set by
 * open (or by a test itself) and read by the row, tap and pull helpers; close tears the activity
 * down after each test. Every tap waits a second first so the click guard doesn't swallow it, and
 * pull feeds a synthetic drag to the refresh layout.
 */
package org.callalio.SlaapLekker.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zhouyou.http.EasyHttp;

import org.callalio.SlaapLekker.MainActivity;
import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.TestApp;
import org.callalio.SlaapLekker.DevBind.WifiConfigTwoActivity;
import org.callalio.SlaapLekker.Home.ReportFragment;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The messages tab against the stand-in's stored messages. */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

    /**
     * close reads controller and main, so every test must assign both before it ends.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;
    private ListView list;
    private String phone;

    @After
    public void close() {
        shadowOf(Looper.getMainLooper()).idle(); // lets Butterknife's tap guard reopen before the looper is reset
        // The dropped-answer test destroys the activity itself, so close skips a second destroy.
        if (!main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A first phone binds sn (its patient gets the example data); a second phone then binds the
     * same device and is sent the patient's messages (the example's three, or these for a while).
     * Opens Main on the messages tab as that second phone.
     */
    private void open(String first, String second, String sn, String messages) throws Exception {
        TestApp.signIn(first, sn);
        // The first phone's patient keeps its messages in DATA/<patient id>/messages.json.
        Path f = new File(TestApp.DATA, TestApp.SERVER.currentPatient(first) + "/messages.json").toPath();
        byte[] example = Files.readAllBytes(f); // the patient may be example patient 1 itself
        // The second phone is sent the patient's messages at sign-in, so the file can be put back
        // right after that sign-in.
        if (messages != null) {
            Files.write(f, messages.getBytes(StandardCharsets.UTF_8));
        }
        TestApp.signIn(second, sn);
        Files.write(f, example);
        phone = second;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        page = tab(MsgFragment.class);
        list = page.findViewById(R.id.lv_msg);
        // tap waits first so this tab click isn't taken as the second half of a double tap.
        tap(main.findViewById(R.id.ll_msg));
        // A page holds five messages, so the first page shows min(5, stored) rows: 7 stored give 5
        // rows, the 3-message example gives 3.
        assertTrue(TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == Math.min(5, stored().size())));
    }

    private View tab(Class<?> fragment) {
        // Returns the root view of the first attached fragment of that class; get throws if there
        // is none.
        return main.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get().getView();
    }

    private JsonArray stored() {
        return TestApp.SERVER.messages(phone);
    }

    private void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        v.performClick();
    }

    private void tapRow(int i) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performItemClick needs the child view, so adapter position i is shifted by the first
        // visible position; the row must be on screen.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
    }

    private View row(int i, int id) {
        return list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(id);
    }

    private void scrollTo(int i) {
        // Scrolls so row i is laid out and can be reached through getChildAt.
        list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out again
    }

    private String rowText(int i, int id) {
        return ((TextView) row(i, id)).getText().toString();
    }

    /** A finger drags the list by dy (down to refresh, up for more). */
    private void pull(float dy) {
        View layout = page.findViewById(R.id.smart_refresh);
        long t = SystemClock.uptimeMillis();
        // A downward drag starts at y 20 and an upward one at 320, so both stay on screen; the
        // four events step y by dy/3 every 20 ms, e.g. dy -300 gives 320, 220, 120, 20.
        float y = dy > 0 ? 20 : 320;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, y + dy * i / 3, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private String messages(int n) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            // Message i has type 1 and subType 5, except the last, which has type 2 and subType 4;
            // createTime grows by one minute per index, so the last is the newest and heads the
            // list, e.g. messages(7) puts 消息7 in row 0.
            b.append(i > 1 ? "," : "").append("{\"type\":").append(i == n ? 2 : 1).append(",\"subType\":").append(i == n ? 4 : 5)
                    .append(",\"name\":\"Anna\",\"content\":\"消息").append(i).append("\",\"reportTime\":0,\"createTime\":")
                    .append(1736899200000L + i * 60000L).append("}");
        }
        return b.append("]").toString();
    }

    @Test
    public void listWithPullToRefreshAndLoadMore() throws Exception {
        open("13802220001", "13802220002", "MSG22A0001", messages(7));
        assertEquals("消息7", rowText(0, R.id.tv_msg)); // newest first, an AF alert
        assertEquals("房颤", rowText(0, R.id.tv_statue));
        assertEquals(View.VISIBLE, row(0, R.id.iv_dot).getVisibility());

        scrollTo(4); // pulling up asks for more once the list is at its end
        assertEquals("消息3", rowText(4, R.id.tv_msg));
        assertEquals(View.GONE, row(4, R.id.tv_statue).getVisibility());
        // Page 2 adds the two remaining messages, seven rows in all.
        pull(-300);
        assertTrue(TestApp.await(() -> list.getAdapter().getCount() == 7));
        scrollTo(6);
        assertEquals("消息1", rowText(6, R.id.tv_msg));
        for (int i = list.getFirstVisiblePosition(); i <= 6; i++) { // rows reused from the alert's show no patient name
            assertEquals("系统消息", rowText(i, R.id.tv_name));
        }

        // the newest is read elsewhere; a pull down brings back page 1 as it now stands
        HttpURLConnection c = (HttpURLConnection) new URL(TestApp.SERVER.httpUrl() + "/set/readed/"
                + stored().get(0).getAsJsonObject().get("id").getAsString()).openConnection();
        // The read call is sent with the app's own token in the accessToken header, as the app
        // would send it.
        c.setRequestProperty("accessToken", SharedPreferencesUtils.getToken(main));
        c.getInputStream().close();
        scrollTo(0);
        pull(300);
        // A refresh replaces rather than appends: the count falls back to 5, the newest row's dot
        // is gone and the next row's dot stays.
        assertTrue(TestApp.await(() -> list.getAdapter().getCount() == 5 && row(0, R.id.iv_dot).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, row(1, R.id.iv_dot).getVisibility());
    }

    @Test
    public void loadMoreEndsAtTheLastPage() throws Exception {
        open("13802220101", "13802220102", "MSG22B0001", null); // 3 messages: page 1 is the last
        pull(-300);
        // await serves only as a one-second delay here, long enough for a stray page 2 request to
        // show up.
        long end = System.currentTimeMillis() + 1000;
        TestApp.await(() -> System.currentTimeMillis() > end);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_empty).getVisibility()); // no empty page 2 was asked for
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        open("13802220201", "13802220202", "MSG22C0001", messages(7));
        scrollTo(4);
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1"); // offline for a moment
        pull(-300);
        // Lets the failed request finish before the real server address is restored.
        TestApp.settle();
        EasyHttp.getInstance().setBaseUrl(TestApp.SERVER.httpUrl());
        pull(-300);
        assertTrue(TestApp.await(() -> list.getAdapter().getCount() == 7)); // page 2, not page 3
    }

    @Test
    public void editBeforeAnyPageLoadedDoesNothing() throws Exception {
        TestApp.signIn("13802240201", "MSG24C0001");
        // Offline from the start, so no page ever loads.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1"); // offline
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        page = tab(MsgFragment.class);
        tap(main.findViewById(R.id.ll_msg));
        TestApp.settle();
        TextView edit = page.findViewById(R.id.tv_edit);
        tap(edit);
        // With nothing loaded, the edit tap leaves the label as 编辑 and the rl_set bar invisible.
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rl_set).getVisibility());
    }

    @Test
    public void anAnswerAfterTheScreenClosedIsDropped() throws Exception {
        open("13802230101", "13802230102", "MSG23B0001", messages(2));
        synchronized (TestApp.SERVER) { // the stand-in answers once the screen is gone
            tapRow(1);
            controller.pause().stop().destroy();
        }
        TestApp.settle();
        // The server still records row 1 as read, although the screen was gone when it answered.
        assertEquals(1, stored().get(1).getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void openMessageMarksItReadAndRoutes() throws Exception {
        open("13802230001", "13802230002", "MSG23A0001", null);
        TextView badge = main.findViewById(R.id.tv_msgnum);
        // The three example messages are all unread.
        assertTrue(TestApp.await(() -> badge.getText().toString().equals("3")));

        tapRow(2); // the day report
        // Opening one message clears its dot and lowers the badge by one.
        assertTrue(TestApp.await(() -> row(2, R.id.iv_dot).getVisibility() == View.GONE && badge.getText().toString().equals("2")));
        assertEquals(1, stored().get(2).getAsJsonObject().get("state").getAsInt());
        assertTrue(main.findViewById(R.id.iv_report).isSelected()); // on the report tab, at the report's day
        // The expected day is formatted in the default time zone, with the pattern the report tab
        // shows.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1736827200000L)),
                ((TextView) tab(ReportFragment.class).findViewById(R.id.tv_time)).getText().toString());

        tap(main.findViewById(R.id.ll_msg));
        tapRow(0); // "device offline": configure its Wi-Fi again
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiConfigTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MSG23A0001", next.getStringExtra("sn"));
        // The read mark for the routed message is awaited, since it may land after the next
        // activity has started.
        assertTrue(TestApp.await(() -> stored().get(0).getAsJsonObject().get("state").getAsInt() == 1));
    }

    @Test
    public void editModeMarksReadAndDeletesTheTicked() throws Exception {
        open("13802240001", "13802240002", "MSG24A0001", null);
        TextView edit = page.findViewById(R.id.tv_edit);
        tap(edit);
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_set).getVisibility());
        // In edit mode a row tap ticks the row instead of opening it.
        tapRow(0);
        tapRow(1);
        assertTrue(row(1, R.id.iv_check).isSelected());
        assertEquals(View.VISIBLE, row(2, R.id.iv_check).getVisibility());

        tap(page.findViewById(R.id.tv_allread)); // GET /set/readed/[a, b]
        // Only the ticked rows 0 and 1 go to state 1; row 2 stays unread.
        assertTrue(TestApp.await(() -> stored().get(0).getAsJsonObject().get("state").getAsInt() == 1
                && row(0, R.id.iv_dot).getVisibility() == View.GONE));
        assertEquals(1, stored().get(1).getAsJsonObject().get("state").getAsInt());
        assertEquals(0, stored().get(2).getAsJsonObject().get("state").getAsInt());
        assertEquals(View.GONE, row(1, R.id.iv_dot).getVisibility());

        tap(page.findViewById(R.id.tv_del));
        // Deleting the two ticked rows leaves one on the server and one in the list, the former
        // row 2.
        assertTrue(TestApp.await(() -> list.getAdapter().getCount() == 1));
        assertEquals(1, stored().size());
        assertEquals(rowText(0, R.id.tv_msg), stored().get(0).getAsJsonObject().get("content").getAsString());

        // Tapping the label again, now 取消, leaves edit mode.
        tap(edit);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rl_set).getVisibility());
    }

    @Test
    public void nothingTickedIsRefused() throws Exception {
        open("13802240101", "13802240102", "MSG24B0001", null);
        tap(page.findViewById(R.id.tv_edit));
        tap(page.findViewById(R.id.tv_del));
        // Each action with nothing ticked is refused with its own toast.
        assertEquals("请勾选需要删除的消息", ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(R.id.tv_allread));
        assertEquals("请勾选需要阅读的消息", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server: all three messages remain and the first is still
        // unread.
        assertEquals(3, stored().size());
        assertEquals(0, stored().get(0).getAsJsonObject().get("state").getAsInt());
    }
}
