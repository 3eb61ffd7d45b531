/*
 * Drives GameSdkApi against BSGameSdk. The tests set BSGameSdk's static fields (account,
 * loginError, paid) to choose its answers, and read its handed map to see which SDK calls were
 * made and with what arguments. GameSdkApi is one shared instance, so setUp resets its gameSdk
 * field and initsucc before every test. Every Evnet posted to the default EventBus is collected in
 * events, and exits are caught with a security manager.
 */
package com.telrotia.hsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.bsgamesdk.android.BSGameSdk;
import com.bsgamesdk.android.callbacklistener.*;
import com.google.gson.Gson;
import com.telrotia.hsdk.model.Evnet;
import com.telrotia.hsdk.model.ThirdOrderInfo;
import com.telrotia.hsdk.threeChannel.GameSdkApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class GameSdkApiTest {
    private final GameSdkApi api = GameSdkApi.getInstance();
    /**
     * Keyed by call name; each value is that call's arguments as an array.
     */
    private final Map<String, Object[]> handed = BSGameSdk.handed;
    /**
     * Filled in posting order, so the login test can check events by index.
     */
    private final List<Evnet> events = new ArrayList<>();
    private Activity act;

    @Subscribe
    public void onEvent(Evnet evnet) {
        events.add(evnet);
    }

    @Before
    public void setUp() throws Exception {
        // The singleton lives longer than a single test. Clearing the field by reflection keeps an
        // init from one test from carrying into the next.
        Field gameSdk = GameSdkApi.class.getDeclaredField("gameSdk");
        gameSdk.setAccessible(true);
        gameSdk.set(api, null);
        GameSdkApi.initsucc = false;
        handed.clear();
        // A fully set-up activity, so that stop and finish can be checked against it.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    /** Whether run asks to end the VM; the exit is refused. */
    private static boolean exitAsked(Runnable run) {
        // checkExit throws instead of letting System.exit end the JVM. checkPermission allows
        // everything else, so the code under test runs as usual.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            run.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Removed in every case, so later code and later tests can exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void appIdComesFromTheManifest() {
        api.onApplication(act.getApplication(), 0);
        assertEquals("1", GameSdkApi.nubiya_appid);
        assertTrue(GameSdkApi.hasLogin(act));
    }

    @Test
    public void initSucceedsAnInvalidAccountStopsAndARefusedPolicyEnds() {
        api.init(act);
        assertTrue(GameSdkApi.initsucc);
        ((AccountCallBackListener) handed.get("setAccountListener")[0]).onAccountInvalid();
        assertSame(act, handed.get("stop")[0]);
        ((ExitCallbackListener) handed.get("initialize")[0]).onExit();
        assertFalse(GameSdkApi.initsucc);
        assertEquals("您已拒绝隐私策略，请重新打开游戏", WalletTest.toast());
        // The exit does not happen at once. It comes only after the main looper is advanced two
        // seconds, and the security manager turns it into true.
        assertTrue(exitAsked(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))));
        assertTrue(act.isFinishing());
    }

    @Test
    public void loginPostsTheAccountOnlyAfterInitAndForwardsOnly6002() {
        BSGameSdk.account = new Bundle();
        for (String key : new String[]{"uid", "access_token", "refresh_token"}) {
            // Each value is the first two letters of its key: uid gives "ui", access_token "ac"
            // and refresh_token "re".
            BSGameSdk.account.putString(key, key.substring(0, 2));
        }
        // Before init, login posts no event.
        api.login(act);
        assertTrue(events.isEmpty());
        api.init(act);
        api.login(act);
        // uid becomes account, access_token becomes code and refresh_token becomes
        // channel_game_id, while regType is "25".
        String saved = "{\"account\":\"ui\",\"code\":\"ac\",\"regType\":\"25\",\"channel_game_id\":\"re\"}";
        assertEquals(saved, SPUtils.getInstance().getString("channel_user_info"));
        // Event 80 carries the same login data that was saved.
        assertEquals(80, events.get(0).getCode());
        assertEquals(saved, new Gson().toJson(events.get(0).getData()));
        BSGameSdk.account = null;
        // With no account and error 6001, nothing is posted.
        BSGameSdk.loginError = new BSGameSdkError(6001, "failed");
        api.login(act);
        assertEquals(1, events.size());
        BSGameSdk.loginError = new BSGameSdkError(6002, "cancelled");
        api.login(act);
        // Error 6002 gives event 81 with data "1".
        assertEquals(81, events.get(1).getCode());
        assertEquals("1", events.get(1).getData());
    }

    private static ThirdOrderInfo order(String outTradeNo) {
        // Gson's fromJson reads leniently, so the single quotes parse; only out_trade_no differs
        // between orders.
        return new Gson().fromJson("{'third_order':{'username':'p','uid':'1001','role':'r','serverId':'s','total_fee':'600',"
                + "'game_money':'60','notify_url':'n','out_trade_no':'" + outTradeNo + "','order_sign':'sig','subject':'su',"
                + "'body':'b','extension_info':'x'}}", ThirdOrderInfo.class);
    }

    @Test
    public void payRunsOneAtATimeWithTheDialogUntilAnswered() {
        api.init(act);
        // Both SDK outcomes, unpaid and then paid, must end the same way.
        for (boolean paid : new boolean[]{false, true}) {
            BSGameSdk.paid = paid;
            api.pay(act, order("o1"));
            // A second pay while the first is still open does not reach the SDK: the recorded call
            // still carries o1.
            api.pay(act, order("o2"));
            // Expected arguments in order: uid as a long, username, role, serverId, total_fee and
            // game_money as ints, out_trade_no, subject, body, extension_info, notify_url,
            // order_sign.
            assertArrayEquals(new Object[]{1001L, "p", "r", "s", 600, 60, "o1", "su", "b", "x", "n", "sig"},
                    handed.get("pay"));
            // The dialog stays up until the queued main-thread work runs.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            shadowOf(Looper.getMainLooper()).idle();
            // Once that work has run, isOnPay is cleared and the dialog is closed, so the next
            // round of pay can begin.
            assertFalse(GameSdkApi.isOnPay);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void exitStopsFinishesAndEndsAndTheOtherCallsReachTheSdk() {
        // Before init, logout does not reach the SDK.
        api.logout();
        assertNull(handed.get("logout"));
        api.init(act);
        api.logout();
        api.isReal();
        assertNotNull(handed.get("logout"));
        assertNotNull(handed.get("isRealNameAuth"));
        // The refused exit throws out of exit, so the stop and finish checked below must have
        // happened before System.exit was called.
        assertTrue(exitAsked(() -> api.exit(act)));
        assertSame(act, handed.get("stop")[0]);
        assertTrue(act.isFinishing());
    }

    @Test
    public void zoneIsReportedForUpType1AndRoleCreationForLevel1() {
        api.init(act);
        // upType 1 reports the zone, with roleId as argument 2 and roleName as argument 3;
        // roleLevel "3" creates no role.
        api.setUserReport("{'upType':'1','roleId':'r9','roleName':'勇者','roleLevel':'3'}");
        assertEquals("r9 勇者", handed.get("notifyZone")[2] + " " + handed.get("notifyZone")[3]);
        assertNull(handed.get("createRole"));
        // Cleared so that the second report's calls are seen on their own.
        handed.clear();
        api.setUserReport("{'upType':'2','roleId':'r9','roleName':'勇者','roleLevel':'1'}");
        // upType 2 with roleLevel 1 creates a role, passing roleName and then roleId, and reports
        // no zone.
        assertArrayEquals(new Object[]{"勇者", "r9"}, handed.get("createRole"));
        assertNull(handed.get("notifyZone"));
    }
}
