/*
 * Runs WalletAct against PlatformServer, which records each posted form in forms under its ac name
 * and replies with whatever the test has put in answers for that name. Replies come back through
 * PostUtil's worker thread, so await alternates real sleep with advancing the main looper until a
 * condition holds. The helpers list, shown, toast and open are also used by the other tests and by
 * StartApp. The tests cover withdrawal rows by status, the account change screen, the cancel and
 * convert confirmations, and reward claims.
 */
package com.telrotia.hsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotia.a452wan.R;
import com.telrotia.hsdk.activity.BindAliPayAct;
import com.telrotia.hsdk.activity.WalletAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.PlatformServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WalletTest {
    /**
     * Kept so that tearDown can destroy the activity.
     */
    private ActivityController<WalletAct> wallet;
    private WalletAct act;

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds. Sleeping lets the worker thread finish,
        // and idling runs the callback that thread posted to the main looper.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if time ran out before the condition held.
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView list(Activity act, int id) {
        // The RecyclerView that MyListFragment creates is the first child of its container.
        return (RecyclerView) ((ViewGroup) act.findViewById(id)).getChildAt(0);
    }

    /** The wallet as the launcher starts it, once both lists show rows. */
    static ActivityController<WalletAct> open() throws Exception {
        PlatformServer.start();
        ActivityController<WalletAct> wallet = Robolectric.buildActivity(WalletAct.class).setup();
        // Tests start only after both lists show rows, that is, after both first fetches have been
        // answered.
        await(() -> list(wallet.get(), R.id.cash_list).getChildCount() > 0 && list(wallet.get(), R.id.prize_list).getChildCount() > 0);
        return wallet;
    }

    /** The texts that a view shows, in order, each followed by "|". */
    static String shown(View view) {
        if (view instanceof TextView) {
            // Buttons are TextViews and count too, while hidden views add nothing: a visible
            // TextView showing "x" gives "x|".
            return view.isShown() ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder texts = new StringBuilder();
        // Walks children depth-first in order; a view that is neither a TextView nor a ViewGroup
        // gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    static String toast() {
        // Reads the latest toast's standard message view, so a toast must have been shown first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private View cash(int position) {
        return list(act, R.id.cash_list).getChildAt(position);
    }

    private View prize(int position) {
        return list(act, R.id.prize_list).getChildAt(position);
    }

    private String clipboard() {
        // Text of the first item of the primary clip, which is where the copy buttons put a code.
        return ((ClipboardManager) act.getSystemService(Activity.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        // Cleared so that each test starts with the server's default replies.
        PlatformServer.answers.clear();
        wallet = open();
        act = wallet.get();
        // Cleared after the first loads, so later checks see only the requests the test itself
        // caused.
        PlatformServer.forms.clear();
    }

    @After
    public void tearDown() {
        // Destroying the activity takes down the fragments' views, which unregisters them from the
        // default EventBus; without this, fragments from earlier tests would still reload on event
        // 12.
        wallet.pause().stop().destroy();
    }

    @Test
    public void withdrawalRowsShowTextColourAndButtonsByStatus() {
        // Texts differ by status: the first row has one button, the second none, and the third a
        // remark and two buttons.
        assertEquals("张三|审核中|3元|支付宝账号: zs@a.cn|12-01|取消|", shown(cash(0)));
        assertEquals("李四|已到账|20元|支付宝账号: ls@a.cn|12-02|", shown(cash(1)));
        assertEquals("王五|已驳回|10.3元|支付宝账号: ww@a.cn|12-03|姓名不符|修改信息|兑换平台币|", shown(cash(2)));
        // Each status row has its own text colour, compared as ARGB ints.
        for (int i = 0; i < 3; i++) {
            assertEquals(new int[]{0xFFFFAC37, 0xFF88BD5D, 0xFFED1C24}[i],
                    ((TextView) cash(i).findViewById(R.id.status)).getCurrentTextColor());
        }
    }

    @Test
    public void changingAlipayInfoSendsItAndReloadsTheLists() throws Exception {
        // The xgxx button on the third row starts BindAliPayAct for a result.
        cash(2).findViewById(R.id.xgxx).performClick();
        Intent intent = shadowOf(act).getNextStartedActivityForResult().intent;
        // Built from the recorded intent, so the record id extra reaches the form.
        BindAliPayAct bind = Robolectric.buildActivity(BindAliPayAct.class, intent).setup().get();
        ((TextView) bind.findViewById(R.id.real_name)).setText("Wang");
        ((TextView) bind.findViewById(R.id.account)).setText("w5@a.cn");
        bind.findViewById(R.id.submit).performClick();
        // Submit posts on a worker thread, so the test waits until the screen finishes.
        await(bind::isFinishing);
        // Fields appear in add order, with record id 33 taken from the row and "@" encoded as
        // "%40".
        assertEquals("wallet_to_cash_record_id=33&real_name=Wang&account=w5%40a.cn",
                PlatformServer.forms.get("editWithdrawAccount"));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Robolectric delivers the result with the request code recorded for that intent, which
        // makes WalletAct post event 12 and both lists fetch again.
        shadowOf(act).receiveResult(intent, Activity.RESULT_OK, null);
        await(() -> PlatformServer.forms.containsKey("withdrawRecord") && PlatformServer.forms.containsKey("prizeRecord"));
    }

    private void confirm(View row, int id, String message, String ac) throws Exception {
        // dhptb opens the confirmation dialog, and idling lets it show.
        row.findViewById(R.id.dhptb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // The positive button sends the form named by ac, which carries only the record id.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> PlatformServer.forms.containsKey(ac));
        assertEquals("wallet_to_cash_record_id=" + id, PlatformServer.forms.get(ac));
    }

    @Test
    public void cancellingConvertsAtOneAndAHalfRoundedHalfEvenAndReloads() throws Exception {
        // First row, record 31, amount 3. The expected amounts fit a rate of 1.5 rounded half to
        // even: 3 × 1.5 = 4.5 gives 4.
        confirm(cash(0), 31, "取消提现,将兑换为 4 平台币，您确定要取消吗？", "withdrawToCancel");
        // Success reloads the withdrawal list and shows a toast.
        await(() -> PlatformServer.forms.containsKey("withdrawRecord"));
        assertEquals("兑换成功", toast());
        // A status other than "200" is a failure, and its msg is expected as a toast.
        PlatformServer.answers.put("withdrawToCancel", "{\"status\":\"500\",\"msg\":\"已处理\",\"data\":{}}");
        // Cleared so the wait below sees the new request rather than the first one.
        PlatformServer.forms.clear();
        confirm(cash(0), 31, "取消提现,将兑换为 4 平台币，您确定要取消吗？", "withdrawToCancel");
        await(() -> "已处理".equals(toast()));
    }

    @Test
    public void convertingARefusedWithdrawalCallsWithdrawToCoin() throws Exception {
        // Third row, record 33: 10.3 × 1.5 = 15.45, which the message shows as 15.
        confirm(cash(2), 33, "将兑换为 15 平台币，您确定要继续吗？", "withdrawToCoin");
        // The wait on prizeRecord shows that converting reloads the reward list as well.
        await(() -> PlatformServer.forms.containsKey("prizeRecord"));
        assertEquals("兑换成功", toast());
    }

    @Test
    public void rewardRowsShowClaimOrCopyByPrizeTypeAndStatus() {
        // An unclaimed code row shows a claim button, a claimed row shows its code and a copy
        // button, and the cash reward row has no button.
        assertEquals("礼包码|5元|12-04|领取|", shown(prize(0)));
        assertEquals("礼包码|8元|12-05|GIFT-42|复制|", shown(prize(1)));
        assertEquals("现金奖励|2元|12-06|", shown(prize(2)));
        // On a claimed row, the copy button puts that row's code on the clipboard.
        prize(1).findViewById(R.id.copy).performClick();
        assertEquals("GIFT-42", clipboard());
        assertEquals("CDK码复制成功", toast());
    }

    @Test
    public void claimingCopiesTheCodeOrShowsWhyNot() throws Exception {
        prize(0).findViewById(R.id.copy).performClick();
        // The claim is answered before the reward list reloads, so waiting for the reload waits
        // for the claim.
        await(() -> PlatformServer.forms.containsKey("prizeRecord"));
        // The claim form carries the reward row's id.
        assertEquals("id=41", PlatformServer.forms.get("receiveCDKCards"));
        assertEquals("GIFT-41", clipboard());
        assertEquals("CDK码已复制，领取成功", toast());

        PlatformServer.answers.put("receiveCDKCards",
                "{\"status\":\"403\",\"msg\":\"已领过\",\"data\":[{\"cdkCode\":\"A1\"},{\"cdkCode\":\"B2\"}]}");
        prize(0).findViewById(R.id.copy).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已领过\nA1\nB2", shadowOf(dialog).getMessage().toString());
        // The dialog can only be closed with its button, not by cancelling.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A failure with no codes only shows msg as a toast.
        PlatformServer.answers.put("receiveCDKCards", "{\"status\":\"500\",\"msg\":\"已领完\",\"data\":{}}");
        prize(0).findViewById(R.id.copy).performClick();
        await(() -> "已领完".equals(toast()));
    }
}
