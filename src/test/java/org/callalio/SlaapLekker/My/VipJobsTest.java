/*
 * Robolectric tests for GetVipActivity, opened from the My tab's balance row, using MyJobsTest's
 * helpers through static imports. Because main is shared, each test calls myTab first, which
 * always passes no serial, then opens the VIP screen through vip. They check the trial and paid
 * tiers, the WeChat order recorded as a prepayId in the "SlaapLekker" preferences, and the share
 * reward. They also check the agreement tick and the top-up history in PayDetailedActivity,
 * including pulling it again after a failed load.
 */
package org.callalio.SlaapLekker.My;

import static org.callalio.SlaapLekker.My.MyJobsTest.main;
import static org.callalio.SlaapLekker.My.MyJobsTest.myTab;
import static org.callalio.SlaapLekker.My.MyJobsTest.next;
import static org.callalio.SlaapLekker.My.MyJobsTest.tap;
import static org.callalio.SlaapLekker.My.MyJobsTest.text;
import static org.callalio.SlaapLekker.My.MyJobsTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhouyou.http.EasyHttp;

import org.callalio.SlaapLekker.R;
import org.callalio.SlaapLekker.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The VIP screen (trial, WeChat pay, balance, share for a reward, agreement, top-up history). */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    /** Opens the VIP screen from the My tab's balance row, once its replies are in. */
    static ActivityController<GetVipActivity> vip(View tab) {
        tap(tab.findViewById(R.id.rl_my_money));
        // next consumes the start that Main just queued, and the settle that follows lets the
        // screen's first replies land before callers read it.
        ActivityController<GetVipActivity> vip = next(main.get(), GetVipActivity.class);
        TestApp.settle();
        return vip;
    }

    @Test
    public void trialIsOfferedUntilClaimedThenTierZeroIsPaid() throws Exception {
        View tab = myTab("13913002901", null);
        GetVipActivity first = vip(tab).get();
        View screen = first.getWindow().getDecorView();
        // Before any claim, the open button offers the free trial at price 0, with the first-pay
        // note and the warning text shown.
        assertEquals("免费领取", text(screen, R.id.tv_open));
        assertEquals("0", text(screen, R.id.tv_money));
        assertTrue(visible(screen, R.id.tv_first_pay));
        assertTrue(visible(screen, R.id.tv_warning_text));
        tap(first.findViewById(R.id.tv_open));
        assertTrue(TestApp.await(first::isFinishing));
        // The toast is read only after the screen has finished, so it is the one the claim
        // produced.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // The stand-in grants the trial once: opened again, tier 0 costs 12 and goes to WeChat.
        GetVipActivity again = vip(tab).get();
        View screen2 = again.getWindow().getDecorView();
        // The second visit waits for both the pay label and the balance row, since either can
        // arrive before the other.
        assertTrue(TestApp.await(() -> text(screen2, R.id.tv_open).equals("立即充值") && visible(screen2, R.id.ll_balance)));
        assertEquals("12", text(screen2, R.id.tv_coin_num));
        assertEquals("12", text(screen2, R.id.tv_12));
        assertFalse(visible(screen2, R.id.tv_first_pay));
        tap(again.findViewById(R.id.tv_open));
        // Tapping pay on a tier costing 12 places an order, and the order's prepayId is written to
        // preferences. The screen stays open, since no payment result comes back.
        assertTrue(TestApp.await(() -> prepayId() != null));
        assertFalse(again.isFinishing());
    }

    static String prepayId() {
        // Mode 0 is MODE_PRIVATE. The value is null until an order has been placed.
        return getApplication().getSharedPreferences("SlaapLekker", 0).getString("prepayId", null);
    }

    @Test
    public void wechatPayOrdersButWechatAnswersUnpaid() throws Exception {
        ActivityController<GetVipActivity> vip = vip(myTab("13913002911", null));
        tap(vip.get().findViewById(R.id.rl_88));
        assertEquals("88", text(vip.get().getWindow().getDecorView(), R.id.tv_money));
        // Clears any earlier prepayId so the wait below can only pass on this order. commit writes
        // synchronously, before the tap.
        getApplication().getSharedPreferences("SlaapLekker", 0).edit().remove("prepayId").commit();
        tap(vip.get().findViewById(R.id.tv_open));
        // The order's prepayId is expected to begin with "wx".
        assertTrue(TestApp.await(() -> prepayId() != null && prepayId().startsWith("wx")));
        // WeChat (no app here) paid nothing: the top-up history stays empty.
        tap(vip.get().findViewById(R.id.tv_detail));
        PayDetailedActivity history = next(vip.get(), PayDetailedActivity.class).get();
        assertTrue(TestApp.await(() -> visible(history.getWindow().getDecorView(), R.id.tv_no_data)));
    }

    @Test
    public void shareForARewardShowsInTheTopUpHistory() throws Exception {
        GetVipActivity vip = vip(myTab("13913002921", null)).get();
        // The reward for sharing is shown as 5.
        assertEquals("5", text(vip.getWindow().getDecorView(), R.id.tv_share_money));
        tap(vip.findViewById(R.id.ll_share));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share targets are items of an AlertDialog list, and clickOnItem(0) picks the first
        // as if tapped.
        shadowOf(panel).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Once rewarded, the share row is hidden.
        assertTrue(TestApp.await(() -> !visible(vip.getWindow().getDecorView(), R.id.ll_share)));

        tap(vip.findViewById(R.id.tv_detail));
        PayDetailedActivity history = next(vip, PayDetailedActivity.class).get();
        RecyclerView list = history.findViewById(R.id.rec_list);
        // Two children: the reward entry and a footer row that is a bare TextView, checked by its
        // own text below.
        assertTrue(TestApp.await(() -> list.getChildCount() == 2));
        assertEquals("充值明细", text(history.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("分享奖励", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("+5", text(list.getChildAt(0), R.id.tv_money));
        assertEquals("没有更多", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void aFailedTopUpHistoryCanBePulledAgain() throws Exception {
        GetVipActivity vip = vip(myTab("13913002941", null)).get();
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1"); // offline for a moment
        tap(vip.findViewById(R.id.tv_detail));
        PayDetailedActivity history = next(vip, PayDetailedActivity.class).get();
        TestApp.settle();
        // The failed load above happened while the base URL pointed at the unreachable port.
        // Restoring it lets the pull below succeed.
        EasyHttp.getInstance().setBaseUrl(TestApp.SERVER.httpUrl());
        View list = history.findViewById(R.id.rec_list);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag on the list, down at y=20 then up at y=420 50 ms later. This is a
        // 400-pixel pull down that asks the history to load again.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 420, 0)); // pulled down
        // The retried load succeeds with no entries, so the empty-state view appears.
        assertTrue(TestApp.await(() -> visible(history.getWindow().getDecorView(), R.id.tv_no_data)));
    }

    @Test
    public void payRefusedWhileTheAgreementIsUnticked() throws Exception {
        GetVipActivity vip = vip(myTab("13913002931", null)).get();
        // The agreement starts ticked, so this tap unticks it, and the pay tap below is refused
        // with a toast.
        tap(vip.findViewById(R.id.iv_check));
        tap(vip.findViewById(R.id.tv_open));
        assertEquals("请先勾选睡客服务协议", ShadowToast.getTextOfLatestToast());

        tap(vip.findViewById(R.id.tv_agreement));
        PayAgreementActivity agreement = next(vip, PayAgreementActivity.class).get();
        assertEquals("睡客用户协议", text(agreement.getWindow().getDecorView(), R.id.tv_title));

        // Nothing was claimed: ticked again, the free tier is still there to claim.
        tap(vip.findViewById(R.id.iv_check));
        tap(vip.findViewById(R.id.tv_open));
        assertTrue(TestApp.await(vip::isFinishing));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }
}
