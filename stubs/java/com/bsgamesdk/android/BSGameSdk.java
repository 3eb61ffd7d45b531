/*
 * All state is static and shared by every caller until a test resets it. initialize reports
 * success at once and keeps only the exit listener. login and exit answer on the calling thread,
 * while pay answers later on the main looper. logout, isRealNameAuth and the role calls only
 * record their arguments.
 */
package com.bsgamesdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the channel's sign-in and billing SDK, with no keys and no network: login
 * answers the account a test put in account, else loginError; pay answers unpaid unless a test
 * sets paid; each call keeps what it was handed in handed.
 */
public class BSGameSdk {
    private static final BSGameSdk INSTANCE = new BSGameSdk();
    public static Bundle account;
    public static BSGameSdkError loginError = new BSGameSdkError(-1, "no account");
    public static boolean paid;
    public static final Map<String, Object[]> handed = new HashMap<>();

    public static void initialize(boolean debug, Activity activity, String appId, String contentId,
            String serverId, String appKey, InitCallbackListener init, ExitCallbackListener exit) {
        handed.put("initialize", new Object[]{exit});
        init.onSuccess();
    }

    public static BSGameSdk getInstance() {
        return INSTANCE;
    }

    public void setAccountListener(AccountCallBackListener listener) {
        handed.put("setAccountListener", new Object[]{listener});
    }

    public void login(CallbackListener listener) {
        if (account != null) {
            listener.onSuccess(account);
        } else {
            listener.onFailed(loginError);
        }
    }

    public void pay(long uid, String userName, String roleId, String serverId, int totalFee, int gameMoney,
            String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
            String orderSign, OrderCallbackListener listener) {
        handed.put("pay", new Object[]{uid, userName, roleId, serverId, totalFee, gameMoney, outTradeNo,
                subject, body, extensionInfo, notifyUrl, orderSign});
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onSuccess(outTradeNo, "bs-" + outTradeNo);
            } else {
                listener.onFailed(outTradeNo, new BSGameSdkError(-1, "unpaid"));
            }
        });
    }

    public void exit(ExitCallbackListener listener) {
        listener.onExit();
    }

    public void stop(Activity activity) {
        handed.put("stop", new Object[]{activity});
    }

    public void logout(CallbackListener listener) {
        handed.put("logout", new Object[]{listener});
    }

    public void isRealNameAuth(CallbackListener listener) {
        handed.put("isRealNameAuth", new Object[]{listener});
    }

    public void notifyZone(String zoneId, String zoneName, String roleId, String roleName) {
        handed.put("notifyZone", new Object[]{zoneId, zoneName, roleId, roleName});
    }

    public void createRole(String roleName, String roleId) {
        handed.put("createRole", new Object[]{roleName, roleId});
    }
}
